/*
 * Serves as the program entry for the flag-based model. On the first getRoot call it registers the
 * informal names {a1} to {a3} and {b1} to {b4}, then builds one SysComposition that later calls
 * reuse. It also defines the shared constants: Alice and Bob are indices into the flags array, and
 * UP and DOWN are the values each slot holds.
 */
package ralmelia;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Program;
import obp.explorer.runtime.SymbolsTable;

public class AliceBob2Root implements Program
{
	private Component root;
	
	public Map<String, String> getMetaInformations() { return Collections.emptyMap(); }
	
	private Map<String, Integer> ioQueueSizeMap;
	@Override
	public int getIoQueueSize(String ioQueue)
	{
		// The map starts empty on first use, so an unknown queue name ends in
		// IllegalArgumentException.
		if(ioQueueSizeMap == null) ioQueueSizeMap = new HashMap<String, Integer>();
		Integer ioQueueSizeInteger = ioQueueSizeMap.get(ioQueue);
		if(ioQueueSizeInteger == null) throw new IllegalArgumentException(new StringBuilder("Queue named '").append(ioQueue).append("' doesn't exists.").toString());
		return ioQueueSizeInteger.intValue();
	}
	
	@Override
	public void unloadExternalLibrary() { }

	/**
	 * Slot indices into the two-element flags array that AliceBehavior copies and tests; they must
	 * stay within 0..1.
	 */
	public static final int Alice = 0;
	public static final int Bob   = 1;
	
	/**
	 * A raised flag is stored as true and a lowered one as false.
	 */
	public static final boolean UP   = true;
	public static final boolean DOWN = false;

	@Override
	public Component getRoot(SymbolsTable symbols)
	{
		// The names must exist before SysComposition is built, because behavior constructors look
		// them up; the symbols argument matters only on the first call.
		if(root == null)
		{
			symbols.newInformalId("{a1}");
			symbols.newInformalId("{a2}");
			symbols.newInformalId("{a3}");
			symbols.newInformalId("{b1}");
			symbols.newInformalId("{b4}");
			symbols.newInformalId("{b2}");
			symbols.newInformalId("{b3}");
			
			root = new SysComposition(symbols);
		}
		return root;
	}

}
