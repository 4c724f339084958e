/*
 * Runs a face capture screen whose whole setup arrives as launch intent extras. The static start
 * method stores a CaptureCallbacks object in the companion, puts extras under keys built at
 * runtime by decodeKey, and launches the activity. onCreate then tints the loading views, reads a
 * launch string, and builds either a LivenessProcessor or an IntegrationsProcessor. Each processor
 * reports back through private lambdas that map its outcome and pass it to
 * callbacks.deliverResult, usually with finish as the completion block. The extra keys are never
 * written as literals: decodeString and decodeKey rebuild them from companion tables, and both
 * reach helper methods by reflection through ReflectionCache.methodCache. The companion counters
 * flowGuard and flowTick are rewritten on almost every path, and all instances share them.
 */
package io.unico.liveness.facetec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.privora.acessobio_android.R
import com.facetec.sdk.FaceTecSessionResult
import io.unico.sdk.capture.CaptureCallbacks
import io.unico.sdk.capture.CaptureLaunchParams
import io.unico.sdk.capture.CaptureOutcome
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.EncryptedResultListener
import io.unico.sdk.capture.EncryptionRequest
import io.unico.sdk.capture.IntegrationsProcessor
import io.unico.sdk.capture.LivenessData
import io.unico.sdk.capture.LivenessProcessor
import io.unico.sdk.capture.ProcessorOptions
import io.unico.sdk.capture.ProcessorSettings
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.SessionResultMapper
import java.lang.reflect.Method
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps only per-screen processor state on the instance. The callbacks reference lives in the
 * companion, so a later call to start replaces the callbacks that any still-running instance will
 * report to.
 */
class FaceTecActivity : AppCompatActivity() {
    /**
     * Set only in the liveness branch of startCapture and cleared to null by both the liveness
     * success and liveness error handlers. onActivityResult does nothing while it is null, so once
     * a liveness result has been delivered, later activity results are not forwarded again.
     */
    private var livenessProcessor: LivenessProcessor? = null
    /**
     * Holds the processor built for the non-liveness path, which keeps it referenced for as long
     * as this activity instance lives.
     */
    private var integrationsProcessor: IntegrationsProcessor? = null
    /**
     * Created on the first getProcessorSettings call and reused afterwards, so every liveness
     * processor built by this instance gets the same settings object.
     */
    private val processorSettings: Lazy<ProcessorSettings> = lazy { ProcessorSettings() }
    /**
     * Created lazily when readProcessorOptions first reads it through dispatch, then reused for
     * the rest of the instance's life.
     */
    private val processorOptions: Lazy<ProcessorOptions> = lazy { ProcessorOptions() }

    /**
     * Handles liveness success. The processor's success lambda calls it, and so does
     * onActivityResult. The raw FaceTec result goes through SessionResultMapper.toOutcome and is
     * delivered together with the liveness data. finish is passed as the completion block instead
     * of being called directly, so when callbacks is null this method does not close the activity.
     */
    private fun onCaptureLivenessSuccess(result: FaceTecSessionResult?, data: LivenessData?) {
        flowTick = (flowGuard + 17) % 128
        // The processor is cleared before anything is delivered, so a later onActivityResult sees
        // null and cannot report the same session a second time.
        livenessProcessor = null
        val current = callbacks
        if (current != null) {
            current.deliverResult(SessionResultMapper().toOutcome(result), data) { finish() }
        }
        val tick = flowTick + 91
        flowGuard = tick % 128
        if (tick % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Forwards the processor's prediction flag to the shared callbacks. The safe call means a
     * missing callbacks object simply drops the flag.
     */
    private fun onPredictCallback(predicted: Boolean) {
        val tick = flowGuard + 111
        flowTick = tick % 128
        if (tick % 2 != 0) {
            callbacks?.onPredict(predicted)
            val next = flowGuard + 125
            flowTick = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return
        }
        throw NullPointerException()
    }

    /**
     * Reads the launch string in two steps. First it reads a gate extra: if that extra is missing
     * or empty, it reports CaptureOutcome.Failure(11), finishes, and returns null, so onCreate
     * starts no capture. Otherwise it returns a second string extra, which can still be null when
     * that extra is absent.
     */
    private fun readLaunchText(): String? {
        val extras = intent.extras
        var text: String? = null
        val sequence: CharSequence?
        if (extras == null) {
            sequence = null
        } else {
            // The decodeString arguments combine platform getter results with large constants. The
            // key it rebuilds comes back in holder[0], and the gate extra is read under that key.
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val holder = arrayOfNulls<Any>(1)
            decodeString(
                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toByte(),
                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 381604707,
                TextUtils.indexOf("", '0', 0, 0) + 2069637032,
                -89 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                Gravity.getAbsoluteGravity(0, 0).toShort(),
                holder
            )
            // Bundle.getString returns null for an absent key, and that null takes the same
            // failure path as an empty string.
            sequence = extras.getString((holder[0] as String).intern())
            flowTick = (flowGuard + 103) % 128
        }
        // 0 means the gate string has at least one character, and 1 means it is null or empty. For
        // example, an extra holding "" gives length 0, so isEmpty is 1 and the failure branch
        // below runs.
        val isEmpty: Int
        if (sequence != null) {
            val tick = flowGuard + 111
            flowTick = tick % 128
            if (tick % 2 == 0) {
                throw NullPointerException()
            }
            if (sequence.length != 0) {
                flowTick = (flowGuard + 91) % 128
                isEmpty = 0
            } else {
                isEmpty = 1
            }
        } else {
            isEmpty = 1
        }
        // Only a non-empty gate string gets as far as reading the second extra. If intent.extras
        // is null at this point, text stays null and the caller starts nothing.
        if (isEmpty == 0) {
            val moreExtras = intent.extras
            if (moreExtras != null) {
                val tick = flowTick + 5
                flowGuard = tick % 128
                // Both branches rebuild a key from different argument expressions and read the
                // string stored under it. The chosen branch depends on the parity of the shared
                // counter.
                if (tick % 2 != 0) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val holder = arrayOfNulls<Any>(1)
                    decodeString(
                        View.MeasureSpec.getSize(0).toByte(),
                        Color.red(0) + 381604708,
                        2069637031 / (KeyEvent.getMaxKeyCode() ushr 81),
                        75 ushr (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        (ViewConfiguration.getScrollBarFadeDuration() / 36).toShort(),
                        holder
                    )
                    text = moreExtras.getString((holder[0] as String).intern())
                } else {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val holder = arrayOfNulls<Any>(1)
                    decodeString(
                        View.MeasureSpec.getSize(0).toByte(),
                        Color.red(0) + 381604708,
                        2069637031 - (KeyEvent.getMaxKeyCode() shr 16),
                        -88 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toShort(),
                        holder
                    )
                    text = moreExtras.getString((holder[0] as String).intern())
                }
            }
        } else {
            // Reports the failure without a completion block and then calls finish directly, so
            // the activity closes whether or not callbacks is set.
            val current = callbacks
            if (current != null) {
                current.deliverResult(CaptureOutcome.Failure(11), null)
                flowTick = (flowGuard + 29) % 128
            }
            finish()
        }
        return text
    }

    /**
     * Returns the lazily created settings. Repeated calls return the same instance.
     */
    private fun getProcessorSettings(): ProcessorSettings {
        flowGuard = (flowTick + 75) % 128
        val value = processorSettings.value
        flowGuard = (flowTick + 25) % 128
        return value
    }

    /**
     * Bridges the callbacks' listener-style encryption into a suspend call. It forwards the
     * request to callbacks.getEncrypted and resumes with the string that listener delivers. If
     * callbacks is null, nothing ever resumes the continuation, so the caller stays suspended
     * until its coroutine is cancelled.
     */
    private suspend fun getEncryptedCallback(request: EncryptionRequest): String =
        suspendCancellableCoroutine { continuation ->
            val current = callbacks
            if (current != null) {
                current.getEncrypted(request, object : EncryptedResultListener {
                    override fun onResult(value: String?) {
                        // A null result from the listener becomes an empty string, so the suspend
                        // function always returns a non-null String.
                        continuation.resumeWith(Result.success(value ?: ""))
                    }
                })
            }
        }

    /**
     * Receives control when a launched screen returns. If a liveness processor is still held, it
     * takes the processor's latest session result and data and reports them as a success. The
     * field is read a second time after the session result is fetched. When that second read finds
     * null, the data passed on is null.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val processor = livenessProcessor
        if (processor != null) {
            var livenessData: LivenessData? = null
            val result = processor.getLatestSessionResult()
            flowGuard = (flowTick + 61) % 128
            val current = livenessProcessor
            if (current == null) {
                flowTick = (flowGuard + 57) % 128
            } else {
                livenessData = current.getLatestData()
            }
            onCaptureLivenessSuccess(result, livenessData)
        }
    }

    /**
     * The order matters here. setContentView must come before applyLoadingTheme, which looks up
     * views by id. readLaunchText may report a failure and finish the activity, and in that case
     * it returns null and startCapture is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        flowGuard = (flowTick + 115) % 128
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facetec)
        applyLoadingTheme()
        val text = readLaunchText()
        if (text != null) {
            val tick = flowTick + 3
            flowGuard = tick % 128
            val check = if (tick % 2 != 0) 0 else 1
            startCapture(text)
            if (check != 1) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Tells the shared callbacks that this screen is gone. The callbacks reference itself stays
     * stored in the companion after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val current = callbacks
        if (current != null) {
            current.onActivityDestroyed()
            flowTick = (flowGuard + 85) % 128
        } else {
            flowGuard = (flowTick + 39) % 128
        }
    }

    /**
     * Picks a processor based on isLivenessMode. The liveness path gathers an int extra, the lazy
     * settings, the lazy options and one optional string extra, then wires four lambdas into a new
     * LivenessProcessor. Any other case builds an IntegrationsProcessor with one success lambda
     * and one error lambda.
     */
    private fun startCapture(text: String) {
        flowTick = (flowGuard + 55) % 128
        if (isLivenessMode()) {
            // dispatch's branch test reduces to key + check == 1. Here 543094648 + (-543094647) =
            // 1, so it returns the int extra, just as getProcessorInt does.
            val processorInt = dispatch(arrayOf<Any?>(this), 543094648, -543094647, System.identityHashCode(this)) as Int
            val settings = getProcessorSettings()
            // Here 1875732589 + (-1875732589) = 0, which is not 1, so dispatch returns
            // readProcessorOptions' lazily created ProcessorOptions.
            val options = dispatch(arrayOf<Any?>(this), 1875732589, -1875732589, System.identityHashCode(this)) as ProcessorOptions
            val launchIntent = intent
            val holder = arrayOfNulls<Any>(1)
            decodeString(
                Color.blue(0).toByte(),
                381604708 - Drawable.resolveOpacity(0, 0),
                (ViewConfiguration.getTapTimeout() shr 16) + 2069636997,
                ExpandableListView.getPackedPositionGroup(0L) - 95,
                TextUtils.getOffsetAfter("", 0).toShort(),
                holder
            )
            // The key is rebuilt by decodeString. A missing extra becomes an empty string, so the
            // processor always receives a non-null value.
            var extraText = launchIntent.getStringExtra((holder[0] as String).intern())
            if (extraText == null) {
                val tick = flowGuard + 47
                flowTick = tick % 128
                if (tick % 2 == 0) {
                    throw NullPointerException()
                }
                extraText = ""
            }
            // The success lambda and onActivityResult both end in onCaptureLivenessSuccess. The
            // encryption lambda suspends in getEncryptedCallback until callbacks answers.
            livenessProcessor = LivenessProcessor(
                text, this, settings, processorInt,
                { request -> getEncryptedCallback(request) },
                { error -> onCaptureLivenessError(error) },
                { predicted -> onPredictCallback(predicted) },
                { result, data -> onCaptureLivenessSuccess(result, data) },
                options, extraText
            )
        } else {
            // This processor receives only the launch text and this activity, plus lambdas for
            // success and for error.
            integrationsProcessor = IntegrationsProcessor(
                text, this,
                { result -> onCaptureIntegrationsSuccess(result) },
                { onCaptureIntegrationsError() }
            )
        }
    }

    /**
     * Reports the integrations failure as CaptureOutcome.Failure(11), with finish as the
     * completion block. When callbacks is null, nothing is reported and nothing here finishes the
     * activity.
     */
    private fun onCaptureIntegrationsError() {
        val current = callbacks
        if (current != null) {
            current.deliverResult(CaptureOutcome.Failure(11), null) { finish() }
            flowGuard = (flowTick + 3) % 128
        } else {
            flowTick = (flowGuard + 63) % 128
        }
    }

    /**
     * Clears the liveness processor before delivering, so onActivityResult cannot afterwards
     * report a success for the same session. The outcome from the processor is passed through
     * unchanged, with null data.
     */
    private fun onCaptureLivenessError(error: CaptureOutcome) {
        livenessProcessor = null
        val current = callbacks
        val tick: Int
        if (current != null) {
            current.deliverResult(error, null) { finish() }
            tick = flowTick + 109
        } else {
            tick = flowTick + 21
        }
        flowGuard = tick % 128
    }

    /**
     * Maps the integrations session result with SessionResultMapper and delivers it with null
     * data. finish is passed as the completion block.
     */
    private fun onCaptureIntegrationsSuccess(result: FaceTecSessionResult) {
        val tick = flowGuard + 109
        flowTick = tick % 128
        if (tick % 2 == 0) {
            throw NullPointerException()
        }
        val current = callbacks
        if (current != null) {
            current.deliverResult(SessionResultMapper().toOutcome(result), null) { finish() }
        }
        flowGuard = (flowTick + 119) % 128
    }

    /**
     * Returns the same lazily created options object that startCapture obtains, because this
     * key/check pair sums to 0 and so takes dispatch's options branch.
     */
    private fun getProcessorOptions(): ProcessorOptions =
        dispatch(arrayOf<Any?>(this), 1875732589, -1875732589, System.identityHashCode(this)) as ProcessorOptions

    /**
     * Colors the loading screen. The background of the loading container and the progress bar's
     * indeterminate tint each come from an int extra under a rebuilt key, and each falls back to
     * the given R.color value when the extra is absent.
     */
    private fun applyLoadingTheme() {
        flowGuard = (flowTick + 25) % 128
        // The cast requires the layout to declare unico_loading_capture as a RelativeLayout. Any
        // other view type throws ClassCastException at this point.
        val view: View = findViewById<View>(R.id.unico_loading_capture) as RelativeLayout
        val maxVolumeHolder = arrayOfNulls<Any>(1)
        val backgroundXor = (ImageFormat.getBitsPerPixel(0) + 1).toByte()
        val backgroundSeed = 381604691 - TextUtils.indexOf("", "", 0, 0)
        val backgroundOffset = 2069637002 - (android.os.Process.getThreadPriority(0) + 20 shr 6)
        val backgroundLength = -86 - TextUtils.indexOf("", "", 0, 0)
        val maxVolume = AudioTrack.getMaxVolume()
        val backgroundAddend = (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toShort()
        decodeString(backgroundXor, backgroundSeed, backgroundOffset, backgroundLength, backgroundAddend, maxVolumeHolder)
        // The decoded key is interned before the lookup, and the value read is applied straight to
        // the view's background color.
        view.setBackgroundColor(getColorExtra((maxVolumeHolder[0] as String).intern(), R.color.facetecColorBackground))
        // The cast requires unico_progressBar_capture to be a ProgressBar in activity_facetec,
        // because its indeterminate tint is set below.
        val bar = findViewById<View>(R.id.unico_progressBar_capture) as ProgressBar
        val complexToFloat = TypedValue.complexToFloat(0)
        val barHolder = arrayOfNulls<Any>(1)
        decodeString(
            (-1 - android.os.Process.getGidForName("")).toByte(),
            381604705 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            2069637064 - AndroidCharacter.getMirror('0').code,
            (ViewConfiguration.getWindowTouchSlop() shr 8) - 85,
            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toShort(),
            barHolder
        )
        // A single color is wrapped in a ColorStateList, so the bar shows the same tint in every
        // state.
        bar.indeterminateTintList = ColorStateList.valueOf(
            getColorExtra((barHolder[0] as String).intern(), R.color.facetecColorProgressBarCapture)
        )
        val tick = flowTick + 101
        flowGuard = tick % 128
        if (tick % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * Returns the int extra stored under key. It returns defaultValue when the intent has no
     * extras, and also when the key is missing, because Bundle.getInt(key, default) falls back to
     * the default in that case.
     */
    private fun getColorExtra(key: String, defaultValue: Int): Int {
        var value = defaultValue
        flowTick = (flowGuard + 13) % 128
        val extras = intent.extras
        if (extras != null) {
            val tick = flowTick + 95
            flowGuard = tick % 128
            val check = if (tick % 2 != 0) 88 else 95
            value = extras.getInt(key, value)
            if (check == 88) {
                throw ArithmeticException("/ by zero")
            }
        }
        return value
    }

    /**
     * Returns false when the intent carries no extras. Otherwise it returns the boolean extra
     * under a rebuilt key, and Bundle.getBoolean yields false when that key is absent, so the
     * integrations path is the default.
     */
    private fun isLivenessMode(): Boolean {
        val tick = flowTick + 69
        flowGuard = tick % 128
        if (tick % 2 != 0) {
            intent.extras
            throw ArithmeticException("/ by zero")
        }
        val extras = intent.extras ?: return false
        flowTick = (flowGuard + 121) % 128
        val holder = arrayOfNulls<Any>(1)
        decodeString(
            (KeyEvent.getModifierMetaStateMask().toByte() + 1).toByte(),
            381604697 - TextUtils.lastIndexOf("", '0'),
            2069637042 - View.MeasureSpec.getMode(0),
            -16777307 - Color.rgb(0, 0, 0),
            TextUtils.getOffsetAfter("", 0).toShort(),
            holder
        )
        return extras.getBoolean((holder[0] as String).intern())
    }

    /**
     * Reads the int extra through dispatch, since 543094648 + (-543094647) = 1 selects dispatch's
     * extra-reading branch.
     */
    private fun getProcessorInt(): Int =
        dispatch(arrayOf<Any?>(this), 543094648, -543094647, System.identityHashCode(this)) as Int

    /**
     * Holds state shared by every instance: the decoder tables and keys, the callbacks set by
     * start, and the counters. It is initialized once per process, before any of its members is
     * first used.
     */
    companion object {
        /**
         * Each table entry and each key integer is XORed with this mask and then truncated to Int
         * and then Byte or Short, so only its low 8 or 16 bits affect a decoded value.
         */
        private const val DECODE_MASK = 0x7b7b95aab8e3683dL

        /**
         * Read by decodeMethodName and set to an empty array by initNameTable. A null value makes
         * decodeMethodName take its size-based starting value instead.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        /**
         * The integer key handed to the reflective character step in decodeString. It is fixed by
         * initDecodeKeys.
         */
        private var stringKey = 0
        /**
         * Written only by start and read by every result path. It is static, so it outlives the
         * activity and is shared by all instances.
         */
        private var callbacks: CaptureCallbacks? = null
        private var shortTable: ShortArray? = null
        /**
         * After XOR with DECODE_MASK, shifts table positions in decodeString. It is fixed by
         * initDecodeKeys.
         */
        private var indexKey = 0
        /**
         * Passed to the reflective count call, and after XOR with DECODE_MASK added to counts read
         * from a table. It is fixed by initDecodeKeys.
         */
        private var lengthKey = 0
        /**
         * The byte source for decodeString. When it is non-null it takes priority over shortTable,
         * both for reading the count and for reading characters.
         */
        private var byteTable: ByteArray? = null
        private var decodeGuard = 0
        private var decodeTick = 0
        /**
         * flowGuard and flowTick are rewritten as sums modulo 128 on most paths, so they always
         * stay in 0..127. Several methods branch on their parity.
         */
        private var flowGuard = 0
        private var flowTick = 0
        /**
         * These six keys are rebuilt once in the init block and interned, so later lookups can
         * share the same String instances.
         */
        private val processorTextKey: String
        private val livenessModeKey: String
        private val processorIntKey: String
        private val progressBarColorKey: String
        private val backgroundColorKey: String
        private val launchTextKey: String

        /**
         * This state is used by decodeKeyMethodName and decodeKey. It is set at the end of the
         * init block, which runs before start can call decodeKey.
         */
        private var keyNameTable: ByteArray? = null
        private var keyNameSeed = 0
        private var keyDecodeGuard = 0
        private var keyDecodeTick = 0
        private var launchGuard = 0
        private var launchTick = 0
        private var decodeFromChars = false
        private var decodeFromBytes = false
        private var keyCharTable: CharArray? = null
        private var keyCharOffset = 0

        /**
         * initNameTable and initDecodeKeys must run before the first decodeString call here.
         * decodeString reads byteTable, lengthKey, indexKey and stringKey, and decodeMethodName
         * reads nameTable, so moving them later would make the key decoding below run with unset
         * state.
         */
        init {
            initNameTable()
            decodeGuard = 0
            decodeTick = 1
            flowGuard = 0
            flowTick = 1
            initDecodeKeys()
            val textKeyHolder = arrayOfNulls<Any>(1)
            decodeString(
                View.MeasureSpec.getMode(0).toByte(),
                381604708 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                2069636997 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) - 95,
                View.resolveSizeAndState(0, 0, 0).toShort(),
                textKeyHolder
            )
            // Each decoded result is interned and stored in a val, so the same key is not rebuilt
            // for every later lookup.
            processorTextKey = (textKeyHolder[0] as String).intern()
            val modeKeyHolder = arrayOfNulls<Any>(1)
            decodeString(
                (-1 - MotionEvent.axisFromString("")).toByte(),
                (ViewConfiguration.getTapTimeout() shr 16) + 381604698,
                (ViewConfiguration.getPressedStateDuration() shr 16) + 2069637042,
                TextUtils.indexOf("", '0') - 90,
                PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toShort(),
                modeKeyHolder
            )
            livenessModeKey = (modeKeyHolder[0] as String).intern()
            val intKeyHolder = arrayOfNulls<Any>(1)
            decodeString(
                View.resolveSizeAndState(0, 0, 0).toByte(),
                381604701 - TextUtils.indexOf("", '0'),
                View.MeasureSpec.getMode(0) + 2069637051,
                -91 - ImageFormat.getBitsPerPixel(0),
                (-16777216 - Color.rgb(0, 0, 0)).toShort(),
                intKeyHolder
            )
            processorIntKey = (intKeyHolder[0] as String).intern()
            val progressKeyHolder = arrayOfNulls<Any>(1)
            decodeString(
                (ViewConfiguration.getScrollBarSize() shr 8).toByte(),
                KeyEvent.keyCodeFromString("") + 381604705,
                2069637016 - Drawable.resolveOpacity(0, 0),
                -84 - ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                CdmaCellLocation.convertQuartSecToDecDegrees(0).let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 }.toShort(),
                progressKeyHolder
            )
            progressBarColorKey = (progressKeyHolder[0] as String).intern()
            val backgroundKeyHolder = arrayOfNulls<Any>(1)
            decodeString(
                PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toByte(),
                381604691 - TextUtils.getOffsetAfter("", 0),
                2069637003 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                -86 - View.MeasureSpec.getMode(0),
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toShort(),
                backgroundKeyHolder
            )
            backgroundColorKey = (backgroundKeyHolder[0] as String).intern()
            val launchKeyHolder = arrayOfNulls<Any>(1)
            decodeString(
                (SystemClock.elapsedRealtime().compareTo(0L) - 1).toByte(),
                381604709 - android.os.Process.getElapsedCpuTime().compareTo(0L),
                TextUtils.getCapsMode("", 0, 0) + 2069637031,
                (ViewConfiguration.getPressedStateDuration() shr 16) - 89,
                (Color.rgb(0, 0, 0) + 16777216).toShort(),
                launchKeyHolder
            )
            launchTextKey = (launchKeyHolder[0] as String).intern()
            // Sets the key-decoder state only after the six keys above are built. Those keys do
            // not need it, and start, the only caller of decodeKey, cannot run until this block
            // has finished.
            initKeyNameTable()
            keyDecodeGuard = 0
            keyDecodeTick = 1
            launchGuard = 0
            launchTick = 1
            decodeFromChars = true
            decodeFromBytes = true
            keyCharTable = charArrayOf()
            // With both flags true, decodeKey takes its byte path before checking decodeFromChars,
            // and the char path and the codes path are not reached.
            keyCharOffset = 224901041
            flowTick = (flowGuard + 29) % 128
        }

        // Decodes an obfuscated string from the byte or short table into out[0].
        private fun decodeString(xorKey: Byte, builderSeed: Int, offset: Int, lengthSeed: Int, addend: Short, out: Array<Any?>) {
            // Builds a string in four steps. A reflective two-int call on lengthSeed and lengthKey
            // gives the character count. A count of -1 means the count is read from byteTable or
            // shortTable instead. With a positive count, another reflective call yields the first
            // character, and then the table is walked backward, one entry per further character. A
            // count of zero or less leaves the builder empty, and that empty string is what lands
            // in out[0].
            val cursor = CipherState()
            val builder = StringBuilder()
            val lengthValue = lengthKey
            var count: Int
            try {
                val args = arrayOf<Any?>(lengthSeed, lengthValue)
                // Reflective lookups are cached by integer id. A miss loads the class through
                // ReflectionCache.loadClass, gets the method name from decodeMethodName, and
                // stores the Method, so later calls skip the class load.
                val cache = ReflectionCache.methodCache
                var method = cache.get(-788997336)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 55,
                        1037 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 2, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache.put(-788997336, method)
                }
                count = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps the InvocationTargetException that Method.invoke
                // wraps around exceptions from the target, so callers see the original exception.
                throw e.cause ?: e
            }
            // A count of -1 from the reflective call switches to reading the real count from a
            // table. It also moves the cursor start one entry further, as shown below.
            val useTable = count == -1
            if (useTable) {
                // Each byte is passed through a reflective int-to-byte call into a new array. That
                // copy is only tested for null afterwards, and the count itself is read from
                // byteTable.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val value = table[index]
                        val decodedByte: Byte
                        try {
                            val args = arrayOf<Any?>(value.toInt())
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(1731179746)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    28 - View.MeasureSpec.getMode(0),
                                    2688 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                    View.getDefaultSize(0, 0).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 0, 1, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache.put(1731179746, method)
                            }
                            decodedByte = (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedByte
                    }
                    decodeGuard = (decodeTick + 65) % 128
                    table = decoded
                }
                if (table != null) {
                    val source = byteTable
                    val indexValue = indexKey
                    val position: Int
                    try {
                        val args = arrayOf<Any?>(offset, indexValue)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-788997336)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val type = ReflectionCache.loadClass(
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 54,
                                MotionEvent.axisFromString("") + 1038,
                                (-1 - android.os.Process.getGidForName("")).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 2, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            cache.put(-788997336, method)
                        }
                        // The reflective two-int call turns offset and indexKey into the table
                        // position that holds the count entry.
                        position = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The count is the masked table byte plus the masked lengthKey, wrapped to a
                    // signed byte, so it falls in -128..127. Any result of zero or less skips
                    // decoding.
                    count = ((source!![position].toLong() xor DECODE_MASK).toInt().toByte() +
                        (lengthKey.toLong() xor DECODE_MASK).toInt()).toByte().toInt()
                    decodeGuard = (decodeTick + 91) % 128
                } else {
                    // This path is taken only when byteTable is null. It indexes shortTable at
                    // offset plus the masked indexKey and wraps the sum to a signed short, so
                    // counts range over -32768..32767.
                    count = ((shortTable!![offset + (indexKey.toLong() xor DECODE_MASK).toInt()].toLong() xor DECODE_MASK)
                        .toInt().toShort() + (lengthKey.toLong() xor DECODE_MASK).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                // Places the cursor on the entry for the last character. The table is read
                // backward, each read decrementing position. The final term is 1 when useTable is
                // true and 0 otherwise. For example, offset 10, count 5, index shift 0 and
                // useTable true give 10 + 5 - 2 + 0 + 1 = 14.
                cursor.position = offset + count - 2 + (indexKey.toLong() xor DECODE_MASK).toInt() +
                    ((if (useTable) 0 else 1) xor 1)
                val key = stringKey
                val target: Any?
                try {
                    // The reflective four-argument call receives the cursor, builderSeed,
                    // stringKey and the builder, and returns a StringBuilder. The first character
                    // is taken from cursor.current after the call.
                    val args = arrayOf<Any?>(cursor, builderSeed, key, builder)
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(-1387297828)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            29 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            3028 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (TextUtils.indexOf("", "") + 32616).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        method = type.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        cache.put(-1387297828, method)
                    }
                    target = (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(cursor.current)
                // Each later character is computed from previous, so previous must be seeded with
                // the first character before the loop starts.
                cursor.previous = cursor.current
                var table = byteTable
                if (table != null) {
                    decodeTick = (decodeGuard + 99) % 128
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decodeTick = (decodeGuard + 9) % 128
                        decoded[index] = (table[index].toLong() xor DECODE_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                // fromBytes is true exactly when byteTable is non-null. The loop then reads bytes,
                // and otherwise it reads shortTable.
                val fromBytes = ((if (table != null) 0 else 1) xor 1) != 0
                cursor.count = 1
                // This runs count - 1 more times. Each character is the previous code plus
                // ((masked entry + addend) XOR xorKey), so entries store differences between
                // neighbouring characters. For example, previous 97, a transformed entry of 5 and
                // xorKey 0 give 102.
                while (cursor.count < count) {
                    if (fromBytes) {
                        val value = (byteTable!![cursor.position--].toLong() xor DECODE_MASK).toInt().toByte()
                        cursor.current = (cursor.previous.code + ((value + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (shortTable!![cursor.position--].toLong() xor DECODE_MASK).toInt().toShort()
                        cursor.current = (cursor.previous.code + ((value + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }
            // The caller always reads out[0], which is empty when count was not positive.
            out[0] = builder.toString()
        }

        /**
         * Picks a branch from key and check. The bit expression simplifies algebraically to key +
         * check, so a sum of exactly 1 reads an int extra and any other sum returns the activity's
         * ProcessorOptions. For example, 543094648 and -543094647 sum to 1. args[0] must be a
         * FaceTecActivity in both branches, and identity is not read.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, identity: Int): Any? {
            val inverted = check.inv()
            val result: Any?
            if ((key.inv() or inverted) * 824 + ((check or key) * -1648 + ((key or inverted) * -824 + (check * 825 + key * 1649))) != 1) {
                result = readProcessorOptions(args)
            } else {
                var value = 0
                // The cast throws ClassCastException if args[0] is not a FaceTecActivity. The
                // value is typed as Activity only so that its intent can be read.
                val activity: Activity = args[0] as FaceTecActivity
                flowTick = (flowGuard + 89) % 128
                val extras = activity.intent.extras
                if (extras != null) {
                    flowGuard = (flowTick + 111) % 128
                    val holder = arrayOfNulls<Any>(1)
                    decodeString(
                        View.MeasureSpec.getMode(0).toByte(),
                        View.MeasureSpec.getMode(0) + 381604702,
                        2069637051 - (ViewConfiguration.getTapTimeout() shr 16),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) - 90,
                        (TextUtils.indexOf("", '0', 0) + 1).toShort(),
                        holder
                    )
                    // Bundle.getInt returns 0 for a missing key, and value stays 0 when the intent
                    // has no extras, so this branch always yields an Int.
                    value = extras.getInt((holder[0] as String).intern())
                }
                result = value
            }
            return result
        }

        /**
         * Returns the lazily created options of the activity passed in args[0]. The object is
         * created on first access and shared by later calls on the same instance.
         */
        private fun readProcessorOptions(args: Array<Any?>): Any {
            val activity = args[0] as FaceTecActivity
            val tick = flowTick + 95
            flowGuard = tick % 128
            val check = if (tick % 2 != 0) 1 else 0
            val value = activity.processorOptions.value
            if (check != 1) {
                return value
            }
            throw NullPointerException()
        }

        /**
         * Sets fixed values for the three key integers and assigns a non-null byteTable. The init
         * block calls this before decodeString is first used.
         */
        @JvmStatic
        fun initDecodeKeys() {
            stringKey = 1369589042
            lengthKey = -1193056168
            indexKey = 1010872390
            byteTable = byteArrayOf()
        }

        // Builds a reflected method name from the name table into out[0].
        private fun decodeMethodName(length: Byte, offset: Short, seed: Int, out: Array<Any?>) {
            // The byte count is 1 - 3 * length. Every caller passes length 0, which gives one
            // byte, seed + 103, and the loop returns before reading the table. When nameTable is
            // null, the start value is size plus the start index instead of seed + 103. Further
            // bytes, when size is larger, add table entries cumulatively.
            val size = 1 - length * 3
            var index = 3 - offset * 2
            val table = nameTable
            var value = seed + 103
            val bytes = ByteArray(size)
            var position = 0
            if (table == null) {
                position = 0
                value = size + index
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == size) {
                    // The deprecated String(byte[], hibyte) constructor with hibyte 0 turns each
                    // byte into the char with the same low 8 bits.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val step = table!![index]
                position = next
                value = step + value
            }
        }

        /**
         * Sets the table and seed used by decodeMethodName. The init block runs it before
         * initDecodeKeys and before the first decodeString call.
         */
        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 104
        }

        // Decodes an obfuscated intent key into out[0].
        private fun decodeKey(codes: IntArray?, shift: Int, chars: String?, bytesSource: String?, out: Array<Any?>) {
            // Chooses one of three inputs. It takes bytesSource's bytes when decodeFromBytes is
            // set, otherwise chars when decodeFromChars is set, and otherwise codes. Every output
            // character is looked up in keyCharTable after that table passes through a reflective
            // char mapping. A factor from a reflective call on keyCharOffset is then subtracted
            // from or multiplied into each looked-up code.
            var raw: Any? = bytesSource
            val tick = keyDecodeGuard + 31
            keyDecodeTick = tick % 128
            if (tick % 2 == 0) {
                throw NullPointerException()
            }
            if (bytesSource != null) {
                // The bytes are taken only when bytesSource is non-null. start always passes a
                // non-null value here.
                raw = (bytesSource as java.lang.String).getBytes("")
                keyDecodeTick = (keyDecodeGuard + 125) % 128
            }
            val bytes = raw as ByteArray?
            val charSource: CharArray?
            if (chars == null) {
                charSource = null
            } else {
                charSource = chars.toCharArray()
                keyDecodeTick = (keyDecodeGuard + 105) % 128
            }
            val state = CipherState()
            // keyCharTable is remapped into a new array, character by character, through a
            // reflective int-to-char call. The stored field itself is left unchanged.
            var table = keyCharTable
            if (table != null) {
                val step = keyDecodeGuard + 125
                keyDecodeTick = step % 128
                val size = table.size
                val decoded = CharArray(size)
                var index = if (step % 2 == 0) 1 else 0
                while (index < size) {
                    val value = table[index]
                    val decodedChar: Char
                    try {
                        val args = arrayOf<Any?>(value.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(1989253885)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                27 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 2440,
                                KeyEvent.getDeadChar(0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyMethodName(0, 0, 2, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(1989253885, method)
                        }
                        decodedChar = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = decodedChar
                    index++
                }
                table = decoded
            }
            // The factor comes from a reflective one-int call on keyCharOffset. It is computed on
            // every call, before any input path is chosen.
            val offset = keyCharOffset
            val factor: Int
            try {
                val args = arrayOf<Any?>(offset)
                val cache = ReflectionCache.methodCache
                var method = cache.get(2121126195)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        TextUtils.lastIndexOf("", '0') + 60,
                        1722 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeKeyMethodName(0, 0, 1, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2121126195, method)
                }
                factor = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The byte path below wins whenever decodeFromBytes is true. Only when it is false is
            // decodeFromChars checked, and then the int codes path is used.
            if (!decodeFromBytes) {
                if (decodeFromChars) {
                    val source = charSource!!
                    // The output has the same length as the input characters, and each output
                    // index reads the input from the other end.
                    state.length = source.size
                    val result = CharArray(state.length)
                    state.index = 0
                    while (true) {
                        val index = state.index
                        var length = state.length
                        if (index >= length) {
                            out[0] = String(result)
                            return
                        }
                        val step = keyDecodeGuard + 89
                        keyDecodeTick = step % 128
                        if (step % 2 == 0) {
                            result[index] = (table!![source[length * 1 - index].code ushr shift].code * factor).toChar()
                            try {
                                val args = arrayOf<Any?>(state, state)
                                val cache = ReflectionCache.methodCache
                                var method = cache.get(-511316555)
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        TextUtils.indexOf("", "", 0, 0) + 34,
                                        2818 - (KeyEvent.getMaxKeyCode() shr 16),
                                        TextUtils.getOffsetAfter("", 0).toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeKeyMethodName(0, 0, 0, name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache.put(-511316555, method)
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            length--
                            result[index] = (table!![source[length - index].code - shift].code - factor).toChar()
                            try {
                                val args = arrayOf<Any?>(state, state)
                                val cache = ReflectionCache.methodCache
                                var method = cache.get(-511316555)
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        android.os.Process.getElapsedCpuTime().compareTo(0L) + 33,
                                        KeyEvent.getModifierMetaStateMask().toByte() + 2819,
                                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeKeyMethodName(0, 0, 0, name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache.put(-511316555, method)
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                    }
                }
                // This runs when both flags are false, and codes must then be non-null. The input
                // is reversed: result[i] = table[codes[size - 1 - i] - shift] - factor. With codes
                // [a, b, c], result[0] is built from c.
                var index = 0
                val source = codes!!
                state.length = source.size
                val result = CharArray(state.length)
                while (true) {
                    state.index = index
                    index = state.index
                    var length = state.length
                    if (index >= length) {
                        break
                    }
                    length--
                    result[index] = (table!![source[length - index] - shift].code - factor).toChar()
                    index++
                }
                out[0] = String(result)
                return
            }
            // The default path after init: decodeFromBytes is true, so the input bytes are used,
            // and bytesSource must have been non-null.
            val source = bytes!!
            state.length = source.size
            val result = CharArray(state.length)
            state.index = 0
            while (true) {
                val index = state.index
                var length = state.length
                if (index >= length) {
                    out[0] = String(result)
                    return
                }
                val step = keyDecodeTick + 101
                keyDecodeGuard = step % 128
                if (step % 2 != 0) {
                    result[index] = (table!![source[(length ushr 0) % index].toInt() ushr shift].code * factor).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                34 - TextUtils.getCapsMode("", 0, 0),
                                2818 - (ViewConfiguration.getTouchSlop() shr 8),
                                (1 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyMethodName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    length--
                    result[index] = (table!![source[length - index] + shift].code - factor).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                34 - TextUtils.getCapsMode("", 0, 0),
                                2818 - View.getDefaultSize(0, 0),
                                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyMethodName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        /**
         * Launches the capture screen. It stores captureCallbacks in the companion before starting
         * the activity, so results from any instance go to the latest caller. It then puts eight
         * extras: the enabled flag, the int value, a string resolved from params, and four values
         * read from params. Each extra uses a key built by decodeKey. The intent sets no
         * FLAG_ACTIVITY_NEW_TASK, so context is expected to be an Activity.
         */
        fun start(context: Context, enabled: Boolean, value: Int, params: CaptureLaunchParams, captureCallbacks: CaptureCallbacks) {
            callbacks = captureCallbacks
            val intent = Intent(context, FaceTecActivity::class.java)
            val enabledKey = arrayOfNulls<Any>(1)
            // The shift is computed from a platform value next to 127 or 128. The input is an
            // empty byte source, and the key comes back in enabledKey[0].
            decodeKey(null, 128 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L), null, "", enabledKey)
            intent.putExtra((enabledKey[0] as String).intern(), enabled)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val valueKey = arrayOfNulls<Any>(1)
            decodeKey(null, (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 127, null, "", valueKey)
            intent.putExtra((valueKey[0] as String).intern(), value)
            val complexToFloat = TypedValue.complexToFloat(0)
            val resolvedKey = arrayOfNulls<Any>(1)
            decodeKey(null, 127 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), null, "", resolvedKey)
            // CaptureLaunchParams.resolve is given params together with a key and a check value,
            // and its result is cast to String. A non-String result would throw ClassCastException
            // here.
            intent.putExtra(
                (resolvedKey[0] as String).intern(),
                CaptureLaunchParams.resolve(arrayOf<Any?>(params), -780245554, 780245554, System.identityHashCode(params)) as String
            )
            val primaryKey = arrayOfNulls<Any>(1)
            decodeKey(null, MotionEvent.axisFromString("") + 128, null, "", primaryKey)
            intent.putExtra((primaryKey[0] as String).intern(), params.getPrimaryExtra())
            val secondaryKey = arrayOfNulls<Any>(1)
            decodeKey(null, 127 - (ViewConfiguration.getTapTimeout() shr 16), null, "", secondaryKey)
            intent.putExtra((secondaryKey[0] as String).intern(), params.getSecondaryExtra())
            val tertiaryKey = arrayOfNulls<Any>(1)
            decodeKey(null, 127 - (ViewConfiguration.getScrollDefaultDelay() shr 16), null, "", tertiaryKey)
            intent.putExtra((tertiaryKey[0] as String).intern(), params.getTertiaryExtra())
            val complexToFloatAgain = TypedValue.complexToFloat(0)
            val quaternaryKey = arrayOfNulls<Any>(1)
            decodeKey(null, 127 - (if (complexToFloatAgain > 0.0f) 1 else if (complexToFloatAgain == 0.0f) 0 else -1), null, "", quaternaryKey)
            intent.putExtra((quaternaryKey[0] as String).intern(), params.getQuaternaryExtra())
            // The extras are all set before startActivity, so onCreate can read every one of them
            // from the intent.
            context.startActivity(intent)
            launchGuard = (launchTick + 19) % 128
        }

        // Builds a reflected method name from the key name table into out[0].
        private fun decodeKeyMethodName(length: Int, offset: Byte, seed: Byte, out: Array<Any?>) {
            // Builds length * 4 + 1 bytes. Every caller passes length 0, which gives one byte, 111
            // - seed, and the method returns before reading the table. When keyNameTable is null,
            // the start value is lowered by size - 1, which is 0 for these calls. For longer
            // names, each later byte subtracts the next table entry from the running value.
            val table = keyNameTable
            val size = length * 4 + 1
            var index = 3 - offset * 3
            var value = 111 - seed
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                position = -1
                value = -last + value
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    // The hibyte-0 String constructor maps each byte to the char with the same low
                    // 8 bits, as in decodeMethodName.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value = -table!![index] + value
            }
        }

        /**
         * Sets the table and seed read by decodeKeyMethodName. The init block calls it after the
         * six keys have been rebuilt.
         */
        fun initKeyNameTable() {
            keyNameTable = byteArrayOf()
            keyNameSeed = 106
        }
    }
}
