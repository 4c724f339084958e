/*
 * Converts camera Image frames into bitmaps and encodes bitmaps as Base64 JPEG text. captureBitmap
 * turns an Image into a Bitmap through YuvImageConverter and rotates it with BitmapRotator. When
 * asked, it also mirrors the result through mirrorBitmap, which recycles its input. encodeJpeg
 * compresses at a quality picked from the bitmap's byte count. The static initializer runs
 * decodeChars() so that nameTable is set before decryptString and decodeChars(short, short, byte,
 * Object[]) build strings. decryptString resolves its helper methods reflectively and keeps them
 * in ReflectionCache.methodCache.
 */
package io.unico.sdk.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.Image;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Map;

public final class BitmapUtils {
    /**
     * Table of byte increments read by decodeChars(short, short, byte, Object[]), assigned by
     * decodeChars() during static initialization.
     */
    private static byte[] nameTable = null;
    private static int nameSeed;
    private static int decodeFlowState;
    private static int decodeFlowSeed;
    private static int flowState;
    private static int flowSeed;
    private static long decodeKey;

    static {
        nameSeed = 0;
        // Must come first in the initializer because the string-building methods read nameTable
        // and nameSeed.
        decodeChars();
        decodeFlowState = 0;
        decodeFlowSeed = 1;
        flowState = 0;
        flowSeed = 1;
        decodeKey = -407015050935571785L;
    }

    // Decodes an obfuscated string through reflectively loaded helpers; the result is stored in objArr[0].
    private static void decryptString(String str, int i, Object[] objArr) {
        try {
            Object chars;
            // A non-null input is split into its chars, and the decode loops below work on that
            // char array.
            if ((str != null ? 52 : 77) != 77) {
                int i2 = decodeFlowSeed + 55;
                decodeFlowState = i2 % 128;
                int i3 = i2 % 2;
                chars = str.toCharArray();
                int i4 = decodeFlowState + 75;
                decodeFlowSeed = i4 % 128;
                int i5 = i4 % 2;
            } else {
                chars = str;
            }
            char[] cArr = (char[]) chars;
            DecodeState decodeState = new DecodeState();
            decodeState.key = i;
            int length = cArr.length;
            // Holds one intermediate long per input char; the second pass narrows each of these
            // longs to a char.
            long[] jArr = new long[length];
            decodeState.index = 0;
            Throwable error;
            // First pass: for each char a reflective helper maps it, together with decodeState, to
            // a long. That long is XORed with a value based on decodeKey, and a second helper then
            // moves decodeState.index forward.
            while (true) {
                int index = decodeState.index;
                if ((index < cArr.length ? 49 : 50) != 49) {
                    char[] cArr2 = new char[length];
                    decodeState.index = 0;
                    // Second pass: copies each long into the output as a char and calls the index
                    // helper again. When index reaches the input length, the built string goes
                    // into objArr[0].
                    while (true) {
                        int index2 = decodeState.index;
                        if (index2 >= cArr.length) {
                            objArr[0] = new String(cArr2);
                            return;
                        }
                        cArr2[index2] = (char) (int) jArr[index2];
                        try {
                            Object[] objArr2 = new Object[2];
                            objArr2[1] = decodeState;
                            objArr2[0] = decodeState;
                            Map methodCache = ReflectionCache.methodCache;
                            // Helpers are looked up by fixed integer keys, so each Method is
                            // resolved reflectively once and then reused from the shared cache.
                            Object method = methodCache.get(-731638236);
                            if (method == null) {
                                Class clazz = (Class) ReflectionCache.loadClass(-16777170 - Color.rgb(0, 0, 0),
                                        TextUtils.lastIndexOf("", '0', 0) + 2717,
                                        (char) (AndroidCharacter.getMirror('0') + 45069));
                                byte b = (byte) 0;
                                byte b1 = b;
                                Object[] objArr3 = new Object[1];
                                decodeChars(b, b1, b1, objArr3);
                                method = clazz.getMethod((String) objArr3[0], Object.class, Object.class);
                                methodCache.put(-731638236, method);
                            }
                            ((Method) method).invoke(null, objArr2);
                        } catch (Throwable th) {
                            error = th;
                            break;
                        }
                    }
                    break;
                }
                char ch = cArr[index];
                Map methodCache;
                long longValue;
                try {
                    Object[] objArr2 = new Object[3];
                    objArr2[2] = decodeState;
                    objArr2[1] = decodeState;
                    objArr2[0] = (int) ch;
                    methodCache = ReflectionCache.methodCache;
                    Object method = methodCache.get(-1189392097);
                    if (method == null) {
                        int i2 = TextUtils.getOffsetBefore("", 0) + 27;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class clazz = (Class) ReflectionCache.loadClass(i2,
                                2633 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                        byte b = (byte) (nameSeed & 1);
                        byte b1 = (byte) (b - 1);
                        Object[] objArr3 = new Object[1];
                        decodeChars(b, b1, b1, objArr3);
                        method = clazz.getMethod((String) objArr3[0], int.class, Object.class, Object.class);
                        methodCache.put(-1189392097, method);
                    }
                    longValue = (Long) ((Method) method).invoke(null, objArr2);
                } catch (Throwable th) {
                    error = th;
                    break;
                }
                jArr[index] = longValue ^ (decodeKey ^ 0xb1197bfa120771aaL);
                try {
                    Object[] objArr2 = new Object[2];
                    objArr2[1] = decodeState;
                    objArr2[0] = decodeState;
                    Object method = methodCache.get(-731638236);
                    if (method == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class clazz = (Class) ReflectionCache.loadClass((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 45,
                                KeyEvent.getDeadChar(0, 0) + 2716, (char) (45117 - (android.os.Process.myTid() >> 22)));
                        byte b = (byte) 0;
                        byte b1 = b;
                        Object[] objArr3 = new Object[1];
                        decodeChars(b, b1, b1, objArr3);
                        method = clazz.getMethod((String) objArr3[0], Object.class, Object.class);
                        methodCache.put(-731638236, method);
                    }
                    ((Method) method).invoke(null, objArr2);
                    continue;
                } catch (Throwable th) {
                    error = th;
                }
                break;
            }
            // Method.invoke wraps a helper's failure in an exception whose cause is the real
            // error, so the cause is thrown when it is present.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable th) {
            // rethrow lets any Throwable, checked or not, leave this method without being
            // declared.
            throw rethrow(th);
        }
    }

    /**
     * Converts the Image to a Bitmap and rotates it by the orientation value i. When z is true,
     * the result is also flipped horizontally. The context is passed through to the YUV
     * conversion.
     */
    public static Bitmap captureBitmap(Image image, int i, boolean z, Context context) {
        BitmapRotator orientationDetector = new BitmapRotator();
        if ((z ? 1 : 0) != 1) {
            Bitmap bitmap = orientationDetector.rotateByOrientation(i, YuvImageConverter.imageToBitmap(image, context));
            int i2 = flowSeed + 39;
            flowState = i2 % 128;
            if (i2 % 2 == 0) {
                return bitmap;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i2 = flowState + 53;
        flowSeed = i2 % 128;
        int i3 = i2 % 2 == 0 ? 95 : 71;
        Bitmap bitmap = orientationDetector.rotateByOrientation(i, YuvImageConverter.imageToBitmap(image, context));
        if (i3 != 95) {
            // mirrorBitmap recycles the rotated bitmap, so only the mirrored copy it returns stays
            // usable.
            return mirrorBitmap(bitmap);
        }
        mirrorBitmap(bitmap);
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Encodes the bitmap as a Base64 JPEG; when z is set the bitmap is recycled afterwards.
    public static String encodeJpeg(Bitmap bitmap, boolean z) {
        failed:
        {
            String encoded;
            int i;
            try {
                try {
                    // A null bitmap raises an IllegalArgumentException whose message is built by
                    // decryptString, and the Exception handler below catches it.
                    if (bitmap == null) {
                        int i2 = 50627 - View.MeasureSpec.getMode(0);
                        Object[] objArr = new Object[1];
                        decryptString("", i2, objArr);
                        String message = ((String) objArr[0]).intern();
                        throw new IllegalArgumentException(message);
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Bitmaps over 3,000,000 bytes in memory are compressed at JPEG quality 70 and
                    // smaller ones at 90. For example, a 1000x1000 ARGB_8888 bitmap takes
                    // 4,000,000 bytes and gets quality 70.
                    if ((bitmap.getByteCount() > 3000000 ? 49 : 50) != 50) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                    }
                    // NO_WRAP keeps the Base64 text on a single line with no newline characters.
                    encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
                    // Records whether the bitmap must be recycled once the encoding has succeeded.
                    i = z ? 43 : 15;
                } catch (Exception e) {
                    // Any Exception from checking, compressing or encoding is logged, and the
                    // method then goes on to the null return below.
                    e.printStackTrace();
                    break failed;
                }
            } catch (Throwable th) {
                // Throwables that are not Exceptions still recycle the bitmap when z is set, and
                // are then passed on to the caller.
                if (z) {
                    bitmap.recycle();
                    int i2 = flowSeed + 13;
                    flowState = i2 % 128;
                    int i3 = i2 % 2;
                }
                throw th;
            }
            if (i == 43) {
                bitmap.recycle();
            }
            int i2 = flowState + 9;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return encoded;
        }
        if (z) {
            bitmap.recycle();
        }
        return null;
    }

    /**
     * Returns a horizontally mirrored copy. Scaling x by -1 around the point (width/2, height/2)
     * swaps left and right while keeping the image inside the same bounds, and filtering is
     * enabled for the copy.
     */
    private static Bitmap mirrorBitmap(Bitmap bitmap) {
        Bitmap bitmap2;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0f, 1.0f, ((float) width) / 2.0f, ((float) height) / 2.0f);
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The finally block recycles the source bitmap on every path, so callers must not use
            // it after this call.
            bitmap.recycle();
        }
        int i = flowSeed + 69;
        flowState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 0) {
            return bitmap2;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Builds a method name from the lookup table; the result is stored in objArr[0].
    private static void decodeChars(short s, short s2, byte b, Object[] objArr) {
        byte[] bArr = nameTable;
        // i is the start index into the table, i2 is the output length and i3 is the running byte
        // value. Each further output byte is the previous one plus the next table entry. For
        // example, with s, s2 and b all 0 the length is 1, so a single byte of value 68 is
        // produced and the table is never read.
        int i = 4 - b * 4;
        int i2 = 1 - s2 * 4;
        int i3 = 68 - s;
        byte[] bArr2 = new byte[i2];
        int i4 = -1;
        int i5 = i2 - 1;
        // With no table, the start index is moved forward once and its earlier value is added to
        // the first byte.
        if (bArr == null) {
            i3 += i++;
        }
        while (true) {
            i4++;
            bArr2[i4] = (byte) i3;
            if (i4 == i5) {
                // The String(byte[], int) constructor uses 0 as the high byte of every char, so
                // each output byte becomes exactly one char.
                objArr[0] = new String(bArr2, 0);
                return;
            }
            byte b2 = bArr[i];
            i++;
            i3 += b2;
        }
    }

    // Initializes the lookup table used by decodeChars(short, short, byte, Object[]).
    public static void decodeChars() {
        nameTable = new byte[]{};
        nameSeed = 119;
    }

    /**
     * The unchecked cast lets a checked Throwable be thrown where none is declared. The
     * RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
