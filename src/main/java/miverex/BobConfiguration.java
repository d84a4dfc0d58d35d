/*
 * Stores Bob's control state as one short, with copying, equality and hashing all based on that
 * value.
 */
package miverex;

import obp.explorer.runtime.BehaviorConfiguration;

public class BobConfiguration extends BehaviorConfiguration {
	
	public short state;

	public BobConfiguration(){

	}
	
	
	public BobConfiguration(BobConfiguration config){

		this.state = config.state;
		
	}

	
	public BehaviorConfiguration createCopy(){
		return new BobConfiguration(this);
	}

	public boolean equals(Object conf){
			
		if(!(conf instanceof BobConfiguration))
			return false;		
		
		BobConfiguration eqConf = (BobConfiguration)conf;

		
		if(state != eqConf.state)
			return false;
		

		return true;

	}
	
	public int hashCode(){

		int res=17;

		// Yields 629 plus the state, so CS (3) hashes to 632.
		res = 37 * res + state;

		return res;

	}

}
