/*
 * Stores Alice's control state as one short, with copying, equality and hashing all based on that
 * value.
 */
package miverex;

import obp.explorer.runtime.BehaviorConfiguration;

public class AliceConfiguration extends BehaviorConfiguration {
	
	public short state;

	public AliceConfiguration(){

	}
	
	
	public AliceConfiguration(AliceConfiguration config){

		this.state = config.state;
		
	}

	
	public BehaviorConfiguration createCopy(){
		return new AliceConfiguration(this);
	}

	public boolean equals(Object conf){
			
		if(!(conf instanceof AliceConfiguration))
			return false;		
		
		AliceConfiguration eqConf = (AliceConfiguration)conf;

		
		if(state != eqConf.state)
			return false;
		

		return true;

	}
	
	public int hashCode(){

		int res=17;

		// Yields 629 plus the state, so W (2) hashes to 631.
		res = 37 * res + state;

		return res;

	}

}
