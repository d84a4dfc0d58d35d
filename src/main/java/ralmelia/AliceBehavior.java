package ralmelia;

import java.util.List;

import obp.explorer.runtime.BehaviorConfiguration;
import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ExplorationContext;
import obp.explorer.runtime.ProcessBehavior;
import obp.explorer.runtime.ReferencedArgument;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Transition;
import obp.explorer.runtime.obs.AtomicAction;
import obp.explorer.runtime.obs.InformalAction;

import org.xid.basics.serializer.Boost;

public class AliceBehavior extends ProcessBehavior
{
	private static short idSeed = 1;
	
	/**
	 * flagsRef is kept for the transitions; its ownerId is the index that gets flagged in
	 * modifiedBehaviors whenever a transition writes a new flags array.
	 */
	public AliceBehavior(SymbolsTable symbols, ReferencedArgument<boolean[]> flagsRef)
	{
		super("Alice", idSeed++, symbols);
		this.flagsRef = flagsRef;
		a1Informal = symbols.getInformalId("{a1}");
		a2Informal = symbols.getInformalId("{a2}");
		a3Informal = symbols.getInformalId("{a3}");
	}
	
	// Behavior configuration
	
	// States
	public static final short I = 1;
	public static final short W = 2;
	public static final short CS = 3;
	
	// Informals
	private final short a1Informal;
	private final short a2Informal;
	private final short a3Informal;

	// Read only variables
	////////////////////////////////////////////////////////////////////////////
	private final ReferencedArgument<boolean[]> flagsRef;

	// Behavior structure
	////////////////////////////////////////////////////////////////////////////
	@Override
	public int getStateId(String state)
	{
		// One-based like the constants: "I" returns 1, "W" 2, "CS" 3.
		for(short i=0;i<stateNames.length;i++) if(stateNames[i].equals(state)) return (i + 1);
		throw new IllegalArgumentException(new StringBuilder("State '").append(state).append("' doesn't exist in process '").append(name).append("'.").toString());
	}

	@Override
	public String getStateName(short stateId) { return stateNames[stateId - 1]; }
	private final String[] stateNames = new String[]{"I", "W", "CS"};
	
	// Transitions
	////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unused")
	private final Transition toWaiting = new Transition(id)
	{
		@Override
		public boolean guard(Configuration configuration, ExplorationContext ctx)
		{
			AliceConfiguration conf = (AliceConfiguration)configuration.behaviorConfigurations[id];
			if(conf.state != I) return false;
						
			return true;
		}
		
		@Override
		public void updateModifiedBehaviors(Configuration configuration, ExplorationContext ctx, boolean[] modifiedBehaviors)
		{
			// This action stores a new flags array, so the behavior owning the flags is reported
			// as modified.
			modifiedBehaviors[flagsRef.ownerId] = true;
		}

		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> stack, Configuration configuration)
		{
			AliceConfiguration conf = (AliceConfiguration)configuration.behaviorConfigurations[id];
			
			boolean flags[] = flagsRef.get(configuration);
			try
			{
				// A fresh array is filled rather than writing into the one returned by get, so
				// that earlier array keeps its values. Its size of 2 covers the Alice (0) and Bob
				// (1) slots. For example, {false, true} becomes {true, true}.
				boolean copy[] = new boolean[2];
				for(int i=0;i<flags.length;i++) copy[i] = flags[i];
				flags = copy;
				flags[AliceBob2Root.Alice] = AliceBob2Root.UP;
				
				stack.add(new InformalAction(id, a1Informal));
				conf.state = W;
			}
			finally
			{
				// Stores the new array back even if a step above throws.
				flagsRef.set(configuration, flags);
			}
			
			return true;
		}
	};
	
	@SuppressWarnings("unused")
	private final Transition toCriticalSection = new Transition(id)
	{
		@Override
		public boolean guard(Configuration configuration, ExplorationContext ctx)
		{
			AliceConfiguration conf = (AliceConfiguration)configuration.behaviorConfigurations[id];
			// Alice can only try the critical section after raising her flag in W.
			if(conf.state != W) return false;
						
			return true;
		}
		
		// Nothing is marked: this action stores back the very array it read, unchanged.
		@Override
		public void updateModifiedBehaviors(Configuration configuration, ExplorationContext ctx, boolean[] modifiedBehaviors)
		{
		}

		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> stack, Configuration configuration)
		{
			AliceConfiguration conf = (AliceConfiguration)configuration.behaviorConfigurations[id];
			
			boolean flags[] = flagsRef.get(configuration);
			try
			{
				// With flags {true, true} the action returns false, so Alice stays in W and
				// nothing is pushed. With {true, false} she moves to CS. The finally block runs in
				// both cases.
				if(flags[AliceBob2Root.Bob] == AliceBob2Root.UP) return false;
				
				stack.add(new InformalAction(id, a2Informal));
				conf.state = CS;
			}
			finally
			{
				flagsRef.set(configuration, flags);
			}
			
			return true;
		}
	};
	
	@SuppressWarnings("unused")
	private final Transition toIdle = new Transition(id)
	{
		@Override
		public boolean guard(Configuration configuration, ExplorationContext ctx)
		{
			AliceConfiguration conf = (AliceConfiguration)configuration.behaviorConfigurations[id];
			// Enabled only in CS, so each state enables exactly one of the three transitions.
			if(conf.state != CS) return false;
						
			return true;
		}
		
		@Override
		public void updateModifiedBehaviors(Configuration configuration, ExplorationContext ctx, boolean[] modifiedBehaviors)
		{
			// Lowering the flag stores a new array, so the owner is marked as modified, as in
			// toWaiting.
			modifiedBehaviors[flagsRef.ownerId] = true;
		}

		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> stack, Configuration configuration)
		{
			AliceConfiguration conf = (AliceConfiguration)configuration.behaviorConfigurations[id];
			
			boolean flags[] = flagsRef.get(configuration);
			try
			{
				// The same copying as toWaiting, but Alice's slot goes DOWN: {true, true} becomes
				// {false, true}, which lets a waiting Bob pass his own check.
				boolean copy[] = new boolean[2];
				for(int i=0;i<flags.length;i++) copy[i] = flags[i];
				flags = copy;
				flags[AliceBob2Root.Alice] = AliceBob2Root.DOWN;
				
				stack.add(new InformalAction(id, a3Informal));
				conf.state = I;
			}
			finally
			{
				flagsRef.set(configuration, flags);
			}
			
			return true;
		}
	};
	
	// List of transitions including inputs - outputs - internals
	private final Transition[] transitions = new Transition[]{
			toWaiting,
			toCriticalSection,
			toIdle,
	};
	
	// Behavior methods
	////////////////////////////////////////////////////////////////////////////
	@Override
	public Transition[] getTransitions(Configuration configuration)
	{
		// One fixed array, listed in cycle order; the guards choose by state. The three transition
		// fields must be declared above it, since field initializers run in order.
		return transitions;
	}
	
	@Override
	public BehaviorConfiguration createInitialConfiguration(Configuration configuration)
	{
		AliceConfiguration conf = new AliceConfiguration();
		// Alice starts in I; the flags' starting values are not part of this configuration.
		conf.state = I;
		return conf;
	}

	@Override
	public String toStringConfiguration(BehaviorConfiguration behaviorConfiguration)
	{
		AliceConfiguration conf = (AliceConfiguration)behaviorConfiguration;

  		final StringBuilder sb = new StringBuilder();
    	sb.append("proc: ");
  	
  	    sb.append("'").append(name).append("' [");
  	
  	    // In W the result is "proc: 'Alice' [@W,\n]"; a state outside 1..3 leaves only the newline
  	    // in the brackets.
  	    switch(conf.state)
  	    {
  	    case I:
  	    sb.append("@I,");
  	    	break;
  	    case W:
  	    sb.append("@W,");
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
		AliceConfiguration conf = (AliceConfiguration)behaviorConfiguration;

  		final StringBuilder sb = new StringBuilder();
  	
  	    // Graph form without prefix or newline, e.g. "'Alice' [@CS,]".
  	    sb.append("'").append(name).append("' [");
  	
  	    switch(conf.state)
  	    {
  	    case I:
  	    sb.append("@I,");
  	    	break;
  	    case W:
  	    sb.append("@W,");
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
		// Reads only the state short; the flags are not part of Alice's configuration and are not
		// restored here.
		AliceConfiguration conf = new AliceConfiguration();
		
		// State
		conf.state = in.readShort();

		return conf;
	}

	@Override
	public void writeConfiguration(Boost out, BehaviorConfiguration behaviorConfiguration)
	{
		// Writes the state alone; keep this in step with readConfiguration if fields are added.
		AliceConfiguration conf = (AliceConfiguration)behaviorConfiguration;
		
		// State
		out.writeShort(conf.state);
	}
}
