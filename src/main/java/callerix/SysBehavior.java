/*
 * Holds the flags array that Alice and Bob share. It has no transitions of its own, and
 * getFlagsRef hands out accessors that read and replace the flags field of the SysConfiguration
 * stored at this behavior's id. Its printers and serializer cover that array only, writing one
 * boolean per entry and reading back exactly two.
 */
package callerix;

import java.util.Arrays;

import obp.explorer.runtime.BehaviorConfiguration;
import obp.explorer.runtime.Configuration;
import obp.explorer.runtime.ProcessBehavior;
import obp.explorer.runtime.ReferencedArgument;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Transition;

import org.xid.basics.serializer.Boost;

public class SysBehavior extends ProcessBehavior {

	/**
	 * Own counter, separate from those of AliceBehavior and BobBehavior.
	 */
	static private short idSeed = 1;

	public SysBehavior(SymbolsTable symbolsTable) {
		super("sys", idSeed++, symbolsTable);	
	}

	// get Attributs
	public ReferencedArgument<boolean[]> getFlagsRef() {
		// Builds a new accessor on each call; each carries this behavior's id as ownerId, which
		// get and set use to find the SysConfiguration and which the Alice and Bob transitions
		// mark as modified.
		return new ReferencedArgument<boolean[]>(this.id) {

			@Override
			public boolean[] get(Configuration aConfiguration) {
				return ((SysConfiguration) aConfiguration.behaviorConfigurations[this.ownerId]).flags;
			}

			// Replaces the array reference rather than copying into it, which is why the Alice and
			// Bob actions pass in a fresh copy when they change a flag.
			@Override
			public void set(Configuration aConfiguration, boolean[] anArgument) {
				((SysConfiguration) aConfiguration.behaviorConfigurations[this.ownerId]).flags = anArgument;
			}

			public Class<boolean[]> getArgumentType() {
				return boolean[].class;
			}
		};
	}
	// transitions

	private final Transition[] transitions = new Transition[]{			
	};

	/**
	 * Empty array: this behavior never moves by itself.
	 */
	@Override
	public Transition[] getTransitions(Configuration configuration) {
		return this.transitions;
	}

	@Override
	public BehaviorConfiguration createInitialConfiguration(
			Configuration rootConfiguration) {
		return new SysConfiguration();
	}

	@Override
	public String toStringConfiguration(
			BehaviorConfiguration componentConfiguration) {
		// Renders e.g. "component: 'sys' [\n\t- flags=[true, false]\n]"; Arrays.toString prints
		// "null" for a null array.
		SysConfiguration configuration = (SysConfiguration) componentConfiguration;
		StringBuilder builder = new StringBuilder();
		builder.append("component: ");
		builder.append("'");
		builder.append(name);
		builder.append("' [");
		builder.append("\n\t- flags=");
		builder.append(Arrays.toString(configuration.flags));
		builder.append("\n]");		
		return builder.toString();
	}

	@Override
	public String toDotStringConfiguration(
			BehaviorConfiguration componentConfiguration) {
		SysConfiguration configuration = (SysConfiguration) componentConfiguration;
		StringBuilder builder = new StringBuilder();
		builder.append("'");
		builder.append(name);
		builder.append("' [");
		builder.append(" flags=");
		builder.append(Arrays.toString(configuration.flags));
		builder.append("]");
		return builder.toString();
	}
	@Override
	public BehaviorConfiguration readConfiguration(Boost serializer) {
		SysConfiguration configuration = new SysConfiguration();
		// Always reads two booleans, matching the two entries writeConfiguration emits for a
		// two-entry array.
		configuration.flags = new boolean[2];
		for (int idx = 0; idx < configuration.flags.length; idx++)
			configuration.flags[idx] = serializer.readBoolean();
		return configuration;
	}

	@Override
	public void writeConfiguration(Boost serializer,
			BehaviorConfiguration behaviorConfiguration) {
		SysConfiguration configuration = (SysConfiguration) behaviorConfiguration;
		// Writes flags.length booleans in index order, Alice's entry first.
		for (int idx = 0; idx < configuration.flags.length; idx++)
			serializer.writeBoolean(configuration.flags[idx]);
	}
}
