/*
 * Holds Alice's per-configuration data, a single short state. createCopy builds an independent
 * copy through the copy constructor, and equals and hashCode look only at that state.
 */
package callerix;

import obp.explorer.runtime.BehaviorConfiguration;

public class AliceConfiguration extends BehaviorConfiguration {

	// behavior attributs
	public short state;

	public AliceConfiguration() {
		super();
	}

	public AliceConfiguration(AliceConfiguration origin) {
		super();
		this.state = origin.state;
	}

	@Override
	public BehaviorConfiguration createCopy() {
		return new AliceConfiguration(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AliceConfiguration) {
			AliceConfiguration other = (AliceConfiguration) obj;
			if (this.state != other.state)
				return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// Computes 17 * 37 + state, so state W (2) hashes to 631.
		result = 37 * result + this.state;
		return result;
	}
}
