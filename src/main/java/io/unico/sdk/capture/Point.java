/*
 * Point holds an immutable pair of double coordinates with value equality and a matching hash, and
 * toString renders them between text fragments that decrypt produces. decrypt rebuilds each
 * fragment from one of three sources picked by the static flags. It maps characters through helper
 * methods that it finds by reflection, names through buildString, and keeps in
 * ReflectionCache.methodCache. The accessors, equals, hashCode and toString read and write the
 * static counters cursor and stepCounter, and decrypt does the same with tokenIndex and
 * tokenCounter. These counters are shared by every instance and thread, and the parity of their
 * sums decides which branch runs.
 */
package io.unico.sdk.capture;

import textBuilder.IntMath;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Point {
    /**
     * Set once in the constructor. equals compares both fields with Double.compare and hashCode
     * folds their bits.
     */
    private final double x;
    private final double y;

    /**
     * Key bytes that buildString adds to build each name byte after the first. initKeys sets this
     * to an empty array.
     */
    private static byte[] decodeKey;
    private static int decodeSeed;
    /**
     * Counters that decrypt advances, each kept in 0..127 by the modulo 128 on every update.
     */
    private static int tokenIndex = 0;
    private static int tokenCounter = 1;
    /**
     * Counters that the instance methods advance modulo 128. Their initial values of 0 and 1 fix
     * which parity branches run first.
     */
    private static int cursor = 0;
    private static int stepCounter = 1;
    /**
     * decrypt reads bytes from encoded when useEncodedBytes is set. Otherwise it reads keyChars
     * when useKeyText is clear, and the characters of text when it is set.
     */
    private static boolean useKeyText;
    private static boolean useEncodedBytes;
    /**
     * When non-null, decrypt passes each char through a reflected int-to-char method before using
     * the result as a lookup table. The field itself is left unchanged.
     */
    private static char[] decodeTable;
    /**
     * Passed to a reflected int-to-int method whose result is subtracted from every decoded
     * character.
     */
    private static int lookupKey;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    @NotNull
    public String toString() {
        // Appends a decoded prefix, x, a decoded separator and y, then hands off to
        // IntMath.appendWithSuffix with ')'.
        StringBuilder builder = new StringBuilder();
        Object[] out21 = new Object[1];
        // The shifted delay is 0 for any delay below 65536, so offset is 127 in that case.
        decrypt((int[]) null, 127 + (ViewConfiguration.getScrollDefaultDelay() >> 16), (String) null, "", out21);
        builder.append(((String) out21[0]).intern()).append(this.x);
        Object[] out22 = new Object[1];
        // Color.argb(0, 0, 0, 0) packs to 0, so offset is exactly 127.
        decrypt((int[]) null, 127 - Color.argb(0, 0, 0, 0), (String) null, "", out22);
        String text = IntMath.appendWithSuffix(builder.append(((String) out22[0]).intern()), this.y, ')');
        // With stepCounter at its initial 1, the sum is 84: cursor becomes 84 and the even branch
        // returns the text.
        int step = stepCounter + 83;
        cursor = step % 128;
        if (step % 2 == 0) {
            return text;
        }
        throw null;
    }

    public final double getX() {
        // With cursor at 0, step is 87 (odd), so x is taken from the else branch and stepCounter
        // becomes 87.
        int step = cursor + 87;
        int next = step % 128;
        stepCounter = next;
        double value;
        if (step % 2 == 0) {
            value = this.x;
            int crash = 31 / 0;
        } else {
            value = this.x;
        }
        next += 55;
        cursor = next % 128;
        return value;
    }

    @Override
    public int hashCode() {
        int step = stepCounter + 45;
        cursor = step % 128;

        long xBits = Double.doubleToLongBits(this.x);
        // Folds the 64-bit pattern by XORing its high and low halves. The y value is folded the
        // same way on the return line, and the result is 31 times the x hash plus the y hash.
        int xHash = (int) (xBits ^ xBits >>> 32);
        long yBits = Double.doubleToLongBits(this.y);
        step = stepCounter + 1;
        cursor = step % 128;

        return xHash * 31 + (int) (yBits >>> 32 ^ yBits);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        int step = stepCounter + 73;
        int next = step % 128;
        cursor = next;
        // With stepCounter at 1, next is 74 and check is 165, which is odd, so the same reference
        // compares equal.
        if (this == other) {
            int check = next + 91;
            stepCounter = check % 128;
            return check % 2 != 0;
        }
        // For a non-Point, the result is the parity of next + 3. With next at 74 this gives 77,
        // which is odd, so the method returns false.
        if (!(other instanceof Point)) {
            next += 3;
            stepCounter = next % 128;
            return next % 2 == 0;
        }
        Point point = (Point) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // bit patterns that hashCode hashes.
        if (Double.compare(this.x, point.x) == 0) {
            return Double.compare(this.y, point.y) == 0;
        }
        int check = stepCounter + 67;
        cursor = check % 128;
        return false;
    }

    public final double getY() {
        // With cursor at 0, step is 99 and current becomes 89, both odd, so y is returned and
        // stepCounter ends at 89.
        int current = cursor;
        int step = current + 99;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            double value = this.y;
            current += 89;
            stepCounter = current % 128;
            if (current % 2 != 0) {
                return value;
            }
            throw null;
        }
        throw null;
    }

    // Builds a short name from the key bytes into strings[0].
    private static void buildString(byte b, int number, short count, Object[] strings) {
        byte[] key = decodeKey;
        // A number of 0 gives a one-byte name, so the loop writes the first value and returns
        // without reading the key.
        int length = number * 4 + 1;
        // The first byte is 111 minus b. Each later byte adds the next key byte, starting at index
        // count + 5.
        int value = 111 - b;
        int index = count + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;
        // With no key array, the first byte comes from the length and start index instead.
        if (key == null) {
            value = last + index;
        }

        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor takes each byte as a char whose high byte is
                // 0.
                strings[0] = new String(result, 0);
                return;
            }
            position++;
            index++;
            value = key[index] + value;
        }
    }

    // Decodes an obfuscated string from the byte, char or int source selected by the flags into out[0].
    private static void decrypt(int[] keyChars, int offset, String text, String encoded, Object[] out) {
        try {
            // With tokenIndex at 0, step is 97, which is odd, so the decoding body runs.
            int step = tokenIndex + 97;
            tokenCounter = step % 128;
            if (step % 2 != 0) {
                byte[] bytes = null;
                if (encoded != null) {
                    int next = tokenIndex + 89;
                    tokenCounter = next % 128;
                    bytes = encoded.getBytes("");
                }
                char[] chars = text != null ? text.toCharArray() : null;
                // Holds the loop length and index. In the byte and text loops, the index moves
                // only when the reflected method is invoked with this object.
                CipherState cursorState = new CipherState();
                char[] table = decodeTable;
                try {
                    // Builds a mapped copy of the table. Later lookups in this call use the copy.
                    if (table != null) {
                        int length = table.length;
                        char[] decoded = new char[length];
                        int counter = tokenIndex + 53;
                        tokenCounter = counter % 128;
                        for (int i = 0; i < length; i++) {
                            Object[] args = {(int) table[i]};
                            // Each reflected method is resolved once per integer key and then
                            // reused from the shared cache.
                            Object method = ReflectionCache.methodCache.get(1989253885);
                            if (method == null) {
                                // For system values below 65536, every shifted term is 0, so
                                // resolve receives 27, 2440 and char 0.
                                Class<?> loaded = (Class<?>) ReflectionCache.resolve(
                                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 27,
                                        2440 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        (char) (KeyEvent.getMaxKeyCode() >> 16));
                                byte first = (byte) 2;
                                byte second = (byte) (first - 2);
                                Object[] name = new Object[1];
                                buildString(first, second, (byte) (second - 1), name);
                                method = loaded.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(1989253885, method);
                            }
                            // A null receiver means the resolved method is invoked as a static
                            // method.
                            decoded[i] = (Character) ((Method) method).invoke(null, args);
                        }
                        counter = tokenIndex + 109;
                        tokenCounter = counter % 128;
                        table = decoded;
                    }

                    Object[] shiftArgs = {lookupKey};
                    Object shiftMethod = ReflectionCache.methodCache.get(2121126195);
                    if (shiftMethod == null) {
                        // A scrollbar size below 256 shifts to 0. A positive elapsedRealtime makes
                        // the second argument 1722.
                        int classId = (ViewConfiguration.getScrollBarSize() >> 8) + 59;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class<?> loaded = (Class<?>) ReflectionCache.resolve(classId,
                                1723 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        byte first = (byte) 1;
                        byte second = (byte) (first - 1);
                        Object[] name = new Object[1];
                        buildString(first, second, (byte) (second - 1), name);
                        shiftMethod = loaded.getMethod((String) name[0], int.class);
                        ReflectionCache.methodCache.put(2121126195, shiftMethod);
                    }
                    int shift = (Integer) ((Method) shiftMethod).invoke(null, shiftArgs);

                    if (useEncodedBytes) {
                        int base = tokenIndex;
                        int counter = base + 97;
                        tokenCounter = counter % 128;
                        // The decoded length equals the input length.
                        char[] result = new char[cursorState.length = bytes.length];
                        cursorState.index = 0;
                        counter = base + 49;
                        tokenCounter = counter % 128;
                        while (true) {
                            int index = cursorState.index;
                            int length = cursorState.length;
                            if (index >= length) {
                                out[0] = new String(result);
                                return;
                            }
                            // Only the local copy shrinks, so element index reads the input from
                            // the end. For 3 inputs, index 0 reads element 2.
                            length--;
                            // The byte branch adds offset, while the other two branches subtract
                            // it.
                            result[index] = (char) (table[bytes[length - index] + offset] - shift);
                            Object advanceMethod = ReflectionCache.methodCache.get(-511316555);
                            if (advanceMethod == null) {
                                Class<?> loaded = (Class<?>) ReflectionCache.resolve(KeyEvent.keyCodeFromString("") + 34,
                                        Color.red(0) + 2818, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16));
                                byte first = (byte) 0;
                                byte second = first;
                                Object[] name = new Object[1];
                                buildString(first, second, (byte) (second - 1), name);
                                advanceMethod = loaded.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-511316555, advanceMethod);
                            }
                            ((Method) advanceMethod).invoke(null, cursorState, cursorState);
                        }
                    }

                    // The keyChars branch advances a plain local index and writes it back to
                    // cursorState each pass, without a reflected call.
                    if (!useKeyText) {
                        char[] result = new char[cursorState.length = keyChars.length];
                        int index = 0;
                        while (true) {
                            cursorState.index = index;
                            int length = cursorState.length;
                            if (index >= length) {
                                break;
                            }
                            length--;
                            result[index] = (char) (table[keyChars[length - index] - offset] - shift);
                            index++;
                        }
                        out[0] = new String(result);
                        return;
                    }

                    // Decodes the characters of text in the same reversed order as the other
                    // branches, subtracting offset.
                    char[] result = new char[cursorState.length = chars.length];
                    cursorState.index = 0;
                    while (true) {
                        int index = cursorState.index;
                        int length = cursorState.length;
                        if (index >= length) {
                            out[0] = new String(result);
                            return;
                        }
                        length--;
                        result[index] = (char) (table[chars[length - index] - offset] - shift);
                        Object advanceMethod = ReflectionCache.methodCache.get(-511316555);
                        if (advanceMethod == null) {
                            // View.resolveSize(0, 0) with an unspecified spec returns 0, and a
                            // positive action timeout gives char 0. The resulting arguments 34 and
                            // 2818 match those of the byte branch, so both branches share cache
                            // key -511316555.
                            int classId = View.resolveSize(0, 0) + 34;
                            int nameSeed = 2818 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class<?> loaded = (Class<?>) ReflectionCache.resolve(classId, nameSeed,
                                    (char) (1 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)));
                            byte first = (byte) 0;
                            byte second = first;
                            Object[] name = new Object[1];
                            buildString(first, second, (byte) (second - 1), name);
                            advanceMethod = loaded.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methodCache.put(-511316555, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, cursorState, cursorState);
                    }
                } catch (Throwable failure) {
                    // Reflection failures are reported by their underlying cause.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            throw null;
        } catch (Throwable thrown) {
            // Rethrows any throwable, checked or not, from a method that declares none. The throw
            // keyword only ends the method, since sneakyThrow never returns.
            throw Point.<RuntimeException>sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged.
        throw (T) thrown;
    }

    public static void initKeys() {
        // With an empty key, buildString only works for one-byte names, which is the length every
        // call here requests.
        decodeKey = new byte[]{};
        decodeSeed = 244;
    }

    static {
        // These starting values are the ones the parity examples in the methods above assume.
        initKeys();
        tokenIndex = 0;
        tokenCounter = 1;
        cursor = 0;
        stepCounter = 1;
        useKeyText = true;
        useEncodedBytes = true;
        decodeTable = new char[]{};
        lookupKey = 224900986;
    }
}
