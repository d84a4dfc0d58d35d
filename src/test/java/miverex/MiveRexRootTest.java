/*
 * Runs the ExplorationCase tests on MiveRexRoot, where Alice@CS with Bob@CS must be unreachable
 * across 10 configurations.
 */
package miverex;

import obp.explorer.ExplorationCase;
import obp.explorer.Explorer;
import obp.explorer.runtime.Program;

public class MiveRexRootTest extends ExplorationCase
{
	/**
	 * Static because JUnit 4 builds a new test instance for each test method, and every one of
	 * them shares these.
	 */
	private static final Program program = new MiveRexRoot();
	private static final Explorer explorer = new Explorer(program);

	public MiveRexRootTest()
	{
		super(program, explorer, "10 configurations, 16 transitions", "unreachable", "6 -> 0 dog in yard; {b3}",
				"9 [label=\"'sys' [ flags=[true, true] turn=1]\\n'Alice' [@W,]\\n'Bob' [@CS,]\"];");
	}
}
