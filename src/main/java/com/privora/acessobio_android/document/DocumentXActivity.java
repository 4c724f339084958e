/*
 * Runs a camera screen that photographs an identity document and reports the result to the shared
 * CameraBioManager. onCreate checks the intent extras, reads the document type, theme, timeout and
 * status text, starts camera setup, binds and tints the views, and starts a timeout timer. A tap
 * on the capture container arms the pendingCapture flag, and the next analyzer frame passed to
 * setAnalizy is converted, encoded and sent to onSuccess. Back press and timeout report
 * onUserClosed or onTimeout instead, and each of the three exits cancels the timer through the
 * static dispatch router. Bundle keys and one error message are rebuilt at runtime by decodeString
 * and decodeBytes from static tables.
 */
package com.privora.acessobio_android.document;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.Image;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.privora.acessobio_android.R;
import com.privora.acessobio_android.activities.CameraXBaseActivity;
import com.privora.acessobio_android.exceptions.UnicoCheckException;
import com.privora.acessobio_android.onboarding.types.DocumentType;

import contextcompat.ContextHelper;

import drawablecompat.DrawableHelper;

import io.unico.sdk.capture.CallbackTimeoutTimer;
import io.unico.sdk.capture.CameraBioManager;
import io.unico.sdk.capture.CaptureError;
import io.unico.sdk.capture.CaptureResult;
import io.unico.sdk.capture.CaptureTheme;
import io.unico.sdk.capture.DecodeState;
import io.unico.sdk.capture.DocumentViews;
import io.unico.sdk.capture.ImageConverter;
import io.unico.sdk.capture.ReflectionCache;
import io.unico.sdk.capture.ThemeParser;
import io.unico.sdk.capture.TimeoutTimer;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;

import resourcescompat.ResourcesHelper;

/**
 * Relies on CameraXBaseActivity for cameraBioManager, previewView, cameraProviderFuture,
 * previewReady and bindCamera, and plugs its frame handling into that base through setAnalizy.
 */
public class DocumentXActivity extends CameraXBaseActivity {

    private TextView statusText;
    private ImageView maskView;
    /**
     * Holds the capture theme. onCreate replaces the default instance with one parsed from the
     * extras before any color is applied, and every themed view reads its color from here.
     */
    private CaptureTheme traversal = new CaptureTheme();
    /**
     * Holds the most recent analyzer frame. It is closed at the end of each setAnalizy call, so it
     * is only valid while captureImage runs inside that call.
     */
    private ImageProxy imageProxy;
    private RelativeLayout takePictureContainer;
    /**
     * Guards the size handler in dispatch selector 1, so only the first call on an instance does
     * any work.
     */
    private boolean sizeNotified = false;
    /**
     * Timeout in seconds taken from the extras; scheduleTimeout turns it into milliseconds.
     */
    private long timeoutSeconds;
    /**
     * Timer that ends the screen with onTimeout. releaseCamera cancels it and sets it to null,
     * which turns any later release into a no-op.
     */
    private TimeoutTimer captureController;
    /**
     * Armed by a tap and consumed by the next frame, so a single tap yields at most one capture.
     */
    private boolean pendingCapture;

    private static int stringKey;
    private static byte[] encodedBytes;
    private static short[] encodedShorts;
    /**
     * Two counters stepped inside decodeString; each step stores a running sum modulo 128, keeping
     * the values in 0..127.
     */
    private static int sequenceA;
    private static int sequenceB;
    /**
     * Two counters stepped by most methods in the same way, each new value being the other counter
     * plus a constant, modulo 128. Their parity chooses between paired branches in several
     * methods.
     */
    private static int phaseA;
    private static int phaseB;
    private static int charSeed;
    private static int lengthSeed;
    private static int indexSeed;
    private static byte[] encodedTable;

    static {
        // Runs before the assignments below, so encodedBytes and stringKey are set before anything
        // else in the class can use them.
        initStatics();
        sequenceA = 0;
        sequenceB = 1;
        phaseA = 0;
        phaseB = 1;
        // The three seeds are passed to the reflective helpers in decodeString: lengthSeed with
        // the length argument, indexSeed with the index argument, and charSeed with the per-call
        // char key.
        charSeed = 326795822;
        lengthSeed = -1193056198;
        indexSeed = 969395477;
        // An empty array, not null, so the table branches in decodeString see a non-null
        // reference.
        encodedTable = new byte[]{};
    }

    /**
     * Analyzer callback for each camera frame. It stores the frame, runs a pending capture on it,
     * and then closes it. The close must come last, because captureImage reads the image and its
     * rotation from this proxy.
     */
    @Override
    public void setAnalizy(ImageProxy imageProxy) {
        int resetPhaseA = phaseA + 69;
        phaseB = resetPhaseA % 128;
        int declaringNetworkIfDueToInactivity = resetPhaseA % 2;
        this.imageProxy = imageProxy;
        // The flag is cleared before capturing, so a second frame that arrives during the same tap
        // cannot capture again.
        if (pendingCapture) {
            pendingCapture = false;
            captureImage();
        }
        // Closing every frame, including ones that are not captured, hands the buffer back to the
        // camera pipeline so later frames keep arriving.
        imageProxy.close();

        int resetPhaseAA = phaseA + 27;
        phaseB = resetPhaseAA % 128;
        int setUrl = resetPhaseAA % 2;
    }

    /**
     * Turns the current frame into an encoded string and ends the flow with success. If the proxy
     * holds no image, nothing is reported and the screen stays open for another tap.
     */
    private void captureImage() {
        int resetPhaseA = phaseA + 17;
        phaseB = resetPhaseA % 128;
        int tryCallPhonePermission = resetPhaseA % 2;
        Image image = imageProxy.getImage();
        if (image != null) {
            // The frame is first converted using its rotation in degrees, so the output matches
            // the on-screen orientation. The converted image is then encoded into the string that
            // is handed to onSuccess.
            String b64Image = ImageConverter.encode(
                    ImageConverter.convert(image, imageProxy.getImageInfo().getRotationDegrees(), false, this), false);
            finish();
            cameraBioManager.onSuccess(new CaptureResult(b64Image));
            // Selector -1980956767 + 1980956767 = 0 reaches releaseCamera, which cancels the
            // timeout timer after the success has been reported.
            dispatch(new Object[]{this}, -1980956767, 1980956767, System.identityHashCode(this));
            int resetPhaseBB = phaseB + 57;
            phaseA = resetPhaseBB % 128;
            int getPermissionToken = resetPhaseBB % 2;
        }
        int resetPhaseAA = phaseB + 27;
        phaseA = resetPhaseAA % 128;
        int grantCameraPermissions = resetPhaseAA % 2;
    }

    /**
     * Stores the manager in the static field shared with the base class; both branches assign it.
     * It must be set before the activity starts, because the capture, back-press and timeout paths
     * call it without a null check.
     */
    public static void setCameraBioManager(CameraBioManager manager) {
        int managerPhase = phaseB + 73;
        phaseA = managerPhase % 128;
        if (managerPhase % 2 != 0) {
            CameraXBaseActivity.cameraBioManager = manager;
            int zero = 10 / 0;
        } else {
            CameraXBaseActivity.cameraBioManager = manager;
        }
    }

    /**
     * Treats back as a user cancel: the timer is cancelled first through selector 0, then the
     * manager is told the user closed, then the activity finishes.
     */
    @Override
    public void onBackPressed() {
        int resetPhaseAB = phaseA + 51;
        phaseB = resetPhaseAB % 128;
        if (!(resetPhaseAB % 2 == 0)) {
            dispatch(new Object[]{this}, -1980956767, 1980956767, System.identityHashCode(this));
            cameraBioManager.onUserClosed();
            finish();
        } else {
            dispatch(new Object[]{this}, -1980956767, 1980956767, System.identityHashCode(this));
            cameraBioManager.onUserClosed();
            finish();
            int indexOfChild = 93 / 0;
        }

        int resetPhaseAC = phaseB + 105;
        phaseA = resetPhaseAC % 128;
        int showRequestPermissionRationale = resetPhaseAC % 2;
    }

    /**
     * Timeout callback handed to CallbackTimeoutTimer as a method reference, which is why it
     * returns Unit. It cancels the timer, reports onTimeout and finishes, in the same order as a
     * back press.
     */
    private Unit finishActivity() {
        int timeoutPhase = phaseA + 13;
        phaseB = timeoutPhase % 128;
        if (!(timeoutPhase % 2 == 0)) {
            dispatch(new Object[]{this}, -1980956767, 1980956767, System.identityHashCode(this));
            cameraBioManager.onTimeout();
            finish();
        } else {
            dispatch(new Object[]{this}, -1980956767, 1980956767, System.identityHashCode(this));
            cameraBioManager.onTimeout();
            finish();
            int fromScheme = 10 / 0;
        }
        int resetPhaseY = phaseA + 67;
        phaseB = resetPhaseY % 128;
        int fromKeystoreAlias = resetPhaseY % 2;
        return null;
    }

    // Rebuilds an encoded string with reflectively resolved helpers and stores it in out[0].
    private static void decodeString(byte mask, int index, int length, int charKey, short delta, Object[] out) {
        // Any failure from a reflective call leaves the labeled block through failure. The code
        // below then rethrows its cause when there is one, which is the helper's own exception
        // when an invoked method throws. Otherwise it rethrows the failure itself.
        try {
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            // The first helper gets the length and lengthSeed and returns the decoded length. A
            // result of -1 switches decoding to the byte-table mode.
            int lengthKey = DocumentXActivity.lengthSeed;
            Throwable failure;
            decode: {
                int decodedLength;
                int lengthMissing;
                try {
                    Object[] args = new Object[2];
                    args[1] = lengthKey;
                    args[0] = length;
                    Map methodCache = ReflectionCache.methodCache;
                    // Reflective helpers are cached in ReflectionCache.methodCache under fixed
                    // integer keys, so each class load and method lookup happens once per process.
                    // The same key is filled again at the index lookup below if it is still empty.
                    Object method = methodCache.get(-788997336);
                    if (method == null) {
                        // The class index and its two companion arguments are literals offset by
                        // platform calls. For example, a long-press timeout below 65536 ms shifts
                        // to 0 and leaves 55, and complexToFloat(0) is 0.0, which adds 0 to 1037.
                        int classIndex = 55 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class loaded = (Class) ReflectionCache.loadClass(classIndex,
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1037,
                                (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 2);
                        Object[] name = new Object[1];
                        // The helper's method name is itself rebuilt by decodeBytes. Here size 0
                        // yields a one-character name, and the lookup takes two int parameters.
                        decodeBytes(first, second, (byte) (second - 3), name);
                        String methodName = (String) name[0];
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = loaded.getMethod(methodName, types);
                        methodCache.put(-788997336, method);
                    }
                    decodedLength = (Integer) ((Method) method).invoke(null, args);
                    lengthMissing = decodedLength == -1 ? 1 : 0;
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                int hasTable;
                // hasTable records whether the length helper returned -1, meaning the length and
                // characters come from encodedTable instead of encodedShorts.
                if (lengthMissing != 0) {
                    int counter = sequenceA + 117;
                    sequenceB = counter % 128;
                    int counterParity = counter % 2;
                    hasTable = 1;
                } else {
                    hasTable = 0;
                }
                if (hasTable != 0) {
                    // Builds a decoded copy of encodedTable by passing each entry through a second
                    // reflective helper (key 1731179746) that maps an int to a byte. encodedTable
                    // itself is left unchanged.
                    byte[] table = DocumentXActivity.encodedTable;
                    if (table != null) {
                        int counter = sequenceA + 69;
                        sequenceB = counter % 128;
                        int tableLength;
                        byte[] decoded;
                        if (counter % 2 == 0) {
                            tableLength = table.length;
                            decoded = new byte[tableLength];
                        } else {
                            tableLength = table.length;
                            decoded = new byte[tableLength];
                        }
                        for (int pos = 0; pos < tableLength; pos++) {
                            int step = sequenceB + 59;
                            sequenceA = step % 128;
                            int stepParity = step % 2;
                            byte value = table[pos];
                            byte byteValue;
                            try {
                                Object[] args = {(int) value};
                                Map methodCache = ReflectionCache.methodCache;
                                Object method = methodCache.get(1731179746);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class loaded = (Class) ReflectionCache.loadClass((elapsedCpuTime < 0L ? -1
                                            : elapsedCpuTime == 0L ? 0 : 1) + 27,
                                            (byte) KeyEvent.getModifierMetaStateMask() + 2689,
                                            (char) Drawable.resolveOpacity(0, 0));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 1);
                                    Object[] name = new Object[1];
                                    decodeBytes(first, second, (byte) -second, name);
                                    method = loaded.getMethod((String) name[0], int.class);
                                    methodCache.put(1731179746, method);
                                }
                                byteValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            decoded[pos] = byteValue;
                        }
                        table = decoded;
                    }
                    // In table mode the length is one table byte at a reflectively transformed
                    // index, plus the unmasked lengthSeed. Otherwise it is a short from
                    // encodedShorts at index plus the unmasked indexSeed. In both modes stored
                    // values are XORed with the same 64-bit constant and narrowed before use.
                    if (table != null) {
                        byte[] sourceTable = DocumentXActivity.encodedTable;
                        int indexKey = DocumentXActivity.indexSeed;
                        int tableIndex;
                        try {
                            Object[] args = new Object[2];
                            args[1] = indexKey;
                            args[0] = index;
                            Map methodCache = ReflectionCache.methodCache;
                            Object method = methodCache.get(-788997336);
                            if (method == null) {
                                Class loaded = (Class) ReflectionCache.loadClass(
                                        55 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        1037 - TextUtils.getOffsetBefore("", 0),
                                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                byte first = (byte) 0;
                                byte second = (byte) (first + 2);
                                Object[] name = new Object[1];
                                decodeBytes(first, second, (byte) (second - 3), name);
                                String methodName = (String) name[0];
                                Class[] types = new Class[2];
                                types[1] = types[0] = int.class;
                                method = loaded.getMethod(methodName, types);
                                methodCache.put(-788997336, method);
                            }
                            tableIndex = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        decodedLength = (byte) ((byte) (int) (sourceTable[tableIndex] ^ 0x7b7b95aab8e3683dL)
                                + (int) (DocumentXActivity.lengthSeed ^ 0x7b7b95aab8e3683dL));
                    } else {
                        decodedLength = (short) ((short) (int) (encodedShorts[index
                                + (int) (DocumentXActivity.indexSeed ^ 0x7b7b95aab8e3683dL)]
                                ^ 0x7b7b95aab8e3683dL)
                                + (int) (DocumentXActivity.lengthSeed ^ 0x7b7b95aab8e3683dL));
                    }
                }
                // A length of 0 or less skips every step here, and the result is an empty string.
                if (decodedLength > 0) {
                    // The read position starts at the far end of the entry, because the loop below
                    // reads entries backwards through state.index--. Table mode adds 1 to the
                    // start.
                    state.index = index + decodedLength - 2
                            + (int) (DocumentXActivity.indexSeed ^ 0x7b7b95aab8e3683dL) + (hasTable != 0 ? 1 : 0);
                    int firstCharKey = DocumentXActivity.charSeed;
                    Object appended;
                    try {
                        // The third helper receives the shared DecodeState, the caller's char key,
                        // charSeed and the builder. It must set state.current to the first
                        // character and return the builder, because the next line appends
                        // state.current to the returned object.
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = firstCharKey;
                        args[1] = charKey;
                        args[0] = state;
                        Map methodCache = ReflectionCache.methodCache;
                        Object method = methodCache.get(-1387297828);
                        if (method == null) {
                            int classIndex = 28 - (android.os.Process.myPid() >> 22);
                            int classOffset = 3029 - TextUtils.getCapsMode("", 0, 0);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class loaded = (Class) ReflectionCache.loadClass(classIndex, classOffset,
                                    (char) (32617 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeBytes(first, second, (byte) (second - 1), name);
                            String methodName = (String) name[0];
                            Class[] types = new Class[4];
                            types[0] = Object.class;
                            types[2] = types[1] = int.class;
                            types[3] = Object.class;
                            method = loaded.getMethod(methodName, types);
                            methodCache.put(-1387297828, method);
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    ((StringBuilder) appended).append(state.current);
                    // Each character is built from the one before it, so previous has to be seeded
                    // with the first character before the loop runs.
                    state.previous = state.current;
                    byte[] table = DocumentXActivity.encodedTable;
                    if (table != null) {
                        int counter = sequenceA + 33;
                        sequenceB = counter % 128;
                        int tableLength;
                        byte[] decoded;
                        if (counter % 2 == 0) {
                            tableLength = table.length;
                            decoded = new byte[tableLength];
                        } else {
                            tableLength = table.length;
                            decoded = new byte[tableLength];
                        }
                        int pos = 0;
                        while (pos < tableLength) {
                            int step = sequenceA + 35;
                            sequenceB = step % 128;
                            if (step % 2 == 0) {
                                decoded[pos] = (byte) (int) (table[pos] * 8897870049279436861L);
                                pos /= 1;
                                continue;
                            }
                            decoded[pos] = (byte) (int) (table[pos] ^ 0x7b7b95aab8e3683dL);
                            pos++;
                        }
                        table = decoded;
                    }
                    int useTable;
                    if (table != null) {
                        useTable = 1;
                    } else {
                        useTable = 0;
                    }
                    state.position = 1;
                    // Characters 1 to length-1 are produced here, giving decodedLength characters
                    // in all, the first included.
                    while (state.position < decodedLength) {
                        int step = sequenceB + 39;
                        sequenceA = step % 128;
                        byte tableValue;
                        short shortValue;
                        if (step % 2 != 0) {
                            int zero = 23 / 0;
                            if (useTable == 0) {
                                shortValue = (short) (int) (encodedShorts[state.index--] ^ 0x7b7b95aab8e3683dL);
                                // Each character is previous + ((entry + delta) ^ mask), with the
                                // sum narrowed to short or byte first. For example, previous 65,
                                // entry 3, delta 0 and mask 0 give 68.
                                state.current = (char) (state.previous + ((short) (shortValue + delta) ^ mask));
                            } else {
                                tableValue = (byte) (int) (DocumentXActivity.encodedTable[state.index--]
                                        ^ 0x7b7b95aab8e3683dL);
                                state.current = (char) (state.previous + ((byte) (tableValue + delta) ^ mask));
                            }
                        } else if (useTable == 0) {
                            shortValue = (short) (int) (encodedShorts[state.index--] ^ 0x7b7b95aab8e3683dL);
                            state.current = (char) (state.previous + ((short) (shortValue + delta) ^ mask));
                        } else {
                            tableValue = (byte) (int) (DocumentXActivity.encodedTable[state.index--]
                                    ^ 0x7b7b95aab8e3683dL);
                            state.current = (char) (state.previous + ((byte) (tableValue + delta) ^ mask));
                        }
                        // The char is appended and then becomes previous, so one wrong entry
                        // shifts every character after it.
                        builder.append(state.current);
                        state.previous = state.current;
                        state.position++;
                    }
                }
                // The caller receives the result through out[0]. The callers pass single-element
                // arrays and usually intern the string before using it as a Bundle key.
                out[0] = builder.toString();
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow's generic return type lets this be written as a throw, so checked throwables
            // from reflection leave the method without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends width and height through selector 61809527 + (-61809526) = 1, the one-time size
     * handler in dispatch.
     */
    private void notifySize(final float width, final float height) {
        dispatch(new Object[]{this, width, height}, 61809527, -61809526, System.identityHashCode(this));
    }

    /**
     * Reads the document type id from the extras under a rebuilt key and returns it only when it
     * is one of the accepted DocumentType ids.
     */
    private static int readDocumentType(Bundle b) {
        byte mask = (byte) (ViewConfiguration.getScrollBarSize() >> 8);
        int index = 2128304889 + TextUtils.getTrimmedLength("");
        int length = 6 - TextUtils.getTrimmedLength("");
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int charKey = 1415976496 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        short delta = (short) TextUtils.getTrimmedLength("");
        Object[] key = new Object[1];
        // The six decodeString arguments are literals offset by platform calls made on empty or
        // zero inputs.
        decodeString(mask, index, length, charKey, delta, key);
        // Bundle.getInt returns 0 when the key is missing, so a missing type passes the check
        // below only if one of the accepted ids is 0.
        int checkDocType = b.getInt(((String) key[0]).intern());
        validation: {
            // Accepted ids are CNH, CNH_FRENTE, CNH_VERSO, RG_FRENTE, RG_VERSO, CPF and NONE. Any
            // other value leads to the INVALID_DOCUMENT exception.
            if (checkDocType != DocumentType.CNH.getId()
                    && checkDocType != DocumentType.CNH_FRENTE.getId()
                    && checkDocType != DocumentType.CNH_VERSO.getId()
                    && checkDocType != DocumentType.RG_FRENTE.getId()
                    && checkDocType != DocumentType.RG_VERSO.getId()) {
                int cpfPhase = phaseB + 65;
                phaseA = cpfPhase % 128;
                if (cpfPhase % 2 != 0) {
                    int cpfId = DocumentType.CPF.getId();
                    int zero = 39 / 0;
                    if (checkDocType == cpfId) {
                        break validation;
                    }
                } else if (checkDocType == DocumentType.CPF.getId()) {
                    break validation;
                }
                if (!(checkDocType == DocumentType.NONE.getId())) {
                    // Thrown from inside onCreate, so an unknown type stops the screen before any
                    // view or camera setup.
                    throw new UnicoCheckException(CaptureError.INVALID_DOCUMENT.getMessage());
                }
            }
        }
        int forKeystoreAlias = phaseB + 71;
        phaseA = forKeystoreAlias % 128;
        int forAES = forKeystoreAlias % 2;
        if (forAES == 0) {
            return checkDocType;
        }
        throw null;
    }

    /**
     * Returns the timeout in seconds. When the first rebuilt key is absent from the extras, it
     * returns the default of 60, which scheduleTimeout turns into 60000 ms.
     */
    private static Long readTimeoutExtra(Bundle b) {
        byte mask = (byte) ExpandableListView.getPackedPositionType(0L);
        int index = Color.argb(0, 0, 0, 0) + 2128304929;
        int length = TextUtils.indexOf("", '0') + 15;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int charKey = 1415976545 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        short delta = (short) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
        Object[] key = new Object[1];
        decodeString(mask, index, length, charKey, delta, key);
        // getSerializable is used as a presence test only. The value is then read with getLong
        // under a second rebuilt key.
        if (b.getSerializable(((String) key[0]).intern()) == null) {
            return 60L;
        }
        int presentPhase = phaseB + 55;
        phaseA = presentPhase % 128;
        int presentParity = presentPhase % 2;
        byte longMask = (byte) View.combineMeasuredStates(0, 0);
        int longIndex = TextUtils.getCapsMode("", 0, 0) + 2128304929;
        int longLength = TextUtils.lastIndexOf("", '0') + 15;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int longCharKey = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1415976544;
        short longDelta = (short) (-1 - ExpandableListView.getPackedPositionChild(0L));
        Object[] longKey = new Object[1];
        decodeString(longMask, longIndex, longLength, longCharKey, longDelta, longKey);
        // Bundle.getLong yields 0 when the key is missing or holds a non-long value, so a stored
        // value of the wrong type gives a zero-second timeout instead of the default.
        Long timeout = b.getLong(((String) longKey[0]).intern());
        int readPhase = phaseB + 89;
        phaseA = readPhase % 128;
        int readParity = readPhase % 2;
        return timeout;
    }

    /**
     * Reads an optional text extra under a rebuilt key. It returns null when the key is absent,
     * and the caller passes that to DocumentViews.setStatusText as is.
     */
    private static String readStringExtra(Bundle b) {
        int resetDA = phaseA + 17;
        phaseB = resetDA % 128;
        int supplierInternal = resetDA % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        byte mask = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
        int index = 2128304879 - ExpandableListView.getPackedPositionGroup(0L);
        long threadTime = SystemClock.currentThreadTimeMillis();
        int length = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 3;
        int charKey = 1415976529 - TextUtils.indexOf("", "", 0);
        short delta = (short) View.MeasureSpec.getMode(0);
        Object[] key = new Object[1];
        decodeString(mask, index, length, charKey, delta, key);
        String getAndroidIdSRP = b.getString(((String) key[0]).intern());
        int androidIdGCMPB = phaseA + 31;
        phaseB = androidIdGCMPB % 128;
        int decryptJWE = androidIdGCMPB % 2;
        return getAndroidIdSRP;
    }

    /**
     * Applies the mask first, then the theme colors, then the guide lines. All three read from
     * traversal, so it must already hold the parsed theme.
     */
    private void refreshUi(int documentFlowType) {
        int resetDB = phaseB + 89;
        phaseA = resetDB % 128;
        int androidBundle = resetDB % 2;
        setMaskDrawable(documentFlowType);
        applyThemeColors();
        updateLines();
        int resetDC = phaseB + 9;
        phaseA = resetDC % 128;
        int resetDD = resetDC % 2;
    }

    /**
     * Sets up the screen in a fixed order: each step needs what the previous ones prepared, namely
     * the content view, checked extras, the parsed theme, bound views, and the timeout value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById, including the one initCamera makes for the preview.
        setContentView(R.layout.activity_document_x);

        // Throws UnicoCheckException when the intent has no extras, so no later read has to handle
        // a null bundle.
        Bundle b = throwMissingExtras();
        int documentType = readDocumentType(b);

        new DocumentViews();

        // Replaces the default theme before refreshUi reads any colors from it.
        traversal = ThemeParser.fromBundle(b);
        // Stored before scheduleTimeout reads it; the Long is unboxed into the primitive field.
        timeoutSeconds = readTimeoutExtra(b);

        // Selector 553705 + (-553703) = 2 runs initCamera, which finds the preview view and binds
        // the camera once the provider future completes.
        dispatch(new Object[]{this}, 553705, -553703, System.identityHashCode(this));
        bindViews();
        // Needs bindViews to have run first, because it attaches the listener to
        // takePictureContainer.
        setupClickListeners();
        // maskFor receives the bound maskView and the document type, and its result is used as the
        // mask drawable resource id (0 means no mask is applied).
        refreshUi(DocumentViews.maskFor(maskView, documentType));
        DocumentViews.setStatusText(statusText, documentType, readStringExtra(b));
        // Started last, so the countdown covers only the interactive part of the screen.
        scheduleTimeout();

        int resetPhaseC = phaseB + 61;
        phaseA = resetPhaseC % 128;
        int bindViews = resetPhaseC % 2;
    }

    /**
     * Looks up the status text, mask image and capture container. Both branches assign the same
     * three fields.
     */
    private void bindViews() {
        int resetCA = phaseA + 21;
        phaseB = resetCA % 128;
        if (resetCA % 2 != 0) {
            statusText = findViewById(R.id.tv_status_document);
            maskView = findViewById(R.id.iv_mask);
            takePictureContainer = findViewById(R.id.take_picture_document);
        } else {
            statusText = findViewById(R.id.tv_status_document);
            maskView = findViewById(R.id.iv_mask);
            takePictureContainer = findViewById(R.id.take_picture_document);
            int getSrpConfigsCA = 1 / 0;
        }
        int resetCB = phaseA + 9;
        phaseB = resetCB % 128;
        if ((resetCB % 2 == 0)) {
            int setAnalizy = 26 / 0;
        }
    }

    /**
     * Routes taps on the capture container through the static onCaptureClick bridge. The capture
     * itself happens on the next analyzer frame, not in the click handler.
     */
    private void setupClickListeners() {
        int resetDB = phaseB + 117;
        phaseA = resetDB % 128;
        int androidBundleDB = resetDB % 2;
        takePictureContainer.setOnClickListener(view -> onCaptureClick(this, view));
        int clientSessionKeysDB = phaseA + 123;
        phaseB = clientSessionKeysDB % 128;
        int calculateClientKeyDB = clientSessionKeysDB % 2;
    }

    /**
     * Sets pendingCapture from the parity of phaseA + 77; it becomes true when that sum is odd,
     * for example when phaseA is 0. The view argument is not read.
     */
    private void toggleCapture(View view) {
        int getSrpConfigsDD = phaseA + 77;
        phaseB = getSrpConfigsDD % 128;
        int encryptDD = getSrpConfigsDD % 2;
        pendingCapture = !(encryptDD == 0);
    }

    /**
     * Creates the timeout timer with finishActivity as its callback and starts it.
     */
    private void scheduleTimeout() {
        captureController = new CallbackTimeoutTimer(this::finishActivity);
        // The stored value is in seconds and start takes milliseconds. For example, 60 becomes
        // 60000.
        captureController.start(timeoutSeconds * 1000L);
        int getRandomServerKeyDD = phaseA + 67;
        phaseB = getRandomServerKeyDD % 128;
        int getClientSessionKeyDD = getRandomServerKeyDD % 2;
    }

    /**
     * Applies each of the four theme colors only when it is nonzero, so 0 means the layout's own
     * color stays in place.
     */
    private void applyThemeColors() {
        int resetPhaseC = phaseB + 89;
        phaseA = resetPhaseC % 128;
        int giveUp;
        if (resetPhaseC % 2 != 0) {
            int backgroundColor = traversal.getBackgroundColor();
            int checkDocType = 84 / 0;
            // Sets the bottom background view's color; it is looked up by id here instead of being
            // stored in a field.
            if (backgroundColor != 0) {
                giveUp = traversal.getBackgroundColor();
                findViewById(R.id.background_bottom).setBackgroundColor(giveUp);
            }
        } else if ((traversal.getBackgroundColor() != 0)) {
            giveUp = traversal.getBackgroundColor();
            findViewById(R.id.background_bottom).setBackgroundColor(giveUp);
        }
        // Text color goes to the status text bound in bindViews.
        if ((traversal.getTextColor() != 0)) {
            int getSrpConfigs = traversal.getTextColor();
            statusText.setTextColor(getSrpConfigs);
        }
        // The button background is a white circle drawable wrapped and tinted with the button
        // color, so the color replaces the white without changing the shape.
        if ((traversal.getButtonColor() != 0)) {
            int getSrpConfigsCC = phaseA + 123;
            phaseB = getSrpConfigsCC % 128;
            int randomServerKey = getSrpConfigsCC % 2;
            View buttonContainer = (RelativeLayout) findViewById(R.id.capture_button_secondary_container);
            int buttonColor = traversal.getButtonColor();
            Drawable buttonBackground = DrawableHelper.wrap(ResourcesHelper.getDrawable(this, R.drawable.circle_white));
            DrawableHelper.setTint(buttonBackground, buttonColor);
            buttonContainer.setBackground(buttonBackground);
        }
        // The stillshot icon is wrapped and tinted in the same way and set on the secondary icon
        // view.
        if ((traversal.getIconColor() != 0)) {
            int getRandomServerKeyDB = phaseB + 81;
            phaseA = getRandomServerKeyDB % 128;
            int clientPrivateKey = getRandomServerKeyDB % 2;
            ImageView buttonIcon = (ImageView) findViewById(R.id.capture_button_secondary_icon);
            int iconColor = traversal.getIconColor();
            Drawable iconDrawable = DrawableHelper.wrap(ResourcesHelper.getDrawable(this, R.drawable.cam_action_stillshot));
            DrawableHelper.setTint(iconDrawable, iconColor);
            buttonIcon.setImageDrawable(iconDrawable);
        }
        int randomServerKey = phaseA + 35;
        phaseB = randomServerKey % 128;
        int clientSessionKey = randomServerKey % 2;
        if (clientSessionKey == 0) {
            int setMaskDrawable = 56 / 0;
        }
    }

    /**
     * Loads a drawable resource, wraps it for tinting and tints it with the given color.
     * setMaskDrawable uses it for the document mask.
     */
    private Drawable loadTintedDrawable(int itemDrawableResId, int tintColor) {
        int resetPhaseC = phaseB + 29;
        phaseA = resetPhaseC % 128;
        int clientPrivateKeyC = resetPhaseC % 2;
        Drawable loadTintedDrawableC = DrawableHelper.wrap(ResourcesHelper.getDrawable(this, itemDrawableResId));
        DrawableHelper.setTint(loadTintedDrawableC, tintColor);
        int resetPhaseCCC = phaseA + 13;
        phaseB = resetPhaseCCC % 128;
        int decryptJWEC = resetPhaseCCC % 2;
        return loadTintedDrawableC;
    }

    /**
     * Tints the mask resource with an integer color that CaptureTheme.dispatch reads from
     * traversal. It does nothing when that color is 0 or when the resource id is 0.
     */
    private void setMaskDrawable(int maskDrawable) {
        int documentNumberGetSrpConfigs = phaseB + 69;
        phaseA = documentNumberGetSrpConfigs % 128;
        if (documentNumberGetSrpConfigs % 2 == 0) {
            if (((Integer) CaptureTheme.dispatch(new Object[]{traversal}, -240304689, 240304690,
                    System.identityHashCode(traversal))).intValue() != 0) {
                int randomServerKeyClientSessionKey = phaseA + 61;
                phaseB = randomServerKeyClientSessionKey % 128;
                if (randomServerKeyClientSessionKey % 2 == 0) {
                    throw null;
                }
                // A resource id of 0 means no mask, so the image view keeps whatever it already
                // shows.
                if (maskDrawable != 0) {
                    maskView.setImageDrawable(loadTintedDrawable(maskDrawable,
                            ((Integer) CaptureTheme.dispatch(new Object[]{traversal}, -240304689, 240304690,
                                    System.identityHashCode(traversal))).intValue()));
                    int clientPrivateKeyClientSessionKey = phaseB + 91;
                    phaseA = clientPrivateKeyClientSessionKey % 128;
                    int randomServerKeyClientPrivateKey = clientPrivateKeyClientSessionKey % 2;
                }
            }
            return;
        }
        ((Integer) CaptureTheme.dispatch(new Object[]{traversal}, -240304689, 240304690,
                System.identityHashCode(traversal))).intValue();
        throw null;
    }

    /**
     * Colors the four guide lines around the capture area with the same theme color the mask uses,
     * and leaves them untouched when that color is 0.
     */
    private void updateLines() {
        int randomServerKeyClientPrivateKey = phaseB + 77;
        phaseA = randomServerKeyClientPrivateKey % 128;
        int clientSessionKeyClientSessionKey = randomServerKeyClientPrivateKey % 2;
        if (((Integer) CaptureTheme.dispatch(new Object[]{traversal}, -240304689, 240304690,
                System.identityHashCode(traversal))).intValue() != 0) {
            int randomServerKeyRandomServerKey = phaseA + 7;
            phaseB = randomServerKeyRandomServerKey % 128;
            int linesParity = randomServerKeyRandomServerKey % 2;
            int color = ((Integer) CaptureTheme.dispatch(new Object[]{traversal}, -240304689, 240304690,
                    System.identityHashCode(traversal))).intValue();
            View rightLine = findViewById(R.id.lineRight);
            rightLine.setBackgroundColor(color);
            // setBackgroundColor gives the view a color background, and setAlpha(128) then sets it
            // to 128 of 255, about half opacity. The alpha has to come after the color, because it
            // acts on that background.
            rightLine.getBackground().setAlpha(128);
            View leftLine = findViewById(R.id.lineLeft);
            leftLine.setBackgroundColor(color);
            leftLine.getBackground().setAlpha(128);
            View topLine = findViewById(R.id.lineTop);
            topLine.setBackgroundColor(color);
            topLine.getBackground().setAlpha(128);
            View bottomLine = findViewById(R.id.lineBottom);
            bottomLine.setBackgroundColor(color);
            bottomLine.getBackground().setAlpha(128);
        }
    }

    /**
     * Sends selector 0 to cancel and clear the timeout timer, the same call the exit paths make.
     */
    private void closeCapture() {
        dispatch(new Object[]{this}, -1980956767, 1980956767, System.identityHashCode(this));
    }

    /**
     * Sends selector 2, the camera initialization onCreate starts.
     */
    private void requestCamera() {
        dispatch(new Object[]{this}, 553705, -553703, System.identityHashCode(this));
    }

    /**
     * Returns the intent extras when they exist. When getExtras returns null, it throws
     * UnicoCheckException with a message rebuilt by decodeString.
     */
    private Bundle throwMissingExtras() {
        int _strString_ = phaseA + 109;
        phaseB = _strString_ % 128;
        int _strInt_ = _strString_ % 2;
        check: {
            Bundle b_;
            if (_strInt_ != 0) {
                b_ = getIntent().getExtras();
                if (b_ == null) {
                    break check;
                }
            } else {
                b_ = getIntent().getExtras();
                int ai = 93 / 0;
                if (b_ == null) {
                    break check;
                }
            }
            int extrasPhase = phaseB + 125;
            phaseA = extrasPhase % 128;
            if (extrasPhase % 2 == 0) {
                return b_;
            }
            throw null;
        }
        // The message arguments follow the same pattern as the Bundle keys: literals offset by
        // platform calls on zero or empty inputs.
        byte mask = (byte) (-1 - ImageFormat.getBitsPerPixel(0));
        int index = 2128304856 - TextUtils.getCapsMode("", 0, 0);
        int length = 17 - View.getDefaultSize(0, 0);
        int charKey = 1415976495 + (ViewConfiguration.getJumpTapTimeout() >> 16);
        short delta = (short) KeyEvent.keyCodeFromString("");
        Object[] message = new Object[1];
        decodeString(mask, index, length, charKey, delta, message);
        throw new UnicoCheckException(((String) message[0]).intern());
    }

    /**
     * Runs on the main executor once the camera provider future completes, so get() returns
     * without blocking. The provider is then passed to the base class's bindCamera with a flag
     * taken from the counter parity.
     */
    private void waitForCamera() {
        int resetPhaseD = phaseB + 17;
        phaseA = resetPhaseD % 128;
        int supplierInternalD = resetPhaseD % 2;
        boolean setDocumentNumberTimeout = !(supplierInternalD == 0);
        try {
            if (!setDocumentNumberTimeout) {
                bindCamera(cameraProviderFuture.get(), false);
            } else {
                bindCamera(cameraProviderFuture.get(), true);
            }
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted or failed provider future is only printed. The camera then stays
            // unbound and no frames reach setAnalizy, while the timeout timer keeps running.
            e.printStackTrace();
        }
        int resetPhaseDD = phaseB + 41;
        phaseA = resetPhaseDD % 128;
        int decryptJWEDD = resetPhaseDD % 2;
    }

    /**
     * Sets encodedBytes, the source that decodeBytes reads, and stringKey. It is public and
     * static, so calling it again resets both fields.
     */
    public static void initStatics() {
        encodedBytes = new byte[]{};
        stringKey = 233;
    }

    /**
     * Static bridge used by the provider listener in initCamera.
     */
    public static void triggerWaitForCamera(DocumentXActivity activity) {
        activity.waitForCamera();
    }

    /**
     * Static bridge used by the click listener lambda; it forwards to toggleCapture.
     */
    public static void onCaptureClick(DocumentXActivity activity, View view) {
        activity.toggleCapture(view);
    }

    /**
     * Routes work by an integer selector equal to goo + goto2. Selector 1 runs the size handler
     * inline, 2 runs initCamera, and any other value runs releaseCamera. go[0] is always the
     * activity; selector 1 also reads width and height from go[1] and go[2].
     */
    public static Object dispatch(Object[] go, int goo, int goto2, int goto3) {
        int inverted = ~goto2;
        // The selector always evaluates to goo + goto2.
        switch ((~(~goo | goto3) | inverted) * 301
                + ((~(inverted | goto3) | ~(~goto3 | goo)) * -301
                + (~(goo | goto2 | goto3) * -301 + (goto2 * 302 + goo * -300)))) {
            // Size handler: it compares width with height and, when previewReady is set, makes a
            // series of static View and ViewConfiguration queries whose results are not used.
            case 1:
                final DocumentXActivity _strString_ = ((DocumentXActivity) go[0]);
                float setAlignmentMode = ((Number) go[1]).floatValue();
                float initData = ((Number) go[2]).floatValue();
                int clientPrivateKey = phaseB + 51;
                phaseA = clientPrivateKey % 128;
                int randomServerKeyC = clientPrivateKey % 2;
                // Skipped once sizeNotified is set, so repeated size calls on the same instance
                // have no effect.
                if (!_strString_.sizeNotified) {
                    int widthIsSmaller;
                    if (setAlignmentMode < initData) {
                        int smallerPhase = phaseA + 43;
                        phaseB = smallerPhase % 128;
                        int smallerParity = smallerPhase % 2;
                        widthIsSmaller = 1;
                    } else {
                        widthIsSmaller = 0;
                    }
                    if (widthIsSmaller != 0) {
                        int clientSessionKeyC = phaseB + 115;
                        phaseA = clientSessionKeyC % 128;
                        int sessionParity = clientSessionKeyC % 2;
                    }
                    if (_strString_.previewReady) {
                        View.MeasureSpec.getMode(0);
                        ViewConfiguration.getMinimumFlingVelocity();
                        android.os.Process.getGidForName("");
                        View.getDefaultSize(0, 0);
                        ViewConfiguration.getScrollBarSize();
                        android.os.Process.getGidForName("");
                        ViewConfiguration.getPressedStateDuration();
                        ViewConfiguration.getMaximumDrawingCacheSize();
                        View.resolveSize(0, 0);
                        View.MeasureSpec.getMode(0);
                        int randomServerKeyRandomServerKeyC = phaseA + 19;
                        phaseB = randomServerKeyRandomServerKeyC % 128;
                        int clientSessionKeyClientSessionKeyC = randomServerKeyRandomServerKeyC % 2;
                    }
                    // Set on every first call, whether or not the preview was ready, so a call
                    // made before the preview is ready is not repeated later.
                    _strString_.sizeNotified = true;
                }
                int clientPrivateKeyClientPrivateKeyC = phaseB + 21;
                phaseA = clientPrivateKeyClientPrivateKeyC % 128;
                int getClientSessionKeyGetClientSessionKeyC = clientPrivateKeyClientPrivateKeyC % 2;
                return null;
            case 2:
                // initCamera is reached through the same selector that requestCamera sends.
                return initCamera(go);
        }
        // Default path for every selector other than 1 and 2. The exit paths use 0 (-1980956767 +
        // 1980956767).
        return releaseCamera(go);
    }

    /**
     * Reports a 720 by 1280 size to the one-time size handler, finds the preview view, requests
     * the process camera provider, and registers a listener that binds the camera once the
     * provider is ready.
     */
    private static Object initCamera(Object[] _strGo_) {
        DocumentXActivity checkNumClientSessionKey = ((DocumentXActivity) _strGo_[0]);
        int clientSessionKeyPhaseB = phaseA + 75;
        phaseB = clientSessionKeyPhaseB % 128;
        int clientPrivateKeyPhaseB = clientSessionKeyPhaseB % 2;
        // Because sizeNotified is set after this first call, a later notifySize on the same
        // instance does nothing.
        dispatch(new Object[]{checkNumClientSessionKey, Float.valueOf(720.0F), Float.valueOf(1280.0F)}, 61809527, -61809526, System.identityHashCode(checkNumClientSessionKey));
        checkNumClientSessionKey.previewView = checkNumClientSessionKey.findViewById(R.id.previewView);
        // Stored on the instance because waitForCamera later reads the same future to get the
        // provider.
        checkNumClientSessionKey.cameraProviderFuture = ProcessCameraProvider.getInstance(checkNumClientSessionKey);
        // The listener runs on the main executor, so waitForCamera and the binding it triggers
        // happen on the UI thread.
        checkNumClientSessionKey.cameraProviderFuture.addListener(() -> triggerWaitForCamera(checkNumClientSessionKey),
                ContextHelper.getMainExecutor(checkNumClientSessionKey));
        int setDocumentNumberPhaseB = phaseA + 85;
        phaseB = setDocumentNumberPhaseB % 128;
        int getPermissionTokenPhaseB = setDocumentNumberPhaseB % 2;
        if (!(getPermissionTokenPhaseB == 0)) {
            return null;
        }
        throw null;
    }

    /**
     * Cancels the timeout timer and clears the field. A second call finds null and returns, so
     * success, back press and timeout can each release without cancelling twice.
     */
    private static Object releaseCamera(Object[] _strGo_) {
        DocumentXActivity clientPrivateKeyTag = ((DocumentXActivity) _strGo_[0]);
        int clientSessionKeyTag = phaseB + 91;
        phaseA = clientSessionKeyTag % 128;
        if (clientSessionKeyTag % 2 != 0) {
            TimeoutTimer timer = clientPrivateKeyTag.captureController;
            int zero = 13 / 0;
            if (timer == null) {
                return null;
            }
        } else if (clientPrivateKeyTag.captureController == null) {
            return null;
        }
        clientPrivateKeyTag.captureController.cancel();
        // Clearing the reference is what makes later releases no-ops, and it also drops the timer
        // object.
        clientPrivateKeyTag.captureController = null;
        int decryptJWEIfNeededSetDocumentNumber = phaseA + 13;
        phaseB = decryptJWEIfNeededSetDocumentNumber % 128;
        int declaringNetworkIfDueToInactivitySetDocumentNumber = decryptJWEIfNeededSetDocumentNumber % 2;
        return null;
    }

    /**
     * Rebuilds a string of size * 4 + 1 single-byte characters. The first character is base + 103,
     * and each later one is the previous value minus the next entry of encodedBytes.
     */
    private static void decodeBytes(int size, int base, int offset, Object[] out) {
        int length = size * 4 + 1;
        // Reads begin at offset + 5, since position is incremented before each read.
        int position = offset + 4;
        byte[] source = encodedBytes;
        // If encodedBytes is null, the start value is shifted down by last.
        int value = base + 103;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            index = 0;
            value = -last + value;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            position++;
            int next = index + 1;
            // Stops after writing index last, so a size of 0 writes one character and reads no
            // entry from encodedBytes.
            if (index == last) {
                // The String(byte[], int) constructor with high byte 0 maps each byte to the char
                // with the same low 8 bits, giving characters in the range 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            byte step = source[position];
            index = next;
            // Each step subtracts the entry, wrapping within byte range when narrowed. For
            // example, a value of 110 and an entry of 5 write 105 next.
            value = -step + value;
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not. The unchecked cast to T is erased at
     * runtime, and the RuntimeException return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
