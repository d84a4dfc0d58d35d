/*
 * Runs the ExplorationCase tests on AliceBob0Root, expecting the verdict 'reachable in
 * configuration 3' for Alice@CS with Bob@CS.
 */
package mellabex;

import obp.explorer.ExplorationCase;
import obp.explorer.Explorer;
import obp.explorer.runtime.Program;

public class AliceBob0RootTest extends ExplorationCase
{
	/**
	 * Static because JUnit 4 builds a new test instance for each test method.
	 */
	private static final Program program = new AliceBob0Root();
	private static final Explorer explorer = new Explorer(program);

	public AliceBob0RootTest()
	{
		super(program, explorer, "4 configurations, 8 transitions", "reachable in configuration 3", "3 -> 1 {b2}",
				"3 [label=\"'Alice' [@CS,]\\n'Bob' [@CS,]\"];");
	}
}
