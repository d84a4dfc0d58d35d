package ralmelia;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Composition;
import obp.explorer.runtime.SymbolsTable;
import obp.explorer.runtime.core.Channel;

public class SysComposition extends Composition
{	
	// components 
	private final Component[] components;
	
	// channels between components 
	private final Channel[] channels;
	
	public SysComposition(SymbolsTable symbolsTable) 
	{
		// sys
		SysBehavior sysBehavior = 
			new SysBehavior(
				symbolsTable
			); 
		// compute the initial state of sys behavior (result unused)
		sysBehavior.createInitialConfiguration(null);
		
		
		// set behaviors as components
		channels = new Channel[] {
		};
		// Alice and Bob get separate reference objects from getFlagsRef. Both point at the sys
		// configuration, so they see and replace the same flags array.
		components = new Component[] {
			// sys 
			sysBehavior,
			// Alice 
			new AliceBehavior(
				symbolsTable,
				sysBehavior.getFlagsRef()),
			// Bob 
			new BobBehavior(
				symbolsTable,
				sysBehavior.getFlagsRef())
		};
		
	}
	
	/*
	 * Define components
	 */
	@Override
	public Component[] getComponents() 
	{
		return components;
	}
	
	/*
	 * Define channels and their capacities
	 */
	@Override
	public Channel[] getChannels() 
	{
		return channels;
	}
	
}
