package ralmelia;

import obp.explorer.runtime.BehaviorConfiguration;

/**
 * Holds only Bob's current state id.
 */
public class BobConfiguration extends BehaviorConfiguration
{
	/*
	 * Fields 
	 */
	
	public short state;
	
	/*
	 * constructors
	 */
	public BobConfiguration() { }
	
	
	public BobConfiguration(
		BobConfiguration bc
	) {
		this.state = bc.state;
		
	}


	@Override
	public BehaviorConfiguration createCopy() 
	{
		return new BobConfiguration(this);
	}
	
	/**
	 * Override equals method to take into account only values 
	 * that makes such states different
	 */
	@Override public boolean equals(Object o)
	{
		// Equal exactly when the states match. hashCode uses the same field; for example, state 2
		// gives 37*17+2 = 631.
		if (o instanceof BobConfiguration)
		{
			BobConfiguration lo = (BobConfiguration)o;
			
			if (this.state != lo.state)
				return false;
			
			return true;
		}
		
		return false;
	}
	
	@Override 
	public int hashCode() {
		int result = 17;
		result = 37 * result + this.state;
		
		return result;
	}
}
