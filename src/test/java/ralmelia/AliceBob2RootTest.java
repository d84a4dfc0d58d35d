/*
 * Runs the ExplorationCase tests on AliceBob2Root, where Alice@CS with Bob@CS must be unreachable
 * across 8 configurations.
 */
package ralmelia;

import obp.explorer.ExplorationCase;
import obp.explorer.Explorer;
import obp.explorer.runtime.Program;

public class AliceBob2RootTest extends ExplorationCase
{
	/**
	 * Static because JUnit 4 builds a new test instance for each test method.
	 */
	private static final Program program = new AliceBob2Root();
	private static final Explorer explorer = new Explorer(program);

	public AliceBob2RootTest()
	{
		super(program, explorer, "8 configurations, 14 transitions", "unreachable", "4 -> 1 {b4}",
				"7 [label=\"'sys' [ flags=[true, true]]\\n'Alice' [@W,]\\n'Bob' [@CS,]\"];");
	}
}
