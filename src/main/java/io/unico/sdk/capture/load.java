/*
 * Declares two nullable String lookups and, in the nested class getDrawableState, a static helper
 * that fills in default arguments before calling the first overload. The helper builds its error
 * message through decryptChars. decryptChars maps each character through two static methods that
 * are resolved reflectively and cached in ReflectionCache.methodCache. It then rotates and
 * optionally reverses the characters. decodeKey supplies the method names passed to getMethod. It
 * reads nameBytes, which initKeys sets in the static initializer. The counters are static, shared
 * by all calls and updated without locking.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface load {

    /**
     * Implementations must accept null for data and meta, because the default helper below passes
     * null for either one when its mask bit is set.
     */
    @Nullable
    String dispatchDisplayHint(@NotNull byte[] key, @Nullable UnicoCheckLoaderloadSdkInjections19 data,
                                      @Nullable getHorizontalScrollbarTrackDrawable meta);


    /**
     * Only asset is required; suffix and folder may be null, and so may the result.
     */
    @Nullable
    String dispatchDisplayHint(@NotNull String asset, @Nullable String suffix, @Nullable String folder);

    /**
     * Holds only static state and static helpers; its static initializer runs before any of them
     * is used.
     */
    final class getDrawableState {
        /**
         * Source array for decodeKey; field initializers leave it null until initKeys runs in the
         * static block.
         */
        private static byte[] nameBytes = null;
        private static int nameSeed = 0;
        /**
         * Each write to these four counters stores a non-negative sum modulo 128, so all of them
         * stay in 0..127.
         */
        private static int cipherCounter;
        private static int cipherState;
        private static int defaultCounter;
        private static int defaultState;
        /**
         * Passed as the second int argument, with each character, to the first reflectively
         * resolved method in decryptChars.
         */
        private static int charKey;

        static {
            initKeys();
            cipherCounter = 0;
            cipherState = 1;
            defaultCounter = 0;
            defaultState = 1;
            charKey = -1870008652;
        }

        // Default-argument helper: bit 2 of mask drops data, bit 4 drops meta; any marker is unsupported.
        public static String dispatchDisplayHint(load target, byte[] key, UnicoCheckLoaderloadSdkInjections19 data, getHorizontalScrollbarTrackDrawable meta, int mask, Object marker) {
            // Example: mask 6 with a null marker calls target with both data and meta set to null;
            // mask 0 passes both through unchanged.
            if (marker == null) {
                if ((mask & 2) != 0) {
                    defaultState = (defaultCounter + 59) % 128;
                    data = null;
                }
                if ((mask & 4) != 0) {
                    meta = null;
                }
                // Delegates to the three-argument overload of target, so target must not be null.
                String dispatchDisplayHint = target.dispatchDisplayHint(key, data, meta);
                defaultState = (defaultCounter + 111) % 128;
                return dispatchDisplayHint;
            }
            // A one-element array serves as an out-parameter; decryptChars writes its string into
            // message[0].
            String[] message = new String[1];
            // Color.argb(0, 0, 0, 0) is 0, so the requested length here is 82.
            decryptChars((ViewConfiguration.getDoubleTapTimeout() >> 16) + 37, true, "", TextUtils.indexOf("", '0') + 275, Color.argb(0, 0, 0, 0) + 82, message);
            throw new UnsupportedOperationException(message[0].intern());
        }

        /**
         * Public and idempotent: a later call installs the same empty array and seed again.
         */
        public static void initKeys() {
            nameBytes = new byte[]{};
            nameSeed = 50;
        }

        // Offsets and transforms each character through reflectively resolved helpers,
        // then optionally rotates the result by shift and reverses it.
        private static void decryptChars(int shift, boolean reverse, String source, int offset, int length, Object[] result) {
            // Everything thrown inside, including checked reflection exceptions, reaches the outer
            // catch and is rethrown unchanged through sneakyThrow.
            try {
                int step = cipherCounter + 3;
                cipherState = step % 128;
                if (step % 2 == 0) {
                    throw new NullPointerException();
                }
                // Precondition: source must be non-null and hold at least length characters
                // whenever length is above zero, since index i reads sourceChars[i].
                char[] sourceChars = source != null ? source.toCharArray() : null;
                // cursor carries the loop index in its getDrawableState field and the current raw
                // char in iAcessoBioSelfie.
                setFilterText cursor = new setFilterText();
                char[] chars = new char[length];
                cursor.getDrawableState = 0;
                step = cipherState + 85;
                cipherCounter = step % 128;
                // Nothing in this loop changes cursor.getDrawableState except the second
                // reflective call, so the loop ends only if that call advances it.
                while (cursor.getDrawableState < length) {
                    int index = cursor.getDrawableState;
                    step = cipherCounter + 81;
                    cipherState = step % 128;
                    // Each output char starts as the source char plus offset, and the raw char is
                    // stored in the cursor.
                    chars[index] = (char) (offset + (cursor.iAcessoBioSelfie = sourceChars[index]));
                    Map methodCache = ReflectionCache.methodCache;
                    try {
                        // Methods are cached under fixed integer keys, so loadClass, decodeKey and
                        // getMethod run only on a cache miss.
                        Object method = methodCache.get(-636811389);
                        if (method == null) {
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class<?> owner = (Class<?>) ReflectionCache.loadClass((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 26,
                                    2578 - Color.argb(0, 0, 0, 0), (char) View.MeasureSpec.makeMeasureSpec(0, 0));
                            Object[] name = new Object[1];
                            decodeKey((byte) 0, (byte) 0, (byte) 0, name);
                            // Resolves a static method that takes two ints; its name comes from
                            // decodeKey with seed 0.
                            method = owner.getMethod((String) name[0], int.class, int.class);
                            methodCache.put(-636811389, method);
                        }
                        // The returned Character replaces chars[index], so the final char depends
                        // on both the offset sum and charKey.
                        chars[index] = (Character) ((Method) method).invoke(null, (int) chars[index], charKey);
                    } catch (Throwable e) {
                        // Method.invoke wraps whatever the target throws in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception.
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }
                    try {
                        Object method = methodCache.get(698798718);
                        if (method == null) {
                            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long realtime = SystemClock.elapsedRealtimeNanos();
                            Class<?> owner = (Class<?>) ReflectionCache.loadClass(45 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1),
                                    (ViewConfiguration.getScrollBarSize() >> 8) + 1271,
                                    (char) (1 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1)));
                            Object[] name = new Object[1];
                            decodeKey((byte) 1, (byte) 0, (byte) 0, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            methodCache.put(698798718, method);
                        }
                        ((Method) method).invoke(null, cursor, cursor);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }
                }
                // Left-rotates chars by shift, moving the first shift chars to the end; shift must
                // not exceed length, or arraycopy throws. Example: length 5, shift 2, and "abcde"
                // becomes "cdeab".
                if (shift > 0) {
                    step = cipherCounter + 95;
                    cipherState = step % 128;
                    cursor.setY = shift;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - cursor.setY, cursor.setY);
                    System.arraycopy(copy, cursor.setY, chars, 0, length - cursor.setY);
                }
                // Writes chars in reverse order, so reversed[i] is chars[length - 1 - i]; for
                // example, "cdeab" becomes "baedc".
                if (reverse) {
                    char[] reversed = new char[length];
                    cursor.getDrawableState = 0;
                    while (cursor.getDrawableState < length) {
                        int index = cursor.getDrawableState;
                        reversed[index] = chars[(length - index) - 1];
                        try {
                            Map methodCache = ReflectionCache.methodCache;
                            // Uses the same cache key as the per-character loop, so after the
                            // first pass the cached method is reused.
                            Object method = methodCache.get(698798718);
                            if (method == null) {
                                Class<?> owner = (Class<?>) ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0) + 45,
                                        android.os.Process.getGidForName("") + 1272,
                                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                Object[] name = new Object[1];
                                decodeKey((byte) 1, (byte) 0, (byte) 0, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                methodCache.put(698798718, method);
                            }
                            ((Method) method).invoke(null, cursor, cursor);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            throw cause != null ? cause : e;
                        }
                    }
                    step = cipherState + 29;
                    cipherCounter = step % 128;
                    chars = reversed;
                }
                result[0] = new String(chars);
            } catch (Throwable thrown) {
                // The throwable passes through unchanged; the throw statement only satisfies the
                // compiler, since sneakyThrow never returns.
                throw sneakyThrow(thrown);
            }
        }

        // Builds a reflective method name from nameBytes.
        private static void decodeKey(int seed, int lengthFactor, byte indexFactor, Object[] result) {
            // With lengthFactor 0, length is 1 and the loop returns on its first pass, so the
            // single byte written is seed + 107 and nameBytes is not read.
            int length = 1 - (lengthFactor * 2);
            byte[] source = nameBytes;
            int index = 4 - (indexFactor * 3);
            int value = seed + 107;
            byte[] decoded = new byte[length];
            int position = -1;
            int last = length - 1;
            if (source == null) {
                value += -index;
                index++;
                position = -1;
            }
            while (true) {
                position++;
                decoded[position] = (byte) value;
                if (position == last) {
                    // This String constructor sets each char's high byte to 0, so each char equals
                    // the unsigned byte value.
                    result[0] = new String(decoded, 0);
                    return;
                }
                value += -source[index];
                index++;
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }
}
