/*
 * Holds seven float values (four edges, two scales and a rotation) with value-based equals and
 * hashCode, plus accessors and a text form. The accessors, hashCode, toString and some paths of
 * equals also advance shared static counters kept modulo 128, and in most of them the parity of
 * the new count picks a branch. getRight reaches its field indirectly through dispatch and
 * readRight. toString builds each label with decodeText, which uses helper methods found by
 * reflection whose names come from decodeName reading the encodedNames table that initTables fills
 * in the static initializer.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances never change after construction because every value field is final, so equal objects
 * keep equal hash codes for their whole life.
 */
public final class CaptureBounds {
    /**
     * Byte table that decodeName walks to build method names; initTables replaces it with a fresh
     * array before any instance exists.
     */
    private static byte[] encodedNames = null;
    private static int nameTableSeed = 0;
    // Control-flow counters used by the opaque predicates below.
    private static int decodeCounter;
    /**
     * Each update stores a step modulo 128, so every counter stays in 0..127 once it has been
     * written; methods read one member of a pair and write the other.
     */
    private static int decodeCounterMirror;
    private static int flowCounter;
    private static int flowCounterMirror;
    // Keys mixed into every decoded character.
    private static char charKey;
    /**
     * Each key is XORed with the same 64-bit constant before decodeText mixes it into a plain
     * character.
     */
    private static int intKey;
    private static long longKey;
    /**
     * Set only by the constructor and read directly by the accessors, equals, hashCode and
     * toString.
     */
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    private final float scaleX;
    private final float scaleY;
    private final float rotation;

    static {
        // initTables runs before the counters and keys are assigned, so encodedNames is already
        // set when decodeName is first reached through decodeText.
        initTables();
        decodeCounter = 0;
        decodeCounterMirror = 1;
        flowCounter = 0;
        flowCounterMirror = 1;
        charKey = '\uf159';
        intKey = -141954727;
        longKey = -8566462292203307654L;
    }

    /**
     * Stores the arguments exactly as given; NaN, negative or inverted edges are accepted without
     * checks.
     */
    public CaptureBounds(float left, float top, float right, float bottom, float scaleX, float scaleY, float rotation) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    // Decodes an obfuscated string, resolving its helper methods by reflection.
    private static void decodeText(int shift, String keyText, String cipherText, String seedText, char mask, Object[] out) {
        try {
            // Advances the shared decode counters; the parity of step selects a branch, and both
            // branches produce the same seed array.
            int step = decodeCounter + 103;
            decodeCounterMirror = step % 128;
            Object seedSource;
            if ((step % 2 == 0 ? 77 : 22) != 22) {
                try {
                    int trap = 91 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (seedText == null) {
                    seedSource = seedText;
                } else {
                    seedSource = seedText.toCharArray();
                }
            } else if (seedText == null) {
                seedSource = seedText;
            } else {
                seedSource = seedText.toCharArray();
            }
            // A null seedText or keyText yields a null array here, so seed.length or key.length
            // below throws a NullPointerException.
            char[] seed = (char[]) seedSource;
            char[] cipher = (char[]) (cipherText != null ? cipherText.toCharArray() : cipherText);
            Object keySource;
            if (keyText != null) {
                int keyStep = decodeCounterMirror + 91;
                decodeCounter = keyStep % 128;
                if (keyStep % 2 != 0) {
                    keyText.toCharArray();
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                keySource = keyText.toCharArray();
            } else {
                keySource = keyText;
            }
            char[] key = (char[]) keySource;
            // Shared state passed to every reflective helper; index is the current cipher position
            // and value is read back after the helpers run.
            CipherState state = new CipherState();
            int seedLength = seed.length;
            // The loop overwrites entries of these copies, so decoding works on copies rather than
            // on the arrays built from the arguments.
            char[] seedCopy = new char[seedLength];
            int keyLength = key.length;
            char[] keyCopy = new char[keyLength];
            System.arraycopy(seed, 0, seedCopy, 0, seedLength);
            System.arraycopy(key, 0, keyCopy, 0, keyLength);
            // Requires a seed of at least one character and a key of at least three, or these
            // writes throw ArrayIndexOutOfBoundsException.
            seedCopy[0] ^= mask;
            keyCopy[2] += (char) shift;
            int cipherLength = cipher.length;
            char[] plain = new char[cipherLength];
            state.index = 0;
            // One pass per cipher character; state.index moves forward only after a pass completes
            // without a reflection failure.
            while ((state.index < cipherLength ? 1 : 0) != 0) {
                int loopStep = decodeCounterMirror + 47;
                decodeCounter = loopStep % 128;
                int loopParity = loopStep % 2;
                Throwable failure;
                // Any exception from a reflective lookup or call breaks out of this block to the
                // unwrapping code after it, skipping the rest of the pass.
                invokeFailed: {
                    Map methods;
                    int keyIndex;
                    int slot;
                    try {
                        Object[] indexArgs = {state};
                        // Cache of resolved Method objects keyed by fixed integers, so each
                        // helper's class and name are resolved once and then reused.
                        methods = ReflectionCache.methods;
                        Object keyIndexMethod = methods.get(1701627852);
                        // On the first miss the owning class is loaded by
                        // ReflectionCache.loadClass and the method name is produced by decodeName
                        // before getMethod runs.
                        if (keyIndexMethod == null) {
                            Class owner = (Class) ReflectionCache.loadClass(27 - Color.red(0),
                                    (ViewConfiguration.getTapTimeout() >> 16) + 2012,
                                    (char) (33769 - TextUtils.getCapsMode("", 0, 0)));
                            byte nameOffset = (byte) encodedNames.length;
                            byte nameShift = (byte) (nameOffset - 4);
                            Object[] name = new Object[1];
                            decodeName(nameOffset, nameShift, nameShift, name);
                            keyIndexMethod = owner.getMethod((String) name[0], Object.class);
                            methods.put(1701627852, keyIndexMethod);
                        }
                        // The first helper's result selects which key character feeds the next
                        // steps.
                        keyIndex = (Integer) ((Method) keyIndexMethod).invoke(null, indexArgs);
                        Object[] slotArgs = {state};
                        Object slotMethod = methods.get(1686150497);
                        if (slotMethod == null) {
                            Class owner = (Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0, 0) + 56,
                                    (ViewConfiguration.getTapTimeout() >> 16) + 1092, (char) View.resolveSize(0, 0));
                            byte nameOffset = (byte) 0;
                            byte nameShift = nameOffset;
                            Object[] name = new Object[1];
                            decodeName(nameOffset, nameShift, nameShift, name);
                            slotMethod = owner.getMethod((String) name[0], Object.class);
                            methods.put(1686150497, slotMethod);
                        }
                        // The second helper's result is the slot in both arrays that this pass
                        // reads and then overwrites.
                        slot = (Integer) ((Method) slotMethod).invoke(null, slotArgs);
                    } catch (Throwable invokeError) {
                        failure = invokeError;
                        break invokeFailed;
                    }
                    // The seed character is picked by position modulo 4; for example position 5
                    // reads seedCopy[1], scaled by 32718.
                    int mixed = seedCopy[state.index % 4] * 32718;
                    char keyChar = keyCopy[keyIndex];
                    try {
                        Object[] stepArgs = new Object[3];
                        stepArgs[2] = (int) keyChar;
                        stepArgs[1] = mixed;
                        stepArgs[0] = state;
                        Object stepMethod = methods.get(1798546916);
                        if (stepMethod == null) {
                            Class owner = (Class) ReflectionCache.loadClass(28 - Color.red(0), TextUtils.indexOf("", '0') + 2523,
                                    (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 5643));
                            byte nameOffset = (byte) 3;
                            byte nameShift = (byte) (nameOffset - 3);
                            Object[] name = new Object[1];
                            decodeName(nameOffset, nameShift, nameShift, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[3];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            stepMethod = owner.getMethod(methodName, parameterTypes);
                            methods.put(1798546916, stepMethod);
                        }
                        ((Method) stepMethod).invoke(null, stepArgs);
                    } catch (Throwable invokeError) {
                        failure = invokeError;
                        break invokeFailed;
                    }
                    int mixedSlot = seedCopy[slot] * 32718;
                    char slotKeyChar = keyCopy[keyIndex];
                    char decoded;
                    try {
                        Object[] charArgs = new Object[2];
                        charArgs[1] = (int) slotKeyChar;
                        charArgs[0] = mixedSlot;
                        Object charMethod = methods.get(44862285);
                        if (charMethod == null) {
                            int classId = TextUtils.indexOf("", "", 0) + 27;
                            int classOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 2440;
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class owner = (Class) ReflectionCache.loadClass(classId, classOffset,
                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)));
                            byte nameOffset = (byte) 2;
                            byte nameShift = (byte) (nameOffset - 2);
                            Object[] name = new Object[1];
                            decodeName(nameOffset, nameShift, nameShift, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            charMethod = owner.getMethod(methodName, parameterTypes);
                            methods.put(44862285, charMethod);
                        }
                        // The last helper combines the scaled seed character at slot with the key
                        // character and returns the replacement key character.
                        decoded = (Character) ((Method) charMethod).invoke(null, charArgs);
                    } catch (Throwable invokeError) {
                        failure = invokeError;
                        break invokeFailed;
                    }
                    // Writing back into slot makes every later character depend on the ones
                    // decoded before it, so characters must be processed strictly in order.
                    keyCopy[slot] = decoded;
                    seedCopy[slot] = state.value;
                    int position = state.index;
                    char cipherChar = cipher[position];
                    // The plain character is the updated seed character XOR the cipher character
                    // XOR the three derived key values, cut to its low 16 bits by the char cast.
                    plain[position] = (char) (int) (seedCopy[slot] ^ cipherChar ^ (longKey ^ 0xb3507951f789f159L)
                            ^ (int) (intKey ^ 0xb3507951f789f159L)
                            ^ (char) (int) (charKey ^ 0xb3507951f789f159L));
                    state.index = position + 1;
                    int endStep = decodeCounter + 123;
                    decodeCounterMirror = endStep % 128;
                    int endParity = endStep % 2;
                    continue;
                }
                // Method.invoke wraps an exception thrown inside a helper, so the wrapped cause is
                // rethrown when present to surface the helper's own exception.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            out[0] = new String(plain);
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves the method unchanged through rethrow rather
            // than being wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * key, check and identity are not read; the call always resolves to readRight with the same
     * argument array.
     */
    public static Object dispatch(Object[] args, int key, int check, int identity) {
        return readRight(args);
    }

    /**
     * args[0] must be a CaptureBounds or the cast throws ClassCastException; for example with
     * flowCounter at 0, step is 107, flowCounterMirror becomes 107, nextStep is 192, flowCounter
     * becomes 64 and the even branch returns right.
     */
    private static Object readRight(Object[] args) {
        CaptureBounds captureBounds = (CaptureBounds) args[0];
        int step = flowCounter + 107;
        int next = flowCounterMirror = step % 128;
        int parity = step % 2;
        float right = captureBounds.right;
        int nextStep = next + 85;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 10 : 23) != 23) {
            try {
                int trap = 0 / 0;
                return right;
            } catch (Throwable e) {
                throw e;
            }
        }
        return right;
    }

    /**
     * Wraps this in a one-element array for dispatch and unboxes the Float that readRight's float
     * was boxed into.
     */
    public final float getRight() {
        return ((Float) dispatch(new Object[]{this}, 308874682, -308874682, System.identityHashCode(this))).floatValue();
    }

    /**
     * Produces a string of 1 - countSeed * 3 bytes: the first byte is 116 - offset and each later
     * byte subtracts the next table entry from the previous byte, starting at entry indexSeed * 3
     * + 4.
     */
    private static void decodeName(int offset, short countSeed, short indexSeed, Object[] out) {
        byte[] table = encodedNames;
        int index = indexSeed * 3 + 4;
        int length = 1 - countSeed * 3;
        int value = 116 - offset;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        // With no table, the start value is mirrored around the last position and the table start
        // moves forward by one.
        if (table == null) {
            value = -value + last;
            position = -1;
            index++;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor takes 0 as the high byte, so each byte maps
                // to the char with that low byte.
                out[0] = new String(result, 0);
                return;
            }
            value = -table[index] + value;
            index++;
        }
    }

    /**
     * Replaces the name table and seed; the static initializer calls it, and calling it again
     * resets both.
     */
    public static void initTables() {
        encodedNames = new byte[]{};
        nameTableSeed = 193;
    }

    /**
     * Returns scaleX when the new step is even; the odd branch ends in a thrown exception, so the
     * outcome depends on the shared counter at call time.
     */
    public final float getScaleX() {
        int step = flowCounter + 115;
        flowCounterMirror = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return scaleX;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches the
     * floatToIntBits values used by hashCode.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        int one = 1;
        // The same reference is equal at once, without touching any counter or field.
        if ((this == obj ? 20 : 75) != 20) {
            if (!(obj instanceof CaptureBounds)) {
                return false;
            }
            CaptureBounds captureBounds = (CaptureBounds) obj;
            if ((Float.compare(left, captureBounds.left) != 0 ? 68 : 99) != 99) {
                return false;
            }
            // A top mismatch returns false only when the new step is even; the odd branch ends in
            // a thrown exception.
            if ((Float.compare(top, captureBounds.top) != 0 ? 1 : 0) != 0) {
                int step = flowCounterMirror + 55;
                flowCounter = step % 128;
                if ((step % 2 == 0 ? 0 : one) == 0) {
                    return false;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            if (Float.compare(right, captureBounds.right) != 0) {
                return false;
            }
            if ((Float.compare(bottom, captureBounds.bottom) != 0 ? 25 : 58) != 58) {
                return false;
            }
            if (Float.compare(scaleX, captureBounds.scaleX) != 0) {
                return false;
            }
            if (Float.compare(scaleY, captureBounds.scaleY) != 0) {
                int step = flowCounterMirror + 101;
                flowCounter = step % 128;
                int parity = step % 2;
                return false;
            }
            if (Float.compare(rotation, captureBounds.rotation) != 0) {
                int step = flowCounter + 109;
                flowCounterMirror = step % 128;
                int parity = step % 2;
                return false;
            }
            int step = flowCounter + 27;
            flowCounterMirror = step % 128;
            int parity = step % 2;
        }
        return true;
    }

    public final float getTop() {
        int counter = CaptureBounds.flowCounter;
        int step = counter + 39;
        flowCounterMirror = step % 128;
        float top;
        if ((step % 2 == 0 ? 91 : 1) != 1) {
            top = this.top;
            try {
                int trap = 6 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            top = this.top;
        }
        counter += 33;
        flowCounterMirror = counter % 128;
        if ((counter % 2 == 0 ? 56 : 99) != 56) {
            return top;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Builds the usual 31-multiplier chain,
     * ((((((left*31+top)*31+right)*31+bottom)*31+scaleX)*31+scaleY)*31+rotation) over the float
     * bit patterns, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        int step = flowCounterMirror + 23;
        flowCounter = step % 128;
        int parity = step % 2;
        int leftPart = Float.floatToIntBits(left) * 31;
        int topPart = (Float.floatToIntBits(top) + leftPart) * 31;
        int rightPart = (Float.floatToIntBits(right) + topPart) * 31;
        int bottomPart = (Float.floatToIntBits(bottom) + rightPart) * 31;
        int scaleXPart = (Float.floatToIntBits(scaleX) + bottomPart) * 31;
        int scaleYPart = (Float.floatToIntBits(scaleY) + scaleXPart) * 31;
        int result = Float.floatToIntBits(rotation) + scaleYPart;
        int nextStep = flowCounterMirror + 67;
        flowCounter = nextStep % 128;
        // Returns the hash only when nextStep is even; an odd nextStep reaches the thrown
        // exception below.
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads left between two counter updates; for example with flowCounter at 0, flowCounterMirror
     * becomes 7 and flowCounter becomes 114, which is even and returns left.
     */
    public final float getLeft() {
        int step = flowCounter + 7;
        int next = flowCounterMirror = step % 128;
        int parity = step % 2;
        float left = this.left;
        int nextStep = next + 107;
        flowCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 60 : 73) != 73) {
            try {
                int trap = 66 / 0;
                return left;
            } catch (Throwable e) {
                throw e;
            }
        }
        return left;
    }

    /**
     * Returns rotation when nextStep is odd; an even nextStep reaches the thrown exception below.
     */
    public final float getRotation() {
        int step = flowCounterMirror + 73;
        int next = flowCounter = step % 128;
        int parity = step % 2;
        float rotation = this.rotation;
        int nextStep = next + 81;
        flowCounterMirror = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return rotation;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Unlike the other accessors it has no branch and always returns scaleY; both updates write
     * flowCounterMirror, so the second value replaces the first.
     */
    public final float getScaleY() {
        int counter = CaptureBounds.flowCounter;
        int step = counter + 69;
        flowCounterMirror = step % 128;
        int parity = step % 2;
        float scaleY = this.scaleY;
        int nextStep = counter + 47;
        flowCounterMirror = nextStep % 128;
        int nextParity = nextStep % 2;
        return scaleY;
    }

    /**
     * Returns bottom when the new step is even; an odd step reaches the thrown exception below.
     */
    public final float getBottom() {
        int step = flowCounterMirror + 67;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 11 : 89) != 11) {
            return bottom;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Decodes one label per field, in the order left, top, right, bottom, scaleX, scaleY,
     * rotation, and places each label before its value.
     */
    @Override
    @NotNull
    public String toString() {
        int zero = 0;
        // Each shift and mask pairs a fixed constant with an Android call made on constant
        // arguments.
        int leftShift = -986269872 - TextUtils.getOffsetAfter("", 0);
        char leftMask = (char) (870 - ImageFormat.getBitsPerPixel(0));
        Object[] leftOut = new Object[1];
        decodeText(leftShift, "",
                "",
                "", leftMask, leftOut);
        // Interning lets equal label text share one String instance.
        String leftLabel = ((String) leftOut[0]).intern();
        float left = this.left;
        int topShift = TextUtils.indexOf("", "") + 535936209;
        char topMask = (char) (27462 - Drawable.resolveOpacity(0, 0));
        Object[] topOut = new Object[1];
        decodeText(topShift, "",
                "",
                "", topMask, topOut);
        String topLabel = ((String) topOut[0]).intern();
        float top = this.top;
        int rightShift = ViewConfiguration.getTouchSlop() >> 8;
        char rightMask = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] rightOut = new Object[1];
        decodeText(rightShift, "",
                "",
                "", rightMask, rightOut);
        String rightLabel = ((String) rightOut[0]).intern();
        float right = this.right;
        int bottomShift = -1 - TextUtils.indexOf("", '0');
        char bottomMask = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] bottomOut = new Object[1];
        decodeText(bottomShift, "",
                "",
                "", bottomMask, bottomOut);
        String bottomLabel = ((String) bottomOut[0]).intern();
        float bottom = this.bottom;
        int scaleXShift = TextUtils.indexOf("", "") + 1087541525;
        char scaleXMask = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
        Object[] scaleXOut = new Object[1];
        decodeText(scaleXShift, "",
                "",
                "", scaleXMask, scaleXOut);
        String scaleXLabel = ((String) scaleXOut[0]).intern();
        float scaleX = this.scaleX;
        int scaleYShift = TextUtils.getTrimmedLength("");
        char scaleYMask = (char) (25071 - TextUtils.indexOf("", "", 0));
        Object[] scaleYOut = new Object[1];
        decodeText(scaleYShift, "",
                "",
                "", scaleYMask, scaleYOut);
        String scaleYLabel = ((String) scaleYOut[0]).intern();
        float scaleY = this.scaleY;
        int rotationShift = (ViewConfiguration.getFadingEdgeLength() >> 16) + 413149361;
        char rotationMask = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] rotationOut = new Object[1];
        decodeText(rotationShift, "",
                "",
                "", rotationMask, rotationOut);
        // Float values are appended with their default string form, and the trailing empty string
        // adds nothing.
        String text = leftLabel + left + topLabel + top + rightLabel + right + bottomLabel + bottom + scaleXLabel + scaleX
                + scaleYLabel + scaleY + ((String) rotationOut[0]).intern() + rotation + "";
        int step = flowCounter + 121;
        flowCounterMirror = step % 128;
        if ((step % 2 == 0 ? 1 : zero) == 0) {
            return text;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The unchecked cast to T compiles as a no-op, so a checked Throwable passes without being
     * declared; the RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
