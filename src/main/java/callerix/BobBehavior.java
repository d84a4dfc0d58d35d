/*
 * Models the process "Bob" as a four-state machine (I, W, R, CS) sharing Alice's two-entry flags
 * array through flagsRef. Bob raises his flag leaving I; in W, if Alice's flag is UP he lowers his
 * and goes to R, otherwise straight to CS. From R he enters CS only once Alice's flag is DOWN,
 * raising his again. Guards test only the state, actions may refuse by returning false, flag
 * updates go into a fresh array, and a finally block writes flagsArgument back.
 */
package callerix;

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

public class BobBehavior extends ProcessBehavior {

	/**
	 * Separate counter from AliceBehavior's, so the first Bob built also takes id 1.
	 */
	static private short idSeed = 1;

	// constants representing states
	public static final short I = 1;
	public static final short W = 2;
	public static final short R = 3;
	public static final short CS = 4;

	// state names, indexed by state id - 1
	private final String[] stateNames = new String[]{"I", "W", "R", "CS"};

	/**
	 * Linear search with ids one above the index, so "R" at index 2 gives 3; an unknown name
	 * throws IllegalArgumentException.
	 */
	public int getStateId(String stateName) {
		for (short idx = 0; idx < stateNames.length; idx++)
			if (stateNames[idx].equals(stateName))
				return idx + 1;
		throw new IllegalArgumentException("State '" + stateName + "' doesn't exist in process '" + this.name + "'.");
	}

	/**
	 * Valid ids are 1 to 4; anything else makes the array access throw.
	 */
	public String getStateName(short stateId) {
		return stateNames[stateId - 1];
	}

	// Informal action's identifiers
	private final short informalB1;
	private final short informalB4;
	private final short informalB2;
	private final short informalB5;
	private final short informalCatInYard;
	private final short informalB3;
	private final ReferencedArgument<boolean[]> flagsRef;

	/**
	 * The six informal names below must already be registered, as AliceBob3Root.getRoot does
	 * before building the composition.
	 */
	public BobBehavior(SymbolsTable symbolsTable, ReferencedArgument<boolean[]> aFlagsRef) {
		// The transition fields are initialized right after this call; they read flagsRef only
		// when invoked, so the assignment below is in place by then.
		super("Bob", idSeed++, symbolsTable);
		this.flagsRef = aFlagsRef;
		this.informalB1 = symbolsTable.getInformalId("{b1}");
		this.informalB4 = symbolsTable.getInformalId("{b4}");
		this.informalB2 = symbolsTable.getInformalId("{b2}");
		this.informalB5 = symbolsTable.getInformalId("{b5}");
		this.informalCatInYard = symbolsTable.getInformalId("cat in yard");
		this.informalB3 = symbolsTable.getInformalId("{b3}");
	}

	// transitions
	@SuppressWarnings("serial")
	private final Transition transitionIToW = new Transition(this.id) {

		@Override
		public void updateModifiedBehaviors(Configuration aConfiguration,
				ExplorationContext anExplorationContext, boolean[] modifiedBehaviors) {
			// Marks the flags owner changed, because the action swaps in a new flags array.
			modifiedBehaviors[BobBehavior.this.flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration aConfiguration, ExplorationContext anExplorationContext) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			// State-only guard; Bob's configuration sits at his own id in behaviorConfigurations.
			if (processConfiguration.state != BobBehavior.I) return false;
			return true;
		}

		@Override
		public boolean action(ExplorationContext anExplorationContext,
				List<AtomicAction> outputActions, Configuration aConfiguration) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			boolean[] flagsArgument = BobBehavior.this.flagsRef.get(aConfiguration);
			try {
				// update referenced arguments
				boolean copy[] = new boolean[2];
				// Copy-on-write into a fresh two-entry array so the incoming configuration's array
				// is left as it was.
				for (int i = 0; i < flagsArgument.length; i++)
					copy[i] = flagsArgument[i];
				flagsArgument = copy;
				// With Bob's flag UP, Alice's W to CS action refuses until he lowers it again.
				flagsArgument[AliceBob3Root.Bob] = AliceBob3Root.UP;
				// Bob: I → W // {b1}; 
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(BobBehavior.this.id, BobBehavior.this.informalB1));
				// update local and referenced variables
				processConfiguration.state = BobBehavior.W;
				return true;
			} finally {
				// Writes back the copy, or the original array if the action failed before the copy
				// was made.
				BobBehavior.this.flagsRef.set(aConfiguration, flagsArgument);
			}
		}
	};

	
	@SuppressWarnings("serial")
	private final Transition transitionWToRorCS = new Transition(this.id) {

		@Override
		public void updateModifiedBehaviors(Configuration aConfiguration,
				ExplorationContext anExplorationContext, boolean[] modifiedBehaviors) {
			// Marked on every call although only the R branch replaces the array; the CS branch
			// writes the original array back unchanged.
			modifiedBehaviors[BobBehavior.this.flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration aConfiguration, ExplorationContext anExplorationContext) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			// Accepts any W state; the target state, R or CS, is chosen inside the action from
			// Alice's flag.
			if (processConfiguration.state != BobBehavior.W) return false;
			return true;
		}

		@Override
		public boolean action(ExplorationContext anExplorationContext,
				List<AtomicAction> outputActions, Configuration aConfiguration) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			boolean[] flagsArgument = BobBehavior.this.flagsRef.get(aConfiguration);
			// Unlike the other guarded moves this action never refuses: both branches return true.
			try {
				// alternate action
				if (flagsArgument[AliceBob3Root.Alice]) {
					// update referenced arguments
					boolean copy[] = new boolean[2];
					// Only this back-off branch copies, as it is the only one that changes a flag.
					for (int i = 0; i < flagsArgument.length; i++)
						copy[i] = flagsArgument[i];
					flagsArgument = copy;
					// Lowering Bob's flag lets Alice's W to CS proceed while Bob waits in R; e.g.
					// flags [UP, UP] become [UP, DOWN].
					flagsArgument[AliceBob3Root.Bob] = AliceBob3Root.DOWN;
					// Bob: W → R // {b4}; 
					// record action : Informal / Rdv / Rendezvous
					outputActions.add(new InformalAction(BobBehavior.this.id, BobBehavior.this.informalB4));
					// update local and referenced variables
					processConfiguration.state = BobBehavior.R;
					return true;
					} else {
						// Bob: W → CS // {b2}; 
						// record action : Informal / Rdv / Rendezvous
						outputActions.add(new InformalAction(BobBehavior.this.id, BobBehavior.this.informalB2));
						// update local and referenced variables
						processConfiguration.state = BobBehavior.CS;
						// Reached when Alice's flag is DOWN; Bob keeps his flag UP and enters CS
						// directly with {b2}.
						return true;
					}
			} finally {
				BobBehavior.this.flagsRef.set(aConfiguration, flagsArgument);
			}
		}
	};

	
	@SuppressWarnings("serial")
	private final Transition transitionRToCS = new Transition(this.id) {

		@Override
		public void updateModifiedBehaviors(Configuration aConfiguration,
				ExplorationContext anExplorationContext, boolean[] modifiedBehaviors) {
			// Marked even when the action refuses because Alice's flag is still UP.
			modifiedBehaviors[BobBehavior.this.flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration aConfiguration, ExplorationContext anExplorationContext) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			if (processConfiguration.state != BobBehavior.R) return false;
			return true;
		}

		@Override
		public boolean action(ExplorationContext anExplorationContext,
				List<AtomicAction> outputActions, Configuration aConfiguration) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			boolean[] flagsArgument = BobBehavior.this.flagsRef.get(aConfiguration);
			// Returns false while Alice's flag is UP, so Bob stays in R; with flags [UP, DOWN]
			// nothing changes and the same array is written back.
			try {
				// guarded action
				if (flagsArgument[AliceBob3Root.Alice]) return false;
				// update referenced arguments
				boolean copy[] = new boolean[2];
				for (int i = 0; i < flagsArgument.length; i++)
					copy[i] = flagsArgument[i];
				flagsArgument = copy;
				// Bob raises his flag again on entering CS, so Alice's W to CS refuses until he
				// leaves; e.g. [DOWN, DOWN] becomes [DOWN, UP].
				flagsArgument[AliceBob3Root.Bob] = AliceBob3Root.UP;
				// Bob: R → CS // {b5}; 
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(BobBehavior.this.id, BobBehavior.this.informalB5));
				// update local and referenced variables
				processConfiguration.state = BobBehavior.CS;
				return true;
			} finally {
				BobBehavior.this.flagsRef.set(aConfiguration, flagsArgument);
			}
		}
	};

	
	@SuppressWarnings("serial")
	private final Transition transitionCSToI = new Transition(this.id) {

		@Override
		public void updateModifiedBehaviors(Configuration aConfiguration,
				ExplorationContext anExplorationContext, boolean[] modifiedBehaviors) {
			// The action lowers Bob's flag in a new array, so the owner is marked as modified.
			modifiedBehaviors[BobBehavior.this.flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration aConfiguration, ExplorationContext anExplorationContext) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			if (processConfiguration.state != BobBehavior.CS) return false;
			return true;
		}

		@Override
		public boolean action(ExplorationContext anExplorationContext,
				List<AtomicAction> outputActions, Configuration aConfiguration) {
			BobConfiguration processConfiguration = (BobConfiguration) aConfiguration.behaviorConfigurations[BobBehavior.this.id];
			boolean[] flagsArgument = BobBehavior.this.flagsRef.get(aConfiguration);
			// Records "cat in yard", then lowers Bob's flag, then records {b3}, in that order on
			// the output list.
			try {
				// Bob: CS → I // cat in yard; {b3}; 
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(BobBehavior.this.id, BobBehavior.this.informalCatInYard));
				// update referenced arguments
				boolean copy[] = new boolean[2];
				for (int i = 0; i < flagsArgument.length; i++)
					copy[i] = flagsArgument[i];
				flagsArgument = copy;
				// With Bob's entry DOWN, Alice's W to CS no longer refuses.
				flagsArgument[AliceBob3Root.Bob] = AliceBob3Root.DOWN;
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(BobBehavior.this.id, BobBehavior.this.informalB3));
				// update local and referenced variables
				processConfiguration.state = BobBehavior.I;
				return true;
			} finally {
				BobBehavior.this.flagsRef.set(aConfiguration, flagsArgument);
			}
		}
	};

	
	/**
	 * Must follow the four transition fields, since field initializers run in textual order and an
	 * earlier array would hold nulls.
	 */
	private final Transition[] transitions = new Transition[]{
		this.transitionIToW,
		this.transitionWToRorCS,
		this.transitionRToCS,
		this.transitionCSToI			
	};

	@Override
	public Transition[] getTransitions(Configuration configuration) {
		// Same array for every configuration; the guards filter it.
		return this.transitions;
	}

	@Override
	public BehaviorConfiguration createInitialConfiguration(
			Configuration rootConfiguration) {
		// rootConfiguration is not used; Bob always starts in I.
		BobConfiguration processConfiguration = new BobConfiguration();
		processConfiguration.state = BobBehavior.I; // initialize state
		return processConfiguration;
	}

	@Override
	public String toStringConfiguration(
			BehaviorConfiguration processConfiguration) {
		// Renders e.g. "proc: 'Bob' [@R,\n]"; an unknown state prints no tag.
		BobConfiguration bobConfiguration = (BobConfiguration) processConfiguration;
		StringBuilder builder = new StringBuilder();
		builder.append("proc: ");
		builder.append("'");
		builder.append(name);
		builder.append("' [");
		switch (bobConfiguration.state) {
		case I:
			builder.append("@I,");
			break;
		case W:
			builder.append("@W,");
			break;
		case R:
			builder.append("@R,");
			break;
		case CS:
			builder.append("@CS,");
			break;
		}
		builder.append("\n]");
		return builder.toString();
	}

	@Override
	public String toDotStringConfiguration(
			BehaviorConfiguration processConfiguration) {
		// Dot form without prefix or newline, e.g. "'Bob' [@R,]".
		BobConfiguration bobConfiguration = (BobConfiguration) processConfiguration;
		StringBuilder builder = new StringBuilder();
		builder.append("'");
		builder.append(this.name);
		builder.append("' [");
		switch (bobConfiguration.state) {
		case I:
			builder.append("@I,");
			break;
		case W:
			builder.append("@W,");
			break;
		case R:
			builder.append("@R,");
			break;
		case CS:
			builder.append("@CS,");
			break;
		}
		builder.append("]");

		return builder.toString();
	}

	@Override
	public BehaviorConfiguration readConfiguration(Boost serializer) {
		// Reads the single short written by writeConfiguration; the two must stay in step.
		BobConfiguration configuration = new BobConfiguration();
		configuration.state = serializer.readShort();
		return configuration;
	}

	@Override
	public void writeConfiguration(Boost serializer,
			BehaviorConfiguration behaviorConfiguration) {
		BobConfiguration configuration = (BobConfiguration) behaviorConfiguration;
		serializer.writeShort(configuration.state);
	}
}
