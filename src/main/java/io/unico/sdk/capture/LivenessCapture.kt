/*
 * Drives one liveness capture session inside a DorothyActivity and reports its outcome. start
 * sends the capture intent built from the action list through a launcher registered at
 * construction, and the launcher's callback parses the returned ActivityResult into a
 * CaptureResult. A failure with a positive maxRetries goes to a RetryController prompt. The
 * prompt's answer is handled on the main dispatcher by restarting the capture or reporting the
 * failure. Any other result goes to the DismissCallback with CaptureDetails built from the
 * controller's counters, and a success also finishes the activity. The companion computes three
 * label strings at class load, using decoding routines that call methods looked up reflectively
 * and cached in ReflectionCache.
 */
package io.unico.sdk.capture

import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.unico.liveness.dorothy.presentation.DorothyActivity
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAction
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Must be constructed before the activity reaches the STARTED state, because the launcher property
 * calls registerForActivityResult during construction and the Activity Result API rejects
 * registrations made later than that.
 */
class LivenessCapture internal constructor(
    private val activity: DorothyActivity,
    private val actions: List<OzAction>,
    private val callback: DismissCallback?,
    private val maxRetries: Int,
    private val getLivenessToken: suspend (CaptureResult<*>) -> String,
    private val onResult: (Boolean) -> Unit,
    private val text: String,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineScope {
    /**
     * The scope's context is only the IO dispatcher, with no Job, so a bare launch runs on IO and
     * coroutines started here are not tied to any parent job.
     */
    override val coroutineContext: CoroutineContext = ioDispatcher

    /**
     * Null until the user answers a retry prompt or retry() is called; afterwards it holds the
     * latest answer, true for another attempt and false for declining.
     */
    private var retryRequested: Boolean? = null

    private val viewModel by lazy { RetryController() }

    /**
     * Runs before the launcher initializer below, since Kotlin runs property initializers and init
     * blocks in declaration order, so the controller has its limit before any result can arrive;
     * this first access is also what creates the lazy controller.
     */
    init {
        viewModel.setMaxRetries(maxRetries)
    }

    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(StartActivityForResult()) { activityResult: ActivityResult ->
            val result = CaptureResultParser(ResultCode(activityResult.resultCode)).parse(activityResult.data)
            // The raw result code is wrapped in ResultCode, and the returned Intent is passed as
            // is, which may be null when the capture activity sets no data.
            val isFailure = result is CaptureResult.Failure
            // Only the configured maximum is tested here, so with maxRetries = 0 a failure goes
            // straight to the callback; how many attempts remain is not checked at this point.
            if (isFailure && maxRetries > 0) {
                // A failed capture can still be retried
                offerRetry(result)
            } else {
                notifyResult(result)
                // A failure reported without a retry leaves the activity open, closing only if the
                // callback invokes the dismiss action passed by notifyResult; a success is closed
                // here whether or not the callback also does so.
                if (!isFailure) {
                    activity.finish()
                }
            }
        }

    /**
     * The prompt is shown from the IO context, and its answer is moved to mainDispatcher so that
     * start and notifyResult, which touch the launcher and the activity, run on the main
     * dispatcher. Declining reports the same failure that triggered the prompt.
     */
    private fun offerRetry(result: CaptureResult<*>) {
        launch(coroutineContext) {
            viewModel.showRetry(text) { retry: Boolean ->
                this@LivenessCapture.launch(mainDispatcher) {
                    // The answer is recorded and passed to onResult before anything else, so
                    // observers learn the choice before a new capture intent is sent or the
                    // failure is reported.
                    retryRequested = retry
                    onResult(retry)
                    if (retry) start() else notifyResult(result)
                }
            }
        }
    }

    /**
     * Each call sends a fresh intent from the same action list; the outcome returns later to the
     * launcher callback, not to the caller.
     */
    fun start() {
        launcher.launch(OzLivenessSDK.createStartIntent(actions))
    }

    // The try-again screen's button (TryAgainCallback): the capture starts again
    fun retry() {
        // Skips the prompt entirely and runs on the caller's thread, unlike a prompt answer, which
        // is moved to mainDispatcher first.
        retryRequested = true
        onResult(true)
        start()
    }

    private fun captureDetails(): CaptureDetails {
        val retryCount = viewModel.retryCount()
        val retryAccepted = viewModel.retryAccepted()
        val labels = CaptureLabels(FIRST_LABEL, SECOND_LABEL, THIRD_LABEL)
        // A retry count of 0 is reported as null, so a first-attempt result carries no count; for
        // example counts 0 and 2 become null and 2, while maxRetries is passed through unchanged.
        return CaptureDetails(labels, maxRetries, if (retryCount == 0) null else retryCount, retryAccepted)
    }

    private fun notifyResult(result: CaptureResult<*>) {
        // With no callback the result is dropped and nothing finishes the activity here; the
        // lambda lets the callback decide when the activity closes.
        callback?.onCaptureResult(result, captureDetails()) { activity.finish() }
    }

    companion object {
        // Accessors of the try-again blocks (TryAgainCoroutine, DispatcherSwitchCoroutine)
        fun activityOf(capture: LivenessCapture): DorothyActivity = capture.activity

        fun dispatcherOf(capture: LivenessCapture): CoroutineDispatcher = capture.mainDispatcher

        // Shows the try-again screen; it has to run on dispatcherOf's main dispatcher
        suspend fun runDispatchedWork(capture: LivenessCapture) = coroutineScope { TryAgainCoroutine(capture)(this) }

        /**
         * These tables and keys feed decodeKeyed and decodeTable and must stay declared above the
         * labels: companion properties initialize in declaration order, so the non-const tables
         * would still be null when a label initializer declared before them ran.
         */
        private val nameTable = byteArrayOf()
        private const val NAME_SEED = 231

        private const val CHAR_KEY = -4491219732994769960L
        private const val STREAM_KEY = -1266898925
        private const val LENGTH_KEY = -1193056183
        private const val OFFSET_KEY = -842295212
        private val byteTable: ByteArray? = byteArrayOf()
        private val shortTable: ShortArray? = null

        /**
         * Computed once when the companion is initialized; every argument is a platform call's
         * result combined with a fixed offset, and intern() makes equal label strings share one
         * instance.
         */
        @JvmField
        val THIRD_LABEL: String = decodeTable(
            (TextUtils.indexOf("", '0', 0) + 1).toByte(),
            TextUtils.indexOf("", "") - 1965617249,
            TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) - 117,
            KeyEvent.normalizeMetaState(0) - 211795958,
            (47 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toShort()
        ).intern()

        @JvmField
        val SECOND_LABEL: String = decodeTable(
            (AudioTrack.getMaxVolume().compareTo(0.0f) - 1).toByte(),
            -1965617256 - Process.getElapsedCpuTime().compareTo(0L),
            -117 - (ViewConfiguration.getEdgeSlop() shr 16),
            ImageFormat.getBitsPerPixel(0) - 211795905,
            (-71 - (ViewConfiguration.getLongPressTimeout() shr 16)).toShort()
        ).intern()

        /**
         * Built character by character with decodeKeyed rather than from the tables; the key is a
         * fixed number plus KeyEvent.getDeadChar's result.
         */
        @JvmField
        val FIRST_LABEL: String = decodeKeyed("", KeyEvent.getDeadChar(0, 0) + 27509).intern()

        // Looks up a method once through the shared cache and calls it statically,
        // rethrowing the cause of a failed reflective call.
        private fun invokeCached(
            key: Int,
            owner: () -> Any,
            name: () -> String,
            parameterTypes: Array<Class<*>>,
            vararg args: Any?
        ): Any? {
            // The first call for a key resolves the method by name and parameter types on the
            // class returned by owner and stores it; later calls reuse the stored Method without
            // evaluating owner or name. The key alone identifies the entry, so call sites passing
            // the same key share one Method, as decodeKeyed's two advance calls do.
            try {
                val methods = ReflectionCache.methods
                var method = methods[key]
                if (method == null) {
                    method = (owner() as Class<*>).getMethod(name(), *parameterTypes)
                    methods[key] = method
                }
                // A null receiver means the looked-up method must be static; invoking an instance
                // method this way fails.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflective failures usually arrive wrapped in InvocationTargetException, so the
                // cause is rethrown to surface the called method's own exception; a Throwable
                // without a cause is rethrown as is.
                throw e.cause ?: e
            }
        }

        // Decodes a protected string, character by character, with the given key.
        private fun decodeKeyed(text: String, key: Int): String {
            // Works in two passes over one CipherState: the first stores one masked Long per input
            // character, and the second turns those stored values into characters.
            val chars = text.toCharArray()
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // Neither loop increments state.index itself; each ends only because the reflective
            // advance call, given the state, moves state.index forward, so changing that call can
            // leave a loop running forever.
            while (state.index < chars.size) {
                val index = state.index
                val value = invokeCached(
                    -1189392097,
                    {
                        ReflectionCache.loadClass(
                            26 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                            2632 - TextUtils.indexOf("", '0'),
                            Color.argb(0, 0, 0, 0).toChar()
                        )
                    },
                    { methodName(NAME_SEED and 0x3e, 0, 0) },
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java),
                    chars[index].code, state, state
                ) as Long
                // Each result is XORed with CHAR_KEY combined with a fixed 64-bit constant before
                // being stored at its character position.
                values[index] = value xor (CHAR_KEY xor 0xb1197bfa120771aaUL.toLong())
                invokeCached(
                    -731638236,
                    {
                        ReflectionCache.loadClass(
                            45 - TextUtils.indexOf("", '0', 0, 0),
                            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 2715,
                            (ExpandableListView.getPackedPositionType(0L) + 45117).toChar()
                        )
                    },
                    { methodName(NAME_SEED and 0x3d, 0, 0) },
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    state, state
                )
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                // Only the low 16 bits of each stored value survive the conversion to Char.
                decoded[index] = values[index].toInt().toChar()
                invokeCached(
                    -731638236,
                    {
                        ReflectionCache.loadClass(
                            46 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            2716 - Color.alpha(0),
                            (MotionEvent.axisFromString("") + 45118).toChar()
                        )
                    },
                    { methodName(NAME_SEED and 0x3d, 0, 0) },
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    state, state
                )
            }
            return String(decoded)
        }

        // Decodes a protected string from the encoded byte or short table.
        private fun decodeTable(mask: Byte, offset: Int, lengthSeed: Int, streamSeed: Int, shift: Short): String {
            // Gets a length from a reflective call on lengthSeed and LENGTH_KEY; a result of -1
            // means the length must instead be read from the byte table or, when that is null, the
            // short table. Output is collected in builder, and a length of 0 or less returns it
            // with nothing appended.
            val state = CipherState()
            val builder = StringBuilder()
            var length = invokeCached(
                -788997336,
                {
                    ReflectionCache.loadClass(
                        55 - AudioTrack.getMinVolume().compareTo(0.0f),
                        1037 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        KeyEvent.normalizeMetaState(0).toChar()
                    )
                },
                { methodName(0, 0, 0) },
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
                lengthSeed, LENGTH_KEY
            ) as Int
            val fromTable = length == -1
            if (fromTable) {
                var table = byteTable
                if (table != null) {
                    // Each table byte is passed through a reflective call into a new array;
                    // byteTable itself is left unchanged.
                    val decoded = ByteArray(table.size)
                    for (i in table.indices) {
                        decoded[i] = invokeCached(
                            1731179746,
                            {
                                ReflectionCache.loadClass(
                                    KeyEvent.keyCodeFromString("") + 28,
                                    Color.rgb(0, 0, 0) + 16779904,
                                    (Process.myTid() shr 22).toChar()
                                )
                            },
                            {
                                methodName(
                                    NAME_SEED and 1,
                                    (NAME_SEED and 1) - 1,
                                    (NAME_SEED and 1) - 1
                                )
                            },
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                            table[i].toInt()
                        ) as Byte
                    }
                    table = decoded
                }
                // When the byte table exists, a reflective call on offset and OFFSET_KEY gives the
                // index of the length entry; otherwise offset plus the masked OFFSET_KEY indexes
                // the short table directly. The entry is unmasked, shifted by the masked
                // LENGTH_KEY, then narrowed to a byte or a short.
                length = if (table != null) {
                    val index = invokeCached(
                        -788997336,
                        {
                            ReflectionCache.loadClass(
                                Process.getGidForName("") + 56,
                                TextUtils.indexOf("", '0', 0) + 1038,
                                AudioTrack.getMinVolume().compareTo(0.0f).toChar()
                            )
                        },
                        { methodName(0, 0, 0) },
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
                        offset, OFFSET_KEY
                    ) as Int
                    ((byteTable!![index].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte() +
                            (LENGTH_KEY.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![offset + (OFFSET_KEY.toLong() xor 0x7b7b95aab8e3683dL).toInt()].toLong()
                            xor 0x7b7b95aab8e3683dL).toInt().toShort() +
                            (LENGTH_KEY.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Reading starts at the end of the encoded run and moves backwards, so position is
                // set to the run's last entry; the final term adds 1 only when the length came
                // from the tables.
                state.position = offset + length - 2 + (OFFSET_KEY.toLong() xor 0x7b7b95aab8e3683dL).toInt() +
                        ((if (fromTable) 0 else 1) xor 1)
                // The first character comes from a reflective call given the state, streamSeed,
                // STREAM_KEY and builder; state.current is then appended to the returned builder
                // as that first character.
                val output = invokeCached(
                    -1387297828,
                    {
                        ReflectionCache.loadClass(
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 27,
                            ViewConfiguration.getScrollFriction().compareTo(0.0f) + 3028,
                            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 32616).toChar()
                        )
                    },
                    {
                        methodName(
                            NAME_SEED and 0xa,
                            (NAME_SEED and 0xa) - 2,
                            (NAME_SEED and 0xa) - 2
                        )
                    },
                    arrayOf<Class<*>>(
                        Any::class.java,
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!,
                        Any::class.java
                    ),
                    state, streamSeed, STREAM_KEY, builder
                ) as StringBuilder
                output.append(state.current)
                state.previous = state.current
                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    var i = 0
                    while (i < table.size) {
                        decoded[i] = (table[i].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                        i++
                    }
                    table = decoded
                }
                // The byte table is used whenever it exists; the short table is read only when
                // byteTable is null.
                val useBytes = table != null
                state.count = 1
                // Each later character is stored as a difference from the one before, computed as
                // the previous code plus the narrowed (entry + shift) XOR mask. For example, a
                // previous code of 100, an entry plus shift of 5 and a mask of 1 give 100 + (5 xor
                // 1) = 104. Position drops by one per character, and a length of 1 yields only the
                // first character.
                while (state.count < length) {
                    state.current = if (useBytes) {
                        val value = (byteTable!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                        (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                        (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Builds the name of a reflectively called method from the name table.
        private fun methodName(seed: Int, offset: Int, size: Int): String {
            // The name has 1 - 2 * size characters and starts with code 105 - seed; each further
            // character subtracts the next table byte from the previous value, reading upward from
            // index 4 - 2 * offset. With size 0 the name is one character and the table is never
            // read; a positive size gives a negative array length and throws.
            var value = 105 - seed
            var index = 3 - offset * 2
            val table = nameTable
            val length = 1 - size * 2
            val bytes = ByteArray(length)
            var count = 0
            while (true) {
                index++
                bytes[count] = value.toByte()
                if (++count == length) {
                    // Each byte is widened as unsigned, so byte values 128 to 255 become chars 128
                    // to 255 rather than negative codes.
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                value = -table[index] + value
            }
        }
    }
}
