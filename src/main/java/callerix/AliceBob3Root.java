/*
 * Entry point of the model. getRoot registers the ten informal action names in the symbols table,
 * then builds a SysComposition once and caches it for later calls. The constants give the
 * positions of Alice and Bob in the shared flags array and the boolean values of UP and DOWN. The
 * meta-information map is empty and no queue sizes are defined.
 */
package callerix;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import obp.explorer.runtime.Component;
import obp.explorer.runtime.Program;
import obp.explorer.runtime.SymbolsTable;

public class AliceBob3Root implements Program {

	private Map<String, Integer> ioQueueSizeMap;

	//public attributs
	public static final int Alice = 0;
	/**
	 * Alice (0) and Bob (1) are the two indices both behaviors use into the two-entry flags array.
	 */
	public static final int Bob = 1;
	/**
	 * UP and DOWN are plain true and false, so a flag reads UP exactly when its entry is true.
	 */
	public static final boolean UP = true;
	public static final boolean DOWN = false;

	// MetaInformations : constant declaration, ObservationMatrix configuration, explorer options, ...
	public Map<String, String> getMetaInformations() {
		return Collections.emptyMap();
	}

	/**
	 * The map is created empty on first use and nothing here fills it, so any queue name ends in
	 * IllegalArgumentException.
	 */
	public int getIoQueueSize(String aQueueName) {
		if (this.ioQueueSizeMap == null) {
			this.ioQueueSizeMap = new HashMap<String, Integer>();
		}
		Integer size = this.ioQueueSizeMap.get(aQueueName);
		if (size == null) {
			throw new IllegalArgumentException("Queue named '" + aQueueName + "' doesn't exists.");
		}
		return size;
	}

	// Components

	private Component root;

	public void unloadExternalLibrary() {
	}

	// Components getter 
	@Override
	public Component getRoot(SymbolsTable aSymbolsTable) {
		// create component if not created
		if (this.root == null) {
			// register informal action names
			aSymbolsTable.newInformalId("{a1}");
			// Registration has to come before the composition is built, because the Alice and Bob
			// constructors fetch these ids by name.
			aSymbolsTable.newInformalId("{a2}");
			aSymbolsTable.newInformalId("dog in yard");
			aSymbolsTable.newInformalId("{a3}");
			aSymbolsTable.newInformalId("{b1}");
			aSymbolsTable.newInformalId("{b4}");
			aSymbolsTable.newInformalId("{b2}");
			aSymbolsTable.newInformalId("{b5}");
			aSymbolsTable.newInformalId("cat in yard");
			aSymbolsTable.newInformalId("{b3}");
			// create components
			this.root = new SysComposition(aSymbolsTable);
		}
		// Later calls return the cached root; their symbols table argument is not used and nothing
		// is registered again.
		return this.root;
	}
}
