/*
 * Wraps a two-entry boolean flags array as one behavior's configuration, with copying, equality
 * and hashing all based on the array's contents.
 */
package callerix;

import java.util.Arrays;

import obp.explorer.runtime.BehaviorConfiguration;

public class SysConfiguration extends BehaviorConfiguration {
	
	public boolean[] flags = new boolean[2];

	public SysConfiguration(){

	}
	
	
	public SysConfiguration(SysConfiguration config){

		// Copies entry by entry into this object's own two-entry array, so the source must have at
		// most two flags.
		for(int i=0; i<config.flags.length; i++){
			flags[i] = config.flags[i];
		}
		
	}

	
	public BehaviorConfiguration createCopy(){
		return new SysConfiguration(this);
	}

	public boolean equals(Object conf){
			
		if(!(conf instanceof SysConfiguration))
			return false;		
		
		SysConfiguration eqConf = (SysConfiguration)conf;

		
		if(!Arrays.equals(flags, eqConf.flags))
			return false;
		

		return true;

	}
	
	public int hashCode(){

		int res=17;

		res = 37 * res + Arrays.hashCode(flags);

		return res;

	}

}
