/*
 * A TextureView that, once given a width:height ratio, measures itself to the largest size of that
 * ratio that fits inside the space its parent offers; with no ratio set it takes the full offered
 * size. setAspectRatio stores the ratio and requests a new layout, and on negative input it throws
 * an IllegalArgumentException whose message decryptString produces at runtime. decryptString runs
 * each pair of ints through a 16-round cipher keyed from keyTable, with the per-key transform,
 * round function and block advance delegated to static methods resolved reflectively and cached in
 * ReflectionCache's shared map. decodeName builds the names of some of those methods from
 * stringTable, which the static initializer fills.
 */
package com.privora.acessobio_android.utils.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;

import io.unico.sdk.capture.CipherState;
import io.unico.sdk.capture.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Map;

public class AutoFitTextureView extends TextureView {
    /**
     * A zero in either ratio field means no ratio is set; both start at zero.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Decodes an encrypted string with an 18-entry round key table and a 16-round block cipher
    private static void decryptString(int[] encrypted, int length, Object[] out) {
        // Each block is two ints, each carrying two 16-bit chars, so every block yields four
        // output chars. The result keeps only the first length chars.
        try {
            CipherState state = new CipherState();
            char[] chars = new char[4];
            char[] newString = new char[encrypted.length * 2];
            // When keyTable is present, each entry is passed through a reflective int-to-int
            // static method into a new array, so keyTable itself is left unchanged.
            int[] keys = keyTable;
            if (keys != null) {
                int[] keys2 = new int[keys.length];
                cursor = (cursorStep + 39) % 128;
                for (int key2 = 0; key2 < keys.length; ++key2) {
                    int value;
                    try {
                        Object[] args = {keys[key2]};
                        Map methodCache = ReflectionCache.methodCache;
                        Object method = methodCache.get(317792223);
                        if (method == null) {
                            Class cls = (Class) ReflectionCache.loadClass(52 - Color.argb(0, 0, 0, 0),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2123,
                                    (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                            byte seedBit = (byte) (stringSeed & 1);
                            byte offset = (byte) (seedBit - 1);
                            Object[] nameOut = new Object[1];
                            decodeName(seedBit, offset, offset, nameOut);
                            method = cls.getMethod((String) nameOut[0], int.class);
                            methodCache.put(317792223, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    keys2[key2] = value;
                }
                keys = keys2;
            }

            // roundKeys gets a second copy of keyTable, transformed through the same cached
            // method. Both arrays come from keyTable, so the arraycopy length always matches.
            int[] roundKeys = new int[keys.length];
            int[] source = keyTable;
            if (source != null) {
                int[] sourceKeys = new int[source.length];
                for (int key2 = 0; key2 < source.length; ++key2) {
                    int value;
                    try {
                        Object[] args = {source[key2]};
                        Map methodCache = ReflectionCache.methodCache;
                        Object method = methodCache.get(317792223);
                        if (method == null) {
                            Class cls = (Class) ReflectionCache.loadClass(KeyEvent.keyCodeFromString("") + 52,
                                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 2123,
                                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            byte seedBit = (byte) (stringSeed & 1);
                            byte offset = (byte) (seedBit - 1);
                            Object[] nameOut = new Object[1];
                            decodeName(seedBit, offset, offset, nameOut);
                            method = cls.getMethod((String) nameOut[0], int.class);
                            methodCache.put(317792223, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    sourceKeys[key2] = value;
                }
                source = sourceKeys;
            }
            System.arraycopy(source, 0, roundKeys, 0, keys.length);

            // state.index counts ints consumed, not blocks. Each block reads index and index+1, so
            // encrypted needs an even length.
            state.index = 0;
            while (state.index < encrypted.length) {
                int position = state.index;
                chars[0] = (char)(encrypted[position] >> 16);
                chars[1] = (char)encrypted[position];
                chars[2] = (char)(encrypted[position + 1] >> 16);
                chars[3] = (char)encrypted[position + 1];

                // Rebuilds the two 32-bit halves from their chars; because chars are unsigned,
                // high<<16 plus low restores each original int's bit pattern.
                state.left = (chars[0] << 16) + chars[1];
                state.right = (chars[2] << 16) + chars[3];
                CipherState.prepareKeys(roundKeys);

                // In each round, left is XORed with that round's key and scrambled. The reflective
                // round function's result becomes the new right half, while the old right half
                // becomes left.
                for (int roundCount = 0; roundCount < 16; ++roundCount) {
                    int scrambled = CipherState.scramble(state.left ^= roundKeys[roundCount]);
                    int next;
                    try {
                        Object[] args = {state, scrambled, state, state};
                        Map methodCache = ReflectionCache.methodCache;
                        Object method = methodCache.get(2090314269);
                        if (method == null) {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class cls = (Class) ReflectionCache.loadClass(46
                                    - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    1939 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                    (char) (Drawable.resolveOpacity(0, 0) + 61820));
                            Object[] nameOut = new Object[1];
                            decodeName(0, (short) 0, (short) 0, nameOut);
                            method = cls.getMethod((String) nameOut[0], Object.class, int.class, Object.class, Object.class);
                            methodCache.put(2090314269, method);
                        }
                        next = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    state.left = state.right;
                    state.right = next;
                }

                // After the last round, the halves are swapped back and XORed with entries 16 and
                // 17. This means roundKeys needs at least 18 entries.
                int oldLeft = state.left;
                state.left = state.right;
                state.right = oldLeft;
                state.right ^= roundKeys[16];
                state.left ^= roundKeys[17];

                // Using >>> keeps the high char unsigned, and each (char) cast keeps only the low
                // 16 bits.
                chars[0] = (char)(state.left >>> 16);
                chars[1] = (char)state.left;
                chars[2] = (char)(state.right >>> 16);
                chars[3] = (char)state.right;
                CipherState.prepareKeys(roundKeys);

                // The output offset is twice the int index because each int becomes two chars; for
                // example, the block at index 2 fills chars 4 to 7.
                int offset = state.index;
                newString[offset * 2] = chars[0];
                newString[offset * 2 + 1] = chars[1];
                newString[offset * 2 + 2] = chars[2];
                newString[offset * 2 + 3] = chars[3];

                // Reflective step on the block state; the loop relies on it to move state.index forward
                try {
                    Object[] args = {state, state};
                    Map methodCache = ReflectionCache.methodCache;
                    Object method = methodCache.get(-354853043);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ReflectionCache.loadClass((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 60,
                                3288 - TextUtils.lastIndexOf("", '0', 0),
                                (char) (43519 - KeyEvent.normalizeMetaState(0))))
                                .getMethod("", Object.class, Object.class);
                        methodCache.put(-354853043, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cursor = (cursorStep + 59) % 128;
            }

            // length may be shorter than the decoded chars, which trims padding from the last
            // block.
            out[0] = new String(newString, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the table and seed that decodeName and decryptString read; the static block calls it
     * when the class loads.
     */
    public static void initStringTable() {
        stringTable = new byte[]{};
        stringSeed = 15;
    }

    private static byte[] stringTable = null;
    private static int stringSeed;

    // Builds a method name from the byte table, starting at a seed value and adding successive deltas
    private static void decodeName(int strIdx, short len, short bIdx, Object[] out) {
        // The first byte is 118 minus three times strIdx, and each later byte adds the next
        // stringTable entry starting at position len*2+4. For example, strIdx 0 and len 0 give a
        // first byte of 118, with deltas read from index 4.
        int byteToAppend = 118 - strIdx * 3;
        int p = len * 2 + 4;
        byte[] b = stringTable;
        // The result holds 1 - 3*bIdx bytes, so bIdx must be zero or negative; for example, bIdx
        // -2 gives 7 bytes.
        int size = 1 - bIdx * 3;
        byte[] newString1 = new byte[size];
        int last = size - 1;
        int j = 0;
        if (b == null) {
            byteToAppend += last;
            p++;
        }
        while (true) {
            newString1[j] = (byte)byteToAppend;
            if (j == last) {
                // The String(byte[], int) constructor sets each char's high byte to 0, so each
                // byte maps to one char.
                out[0] = new String(newString1, 0);
                return;
            }
            j = j + 1;
            byteToAppend += b[p];
            p++;
        }
    }


    private static int[] keyTable = new int[] {};

    private static int cursor = 0;
    private static int cursorStep = 1;
    private static int rotor = 0;
    private static int rotorStep = 1;

    static {
        // Static initializers run in textual order, so this runs after stringTable's null
        // initializer. Moving the block above that field would let the null overwrite what
        // initStringTable set.
        initStringTable();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size part of each spec is used; the measure mode is ignored.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // This check also guards the divisions by mRatioHeight and mRatioWidth below.
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Example with ratio 4:3: offered 1000x1000, 1000 < 1333, so the view is width-bound
            // at 1000x750. Offered 1000x600, 1000 < 800 is false, giving 800x600. Integer division
            // truncates.
            if (width < height * mRatioWidth / mRatioHeight) {
                rotorStep = (rotor + 123) % 128;
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
                rotorStep = (rotor + 119) % 128;
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

    public void setAspectRatio(int width, int height) {
        // Zero is accepted and clears the ratio, since onMeasure treats zero as unset; only
        // negative values reach the throw.
        if (width >= 0) {
            rotor = (rotorStep + 9) % 128;
            if (height >= 0) {
                mRatioWidth = width;
                mRatioHeight = height;
                requestLayout();
                rotor = (rotorStep + 95) % 128;
                return;
            }
        }
        Object[] objArr = new Object[1];
        // The exception message comes from decryptString, and intern returns the pooled instance
        // of that string.
        decryptString(new int[]{}, 24 - android.view.View.resolveSize(0, 0), objArr);
        throw new IllegalArgumentException(((String)objArr[0]).intern());
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
