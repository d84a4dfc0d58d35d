/*
 * Holds a state of two boolean flags and a turn value, with value-based equals and hashCode, so
 * configurations with equal flags and turn compare equal and hash alike.
 */
package miverex;

import java.util.Arrays;

import obp.explorer.runtime.BehaviorConfiguration;

public class SysConfiguration extends BehaviorConfiguration {
    public boolean[] flags = new boolean[2];
    public int turn;
    public SysConfiguration() {
        // The flags start false by Java default.
        turn = MiveRexRoot.Alice;
    }
    public SysConfiguration(SysConfiguration configuration) {
        // Copies element by element into this object's own array, so later changes to either
        // configuration's flags leave the other unchanged.
        for (int i = 0; i < configuration.flags.length; ++i) {
            flags[i] = configuration.flags[i];
        }
        turn = configuration.turn;
    }
    public BehaviorConfiguration createCopy() {
        return new SysConfiguration(this);
    }
    @Override
    public boolean equals(Object object) {
        // Null or any other type yields false.
        if (object instanceof SysConfiguration) {
            SysConfiguration configuration = (SysConfiguration) object;
            if (!Arrays.equals(flags, configuration.flags)) {
                return false;
            } else if (turn != configuration.turn) {
                return false;
            }
            return true;
        }
        return false;
    }
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 37 + Arrays.hashCode(flags);
        hash = hash * 37 + turn;
        return hash;
    }
}
