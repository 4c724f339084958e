/*
 * Keeps a small byte array of per-check bit flags and persists the whole array as Base64 through
 * HashedPreferences. The constructor reads the stored value under a fixed encoded key, or starts
 * from two zero bytes when that key is absent. setFlag sets or clears one bit, chosen by a
 * CheckType's index and bit, and then saves the array.
 */
package app.integrity;

import android.util.Base64;

import strings.StringDecoder;

import java.util.Objects;

// Keeps one bit per check and persists the whole bitmask as Base64.
public final class BitmaskStore {
    public final byte[] flags;
    public final HashedPreferences store;

    public BitmaskStore(HashedPreferences hashedPreferences) {
        this.store = hashedPreferences;
        // A stored array shorter than a CheckType's index makes setFlag throw
        // ArrayIndexOutOfBoundsException. The fresh default has exactly two bytes.
        this.flags = !hashedPreferences.contains(StringDecoder.decode(StringDecoder.fromHex("7536E70DF5"))) ? new byte[2] : Base64.decode(hashedPreferences.getPreferenceValue(StringDecoder.decode(StringDecoder.fromHex("7536E70DF5"))), Base64.NO_WRAP);
    }

    public final void setFlag(CheckType checkType, boolean enabled) {
        int index = checkType.index;
        int bit = checkType.bit;
        if (enabled) {
            byte[] bytes = this.flags;
            // OR sets only the chosen bit. For example, bit 3 on a byte of 0x01 gives 0x09.
            bytes[index] = (byte) ((1 << bit) | bytes[index]);
        } else {
            byte[] bytes = this.flags;
            // AND with the inverted mask clears only that bit. For example, bit 3 on 0x09 leaves
            // 0x01.
            bytes[index] = (byte) (bytes[index] & (~(1 << bit)));
        }
        HashedPreferences hashedPreferences = this.store;
        byte[] currentFlags = this.flags;
        Objects.requireNonNull(hashedPreferences);
        // Every change rewrites the full array under the same key, so the stored value tracks
        // flags after each call.
        hashedPreferences.putValue(StringDecoder.decode(StringDecoder.fromHex("7536E70DF5")), Base64.encodeToString(currentFlags, Base64.NO_WRAP));
    }
}
