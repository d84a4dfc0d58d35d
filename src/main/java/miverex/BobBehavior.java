/*
 * Models Bob's side of the same Peterson-style mutual exclusion as AliceBehavior, mirrored on the
 * other index. Three guarded transitions move Bob between I, W and CS and record informal labels.
 * Bob's control state lives in a BobConfiguration, while flags and turn are read and written only
 * through flagsRef and turnRef in their owner's configuration. Request raises Bob's flag and gives
 * the turn to Alice. Wait admits him to CS only when the turn is his or Alice's flag is down, and
 * exit lowers his flag.
 */
package miverex;

import static miverex.MiveRexRoot.Alice;
import static miverex.MiveRexRoot.Bob;
import static miverex.MiveRexRoot.DOWN;
import static miverex.MiveRexRoot.UP;

import java.util.List;

import obp.explorer.runtime.BehaviorConfiguration;
import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ExplorationContext;
import obp.explorer.runtime.ProcessBehavior;
import obp.explorer.runtime.ReferencedArgument;
import obp.explorer.runtime.ReferencedArgumentInt;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Transition;
import obp.explorer.runtime.obs.AtomicAction;
import obp.explorer.runtime.obs.InformalAction;

import org.xid.basics.serializer.Boost;

public class BobBehavior extends ProcessBehavior{
	
	/**
	 * Static counter for BobBehavior alone; each constructor call takes its current value as the
	 * id and then increments it.
	 */
	private static short idSeed = 1;
	/**
	 * State codes start at 1 to match getStateId, which returns the array index plus one.
	 */
	public static final short I = 1;
	public static final short W = 2;
	public static final short CS = 3;

	/**
	 * Label ids are looked up once here and wrapped in InformalActions when transitions fire.
	 */
	private final short informalB1;
	private final short informalB2;
	private final short informalDog;
	private final short informalB3;

	/**
	 * Accessors whose ownerId names the configuration holding flags and turn, which
	 * updateModifiedBehaviors marks.
	 */
	private final ReferencedArgument<boolean[]> flagsRef;
	private final ReferencedArgumentInt turnRef;

	public BobBehavior(SymbolsTable table, ReferencedArgument<boolean[]> flagsRef, ReferencedArgumentInt turnRef) {
		super("Bob", idSeed++, table);
		this.flagsRef = flagsRef;
		this.turnRef = turnRef;

		this.informalB1 = table.getInformalId("{b1}");
		this.informalB2 = table.getInformalId("{b2}");
		this.informalDog = table.getInformalId("dog in yard");
		this.informalB3 = table.getInformalId("{b3}");

	}


	private final String[] stateNames = {"I","W","CS",};

	@Override
	public int getStateId(String stateName){

		// Maps a name to an id by position, so "CS" at index 2 gives 3; an unknown name throws.
		for(short i=0; i<stateNames.length; i++){
			if(stateNames[i].equals(stateName))
				return i+1;
		}

		throw new IllegalArgumentException("State '" + stateName + "' doesn't exist in process '" + this.name + "'.");

	}

	@Override
	public String getStateName(short stateId){
		// Reverses getStateId, so id 1 reads "I"; an id outside 1 to 3 throws
		// ArrayIndexOutOfBoundsException.
		return stateNames[stateId-1];
	}

	

	private final Transition requestTransition = new Transition(id){

		@Override
		public void updateModifiedBehaviors(Configuration conf, ExplorationContext ctx, boolean[] behaviorModifiedTable){
			// Request changes both turn and flags, so both owners are marked as modified.
			behaviorModifiedTable[turnRef.ownerId] = true;
			behaviorModifiedTable[flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration conf, ExplorationContext ctx){

			// Only the control state gates request, so Bob may request whenever he is idle.
			BobConfiguration selfConf = (BobConfiguration)conf.behaviorConfigurations[BobBehavior.this.id];

			// check process state
			if(selfConf.state != I)
				return false;

			return true;
		}


		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> performedActionToAdd, Configuration conf){

			BobConfiguration selfConf = (BobConfiguration)conf.behaviorConfigurations[BobBehavior.this.id];
			int turn = turnRef.get(conf);
			boolean [] flags = flagsRef.get(conf);

			// The finally block writes the local turn and flags into conf on every exit path.
			try{

				boolean[] orig_flags = flags;
				// The stored array is returned by reference, so it is copied before writing to
				// keep other configurations holding it unchanged.
				flags = new boolean[2];
				for(int i=0; i< orig_flags.length; i++){
					flags[i] = orig_flags[i];
				}

				// For example, flags [true, false] with turn 1 become [true, true] with turn 0.
				flags[Bob] = UP;
				turn = Alice;

				performedActionToAdd.add(new InformalAction(BobBehavior.this.id,informalB1));
				selfConf.state = W;

				return true;

			} finally{
				turnRef.set(conf,turn);
				flagsRef.set(conf,flags);
			}

	  }

	};
		
	
	private final Transition waitTransition = new Transition(id){

		@Override
		public void updateModifiedBehaviors(Configuration conf, ExplorationContext ctx, boolean[] behaviorModifiedTable){
		}

		@Override
		public boolean guard(Configuration conf, ExplorationContext ctx){

			BobConfiguration selfConf = (BobConfiguration)conf.behaviorConfigurations[BobBehavior.this.id];

			// check process state
			if(selfConf.state != W)
				return false;

			return true;
		}


		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> performedActionToAdd, Configuration conf){

			BobConfiguration selfConf = (BobConfiguration)conf.behaviorConfigurations[BobBehavior.this.id];
			int turn = turnRef.get(conf);
			boolean [] flags = flagsRef.get(conf);

			try{

				// With flags [true, true] and turn 0, this test fails and action returns false, so
				// Bob stays in W.
				if(turn == Bob || flags[Alice] == DOWN){

					performedActionToAdd.add(new InformalAction(BobBehavior.this.id,informalB2));
					selfConf.state = CS;

					return true;
				} else
					return false;

			} finally{
				// Writes back the values just read, so the shared data is untouched whether or not
				// Bob enters.
				turnRef.set(conf,turn);
				flagsRef.set(conf,flags);
			}

	  }

	};
		
	
	private final Transition exitTransition = new Transition(id){

		@Override
		public void updateModifiedBehaviors(Configuration conf, ExplorationContext ctx, boolean[] behaviorModifiedTable){
			// Exit writes only flags, so turn's owner stays unmarked.
			behaviorModifiedTable[flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration conf, ExplorationContext ctx){

			BobConfiguration selfConf = (BobConfiguration)conf.behaviorConfigurations[BobBehavior.this.id];

			// check process state
			if(selfConf.state != CS)
				return false;

			return true;
		}


		@Override
		public boolean action(ExplorationContext ctx, List<AtomicAction> performedActionToAdd, Configuration conf){

			BobConfiguration selfConf = (BobConfiguration)conf.behaviorConfigurations[BobBehavior.this.id];
			
			boolean [] flags = flagsRef.get(conf);

			try{

			
				// Records "dog in yard" before lowering the flag and {b3} after it, fixing their
				// order in the trace.
				performedActionToAdd.add(new InformalAction(BobBehavior.this.id,informalDog));

				// Copied before the write, as in request, so earlier configurations keep Bob's
				// flag raised.
				boolean[] orig_flags = flags;
				flags = new boolean[2];
				for(int i=0; i< orig_flags.length; i++){
					flags[i] = orig_flags[i];
				}

				flags[Bob] = DOWN;

				performedActionToAdd.add(new InformalAction(BobBehavior.this.id,informalB3));
				selfConf.state = I;

				return true;

			} finally{
				flagsRef.set(conf,flags);
			}

	  }

	};
		

	/**
	 * Returned unchanged for every configuration; the guards decide which transitions are enabled.
	 */
	private final Transition[] transitions = {
		
		requestTransition,
		waitTransition,
		exitTransition,
		};


	@Override
	public Transition[] getTransitions(Configuration conf){
		return transitions;
	}


	@Override
	public BehaviorConfiguration createInitialConfiguration(Configuration conf){

		BobConfiguration initConf = new BobConfiguration();
		// Bob starts idle; the shared variables belong to their owner's initial configuration.
		initConf.state = I;
		
		return initConf;

	}

	@Override
	public String toStringConfiguration(BehaviorConfiguration conf){

		BobConfiguration bobConf = (BobConfiguration)conf;

		StringBuilder builder = new StringBuilder();

		builder.append("proc: ");

		
			builder.append("'");
			builder.append(name);
			builder.append("' [");


			// Gives for example "proc: 'Bob' [@I,\n]"; a state outside 1 to 3 adds no marker.
			switch(bobConf.state){
case I:
	builder.append("@I,");
	break;

case W:
	builder.append("@W,");
	break;

case CS:
	builder.append("@CS,");
	break;

}
				
			builder.append("\n]");

			

		return builder.toString();
	}

	@Override
	public String toDotStringConfiguration(BehaviorConfiguration conf){

		BobConfiguration bobConf = (BobConfiguration)conf;

		StringBuilder builder = new StringBuilder();

		builder.append("'");
		builder.append(name);
		builder.append("' [");


			// Same marker without the prefix or newline, for example "'Bob' [@W,]".
			switch(bobConf.state){
case I:
	builder.append("@I,");
	break;

case W:
	builder.append("@W,");
	break;

case CS:
	builder.append("@CS,");
	break;

}
				
			builder.append("]");

		

		return builder.toString();
	}

	@Override
	public BehaviorConfiguration readConfiguration(Boost in){

		BobConfiguration config = new BobConfiguration();
		// Mirrors writeConfiguration, which writes one short.
		config.state = in.readShort();

		return config;

	}

	@Override
	public void writeConfiguration(Boost out, BehaviorConfiguration conf){

		BobConfiguration c = (BobConfiguration) conf;
		out.writeShort(c.state);

	}

}
