/*
 * Defines a single conversion from a nullable input to a result, plus a static helper class for
 * calls that may leave out the input. transformWithDefaults drops the input when bit 0 of the mask
 * is set, then hands off to transform. A non-null marker instead raises an
 * UnsupportedOperationException whose message comes from decryptStringInto. That decryption finds
 * its per-char steps by reflection, caches them in ReflectionCache, and rebuilds their method
 * names with decodeKeyBytes. Static counters in DefaultImpls are stepped modulo 128 on each call,
 * and their parity picks branches.
 */
package io.unico.sdk.capture;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface Transformer<P, R> {
    /**
     * transformWithDefaults calls this with either the caller's input or null.
     */
    R transform(@Nullable P input);

    final class DefaultImpls {
        /**
         * Source bytes for decodeKeyBytes, replaced with an empty array by initStatics.
         */
        private static byte[] encodedBytes = null;
        private static int encodingSeed = 0;
        /**
         * Shared counters kept in 0..127 by modulo 128 updates; the parity of each step picks
         * branches.
         */
        private static int sequenceB;
        private static int sequenceA;
        private static int stateB;
        private static int stateA;
        /**
         * Key for the per-char step; its XOR with a fixed constant is passed to
         * CipherState.prepare.
         */
        private static long keyLong;

        static {
            // Runs before the counters are set, so the byte table is assigned first.
            initStatics();
            sequenceB = 0;
            sequenceA = 1;
            stateB = 0;
            stateA = 1;
            keyLong = -634737927614444624L;
        }

        // Decrypts source into out[0], dropping the first four chars of the result.
        private static void decryptStringInto(String source, int offset, Object[] out) {
            // Failures leave through sneakyThrow, and reflective failures are first unwrapped to
            // their cause.
            try {
                int step = sequenceA + 57;
                sequenceB = step % 128;
                if (step % 2 == 0) {
                    // A null source is passed on as null and not converted.
                    char[] chars = (char[]) (source != null ? source.toCharArray() : source);
                    CipherState cipher = new CipherState();
                    char[] decoded = CipherState.prepare(keyLong ^ 0xc6df1a4dd63d7407L, chars, offset);
                    // Indices 0 to 3 are never overwritten by the loop and serve as the mixing key
                    // for every later char.
                    cipher.index = 4;
                    Throwable error;
                    while (true) {
                        int index = cipher.index;
                        // At the end, chars from index 4 onward become the result; a decoded array
                        // of 10 chars yields a 6-char string.
                        if ((index < decoded.length ? 0 : 1) != 0) {
                            out[0] = new String(decoded, 4, decoded.length - 4);
                            return;
                        }
                        int loopStep = sequenceA + 123;
                        sequenceB = loopStep % 128;
                        int loopParity = loopStep % 2;
                        // offsetIndex holds the position within the payload, so the first payload
                        // char has offset 0.
                        int shifted = cipher.offsetIndex = index - 4;
                        // XOR with one of the first four chars in turn: index 5 mixes with index
                        // 1, and index 8 with index 0.
                        long mixed = decoded[index] ^ decoded[index % 4];
                        long shiftedValue = shifted;
                        long key = keyLong;
                        Map methodCache;
                        char decodedChar;
                        try {
                            // Arguments are the mixed value, the payload offset and keyLong, all
                            // as longs.
                            Object[] args = new Object[3];
                            args[2] = key;
                            args[1] = shiftedValue;
                            args[0] = mixed;
                            methodCache = ReflectionCache.methodCache;
                            // Cached under an integer key, so the reflective lookup happens only
                            // once.
                            Object method = methodCache.get(-1754741379);
                            if (method == null) {
                                int classSeed = 44 - TextUtils.getOffsetBefore("", 0);
                                int classIndex = (ViewConfiguration.getTouchSlop() >> 8) + 720;
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class target = (Class) ReflectionCache.resolveClass(classSeed, classIndex,
                                        (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                                byte zero = (byte) 0;
                                byte zeroCopy = zero;
                                Object[] name = new Object[1];
                                decodeKeyBytes(zero, zeroCopy, zeroCopy, name);
                                String methodName = (String) name[0];
                                Class[] parameterTypes = new Class[3];
                                Class<Long> longType = long.class;
                                parameterTypes[0] = longType;
                                parameterTypes[1] = longType;
                                parameterTypes[2] = longType;
                                method = target.getMethod(methodName, parameterTypes);
                                methodCache.put(-1754741379, method);
                            }
                            // The returned Character is unboxed and written back over the same
                            // slot.
                            decodedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                        decoded[index] = decodedChar;
                        // cipher.index changes nowhere else in this loop, so progress depends on
                        // this reflective call.
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Object method = methodCache.get(1104599672);
                            if (method == null) {
                                int classSeed = (android.os.Process.myTid() >> 22) + 28;
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                Class target = (Class) ReflectionCache.resolveClass(classSeed,
                                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2276,
                                        (char) (-1 - TextUtils.lastIndexOf("", '0')));
                                byte zero = (byte) 0;
                                byte zeroCopy = zero;
                                Object[] name = new Object[1];
                                decodeKeyBytes(zero, zeroCopy, (byte) (zeroCopy + 1), name);
                                method = target.getMethod((String) name[0], Object.class, Object.class);
                                methodCache.put(1104599672, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            error = thrown;
                        }
                        break;
                    }
                    // Reflective calls wrap the real failure; rethrow its cause when present.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Builds a string from encodedBytes by running addition, starting at the given seeds.
        private static void decodeKeyBytes(byte positionSeed, byte lengthSeed, short valueSeed, Object[] out) {
            // The source index starts at 3 minus three times positionSeed and is incremented
            // before each read, so the first byte added comes from the next index.
            int position = 3 - positionSeed * 3;
            byte[] source = encodedBytes;
            // The result length is 1 minus three times lengthSeed; a seed of 0 gives one byte,
            // written before any table read.
            int length = 1 - lengthSeed * 3;
            int value = valueSeed * 4 + 102;
            byte[] result = new byte[length];
            int written;
            // With no table, the start value is shifted by the length.
            if (source == null) {
                value = length + value;
                written = 0;
            } else {
                written = 0;
            }
            // Writes the current value first and then adds the next table byte, so the last byte
            // is written without reading further.
            while (true) {
                position++;
                int next = written + 1;
                result[written] = (byte) value;
                if (next == length) {
                    // Each byte becomes the char with that low byte, through String(byte[], int)
                    // with hibyte 0.
                    out[0] = new String(result, 0);
                    return;
                }
                value += source[position];
                written = next;
            }
        }

        // Clears input to null when bit 0 of mask is set; a non-null marker is rejected.
        public static Object transformWithDefaults(Transformer transformer, Object input, int mask, Object marker) {
            int state = stateB;
            int step = state + 27;
            stateA = step % 128;
            int parity = step % 2;
            int zero = 0;
            // With no marker, the mask alone decides whether the input is kept.
            if (marker == null) {
                // Mask bit 0 set means the input was left out: mask 1 or 3 replaces it with null,
                // and mask 2 keeps it.
                if (((mask & 1) == 0 ? 1 : zero) == 0) {
                    input = null;
                    state += 3;
                    stateA = state % 128;
                    int stateParity = state % 2;
                }
                // Calls the interface method, so every Transformer implementation gets the same
                // defaulting.
                return transformer.transform(input);
            }
            // The offset for decryptStringInto comes from a platform timeout, and the decrypted
            // text becomes the exception message.
            int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 1;
            Object[] out = new Object[1];
            decryptStringInto("",
                    offset, out);
            // intern returns the pooled instance of the message.
            String message = ((String) out[0]).intern();
            throw new UnsupportedOperationException(message);
        }

        /**
         * Public, so calling it again replaces encodedBytes with a new empty array and resets
         * encodingSeed.
         */
        public static void initStatics() {
            encodedBytes = new byte[]{};
            encodingSeed = 206;
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked, erased cast lets any throwable leave without a throws clause; the
            // return type only lets callers write throw.
            throw (T) thrown;
        }
    }
}
