/*
 * Stores Bob's entire per-configuration state as one short. Copying, equals and hashCode use only
 * that field, so configurations with equal states match in hash-based collections.
 */
package mellabex;

import obp.explorer.runtime.BehaviorConfiguration;

public class BobConfiguration extends BehaviorConfiguration
{
	public short state;
	
	public BobConfiguration() { }
	
	public BobConfiguration(BobConfiguration configuration)
	{
		state = configuration.state;
	}
	
	@Override
	public BehaviorConfiguration createCopy()
	{
		return new BobConfiguration(this);
	}

	// In case of using this as a key in a HashMap
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof BobConfiguration)
		{
			BobConfiguration bConfiguration = (BobConfiguration)obj;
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
		// For state 1 this gives 17 * 37 + 1 = 630.
		result = result * prime + state;
		return result;
	}
}
