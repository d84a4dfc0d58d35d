/*
 * Wires one SysBehavior together with an AliceBehavior and a BobBehavior into a composition that
 * has no channels, building both of the latter with the references returned by sys.getFlagsRef()
 * and sys.getTurnRef().
 */
package miverex;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Composition;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Channel;

public class SysComposition extends Composition {
    private final Component[] components;
    private final Channel[] channels;
    public SysComposition(SymbolsTable table) {
        SysBehavior sys = new SysBehavior(table);
        // Runs before the getFlagsRef and getTurnRef calls below, so those calls happen only after
        // the initial configuration has been created.
        sys.createInitialConfiguration(null);
        channels = new Channel[0];
        components = new Component[] { sys,
            new AliceBehavior(table, sys.getFlagsRef(), sys.getTurnRef()),
            new BobBehavior(table, sys.getFlagsRef(), sys.getTurnRef()) };
    }
    @Override
    public Component[] getComponents() {
        return components;
    }
    @Override
    public Channel[] getChannels() {
        return channels;
    }
}
