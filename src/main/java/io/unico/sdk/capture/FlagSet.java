/*
 * Holds seven boolean flags: the first six are fixed at construction, and the seventh can be
 * changed later through setSeventh. setSeventh packs the instance and the new value into an array
 * and passes it through dispatchSetSeventh to applySeventh. equals compares all seven fields, and
 * hashCode folds them into a 31-based polynomial, so equal flag sets get equal hashes. toString
 * interleaves labels from decodeString with the field values. decodeString builds its text by
 * calling helper methods found by reflection and kept in ReflectionCache.methodCache. Many methods
 * also move the static counter fields, which every instance shares without synchronization.
 */
package io.unico.sdk.capture;

import strings.TextJoiner;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlagSet {
    /**
     * decodeName reads this table as a run of byte deltas; it is set by initDecodeTable, which the
     * static initializer calls.
     */
    private static byte[] decodeTable;
    private static int decodeTableLength;
    /**
     * Counter pair moved only inside decodeString; each step stores its sum modulo 128 into the
     * other field of the pair.
     */
    private static int decodeCounter;
    private static int decodeCounterNext;
    /**
     * Counter pair kept modulo 128 and advanced by fixed steps in the accessors, equals, hashCode,
     * toString and applySeventh; in several methods their parity picks the branch taken.
     */
    private static int stateCounter;
    private static int stateCounterNext;
    /**
     * Passed, XORed with a constant, to DecodeState.decode, and passed unchanged as the third
     * argument of the per-character reflective call in decodeString.
     */
    private static long decodeSeed;
    private final boolean first;
    private final boolean second;
    private final boolean third;
    private final boolean fourth;
    private final boolean fifth;
    private final boolean sixth;
    /**
     * The only non-final flag; because applySeventh writes it, the results of equals and hashCode
     * for an instance change after setSeventh.
     */
    private boolean seventh;

    static {
        // The table must exist before any decodeName call; the counters then start at 0 and 1.
        initDecodeTable();
        decodeCounter = 0;
        decodeCounterNext = 1;
        stateCounter = 0;
        stateCounterNext = 1;
        decodeSeed = 7829341399138579121L;
    }

    /**
     * Stores each argument in the field of the same name; every value is a plain boolean, so there
     * is nothing to validate.
     */
    public FlagSet(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth, boolean seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    // Decodes an obfuscated string into out[0], resolving the decoder methods reflectively
    private static void decodeString(String encoded, int key, Object[] out) {
        // Turns the input into a char array and runs DecodeState.decode on it with the key. It
        // then rewrites every char from index 4 onward through a reflectively found method that
        // takes three longs. The text after the first four chars is returned in out[0].
        try {
            int counter = decodeCounterNext + 111;
            decodeCounter = counter % 128;
            Object source;
            if (counter % 2 != 0) {
                try {
                    int trap = 36 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (encoded != null) {
                    source = encoded.toCharArray();
                } else {
                    source = encoded;
                }
            } else if ((encoded != null ? 0 : 1) == 0) {
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            DecodeState state = new DecodeState();
            // The first four chars of the decoded array act as a repeating mask (index % 4) and
            // are left out of the final string.
            char[] decoded = DecodeState.decode(FlagSet.decodeSeed ^ 0xc6df1a4dd63d7407L, chars, key);
            // Rewriting starts after the four mask chars.
            state.index = 4;
            Throwable error;
            while (true) {
                int index = state.index;
                // The loop ends once state.index passes the last char; state.index changes only
                // through the second reflective call, so the loop depends on that call to advance
                // it.
                if ((index < decoded.length ? 81 : 24) != 81) {
                    // For a decoded array of length 10, this yields the 6 chars at indexes 4 to 9.
                    String result = new String(decoded, 4, decoded.length - 4);
                    int next = decodeCounter + 23;
                    decodeCounterNext = next % 128;
                    int parity = next % 2;
                    out[0] = result;
                    return;
                }
                int position = state.position = index - 4;
                // XORs the current char with one of the four mask chars; for example, index 6 uses
                // decoded[2].
                long value = decoded[index] ^ decoded[index % 4];
                long positionValue = position;
                long seed = FlagSet.decodeSeed;
                Map methodCache;
                char charValue;
                try {
                    Object[] callArgs = new Object[3];
                    callArgs[2] = seed;
                    callArgs[1] = positionValue;
                    callArgs[0] = value;
                    // Methods found by reflection are cached under an integer key, so later calls
                    // skip both the class lookup and the name lookup.
                    methodCache = ReflectionCache.methodCache;
                    Object method = methodCache.get(-1754741379);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // The class comes from ReflectionCache.loadClass and the method name from
                        // decodeName; the method must be static and take three long parameters.
                        Class type = (Class) ReflectionCache.loadClass(45 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                720 - View.resolveSize(0, 0), (char) KeyEvent.getDeadChar(0, 0));
                        byte one = (byte) 1;
                        byte zero = (byte) (one - 1);
                        Object[] nameOut = new Object[1];
                        // With a lengthSeed of 0, decodeName produces a one-character name.
                        decodeName(one, zero, (byte) zero, nameOut);
                        String methodName = (String) nameOut[0];
                        Class[] parameterTypes = new Class[3];
                        Class<Long> longType = long.class;
                        parameterTypes[0] = longType;
                        parameterTypes[1] = longType;
                        parameterTypes[2] = longType;
                        method = type.getMethod(methodName, parameterTypes);
                        methodCache.put(-1754741379, method);
                    }
                    // Any failure here, including an exception thrown by the invoked method,
                    // leaves the loop and is rethrown after it.
                    charValue = (Character) ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                // Writes the result back in place; only indexes from 4 on are rewritten, so the
                // mask chars at 0 to 3 stay intact for later iterations.
                decoded[index] = charValue;
                try {
                    Object[] callArgs = new Object[2];
                    callArgs[1] = state;
                    // The same DecodeState is passed as both arguments.
                    callArgs[0] = state;
                    Object method = methodCache.get(1104599672);
                    if (method == null) {
                        // The first argument is 28, because (priority + 20) >> 6 is 0 for every
                        // thread priority from -20 to 19.
                        Class type = (Class) ReflectionCache.loadClass(28 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 2277, (char) Color.red(0));
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        Object[] nameOut = new Object[1];
                        decodeName(zero, zeroCopy, (byte) zeroCopy, nameOut);
                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                        methodCache.put(1104599672, method);
                    }
                    ((Method) method).invoke(null, callArgs);
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            // Method.invoke wraps failures of the invoked method in InvocationTargetException, so
            // the underlying cause is thrown when there is one.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, escape without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * key, inverseKey and identity are ignored; args must hold the FlagSet at index 0 and a
     * Boolean at index 1, which is how setSeventh builds it.
     */
    public static Object dispatchSetSeventh(Object[] args, int key, int inverseKey, int identity) {
        return applySeventh(args);
    }

    public final boolean isSecond() {
        // With stateCounter at 0, counter is 83 (odd), so second is returned and stateCounter
        // becomes (83 + 95) % 128 = 50.
        int counter = stateCounter + 83;
        int next = counter % 128;
        stateCounterNext = next;
        if ((counter % 2 == 0 ? 0 : 1) != 0) {
            boolean second = this.second;
            next += 95;
            stateCounter = next % 128;
            int parity = next % 2;
            return second;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    @NotNull
    public String toString() {
        // Each label comes from decodeString with a key derived from a platform call, and is
        // interned before its field value is appended.
        StringBuilder builder = new StringBuilder();
        float length = PointF.length(0.0F, 0.0F);
        // Maps the sign of the float to -1, 0 or 1; PointF.length(0, 0) is 0, so this key is 0.
        int firstKey = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
        Object[] firstLabel = new Object[1];
        decodeString("",
                firstKey, firstLabel);
        StringBuilder withFirst = builder.append(((String) firstLabel[0]).intern()).append(first);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Maps the sign of the timeout to -1, 0 or 1 and subtracts that from 1.
        int secondKey = 1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        Object[] secondLabel = new Object[1];
        decodeString("",
                secondKey, secondLabel);
        StringBuilder withSecond = withFirst.append(((String) secondLabel[0]).intern()).append(second);
        int offsetBefore = TextUtils.getOffsetBefore("", 0);
        Object[] thirdLabel = new Object[1];
        decodeString("",
                offsetBefore, thirdLabel);
        StringBuilder withThird = withSecond.append(((String) thirdLabel[0]).intern()).append(third);
        int fourthKey = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        Object[] fourthLabel = new Object[1];
        decodeString("",
                fourthKey, fourthLabel);
        StringBuilder withFourth = withThird.append(((String) fourthLabel[0]).intern()).append(fourth);
        int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
        Object[] fifthLabel = new Object[1];
        decodeString("",
                resolveSizeAndState, fifthLabel);
        StringBuilder withFifth = withFourth.append(((String) fifthLabel[0]).intern()).append(fifth);
        // (priority + 20) >> 6 is 0 for any thread priority from -20 to 19, so this key is 0.
        int sixthKey = android.os.Process.getThreadPriority(0) + 20 >> 6;
        Object[] sixthLabel = new Object[1];
        decodeString("",
                sixthKey, sixthLabel);
        StringBuilder withSixth = withFifth.append(((String) sixthLabel[0]).intern()).append(sixth);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int seventhKey = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
        Object[] seventhLabel = new Object[1];
        decodeString("",
                seventhKey, seventhLabel);
        // The seventh value and the ')' char go through TextJoiner.join rather than a plain
        // append, and its result is the returned string.
        String result = TextJoiner.join(withSixth.append(((String) seventhLabel[0]).intern()), seventh, ')');
        int counter = stateCounter + 55;
        stateCounterNext = counter % 128;
        int parity = counter % 2;
        return result;
    }

    public final boolean isThird() {
        // With stateCounterNext at 1, counter is 68 (even), so third is returned and stateCounter
        // becomes 68.
        int counter = stateCounterNext + 67;
        stateCounter = counter % 128;
        boolean third;
        if ((counter % 2 != 0 ? 1 : 0) != 1) {
            third = this.third;
        } else {
            third = this.third;
            try {
                int trap = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return third;
    }

    public final void setSeventh(boolean value) {
        // The two key ints and the identity hash are passed along, but dispatchSetSeventh ignores
        // them; the field is actually set in applySeventh.
        dispatchSetSeventh(new Object[]{this, Boolean.valueOf(value)}, -1301177190, 1301177190,
                System.identityHashCode(this));
    }

    private static Object applySeventh(Object[] args) {
        FlagSet flags = (FlagSet) args[0];
        boolean booleanValue = (Boolean) args[1];
        int counter = stateCounterNext + 121;
        int next = counter % 128;
        stateCounter = next;
        int branch = counter % 2 != 0 ? 20 : 23;
        // The field is written before the parity check, so the new value is stored whichever
        // branch follows.
        flags.seventh = booleanValue;
        if (branch != 20) {
            next += 33;
            stateCounterNext = next % 128;
            int parity = next % 2;
            return null;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Builds a reflective member name from the decode table into out[0]
    private static void decodeName(byte valueSeed, byte lengthSeed, byte offsetSeed, Object[] out) {
        // Produces lengthSeed * 3 + 1 bytes. The first byte is 106 - 4 * valueSeed, and each later
        // byte adds the next table entry, starting at index 4 - 2 * offsetSeed.
        int value = 106 - valueSeed * 4;
        byte[] table = decodeTable;
        int tableIndex = 4 - offsetSeed * 2;
        // A lengthSeed of 0 gives 1 byte and a lengthSeed of 1 gives 4 bytes.
        int length = lengthSeed * 3 + 1;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int written;
        // When the table is null, the start value is shifted by the start index and the index
        // moves one step before the loop.
        if (table == null) {
            int step = tableIndex;
            tableIndex++;
            value += step;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            bytes[written] = (byte) value;
            int nextWritten = written + 1;
            if (written == last) {
                // The hibyte form of the String constructor; with hibyte 0, each byte becomes the
                // char with the same low 8 bits.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[tableIndex];
            tableIndex++;
            value += delta;
            written = nextWritten;
        }
    }

    /**
     * Called from the static initializer; calling it again replaces the table.
     */
    public static void initDecodeTable() {
        decodeTable = new byte[]{};
        decodeTableLength = 40;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares all seven fields in declaration order and returns false at the first mismatch;
        // null and non-FlagSet arguments fall through to false.
        int counter = FlagSet.stateCounterNext;
        int sum = counter + 7;
        int next = sum % 128;
        stateCounter = next;
        int parity = sum % 2;
        if (this == o) {
            return true;
        }
        if ((!(o instanceof FlagSet) ? 0 : 1) != 0) {
            FlagSet other = (FlagSet) o;
            if (first != other.first) {
                return false;
            }
            // This test is true only when second matches; a mismatch returns false.
            if ((second != other.second ? 29 : 88) != 29) {
                if (third != other.third) {
                    return false;
                }
                if (fourth != other.fourth) {
                    return false;
                }
                if (fifth != other.fifth) {
                    return false;
                }
                // Returns false exactly when sixth differs.
                if ((sixth != other.sixth ? 25 : 32) != 32) {
                    return false;
                }
                if (seventh != other.seventh) {
                    next += 115;
                    FlagSet.stateCounterNext = next % 128;
                    int mismatchParity = next % 2;
                    return false;
                }
                next += 69;
                FlagSet.stateCounterNext = next % 128;
                int matchParity = next % 2;
                return true;
            }
            return false;
        }
        counter += 55;
        stateCounter = counter % 128;
        int tailParity = counter % 2;
        return false;
    }

    public final boolean isFirst() {
        // With stateCounter at 0, counter is 89 (odd), so first is returned and stateCounterNext
        // becomes 89.
        int counter = stateCounter + 89;
        stateCounterNext = counter % 128;
        boolean first;
        if ((counter % 2 == 0 ? 0 : 1) != 0) {
            first = this.first;
        } else {
            first = this.first;
            try {
                int trap = 6 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return first;
    }

    @Override
    public int hashCode() {
        // Equivalent to the usual fold with multiplier 31 over the seven flags taken as 0 or 1;
        // the conditional blocks only move the shared counters. For example, with only first set
        // the result is 31^6 = 887503681, and with all flags false it is 0.
        int firstBit = this.first ? 1 : 0;
        int seventhTerm = 1;
        if ((firstBit != 0 ? 0 : 1) != 1) {
            int counter = stateCounterNext + 93;
            stateCounter = counter % 128;
            int parity = counter % 2;
            firstBit = 1;
        }
        int afterFirst = firstBit * 31;
        int secondBit = this.second ? 1 : 0;
        // The nested conditional always yields secondBit itself.
        int afterSecond = (afterFirst + ((secondBit != 0 ? 79 : 50) != 50 ? 1 : secondBit)) * 31;
        int thirdBit = this.third ? 1 : 0;
        if ((thirdBit != 0 ? 50 : 69) == 50) {
            int counter = stateCounter + 53;
            stateCounterNext = counter % 128;
            int parity = counter % 2;
            thirdBit = 1;
        }
        int afterThird = (afterSecond + thirdBit) * 31;
        int fourthBit = this.fourth ? 1 : 0;
        int afterFourth = (afterThird + (fourthBit != 0 ? 1 : fourthBit)) * 31;
        int fifthBit = this.fifth ? 1 : 0;
        int afterFifth = (afterFourth + (fifthBit != 0 ? 1 : fifthBit)) * 31;
        int sixthBit = this.sixth ? 1 : 0;
        int afterSixth = (afterFifth + (sixthBit != 0 ? 1 : sixthBit)) * 31;
        int seventhBit = this.seventh ? 1 : 0;
        if (seventhBit != 0) {
            int counter = stateCounterNext + 17;
            stateCounter = counter % 128;
            int parity = counter % 2;
        } else {
            seventhTerm = seventhBit;
        }
        return afterSixth + seventhTerm;
    }

    public final boolean isSeventh() {
        // With stateCounter at 0, sum is 67 (odd), so seventh is returned and stateCounterNext
        // ends at 57.
        int counter = FlagSet.stateCounter;
        int sum = counter + 67;
        stateCounterNext = sum % 128;
        if ((sum % 2 == 0 ? 1 : 0) != 1) {
            boolean seventh = this.seventh;
            counter += 57;
            stateCounterNext = counter % 128;
            int parity = counter % 2;
            return seventh;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final boolean isFourth() {
        // With stateCounter at 0, counter is 123 (odd), so fourth is returned.
        int counter = stateCounter + 123;
        stateCounterNext = counter % 128;
        if ((counter % 2 == 0 ? 10 : 65) != 10) {
            return fourth;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final boolean isFifth() {
        // With stateCounter at 0, counter is 77 (odd), so fifth is returned.
        int counter = stateCounter + 77;
        stateCounterNext = counter % 128;
        boolean fifth;
        if ((counter % 2 == 0 ? 1 : 0) != 1) {
            fifth = this.fifth;
        } else {
            fifth = this.fifth;
            try {
                int trap = 23 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return fifth;
    }

    public final boolean isSixth() {
        // stateCounterNext is written twice, and the second write (stateCounter + 23) is the one
        // that stays; with stateCounter at 0, next is 23 (odd), so sixth is returned.
        int counter = FlagSet.stateCounter;
        int sum = counter + 67;
        stateCounterNext = sum % 128;
        int parity = sum % 2;
        boolean sixth = this.sixth;
        int next = counter + 23;
        stateCounterNext = next % 128;
        if ((next % 2 == 0 ? 69 : 29) == 29) {
            return sixth;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The unchecked cast erases to Throwable, so checked exceptions propagate unchanged; the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
