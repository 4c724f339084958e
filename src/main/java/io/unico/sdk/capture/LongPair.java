/*
 * Holds an immutable pair of longs with value equality, a hash built from both, and a text form
 * that puts the two numbers between decoded strings and a closing parenthesis. Those strings come
 * from decodeCharsInto, which sends each stored char through methods found by reflection and
 * cached in ReflectionCache. The method names for those lookups are rebuilt by decodeBytesInto.
 * Every method steps static counters shared by all instances, modulo 128, and their parity picks
 * which branch runs. The static initializer calls initStatics before it sets the counters and key,
 * so the byte table exists before any decoding.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LongPair {
    /**
     * Source bytes for decodeBytesInto; initStatics replaces this with an array, so it is non-null
     * once class initialization ends.
     */
    private static byte[] encodedBytes = null;
    private static int encodingSeed = 0;
    /**
     * Counters used only by the decoding helpers; the modulo 128 updates keep them in 0..127, and
     * their parity picks branches.
     */
    private static int sequenceB;
    private static int sequenceA;
    /**
     * Counters stepped by equals, hashCode, the getters and toString, kept in 0..127 by the same
     * modulo updates.
     */
    private static int stateB;
    private static int stateA;
    /**
     * Chars read by decodeCharsInto at offset plus index.
     */
    private static char[] encodedChars;
    /**
     * Class key passed with every char to the per-char reflective step in decodeCharsInto.
     */
    private static long keyLong;
    /**
     * Both components are read by equals, hashCode and toString.
     */
    private final long first;
    private final long second;

    static {
        // Runs before the counter assignments below, so encodedBytes is set before the other
        // statics.
        initStatics();
        sequenceB = 0;
        sequenceA = 1;
        stateB = 0;
        stateA = 1;
        encodedChars = new char[]{};
        keyLong = -4416252721166689650L;
    }

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    // Decodes length chars of encodedChars starting at offset into out[0].
    private static void decodeCharsInto(char key, int offset, int length, Object[] out) {
        // Any failure, including the unwrapped cause of a reflective call, leaves through
        // sneakyThrow, so the method needs no throws clause.
        try {
            // The index field of CipherState is the loop counter, and the same object is handed to
            // the reflective step that advances it.
            CipherState counter = new CipherState();
            // The first pass fills values with one decoded long per char, and the second pass
            // narrows them to chars.
            long[] values = new long[length];
            counter.index = 0;
            while (true) {
                int index = counter.index;
                Throwable error;
                decode: {
                    // Taken while index is below length; once it reaches length, control drops to
                    // building the char array.
                    if ((index < length ? 15 : 58) == 15) {
                        char encoded = encodedChars[offset + index];
                        Map methodCache;
                        long mixed;
                        try {
                            Object[] args = {(int) encoded};
                            methodCache = ReflectionCache.methodCache;
                            // Method objects are cached under integer keys in
                            // ReflectionCache.methodCache, so the class and name lookup runs only
                            // on the first miss.
                            Object method = methodCache.get(1526814333);
                            if (method == null) {
                                Class target = (Class) ReflectionCache.resolveClass(51 - View.resolveSize(0, 0),
                                        866 - TextUtils.lastIndexOf("", '0'),
                                        (char) (AndroidCharacter.getMirror('0') + 30677));
                                byte zero = (byte) 0;
                                byte zeroCopy = zero;
                                Object[] name = new Object[1];
                                // The method name is rebuilt by decodeBytesInto instead of being
                                // held as a literal.
                                decodeBytesInto(zero, zeroCopy, (byte) (zeroCopy + 1), name);
                                method = target.getMethod((String) name[0], int.class);
                                methodCache.put(1526814333, method);
                            }
                            // Static method with one int parameter: the char is widened to int and
                            // the returned Long is unboxed.
                            mixed = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Stored rather than rethrown so the shared handler after the block
                            // can unwrap it.
                            error = thrown;
                            break decode;
                        }
                        long position = counter.index;
                        long keyValue = LongPair.keyLong;
                        long decodedValue;
                        try {
                            // Argument order: the mixed value, the char position, keyLong, and the
                            // caller's key char widened to int.
                            Object[] args = new Object[4];
                            args[3] = (int) key;
                            args[2] = keyValue;
                            args[1] = position;
                            args[0] = mixed;
                            Object method = methodCache.get(790308448);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                float complexToFloat = TypedValue.complexToFloat(0);
                                Class target = (Class) ReflectionCache.resolveClass(48
                                        - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        645 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                byte zero = (byte) 0;
                                byte zeroCopy = zero;
                                Object[] name = new Object[1];
                                decodeBytesInto(zero, zeroCopy, zeroCopy, name);
                                String methodName = (String) name[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Long> longType = long.class;
                                parameterTypes[0] = longType;
                                parameterTypes[1] = longType;
                                parameterTypes[2] = longType;
                                parameterTypes[3] = int.class;
                                method = target.getMethod(methodName, parameterTypes);
                                methodCache.put(790308448, method);
                            }
                            // The four-argument step gets the position and both keys along with
                            // the char's value, and its Long result is unboxed.
                            decodedValue = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        values[index] = decodedValue;
                        // Both arguments are the same counter, and counter.index changes nowhere
                        // else in this loop, so the loop's progress depends on this call.
                        try {
                            Object[] args = new Object[2];
                            args[1] = counter;
                            args[0] = counter;
                            Object method = methodCache.get(-1779552714);
                            if (method == null) {
                                method = ((Class) ReflectionCache.resolveClass(KeyEvent.getDeadChar(0, 0) + 55,
                                        51 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        (char) (KeyEvent.normalizeMetaState(0) + 16897)))
                                        .getMethod("", Object.class, Object.class);
                                methodCache.put(-1779552714, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        // Steps sequenceB from sequenceA modulo 128 for the next branch choice.
                        int step = sequenceA + 97;
                        sequenceB = step % 128;
                        int parity = step % 2;
                        continue;
                    }
                    // Second pass: each long is cast to char, which keeps its low 16 bits.
                    char[] chars = new char[length];
                    // counter is reset so the same cached advance step drives this loop as well.
                    counter.index = 0;
                    while (true) {
                        int charIndex = counter.index;
                        // Continues while charIndex is below length; at length the chars become
                        // the result string.
                        if ((charIndex < length ? 29 : 53) != 53) {
                            int step = sequenceB + 91;
                            sequenceA = step % 128;
                            // The parity of the sequence step picks the branch; on the branch that
                            // goes on to the next char, the narrowed value is stored and counter
                            // is advanced through the cached method.
                            if ((step % 2 == 0 ? 1 : 0) != 0) {
                                chars[charIndex] = (char) (int) values[charIndex];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = counter;
                                    args[0] = counter;
                                    Map methodCache = ReflectionCache.methodCache;
                                    Object method = methodCache.get(-1779552714);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.resolveClass(55 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                                KeyEvent.normalizeMetaState(0) + 52,
                                                (char) (KeyEvent.keyCodeFromString("") + 16897)))
                                                .getMethod("", Object.class, Object.class);
                                        methodCache.put(-1779552714, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break;
                                }
                                try {
                                    int trap = 85 / 0;
                                } catch (Throwable thrown) {
                                    throw thrown;
                                }
                            } else {
                                chars[charIndex] = (char) (int) values[charIndex];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = counter;
                                    args[0] = counter;
                                    Map methodCache = ReflectionCache.methodCache;
                                    Object method = methodCache.get(-1779552714);
                                    if (method == null) {
                                        int classSeed = 55 - TextUtils.getTrimmedLength("");
                                        int classIndex = ExpandableListView.getPackedPositionType(0L) + 52;
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        method = ((Class) ReflectionCache.resolveClass(classSeed, classIndex,
                                                (char) (16898
                                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
                                                .getMethod("", Object.class, Object.class);
                                        methodCache.put(-1779552714, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break;
                                }
                            }
                            int nextStep = sequenceB + 11;
                            sequenceA = nextStep % 128;
                            int parity = nextStep % 2;
                            continue;
                        }
                        // The result goes into out[0], the one-slot array the caller reads back.
                        String result = new String(chars);
                        int step = sequenceA + 87;
                        sequenceB = step % 128;
                        if (step % 2 == 0) {
                            out[0] = result;
                            return;
                        }
                        try {
                            throw null;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                }
                // Reflective calls wrap the real failure; rethrow its cause when present.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds a string from encodedBytes by running subtraction, starting at the given seeds.
    private static void decodeBytesInto(int lengthSeed, int positionSeed, int valueSeed, Object[] out) {
        // The first delta is read at this position, and each later one at the next index.
        int position = 4 - positionSeed * 2;
        int value = valueSeed * 4 + 97;
        byte[] source = encodedBytes;
        // The result length is 1 minus three times lengthSeed, so a lengthSeed of 0 gives a
        // one-byte result.
        int running = 1 - lengthSeed * 3;
        byte[] result = new byte[running];
        fill: {
            int delta;
            int written;
            int limit;
            // With no source table, subtraction starts from the length and uses the start value as
            // its first delta.
            if (source == null) {
                delta = value;
                written = 0;
                limit = running;
            } else {
                // With a table, the first byte is the start value itself, and the running value
                // continues from it.
                int firstSlot = 0;
                written = firstSlot + 1;
                result[firstSlot] = (byte) value;
                // A one-byte result stops here, before any table byte is read.
                if (written == running) {
                    break fill;
                }
                delta = source[position];
                limit = running;
                running = value;
            }
            // Each pass subtracts the current delta, writes the low byte, and stops once limit
            // bytes are written.
            while (true) {
                position++;
                int slot = written;
                running += -delta;
                written = slot + 1;
                result[slot] = (byte) running;
                if (written == limit) {
                    break;
                }
                delta = source[position];
            }
        }
        // The String(byte[], int) constructor with hibyte 0 turns each byte into the char with
        // that byte as its low half.
        out[0] = new String(result, 0);
    }

    /**
     * Public, so a later call swaps encodedBytes for a new empty array and resets encodingSeed;
     * the static initializer calls it first.
     */
    public static void initStatics() {
        encodedBytes = new byte[]{};
        encodingSeed = 168;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        int state = LongPair.stateA;
        int step = state + 65;
        stateB = step % 128;
        int parity = step % 2;
        boolean result = true;
        if (parity != 0) {
            try {
                int trap = 43 / 0;
            } catch (Throwable e) {
                throw e;
            }
            // Identity returns true before any field is read.
            if (this == o) {
                return true;
            }
        } else if (this == o) {
            return true;
        }
        // An argument that is not a LongPair, null included, is handled here.
        if ((!(o instanceof LongPair) ? 42 : 58) != 58) {
            state += 69;
            stateB = state % 128;
            return state % 2 == 0 ? false : result;
        }
        LongPair other = (LongPair) o;
        // Fields compare as primitives, first then second; a different first returns false without
        // reading second.
        if (first != other.first) {
            state += 25;
            stateB = state % 128;
            int stateParity = state % 2;
            return false;
        }
        // An equal second after an equal first means the pairs are equal.
        if ((second != other.second ? 23 : 9) != 23) {
            return true;
        }
        state += 109;
        int next = state % 128;
        stateB = next;
        if (state % 2 == 0) {
            result = false;
        }
        next += 61;
        LongPair.stateA = next % 128;
        if ((next % 2 == 0 ? 99 : 32) != 99) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public int hashCode() {
        int step = stateA + 51;
        int next = stateB = step % 128;
        int parity = step % 2;
        long first = this.first;
        long second = this.second;
        // Folds each long the way Long.hashCode does and combines them as 31 times the first hash
        // plus the second; for (1, 2) that gives 31 + 2 = 33. Pairs that are equal under equals
        // have equal fields, so their hashes match.
        int hash = (int) (first ^ first >>> 32) * 31 + (int) (second ^ second >>> 32);
        int nextStep = next + 121;
        stateA = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) == 1) {
            return hash;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the second component after stepping the shared counters.
     */
    public final long getSecond() {
        int step = stateB + 55;
        int next = stateA = step % 128;
        int parity = step % 2;
        long second = this.second;
        int nextStep = next + 23;
        stateB = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return second;
        }
        try {
            int trap = 99 / 0;
            return second;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the first component after stepping the shared counters.
     */
    public final long getFirst() {
        int state = LongPair.stateB;
        int step = state + 53;
        stateA = step % 128;
        if ((step % 2 == 0 ? 92 : 61) != 92) {
            long first = this.first;
            state += 85;
            stateA = state % 128;
            int parity = state % 2;
            return first;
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
        // The prefix key, offset and length come from platform calls and go to decodeCharsInto.
        char prefixKey = (char) (Color.red(0) + 28600);
        int prefixOffset = ExpandableListView.getPackedPositionGroup(0L);
        int prefixLength = AndroidCharacter.getMirror('0') - 26;
        Object[] prefixOut = new Object[1];
        decodeCharsInto(prefixKey, prefixOffset, prefixLength, prefixOut);
        // intern returns the pooled instance, so repeated calls share one prefix string.
        String prefix = ((String) prefixOut[0]).intern();
        long first = this.first;
        // The separator is decoded the same way, from a second range of encodedChars with its own
        // key.
        char separatorKey = (char) (58859 - View.resolveSize(0, 0));
        int separatorOffset = 22 - View.resolveSize(0, 0);
        int separatorLength = 25 - TextUtils.getTrimmedLength("");
        Object[] separatorOut = new Object[1];
        decodeCharsInto(separatorKey, separatorOffset, separatorLength, separatorOut);
        // Text is the prefix, first, the separator, second and a closing parenthesis, with both
        // longs in decimal.
        String text = prefix + first + ((String) separatorOut[0]).intern() + second + ")";
        int step = stateA + 59;
        stateB = step % 128;
        if ((step % 2 != 0 ? 77 : 78) != 77) {
            return text;
        }
        try {
            int trap = 64 / 0;
            return text;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes out unchanged and no
        // checked exception is declared; the RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
