/*
 * Models the process named "Alice" as a three-state machine (I, W, CS) whose moves read and write
 * a two-entry boolean flags array held by another behavior and reached through flagsRef. Each
 * transition pairs a guard that only checks the current state with an action that may still refuse
 * by returning false. Actions record informal actions on the output list and write the flags back
 * in a finally block. Flag changes are copy-on-write: the action builds a fresh array instead of
 * mutating the one stored in the configuration.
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

public class AliceBehavior extends ProcessBehavior {

	/**
	 * Per-class counter: each constructor call takes its current value as the behavior id and then
	 * increments it, so the first Alice built gets 1 and a second would get 2.
	 */
	static private short idSeed = 1;

	// constants representing states
	public static final short I = 1;
	public static final short W = 2;
	public static final short CS = 3;

	// state names, indexed by state id - 1
	private final String[] stateNames = new String[]{"I", "W", "CS"};

	/**
	 * Linear search over stateNames; ids are the index plus one, so "W" at index 1 gives 2, and an
	 * unknown name throws IllegalArgumentException.
	 */
	public int getStateId(String stateName) {
		for (short idx = 0; idx < stateNames.length; idx++)
			if (stateNames[idx].equals(stateName))
				return idx + 1;
		throw new IllegalArgumentException("State '" + stateName + "' doesn't exist in process '" + this.name + "'.");
	}

	/**
	 * Inverse of getStateId with no range check: an id of 0 or above 3 makes the array access
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public String getStateName(short stateId) {
		return stateNames[stateId - 1];
	}

	// Informal action's identifiers
	private final short informalA1;
	private final short informalA2;
	private final short informalDogInYard;
	private final short informalA3;
	/**
	 * Accessor for the shared flags array; its get and set work on whatever Configuration is
	 * passed in, and its ownerId names the behavior that holds the array.
	 */
	private final ReferencedArgument<boolean[]> flagsRef;

	/**
	 * The informal names looked up below must already be registered in the symbols table, which
	 * AliceBob3Root.getRoot does before it builds the composition.
	 */
	public AliceBehavior(SymbolsTable symbolsTable, ReferencedArgument<boolean[]> aFlagsRef) {
		// Field initializers, including the transition objects below, run right after this super
		// call and before the assignments that follow; the transitions read flagsRef only when
		// invoked, so its later assignment is still seen.
		super("Alice", idSeed++, symbolsTable);
		this.flagsRef = aFlagsRef;
		this.informalA1 = symbolsTable.getInformalId("{a1}");
		this.informalA2 = symbolsTable.getInformalId("{a2}");
		this.informalDogInYard = symbolsTable.getInformalId("dog in yard");
		this.informalA3 = symbolsTable.getInformalId("{a3}");
	}

	// transitions
	@SuppressWarnings("serial")
	private final Transition transitionIToW = new Transition(this.id) {

		@Override
		public void updateModifiedBehaviors(Configuration aConfiguration,
				ExplorationContext anExplorationContext, boolean[] modifiedBehaviors) {
			// Marks the flags owner as changed, since this transition's action replaces the flags
			// array.
			modifiedBehaviors[AliceBehavior.this.flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration aConfiguration, ExplorationContext anExplorationContext) {
			// Alice's own configuration is found in behaviorConfigurations at this behavior's id.
			AliceConfiguration processConfiguration = (AliceConfiguration) aConfiguration.behaviorConfigurations[AliceBehavior.this.id];
			// The guard tests the state only; flag conditions are checked inside the actions.
			if (processConfiguration.state != AliceBehavior.I) return false;
			return true;
		}

		@Override
		public boolean action(ExplorationContext anExplorationContext,
				List<AtomicAction> outputActions, Configuration aConfiguration) {
			AliceConfiguration processConfiguration = (AliceConfiguration) aConfiguration.behaviorConfigurations[AliceBehavior.this.id];
			boolean[] flagsArgument = AliceBehavior.this.flagsRef.get(aConfiguration);
			try {
				// update referenced arguments
				boolean copy[] = new boolean[2];
				// Copies into a fresh two-entry array (Alice at 0, Bob at 1) so the array still
				// referenced by the incoming configuration stays unchanged; flagsArgument then
				// points at the copy.
				for (int i = 0; i < flagsArgument.length; i++)
					copy[i] = flagsArgument[i];
				flagsArgument = copy;
				// Raising Alice's flag before reaching W is what later makes Bob yield: in W or R
				// he sees it UP.
				flagsArgument[AliceBob3Root.Alice] = AliceBob3Root.UP;
				// Alice: I → W // {a1}; 
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(AliceBehavior.this.id, AliceBehavior.this.informalA1));
				// update local and referenced variables
				processConfiguration.state = AliceBehavior.W;
				return true;
			} finally {
				// Always stores flagsArgument back, which is the new copy when one was made, even
				// if the action exits early or throws.
				AliceBehavior.this.flagsRef.set(aConfiguration, flagsArgument);
			}
		}
	};

	
	@SuppressWarnings("serial")
	private final Transition transitionWToCS = new Transition(this.id) {

		// Left empty because this transition only reads the flags and never replaces them.
		@Override
		public void updateModifiedBehaviors(Configuration aConfiguration,
				ExplorationContext anExplorationContext, boolean[] modifiedBehaviors) {
		}

		@Override
		public boolean guard(Configuration aConfiguration, ExplorationContext anExplorationContext) {
			AliceConfiguration processConfiguration = (AliceConfiguration) aConfiguration.behaviorConfigurations[AliceBehavior.this.id];
			if (processConfiguration.state != AliceBehavior.W) return false;
			return true;
		}

		@Override
		public boolean action(ExplorationContext anExplorationContext,
				List<AtomicAction> outputActions, Configuration aConfiguration) {
			AliceConfiguration processConfiguration = (AliceConfiguration) aConfiguration.behaviorConfigurations[AliceBehavior.this.id];
			boolean[] flagsArgument = AliceBehavior.this.flagsRef.get(aConfiguration);
			// The guard let any W state through; here the action returns false while Bob's flag is
			// UP, so Alice stays in W until he lowers it.
			try {
				// guarded action
				if (flagsArgument[AliceBob3Root.Bob]) return false;
				// Alice: W → CS // {a2}; 
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(AliceBehavior.this.id, AliceBehavior.this.informalA2));
				// update local and referenced variables
				processConfiguration.state = AliceBehavior.CS;
				return true;
			} finally {
				// On the refused path the unchanged array is written back.
				AliceBehavior.this.flagsRef.set(aConfiguration, flagsArgument);
			}
		}
	};

	
	@SuppressWarnings("serial")
	private final Transition transitionCSToI = new Transition(this.id) {

		@Override
		public void updateModifiedBehaviors(Configuration aConfiguration,
				ExplorationContext anExplorationContext, boolean[] modifiedBehaviors) {
			// The flag lowering in the action swaps in a new array, so the owner is marked as
			// modified.
			modifiedBehaviors[AliceBehavior.this.flagsRef.ownerId] = true;
		}

		@Override
		public boolean guard(Configuration aConfiguration, ExplorationContext anExplorationContext) {
			AliceConfiguration processConfiguration = (AliceConfiguration) aConfiguration.behaviorConfigurations[AliceBehavior.this.id];
			if (processConfiguration.state != AliceBehavior.CS) return false;
			return true;
		}

		@Override
		public boolean action(ExplorationContext anExplorationContext,
				List<AtomicAction> outputActions, Configuration aConfiguration) {
			AliceConfiguration processConfiguration = (AliceConfiguration) aConfiguration.behaviorConfigurations[AliceBehavior.this.id];
			boolean[] flagsArgument = AliceBehavior.this.flagsRef.get(aConfiguration);
			// Two informal actions surround the flag update, so the output list gets "dog in yard"
			// first and {a3} after Alice's flag goes DOWN.
			try {
				// Alice: CS → I // dog in yard; {a3}; 
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(AliceBehavior.this.id, AliceBehavior.this.informalDogInYard));
				// update referenced arguments
				boolean copy[] = new boolean[2];
				for (int i = 0; i < flagsArgument.length; i++)
					copy[i] = flagsArgument[i];
				flagsArgument = copy;
				// Lowering Alice's flag is what lets Bob leave R, since his R to CS action refuses
				// while this entry is UP.
				flagsArgument[AliceBob3Root.Alice] = AliceBob3Root.DOWN;
				// record action : Informal / Rdv / Rendezvous
				outputActions.add(new InformalAction(AliceBehavior.this.id, AliceBehavior.this.informalA3));
				// update local and referenced variables
				processConfiguration.state = AliceBehavior.I;
				return true;
			} finally {
				AliceBehavior.this.flagsRef.set(aConfiguration, flagsArgument);
			}
		}
	};

	
	/**
	 * Must stay below the three transition fields: field initializers run in textual order, and
	 * declaring this array earlier would fill it with nulls.
	 */
	private final Transition[] transitions = new Transition[]{
		this.transitionIToW,
		this.transitionWToCS,
		this.transitionCSToI			
	};

	@Override
	public Transition[] getTransitions(Configuration configuration) {
		// The same array is returned for every configuration; the guards decide which transitions
		// apply.
		return this.transitions;
	}

	@Override
	public BehaviorConfiguration createInitialConfiguration(
			Configuration rootConfiguration) {
		// rootConfiguration is not used; every run starts in state I.
		AliceConfiguration processConfiguration = new AliceConfiguration();
		processConfiguration.state = AliceBehavior.I; // initialize state
		return processConfiguration;
	}

	@Override
	public String toStringConfiguration(
			BehaviorConfiguration processConfiguration) {
		// Renders e.g. "proc: 'Alice' [@W,\n]"; a state outside 1 to 3 matches no case and no
		// state tag is printed.
		AliceConfiguration aliceConfiguration = (AliceConfiguration) processConfiguration;
		StringBuilder builder = new StringBuilder();
		builder.append("proc: ");
		builder.append("'");
		builder.append(name);
		builder.append("' [");
		switch (aliceConfiguration.state) {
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
	public String toDotStringConfiguration(
			BehaviorConfiguration processConfiguration) {
		// Single-line form for dot output, e.g. "'Alice' [@CS,]", without the "proc: " prefix or
		// the newline.
		AliceConfiguration aliceConfiguration = (AliceConfiguration) processConfiguration;
		StringBuilder builder = new StringBuilder();
		builder.append("'");
		builder.append(this.name);
		builder.append("' [");
		switch (aliceConfiguration.state) {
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
	public BehaviorConfiguration readConfiguration(Boost serializer) {
		// Reads exactly the one short that writeConfiguration writes; both sides must change
		// together if fields are added.
		AliceConfiguration configuration = new AliceConfiguration();
		configuration.state = serializer.readShort();
		return configuration;
	}

	@Override
	public void writeConfiguration(Boost serializer,
			BehaviorConfiguration behaviorConfiguration) {
		AliceConfiguration configuration = (AliceConfiguration) behaviorConfiguration;
		serializer.writeShort(configuration.state);
	}
}
