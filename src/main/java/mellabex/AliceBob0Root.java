/*
 * Serves as the program entry for the Alice and Bob model. On the first getRoot call it registers
 * the four informal names {a1}, {a2}, {b1} and {b2} and builds one SysComposition. Later calls
 * return that same root.
 */
package mellabex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Program;
import obp.explorer.runtime.SymbolsTable;

public class AliceBob0Root implements Program
{
	private Component root;
	
	public Map<String, String> getMetaInformations() { return Collections.emptyMap(); }
	
	private Map<String, Integer> ioQueueSizeMap;
	@Override
	public int getIoQueueSize(String ioQueue)
	{
		// The map is created empty on first use, so a queue name without an entry ends in
		// IllegalArgumentException.
		if(ioQueueSizeMap == null) ioQueueSizeMap = new HashMap<String, Integer>();
		Integer ioQueueSizeInteger = ioQueueSizeMap.get(ioQueue);
		if(ioQueueSizeInteger == null) throw new IllegalArgumentException(new StringBuilder("Queue named '").append(ioQueue).append("' doesn't exists.").toString());
		return ioQueueSizeInteger.intValue();
	}
	
	@Override
	public void unloadExternalLibrary() { }

	@Override
	public Component getRoot(SymbolsTable symbols)
	{
		// The names are registered before SysComposition is built, because the behavior
		// constructors look them up with getInformalId. The symbols argument is only used on the
		// first call.
		if(root == null)
		{
			symbols.newInformalId("{a1}");
			symbols.newInformalId("{a2}");
			symbols.newInformalId("{b1}");
			symbols.newInformalId("{b2}");
			
			root = new SysComposition(symbols);
		}
		return root;
	}

}
