/*
 * Runs a CameraX selfie screen. Each analyzer frame enters setAnalizy, which sizes the
 * face-validation limits once and, with smart frame on, sends about one frame in three to an ML
 * Kit face detector. Detection results set the border colour and status text, and arm a 1.5 s
 * auto-capture timer. The captured frame becomes a base64 string. In smart-frame mode it is
 * confirmed by one more valid detection, then reported with timings and face samples to the static
 * cameraBioManager. Most private steps go through the static dispatch switch, and cancelTimers
 * runs on finish, back and stop so the session, smart-frame and auto-capture timers do not fire
 * afterwards.
 */
package com.privora.acessobio_android.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioTrack;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.res.ResourcesCompat;

import com.privora.acessobio_android.R;
import com.privora.acessobio_android.services.dto.ErrorBio;
import com.privora.acessobio_android.view.BioMaskSilhouette;
import com.privora.acessobio_android.view.BioMaskView;

import io.unico.sdk.capture.CameraBioManager;
import io.unico.sdk.capture.CaptureError;
import io.unico.sdk.capture.CaptureStatistics;
import io.unico.sdk.capture.CaptureTimer;
import io.unico.sdk.capture.DecodeState;
import io.unico.sdk.capture.DelayedTimer;
import io.unico.sdk.capture.FaceSamples;
import io.unico.sdk.capture.FaceValidator;
import io.unico.sdk.capture.FrameParams;
import io.unico.sdk.capture.ImageConverter;
import io.unico.sdk.capture.ReflectionCache;
import io.unico.sdk.capture.SelfieResult;
import io.unico.sdk.capture.SelfieTheme;
import io.unico.sdk.capture.ThemeReader;
import io.unico.sdk.capture.TimedSample;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class SelfieXActivity extends CameraXBaseActivity {
    /**
     * Byte table read by decodeName; initStringTable fills it from the static initializer, which
     * runs before any method of the class can decode a name.
     */
    private static byte[] stringTable = null;
    /**
     * Its low two bits (stringKey & 3) pick the name decodeName builds for the reflected
     * state-advancing method in decodeString.
     */
    private static int stringKey;
    /**
     * Passed with every character to the reflected per-character method in decodeString;
     * initCharKey sets it in the static initializer.
     */
    private static int charKey;
    /**
     * Static counters shared by every instance; methods add a constant, keep the sum mod 128 and
     * use its parity to choose between two branches.
     */
    private static int decodeCounter;
    private static int decodeParity;
    /**
     * Paired with flowParity: each update reads one of the two counters and writes the other, so
     * the branch a method takes depends on earlier calls anywhere in the class.
     */
    private static int flowCounter;
    private static int flowParity;
    /**
     * Set to true in the static initializer; detectFaces runs its inputImage null check only while
     * this is false.
     */
    private static boolean assertionsDisabled;
    private ImageButton takePictureButton;
    /**
     * Encoded capture written by processCapturedBitmap and handed to completeCapture through
     * finishCapture as the result string.
     */
    private String base64Image;
    /**
     * Left at 0 unless the extras carry the key; startSmartFrameTimer multiplies it by 1000, e.g.
     * 20 gives 20000 ms.
     */
    private long smartFrameTimeoutSeconds;
    private View flashOverlay;
    /**
     * While true, the next face-detection result settles the capture in dispatch case 8: a valid
     * face finishes, an invalid one discards the picture.
     */
    private boolean pendingConfirmation;
    /**
     * Latest frame converted in detectFaces or setAnalizy; processCapturedBitmap encodes whatever
     * is here when it runs, so the conversion must happen first.
     */
    private Bitmap capturedBitmap;
    private FaceValidator faceValidator;
    /**
     * Pending 1.5 s auto-capture timer; non-null blocks canScheduleAutoCapture, and dispatch case
     * 7 cancels and clears it.
     */
    private CaptureTimer autoCaptureTimer;
    private ImageView logoView;
    private BioMaskView bioMaskView;
    private ImageProxy currentImage;
    /**
     * Overall session timer started by dispatch case 1; when it fires, onSessionTimeout reports a
     * timeout and closes the activity.
     */
    private CaptureTimer sessionTimer;
    private com.google.mlkit.vision.face.FaceDetector faceDetector;
    /**
     * Left at 0 unless the extras carry the key; startSessionTimer multiplies it by 1000.
     */
    private long sessionTimeoutSeconds;
    private ProgressDialog progressDialog;
    private boolean showLogo;
    private CaptureTimer smartFrameTimer;
    /**
     * Colour the silhouette border shows now. resetBorderColor must set it before any detection
     * result arrives, because onValidFace calls equals on it.
     */
    private Integer borderColor;
    private BioMaskView.MaskType maskType;
    private TextView statusText;
    private ImageView previewImage;
    private BioMaskSilhouette silhouette;
    private RelativeLayout buttonContainer;
    private SelfieTheme theme = new SelfieTheme();
    /**
     * These defaults stand whenever the intent has no extras, because readExtras then returns
     * before assigning anything.
     */
    private boolean frontCamera = true;
    private boolean smartFrameEnabled = true;
    private boolean autoCapture = true;
    private float layoutRatio = 0.0F;
    private float trackRatio = 0.0F;
    private boolean lastFaceValid = true;
    private float screenWidth = 0.0F;
    private float screenHeight = 0.0F;
    /**
     * Ratio of 1280 scaled by the frame aspect to the long frame side, raised to at least 1 in
     * initFrameParams.
     */
    private float heightScale = 1.0F;
    /**
     * Guards initFrameParams so the frame geometry and the FaceValidator are built from the first
     * analysed frame only.
     */
    private boolean frameInitialized = false;
    /**
     * Face-size bounds in frame pixels, from faceSizePercent of the short frame side (minimum) and
     * four times that (maximum).
     */
    private float minFaceSize = 0.0F;
    private float maxFaceSize = 0.0F;
    /**
     * Vertical band for the face, in frame pixels measured along the long side, derived from
     * frameTopPercent and frameHeightPercent.
     */
    private float frameBottom = 0.0F;
    private float frameTop = 0.0F;
    private float defaultWidth = 160.0F;
    private float defaultHeight = 240.0F;
    private float density = 2.0F;
    private float widthScale = 0.0F;
    /**
     * Percentages fed to initFrameParams: face size against the short frame side, frame top and
     * frame height against the long side.
     */
    private float faceSizePercent = 20.0F;
    private float frameHeightPercent = 30.0F;
    private float frameTopPercent = 30.0F;
    private boolean pictureTaken = false;
    /**
     * Once set, setAnalizy stops analysing frames and onValidFace and onInvalidFace return without
     * touching the UI.
     */
    private boolean finishing = false;
    /**
     * True from scheduling the auto-capture timer until dispatch case 7 clears it; while true
     * detectFaces keeps converting frames to capturedBitmap.
     */
    private boolean autoCaptureScheduled = false;
    /**
     * Shutter request: the next frame handled by detectFaces (smart frame on) or setAnalizy (smart
     * frame off) is converted and processed.
     */
    private boolean takePictureRequested = false;
    /**
     * Counts analyser frames between face-detection runs; reset to 0 whenever a frame is sent to
     * processMLImage.
     */
    private int frameSkipCounter = 0;
    private boolean firstValidFaceRecorded = false;
    private boolean firstFrameRecorded = false;
    /**
     * Timestamps for completeCapture: camera start (startCamera), first analysed frame
     * (setAnalizy), first valid face (onValidFace) and finish (finishCapture).
     */
    private long cameraStartTime = 0L;
    private long firstFrameTime = 0L;
    private long firstValidFaceTime = 0L;
    private long finishTime = 0L;
    /**
     * Incremented by countBlink on every analysed face where both compared values are below 0.7;
     * reported in FaceSamples.
     */
    private int blinkCount = 0;
    /**
     * Time-stamped samples of face.f, face.h and face.g appended by recordFaceAngles for every
     * processed face and reported in completeCapture.
     */
    private ArrayList<TimedSample> samplesF = new ArrayList<>();
    private ArrayList<TimedSample> samplesH = new ArrayList<>();
    private ArrayList<TimedSample> samplesG = new ArrayList<>();

    static {
        stringKey = 0;
        // The string table and the character key are set here, before any instance exists, so
        // every later decodeString and decodeName call finds them.
        initStringTable();
        decodeCounter = 0;
        decodeParity = 1;
        SelfieXActivity.flowCounter = 0;
        flowParity = 1;
        initCharKey();
        int counter = SelfieXActivity.flowCounter;
        int i = counter + 103;
        flowParity = i % 128;
        int i1 = i % 2;
        // Leaves the null assertion in detectFaces switched off for every instance.
        assertionsDisabled = true;
        int i2 = counter + 45;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Ends a capture. It stamps finishTime, stops every timer and sets the finishing flag, then
     * sends base64Image to completeCapture through dispatch case 2 (1003947321 + -1003947319 = 2).
     */
    private void finishCapture() {
        int i = flowParity + 79;
        flowCounter = i % 128;
        l1: {
            Throwable e1;
            if ((i % 2 != 0 ? 1 : 0) != 1) {
                // Read by completeCapture as the end of the total duration, so it is stamped
                // before delivery.
                finishTime = System.currentTimeMillis();
                try {
                    // Timers go first so no auto-capture, smart-frame or session timeout can fire
                    // while the result is being delivered.
                    cancelTimers();
                    finishing = true;
                    dispatch(new Object[]{this, base64Image}, 1003947321, -1003947319,
                            System.identityHashCode(this));
                    break l1;
                } catch (Exception e2) {
                    e1 = e2;
                }
            } else {
                finishTime = System.currentTimeMillis();
                try {
                    cancelTimers();
                    finishing = false;
                    dispatch(new Object[]{this, base64Image}, 1003947321, -1003947319,
                            System.identityHashCode(this));
                    break l1;
                } catch (Exception e2) {
                    e1 = e2;
                }
            }
            // When cancelling or delivery throws, the activity closes and the manager gets
            // CAPTURE_FAILED instead of a result.
            e1.getMessage();
            finish();
            CaptureError captureError;
            CameraXBaseActivity.cameraBioManager.onError(new ErrorBio((captureError = CaptureError.CAPTURE_FAILED)
                    .getCode(), captureError.getDescription()));
        }
        int i1 = flowCounter + 89;
        flowParity = i1 % 128;
        if ((i1 % 2 == 0 ? 85 : 7) != 85) {
            return;
        }
        try {
            int i2 = 80 / 0;
            return;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Builds the manual shutter. It is a 60 dp ImageButton, centred at the bottom of a full-screen
     * RelativeLayout added over the content and wired to onTakePictureClick.
     */
    private void createTakePictureButton() {
        int i = flowParity + 5;
        flowCounter = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        if ((i1 != 0 ? 1 : 0) != 1) {
            // Any earlier button and container are detached first, so repeated calls (setupViews,
            // then showTakePictureButton) leave a single shutter on screen.
            View button = takePictureButton;
            if ((button != null ? 0 : 1) == 0) {
                ((ViewGroup) button.getParent()).removeView(takePictureButton);
                takePictureButton = null;
            }
            View container = this.buttonContainer;
            if ((container == null ? 1 : i2) != 1) {
                int i3 = flowParity + 67;
                flowCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    ((ViewGroup) container.getParent()).removeView(this.buttonContainer);
                    this.buttonContainer = null;
                    try {
                        throw null;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                ((ViewGroup) container.getParent()).removeView(this.buttonContainer);
                this.buttonContainer = null;
                int i4 = flowCounter + 47;
                flowParity = i4 % 128;
                int i5 = i4 % 2;
            }
            // -1 is MATCH_PARENT in both directions, so the container covers the whole window.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            this.buttonContainer = new RelativeLayout(this);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dpToPx(60), dpToPx(60));
            // Rule 12 is ALIGN_PARENT_BOTTOM and rule 14 is CENTER_HORIZONTAL.
            buttonParams.addRule(12);
            buttonParams.addRule(14);
            // The margin is in raw pixels, unlike the size, which goes through dpToPx.
            buttonParams.bottomMargin = 40;
            (takePictureButton = new ImageButton(this)).setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.cam_circle_selector));
            styleTakePictureButton();
            takePictureButton.setPadding(15, 15, 15, 15);
            takePictureButton.setScaleType(ImageView.ScaleType.FIT_XY);
            takePictureButton.setLayoutParams(buttonParams);
            takePictureButton.setOnClickListener(view -> onTakePictureClick(view));
            // The button must be in the container before the container is added to the window.
            this.buttonContainer.addView(takePictureButton);
            addContentView(this.buttonContainer, params);
            return;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Adds a view that fills the window, rendered on a hardware layer (layer type 2); used for the
     * mask and the silhouette, which draw over the camera preview.
     */
    private void addFullScreenView(View view) {
        view.setLayerType(2, null);
        addContentView(view, new LinearLayout.LayoutParams(-1, -1));
        int i = flowCounter + 1;
        flowParity = i % 128;
        int i1 = i % 2;
    }

    /**
     * Shutter handler: sets takePictureRequested for the next frame (depending on the counter
     * parity) and shows the white flash overlay.
     */
    private void onTakePictureClick(View view) {
        int i = flowCounter + 101;
        flowParity = i % 128;
        takePictureRequested = (i % 2 == 0 ? 78 : 98) == 98;
        showFlash();
    }

    // Decodes an obfuscated string; the result is stored in os[0].
    private static void decodeString(int rotation, String s, int offset, boolean reverse, int length, Object[] os) {
        // Builds a string from the source chars. Each char gets offset added and goes with charKey
        // to a reflected method, whose return value is kept. After that a second reflected method
        // is given the shared DecodeState. The result may then be rotated and reversed, and it is
        // returned in os[0].
        try {
            Object o;
            if ((s != null ? 14 : 94) != 14) {
                o = s;
            } else {
                int i2 = decodeCounter + 121;
                decodeParity = i2 % 128;
                int i3 = i2 % 2;
                o = s.toCharArray();
            }
            char[] source = (char[]) o;
            DecodeState state = new DecodeState();
            // The output is length chars long no matter how long the source is, so callers must
            // pass a length within the source.
            char[] result = new char[length];
            state.index = 0;
            Throwable e1;
            l1: while (true) {
                int index = state.index;
                // Nothing in this method increments state.index; the loop moves on only through
                // the reflected call that receives state.
                if (index >= length) {
                    // Left rotation by rotation places, e.g. length 5, rotation 2: "abcde" is
                    // copied, "ab" goes to slots 3-4 and "cde" to slots 0-2, giving "cdeab".
                    if (rotation > 0) {
                        state.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int shift = state.rotation;
                        System.arraycopy(copy, 0, result, length - shift, shift);
                        int shift1 = state.rotation;
                        System.arraycopy(copy, shift1, result, 0, length - shift1);
                    }
                    // Reversal writes reversed[k] = result[length-k-1]; it runs after the
                    // rotation, so both together mirror the rotated text.
                    if (reverse) {
                        int i2 = decodeCounter + 85;
                        decodeParity = i2 % 128;
                        int i3 = i2 % 2;
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int index1 = state.index;
                            if ((index1 < length ? 0 : 1) == 1) {
                                result = reversed;
                                break;
                            }
                            reversed[index1] = result[length - index1 - 1];
                            try {
                                Object[] os1 = new Object[2];
                                os1[1] = state;
                                os1[0] = state;
                                // Reflected methods are looked up once and cached in
                                // ReflectionCache.methods under a fixed int key, so later calls
                                // skip loadClass and getMethod.
                                Map methods = ReflectionCache.methods;
                                Object o1 = methods.get(698798718);
                                if (o1 == null) {
                                    Class c = (Class) ReflectionCache.loadClass(TextUtils.getTrimmedLength("") + 44,
                                            View.MeasureSpec.getSize(0) + 1271,
                                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                                    byte b = (byte) (stringKey & 3);
                                    byte b1 = (byte) (b - 1);
                                    Object[] os2 = new Object[1];
                                    decodeName(b, b1, (byte) b1, os2);
                                    o1 = c.getMethod((String) os2[0], Object.class, Object.class);
                                    methods.put(698798718, o1);
                                }
                                ((Method) o1).invoke(null, os1);
                            } catch (Throwable e2) {
                                e1 = e2;
                                break l1;
                            }
                        }
                    }
                    String s1 = new String(result);
                    int i2 = decodeCounter + 67;
                    decodeParity = i2 % 128;
                    int i3 = i2 % 2;
                    os[0] = s1;
                    return;
                }
                int i2 = decodeCounter + 77;
                decodeParity = i2 % 128;
                int i3 = i2 % 2;
                // The source char plus offset is also stored in state.current before the
                // per-character transform replaces result[index].
                result[index] = (char) (offset + (state.current = source[index]));
                char ch = result[index];
                int key = SelfieXActivity.charKey;
                Map methods;
                char charValue;
                try {
                    Object[] os1 = new Object[2];
                    os1[1] = key;
                    os1[0] = (int) ch;
                    methods = ReflectionCache.methods;
                    Object o1 = methods.get(-636811389);
                    if (o1 == null) {
                        int i4 = KeyEvent.getDeadChar(0, 0) + 27;
                        int i5 = View.combineMeasuredStates(0, 0) + 2578;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class c1 = (Class) ReflectionCache.loadClass(i4, i5,
                                (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)));
                        byte b = (byte) 0;
                        byte b1 = (byte) b;
                        Object[] os2 = new Object[1];
                        decodeName(b, b1, (byte) b1, os2);
                        String s1 = (String) os2[0];
                        Class[] cs3 = new Class[2];
                        cs3[1] = cs3[0] = int.class;
                        o1 = c1.getMethod(s1, cs3);
                        methods.put(-636811389, o1);
                    }
                    charValue = (Character) ((Method) o1).invoke(null, os1);
                } catch (Throwable e2) {
                    e1 = e2;
                    break;
                }
                // Overwrites the shifted char with what the reflected call returned, so the final
                // text depends on charKey as well as on offset.
                result[index] = charValue;
                try {
                    Object[] os1 = new Object[2];
                    os1[1] = state;
                    os1[0] = state;
                    Object o1 = methods.get(698798718);
                    if (o1 == null) {
                        Class c1 = (Class) ReflectionCache.loadClass((ViewConfiguration.getLongPressTimeout() >> 16) + 44,
                                1271 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                        byte b = (byte) (stringKey & 3);
                        byte b1 = (byte) (b - 1);
                        Object[] os2 = new Object[1];
                        decodeName(b, b1, (byte) b1, os2);
                        o1 = c1.getMethod((String) os2[0], Object.class, Object.class);
                        methods.put(698798718, o1);
                    }
                    ((Method) o1).invoke(null, os1);
                    // A successful state update loops to the next char; any throw leaves the loop
                    // with e1 set.
                    continue;
                } catch (Throwable e2) {
                    e1 = e2;
                }
                break;
            }
            // Reflection wraps failures in InvocationTargetException, so the wrapped cause is
            // rethrown when present.
            Throwable cause = e1.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e1;
        } catch (Throwable undeclared) {
            // Rethrows any Throwable unchanged through sneakyThrow, so callers see the original
            // checked or unchecked exception without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Dispatch case 5, run from onCameraProviderReady once the provider future completes. It binds
     * the camera chosen by frontCamera (from readExtras) to the activity.
     */
    private static Object bindCameraProvider(Object[] os) {
        SelfieXActivity activity = (SelfieXActivity) os[0];
        int i = flowCounter + 29;
        flowParity = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        l1: {
            l2: {
                Exception e1;
                try {
                    if (i1 == 1) {
                        // The listener fires only after the future completes, so get() returns at
                        // once or throws the failure the future stored.
                        activity.bindCamera(activity.cameraProviderFuture.get(), activity.frontCamera);
                        break l1;
                    }
                    activity.bindCamera(activity.cameraProviderFuture.get(), activity.frontCamera);
                } catch (Exception e2) {
                    e1 = e2;
                    break l2;
                }
                try {
                    try {
                        throw null;
                    } catch (Exception e2) {
                        e1 = e2;
                    }
                } catch (Throwable e2) {
                    throw e2;
                }
            }
            // A failed bind closes the activity and reports CAMERA_FAILED to the manager.
            activity.finish();
            CaptureError captureError;
            CameraXBaseActivity.cameraBioManager.onError(new ErrorBio((captureError = CaptureError.CAMERA_FAILED)
                    .getCode(), captureError.getDescription()));
            int i2 = flowCounter + 1;
            flowParity = i2 % 128;
            int i3 = i2 % 2;
            return null;
        }
        int i2 = flowParity + 25;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = flowCounter + 1;
        flowParity = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    /**
     * Dispatch case 4, reached from setAnalizy on every frame with the frame width and height. The
     * geometry is computed only on the first call, gated by frameInitialized.
     */
    private static Object initFrameParams(Object[] os) {
        SelfieXActivity activity = (SelfieXActivity) os[0];
        float width = ((Number) os[1]).floatValue();
        float height = ((Number) os[2]).floatValue();
        int i = flowCounter + 21;
        int i1 = i % 128;
        flowParity = i1;
        int i2 = i % 2;
        if ((!activity.frameInitialized ? 16 : 24) != 24) {
            i1 += 109;
            flowCounter = i1 % 128;
            int i3 = i1 % 2;
            // Screen size comes from the default display's metrics at this moment, so a later
            // rotation does not update the validator.
            activity.screenWidth = activity.getWidthPixels();
            activity.screenHeight = activity.getHeightPixels();
            int i4;
            // i4 is 1 when the frame is taller than wide. Either way f is short side over long
            // side, e.g. 640x480 gives f = 480/640 = 0.75.
            if ((width < height ? 0 : 1) != 1) {
                i4 = 1;
            } else {
                i4 = 0;
            }
            float f;
            if (i4 != 0) {
                f = width / height;
                int i5 = flowCounter + 13;
                flowParity = i5 % 128;
                int i6 = i5 % 2;
            } else {
                f = height / width;
            }
            // With a 1080 px wide screen and a 640x480 frame: f2 = 1080/0.75 = 1440 and widthScale
            // = 1440/640 = 2.25, dividing by the long side.
            float f2 = activity.screenWidth / f;
            float f3 = 1280.0F / f;
            activity.widthScale = f2 / ((i4 != 0 ? 0 : 1) != 1 ? height : width);
            float f4;
            if ((i4 != 0 ? 1 : 0) != 0) {
                int i5 = flowParity + 9;
                flowCounter = i5 % 128;
                if (i5 % 2 != 0) {
                    try {
                        throw null;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                f4 = height;
            } else {
                int i5 = flowParity + 13;
                flowCounter = i5 % 128;
                int i6 = i5 % 2;
                f4 = width;
            }
            // Same frame: f3 = 1280/0.75 ≈ 1706.7 and heightScale = 1706.7/640 ≈ 2.67. Any value
            // under 1 is raised to 1.
            float f5 = f3 / f4;
            activity.heightScale = f5;
            activity.heightScale = f5 < 1.0F ? 1.0F : f5;
            if ((activity.checkEnabled ? 1 : 0) == 1) {
                ViewConfiguration.getKeyRepeatTimeout();
                TextUtils.lastIndexOf("", '0');
                Color.red(0);
                ViewConfiguration.getMinimumFlingVelocity();
                ViewConfiguration.getJumpTapTimeout();
                TextUtils.lastIndexOf("", '0', 0, 0);
            }
            float f6;
            // f6 is the short frame side (480 in the example), the base for the face-size bounds.
            if (i4 != 0) {
                f6 = width;
            } else {
                f6 = height;
            }
            // After this, width holds the long side in both orientations (it takes height when the
            // frame is portrait), the base for the vertical band.
            if ((i4 != 0 ? 18 : 37) == 18) {
                int i5 = flowCounter + 65;
                flowParity = i5 % 128;
                int i6 = i5 % 2;
                width = height;
            }
            // Example with long side 640 and both percents at 30: frameTop = 192 and frameBottom =
            // 192 + 192 = 384. Short side 480 and 20 %: minFaceSize = 96, maxFaceSize = 384.
            float f7 = activity.frameTopPercent / 100.0F * width;
            float f8 = activity.frameHeightPercent / 100.0F * width;
            activity.density = activity.getResources().getDisplayMetrics().density;
            float f9 = activity.faceSizePercent;
            activity.minFaceSize = f9 / 100.0F * f6;
            activity.maxFaceSize = f9 / 100.0F * 4.0F * f6;
            activity.frameTop = f7;
            activity.frameBottom = f7 + f8;
            // Set before the validator is built so later frames skip this block; onFacesDetected
            // needs the faceValidator created on the next line.
            activity.frameInitialized = true;
            activity.createFaceValidator();
            int i5 = flowParity + 83;
            flowCounter = i5 % 128;
            int i6 = i5 % 2;
        }
        return null;
    }

    /**
     * Cancels and drops the smart-frame timer if one is pending, so a null timer is a no-op.
     */
    private void cancelSmartFrameTimer() {
        int i = flowParity + 17;
        flowCounter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            CaptureTimer timer = this.smartFrameTimer;
            if ((timer != null ? 92 : 4) == 92) {
                timer.cancel();
                this.smartFrameTimer = null;
            }
            int i1 = flowParity + 117;
            flowCounter = i1 % 128;
            int i2 = i1 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Smart-frame timer callback; runs dispatch case 3 (1006338126 + -1006338123 = 3), which
     * switches to the manual shutter.
     */
    private Unit onSmartFrameTimeout() {
        int i = flowCounter + 31;
        flowParity = i % 128;
        if ((i % 2 == 0 ? 71 : 44) != 44) {
            dispatch(new Object[]{this}, 1006338126, -1006338123, System.identityHashCode(this));
            try {
                int i1 = 92 / 0;
            } catch (Throwable e1) {
                throw e1;
            }
        } else {
            dispatch(new Object[]{this}, 1006338126, -1006338123, System.identityHashCode(this));
        }
        return null;
    }

    /**
     * Replaces the mask view with a new full-screen BioMaskView. The view is always built as
     * SELFIE; the type argument only updates maskType, which the silhouette reads.
     */
    private void createBioMaskView(BioMaskView.MaskType type) {
        int i = flowParity + 81;
        flowCounter = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        if ((i1 != 0 ? 1 : 0) == 0) {
            this.maskType = type;
            View maskView = this.bioMaskView;
            if ((maskView != null ? 0 : 1) != 1) {
                ((ViewGroup) maskView.getParent()).removeView(this.bioMaskView);
                this.bioMaskView = null;
            }
            SelfieTheme currentTheme = this.theme;
            // A non-zero value from SelfieTheme.dispatch is passed as the mask colour; zero uses
            // the constructor without a colour.
            if (((Integer) SelfieTheme.dispatch(new Object[]{currentTheme},
                    -240304689, 240304690, System.identityHashCode(currentTheme))).intValue() != 0) {
                BioMaskView.MaskType selfieType = BioMaskView.MaskType.SELFIE;
                SelfieTheme currentTheme1 = this.theme;
                Integer color = ((Integer) SelfieTheme.dispatch(new Object[]{currentTheme1},
                        -240304689, 240304690, System.identityHashCode(currentTheme1))).intValue();
                this.bioMaskView = new BioMaskView(this, selfieType, this, color);
            } else {
                BioMaskView.MaskType selfieType = BioMaskView.MaskType.SELFIE;
                this.bioMaskView = new BioMaskView(this, selfieType, this);
            }
            // Added last among the overlays so it draws above the preview; the status text, if
            // present, is raised again just below.
            addFullScreenView(this.bioMaskView);
            View status = statusText;
            if ((status == null ? 1 : i2) != 1) {
                int i3 = flowParity + 87;
                flowCounter = i3 % 128;
                int i4 = i3 % 2;
                status.bringToFront();
            }
            return;
        }
        this.maskType = type;
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Callback handed to cameraBioManager.onSuccess; the activity finishes only when this runs.
     */
    private Unit onSuccessDelivered() {
        int i = flowParity + 31;
        flowCounter = i % 128;
        int i1 = i % 2;
        finish();
        int i2 = flowCounter + 75;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    /**
     * Arms the smart-frame timeout only when smart frame is enabled, e.g. 20 seconds gives a 20000
     * ms DelayedTimer that calls onSmartFrameTimeout.
     */
    private void startSmartFrameTimer() {
        int i = flowCounter + 95;
        flowParity = i % 128;
        int i1 = i % 2;
        if (smartFrameEnabled) {
            SelfieXActivity activity = this;
            (smartFrameTimer = new DelayedTimer(() -> activity.onSmartFrameTimeout()))
                    .start(smartFrameTimeoutSeconds * 1000L);
        }
        int i2 = flowCounter + 81;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Creates a fresh shutter, enables it and raises it above the overlays; used when smart frame
     * is off or has timed out.
     */
    private void showTakePictureButton() {
        int i = flowParity + 83;
        flowCounter = i % 128;
        if ((i % 2 != 0 ? 69 : 22) != 69) {
            createTakePictureButton();
            enableTakePictureButton();
            takePictureButton.bringToFront();
            int i1 = flowCounter + 67;
            flowParity = i1 % 128;
            int i2 = i1 % 2;
            return;
        }
        createTakePictureButton();
        enableTakePictureButton();
        takePictureButton.bringToFront();
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Auto-capture timer callback. It clears the timer state (dispatch case 7), flashes and
     * encodes the frame detectFaces converted while the capture was scheduled.
     */
    private Unit onAutoCaptureTimeout() {
        int i = flowCounter + 41;
        flowParity = i % 128;
        int i1 = i % 2;
        dispatch(new Object[]{this}, 311591713, -311591706, System.identityHashCode(this));
        showFlash();
        processCapturedBitmap();
        int i2 = flowParity + 9;
        flowCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 0) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Encodes capturedBitmap as base64 and marks the picture taken. Without smart frame it
     * finishes at once; with smart frame it may set pendingConfirmation so the next detection
     * confirms or rejects it.
     */
    private void processCapturedBitmap() {
        // capturedBitmap must already hold a frame; detectFaces or setAnalizy convert one before
        // calling here.
        base64Image = ImageConverter.toBase64(capturedBitmap, false);
        pictureTaken = true;
        // The 10/31 check is true only when smart frame is off, which takes the direct
        // finishCapture path.
        if ((smartFrameEnabled ? 10 : 31) != 10) {
            finishCapture();
            int i = flowCounter + 87;
            flowParity = i % 128;
            int i1 = i % 2;
        } else {
            int i = flowParity + 81;
            flowCounter = i % 128;
            if ((i % 2 != 0 ? 1 : 0) != 0) {
                pendingConfirmation = false;
            } else {
                pendingConfirmation = true;
            }
        }
    }

    /**
     * Arms a 1500 ms auto-capture only when autoCapture is on and canScheduleAutoCapture allows it
     * (no pending timer, no progress dialog).
     */
    private void scheduleAutoCapture() {
        int i = flowParity + 115;
        int i1 = i % 128;
        flowCounter = i1;
        if ((i % 2 != 0 ? 1 : 0) == 0) {
            if ((autoCapture ? 35 : 99) == 35) {
                i1 += 33;
                flowParity = i1 % 128;
                if ((i1 % 2 == 0 ? 79 : 95) != 95) {
                    canScheduleAutoCapture();
                    try {
                        throw null;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                if (canScheduleAutoCapture()) {
                    // Set before the timer starts so detectFaces begins converting frames to
                    // capturedBitmap for the coming capture.
                    autoCaptureScheduled = true;
                    SelfieXActivity activity = this;
                    (autoCaptureTimer = new DelayedTimer(() -> activity.onAutoCaptureTimeout()))
                            .start(1500L);
                    int i2 = flowCounter + 107;
                    flowParity = i2 % 128;
                    int i3 = i2 % 2;
                }
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Cancels and clears the session timer when one exists; called by cancelTimers and by
     * onSessionTimeout itself.
     */
    private void cancelSessionTimer() {
        int i = flowParity + 37;
        flowCounter = i % 128;
        if ((i % 2 != 0 ? 78 : 28) == 28) {
            CaptureTimer timer = this.sessionTimer;
            if (timer != null) {
                timer.cancel();
                this.sessionTimer = null;
            }
            int i1 = flowParity + 47;
            flowCounter = i1 % 128;
            if ((i1 % 2 != 0 ? 1 : 0) != 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Dispatch case 0 from onCreate. It reads the capture options and theme from the intent
     * extras. With no extras it returns early and every field keeps its initializer default.
     */
    private static Object readExtras(Object[] os) {
        boolean z = false;
        SelfieXActivity activity = (SelfieXActivity) os[0];
        int i = flowParity + 103;
        flowCounter = i % 128;
        int i1 = i % 2;
        int i2 = 92;
        Bundle extras;
        // Both branches stop here when getExtras() is null, so the defaults (auto capture and
        // smart frame on, front camera) apply.
        if (i1 != 0) {
            extras = activity.getIntent().getExtras();
            int i3;
            try {
                int i4 = 7 / 0;
                i3 = extras != null ? 41 : i2;
            } catch (Throwable e1) {
                throw e1;
            }
            if (i3 != 41) {
                return null;
            }
        } else {
            extras = activity.getIntent().getExtras();
            if ((extras != null ? 92 : 67) != 92) {
                return null;
            }
        }
        int i3 = 4 - MotionEvent.axisFromString("");
        int i4 = Drawable.resolveOpacity(0, 0) + 198;
        int i5 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22;
        Object[] os1;
        Object[] os2 = os1 = new Object[1];
        decodeString(i3, "",
                i4, false, i5, os1);
        // Keys come from decodeString. getBoolean returns false for a missing key, so an extras
        // bundle without it turns auto capture off.
        activity.autoCapture = extras.getBoolean(((String) os2[0]).intern());
        int i6 = TextUtils.indexOf("", "", 0, 0) + 7;
        int i7 = 195 - (byte) KeyEvent.getModifierMetaStateMask();
        int i8 = TextUtils.getTrimmedLength("") + 16;
        Object[] os3;
        Object[] os4 = os3 = new Object[1];
        decodeString(i6, "", i7, false, i8, os3);
        activity.smartFrameEnabled = extras.getBoolean(((String) os4[0]).intern());
        // The theme is read before setupViews and styleTakePictureButton, which take their colours
        // from it.
        activity.theme = ThemeReader.fromExtras(extras);
        float length = PointF.length(0.0F, 0.0F);
        int i9 = 1 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int i10 = 196 - ExpandableListView.getPackedPositionGroup(0L);
        int i11 = Color.blue(0) + 10;
        Object[] os5;
        Object[] os6 = os5 = new Object[1];
        decodeString(i9, "", i10, false, i11, os5);
        activity.showLogo = extras.getBoolean(((String) os6[0]).intern());
        int i12 = TextUtils.indexOf("", '0', 0, 0) + 15;
        int i13 = TextUtils.getTrimmedLength("") + 201;
        int i14 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21;
        Object[] os7 = new Object[1];
        decodeString(i12, "",
                i13, false, i14, os7);
        // The session timeout is read only when the key holds a value; otherwise
        // sessionTimeoutSeconds stays 0.
        if ((extras.getSerializable(((String) os7[0]).intern()) != null ? 1 : 0) == 1) {
            int i15 = 13 - TextUtils.indexOf("", '0', 0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int i16 = 201 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            int i17 = 20 - TextUtils.indexOf("", '0');
            Object[] os8 = new Object[1];
            decodeString(i15, "",
                    i16, false, i17, os8);
            activity.sessionTimeoutSeconds = extras.getLong(((String) os8[0]).intern());
        }
        int i15 = 17 - TextUtils.indexOf("", "", 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int i16 = 198 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        float complexToFloat = TypedValue.complexToFloat(0);
        int i17 = 29 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] os8 = new Object[1];
        decodeString(i15, "",
                i16, true, i17, os8);
        // The smart-frame timeout is read the same way, guarded by a non-null lookup, otherwise
        // left at 0.
        if ((extras.getSerializable(((String) os8[0]).intern()) != null ? 1 : 0) == 1) {
            int i18 = flowCounter + 113;
            flowParity = i18 % 128;
            int i19 = i18 % 2;
            float minVolume = AudioTrack.getMinVolume();
            int i20 = 17 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int i21 = 196 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
            int i22 = TextUtils.indexOf("", '0', 0, 0) + 30;
            Object[] os9 = new Object[1];
            decodeString(i20, "",
                    i21, true, i22, os9);
            activity.smartFrameTimeoutSeconds = extras.getLong(((String) os9[0]).intern());
        }
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int i18 = 5 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int i19 = 198 - KeyEvent.keyCodeFromString("");
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int i20 = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 10;
        Object[] os9 = new Object[1];
        decodeString(i18, "", i19, false, i20, os9);
        // The camera flag is applied only when present; frontCamera then becomes true only when
        // the stored boolean is false.
        if (extras.getSerializable(((String) os9[0]).intern()) != null) {
            int i21 = ExpandableListView.getPackedPositionGroup(0L) + 4;
            int i22 = 198 - Color.alpha(0);
            long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
            int i23 = (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) + 9;
            Object[] os10;
            Object[] os11 = os10 = new Object[1];
            decodeString(i21, "", i22, false, i23, os10);
            if (!extras.getBoolean(((String) os11[0]).intern())) {
                int i24 = flowParity + 43;
                flowCounter = i24 % 128;
                if ((i24 % 2 != 0 ? 35 : 39) == 39) {
                    z = true;
                }
            }
            activity.frontCamera = z;
        }
        return null;
    }

    /**
     * Records cameraStartTime, finds the preview and asks for the ProcessCameraProvider. Binding
     * waits for the future's listener, which runs on the main thread and calls
     * onCameraProviderReady.
     */
    private void startCamera() {
        int i = flowCounter + 123;
        flowParity = i % 128;
        if ((i % 2 == 0 ? 98 : 88) == 88) {
            // Start of the camera-to-first-frame duration computed in completeCapture.
            cameraStartTime = System.currentTimeMillis();
            previewView = (PreviewView) findViewById(R.id.previewView);
            (cameraProviderFuture = ProcessCameraProvider.getInstance(this))
                    .addListener(() -> onCameraProviderReady(), androidx.core.content.ContextCompat.getMainExecutor(this));
            return;
        }
        cameraStartTime = System.currentTimeMillis();
        previewView = (PreviewView) findViewById(R.id.previewView);
        (cameraProviderFuture = ProcessCameraProvider.getInstance(this))
                .addListener(() -> onCameraProviderReady(), androidx.core.content.ContextCompat.getMainExecutor(this));
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Stops all three timers: auto capture through dispatch case 7, then the session and
     * smart-frame timers.
     */
    private void cancelTimers() {
        int i = flowParity + 9;
        flowCounter = i % 128;
        int i1 = i % 2;
        dispatch(new Object[]{this}, 311591713, -311591706, System.identityHashCode(this));
        cancelSessionTimer();
        cancelSmartFrameTimer();
        int i2 = flowParity + 105;
        flowCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int i3 = 72 / 0;
            return;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Applies the theme to the shutter. A non-zero button colour tints the white circle and zero
     * uses it untinted; a non-zero icon colour tints the still-shot icon and zero uses it
     * unchanged.
     */
    private void styleTakePictureButton() {
        int i = flowParity + 35;
        flowCounter = i % 128;
        int i1 = i % 2;
        int i2 = flowCounter + 69;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 0;
        l1: {
            l2: {
                if (i3 == 0) {
                    int buttonColor = theme.getTakePictureButtonColor();
                    int i5;
                    try {
                        int i6 = 23 / 0;
                        i5 = buttonColor != 0 ? 80 : 22;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                    if (i5 == 22) {
                        break l2;
                    }
                } else if (theme.getTakePictureButtonColor() == 0) {
                    break l2;
                }
                // DrawableCompat.wrap returns a drawable that can be tinted, and setTint applies
                // the colour to it.
                int buttonColor = theme.getTakePictureButtonColor();
                Drawable background = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.circle_white));
                androidx.core.graphics.drawable.DrawableCompat.setTint(background, buttonColor);
                takePictureButton.setBackground(background);
                break l1;
            }
            takePictureButton.setBackground(getResources()
                    .getDrawable(R.drawable.circle_white, getApplicationContext().getTheme()));
            int i5 = flowCounter + 57;
            flowParity = i5 % 128;
            int i6 = i5 % 2;
        }
        // 0 means no icon colour was set, so the icon resource is used as is.
        if ((theme.getTakePictureIconColor() == 0 ? 1 : i4) != 1) {
            int iconColor = theme.getTakePictureIconColor();
            Drawable icon = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.cam_action_stillshot));
            androidx.core.graphics.drawable.DrawableCompat.setTint(icon, iconColor);
            takePictureButton.setImageDrawable(icon);
        } else {
            takePictureButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.cam_action_stillshot, getApplicationContext().getTheme()));
        }
    }

    /**
     * Pushes the current mask view, mask type and borderColor into the silhouette and invalidates
     * it so the new border colour is drawn.
     */
    private void updateSilhouette() {
        int i = flowParity + 113;
        flowCounter = i % 128;
        int i1 = i % 2;
        this.silhouette.setBioMaskView(bioMaskView);
        this.silhouette.setMaskType(maskType);
        BioMaskSilhouette silhouette = this.silhouette;
        silhouette.colorBorder = borderColor;
        silhouette.invalidate();
        int i2 = flowCounter + 83;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Adds a white (-1), 80 % opaque full-window view as the capture flash; it stays until
     * removeFlash detaches the view referenced by flashOverlay.
     */
    private void showFlash() {
        flashOverlay = new View(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        flashOverlay.setLayoutParams(params);
        flashOverlay.setBackgroundColor(-1);
        flashOverlay.setAlpha(0.8F);
        addContentView(flashOverlay, params);
        int i = flowParity + 17;
        flowCounter = i % 128;
        int i1 = i % 2;
    }

    /**
     * Border colour for a valid face: the theme's success colour when non-zero, otherwise the
     * colorGreenMaskBorder resource.
     */
    private Integer getSuccessColor() {
        int i = flowParity + 43;
        flowCounter = i % 128;
        int i1 = i % 2;
        if ((theme.getSuccessBorderColor() != 0 ? 0 : 1) != 1) {
            return theme.getSuccessBorderColor();
        }
        Integer color = ResourcesCompat.getColor(getResources(), R.color.colorGreenMaskBorder, null);
        int i2 = flowCounter + 77;
        flowParity = i2 % 128;
        if ((i2 % 2 == 0 ? 66 : 73) != 66) {
            return color;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Detaches the current flash overlay and clears the reference, so a second call with no
     * overlay does nothing.
     */
    private void removeFlash() {
        int i = flowParity + 73;
        flowCounter = i % 128;
        if ((i % 2 != 0 ? 76 : 88) != 76) {
            View overlay = this.flashOverlay;
            if (overlay != null) {
                ((ViewGroup) overlay.getParent()).removeView(this.flashOverlay);
                this.flashOverlay = null;
                int i1 = flowCounter + 15;
                flowParity = i1 % 128;
                int i2 = i1 % 2;
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Starting border colour for the silhouette: the theme value read through SelfieTheme.dispatch
     * when non-zero, otherwise -1 (opaque white).
     */
    private Integer getNeutralColor() {
        SelfieTheme currentTheme = this.theme;
        int i = ((Integer) SelfieTheme.dispatch(new Object[]{currentTheme},
                1423696955, -1423696955, System.identityHashCode(currentTheme))).intValue() != 0 ? 58 : 77;
        int i1 = 71;
        if (i != 77) {
            int i2 = flowParity + 27;
            flowCounter = i2 % 128;
            int i3 = i2 % 2 != 0 ? 24 : i1;
            SelfieTheme currentTheme1 = this.theme;
            Object[] os = new Object[1];
            if (i3 != 24) {
                os[0] = currentTheme1;
                return ((Integer) SelfieTheme.dispatch(os, 1423696955, -1423696955,
                        System.identityHashCode(currentTheme1))).intValue();
            }
            os[0] = currentTheme1;
            ((Integer) SelfieTheme.dispatch(os, 1423696955, -1423696955,
                    System.identityHashCode(currentTheme1))).intValue();
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        Integer color = -1;
        int i2 = flowParity + 71;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        return color;
    }

    /**
     * Session timer callback: clears the timer, tells the manager the session timed out and closes
     * the activity without a result.
     */
    private Unit onSessionTimeout() {
        int i = flowCounter + 97;
        flowParity = i % 128;
        int i1 = i % 2;
        cancelSessionTimer();
        CameraXBaseActivity.cameraBioManager.onTimeout();
        finish();
        int i2 = flowParity + 115;
        flowCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Handles a face the validator accepted. It records the first valid-face time once. If nothing
     * is finishing and no picture is taken, it shows the success border and text, and starts auto
     * capture if none is scheduled.
     */
    private void onValidFace() {
        boolean recorded = this.firstValidFaceRecorded;
        int i = 1;
        if (!recorded) {
            int i1 = flowCounter + 111;
            flowParity = i1 % 128;
            int i2 = i1 % 2;
            firstValidFaceTime = System.currentTimeMillis();
            this.firstValidFaceRecorded = true;
        }
        if ((!finishing ? 99 : 36) != 36) {
            int i1 = flowParity + 49;
            flowCounter = i1 % 128;
            if ((i1 % 2 != 0 ? 1 : 0) != 0) {
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            if (!pictureTaken) {
                Integer color = getSuccessColor();
                // The silhouette is redrawn and the text changed only when the colour really
                // changes, so repeated valid frames do not reset the view.
                if ((!borderColor.equals(color) ? 67 : 16) != 16) {
                    borderColor = color;
                    updateSilhouette();
                    statusText.setText(getString(R.string.status_success));
                }
                // With no auto capture pending, the shutter is re-enabled (if it exists) and a new
                // 1.5 s timer is requested.
                if ((autoCaptureScheduled ? 0 : i) != 0) {
                    int i2 = flowCounter + 77;
                    flowParity = i2 % 128;
                    int i3 = i2 % 2;
                    if (takePictureButton != null) {
                        enableTakePictureButton();
                    }
                    scheduleAutoCapture();
                }
                return;
            }
        }
    }

    /**
     * Builds the overlays in stacking order: flash cleared, mask, silhouette with the neutral
     * colour, status text. It then picks smart-frame detection or the manual shutter.
     */
    private void setupViews() {
        int i = flowCounter + 119;
        flowParity = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        l1: {
            if (i1 == 0) {
                removeFlash();
                createBioMaskView(BioMaskView.MaskType.SELFIE);
                createSilhouette(getNeutralColor());
                insertTvStatus();
                if ((Build.VERSION.SDK_INT <= 123 ? 34 : 76) == 76) {
                    break l1;
                }
            } else {
                removeFlash();
                createBioMaskView(BioMaskView.MaskType.SELFIE);
                createSilhouette(getNeutralColor());
                insertTvStatus();
                if ((Build.VERSION.SDK_INT <= 23 ? 0 : 1) == 1) {
                    break l1;
                }
            }
            int i3 = flowParity + 29;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            // Reached only when the SDK check does not break out; smart frame is forced off and
            // the screen falls back to the manual shutter.
            smartFrameEnabled = false;
        }
        // With smart frame on, the face detector is created and a shutter is added only when auto
        // capture is off; the button starts enabled until onInvalidFace disables it.
        if ((!smartFrameEnabled ? 1 : i2) != 1) {
            createFaceDetector();
            if (!autoCapture) {
                int i3 = flowCounter + 81;
                flowParity = i3 % 128;
                int i4 = i3 % 2;
                createTakePictureButton();
            }
        } else {
            // Without smart frame, the shutter is shown and enabled at once, since no face check
            // will gate it.
            showTakePictureButton();
            int i3 = flowCounter + 89;
            flowParity = i3 % 128;
            int i4 = i3 % 2;
        }
    }

    /**
     * Looks up the ivPreview ImageView that hidePreviewImage later hides when a pending picture is
     * rejected.
     */
    private void findPreviewImage() {
        int i = flowCounter + 65;
        flowParity = i % 128;
        int i1 = 2;
        if ((i % 2 == 0 ? 10 : 85) != 10) {
            previewImage = (ImageView) findViewById(R.id.ivPreview);
            int i2 = flowParity + 115;
            flowCounter = i2 % 128;
            if ((i2 % 2 == 0 ? 20 : i1) == 20) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        previewImage = (ImageView) findViewById(R.id.ivPreview);
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Handles a frame with no acceptable face. Unless finishing, it cancels any pending auto
     * capture and shows the error colour and text. With smart frame on it also dims and disables
     * the shutter.
     */
    private void onInvalidFace() {
        if (finishing) {
            return;
        }
        // Dispatch case 7 clears autoCaptureScheduled, so the next valid face must hold for a new
        // 1.5 s before capture.
        dispatch(new Object[]{this}, 311591713, -311591706, System.identityHashCode(this));
        Integer color;
        // The error colour is the theme's when non-zero, else -1 (white).
        if ((theme.getErrorBorderColor() == 0 ? 0 : 1) != 0) {
            color = theme.getErrorBorderColor();
        } else {
            color = -1;
        }
        if ((borderColor != color ? 7 : 54) != 54) {
            borderColor = color;
            updateSilhouette();
            statusText.setText(getString(R.string.status_error));
        }
        if ((takePictureButton != null ? 19 : 61) == 19) {
            int i = flowParity + 39;
            int i1 = i % 128;
            flowCounter = i1;
            int i2 = i % 2;
            if (smartFrameEnabled) {
                i1 += 67;
                flowParity = i1 % 128;
                int i3 = i1 % 2;
                disableTakePictureButton();
            }
        }
    }

    /**
     * Dismisses the progress dialog only when it is showing. A dialog that exists but is hidden
     * keeps its reference, and canScheduleAutoCapture refuses while progressDialog is non-null.
     */
    private void dismissProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            int i = flowCounter + 111;
            flowParity = i % 128;
            if ((i % 2 == 0 ? 74 : 34) == 74) {
                dialog.isShowing();
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            if ((dialog.isShowing() ? 1 : 0) == 1) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        }
        int i = flowCounter + 39;
        flowParity = i % 128;
        int i1 = i % 2;
    }

    /**
     * Makes the preview image invisible (4 = INVISIBLE), keeping its layout space; called when a
     * pending capture is rejected.
     */
    private void hidePreviewImage() {
        int i = flowCounter + 69;
        flowParity = i % 128;
        int i1 = i % 2;
        previewImage.setVisibility(4);
        int i2 = flowCounter + 3;
        flowParity = i2 % 128;
        if ((i2 % 2 == 0 ? 94 : 11) != 11) {
            try {
                int i3 = 73 / 0;
                return;
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }

    /**
     * Restores the shutter to full opacity and enables it; takePictureButton must already exist.
     */
    private void enableTakePictureButton() {
        int i = flowParity + 39;
        flowCounter = i % 128;
        int i1 = i % 2;
        takePictureButton.setAlpha(1.0F);
        takePictureButton.setEnabled(true);
        int i2 = flowCounter + 109;
        flowParity = i2 % 128;
        if ((i2 % 2 != 0 ? 42 : 39) != 42) {
            try {
                int i3 = 3 / 0;
                return;
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }

    // Runs the handler selected by the sum of i and i1.
    public static Object dispatch(Object[] os, int i, int i1, int i2) {
        // i2 plays no part in the selector: the switch expression reduces to i + i1 in int
        // arithmetic. For example 813432671 + -813432663 = 8 reaches case 8, and 0 from onCreate
        // falls to default.
        int i3 = ~i;
        int i4 = ~i2;
        Object o = null;
        int i5 = 0;
        switch ((~(i3 | i2) | ~(i1 | i4)) * 333
                + ((~(i3 | i4) | ~(i1 | i2)) * 333 + (i3 * -333 + (i1 * 334 + i * -665)))) {
            case 1:
                o = startSessionTimer(os);
                break;
            case 2:
                o = completeCapture(os);
                break;
            case 3:
                o = disableSmartFrame(os);
                break;
            case 4:
                o = initFrameParams(os);
                break;
            case 5:
                o = bindCameraProvider(os);
                break;
            case 6:
                {
                    // Case 6, face detection failed: the frame is closed so CameraX can deliver
                    // the next one, and the error is otherwise dropped.
                    ImageProxy imageProxy = (ImageProxy) os[0];
                    Exception error = (Exception) os[1];
                    int i6 = flowParity + 85;
                    flowCounter = i6 % 128;
                    if ((i6 % 2 != 0 ? 1 : 0) != 0) {
                        imageProxy.close();
                        ViewConfiguration.getTouchSlop();
                        AudioTrack.getMaxVolume();
                        View.getDefaultSize(1, 1);
                    } else {
                        imageProxy.close();
                        ViewConfiguration.getTouchSlop();
                        AudioTrack.getMaxVolume();
                        View.getDefaultSize(0, 0);
                    }
                    error.getMessage();
                    int i7 = flowCounter + 87;
                    flowParity = i7 % 128;
                    int i8 = i7 % 2;
                    break;
                }
            case 7:
                {
                    // Case 7 cancels auto capture: the flag is cleared even with no timer, and a
                    // pending timer is cancelled and released.
                    SelfieXActivity activity = (SelfieXActivity) os[0];
                    activity.autoCaptureScheduled = false;
                    CaptureTimer timer = activity.autoCaptureTimer;
                    if ((timer != null ? 1 : i5) != 1) {
                        break;
                    }
                    int i6 = flowParity + 37;
                    flowCounter = i6 % 128;
                    int i7 = i6 % 2;
                    timer.cancel();
                    activity.autoCaptureTimer = null;
                    int i8 = flowCounter + 19;
                    flowParity = i8 % 128;
                    int i9 = i8 % 2;
                    break;
                }
            case 8:
                {
                    // Case 8, detection succeeded: os holds the activity, the frame and the list
                    // of faces.
                    SelfieXActivity activity = (SelfieXActivity) os[0];
                    ImageProxy imageProxy = (ImageProxy) os[1];
                    List list = (List) os[2];
                    int i6 = flowCounter + 21;
                    flowParity = i6 % 128;
                    int i7 = i6 % 2;
                    // The frame is closed before the faces are examined, because ML Kit has
                    // already read it and the analyser needs it back.
                    imageProxy.close();
                    // An empty face list counts as an invalid face.
                    if ((list.isEmpty() ? 0 : 1) != 1) {
                        int i8 = flowCounter + 35;
                        flowParity = i8 % 128;
                        int i9 = i8 % 2;
                        activity.onInvalidFace();
                        break;
                    }
                    Iterator iterator = list.iterator();
                    // Each face in the list is handled in turn, so one frame with two faces can
                    // run both the valid and the invalid path.
                    while ((iterator.hasNext() ? 40 : 23) != 23) {
                        com.google.mlkit.vision.face.Face face = (com.google.mlkit.vision.face.Face) iterator.next();
                        activity.countBlink(face);
                        activity.recordFaceAngles(face);
                        // faceValidator exists only after initFrameParams has run, and setAnalizy
                        // guarantees that before any frame reaches detection.
                        boolean valid = activity.faceValidator.isValid(face);
                        activity.lastFaceValid = valid;
                        // With no picture awaiting confirmation, the face only updates the UI and
                        // the auto-capture timer.
                        if ((activity.pendingConfirmation ? 0 : 1) != 0) {
                            if (valid) {
                                activity.onValidFace();
                                continue;
                            }
                            activity.onInvalidFace();
                            continue;
                        }
                        // A pending picture is confirmed by a valid face and delivered through
                        // finishCapture.
                        if (valid) {
                            activity.finishCapture();
                            continue;
                        }
                        // An invalid face rejects the pending picture: both capture flags are
                        // reset and the preview and flash removed, so a new capture can start.
                        activity.pendingConfirmation = false;
                        activity.pictureTaken = false;
                        activity.hidePreviewImage();
                        activity.removeFlash();
                        activity.onInvalidFace();
                    }
                    break;
                }
            default:
                // Every selector outside 1-8 reads the intent extras; onCreate and loadExtras use
                // 0.
                o = readExtras(os);
                break;
        }
        return o;
    }

    /**
     * Dispatch case 1 from onCreate: starts the session timer, e.g. 60 seconds gives 60000 ms,
     * after which onSessionTimeout runs.
     */
    private static Object startSessionTimer(Object[] os) {
        SelfieXActivity activity = (SelfieXActivity) os[0];
        (activity.sessionTimer = new DelayedTimer(() -> activity.onSessionTimeout()))
                .start(activity.sessionTimeoutSeconds * 1000L);
        int i = flowCounter + 11;
        flowParity = i % 128;
        if ((i % 2 == 0 ? 44 : 98) == 98) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Builds the validator from the geometry initFrameParams computed; it must run after those
     * fields are set, as initFrameParams ensures.
     */
    private void createFaceValidator() {
        faceValidator = new FaceValidator(new FrameParams(screenWidth,
                screenHeight, widthScale, minFaceSize,
                maxFaceSize, frameBottom, frameTop), getValidationFlag());
        int i = flowCounter + 111;
        flowParity = i % 128;
        int i1 = i % 2;
    }

    /**
     * Dims the shutter to 70 % opacity and disables it while no valid face is seen.
     */
    private void disableTakePictureButton() {
        int i = flowCounter + 103;
        flowParity = i % 128;
        int i1 = i % 2;
        takePictureButton.setAlpha(0.7F);
        takePictureButton.setEnabled(false);
        int i2 = flowParity + 95;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Converts the frame to a bitmap when auto capture is pending or the shutter was pressed, then
     * sends it to ML Kit. The frame is closed later by case 8 or case 6, not here.
     */
    public void detectFaces(ImageProxy imageProxy) {
        Image image = imageProxy.getImage();
        com.google.mlkit.vision.common.InputImage inputImage = null;
        if (image != null) {
            l1: {
                // With no auto capture scheduled and no shutter request, conversion is skipped and
                // the frame only goes to detection.
                if ((!autoCaptureScheduled ? 1 : 0) != 0) {
                    int i = flowCounter + 83;
                    flowParity = i % 128;
                    int i1 = i % 2;
                    if (!takePictureRequested) {
                        break l1;
                    }
                }
                if (this.currentImage != null) {
                    this.currentImage = null;
                    int i = flowParity + 59;
                    flowCounter = i % 128;
                    int i1 = i % 2;
                }
                this.currentImage = imageProxy;
                if ((capturedBitmap != null ? 45 : 90) == 45) {
                    capturedBitmap = null;
                }
                // Uses the frame rotation and frontCamera so the bitmap matches the on-screen
                // orientation; done before detection, because the frame is closed once results
                // arrive.
                capturedBitmap = ImageConverter.toBitmap(image, imageProxy.getImageInfo().getRotationDegrees(), frontCamera,
                        this);
                // A shutter request is served from this same frame, before its face-detection
                // result is known.
                if (takePictureRequested) {
                    int i = flowParity + 89;
                    flowCounter = i % 128;
                    if (i % 2 != 0) {
                        takePictureRequested = true;
                    } else {
                        takePictureRequested = false;
                    }
                    processCapturedBitmap();
                }
            }
            // ML Kit gets the same rotation so face coordinates match the validator's geometry.
            inputImage = com.google.mlkit.vision.common.InputImage.fromMediaImage(image, imageProxy.getImageInfo().getRotationDegrees());
        }
        if (!assertionsDisabled) {
            int i = flowCounter + 5;
            flowParity = i % 128;
            int i1 = i % 2;
            if (inputImage == null) {
                throw new AssertionError();
            }
        }
        SelfieXActivity activity = this;
        // Both listeners receive imageProxy, so whichever runs closes it: success through
        // onFacesDetected (case 8), failure through onDetectionFailed (case 6).
        faceDetector.process(inputImage).addOnSuccessListener(list -> activity.onFacesDetected(imageProxy, list))
                .addOnFailureListener(e1 -> onDetectionFailed(imageProxy, e1));
    }

    /**
     * Height in pixels from the default display's metrics; used for the screen size in
     * initFrameParams and to place the logo and status text.
     */
    public int getHeightPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int i = flowParity + 75;
        flowCounter = i % 128;
        if ((i % 2 != 0 ? 0 : 1) == 1) {
            return heightPixels;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Width in pixels from the default display's metrics; used for the screen size and to centre
     * the logo and status text.
     */
    public int getWidthPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int i = flowParity + 5;
        flowCounter = i % 128;
        int i1 = i % 2;
        return widthPixels;
    }

    /**
     * Replaces the logo with a new ImageView 100 dp narrower than the screen and 40 dp high,
     * centred across. It sits below the middle: with height 2000, f = 972 and y = 1458.
     */
    public void insertLogoUnico() {
        View logo = this.logoView;
        if ((logo != null ? 61 : 83) != 83) {
            ((ViewGroup) logo.getParent()).removeView(this.logoView);
            this.logoView = null;
        }
        this.logoView = new ImageView(this);
        int i = getWidthPixels() - dpToPx(100);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i, dpToPx(40));
        params.addRule(15);
        this.logoView.setLayoutParams(params);
        this.logoView.setPadding(0, dpToPx(6), 0, dpToPx(6));
        this.logoView.setImageDrawable(getDrawable(R.drawable.img_unico));
        float f = getHeightPixels() / 2.0F - 28.0F;
        this.logoView.setY(f / 2.0F + f);
        // Centring: at width 1080 and density 2.75 the view is 1080 - 275 = 805 px wide, so x =
        // 540 - 402.5 = 137.5.
        this.logoView.setX(getWidthPixels() / 2.0F - i / 2.0F);
        this.logoView.bringToFront();
        addContentView(this.logoView, params);
        View logo1 = this.logoView;
        if (logo1 != null) {
            int i1 = flowParity + 125;
            flowCounter = i1 % 128;
            int i2 = i1 % 2;
            logo1.bringToFront();
            int i3 = flowParity + 67;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
        }
    }

    /**
     * Replaces the status label with a bold 17 sp centred TextView. It starts with the error text
     * and is themed by text and background colour, with 25 px rounded corners, placed above the
     * middle of the screen.
     */
    public void insertTvStatus() {
        int i = flowCounter + 1;
        flowParity = i % 128;
        if (i % 2 == 0) {
            TextView status = statusText;
            try {
                int i1 = 72 / 0;
            } catch (Throwable e1) {
                throw e1;
            }
            if (status != null) {
                ((ViewGroup) statusText.getParent()).removeView(statusText);
                statusText = null;
            }
        } else if ((statusText != null ? 1 : 0) == 1) {
            ((ViewGroup) statusText.getParent()).removeView(statusText);
            statusText = null;
        }
        statusText = new TextView(this);
        // The label is 80 dp narrower than the screen and centred across it like the logo.
        int i1 = getWidthPixels() - dpToPx(80);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i1, dpToPx(40));
        params.addRule(15);
        statusText.setLayoutParams(params);
        statusText.setPadding(0, dpToPx(6), 0, dpToPx(6));
        statusText.setText(getString(R.string.status_error));
        int i2 = this.theme.getStatusTextColor() != 0 ? this.theme.getStatusTextColor() : -1;
        statusText.setTextColor(i2);
        // With height 2000 the label sits at y = (1000 + 25) / 2 = 512.5.
        float f = (getHeightPixels() / 2.0F + 25.0F) / 2.0F;
        statusText.setY(f);
        statusText.setX(getWidthPixels() / 2.0F - i1 / 2.0F);
        GradientDrawable background = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; the corner radius below rounds it.
        background.setShape(0);
        int backgroundColor;
        if ((this.theme.getStatusBackgroundColor() != 0 ? 71 : 54) != 71) {
            backgroundColor = ResourcesCompat.getColor(getResources(), R.color.color_bg_status_message, null);
        } else {
            int i3 = flowCounter + 101;
            flowParity = i3 % 128;
            if (i3 % 2 == 0) {
                this.theme.getStatusBackgroundColor();
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            backgroundColor = this.theme.getStatusBackgroundColor();
        }
        background.setColor(backgroundColor);
        background.setCornerRadius(25.0F);
        statusText.setBackground(background);
        statusText.setTextSize(2, 17.0F);
        statusText.setTypeface(null, 1);
        statusText.setGravity(17);
        addContentView(statusText, params);
        View status1 = statusText;
        if (status1 != null) {
            status1.bringToFront();
        }
    }

    /**
     * Back press reports a user close before stopping timers, and finish still runs if cancelling
     * throws.
     */
    @Override
    public void onBackPressed() {
        int i = flowParity + 115;
        flowCounter = i % 128;
        int i1 = i % 2;
        CameraXBaseActivity.cameraBioManager.onUserClosed();
        try {
            cancelTimers();
            finish();
        } catch (Exception e1) {
            finish();
        }
        int i2 = flowParity + 101;
        flowCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int i3 = 94 / 0;
            return;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Startup order matters. Extras come first (dispatch 0, readExtras) because setupViews and the
     * timers use them. The border colour is set before any detection result, and the session timer
     * (dispatch 1) and smart-frame timer start after the views exist.
     */
    @Override
    public void onCreate(Bundle bundle) {
        int i = flowCounter + 97;
        flowParity = i % 128;
        int i1 = i % 2;
        super.onCreate(bundle);
        setContentView(R.layout.activity_selfie_x);
        dispatch(new Object[]{this}, -829975914, 829975914, System.identityHashCode(this));
        // borderColor must be non-null before onValidFace compares against it.
        resetBorderColor();
        findPreviewImage();
        startCamera();
        setupViews();
        dispatch(new Object[]{this}, 2108833099, -2108833098, System.identityHashCode(this));
        startSmartFrameTimer();
        if ((!showLogo ? 1 : 0) != 1) {
            int i2 = flowCounter + 121;
            flowParity = i2 % 128;
            int i3 = i2 % 2;
            insertLogoUnico();
        }
        int i2 = flowParity + 99;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Stops every timer when the activity stops, so no timeout fires against a screen in the
     * background.
     */
    @Override
    public void onStop() {
        int i = flowCounter + 99;
        flowParity = i % 128;
        if ((i % 2 == 0 ? 80 : 89) != 89) {
            super.onStop();
            cancelTimers();
            try {
                int i1 = 59 / 0;
            } catch (Throwable e1) {
                throw e1;
            }
        } else {
            super.onStop();
            cancelTimers();
        }
    }

    /**
     * Sends a frame that setAnalizy picked to detectFaces, which starts ML Kit on it.
     */
    public void processMLImage(ImageProxy imageProxy) {
        int i = flowParity + 61;
        flowCounter = i % 128;
        int i1 = i % 2;
        detectFaces(imageProxy);
        int i2 = flowCounter + 27;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Analyser entry for each frame. It records the first frame time, sets up the geometry
     * (dispatch 4) and then either samples frames for detection or serves a shutter request.
     */
    @Override
    public void setAnalizy(ImageProxy imageProxy) {
        boolean recorded = this.firstFrameRecorded;
        int i = 1;
        if (!recorded) {
            int i1 = flowParity + 21;
            flowCounter = i1 % 128;
            if (i1 % 2 != 0) {}
            firstFrameTime = System.currentTimeMillis();
            this.firstFrameRecorded = true;
        }
        float f = imageProxy.getWidth();
        float f2 = imageProxy.getHeight();
        // Runs for every frame, but initFrameParams does its work only on the first.
        dispatch(new Object[]{this, Float.valueOf(f), Float.valueOf(f2)}, -107795212, 107795216,
                System.identityHashCode(this));
        // Once finishing is set, the frame is neither analysed nor closed here.
        if (!finishing) {
            if ((smartFrameEnabled ? 19 : 29) != 29) {
                int i1 = flowCounter + 39;
                flowParity = i1 % 128;
                // On the counting branch the counter is pre-incremented and only a multiple of 3
                // passes: counts 1 and 2 are closed unanalysed, 3 is processed and reset, so one
                // frame in three reaches ML Kit.
                if ((i1 % 2 == 0 ? 56 : 91) != 91 ? (frameSkipCounter >>= 1) >>> 2 == 0
                        : (++frameSkipCounter % 3 != 0 ? 0 : i) != 0) {
                    frameSkipCounter = 0;
                    processMLImage(imageProxy);
                } else {
                    // Skipped frames are closed right away so CameraX keeps delivering new ones.
                    imageProxy.close();
                }
            } else {
                // Without smart frame, the shutter request is cleared and the frame converted and
                // processed at once, which finishes the capture directly.
                if (takePictureRequested) {
                    takePictureRequested = false;
                    capturedBitmap = ImageConverter.toBitmap(imageProxy.getImage(),
                            imageProxy.getImageInfo().getRotationDegrees(), frontCamera, this);
                    processCapturedBitmap();
                }
                // Closed after conversion, because toBitmap reads the frame's image first.
                imageProxy.close();
            }
        }
    }

    /**
     * Stores the manager in the static CameraXBaseActivity field shared by all instances; it must
     * be set before any error, timeout or success is reported.
     */
    public void setCameraBioManager(CameraBioManager manager) {
        int i = flowCounter + 115;
        int i1 = flowParity = i % 128;
        int i2 = i % 2;
        CameraXBaseActivity.cameraBioManager = manager;
        int i3 = i1 + 1;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Appends face.f, face.h and face.g to samplesF, samplesH and samplesG with a timestamp; each
     * reads its own currentTimeMillis, so the three times can differ slightly.
     */
    private void recordFaceAngles(com.google.mlkit.vision.face.Face face) {
        samplesF.add(new TimedSample(Double.valueOf(face.f), Long.valueOf(System.currentTimeMillis())));
        samplesH.add(new TimedSample(Double.valueOf(face.h), Long.valueOf(System.currentTimeMillis())));
        samplesG.add(new TimedSample(Double.valueOf(face.g), Long.valueOf(System.currentTimeMillis())));
        int i = flowCounter + 107;
        flowParity = i % 128;
        int i1 = i % 2;
    }

    /**
     * Configures ML Kit for fast mode (1), all landmarks (2) and all classifications (2), ignores
     * faces under 15 % of the image width and enables tracking.
     */
    private void createFaceDetector() {
        com.google.mlkit.vision.face.FaceDetectorOptions.Builder options = new com.google.mlkit.vision.face.FaceDetectorOptions.Builder();
        options.setPerformanceMode(1);
        options.setLandmarkMode(2);
        options.setClassificationMode(2);
        options.setMinFaceSize(0.15F);
        options.enableTracking();
        faceDetector = com.google.mlkit.vision.face.FaceDetection.getClient(options.build());
        int i = flowParity + 111;
        flowCounter = i % 128;
        int i1 = i % 2;
    }

    /**
     * Replaces the silhouette with a new full-screen one drawn over bioMaskView with maskType and
     * the given border colour. It must follow createBioMaskView, whose view and type it reads.
     */
    private void createSilhouette(Integer color) {
        int i = flowCounter + 95;
        flowParity = i % 128;
        int i1 = i % 2 == 0 ? 6 : 8;
        int i2 = 0;
        l1: {
            if (i1 != 8) {
                BioMaskSilhouette current = this.silhouette;
                int i3;
                try {
                    int i4 = 88 / 0;
                    i3 = current != null ? 68 : 11;
                } catch (Throwable e1) {
                    throw e1;
                }
                if (i3 == 11) {
                    break l1;
                }
            } else if ((this.silhouette != null ? 1 : i2) != 1) {
                break l1;
            }
            ((ViewGroup) this.silhouette.getParent()).removeView(this.silhouette);
            this.silhouette = null;
            int i3 = flowParity + 77;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
        }
        // The status text is raised again afterwards so the silhouette does not cover it.
        addFullScreenView(this.silhouette = new BioMaskSilhouette(this, bioMaskView, maskType, color));
        View status = statusText;
        if (status != null) {
            int i3 = flowParity + 23;
            flowCounter = i3 % 128;
            if ((i3 % 2 != 0 ? 67 : 47) != 47) {
                status.bringToFront();
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            status.bringToFront();
        }
    }

    /**
     * Sets the border to -1 (opaque white), matching the default neutral and error colours.
     */
    private void resetBorderColor() {
        int i = flowCounter + 87;
        flowParity = i % 128;
        int i1 = i % 2;
        borderColor = -1;
        int i2 = flowParity + 91;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Reads the extras through dispatch case 0, as onCreate does.
     */
    private void loadExtras() {
        dispatch(new Object[]{this}, -829975914, 829975914, System.identityHashCode(this));
    }

    /**
     * Sets the key decodeString passes with each character; called from the static initializer.
     */
    public static void initCharKey() {
        charKey = -1870008743;
    }

    /**
     * ML Kit success listener; forwards the frame and faces to dispatch case 8.
     */
    private void onFacesDetected(ImageProxy imageProxy, List list) {
        dispatch(new Object[]{this, imageProxy, list}, 813432671, -813432663, System.identityHashCode(this));
    }

    /**
     * Delivers a result string through dispatch case 2 (completeCapture) without stamping times or
     * cancelling timers as finishCapture does.
     */
    private void deliverResult(String s) {
        dispatch(new Object[]{this, s}, 1003947321, -1003947319, System.identityHashCode(this));
    }

    /**
     * Counts frames where both face.b() and face.c() are under 0.7. A run of three such frames
     * adds 3, since no state ties frames together.
     */
    private void countBlink(com.google.mlkit.vision.face.Face face) {
        int i = flowCounter + 47;
        flowParity = i % 128;
        if ((i % 2 == 0 ? 1 : 0) == 0) {
            float leftEye = face.b();
            float rightEye = face.c();
            if (leftEye < 0.7) {
                int i1 = flowParity + 53;
                int i2 = i1 % 128;
                flowCounter = i2;
                if ((i1 % 2 != 0 ? 68 : 95) != 95) {
                    try {
                        throw null;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                if (rightEye < 0.7) {
                    blinkCount++;
                    i2 += 37;
                    flowParity = i2 % 128;
                    int i3 = i2 % 2;
                }
            }
            return;
        }
        face.b().floatValue();
        face.c().floatValue();
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Dispatch case 3, when the smart-frame timer expires: smart frame stops, the manual shutter
     * appears, any flash is removed and the manager is told.
     */
    private static Object disableSmartFrame(Object[] os) {
        SelfieXActivity activity = (SelfieXActivity) os[0];
        int i = flowCounter + 93;
        flowParity = i % 128;
        int i1 = i % 2;
        activity.cancelSmartFrameTimer();
        // Cleared before the shutter appears so setAnalizy switches to serving shutter requests on
        // the next frame.
        activity.smartFrameEnabled = false;
        activity.showTakePictureButton();
        activity.removeFlash();
        CameraXBaseActivity.cameraBioManager.onSmartFrameTimeout();
        int i2 = flowCounter + 31;
        flowParity = i2 % 128;
        if ((i2 % 2 == 0 ? 47 : 26) != 47) {
            return null;
        }
        try {
            int i3 = 58 / 0;
            return null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Dispatch case 2. It dismisses any progress dialog, publishes blink count, face samples and
     * durations to CaptureStatistics, and passes the result to the manager. Finishing is left to
     * the onSuccess callback.
     */
    private static Object completeCapture(Object[] os) {
        SelfieXActivity activity = (SelfieXActivity) os[0];
        String s = (String) os[1];
        activity.dismissProgressDialog();
        long finishTime = activity.finishTime;
        long firstFrameTime = activity.firstFrameTime;
        // Example: camera start 1000, first frame 1400, first valid face 2100, finish 4000 give
        // camera-to-frame 400, frame-to-valid-face 700 and total 2600 ms.
        long l1 = firstFrameTime - activity.cameraStartTime;
        long l2 = activity.firstValidFaceTime - firstFrameTime;
        CaptureStatistics statistics = CaptureStatistics.INSTANCE;
        CaptureStatistics.setFaceSamples(new FaceSamples(Integer.valueOf(activity.blinkCount),
                activity.samplesF, activity.samplesH, activity.samplesG));
        // The total, frame-to-finish, is passed first, then the two partial durations in that
        // order.
        CaptureStatistics.setDurations(finishTime - firstFrameTime, l1, l2);
        CameraXBaseActivity.cameraBioManager.onSuccess(new SelfieResult(s), () -> activity.onSuccessDelivered());
        int i = flowCounter + 81;
        flowParity = i % 128;
        if ((i % 2 == 0 ? 86 : 13) != 86) {
            return null;
        }
        try {
            int i1 = 42 / 0;
            return null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Static failure listener; the timestamp argument does not affect dispatch, which reaches case
     * 6 and closes the frame.
     */
    private static void onDetectionFailed(ImageProxy imageProxy, Exception e1) {
        dispatch(new Object[]{imageProxy, e1}, 1329443366, -1329443360, (int) System.currentTimeMillis());
    }

    /**
     * Runs dispatch case 4 with a frame size, as setAnalizy does.
     */
    private void setupFrame(float f, float f2) {
        dispatch(new Object[]{this, Float.valueOf(f), Float.valueOf(f2)}, -107795212, 107795216,
                System.identityHashCode(this));
    }

    /**
     * Provider future listener; dispatch case 5 binds the camera.
     */
    private void onCameraProviderReady() {
        dispatch(new Object[]{this}, 2004644486, -2004644481, System.identityHashCode(this));
    }

    /**
     * Builds a String of 1 - 3*s1 bytes. The first byte is s + 107 and each next byte subtracts
     * the next stringTable entry, starting at index 4 - 3*b. The String constructor with high byte
     * 0 maps each byte to one char.
     */
    private static void decodeName(short s, byte b, short s1, Object[] os) {
        byte[] bs = stringTable;
        int i = s + 107;
        int i1 = 1 - s1 * 3;
        int i2 = 4 - b * 3;
        byte[] bs1 = new byte[i1];
        int i3 = -1;
        int i4 = i1 - 1;
        if (bs == null) {
            i = -i + i2++;
            i3 = -1;
        }
        while (true) {
            i3++;
            bs1[i3] = (byte) i;
            if (i3 == i4) {
                // The loop stops after writing the last slot, so it reads one table entry fewer
                // than it writes bytes.
                os[0] = new String(bs1, 0);
                return;
            }
            byte b1 = bs[i2];
            i2++;
            i = -b1 + i;
        }
    }

    /**
     * Converts using the system density rather than the activity's. On the multiplying branch 60
     * dp at density 2.75 gives 165 px, with the cast truncating any fraction.
     */
    private static int dpToPx(int i) {
        int i1 = flowParity + 117;
        flowCounter = i1 % 128;
        int i2 = i1 % 2 != 0 ? 1 : 0;
        float f = i;
        int i3 = (int) (i2 != 1 ? f * Resources.getSystem().getDisplayMetrics().density
                : f - Resources.getSystem().getDisplayMetrics().density);
        int i4 = flowParity + 55;
        flowCounter = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    /**
     * Sets the byte table and stringKey; runs once from the static initializer.
     */
    public static void initStringTable() {
        stringTable = new byte[]{};
        stringKey = 173;
    }

    /**
     * Runs dispatch case 7: clears the scheduled flag and cancels any pending auto-capture timer.
     */
    private void cancelAutoCapture() {
        dispatch(new Object[]{this}, 311591713, -311591706, System.identityHashCode(this));
    }

    /**
     * Runs dispatch case 3, the same path as the smart-frame timer expiring.
     */
    private void handleSmartFrameTimeout() {
        dispatch(new Object[]{this}, 1006338126, -1006338123, System.identityHashCode(this));
    }

    /**
     * Runs dispatch case 1, starting a new session timer from sessionTimeoutSeconds.
     */
    private void scheduleSessionTimeout() {
        dispatch(new Object[]{this}, 2108833099, -2108833098, System.identityHashCode(this));
    }

    /**
     * Permits scheduling only with no auto-capture timer pending and no progress dialog
     * referenced; a pending timer always returns false.
     */
    private boolean canScheduleAutoCapture() {
        CaptureTimer timer = this.autoCaptureTimer;
        boolean z = true;
        if (timer == null) {
            int parity = SelfieXActivity.flowParity;
            int i = parity + 119;
            flowCounter = i % 128;
            if (i % 2 != 0) {
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            if ((progressDialog == null ? 1 : 0) != 0) {
                parity += 107;
                flowCounter = parity % 128;
                int i1 = parity % 2;
                return z;
            }
        }
        return false;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, leave a method that
     * declares none; the RuntimeException return type only satisfies throw sneakyThrow(...) at
     * call sites.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
