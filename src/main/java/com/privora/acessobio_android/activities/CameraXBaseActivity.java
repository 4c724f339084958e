/*
 * An abstract AppCompatActivity base for CameraX capture screens. onCreate inflates the selfie
 * layout, and startCamera binds image capture, image analysis and a preview on viewFinder to the
 * activity lifecycle, using a lens chosen by a boolean. analyzeImage passes a frame to
 * handleDisplayHint, which calls the subclass hook setAnalizy; if that throws an Exception, the
 * error goes to the static errorListener and the activity finishes. The static initializer fills
 * the tables and flags that decodeString and decodeName read, and these helpers resolve static
 * methods by reflection and cache them in ReflectionCache.methods. The static counters are shared
 * by every instance and change on most entries and exits.
 */
package com.privora.acessobio_android.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.privora.acessobio_android.R;
import com.privora.acessobio_android.services.dto.ErrorBio;

import com.google.common.util.concurrent.ListenableFuture;

import app.dispatch.p_2;

import io.unico.sdk.capture.CameraSelectorFactory;
import io.unico.sdk.capture.CaptureState;
import io.unico.sdk.capture.CipherState;
import io.unico.sdk.capture.ErrorListener;
import io.unico.sdk.capture.ErrorType;
import io.unico.sdk.capture.OtherUtils;
import io.unico.sdk.capture.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class CameraXBaseActivity extends AppCompatActivity {

    /**
     * Read by decodeName; initEncodedTable sets it to an empty array.
     */
    private static byte[] nameTable = null;

    /**
     * Set to 101 by initEncodedTable; decodeString uses its low two bits, 101 & 3 = 1, as a name
     * base.
     */
    private static int nameTableKey;

    /**
     * decodeString passes this value to a reflectively resolved method, and subtracts that
     * method's int result from every looked-up table character.
     */
    private static int charShift;

    /**
     * Chooses the char-data branch of decodeString, which runs only when decodeBytes is false.
     */
    private static boolean decodeChars;

    /**
     * decodeString first maps each entry through a reflective per-character method into a local
     * copy; this static array itself is never replaced there.
     */
    private static char[] charTable;

    /**
     * Static and shared by all instances; handleDisplayHint calls it with no null check, so it
     * must be assigned before a frame can fail analysis.
     */
    public static ErrorListener errorListener;

    /**
     * Checked first in decodeString; when true, the byte branch produces the result and returns.
     */
    private static boolean decodeBytes;

    // Counters only used for control-flow obfuscation
    private static int decodeCounter;

    private static int decodeParity;

    private static int flowCounter;

    private static int flowParity;

    /**
     * Holds the interned result of the decodeString call in the static initializer.
     */
    private static String decodedString;

    /**
     * startCamera reads its surface provider, so it must be non-null before startCamera is called.
     */
    public PreviewView viewFinder;

    public ListenableFuture<ProcessCameraProvider> cameraProvider;

    public boolean flag = false;

    static {
        nameTableKey = 0;
        initEncodedTable();
        decodeCounter = 0;
        decodeParity = 1;
        flowCounter = 0;
        flowParity = 1;
        // Sets the tables, flags and shift that decodeString reads, so it must run before the
        // decodeString call below.
        initStatics();
        long threadTime = SystemClock.currentThreadTimeMillis();
        // The comparison yields -1, 0 or 1, so offset is 125, 126 or 127; any non-negative thread
        // time gives 127.
        int offset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 126;
        Object[] objs = new Object[1];
        // Only byte data is supplied and the codes and char arrays are null, so this call depends
        // on decodeBytes being true to finish in the byte branch.
        decodeString(null, offset, null, "", objs);
        decodedString = ((String) objs[0]).intern();
        int counter = flowParity + 1;
        flowCounter = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Decodes an obfuscated string through the char table; the result is stored in {@code out[0]}.
     */
    private static void decodeString(int[] codes, int offset, String charData, String byteData, Object[] out) {
        try {
            // ISO-8859-1 gives exactly one byte per character, and Java bytes are signed, so
            // characters above 127 turn negative before offset is added.
            byte[] bytes = byteData != null ? byteData.getBytes("ISO-8859-1") : null;
            char[] chars = charData != null ? charData.toCharArray() : null;
            // Holds the index and length that the loops share with the reflective advance method.
            CipherState cursor = new CipherState();
            char[] table = CameraXBaseActivity.charTable;
            Throwable failure;
            // Any reflective failure sets failure and breaks out of this block to the rethrow
            // after it.
            decode: {
                if (table != null) {
                    int counter = decodeCounter + 61;
                    decodeParity = counter % 128;
                    char[] mapped;
                    int index;
                    int length;
                    // When counter is even the loop starts at 1, so mapped[0] keeps the zero
                    // character instead of a converted one.
                    if (counter % 2 == 0) {
                        length = table.length;
                        mapped = new char[length];
                        index = 1;
                    } else {
                        length = table.length;
                        mapped = new char[length];
                        index = 0;
                    }
                    for (; index < length; index++) {
                        int loopCounter = decodeParity + 1;
                        decodeCounter = loopCounter % 128;
                        int loopParity = loopCounter % 2;
                        char original = table[index];
                        char converted;
                        try {
                            Object[] args = {(int) original};
                            Map methods = ReflectionCache.methods;
                            // Each method is cached under a fixed integer key, so the class load
                            // and name decode run only while that key is absent from the shared
                            // map.
                            Object method = methods.get(1989253885);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(27 - Color.green(0),
                                        View.combineMeasuredStates(0, 0) + 2440,
                                        (char) (-1 - android.os.Process.getGidForName("")));
                                byte nameBase = (byte) 0;
                                byte nameLength = (byte) nameBase;
                                Object[] name = new Object[1];
                                decodeName(nameBase, nameLength, (byte) (nameLength - 1), name);
                                method = type.getMethod((String) name[0], int.class);
                                methods.put(1989253885, method);
                            }
                            // The target is null, so the resolved method must be static and return
                            // a Character.
                            converted = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        mapped[index] = converted;
                    }
                    // Only the local reference changes, so the static charTable keeps its unmapped
                    // contents.
                    table = mapped;
                }
                int seed = CameraXBaseActivity.charShift;
                int shift;
                try {
                    Object[] args = {seed};
                    Map methods = ReflectionCache.methods;
                    Object method = methods.get(2121126195);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() >> 8) + 59,
                                1721 - TextUtils.indexOf("", '0'), (char) Color.alpha(0));
                        // After initEncodedTable this gives base 1 and length 0, and so a start of
                        // -1 for decodeName.
                        byte nameBase = (byte) (nameTableKey & 3);
                        byte nameLength = (byte) (nameBase - 1);
                        Object[] name = new Object[1];
                        decodeName(nameBase, nameLength, (byte) (nameLength - 1), name);
                        method = type.getMethod((String) name[0], int.class);
                        methods.put(2121126195, method);
                    }
                    shift = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                if (decodeBytes) {
                    // The assignment inside the array size sets cursor.length at the same time.
                    char[] result = new char[cursor.length = bytes.length];
                    cursor.index = 0;
                    while (true) {
                        int index = cursor.index;
                        int end = cursor.length;
                        if (index >= end) {
                            out[0] = new String(result);
                            return;
                        }
                        int counter = decodeParity + 85;
                        decodeCounter = counter % 128;
                        int parity = counter % 2;
                        end--;
                        // Because end is one less than the length, end - index reverses the order;
                        // for a length of 3, index 0 reads bytes[2], index 1 reads bytes[1] and
                        // index 2 reads bytes[0].
                        result[index] = (char) (table[bytes[end - index] + offset] - shift);
                        // Advances the cursor
                        try {
                            // The loop has no increment of its own, so it moves forward only if
                            // the invoked method changes cursor.index; the same cursor fills both
                            // argument slots.
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-511316555);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(33 - ExpandableListView.getPackedPositionChild(0L),
                                        android.os.Process.getGidForName("") + 2819, (char) View.MeasureSpec.getMode(0));
                                byte nameBase = (byte) 2;
                                byte nameLength = (byte) (nameBase - 2);
                                Object[] name = new Object[1];
                                decodeName(nameBase, nameLength, (byte) (nameLength - 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                methods.put(-511316555, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                // Reached only when decodeBytes is false, and it requires charData to be non-null.
                if (decodeChars) {
                    char[] result = new char[cursor.length = chars.length];
                    cursor.index = 0;
                    while (true) {
                        int index = cursor.index;
                        int end = cursor.length;
                        if (index >= end) {
                            out[0] = new String(result);
                            return;
                        }
                        end--;
                        // Unlike the byte branch, offset is subtracted here.
                        result[index] = (char) (table[chars[end - index] - offset] - shift);
                        // Advances the cursor
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map methods = ReflectionCache.methods;
                            // Both branches cache under key -511316555, so whichever branch
                            // resolves the method first serves the other.
                            Object method = methods.get(-511316555);
                            if (method == null) {
                                int classId = View.MeasureSpec.getMode(0) + 34;
                                int classOffset = 2818 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                float zero = PointF.length(0.0F, 0.0F);
                                Class type = (Class) ReflectionCache.loadClass(classId, classOffset,
                                        (char) (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1));
                                byte nameBase = (byte) 2;
                                byte nameLength = (byte) (nameBase - 2);
                                Object[] name = new Object[1];
                                decodeName(nameBase, nameLength, (byte) (nameLength - 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                methods.put(-511316555, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                // Reached only when both flags are false, and it requires codes to be non-null.
                char[] result = new char[cursor.length = codes.length];
                cursor.index = 0;
                while (true) {
                    int index = cursor.index;
                    int end = cursor.length;
                    if (index >= end) {
                        break;
                    }
                    end--;
                    result[index] = (char) (table[codes[end - index] - offset] - shift);
                    // This branch advances the index itself rather than through the reflective
                    // call.
                    index++;
                    cursor.index = index;
                    int counter = decodeCounter + 61;
                    decodeParity = counter % 128;
                    int parity = counter % 2;
                }
                out[0] = new String(result);
                return;
            }
            // Reflective invoke wraps exceptions thrown by the target, so the cause is rethrown so
            // that callers see the underlying error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable e) {
            // Lets checked throwables escape without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Only Exception is caught; an Error thrown by setAnalizy propagates without reaching
     * errorListener or finish.
     */
    private void handleDisplayHint(ImageProxy image) {
        int counter = flowCounter + 17;
        flowParity = counter % 128;
        boolean even = counter % 2 == 0;
        try {
            setAnalizy(image);
            if (even) {
                int crash = 3 / 0;
            }
        } catch (Exception e) {
            ErrorType analysisError = ErrorType.ANALYSIS_ERROR;
            // Reports the ANALYSIS_ERROR code and message as an ErrorBio before the activity
            // closes.
            errorListener.onError(new ErrorBio(analysisError.getCode(), analysisError.getMessage()));
            finish();
        }
        int endCounter = flowCounter + 61;
        flowParity = endCounter % 128;
        int endParity = endCounter % 2;
    }

    /**
     * Implemented by subclasses to process one frame; throwing an Exception reports an analysis
     * error and finishes the activity.
     */
    public abstract void setAnalizy(ImageProxy image);

    /**
     * A static entry point that lets code outside an instance reach the private handleDisplayHint.
     */
    public static void analyzeImage(CameraXBaseActivity activity, ImageProxy image) {
        activity.handleDisplayHint(image);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        int counter = flowCounter + 47;
        flowParity = counter % 128;
        int parity = counter % 2;
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before looking up views from this layout.
        setContentView(R.layout.activity_camerax_selfie);
        int endCounter = flowCounter + 111;
        flowParity = endCounter % 128;
        if (endCounter % 2 != 0) {
            return;
        }
        int crash = 86 / 0;
    }

    /**
     * Bound use cases follow this activity's lifecycle, so the camera stops and restarts with it
     * without explicit release calls.
     */
    public void startCamera(@NonNull final ProcessCameraProvider processCameraProvider, boolean useFrontFacingCamera) {
        int parityCounter = CameraXBaseActivity.flowParity;
        int counter = parityCounter + 119;
        flowCounter = counter % 128;
        int parity = counter % 2;
        int lensFacing;
        // These values follow the CameraX constants, where LENS_FACING_BACK is 1 and
        // LENS_FACING_FRONT is 0.
        if (!useFrontFacingCamera) {
            lensFacing = 1;
        } else {
            int frontCounter = parityCounter + 71;
            flowCounter = frontCounter % 128;
            int frontParity = frontCounter % 2;
            parityCounter += 101;
            flowCounter = parityCounter % 128;
            int nextParity = parityCounter % 2;
            lensFacing = 0;
        }
        p_2 cameraSelector = CameraSelectorFactory.create(lensFacing);
        // Build the image analysis use case and attach the analyzer
        ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
        analysisBuilder.g(new Size(720, 1280));
        analysisBuilder.h(new Size(720, 1280));
        analysisBuilder.l(new Size(720, 1280));
        analysisBuilder.e();
        analysisBuilder.f(cameraSelector);
        analysisBuilder.m();
        ImageAnalysis imageAnalysis = analysisBuilder.build();
        // The analyzer runs on the main executor, so setAnalizy runs on the UI thread and a slow
        // frame delays the UI.
        imageAnalysis.setAnalyzer(androidx.core.content.ContextCompat.getMainExecutor(this), new hi.a_2(this));
        Preview preview = new Preview.Builder().build();
        // viewFinder must already be set, or this throws a NullPointerException.
        preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
        ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
        captureBuilder.i();
        captureBuilder.e(cameraSelector);
        ImageCapture imageUse = captureBuilder.build();
        p_2.a_2 selectorBuilder = new p_2.a_2();
        selectorBuilder.c(lensFacing);
        // Bind the use cases to this activity's lifecycle
        processCameraProvider.bindToLifecycle(this, selectorBuilder.b(), imageUse, imageAnalysis, preview);
    }

    public boolean isLargeScreen() {
        int counter = flowCounter + 15;
        flowParity = counter % 128;
        int parity = counter % 2;
        // The mask keeps only the size class: SMALL is 1, NORMAL 2, LARGE 3 and XLARGE 4.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isLarge = false;
        // Both LARGE and XLARGE pass this comparison, because the size constants rise with screen
        // size.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int largeCounter = flowCounter + 123;
            flowParity = largeCounter % 128;
            if (largeCounter % 2 != 0) {
                isLarge = true;
            }
        }
        return isLarge;
    }

    @Override
    public void onDestroy() {
        int counter = flowCounter + 5;
        flowParity = counter % 128;
        super.onDestroy();
        // Resets the shared capture state to FINISHED after the framework's own teardown.
        OtherUtils.clear(CaptureState.FINISHED);
        if (counter % 2 != 0) {
            int endCounter = flowParity + 23;
            flowCounter = endCounter % 128;
            int endParity = endCounter % 2;
            return;
        }
        throw null;
    }

    /**
     * Builds a name from the name table; the result is stored in {@code out[0]}.
     */
    private static void decodeName(short base, byte length, byte start, Object[] out) {
        int size = length * 4 + 1;
        int value = base + 109;
        byte[] table = nameTable;
        int index = start + 4;
        byte[] result = new byte[size];
        int position = -1;
        int last = size - 1;
        if (table == null) {
            value += -last;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            result[position] = (byte) value;
            if (position == last) {
                // This constructor uses the given high byte, here 0, for every char, so each byte
                // becomes a char from 0 to 255 regardless of its sign.
                out[0] = new String(result, 0);
                return;
            }
            value += -table[index];
        }
    }

    /**
     * Public, so calling it again resets the flags, the char table and the shift that decodeString
     * reads.
     */
    public static void initStatics() {
        decodeChars = true;
        decodeBytes = true;
        charTable = new char[]{};
        charShift = 224901048;
    }

    /**
     * Sets the table and key that decodeName and decodeString read; the static initializer calls
     * it first.
     */
    static void initEncodedTable() {
        nameTable = new byte[]{};
        nameTableKey = 101;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to an erased type is not checked at run time, so checked throwables pass
        // through; the method never returns normally, and the RuntimeException return type lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
