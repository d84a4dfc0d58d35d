/*
 * Holds Alice's whole per-configuration state, a single state short. Copying, equality and hashing
 * all depend on that value alone, so two configurations with the same state are interchangeable as
 * map keys.
 */
package mellabex;

import obp.explorer.runtime.BehaviorConfiguration;

public class AliceConfiguration extends BehaviorConfiguration
{
	public short state;
	
	public AliceConfiguration() { }
	
	public AliceConfiguration(AliceConfiguration configuration)
	{
		state = configuration.state;
	}
	
	@Override
	public BehaviorConfiguration createCopy()
	{
		return new AliceConfiguration(this);
	}

	// In case of using this as a key in a HashMap
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof AliceConfiguration)
		{
			AliceConfiguration bConfiguration = (AliceConfiguration)obj;
			if(state != bConfiguration.state) return false;
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 37;
		int result = 17;
		// For state 2 this gives 17 * 37 + 2 = 631; equal states always give equal hashes.
		result = result * prime + state;
		return result;
	}
}
