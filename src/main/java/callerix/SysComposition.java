package callerix;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Composition;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Channel;

public class SysComposition extends Composition {

	// components
	private final Component[] components;

	// port-to-port connectors
	private final Channel[] channels;

	public SysComposition(SymbolsTable symbolsTable) {
		// create the sys behavior; its flags reference is passed to the other behaviors
		SysBehavior sys = new SysBehavior(symbolsTable);
		sys.createInitialConfiguration(null);
		// no channels
		this.channels = new Channel[0];

		// sys is created before Alice and Bob because their constructors take its flags reference.
		// Each receives its own reference object with the same owner.
		this.components = new Component[]{
			sys,
			new AliceBehavior(symbolsTable, sys.getFlagsRef())
			,
			new BobBehavior(symbolsTable, sys.getFlagsRef())
		};

	}

	@Override
	public Component[] getComponents() {
		return this.components;
	}

	@Override
	public Channel[] getChannels() {
		return this.channels;
	}
}
