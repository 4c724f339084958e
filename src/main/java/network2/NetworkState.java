/*
 * Immutable snapshot of four connectivity flags with value semantics. Two states are equal exactly
 * when all four flags match, and hashCode is derived from the same four flags.
 */
package network2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkState {
    public final boolean isConnected;

    public final boolean isValidated;

    public final boolean isMetered;

    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @NotNull
    @Override
    public String toString() {
        return "NetworkState(isConnected=" + isConnected + ", isValidated=" + isValidated + ", isMetered=" + isMetered + ", isNotRoaming=" + isNotRoaming + ')';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null, so equals(null) returns false without a separate
        // check.
        if (!(o instanceof NetworkState)) return false;
        NetworkState that = (NetworkState) o;
        if (isConnected != that.isConnected) return false;
        if (isValidated != that.isValidated) return false;
        if (isMetered != that.isMetered) return false;
        return isNotRoaming == that.isNotRoaming;
    }

    @Override
    public int hashCode() {
        // Each flag counts as 1 or 0 and is folded in with the usual 31 multiplier, so equal
        // states hash alike. With all four flags true the result is ((1*31+1)*31+1)*31+1 = 30784.
        int result = isConnected ? 1 : 0;
        result = 31 * result + (isValidated ? 1 : 0);
        result = 31 * result + (isMetered ? 1 : 0);
        result = 31 * result + (isNotRoaming ? 1 : 0);
        return result;
    }
}
