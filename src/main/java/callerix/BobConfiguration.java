/*
 * Holds Bob's per-configuration data, a single short state, with a copy constructor behind
 * createCopy and equality and hashing on that state alone, so configurations in the same state
 * compare equal.
 */
package callerix;

import obp.explorer.runtime.BehaviorConfiguration;

public class BobConfiguration extends BehaviorConfiguration {

	// behavior attributs
	public short state;

	public BobConfiguration() {
		super();
	}

	public BobConfiguration(BobConfiguration origin) {
		super();
		this.state = origin.state;
	}

	@Override
	public BehaviorConfiguration createCopy() {
		return new BobConfiguration(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BobConfiguration) {
			BobConfiguration other = (BobConfiguration) obj;
			if (this.state != other.state)
				return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// Computes 17 * 37 + state, so R (3) hashes to 632.
		result = 37 * result + this.state;
		return result;
	}
}
