/*
 * Runs the ExplorationCase tests on AliceBob3Root, where Alice@CS with Bob@CS must be unreachable.
 */
package callerix;

import obp.explorer.ExplorationCase;
import obp.explorer.Explorer;
import obp.explorer.runtime.Program;

public class AliceBob3RootTest extends ExplorationCase
{
	/**
	 * Static because JUnit 4 builds a new test instance for each test method, and every one of
	 * them shares these.
	 */
	private static final Program program = new AliceBob3Root();
	private static final Explorer explorer = new Explorer(program);

	public AliceBob3RootTest()
	{
		super(program, explorer, "11 configurations, 18 transitions", "unreachable", "3 -> 0 dog in yard; {a3}",
				"10 [label=\"'sys' [ flags=[false, false]]\\n'Alice' [@I,]\\n'Bob' [@R,]\"];");
	}
}
