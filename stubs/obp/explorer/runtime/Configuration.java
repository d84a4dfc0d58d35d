// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

public class Configuration
{
	// Indexed by behaviour id; slot 0 is the root composition's and stays empty
	public BehaviorConfiguration[] behaviorConfigurations;
}
