// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

import obp.explorer.runtime.core.Channel;

public abstract class Composition extends Component
{
	public Composition() { }

	public abstract Component[] getComponents();

	public abstract Channel[] getChannels();
}
