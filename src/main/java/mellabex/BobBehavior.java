package mellabex;

import java.util.List;

import obp.explorer.runtime.BehaviorConfiguration;
import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ExplorationContext;
import obp.explorer.runtime.ProcessBehavior;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Transition;
import obp.explorer.runtime.obs.AtomicAction;
import obp.explorer.runtime.obs.InformalAction;

import org.xid.basics.serializer.Boost;

public class BobBehavior extends ProcessBehavior
{
	/**
	 * Shared by all BobBehavior instances and counted separately from Alice's seed, so the first
	 * Bob also passes 1 to the superclass.
	 */
	private static short idSeed = 1;

	public BobBehavior(SymbolsTable symbols)
	{
		super("Bob", idSeed++, symbols);
		// Both names have to be registered beforehand; the root program registers them ahead of
		// building SysComposition.
		b1Informal = symbols.getInformalId("{b1}");
		b2Informal = symbols.getInformalId("{b2}");
	}
	
	// Behavior configuration
	
	// States
	public static final short I = 1;
	public static final short CS = 2;
	
	// Informals
	private final short b1Informal;
	private final short b2Informal;

	// Behavior structure
	////////////////////////////////////////////////////////////////////////////
	@Override
	public int getStateId(String state)
	{
		// One-based to match the constants: "I" returns 1 and "CS" returns 2; any other name
		// throws.
		for(short i=0;i<stateNames.length;i++) if(stateNames[i].equals(state)) return (i + 1);
		throw new IllegalArgumentException(new StringBuilder("State '").append(state).append("' doesn't exist in process '").append(name).append("'.").toString());
	}

	@Override
	public String getStateName(short stateId) { return stateNames[stateId - 1]; }
	private final String[] stateNames = new String[]{"I", "CS"};
	
	// Transitions
	////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unused")
	private final Transition toCriticalSection = new Transition(id)
	{
		@Override
		public boolean guard(Configuration configuration, ExplorationContext ctx)
		{
			// id is set by the time this field initializer runs, because field initializers follow
			// the superclass constructor.
			BobConfiguration conf = (BobConfiguration)configuration.behaviorConfigurations[id];
			if(conf.state != I) return false;
						
			return true;
		}

		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> stack, Configuration configuration)
		{
			BobConfiguration conf = (BobConfiguration)configuration.behaviorConfigurations[id];
						
			// b1Informal is read at run time, after the constructor assigned it, not when this
			// object is created.
			stack.add(new InformalAction(id, b1Informal));
			conf.state = CS;
			
			return true;
		}
	};
	
	@SuppressWarnings("unused")
	private final Transition toIdle = new Transition(id)
	{
		@Override
		public boolean guard(Configuration configuration, ExplorationContext ctx)
		{
			BobConfiguration conf = (BobConfiguration)configuration.behaviorConfigurations[id];
			if(conf.state != CS) return false;
						
			return true;
		}

		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> stack, Configuration configuration)
		{
			BobConfiguration conf = (BobConfiguration)configuration.behaviorConfigurations[id];
						
			stack.add(new InformalAction(id, b2Informal));
			conf.state = I;
			
			return true;
		}
	};
	
	// List of transitions including inputs - outputs - internals
	private final Transition[] transitions = new Transition[]{
			toCriticalSection,
			toIdle,
	};
	
	// Behavior methods
	////////////////////////////////////////////////////////////////////////////
	@Override
	public Transition[] getTransitions(Configuration configuration)
	{
		// The fixed array is returned regardless of configuration; the guards filter it. The two
		// transition fields must stay declared above it, since initializers run top to bottom.
		return transitions;
	}
	
	@Override
	public BehaviorConfiguration createInitialConfiguration(Configuration configuration)
	{
		BobConfiguration conf = new BobConfiguration();
		// Bob always starts in I.
		conf.state = I;
		return conf;
	}

	@Override
	public String toStringConfiguration(BehaviorConfiguration behaviorConfiguration)
	{
		BobConfiguration conf = (BobConfiguration)behaviorConfiguration;

  		final StringBuilder sb = new StringBuilder();
    	sb.append("proc: ");
  	
  	    sb.append("'").append(name).append("' [");
  	
  	    switch(conf.state)
  	    {
  	    case I:
  	    sb.append("@I,");
  	    	break;
  	    case CS:
  	    sb.append("@CS,");
  	    	break;
  		}

  	    sb.append("\n]");
  	
  		return sb.toString();
    }

	@Override
	public String toDotStringConfiguration(BehaviorConfiguration behaviorConfiguration)
	{
		BobConfiguration conf = (BobConfiguration)behaviorConfiguration;

  		final StringBuilder sb = new StringBuilder();
  	
  	    // Compact form for graph output, e.g. "'Bob' [@CS,]".
  	    sb.append("'").append(name).append("' [");
  	
  	    switch(conf.state)
  	    {
  	    case I:
  	    sb.append("@I,");
  	    	break;
  	    case CS:
  	    sb.append("@CS,");
  	    	break;
  		}

  	    sb.append("]");
  	
  		return sb.toString();
	}
	
	@Override
	public BehaviorConfiguration readConfiguration(Boost in)
	{
		// Expects the single short written by writeConfiguration, taken without a range check.
		BobConfiguration conf = new BobConfiguration();
		
		// State
		conf.state = in.readShort();

		return conf;
	}

	@Override
	public void writeConfiguration(Boost out, BehaviorConfiguration behaviorConfiguration)
	{
		// Serializes only the state; new fields need matching writes here and reads in
		// readConfiguration.
		BobConfiguration conf = (BobConfiguration)behaviorConfiguration;
		
		// State
		out.writeShort(conf.state);
	}
}
