/*
 * Holds six immutable int components as a value key, with component-wise equality, a 31-multiplier
 * hash and a text form built from decoded label strings. The getters, hashCode, equals, toString
 * and thirdOf all advance two shared static counters, guardIndex and guardStep, modulo 128, and
 * several return paths depend on the parity of those counters. toString obtains each label through
 * decodeString, which resolves helper methods by reflection, caches them in
 * ReflectionCache.methodCache, and applies a pairwise table substitution followed by an XOR. The
 * static initializer runs initData before anything else, so encodedData is in place before
 * decodeName reads it.
 */
package io.unico.sdk.capture;

import textBuilder.IntMath;

import app.log.StringUtils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * Instances have no setters, so a key's six values never change after construction and stay
 * consistent with hashCode and equals.
 */
public final class SixPartKey {

    private final int first;
    private final int second;
    private final int third;
    private final int fourth;
    private final int fifth;
    private final int sixth;

    public SixPartKey(int first, int second, int third, int fourth, int fifth, int sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Derives guardStep from guardIndex + 103 and then guardIndex from that result + 47, each
     * reduced modulo 128. For example, with guardIndex 0: step 103, guardStep 103, next 150,
     * guardIndex 22; because 150 is even, first is returned.
     */
    public final int getFirst() {
        int step = guardIndex + 103;
        int index = guardStep = step % 128;
        int value = this.first;
        int next = index + 47;
        guardIndex = next % 128;
        if (next % 2 != 0) {
            int crash = 97 / 0;
        }
        return value;
    }

    /**
     * The field is read on both parity branches, so the value returned does not depend on the
     * counter; only guardStep is advanced here, to (guardIndex + 125) % 128.
     */
    public final int getSecond() {
        int step = guardIndex + 125;
        guardStep = step % 128;
        int value;
        if (step % 2 != 0) {
            value = this.second;
        } else {
            value = this.second;
            int crash = 84 / 0;
        }
        return value;
    }

    /**
     * Routes the read through thirdOf, passing this as the single array element; thirdOf reads
     * only args[0], so the two int tokens and the identity hash have no effect on the result.
     */
    public final int getThird() {
        return ((Integer) thirdOf(new Object[]{this}, 153474715, -153474715, System.identityHashCode(this)))
                .intValue();
    }

    /**
     * Returns fourth only when guardStep is odd, since then both guardStep + 25 and guardStep +
     * 102 are even; otherwise it ends at throw null, which raises NullPointerException. For
     * example, guardStep 1 gives step 26 and guardIndex 26, then counter 78 and guardIndex 78, and
     * fourth is returned.
     */
    public final int getFourth() {
        int counter = SixPartKey.guardStep;
        int step = counter + 25;
        guardIndex = step % 128;
        if (step % 2 == 0) {
            int value = this.fourth;
            counter += 77;
            guardIndex = counter % 128;
            if (counter % 2 == 0) {
                return value;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Returns fifth when guardStep is odd, because step is then even. For example, guardStep 1
     * gives step 44 and guardIndex 44, then index 119 and guardStep 119. With an even guardStep
     * the method reaches throw null.
     */
    public final int getFifth() {
        int step = guardStep + 43;
        int index = step % 128;
        guardIndex = index;
        if (step % 2 == 0) {
            int value = this.fifth;
            index += 75;
            guardStep = index % 128;
            return value;
        }
        throw null;
    }

    /**
     * Chains the counters from guardIndex. For example, guardIndex 0 gives step 37 and guardStep
     * 37, then next 128 and guardIndex 0; 128 is even, so sixth is returned from the first return.
     */
    public final int getSixth() {
        int step = guardIndex + 37;
        int index = guardStep = step % 128;
        int value = this.sixth;
        int next = index + 91;
        guardIndex = next % 128;
        if (next % 2 == 0) {
            return value;
        }
        int crash = 3 / 0;
        return value;
    }

    @Override
    @NotNull
    public String toString() {
        // Builds the text as label, first, label, second and so on through sixth, then a closing
        // parenthesis. Each label is decoded by decodeString from a length and key computed from
        // platform calls, then interned.
        StringBuilder builder = new StringBuilder();
        int length1 = 37 - Drawable.resolveOpacity(0, 0);
        byte key1 = (byte) (50 - TextUtils.getTrimmedLength(""));
        Object[] text1 = new Object[1];
        decodeString(length1, "", key1, text1);
        StringBuilder withFirst = builder.append(((String) text1[0]).intern()).append(this.first);
        int length2 = 23 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        byte key2 = (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 30);
        Object[] text2 = new Object[1];
        decodeString(length2, "", key2, text2);
        StringBuilder withSecond = withFirst.append(((String) text2[0]).intern()).append(this.second);
        int length3 = TextUtils.indexOf("", '0') + 26;
        byte key3 = (byte) (59 - Color.red(0));
        Object[] text3 = new Object[1];
        decodeString(length3, "", key3, text3);
        StringBuilder withThird = withSecond.append(((String) text3[0]).intern()).append(this.third);
        int length4 = 19 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        byte key4 = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 99);
        Object[] text4 = new Object[1];
        decodeString(length4, "", key4, text4);
        StringBuilder withFourth = withThird.append(((String) text4[0]).intern()).append(this.fourth);
        int length5 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 24;
        byte key5 = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 75);
        Object[] text5 = new Object[1];
        decodeString(length5, "", key5, text5);
        StringBuilder withFifth = withFourth.append(((String) text5[0]).intern()).append(this.fifth);
        int length6 = (ViewConfiguration.getScrollBarSize() >> 8) + 18;
        byte key6 = (byte) View.resolveSize(0, 0);
        Object[] text6 = new Object[1];
        decodeString(length6, "", key6, text6);
        // StringUtils.appendAndBuild receives the builder, already holding the sixth label,
        // together with the sixth value and the closing character, and produces the final String.
        String result = StringUtils.appendAndBuild(withFifth.append(((String) text6[0]).intern()), this.sixth, ')');
        int next = guardStep + 45;
        guardIndex = next % 128;
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier polynomial over the six fields in declaration order, with
        // int overflow wrapping silently. For example, fields 1 through 6 give 1, 33, 1026, 31810,
        // 986115 and finally 30569571.
        int step = guardStep + 57;
        int index = guardIndex = step % 128;
        int result = this.first;
        result = result * 31 + this.second;
        result = result * 31 + this.third;
        result = result * 31 + this.fourth;
        result = result * 31 + this.fifth;
        result = result * 31 + this.sixth;
        int next = index + 63;
        guardStep = next % 128;
        // next is odd exactly when guardStep was odd, so with the initial guardStep of 1 the hash
        // is returned; with an even guardStep the method reaches throw null.
        if (next % 2 != 0) {
            return result;
        }
        throw null;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // A same-reference check comes first; null and objects of any other type fail the
        // instanceof test and return false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof SixPartKey)) {
            int next = SixPartKey.guardStep + 17;
            guardIndex = next % 128;
            return false;
        }
        SixPartKey name = (SixPartKey) other;
        // Components are checked in declaration order, and each mismatch branch advances a counter
        // before returning. The sixth component is compared only after the first five match, and
        // that comparison's result is returned directly.
        if (this.first == name.first) {
            if (this.second != name.second) {
                return false;
            }
            if (this.third != name.third) {
                int next = SixPartKey.guardStep + 11;
                guardIndex = next % 128;
                return next % 2 != 0;
            }
            if (this.fourth != name.fourth) {
                int next = guardIndex + 5;
                SixPartKey.guardStep = next % 128;
                return false;
            }
            if (this.fifth != name.fifth) {
                int counter = SixPartKey.guardStep;
                int next = counter + 119;
                guardIndex = next % 128;
                int after = counter + 101;
                guardIndex = after % 128;
                return false;
            }
            return this.sixth == name.sixth;
        }
        int next = SixPartKey.guardStep + 69;
        guardIndex = next % 128;
        return false;
    }

    private static int encodedKey;
    /**
     * Byte source for decodeName. Every reflective name lookup passes encodedData[3] as both the
     * offset and the count.
     */
    private static byte[] encodedData;

    static {
        // initData must run before anything reads encodedData. The counters start at 0 and 1, and
        // the fields declared below have no initializers, so these assigned values are not
        // overwritten.
        SixPartKey.initData();
        sequenceIndex = 0;
        sequenceStep = 1;
        guardIndex = 0;
        guardStep = 1;
        decodeChars = new char[]{};
        decodeSeed = '\ue9a4';
    }

    private static int sequenceIndex;
    private static int sequenceStep;
    private static int guardIndex;
    /**
     * guardIndex and guardStep are shared by every instance and method with no synchronization;
     * they only ever hold values from 0 to 127, because each update takes a sum modulo 128.
     */
    private static int guardStep;
    private static char[] decodeChars;
    private static char decodeSeed;

    // Decodes an obfuscated string of the given length into out[0].
    private static void decodeString(int length, String str, byte key, Object[] out) {
        // Every Throwable raised inside, including a reflective failure or its cause, is rethrown
        // unchecked through sneakyThrow, so callers see the original exception type.
        try {
            int counter = sequenceIndex;
            int step = counter + 93;
            sequenceStep = step % 128;
            int index = 0;
            Object chars;
            if (str != null) {
                counter += 95;
                sequenceStep = counter % 128;
                if (counter % 2 == 0) {
                    str.toCharArray();
                    throw null;
                }
                chars = str.toCharArray();
                int next = sequenceIndex + 63;
                sequenceStep = next % 128;
            } else {
                chars = str;
            }
            char[] input = (char[]) chars;
            // DecodeState carries the current pair position, the two input chars and the row and
            // column values that the reflective helpers fill in; the substitution steps below read
            // those fields after each helper call.
            DecodeState state = new DecodeState();
            char[] table = SixPartKey.decodeChars;
            Throwable failure;
            decode: {
                // Maps each char of decodeChars through a one-int helper, cached under key
                // 2012443835. The mapped copy is held in a local variable, so the static table is
                // left unchanged.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (; index < tableLength; index++) {
                        char tableChar = table[index];
                        char decoded;
                        try {
                            Object[] args = {(int) tableChar};
                            Map methodCache = ReflectionCache.methodCache;
                            Object method = methodCache.get(2012443835);
                            // On a cache miss, the class is loaded through
                            // ReflectionCache.loadClass and the method name is produced by
                            // decodeName; storing the Method lets later chars and later calls skip
                            // this lookup.
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(
                                        29 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        View.resolveSize(0, 0) + 3000, (char) TextUtils.getTrimmedLength(""));
                                byte nameKey = encodedData[3];
                                byte nameLength = nameKey;
                                Object[] name = new Object[1];
                                decodeName(nameKey, nameLength, nameLength, name);
                                method = type.getMethod((String) name[0], int.class);
                                methodCache.put(2012443835, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        decodedTable[index] = decoded;
                    }
                    table = decodedTable;
                }
                // The seed is mapped through the same cached helper. It then serves as the table's
                // row width, so any cell index is row * seed + column.
                char seedChar = SixPartKey.decodeSeed;
                char seed;
                try {
                    Object[] args = {(int) seedChar};
                    Map methodCache = ReflectionCache.methodCache;
                    Object method = methodCache.get(2012443835);
                    if (method == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        Class type = (Class) ReflectionCache.loadClass(
                                30 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                3000 - KeyEvent.keyCodeFromString(""), (char) (ViewConfiguration.getTouchSlop() >> 8));
                        byte nameKey = encodedData[3];
                        byte nameLength = nameKey;
                        Object[] name = new Object[1];
                        decodeName(nameKey, nameLength, nameLength, name);
                        method = type.getMethod((String) name[0], int.class);
                        methodCache.put(2012443835, method);
                    }
                    seed = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                // For an odd length, the last char is decoded alone by subtracting key, and only
                // the even prefix is processed in pairs. For example, with length 5, pairEnd is 4:
                // result[4] is set here, and the loop handles positions 0-1 and 2-3.
                char[] result = new char[length];
                int pairEnd;
                if (length % 2 != 0) {
                    pairEnd = length - 1;
                    result[pairEnd] = (char) (input[pairEnd] - key);
                    int next = sequenceIndex + 93;
                    sequenceStep = next % 128;
                } else {
                    pairEnd = length;
                }
                if (pairEnd > 1) {
                    int next = sequenceIndex + 33;
                    sequenceStep = next % 128;
                    if (next % 2 == 0) {
                        state.index = 1;
                    } else {
                        state.index = 0;
                    }
                    while (true) {
                        int position = state.index;
                        if (position >= pairEnd) {
                            break;
                        }
                        int turn = sequenceStep + 57;
                        sequenceIndex = turn % 128;
                        // When state.first and state.second differ, the pair goes through the
                        // table substitution; otherwise each char is written shifted down by key.
                        if (turn % 2 != 0
                                ? (state.first = input[position]) != (state.second = input[position * 0])
                                : (state.first = input[position]) != (state.second = input[position + 1])) {
                            Map methodCache;
                            int pairCheck;
                            try {
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) seed;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) seed;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) seed;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) seed;
                                args[1] = state;
                                args[0] = state;
                                methodCache = ReflectionCache.methodCache;
                                Object method = methodCache.get(-1628500186);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(29 - View.resolveSizeAndState(0, 0, 0),
                                            3113 - TextUtils.getTrimmedLength(""),
                                            (char) (26766 - TextUtils.indexOf("", "", 0)));
                                    byte nameKey = encodedData[3];
                                    byte nameLength = nameKey;
                                    Object[] name = new Object[1];
                                    decodeName(nameKey, nameLength, (byte) (nameLength | 0x38), name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intType;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intType;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intType;
                                    parameterTypes[12] = Object.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    methodCache.put(-1628500186, method);
                                }
                                // The 13-argument helper, cached under -1628500186, fills the row
                                // and column fields of state and returns a value that is compared
                                // with state.firstColumn to select one of three substitution
                                // cases.
                                pairCheck = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            int offsetA = state.firstColumn;
                            if (pairCheck == offsetA) {
                                int tableIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) seed;
                                    args[8] = state;
                                    args[7] = (int) seed;
                                    args[6] = (int) seed;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) seed;
                                    args[2] = (int) seed;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = methodCache.get(649808315);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass(
                                                27 - ExpandableListView.getPackedPositionType(0L),
                                                2633 - View.combineMeasuredStates(0, 0),
                                                (char) TextUtils.indexOf("", ""));
                                        byte nameKey = encodedData[3];
                                        byte nameLength = nameKey;
                                        Object[] name = new Object[1];
                                        decodeName(nameKey, nameLength, (byte) (nameLength | 0x33), name);
                                        String methodName = (String) name[0];
                                        Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intType;
                                        parameterTypes[7] = intType;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intType;
                                        parameterTypes[10] = Object.class;
                                        method = type.getMethod(methodName, parameterTypes);
                                        methodCache.put(649808315, method);
                                    }
                                    // In the matching case, a second helper returns the first
                                    // output's table index, and the second output sits at
                                    // secondRow * seed + firstColumn. For example, with seed 5,
                                    // secondRow 1 and firstColumn 2, that cell is 7.
                                    tableIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                int secondIndex = state.secondRow * seed + state.firstColumn;
                                int current = state.index;
                                result[current] = table[tableIndex];
                                result[current + 1] = table[secondIndex];
                            } else {
                                int keyA = state.firstRow;
                                int keyB = state.secondRow;
                                // When both chars share a row, each column is advanced through
                                // IntMath.addMod with seed, and each output takes the other's
                                // advanced column within its own row. When the rows differ, each
                                // output uses its own row and column unchanged.
                                if (keyA == keyB) {
                                    int newOffsetB = state.secondColumn = IntMath.addMod(state.secondColumn, seed, 1, seed);
                                    int newOffsetA = state.firstColumn = IntMath.addMod(offsetA, seed, 1, seed);
                                    int current = state.index;
                                    result[current] = table[keyA * seed + newOffsetB];
                                    result[current + 1] = table[keyB * seed + newOffsetA];
                                } else {
                                    int secondIndex = keyB * seed + state.secondColumn;
                                    int current = state.index;
                                    result[current] = table[keyA * seed + offsetA];
                                    result[current + 1] = table[secondIndex];
                                }
                            }
                        } else {
                            result[position] = (char) (state.first - key);
                            position++;
                            result[position] = (char) (state.second - key);
                        }
                        // Moves to the next pair. The loop exits once state.index reaches pairEnd.
                        state.index += 2;
                    }
                }
                // The XOR is applied to every position after substitution, including the odd
                // trailing char written earlier.
                for (int i = 0; i < length; i++) {
                    result[i] ^= 0x359a;
                }
                out[0] = new String(result);
                return;
            }
            // A reflective call wraps the helper's exception; when the failure has a cause, that
            // cause is thrown instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casts args[0] to SixPartKey, which throws ClassCastException for any other type, and returns
     * its third field boxed as an Integer. For example, guardStep 1 sets guardIndex to 92 and then
     * to 56.
     */
    public static Object thirdOf(Object[] args, int token, int negatedToken, int identity) {
        SixPartKey key = (SixPartKey) args[0];
        int counter = SixPartKey.guardStep;
        int step = counter + 91;
        guardIndex = step % 128;
        int third = key.third;
        int next = counter + 55;
        guardIndex = next % 128;
        return third;
    }

    // Decodes a reflective method name from encodedData into out[0].
    private static void decodeName(byte offset, int count, short base, Object[] out) {
        // Produces count * 3 + 1 bytes. The first byte is 122 - base, and each later byte is the
        // previous one minus the next byte of encodedData, read from index 4 - offset * 3 onward.
        // For example, count 2 yields seven bytes and reads six data bytes.
        int source = 3 - offset * 3;
        int length = count * 3 + 1;
        int value = 122 - base;
        byte[] data = encodedData;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            index = 0;
            value = last + -value;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            source++;
            int next = index + 1;
            if (index == last) {
                // The String(bytes, 0) constructor uses a high byte of zero, so each char equals
                // its byte taken as unsigned, from 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = data[source];
            index = next;
            value += -delta;
        }
    }

    /**
     * Replaces both static fields each time it is called; any call after class initialization
     * resets encodedData for later decodeName calls.
     */
    public static void initData() {
        encodedData = new byte[]{};
        encodedKey = 67;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
