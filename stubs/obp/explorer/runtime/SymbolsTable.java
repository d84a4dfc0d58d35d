// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package obp.explorer.runtime;

import java.util.ArrayList;
import java.util.List;

public class SymbolsTable
{
	// Informal action names, indexed by their id
	private final List<String> informals = new ArrayList<String>();

	public short newInformalId(String informal)
	{
		informals.add(informal);
		return (short)(informals.size() - 1);
	}

	public short getInformalId(String informal)
	{
		int informalId = informals.indexOf(informal);
		if(informalId < 0) throw new IllegalArgumentException("Informal action '" + informal + "' doesn't exist.");
		return (short)informalId;
	}

	public String getInformalName(short informalId) { return informals.get(informalId); }
}
