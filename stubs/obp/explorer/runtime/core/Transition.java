// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime.core;

import java.util.List;

import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ExplorationContext;
import obp.explorer.runtime.obs.AtomicAction;

// Keeps no id of its own: the models' transitions read their behaviour's id, which the host sets after construction
public abstract class Transition
{
	public Transition(short behaviorId) { }

	public abstract boolean guard(Configuration configuration, ExplorationContext ctx);

	// Marks, by id, the behaviours other than its own whose configurations the action writes
	public void updateModifiedBehaviors(Configuration configuration, ExplorationContext ctx, boolean[] modifiedBehaviors) { }

	public abstract boolean action(ExplorationContext ctx, List<AtomicAction> stack, Configuration configuration);
}
