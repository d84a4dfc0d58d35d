// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

public abstract class Component
{
	// Set by the host when it numbers the process behaviours
	public short id;
	public String name;
}
