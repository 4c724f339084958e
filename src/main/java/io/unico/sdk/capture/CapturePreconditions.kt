/*
 * Gates a capture behind a series of checks: selfie and document callbacks must be non-null, the
 * context must be present, a decoded permission must be granted, and build properties must not
 * match any of a set of decoded markers. Each public check returns a Boolean. On failure it builds
 * an ErrorBio from a CaptureError entry and hands it to a reporting method cached in
 * ReflectionCache.methodCache. Marker and permission strings are rebuilt on every call by
 * decodeString and decodeWithKey. Those two decoders apply per-character transforms that are also
 * loaded by reflection and named through decodeName. The init block must set the key bytes, keys
 * and counters before any of this runs.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Process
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
import androidx.lifecycle.LifecycleOwner
import com.privora.acessobio_android.iAcessoBioDocument
import com.privora.acessobio_android.iAcessoBioSelfie
import com.privora.acessobio_android.services.dto.ErrorBio
import java.lang.reflect.Method
import permission.PermissionCheck
import text.TextMatcher
import text.TextSearcher

/**
 * Checks run before a capture starts. A failed check passes an [ErrorBio]
 * to a method of the lifecycle owner that is looked up by reflection.
 */
object CapturePreconditions {
    /**
     * Read by decodeName only when it builds a name longer than one character; installed by
     * initKeyBytes during init.
     */
    private var keyBytes: ByteArray? = null
    private var keyShift = 0
    /**
     * Mixed into every value in decodeWithKey, either subtracted together with a fixed constant or
     * xored together with a fixed mask; set by initKeys.
     */
    private var longKey = 0L
    /**
     * Second argument passed to the reflected per-character transform in decodeString; set by
     * initKeys.
     */
    private var charKey = 0
    /**
     * decodeCounterA and decodeCounterB are advanced by the decoders, with % 128 keeping each
     * stored value in 0..127; decodeWithKey branches on the parity of a step computed from
     * decodeCounterB.
     */
    private var decodeCounterA = 0
    private var decodeCounterB = 0
    /**
     * flowCounterA and flowCounterB are advanced the same way by the check methods; the parity of
     * their step chooses the path in checkSelfieCallbackInternal, the marker arguments and error
     * exit in checkPhysicalDevice, and the result in checkContext.
     */
    private var flowCounterA = 0
    private var flowCounterB = 0

    /**
     * Runs once, on first access to the object. Key bytes are installed first, then the counters
     * are seeded to 0 and 1, then the keys are set, so every decode sees initialised state. The
     * final step computes 1 + 97 = 98 and stores 98 % 128 = 98 in flowCounterA.
     */
    init {
        initKeyBytes()
        decodeCounterA = 0
        decodeCounterB = 1
        flowCounterA = 0
        flowCounterB = 1
        initKeys()
        val step = flowCounterB + 97
        flowCounterA = step % 128
        step % 2
    }

    /** Decodes [encoded] into [out]: every character is offset and transformed, then rotated by [shift] and reversed if asked. */
    private fun decodeString(shift: Int, reverse: Boolean, encoded: String?, offset: Int, length: Int, out: Array<Any?>) {
        try {
            val source = encoded?.toCharArray()
            // Shared cursor. state.index is the loop position, and only the reflected advance call
            // moves it; that call receives state as both arguments. The while loop never
            // increments the index itself, so it relies on that call to finish.
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                val step = decodeCounterB + 57
                decodeCounterA = step % 128
                step % 2
                state.current = source!![index]
                // Each source character is first shifted by offset. For example, offset 202 turns
                // code 10 into 212; the Char conversion keeps the low 16 bits.
                chars[index] = (offset + state.current.code).toChar()
                val current = chars[index]
                // Each reflected method is looked up once and stored under a fixed cache key.
                // Later calls reuse the stored Method, so the class-loading arguments only matter
                // for whichever call fills the key first.
                val cache = ReflectionCache.methodCache
                var transform = cache[-636811389]
                if (transform == null) {
                    val loaded = ReflectionCache.loadClass(
                        TextUtils.indexOf("", "", 0) + 27,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2578,
                        (1 - compareFloat(ViewConfiguration.getScrollFriction(), 0.0f)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    // With lengthKey 0, decodeName yields a one-character method name; the method
                    // found takes two ints.
                    decodeName(1, -1, 0, name)
                    transform = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[-636811389] = transform
                }
                // The shifted character is replaced by the transform's result, computed from its
                // code and charKey and cast back to Char.
                chars[index] = (transform as Method).invoke(null, current.code, charKey) as Char
                var advance = cache[698798718]
                if (advance == null) {
                    val loaded = ReflectionCache.loadClass(
                        44 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        1270 - TextUtils.lastIndexOf("", '0', 0),
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, -1, 0, name)
                    // The advance method takes two Objects and is invoked statically, with a null
                    // receiver.
                    advance = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[698798718] = advance
                }
                (advance as Method).invoke(null, state, state)
            }
            // Rotates left by shift. For length 5 and shift 2, abcde becomes cdeab: the first
            // shift characters move to the end and the rest move to the front. A shift of 0 or
            // less skips rotation, and a shift above length makes arraycopy throw
            // IndexOutOfBoundsException.
            if (shift > 0) {
                val step = decodeCounterB + 97
                decodeCounterA = step % 128
                step % 2
                state.shift = shift
                // A copy is needed because both arraycopy calls write into chars while reading the
                // pre-rotation order.
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Reversal runs after rotation, so with reverse set, cdeab ends as baedc.
            if (reverse) {
                val reversed = CharArray(length)
                // The index is reset because the first loop left it at length.
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    reversed[index] = chars[length - index - 1]
                    val cache = ReflectionCache.methodCache
                    var advance = cache[698798718]
                    if (advance == null) {
                        // Same cache key as the first loop, so this lookup only happens if no
                        // earlier call stored the advance method.
                        val loaded = ReflectionCache.loadClass(
                            44 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            AndroidCharacter.getMirror('0').code + 1223,
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, -1, 0, name)
                        advance = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[698798718] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }
                val step = decodeCounterB + 71
                decodeCounterA = step % 128
                step % 2
                chars = reversed
            }
            // The result is returned through out[0] rather than as a return value.
            out[0] = String(chars)
        } catch (e: Throwable) {
            // Reflection wraps a callee's exception in InvocationTargetException; rethrowing the
            // cause surfaces the original exception. A throwable with no cause is rethrown as it
            // is.
            throw e.cause ?: e
        }
    }

    /** Decodes [encoded] into [out], transforming every character with [key]. */
    private fun decodeWithKey(encoded: String?, key: Int, out: Array<Any?>) {
        try {
            val source: CharArray?
            if (encoded != null) {
                val step = decodeCounterA + 37
                decodeCounterB = step % 128
                step % 2
                // A null encoded string leaves source null, so the source!! below throws
                // NullPointerException.
                source = encoded.toCharArray()
            } else {
                source = null
            }
            // CipherState carries the key and the shared index; the transform receives it as both
            // of its Object arguments.
            val state = CipherState()
            state.key = key
            val length = source!!.size
            // Values stay Long through the first pass and are narrowed to characters only in the
            // second.
            val values = LongArray(length)
            state.index = 0
            while (state.index < source.size) {
                val index = state.index
                val step = decodeCounterB + 5
                decodeCounterA = step % 128
                val current = source[index]
                val cache = ReflectionCache.methodCache
                // The parity of the freshly computed step chooses how longKey is applied. The odd
                // branch subtracts longKey plus a fixed constant, and the even branch xors with
                // longKey xored by a fixed mask. Both branches share the same cached transform and
                // advance methods.
                if (step % 2 != 0) {
                    var transform = cache[-1189392097]
                    if (transform == null) {
                        val loaded = ReflectionCache.loadClass(
                            27 - compareDouble(CdmaCellLocation.convertQuartSecToDecDegrees(0), 0.0),
                            compareFloat(TypedValue.complexToFraction(0, 0.0f, 0.0f), 0.0f) + 2633,
                            (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(41, -1, 0, name)
                        // The transform takes an int code plus two Objects and returns a Long.
                        transform = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        cache[-1189392097] = transform
                    }
                    val transformed = (transform as Method).invoke(null, current.code, state, state) as Long
                    // Long subtraction wraps silently on overflow rather than throwing.
                    values[index] = transformed - (longKey + -5685376740604022358L)
                    var advance = cache[-731638236]
                    if (advance == null) {
                        val loaded = ReflectionCache.loadClass(
                            46 - View.getDefaultSize(0, 0),
                            compareFloat(AudioTrack.getMaxVolume(), 0.0f) + 2715,
                            (45117 - Color.red(0)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(40, -1, 0, name)
                        advance = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } else {
                    // Same cache key as the odd branch; whichever branch runs first stores the
                    // Method and the other reuses it.
                    var transform = cache[-1189392097]
                    if (transform == null) {
                        val loaded = ReflectionCache.loadClass(
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 27,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2633,
                            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(41, -1, 0, name)
                        transform = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        cache[-1189392097] = transform
                    }
                    val transformed = (transform as Method).invoke(null, current.code, state, state) as Long
                    values[index] = transformed xor (longKey xor -0x4ee68405edf88e56L)
                    var advance = cache[-731638236]
                    if (advance == null) {
                        val loaded = ReflectionCache.loadClass(
                            TextUtils.getOffsetBefore("", 0) + 46,
                            ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 2717,
                            (View.resolveSizeAndState(0, 0, 0) + 45117).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(40, -1, 0, name)
                        advance = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }
            }
            // Second pass: narrows each computed value to one output character, moving the index
            // with the same cached advance call.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < source.size) {
                val index = state.index
                // toInt keeps the low 32 bits and toChar keeps the low 16, so a value of 70000
                // becomes char code 70000 - 65536 = 4464.
                chars[index] = values[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                var advance = cache[-731638236]
                if (advance == null) {
                    val loaded = ReflectionCache.loadClass(
                        46 - compareFloat(TypedValue.complexToFraction(0, 0.0f, 0.0f), 0.0f),
                        2717 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                        (compareFloat(AudioTrack.getMaxVolume(), 0.0f) + 45116).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(40, -1, 0, name)
                    advance = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[-731638236] = advance
                }
                (advance as Method).invoke(null, state, state)
                // Advanced after each character, unlike the first pass, which advances before
                // transforming.
                val step = decodeCounterA + 21
                decodeCounterB = step % 128
                step % 2
            }
            out[0] = String(chars)
        } catch (e: Throwable) {
            // Unwraps reflected exceptions the same way decodeString does.
            throw e.cause ?: e
        }
    }

    /**
     * Reads the selfie callback from args[0] and the owner from args[1], in the order
     * checkSelfieCallback packs them. Returns Any so dispatch can forward it; the caller casts the
     * result back to Boolean.
     */
    private fun checkSelfieCallbackInternal(args: Array<Any?>): Any {
        // valid is never reassigned, so any path that reaches the final return gives false.
        val valid = false
        val selfie = args[0] as iAcessoBioSelfie?
        val owner = args[1]
        val step = flowCounterB + 47
        flowCounterA = step % 128
        // Both paths apply !! to owner first, so a null owner throws NullPointerException even
        // when the selfie callback is present.
        if (step % 2 == 0) {
            owner!!
            if (selfie != null) {
                // On the even path, a non-null selfie callback returns true with no error
                // reported.
                return true
            }
        } else {
            owner!!
            46 / 0
            if (selfie != null) {
                return true
            }
        }
        // Reached when the selfie callback is null; the error code and description come from
        // SELFIE_CALLBACK_NULL.
        val error = CaptureError.SELFIE_CALLBACK_NULL
        val errorBio = ErrorBio(error.code, error.description)
        try {
            // Every error report in the object uses this one cache key, so the reporting method is
            // loaded once and shared by all checks. It takes a single ErrorBio and is invoked on
            // owner.
            var method = ReflectionCache.methodCache[-1294410024]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                    compareFloat(TypedValue.complexToFraction(0, 0.0f, 0.0f), 0.0f) + 31,
                    787 - View.resolveSizeAndState(0, 0, 0)
                ) as Class<*>).getMethod("", ErrorBio::class.java)
                ReflectionCache.methodCache[-1294410024] = method
            }
            (method as Method).invoke(owner, errorBio)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Advanced only after the error has been reported; an exception during reporting skips it.
        val nextStep = flowCounterA + 75
        flowCounterB = nextStep % 128
        nextStep % 2
        return valid
    }

    /**
     * Never reads owner and always returns true; it only advances the flow counters twice. Because
     * the parameter is a non-null Kotlin type, a Java caller passing null gets an exception before
     * the body runs.
     */
    @JvmStatic
    fun checkLifecycleOwner(owner: LifecycleOwner): Boolean {
        val step = flowCounterA + 65
        flowCounterB = step % 128
        step % 2
        val nextStep = flowCounterB + 17
        flowCounterA = nextStep % 128
        nextStep % 2
        return true
    }

    /** Returns true when no build property matches one of the decoded markers; otherwise reports an error to [owner]. */
    @JvmStatic
    fun checkPhysicalDevice(owner: LifecycleOwner): Boolean {
        // Carries the counter arithmetic between successive checks.
        var step: Int
        val brand: String = Build.BRAND
        val brandMarker = arrayOfNulls<Any>(1)
        // Each marker is decoded again on every call rather than stored. Its shift, reverse flag,
        // offset and length are built from platform calls and differ for each marker.
        decodeString(TextUtils.indexOf("", '0') + 6, false, "", 202 - (ViewConfiguration.getTouchSlop() shr 8), View.MeasureSpec.getMode(0) + 7, brandMarker)
        // Any matching marker leaves this labelled block through return@checks and falls into the
        // error report below. Only a run that passes every test reaches the return true at the
        // bootloader check. The order is brand with device, fingerprint, hardware, model,
        // manufacturer, product, board and bootloader, and the first match stops the rest.
        run checks@{
            // A brand match alone does not fail the device. It only leads to the device test, and
            // if the device does not match, flow continues with the fingerprint tests.
            if (TextMatcher.matches(brand, (brandMarker[0] as String).intern(), false)) {
                step = flowCounterA + 107
                flowCounterB = step % 128
                step % 2
                val device: String = Build.DEVICE
                val deviceMarker = arrayOfNulls<Any>(1)
                decodeString((ViewConfiguration.getTapTimeout() shr 16) + 5, false, "", Gravity.getAbsoluteGravity(0, 0) + 202, Color.red(0) + 7, deviceMarker)
                if (TextMatcher.matches(device, (deviceMarker[0] as String).intern(), false)) {
                    return@checks
                }
            }
            // The fingerprint is tested against two markers, one from each decoder.
            val fingerprint: String = Build.FINGERPRINT
            val fingerprintMarker = arrayOfNulls<Any>(1)
            decodeString(SystemClock.uptimeMillis().compareTo(0L) + 4, false, "", KeyEvent.normalizeMetaState(0) + 202, 6 - ImageFormat.getBitsPerPixel(0), fingerprintMarker)
            if (TextMatcher.matches(fingerprint, (fingerprintMarker[0] as String).intern(), false)) return@checks
            val fingerprintKeyedMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", 44201 - Color.alpha(0), fingerprintKeyedMarker)
            if (TextMatcher.matches(fingerprint, (fingerprintKeyedMarker[0] as String).intern(), false)) return@checks

            val hardware: String = Build.HARDWARE
            val hardwareMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", 7668 - TextUtils.lastIndexOf("", '0', 0), hardwareMarker)
            // From here on, properties use TextSearcher.matches, whereas brand, device and
            // fingerprint use TextMatcher.matches; the third argument is false throughout.
            if (TextSearcher.matches(hardware, (hardwareMarker[0] as String).intern(), false)) return@checks
            step = flowCounterB + 57
            flowCounterA = step % 128
            step % 2
            val hardwareSecondMarker = arrayOfNulls<Any>(1)
            decodeString(1 - Gravity.getAbsoluteGravity(0, 0), false, "", 204 - ExpandableListView.getPackedPositionGroup(0L), 6 - ExpandableListView.getPackedPositionGroup(0L), hardwareSecondMarker)
            if (TextSearcher.matches(hardware, (hardwareSecondMarker[0] as String).intern(), false)) return@checks
            step = flowCounterB + 53
            flowCounterA = step % 128
            val hardwareExactMarker = arrayOfNulls<Any>(1)
            // Counter parity chooses which set of decode arguments builds this marker.
            if (step % 2 != 0) {
                decodeString(
                    5 ushr compareFloat(AudioTrack.getMinVolume(), 2.0f),
                    true,
                    "",
                    compareFloat(ViewConfiguration.getScrollFriction(), 2.0f) * 20339,
                    compareFloat(AudioTrack.getMinVolume(), 1.0f) * 113,
                    hardwareExactMarker
                )
            } else {
                decodeString(
                    compareFloat(AudioTrack.getMinVolume(), 0.0f) + 2,
                    true,
                    "",
                    compareFloat(ViewConfiguration.getScrollFriction(), 0.0f) + 189,
                    compareFloat(AudioTrack.getMinVolume(), 0.0f) + 6,
                    hardwareExactMarker
                )
            }
            // Unlike the other hardware markers, this one is compared with ==, so only an exact,
            // case-sensitive match of the whole string counts.
            if (hardware == (hardwareExactMarker[0] as String).intern()) return@checks
            step = flowCounterA + 17
            flowCounterB = step % 128
            step % 2
            val hardwareThirdMarker = arrayOfNulls<Any>(1)
            decodeString(View.MeasureSpec.getMode(0) + 2, false, "", 211 - compareFloat(PointF.length(0.0f, 0.0f), 0.0f), TextUtils.getOffsetBefore("", 0) + 3, hardwareThirdMarker)
            if (TextSearcher.matches(hardware, (hardwareThirdMarker[0] as String).intern(), false)) return@checks

            step = flowCounterA + 47
            flowCounterB = step % 128
            step % 2
            // The model is tested against four markers, three of them from decodeWithKey.
            val model: String = Build.MODEL
            val modelMarker = arrayOfNulls<Any>(1)
            decodeString(10 - TextUtils.getTrimmedLength(""), false, "", Color.argb(0, 0, 0, 0) + 203, (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 10, modelMarker)
            if (TextSearcher.matches(model, (modelMarker[0] as String).intern(), false)) return@checks
            val modelKeyedMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", SystemClock.currentThreadTimeMillis().compareTo(-1L) + 29878, modelKeyedMarker)
            if (TextSearcher.matches(model, (modelKeyedMarker[0] as String).intern(), false)) return@checks
            step = flowCounterB + 45
            flowCounterA = step % 128
            val modelAlternateMarker = arrayOfNulls<Any>(1)
            // Counter parity chooses the key used to decode this model marker.
            if (step % 2 != 0) {
                decodeWithKey("", 31000 shr ImageFormat.getBitsPerPixel(0), modelAlternateMarker)
            } else {
                decodeWithKey("", 10092 - ImageFormat.getBitsPerPixel(0), modelAlternateMarker)
            }
            if (TextSearcher.matches(model, (modelAlternateMarker[0] as String).intern(), false)) return@checks
            step = flowCounterB + 21
            flowCounterA = step % 128
            step % 2
            val modelThirdMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", ((Process.getThreadPriority(0) + 20) shr 6) + 48731, modelThirdMarker)
            if (TextSearcher.matches(model, (modelThirdMarker[0] as String).intern(), false)) return@checks

            // The manufacturer is tested against a single keyed marker.
            val manufacturer: String = Build.MANUFACTURER
            val manufacturerMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", MotionEvent.axisFromString("") + 19682, manufacturerMarker)
            if (TextSearcher.matches(manufacturer, (manufacturerMarker[0] as String).intern(), false)) return@checks

            // The product is tested against seven markers, and any one match fails the check.
            val product: String = Build.PRODUCT
            val productMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", compareFloat(TypedValue.complexToFloat(0), 0.0f) + 14479, productMarker)
            if (TextSearcher.matches(product, (productMarker[0] as String).intern(), false)) return@checks
            val productSecondMarker = arrayOfNulls<Any>(1)
            decodeString(KeyEvent.getDeadChar(0, 0) + 10, false, "", Process.getElapsedCpuTime().compareTo(0L) + 202, TextUtils.indexOf("", '0', 0) + 11, productSecondMarker)
            if (TextSearcher.matches(product, (productSecondMarker[0] as String).intern(), false)) return@checks
            val productThirdMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 57587, productThirdMarker)
            if (TextSearcher.matches(product, (productThirdMarker[0] as String).intern(), false)) return@checks
            val productFourthMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", compareFloat(ViewConfiguration.getScrollFriction(), 0.0f) + 3136, productFourthMarker)
            if (TextSearcher.matches(product, (productFourthMarker[0] as String).intern(), false)) return@checks
            val productReversedMarker = arrayOfNulls<Any>(1)
            // This product marker is decoded with reversal, so its characters are rotated and then
            // reversed.
            decodeString(-TextUtils.indexOf("", '0', 0, 0), true, "", 193 - TextUtils.getOffsetBefore("", 0), (ViewConfiguration.getWindowTouchSlop() shr 8) + 7, productReversedMarker)
            if (TextSearcher.matches(product, (productReversedMarker[0] as String).intern(), false)) return@checks
            val productFifthMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", 31121 - Drawable.resolveOpacity(0, 0), productFifthMarker)
            if (TextSearcher.matches(product, (productFifthMarker[0] as String).intern(), false)) return@checks
            val productSixthMarker = arrayOfNulls<Any>(1)
            decodeWithKey("", 38500 - TextUtils.lastIndexOf("", '0', 0, 0), productSixthMarker)
            if (TextSearcher.matches(product, (productSixthMarker[0] as String).intern(), false)) return@checks
            step = flowCounterB + 97
            flowCounterA = step % 128
            step % 2
            val productLastMarker = arrayOfNulls<Any>(1)
            decodeString(KeyEvent.normalizeMetaState(0) + 2, false, "", TextUtils.getOffsetBefore("", 0) + 211, 3 - TextUtils.indexOf("", ""), productLastMarker)
            if (TextSearcher.matches(product, (productLastMarker[0] as String).intern(), false)) return@checks

            // The board is tested against a single marker.
            val board: String = Build.BOARD
            val boardMarker = arrayOfNulls<Any>(1)
            decodeString(View.MeasureSpec.getSize(0) + 2, false, "", TextUtils.lastIndexOf("", '0', 0, 0) + 212, Color.argb(0, 0, 0, 0) + 3, boardMarker)
            if (TextSearcher.matches(board, (boardMarker[0] as String).intern(), false)) return@checks

            step = flowCounterB + 105
            flowCounterA = step % 128
            step % 2
            val bootloader: String = Build.BOOTLOADER
            val bootloaderMarker = arrayOfNulls<Any>(1)
            decodeString(2 - (ViewConfiguration.getWindowTouchSlop() shr 8), false, "", (ViewConfiguration.getEdgeSlop() shr 16) + 211, (ViewConfiguration.getTapTimeout() shr 16) + 3, bootloaderMarker)
            // This test is inverted: no match returns true, and a match falls out of the block
            // into the error path.
            if (!TextSearcher.matches(bootloader, (bootloaderMarker[0] as String).intern(), false)) {
                return true
            }
        }
        // Reached from any return@checks or from a matching bootloader; reports EMULATOR_DETECTED
        // to owner.
        val error = CaptureError.EMULATOR_DETECTED
        val errorBio = ErrorBio(error.code, error.description)
        try {
            var method = ReflectionCache.methodCache[-1294410024]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    (Process.getElapsedCpuTime().compareTo(0L) - 1).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 31,
                    compareDouble(CdmaCellLocation.convertQuartSecToDecDegrees(0), 0.0) + 787
                ) as Class<*>).getMethod("", ErrorBio::class.java)
                ReflectionCache.methodCache[-1294410024] = method
            }
            (method as Method).invoke(owner, errorBio)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        step = flowCounterB + 55
        flowCounterA = step % 128
        // On an even step, the method returns false after the report.
        if (step % 2 == 0) {
            return false
        }
        throw NullPointerException()
    }

    /** Returns true when the decoded permission is granted; otherwise reports an error to [owner]. */
    @JvmStatic
    fun checkPermission(context: Context, owner: LifecycleOwner): Boolean {
        val step = flowCounterA + 93
        flowCounterB = step % 128
        step % 2
        val permissionName = arrayOfNulls<Any>(1)
        // The permission name is decoded with reversal on every call, from arguments computed by
        // platform calls.
        decodeString(
            (Process.myPid() shr 22) + 6,
            true,
            "",
            193 - SystemClock.elapsedRealtime().compareTo(0L),
            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 24,
            permissionName
        )
        // granted starts true and is cleared only after the report succeeds; if reporting throws,
        // the exception propagates instead of a false return.
        var granted = true
        // Any nonzero result from PermissionCheck.check counts as not granted.
        if (PermissionCheck.check(context, (permissionName[0] as String).intern()) != 0) {
            val error = CaptureError.PERMISSION_DENIED
            val errorBio = ErrorBio(error.code, error.description)
            try {
                var method = ReflectionCache.methodCache[-1294410024]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        Color.argb(0, 0, 0, 0).toChar(),
                        32 - compareFloat(AudioTrack.getMaxVolume(), 0.0f),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 787
                    ) as Class<*>).getMethod("", ErrorBio::class.java)
                    ReflectionCache.methodCache[-1294410024] = method
                }
                (method as Method).invoke(owner, errorBio)
                granted = false
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        } else {
            val nextStep = flowCounterB + 41
            flowCounterA = nextStep % 128
            nextStep % 2
        }
        return granted
    }

    /**
     * Forwards only args to checkSelfieCallbackInternal; first, second and timestamp are not read.
     */
    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, timestamp: Int): Any = checkSelfieCallbackInternal(args)

    @JvmStatic
    fun checkContext(context: Context?, owner: LifecycleOwner): Boolean {
        val step = flowCounterB + 103
        flowCounterA = step % 128
        step % 2
        // Stays false on the null path, where CONTEXT_NULL is reported to owner before returning.
        var valid = false
        if (context != null) {
            val nextStep = flowCounterA + 115
            flowCounterB = nextStep % 128
            valid = nextStep % 2 != 0
        } else {
            val error = CaptureError.CONTEXT_NULL
            val errorBio = ErrorBio(error.code, error.description)
            try {
                var method = ReflectionCache.methodCache[-1294410024]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        Color.green(0).toChar(),
                        Drawable.resolveOpacity(0, 0) + 31,
                        Process.getElapsedCpuTime().compareTo(0L) + 786
                    ) as Class<*>).getMethod("", ErrorBio::class.java)
                    ReflectionCache.methodCache[-1294410024] = method
                }
                (method as Method).invoke(owner, errorBio)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return valid
    }

    @JvmStatic
    fun checkDocumentCallback(document: iAcessoBioDocument?, owner: LifecycleOwner): Boolean {
        val step = flowCounterA + 65
        flowCounterB = step % 128
        step % 2
        var valid = true
        if (document == null) {
            val error = CaptureError.DOCUMENT_CALLBACK_NULL
            val errorBio = ErrorBio(error.code, error.description)
            try {
                var method = ReflectionCache.methodCache[-1294410024]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        Color.alpha(0).toChar(),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 31,
                        787 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    ) as Class<*>).getMethod("", ErrorBio::class.java)
                    ReflectionCache.methodCache[-1294410024] = method
                }
                (method as Method).invoke(owner, errorBio)
                // Cleared only after the report succeeds; a throw during reporting propagates
                // instead.
                valid = false
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        } else {
            val nextStep = flowCounterA + 37
            flowCounterB = nextStep % 128
            nextStep % 2
        }
        return valid
    }

    /**
     * Sets the two keys the decoders read. The init block calls it, and calling it again restores
     * the same values.
     */
    @JvmStatic
    fun initKeys() {
        charKey = -1870008732
        longKey = -1699848351798880879L
    }

    /** Builds a method name from [keyBytes]; [lengthKey] gives the length. */
    private fun decodeName(seed: Int, offset: Int, lengthKey: Int, out: Array<Any?>) {
        // index starts at offset + 4 and is incremented before each read of source, so with offset
        // -1 the first key byte read is source[4].
        var index = offset + 4
        // length is 1 - 2 × lengthKey: lengthKey 0 gives 1 and -1 gives 3. A positive lengthKey
        // gives a negative size, and ByteArray throws.
        val length = 1 - lengthKey * 2
        // With lengthKey 0, the loop stores this single value and returns before reading source,
        // so the name depends only on seed.
        var value = 108 - seed
        val source = keyBytes
        val bytes = ByteArray(length)
        var position: Int
        // Without key bytes, the starting value is recomputed from index and length, and the loop
        // only completes when length is 1.
        if (source == null) {
            position = 0
            value = -index + length
        } else {
            position = 0
        }
        while (true) {
            val next = position + 1
            // value may leave the byte range as deltas are subtracted; toByte keeps its low 8
            // bits.
            bytes[position] = value.toByte()
            index++
            if (next == length) {
                // each byte becomes one character with a zero high byte
                out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            val delta = source!![index]
            position = next
            // Each following byte is the previous value minus the next key byte.
            value = -delta + value
        }
    }

    /**
     * Called first in the init block, so keyBytes is non-null before any name is decoded.
     */
    @JvmStatic
    fun initKeyBytes() {
        keyBytes = byteArrayOf()
        keyShift = 84
    }

    /**
     * Packs selfie and owner in the order checkSelfieCallbackInternal reads them and casts its Any
     * result back to Boolean. The two int arguments and the truncated current time are ignored by
     * dispatch.
     */
    @JvmStatic
    fun checkSelfieCallback(selfie: iAcessoBioSelfie?, owner: LifecycleOwner): Boolean {
        return dispatch(arrayOf<Any?>(selfie, owner), 1507240732, -1507240732, System.currentTimeMillis().toInt()) as Boolean
    }

    /**
     * Three-way compare returning 1, 0 or -1. NaN is neither greater nor equal, so
     * compareFloat(Float.NaN, 0f) gives -1. Used to build decode and class-loading arguments from
     * platform values.
     */
    private fun compareFloat(value: Float, other: Float): Int = if (value > other) 1 else if (value == other) 0 else -1

    /**
     * Same three-way rule for doubles, including -1 for NaN.
     */
    private fun compareDouble(value: Double, other: Double): Int = if (value > other) 1 else if (value == other) 0 else -1
}
