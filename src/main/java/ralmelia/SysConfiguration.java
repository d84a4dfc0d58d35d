/*
 * Holds the sys behavior's two flags; copies get their own array, and equals and hashCode compare
 * the array contents rather than the reference.
 */
package ralmelia;

import java.util.Arrays;

import obp.explorer.runtime.BehaviorConfiguration;

public class SysConfiguration extends BehaviorConfiguration
{
	/*
	 * Fields 
	 */
	
	public boolean[] flags;
	
	
	public SysConfiguration()
	{
			// initial flags
					flags = new boolean[] {
						 
						false,
						 
						false
						
					};
	}
	
	/*
	 * constructors
	 */
	public SysConfiguration(
		SysConfiguration bcc
	)
	{
		
		// A fresh array, so writes to the copy never reach the source configuration.
		flags = new boolean[2];
		for(int i = 0; i < bcc.flags.length; i++)
			flags[i] = bcc.flags[i];		
		
	}
	

	@Override
	public BehaviorConfiguration createCopy() 
	{
		return new SysConfiguration(this);
	}
	
	@Override public boolean equals(Object o)
	{
		if (o instanceof SysConfiguration)
		{
			SysConfiguration lo = (SysConfiguration)o;
			
			
					// Element-by-element comparison, so separately allocated arrays with equal
					// values count as the same state.
					if (!Arrays.equals(flags, lo.flags))
						return false;
					
			
			return true;
		}
		
		return false;
	}
	
	@Override 
	public int hashCode() {
		int result = 17;
		
		result = 37 * result + Arrays.hashCode(flags);
		
		return result;
	}
}
