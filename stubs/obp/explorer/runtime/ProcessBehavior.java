// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

import obp.explorer.runtime.core.Transition;

import org.xid.basics.serializer.Boost;

public abstract class ProcessBehavior extends Component
{
	public ProcessBehavior(String name, short id, SymbolsTable symbols)
	{
		this.name = name;
		this.id = id;
	}

	public abstract Transition[] getTransitions(Configuration configuration);

	public abstract BehaviorConfiguration createInitialConfiguration(Configuration configuration);

	public abstract String toStringConfiguration(BehaviorConfiguration behaviorConfiguration);

	public abstract String toDotStringConfiguration(BehaviorConfiguration behaviorConfiguration);

	public abstract BehaviorConfiguration readConfiguration(Boost in);

	public abstract void writeConfiguration(Boost out, BehaviorConfiguration behaviorConfiguration);

	// A behaviour without states
	public int getStateId(String state)
	{
		throw new IllegalArgumentException("State '" + state + "' doesn't exist in process '" + name + "'.");
	}

	public String getStateName(short stateId)
	{
		throw new IllegalArgumentException("State '" + stateId + "' doesn't exist in process '" + name + "'.");
	}
}
