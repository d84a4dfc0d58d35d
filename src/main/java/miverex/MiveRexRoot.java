/*
 * Supplies the explorer with the model's root component, registers the informal labels that the
 * process behaviors look up by name, and defines the process indices and flag values they share.
 */
package miverex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Program;
import obp.explorer.runtime.SymbolsTable;

public class MiveRexRoot implements Program{
	
	private Map<String, Integer> ioQueueSizeMap;
	


	public Map<String,String> getMetaInformations(){
		return Collections.emptyMap();
	}
	
	
	public int getIoQueueSize(String name){
		
		if(ioQueueSizeMap == null)
			ioQueueSizeMap = new HashMap<String,Integer>();
		
		Integer queueSize = ioQueueSizeMap.get(name);
		
		if(queueSize==null)
			throw new IllegalArgumentException("Queue named '" + name + "' doesn't exists.");
			
		
		return queueSize;
	}
	

	/**
	 * Alice and Bob are indices into the two-entry flags array and also the values stored in turn.
	 */
	public static final int Alice = 0;
	public static final int Bob = 1;
	

	/**
	 * A raised flag means the process wants to enter CS; DOWN means it does not.
	 */
	public static final boolean UP = true;
	public static final boolean DOWN = false;
	
	public void unloadExternalLibrary(){

	}
	
	private Component root;
	
	/**
	 * The root is built once and cached, so later calls return the same component and do not
	 * register the labels again.
	 */
	public Component getRoot(SymbolsTable table){
		
		if(root == null)
		{
			table.newInformalId("{a1}");
			table.newInformalId("{a2}");
			table.newInformalId("dog in yard");
			table.newInformalId("{a3}");
			table.newInformalId("{b1}");
			table.newInformalId("{b2}");
			table.newInformalId("{b3}");
			
			root = new SysComposition(table);
		}
		
		return root;
		
	}

	
	
}
