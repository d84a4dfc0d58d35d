// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

import java.util.Map;

public interface Program
{
	Map<String, String> getMetaInformations();

	int getIoQueueSize(String ioQueue);

	void unloadExternalLibrary();

	Component getRoot(SymbolsTable symbols);
}
