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

/**
 * Bob's process: a three-state cycle I, W, CS that raises and lowers its own entry in the flags
 * array owned by sys.
 */
public class BobBehavior extends ProcessBehavior
{
	// id seed used to automatically generate an id for new behavior
	private static short idSeed = 1;
	
	// States 
	public static final short I  = 1;
	public static final short W  = 2;
	public static final short CS = 3;
	
	// Implementation of action to informal bindings
	private final short informalB1;
	private final short informalB4;
	private final short informalB2;
	private final short informalB3;
	
	/**
	 * Points at the flags array held in the sys configuration. Reading through it gives the stored
	 * array itself, so any writer copies it first.
	 */
	private final ReferencedArgument<boolean[]> flagsRef;
	
	public BobBehavior(SymbolsTable symbolsTable,
			ReferencedArgument<boolean[]> flagsRef
		) 
	{
		// This id is the index of Bob's configuration in cfg.behaviorConfigurations.
		super("Bob", idSeed++, symbolsTable);
		
		this.flagsRef = flagsRef;
		
		// binding action -> informal action
		informalB1 = symbolsTable.getInformalId("{b1}");
		informalB4 = symbolsTable.getInformalId("{b4}");
		informalB2 = symbolsTable.getInformalId("{b2}");
		informalB3 = symbolsTable.getInformalId("{b3}");
		
		
	}
	
	
	/*
	 * State methods
	 */

	/**
	 * Array of state names according to their id.
	 */
	private final String[] stateNames = new String[] {
		"I", "W", "CS"
	};
	
	/**
	 * Get the state Id for a given state name.
	 * 
	 * @param stateName the state name
	 * @return the associated state id
	 */
	@Override
	public int getStateId(String stateName)
	{
		// Ids are the array index plus one, so I=1, W=2, CS=3 match the constants above. An
		// unknown name throws rather than returning 0.
		for(short i = 0; i < stateNames.length; i++)
		{
			if (stateNames[i].equals(stateName))
				return i + 1;
		}
		
		throw new IllegalArgumentException(
				new StringBuilder("State '")
					.append(stateName)
					.append("' doesn't exist in process '")
					.append(name)
					.append("'.")
					.toString());
	}

	/**
	 * Get the state name of the state Id.
	 * 
	 * @param stateId the state id
	 * @return the associated state name
	 */
	@Override
	public String getStateName(short stateId)
	{
		// Ids outside 1..3 throw ArrayIndexOutOfBoundsException.
		return stateNames[stateId - 1];
	}
	

	/*
	 * Transitions
	 */
	
	/**
	 * I --> W
	 */
	private final Transition transitionFromI =
		new Transition(id)
		{
			@Override
			public void updateModifiedBehaviors(Configuration cfg, ExplorationContext context, boolean[] indicators) 
			{
				// The action writes flags, so the process that owns them must be marked as
				// changed.
				indicators[flagsRef.ownerId] = true;
			}
		
			@Override
			public boolean guard(Configuration cfg, ExplorationContext context)
			{
				// Filter on state
				BobConfiguration behaviorConfiguration =
						(BobConfiguration)cfg.behaviorConfigurations[BobBehavior.this.id];
				// Each of the three guards tests a different state, so exactly one transition is
				// enabled at a time.
				if (behaviorConfiguration.state != I)					
					return false;	    			
							
				// True if all guard checks are validated
				return true;
			}	
	    
	    
			@Override
			public boolean action(
				ExplorationContext context, List<AtomicAction> atomicActions, Configuration cfg) 
			{
				BobConfiguration behaviorConfiguration =
					(BobConfiguration)cfg.behaviorConfigurations[BobBehavior.this.id];

				boolean[] flag = flagsRef.get(cfg);
				try 
				{
					{
						
						
						// copy the shared array before writing to it
						boolean[] copy = new boolean[2];
						// The copy has a fixed length of 2, so a flags array with more entries
						// would throw here.
						for(int i=0; i<flag.length; i++) 
        						copy[i] = flag[i];
						// Other configurations may still hold the old array, and writing to it in
						// place would change them too.
						flag = copy;
						

                        flag[AliceBob2Root.Bob] = AliceBob2Root.UP;


                        // record the informal action
                        atomicActions.add(new InformalAction(BobBehavior.this.id, informalB1));

                        // update behavior configuration with next state W (2)
                        behaviorConfiguration.state = W;
					}
			
					// OK, transition consumed
					return true;
				} finally {
					// persist any change
					flagsRef.set(cfg, flag);
					
				}
				
			}
		};
	
	/**
	 * W --> I or CS
	 */
	private final Transition transitionFromW =
		new Transition(id)
		{
			@Override
			public void updateModifiedBehaviors(Configuration cfg, ExplorationContext context, boolean[] indicators) 
			{
				indicators[flagsRef.ownerId] = true;
			}
		
			@Override
			public boolean guard(Configuration cfg, ExplorationContext context)
			{
				// Filter on state
				BobConfiguration behaviorConfiguration =
						(BobConfiguration)cfg.behaviorConfigurations[BobBehavior.this.id];
				if (behaviorConfiguration.state != W)					
					return false;	    			
							
				// True if all guard checks are validated
				return true;
			}	
	    
	    
			@Override
			public boolean action(
				ExplorationContext context, List<AtomicAction> atomicActions, Configuration cfg) 
			{
				BobConfiguration behaviorConfiguration =
					(BobConfiguration)cfg.behaviorConfigurations[BobBehavior.this.id];

				boolean[] flag = flagsRef.get(cfg);
				// The finally block stores flag back even if the body throws. On the branch that
				// leaves flag untouched, it stores the same array again.
				try 
				{
						// If Alice's flag is up, Bob lowers his own and returns to I. Otherwise he
						// enters CS with his flag still up.
						if (flag[AliceBob2Root.Alice] == AliceBob2Root.UP) {
							
							
							// copy the shared array before writing to it
							boolean[] copy = new boolean[2];
							for(int i=0; i<flag.length; i++) 
		        						copy[i] = flag[i];
							flag = copy;
							

	                        flag[AliceBob2Root.Bob] = AliceBob2Root.DOWN;


	                        // record the informal action
	                        atomicActions.add(new InformalAction(BobBehavior.this.id, informalB4));

	                        // update behavior configuration with next state I (1)
	                        behaviorConfiguration.state = I;
							
							
						} else
						{ 
							
							
							// record the informal action
	                        atomicActions.add(new InformalAction(BobBehavior.this.id, informalB2));

	                        // update behavior configuration with next state CS (3)
	                        behaviorConfiguration.state = CS;
						}
	                    
					
						// OK, transition consumed
					return true;
				} finally {
					// persist any change
					flagsRef.set(cfg, flag);
					
				}
				
			}
		};
	
	/**
	 * CS --> I
	 */
	private final Transition transitionFromCS =
		new Transition(id)
		{
			@Override
			public void updateModifiedBehaviors(Configuration cfg, ExplorationContext context, boolean[] indicators) 
			{
				indicators[flagsRef.ownerId] = true;
			}
		
			@Override
			public boolean guard(Configuration cfg, ExplorationContext context)
			{
				// Filter on state
				BobConfiguration behaviorConfiguration =
						(BobConfiguration)cfg.behaviorConfigurations[BobBehavior.this.id];
				if (behaviorConfiguration.state != CS)					
					return false;	    			
							
				// True if all guard checks are validated
				return true;
			}	
	    
	    
			@Override
			public boolean action(
				ExplorationContext context, List<AtomicAction> atomicActions, Configuration cfg) 
			{
				BobConfiguration behaviorConfiguration =
					(BobConfiguration)cfg.behaviorConfigurations[BobBehavior.this.id];

				boolean[] flag = flagsRef.get(cfg);
				try 
				{
					{
						
						
						// copy the shared array before writing to it
						boolean[] copy = new boolean[2];
						for(int i=0; i<flag.length; i++) 
        						copy[i] = flag[i];
						flag = copy;
						

                        flag[AliceBob2Root.Bob] = AliceBob2Root.DOWN;


                        // record the informal action
                        atomicActions.add(new InformalAction(BobBehavior.this.id, informalB3));

                        // update behavior configuration with next state I (1)
                        behaviorConfiguration.state = I;
					}
			
					// OK, transition consumed
					return true;
				} finally {
					// persist any change
					flagsRef.set(cfg, flag);
					
				}
				
			}
		};
		
	/*
	 * Static transitions 
	 */
	private final Transition[] transitions = new Transition[] {
			transitionFromI,
			transitionFromW,
			transitionFromCS
		};
	
	/*
	 * Return the list of available transitions
	 */
	@Override
	public Transition[] getTransitions(Configuration cfg) 
	{
		// The same array is returned for every configuration, and the guards do the filtering.
		return transitions;
	}
	
	/*
	 * Initial configuration
	 */
	public BehaviorConfiguration createInitialConfiguration(Configuration compositionConfiguration) 
	{
		BobConfiguration bci = 
			new BobConfiguration();
		
		// init state
		bci.state = I;
		
		// return configuration
		return bci;
	}

	/*
	 * Stuff to representation and serialization
	 */

	@Override
	public String toStringConfiguration(BehaviorConfiguration cfg)
	{
		BobConfiguration bc = (BobConfiguration)cfg;
		
		StringBuilder sb = new StringBuilder();
		sb.append("proc: ").append("'").append(name).append("' [");
		// A state outside 1..3 adds nothing between the brackets.
		switch(bc.state) {
			case I: sb.append("@I,"); break;
			case W: sb.append("@W,"); break;
			case CS: sb.append("@CS,"); break;
			
		}
		sb.append("\n");
		sb.append("]");
		
		return sb.toString();
	}
	

	@Override
	public String toDotStringConfiguration(BehaviorConfiguration cfg)
	{
		BobConfiguration bc = (BobConfiguration)cfg;
		
		StringBuilder sb = new StringBuilder();
		sb.append("'").append(name).append("' [");
		switch(bc.state) {
			case I: sb.append("@I,"); break;
			case W: sb.append("@W,"); break;
			case CS: sb.append("@CS,"); break;
			
		}
		sb.append("]");
		return sb.toString();
	}
	
	@Override
	public BehaviorConfiguration readConfiguration(Boost boost)
	{
		BobConfiguration bc = new BobConfiguration();
			
		// Must read exactly what writeConfiguration writes: one short holding the state.
		bc.state = boost.readShort();

		return bc;
	}


	@Override
	public void writeConfiguration(Boost boost, BehaviorConfiguration cfg)
	{
		BobConfiguration bc = (BobConfiguration)cfg;
		
		boost.writeShort(bc.state);
		
	}
	

}
