/*
 * Maps a ResponseData entry to a TypedEntry by checking its type code against strings decoded at
 * runtime, and contains that decoding routine. toTypedEntry uses the code's hash to pick a case,
 * decodes the expected code with decodeString and compares the two. A match returns the entry
 * value tagged with one Kind.Code; anything else throws UnknownTypeException. decodeString runs 16
 * mixing rounds over each two-character block, calling methods found by reflection, cached in
 * ReflectionCache.methodCache and named through decodeAscii. The keys, the lookup table and both
 * mixing counters are static and shared by every call.
 */
package io.unico.sdk.capture;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypedEntryMapper {
    /**
     * The four keys feed the mixing rounds: keyC and keyB are folded into the mixed sums, and keyD
     * and keyA are passed as the fourth argument of the reflective step.
     */
    private static char keyA;
    private static char keyC;
    private static char keyB;
    private static char keyD;
    /**
     * mixCounter and mixAccumulator update each other in turn, each taken modulo 128, so both stay
     * in the range 0 to 127.
     */
    private static int mixCounter;
    private static byte[] lookupBytes;
    private static int lookupSeed;
    private static int mixAccumulator;

    static {
        // The lookup table is set up before the counters and keys are assigned.
        TypedEntryMapper.initLookupTable();
        mixCounter = 0;
        mixAccumulator = 1;
        keyA = '\ubd84';
        keyB = '\u3f3b';
        keyC = '\uca8d';
        keyD = '\u5a59';
    }

    @NotNull
    public static TypedEntry toTypedEntry(@Nullable ResponseData currentData) throws MappingErrors.UnknownTypeException {
        // Null data, a missing entry and a missing type code are all accepted here; each one falls
        // through to the exception at the end.
        String typeCode = null;
        ResponseData.Entry entry;
        String value;
        if (currentData != null && (entry = currentData.getEntry()) != null) {
            value = entry.getValue();
        } else {
            value = null;
        }
        // A missing value becomes the empty string, so every returned TypedEntry carries a
        // non-null value.
        if (value == null) {
            value = "";
        }
        if (currentData != null) {
            ResponseData.Entry typeEntry = currentData.getEntry();
            if (typeEntry != null) {
                typeCode = typeEntry.getTypeCode();
            }
        }
        if (typeCode != null) {
            // The hash only narrows the choice, because different strings can share a hash. Each
            // case therefore confirms with equals against the decoded text before returning.
            switch (typeCode.hashCode()) {
                case 66: {
                    // length sets how many decoded characters decodeString keeps. It is computed
                    // from platform calls rather than written as a literal.
                    int length = 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] decoded = new Object[1];
                    decodeString("", length, decoded);
                    if (typeCode.equals(((String) decoded[0]).intern())) {
                        return new TypedEntry(value, TypedEntry.Kind.Code.SECOND);
                    }
                    break;
                }
                case 65: {
                    int length = 1 - TextUtils.getCapsMode("", 0, 0);
                    Object[] decoded = new Object[1];
                    decodeString("", length, decoded);
                    if (typeCode.equals(((String) decoded[0]).intern())) {
                        return new TypedEntry(value, TypedEntry.Kind.Code.FIRST);
                    }
                    break;
                }
                case 67: {
                    int length = -TextUtils.lastIndexOf("", '0', 0, 0);
                    Object[] decoded = new Object[1];
                    decodeString("", length, decoded);
                    if (typeCode.equals(((String) decoded[0]).intern())) {
                        return new TypedEntry(value, TypedEntry.Kind.Code.THIRD);
                    }
                    break;
                }
                case 68: {
                    int length = 1 - TextUtils.getCapsMode("", 0, 0);
                    Object[] decoded = new Object[1];
                    decodeString("", length, decoded);
                    if (typeCode.equals(((String) decoded[0]).intern())) {
                        return new TypedEntry(value, TypedEntry.Kind.Code.FOURTH);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Reached when no case matched or the data, entry or type code was null. The same shared
        // exception instance is thrown every time.
        throw MappingErrors.UnknownTypeException.INSTANCE;
    }

    // Decodes the string block by block; each round calls reflectively resolved cipher steps.
    private static void decodeString(String encoded, int length, Object[] result) {
        try {
            char[] source = encoded != null ? encoded.toCharArray() : null;
            CipherState position = new CipherState();
            // Each pass reads two characters starting at position.index, so the input length must
            // be even, or source[index + 1] goes out of bounds.
            char[] decoded = new char[source.length];
            position.index = 0;
            char[] block = new char[2];
            while (position.index < source.length) {
                int index = position.index;
                block[0] = source[index];
                index++;
                block[1] = source[index];
                // sum falls by 40503 after each of the 16 rounds, for a total drop of 648048, so
                // it runs from 58224 down to -589824 by the end of a block.
                int sum = 58224;
                try {
                    for (int round = 0; round < 16; round++) {
                        int step = mixAccumulator + 19;
                        mixCounter = step % 128;
                        int parity = step % 2;
                        char second = block[1];
                        // Because + binds tighter than ^, this computes (block[0] + sum) XOR
                        // ((block[0] << 4) + the key term). The char cast keeps only the low 16
                        // bits of the long XOR.
                        int mixedFirst = block[0] + sum ^ (block[0] << 4) + (char) (int) (keyC ^ 0xfcc25b32ffb13905L);
                        int shiftedFirst = block[0] >>> 5;
                        char firstKey = keyD;
                        Map methodCache = ReflectionCache.methodCache;
                        // Both halves of a round use the same cache key, so they call the same
                        // four-int static method. Reflection happens only on the first lookup;
                        // later rounds and later calls reuse the cached Method.
                        Object cipherStep = methodCache.get(622510083);
                        if (cipherStep == null) {
                            Class cipherClass = (Class) ReflectionCache.resolveClass(TextUtils.getOffsetAfter("", 0) + 44,
                                    TextUtils.indexOf("", '0') + 518,
                                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            byte start = (byte) 0;
                            byte next = (byte) (start + 1);
                            Object[] nameHolder = new Object[1];
                            // With count 0, decodeAscii returns a one-character name fixed by its
                            // seed alone.
                            decodeAscii(start, next, (byte) (next - 1), nameHolder);
                            cipherStep = cipherClass.getMethod((String) nameHolder[0], int.class, int.class, int.class, int.class);
                            methodCache.put(622510083, cipherStep);
                        }
                        // block[1] is updated first, and block[0] is then mixed from the new
                        // block[1]. Swapping these two steps changes every output block.
                        block[1] = (Character) ((Method) cipherStep).invoke(null, (int) second, mixedFirst, shiftedFirst, (int) firstKey);
                        char first = block[0];
                        int mixedSecond = block[1] + sum ^ (block[1] << 4) + (char) (int) (keyB ^ 0xfcc25b32ffb13905L);
                        int shiftedSecond = block[1] >>> 5;
                        char secondKey = keyA;
                        cipherStep = methodCache.get(622510083);
                        if (cipherStep == null) {
                            int classSeed = 44 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                            int classIndex = View.combineMeasuredStates(0, 0) + 517;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class cipherClass = (Class) ReflectionCache.resolveClass(classSeed, classIndex,
                                    (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1));
                            byte start = (byte) 0;
                            byte next = (byte) (start + 1);
                            Object[] nameHolder = new Object[1];
                            decodeAscii(start, next, (byte) (next - 1), nameHolder);
                            cipherStep = cipherClass.getMethod((String) nameHolder[0], int.class, int.class, int.class, int.class);
                            methodCache.put(622510083, cipherStep);
                        }
                        block[0] = (Character) ((Method) cipherStep).invoke(null, (int) first, mixedSecond, shiftedSecond, (int) secondKey);
                        sum -= 40503;
                    }
                    // After 16 rounds, the mixed pair is written back at the same index it was
                    // read from.
                    int writeIndex = position.index;
                    decoded[writeIndex] = block[0];
                    decoded[writeIndex + 1] = block[1];
                    Map methodCache = ReflectionCache.methodCache;
                    // The loop ends only if this reflective call moves position.index forward. The
                    // decoding loop has no other increment.
                    Object advance = methodCache.get(1070087820);
                    if (advance == null) {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class advanceClass = (Class) ReflectionCache.resolveClass(29
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2852,
                                (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 25905));
                        byte start = (byte) 0;
                        byte same = start;
                        Object[] nameHolder = new Object[1];
                        decodeAscii(start, same, same, nameHolder);
                        advance = advanceClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                        methodCache.put(1070087820, advance);
                    }
                    ((Method) advance).invoke(null, position, position);
                } catch (Throwable e) {
                    // Method.invoke wraps errors from the target in InvocationTargetException;
                    // rethrowing the cause surfaces the original error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length characters are kept. A length greater than the decoded array
            // makes the String constructor throw, and that error is rethrown.
            String text = new String(decoded, 0, length);
            // Feeds mixCounter back into mixAccumulator. For example, mixAccumulator 1 gives
            // mixCounter 20 in the first round, and 20 + 103 gives 123 here.
            int step = mixCounter + 103;
            mixAccumulator = step % 128;
            int parity = step % 2;
            result[0] = text;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resets the shared table and seed. It is public, so calling it again replaces the table that
     * decodeAscii reads.
     */
    public static void initLookupTable() {
        lookupBytes = new byte[]{};
        lookupSeed = 33;
    }

    /**
     * Builds count * 3 + 1 bytes. The first byte is 100 minus seed, and each later byte subtracts
     * table[offset] after offset moves forward one step from its start of 3 - shift * 3.
     */
    private static void decodeAscii(int count, int seed, byte shift, Object[] result) {
        int offset = 3 - shift * 3;
        int length = count * 3 + 1;
        byte[] table = lookupBytes;
        int value = 100 - seed;
        byte[] out = new byte[length];
        int position = 0;
        if (table == null) {
            // With no table, the starting value is shifted down by the initial offset instead.
            value += -offset;
        }
        while (true) {
            int next = position + 1;
            out[position] = (byte) value;
            offset++;
            if (next == length) {
                // The hibyte-0 String constructor turns each byte into one character in the range
                // 0 to 255.
                result[0] = new String(out, 0);
                return;
            }
            value += -table[offset];
            position = next;
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, escape without a throws
     * clause. Returning RuntimeException lets callers write throw rethrow(...), so Java's flow
     * rules treat the path as ended.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
