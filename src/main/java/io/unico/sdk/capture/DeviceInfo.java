/*
 * Reports device details through DeviceInfo: model, manufacturer, security patch level, SDK level
 * as a number and as a string, and one system property. Default reads these from android.os.Build,
 * Build.VERSION and System. The property key is not written as a literal. getSystemProperty calls
 * decode, which rebuilds the key text from static tables using helper methods found by reflection,
 * cached in ReflectionCache.methodCache and named through decodeName. All state is static, so
 * every instance and call shares the tables, the keys and two counter pairs. The static
 * initializer runs initNameTable before any name can be built.
 */
package io.unico.sdk.capture;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface DeviceInfo {
    @Nullable
    String getModel();
    @Nullable
    String getSecurityPatch();
    @Nullable
    String getManufacturer();
    @Nullable
    String getSystemProperty();
    @Nullable
    String getSdkVersionName();
    int getSdkVersion();

    /**
     * Every field here is static, so all instances share one set of tables, keys and counters.
     */
    public final class Default implements DeviceInfo {
        /**
         * Name table read by decodeName, one entry per character after the first; assigned only by
         * initNameTable.
         */
        private static byte[] nameBytes = null;
        /**
         * Base from which decode derives the name keys for two of its reflective lookups (nameBase
         * - 5 and nameBase - 4), so it must be set before decode runs.
         */
        private static int nameBase;
        /**
         * Table of 16-bit entries that decode falls back to when encodedBytes is null, both for
         * the character count and for each character.
         */
        private static short[] keyShorts;
        /**
         * decodeCounter and decodeToggle are stepped inside decode, each new value taken modulo
         * 128, so both stay in 0..127 for non-negative inputs.
         */
        private static int decodeCounter;
        private static int decodeToggle;
        /**
         * callCounter and callToggle are stepped the same way, modulo 128, by the public getters.
         */
        private static int callCounter;
        private static int callToggle;
        /**
         * Key passed as an argument to the helper that yields decode's first character.
         */
        private static int decodeSeed;
        /**
         * Key passed with count to the helper that yields the total, and XOR-masked into the
         * table-read count.
         */
        private static int decodeOffset;
        /**
         * Key passed with offset to the position helper, and XOR-masked into the starting index.
         */
        private static int decodeIndexBase;
        /**
         * Byte table that decode reads characters from when the count helper returns -1.
         */
        private static byte[] encodedBytes;

        static {
            // nameBase is zeroed before initNameTable runs; swapping these two lines would
            // overwrite the value initNameTable assigns.
            nameBase = 0;
            initNameTable();
            decodeCounter = 0;
            decodeToggle = 1;
            callCounter = 0;
            callToggle = 1;
            decodeSeed = -1906970683;
            decodeOffset = -1193056146;
            decodeIndexBase = 987458845;
            encodedBytes = new byte[]{};
        }

        // Rebuilds an encoded string from the static tables and stores it in out[0].
        private static void decode(byte key, int seed, int offset, int count, short shift, Object[] out) {
            // Works in three stages. First, a reflective helper turns count into total, the number
            // of characters. If total is -1, the real length is read from encodedBytes or
            // keyShorts at offset. Then a second helper yields the first character, and a loop
            // derives each later character from its predecessor. For example, a total of 5 gives
            // one helper character plus four loop passes.
            try {
                // DecodeState carries index, current, previous and count between this method and
                // the reflective helper, which sets current for the first character.
                DecodeState state = new DecodeState();
                StringBuilder builder = new StringBuilder();
                int offsetKey = decodeOffset;
                Throwable error;
                // Each reflective step catches its own failure, stores it in error and breaks out
                // of this block. The code after the block runs only on failure, because success
                // returns from inside the block.
                decoding: {
                    int total;
                    try {
                        Object[] args = new Object[2];
                        args[1] = offsetKey;
                        args[0] = count;
                        Map cache = ReflectionCache.methodCache;
                        // Helpers are cached in ReflectionCache.methodCache under fixed int keys,
                        // so the class load and the name build happen only on first use. The same
                        // key is looked up again before reading the position.
                        Object method = cache.get(-788997336);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // The owner class comes from ReflectionCache.loadClass with three
                            // arguments computed from platform calls, and the method name comes
                            // from decodeName.
                            Class owner = (Class) ReflectionCache.loadClass((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                    + 54, 1036 - TextUtils.indexOf("", '0', 0, 0), (char) KeyEvent.getDeadChar(0, 0));
                            byte nameKey = (byte) 0;
                            byte nameStep = nameKey;
                            Object[] name = new Object[1];
                            decodeName(nameKey, nameStep, nameStep, name);
                            String methodName = (String) name[0];
                            Class[] types = new Class[2];
                            types[1] = types[0] = int.class;
                            method = owner.getMethod(methodName, types);
                            cache.put(-788997336, method);
                        }
                        // A return of -1 switches to the table stage below; any other value is
                        // used as the character count as it stands.
                        total = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break decoding;
                    }
                    int encoded;
                    if (total == -1) {
                        int tick = decodeCounter + 13;
                        decodeToggle = tick % 128;
                        int parity = tick % 2;
                        encoded = 1;
                    } else {
                        encoded = 0;
                    }
                    // In the table stage, encodedBytes, when present, is first passed byte by byte
                    // through another helper into a fresh array.
                    if (encoded != 0) {
                        byte[] bytes = encodedBytes;
                        if (bytes != null) {
                            int tick = decodeToggle + 41;
                            decodeCounter = tick % 128;
                            int length;
                            byte[] decoded;
                            int index;
                            // The parity of tick picks the start index, 1 or 0; when it is 1, the
                            // first element of decoded stays zero.
                            if (tick % 2 != 0) {
                                length = bytes.length;
                                decoded = new byte[length];
                                index = 1;
                            } else {
                                length = bytes.length;
                                decoded = new byte[length];
                                index = 0;
                            }
                            while ((index < length ? 1 : 0) == 1) {
                                byte value = bytes[index];
                                byte converted;
                                try {
                                    Object[] args = {(int) value};
                                    Map cache = ReflectionCache.methodCache;
                                    Object method = cache.get(1731179746);
                                    if (method == null) {
                                        Class owner = (Class) ReflectionCache.loadClass(28 - KeyEvent.keyCodeFromString(""),
                                                2688 - TextUtils.indexOf("", ""),
                                                (char) (-1 - android.os.Process.getGidForName("")));
                                        byte nameKey = (byte) (nameBase - 5);
                                        byte nameStep = (byte) (nameKey - 1);
                                        Object[] name = new Object[1];
                                        decodeName(nameKey, nameStep, nameStep, name);
                                        method = owner.getMethod((String) name[0], int.class);
                                        cache.put(1731179746, method);
                                    }
                                    converted = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decoding;
                                }
                                decoded[index] = converted;
                                index++;
                                int step = decodeCounter + 23;
                                decodeToggle = step % 128;
                                int stepParity = step % 2;
                            }
                            bytes = decoded;
                        }
                        // With a byte table, the count is the byte at the position a helper
                        // returns for offset. Without one, it is the keyShorts entry at offset
                        // plus the unmasked decodeIndexBase.
                        if (bytes != null) {
                            byte[] source = encodedBytes;
                            int indexKey = decodeIndexBase;
                            int position;
                            try {
                                Object[] args = new Object[2];
                                args[1] = indexKey;
                                args[0] = offset;
                                Map cache = ReflectionCache.methodCache;
                                Object method = cache.get(-788997336);
                                if (method == null) {
                                    Class owner = (Class) ReflectionCache.loadClass(Drawable.resolveOpacity(0, 0) + 55,
                                            1037 - KeyEvent.normalizeMetaState(0),
                                            (char) (-1 - TextUtils.indexOf("", '0', 0, 0)));
                                    byte nameKey = (byte) 0;
                                    byte nameStep = nameKey;
                                    Object[] name = new Object[1];
                                    decodeName(nameKey, nameStep, nameStep, name);
                                    String methodName = (String) name[0];
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = owner.getMethod(methodName, types);
                                    cache.put(-788997336, method);
                                }
                                position = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decoding;
                            }
                            // The outer byte cast limits the count in this branch to -128..127,
                            // while the short cast in the keyShorts branch allows -32768..32767.
                            total = (byte) ((byte) (int) (source[position] ^ 0x7b7b95aab8e3683dL)
                                    + (int) (decodeOffset ^ 0x7b7b95aab8e3683dL));
                        } else {
                            total = (short) ((short) (int) (keyShorts[offset
                                    + (int) (decodeIndexBase ^ 0x7b7b95aab8e3683dL)] ^ 0x7b7b95aab8e3683dL)
                                    + (int) (decodeOffset ^ 0x7b7b95aab8e3683dL));
                        }
                    }
                    // A total of zero or below skips character building, so out[0] receives a
                    // string of length zero.
                    if ((total > 0 ? 75 : 82) != 82) {
                        // The starting index is offset plus total minus 2 plus the unmasked
                        // decodeIndexBase, plus 1 in table mode.
                        state.index = offset + total - 2 + (int) (decodeIndexBase ^ 0x7b7b95aab8e3683dL)
                                + (encoded != 0 ? 1 : 0);
                        int seedKey = decodeSeed;
                        Object result;
                        try {
                            // The helper receives the state, both seeds and the builder, and
                            // returns the builder, to which the first character is then appended.
                            Object[] args = new Object[4];
                            args[3] = builder;
                            args[2] = seedKey;
                            args[1] = seed;
                            args[0] = state;
                            Map cache = ReflectionCache.methodCache;
                            Object method = cache.get(-1387297828);
                            if (method == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class owner = (Class) ReflectionCache.loadClass(29
                                        - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        3030 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (char) (32616 - TextUtils.getOffsetBefore("", 0)));
                                byte nameKey = (byte) (nameBase - 4);
                                byte nameStep = (byte) (nameKey - 2);
                                Object[] name = new Object[1];
                                decodeName(nameKey, nameStep, nameStep, name);
                                String methodName = (String) name[0];
                                Class[] types = new Class[4];
                                types[0] = Object.class;
                                types[2] = types[1] = int.class;
                                types[3] = Object.class;
                                method = owner.getMethod(methodName, types);
                                cache.put(-1387297828, method);
                            }
                            result = ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        ((StringBuilder) result).append(state.current);
                        // previous has to track current, because each later character is computed
                        // relative to it.
                        state.previous = state.current;
                        byte[] bytes = encodedBytes;
                        if ((bytes != null ? 1 : 0) == 1) {
                            int tick = decodeToggle + 1;
                            decodeCounter = tick % 128;
                            int parity = tick % 2;
                            int length = bytes.length;
                            byte[] decoded = new byte[length];
                            for (int i = 0; i < length; i++) {
                                decoded[i] = (byte) (int) (bytes[i] ^ 0x7b7b95aab8e3683dL);
                            }
                            bytes = decoded;
                        }
                        int hasBytes = bytes != null ? 1 : 0;
                        state.count = 1;
                        // Runs total - 1 times because count starts at 1. Each pass adds a
                        // transformed table entry to the previous character, so a single wrong
                        // entry shifts every character after it.
                        while ((state.count < total ? 1 : 0) != 0) {
                            int tick = decodeToggle + 43;
                            int next = tick % 128;
                            decodeCounter = next;
                            int parity = tick % 2;
                            // In byte mode, the parity of the updated toggle chooses between two
                            // transforms: one reads forward and divides by shift, the other reads
                            // backward and adds shift.
                            if (hasBytes != 0) {
                                next += 107;
                                decodeToggle = next % 128;
                                int character;
                                if (next % 2 == 0) {
                                    byte value = (byte) (int) (encodedBytes[state.index++] + 8897870049279436861L);
                                    character = state.previous - ((byte) (value / shift) ^ key);
                                } else {
                                    byte value = (byte) (int) (encodedBytes[state.index--] ^ 0x7b7b95aab8e3683dL);
                                    character = state.previous + ((byte) (value + shift) ^ key);
                                }
                                state.current = (char) character;
                            } else {
                                // Without a byte table, keyShorts is read backwards from
                                // state.index, one entry per character.
                                short value = (short) (int) (keyShorts[state.index--]
                                        ^ 0x7b7b95aab8e3683dL);
                                state.current = (char) (state.previous + ((short) (value + shift) ^ key));
                            }
                            builder.append(state.current);
                            state.previous = state.current;
                            state.count++;
                        }
                    }
                    out[0] = builder.toString();
                    return;
                }
                // Method.invoke wraps an exception thrown by a helper in
                // InvocationTargetException, so the cause is rethrown to surface the helper's own
                // exception; other failures are rethrown as they are.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            } catch (Throwable undeclared) {
                // rethrow lets checked throwables pass on without a throws clause on decode.
                throw rethrow(undeclared);
            }
        }

        @Override
        @Nullable
        public String getSecurityPatch() {
            // Build.VERSION.SECURITY_PATCH was added in API level 23, so lower levels yield null.
            // The call to getSdkVersion also steps the shared counters.
            String str;
            if ((getSdkVersion() >= 23 ? 8 : 48) != 48) {
                int i = callCounter + 45;
                callToggle = i % 128;
                int parity = i % 2;
                str = Build.VERSION.SECURITY_PATCH;
            } else {
                str = null;
            }
            int i = callCounter + 65;
            callToggle = i % 128;
            if ((i % 2 == 0 ? 67 : 77) == 77) {
                return str;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Builds a method name from the name table and stores it in out[0].
        private static void decodeName(short base, int start, byte size, Object[] out) {
            // The output length is 1 - 3 * size, so size must be 0 or negative. For example, a
            // size of -2 gives 7 characters, while a positive size makes the length negative and
            // throws NegativeArraySizeException.
            int length = 1 - size * 3;
            // The first character is 105 - base. Each later one subtracts the next table entry
            // from the previous value, with reads starting at index 4 - 4 * start.
            int value = 105 - base;
            int position = 3 - start * 4;
            byte[] table = nameBytes;
            byte[] chars = new byte[length];
            int index = -1;
            int last = length - 1;
            // With no table, the starting value is recomputed from position.
            if (table == null) {
                value = -value + position;
                index = -1;
            }
            while (true) {
                index++;
                chars[index] = (byte) value;
                if (index == last) {
                    // The String(byte[], int) constructor uses the given 0 as every char's high
                    // byte, so each byte maps to a char in 0..255.
                    out[0] = new String(chars, 0);
                    return;
                }
                position++;
                value = -table[position] + value;
            }
        }

        /**
         * Called from the static initializer before decode can run. It is also public, so calling
         * it again resets nameBytes and nameBase.
         */
        public static void initNameTable() {
            nameBytes = new byte[]{};
            nameBase = 6;
        }

        @Override
        @Nullable
        public String getSystemProperty() {
            int i = callCounter + 19;
            callToggle = i % 128;
            int parity = i % 2;
            // key, seed, offset, count and shift are computed from platform calls rather than
            // written as constants. decode's output, and with it the property key, depends on each
            // of them.
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            byte key = (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            int seed = -917931914 - TextUtils.lastIndexOf("", '0');
            int offset = ExpandableListView.getPackedPositionChild(0L) + 2110257889;
            int count = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 73;
            short shift = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] objArr = new Object[1];
            decode(key, seed, offset, count, shift, objArr);
            // System.getProperty returns null when no property has the decoded key; intern yields
            // the canonical String instance for that key.
            String property = System.getProperty(((String) objArr[0]).intern());
            int next = callToggle + 61;
            callCounter = next % 128;
            int nextParity = next % 2;
            return property;
        }

        @Override
        @Nullable
        public String getManufacturer() {
            int i = callCounter + 29;
            callToggle = i % 128;
            int parity = i % 2;
            // Build.MANUFACTURER is returned unchanged; only the shared counters are stepped
            // around it.
            String str = Build.MANUFACTURER;
            int next = callToggle + 53;
            callCounter = next % 128;
            int nextParity = next % 2;
            return str;
        }

        @Override
        @Nullable
        public String getSdkVersionName() {
            int i = callToggle + 9;
            callCounter = i % 128;
            int parity = i % 2;
            // String.valueOf gives the decimal form, so an SDK_INT of 34 returns "34".
            String valueOf = String.valueOf(Build.VERSION.SDK_INT);
            int next = callCounter + 111;
            callToggle = next % 128;
            if ((next % 2 == 0 ? 93 : 49) != 93) {
                return valueOf;
            }
            try {
                int quotient = 77 / 0;
                return valueOf;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public int getSdkVersion() {
            int i = callCounter + 87;
            callToggle = i % 128;
            int parity = i % 2;
            // Build.VERSION.SDK_INT is returned as is; getSecurityPatch relies on this value for
            // its API 23 check.
            int version = Build.VERSION.SDK_INT;
            int next = callCounter + 103;
            callToggle = next % 128;
            int nextParity = next % 2;
            return version;
        }

        @Override
        @Nullable
        public String getModel() {
            int i = callCounter + 37;
            callToggle = i % 128;
            int parity = i % 2;
            // Build.MODEL is read once and returned unchanged.
            String str = Build.MODEL;
            int next = callToggle + 25;
            callCounter = next % 128;
            if ((next % 2 != 0 ? 62 : 61) == 61) {
                return str;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * The cast to T is unchecked and erased, so any Throwable, checked or not, leaves without
         * being declared. The RuntimeException return type lets callers write throw rethrow(e), so
         * the compiler treats that path as ending.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
