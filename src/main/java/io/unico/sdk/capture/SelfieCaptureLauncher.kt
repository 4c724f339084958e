/*
 * Puts session, option, image and frame values from a CaptureRequest into a launch Intent as
 * extras, then hands the activity a CameraBioManager and starts it, so that each camera callback
 * reaches the request's listener. The extra keys are built at run time by two decoders in the
 * companion object. These look up helper methods by reflection and keep them in
 * ReflectionCache.methods under fixed integer keys. Two pairs of shared counters,
 * flowCounter/flowToggle and decoderCounter/decoderToggle, are stepped mod 128 on each call, and
 * the parity of each new step picks between branches. launch must fill the extras before
 * startCapture, because the Intent is sent the moment startActivity runs.
 */
package io.unico.sdk.capture

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.services.dto.ErrorBio
import java.lang.reflect.Method
import util.ArrayCopier

/**
 * Holds the activity whose runtime class becomes the Intent target, and the one Intent that every
 * launch writes into. An extra from an earlier launch stays on the Intent unless a later launch
 * writes the same key again.
 */
class SelfieCaptureLauncher(
    private val activity: SelfieXActivity,
    private val intent: Intent
) : CaptureListener {

    /**
     * Runs the four put steps in a fixed order, then startCapture. The anonymous CameraBioManager
     * turns each callback into exactly one listener call: an event, a result, a pending result, a
     * status or an error.
     */
    override fun launch(request: CaptureRequest) {
        putSessionExtras(request)
        putOptionExtras(request)
        putImageExtras(request)
        putFrameExtra(request)
        startCapture(
            request,
            object : CameraBioManager {
                override fun onInterrupted() {
                    request.listener().deliverEvent(CaptureEvent.INTERRUPTED)
                }

                // Success and completion both go through deliverResult, so the listener receives
                // the same call for onCaptureSuccess and onCaptureCompleted.
                override fun onCaptureSuccess(result: CaptureResult) {
                    request.listener().deliverResult(result)
                }

                // The onConfirmed continuation is passed on unchanged, which leaves it to the
                // listener to decide when, or whether, to run it.
                override fun onCaptureConfirmed(result: CaptureResult, onConfirmed: () -> Unit) {
                    request.listener().deliverPendingResult(result, onConfirmed)
                }

                override fun onClosed() {
                    request.listener().deliverEvent(CaptureEvent.CLOSED)
                }

                override fun onCaptureCompleted(result: CaptureResult) {
                    request.listener().deliverResult(result)
                }

                override fun onModeChanged() {
                    request.listener().deliverStatus(CaptureStatus.MODE_CHANGED)
                }

                // Splits the ErrorBio into its code and its description, and sends them as two
                // separate arguments.
                override fun onError(bio: ErrorBio) {
                    request.listener().deliverError(
                        bio.code,
                        bio.description
                    )
                }
            }
        )
        // Steps the shared counter on the way out. For example, flowCounter 0 gives step 45, so
        // flowToggle becomes 45.
        val step = flowCounter + 45
        flowToggle = step % 128
    }

    /**
     * The parity of step picks one of two paths, and both run the same three calls. The Context
     * returned by CaptureRequest.dispatch is used as the Intent's package context and then to call
     * startActivity. setCameraBioManager runs first so the manager is in place before the activity
     * starts. Trace: flowToggle 1 gives step 122, which is even, so the first path runs and
     * returns.
     */
    private fun startCapture(request: CaptureRequest, manager: CameraBioManager) {
        val step = flowToggle + 121
        flowCounter = step % 128
        if (step % 2 == 0) {
            activity.setCameraBioManager(manager)
            // The target component is activity.javaClass, the runtime class of the instance passed
            // to the constructor, not a fixed class.
            intent.setClass(
                CaptureRequest.dispatch(
                    arrayOf<Any?>(request), 145601257, -145601257,
                    System.identityHashCode(request)
                ) as Context, activity.javaClass
            )
            (CaptureRequest.dispatch(
                arrayOf<Any?>(request), 145601257, -145601257,
                System.identityHashCode(request)
            ) as Context).startActivity(intent)
            return
        }
        // The odd-step path repeats the even path's calls in the same order.
        activity.setCameraBioManager(manager)
        intent.setClass(
            CaptureRequest.dispatch(
                arrayOf<Any?>(request), 145601257, -145601257,
                System.identityHashCode(request)
            ) as Context, activity.javaClass
        )
        (CaptureRequest.dispatch(
            arrayOf<Any?>(request), 145601257, -145601257,
            System.identityHashCode(request)
        ) as Context).startActivity(intent)
        throw NullPointerException()
    }

    /**
     * Writes three session values: id, name and version. Each key is decoded into a one-element
     * out array and then cast to String, so that cast throws if the decoder left the slot null.
     * intern() returns the canonical pooled instance of the key.
     */
    private fun putSessionExtras(request: CaptureRequest) {
        val step = flowCounter + 19
        flowToggle = step % 128
        val idKey = arrayOfNulls<Any>(1)
        // The second argument sets how many decoded chars are kept, through String(result, 0,
        // length) at the end of decodePairCipher.
        decodePairCipher("", 9 - MotionEvent.axisFromString(""), idKey)
        intent.putExtra(
            (idKey[0] as String).intern(), request.session().id()
        )
        val nameKey = arrayOfNulls<Any>(1)
        decodePairCipher("", 22 - (ViewConfiguration.getKeyRepeatDelay() shr 16), nameKey)
        intent.putExtra((nameKey[0] as String).intern(), request.session().name())
        val versionKey = arrayOfNulls<Any>(1)
        decodeCharTable(intArrayOf(), "", true, versionKey)
        intent.putExtra((versionKey[0] as String).intern(), request.session().version())
        val exitStep = flowToggle + 39
        flowCounter = exitStep % 128
    }

    /**
     * Writes seven option values under decoded keys. The first value is produced by
     * CaptureOptions.dispatch, and the other six come from accessors on request.options(). The
     * parity of exitStep decides between returning and the throw.
     */
    private fun putOptionExtras(request: CaptureRequest) {
        val step = flowCounter + 7
        flowToggle = step % 128
        val dispatchedKey = arrayOfNulls<Any>(1)
        decodeCharTable(intArrayOf(), "", true, dispatchedKey)
        val key = (dispatchedKey[0] as String).intern()
        val options = request.options()
        // The dispatch result is cast with as Int, so a dispatch call that returns anything other
        // than a boxed Int throws ClassCastException at this point.
        intent.putExtra(
            key,
            CaptureOptions.dispatch(
                arrayOf<Any?>(options), -240304689, 240304690,
                System.identityHashCode(options)
            ) as Int
        )
        val modeKey = arrayOfNulls<Any>(1)
        decodePairCipher("", 21 - (KeyEvent.getMaxKeyCode() shr 16), modeKey)
        intent.putExtra((modeKey[0] as String).intern(), request.options().mode())
        val themeKey = arrayOfNulls<Any>(1)
        decodePairCipher("", TextUtils.getTrimmedLength("") + 19, themeKey)
        intent.putExtra((themeKey[0] as String).intern(), request.options().theme())
        val enabledKey = arrayOfNulls<Any>(1)
        decodePairCipher("", -16777201 - Color.rgb(0, 0, 0), enabledKey)
        intent.putExtra((enabledKey[0] as String).intern(), request.options().enabled())
        val timeoutKey = arrayOfNulls<Any>(1)
        decodePairCipher("", TextUtils.getOffsetBefore("", 0) + 16, timeoutKey)
        intent.putExtra((timeoutKey[0] as String).intern(), request.options().timeout())
        val orientationKey = arrayOfNulls<Any>(1)
        decodeCharTable(intArrayOf(), "", true, orientationKey)
        intent.putExtra((orientationKey[0] as String).intern(), request.options().orientation())
        val languageKey = arrayOfNulls<Any>(1)
        decodePairCipher("", TextUtils.getCapsMode("", 0, 0) + 26, languageKey)
        intent.putExtra((languageKey[0] as String).intern(), request.options().language())
        val exitStep = flowToggle + 55
        flowCounter = exitStep % 128
        if (exitStep % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * The parity of step only changes the reverse flag given to decodeCharTable, that is, whether
     * the decoded chars are reversed before the key is built.
     */
    private fun putFrameExtra(request: CaptureRequest) {
        val step = flowToggle + 61
        flowCounter = step % 128
        val key = arrayOfNulls<Any>(1)
        if (step % 2 == 0) {
            decodeCharTable(intArrayOf(), "", false, key)
        } else {
            decodeCharTable(intArrayOf(), "", true, key)
        }
        intent.putExtra((key[0] as String).intern(), request.frame().color())
    }

    /**
     * Writes the image format and quality. The parity of exitStep then picks between return and
     * throw, taking the opposite branch sense to putOptionExtras.
     */
    private fun putImageExtras(request: CaptureRequest) {
        val step = flowCounter + 111
        flowToggle = step % 128
        val formatKey = arrayOfNulls<Any>(1)
        decodeCharTable(intArrayOf(), "", true, formatKey)
        intent.putExtra((formatKey[0] as String).intern(), request.images().format())
        val qualityKey = arrayOfNulls<Any>(1)
        decodeCharTable(intArrayOf(), "", true, qualityKey)
        intent.putExtra((qualityKey[0] as String).intern(), request.images().quality())
        val exitStep = flowCounter + 75
        flowToggle = exitStep % 128
        if (exitStep % 2 != 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * Every SelfieCaptureLauncher instance shares this state. The counters are plain reads and
     * writes, and they only feed the parity checks.
     */
    private companion object {
        // Seed data for building reflective method names.
        private var nameTable: ByteArray? = byteArrayOf()
        /**
         * Read only as nameSeed ushr 1, which is 56 for this starting value, and that result
         * becomes the seed for decodeMethodName.
         */
        private var nameSeed = 112

        // Counters stepped on every call; their parity selects branches.
        private var decoderCounter = 0
        /**
         * The toggles start at 1 and the counters at 0, so the first entry steps begin from these
         * values. For example, decoderToggle 1 plus 65 gives decoderCounter 66.
         */
        private var decoderToggle = 1
        private var flowCounter = 0
        private var flowToggle = 1

        /**
         * These four chars key the Feistel rounds in decodePairCipher. teaKey0 and teaKey2 are
         * XORed with a 64-bit constant and cut down to a char before mixing. teaKey1 and teaKey3
         * are passed unchanged as the fourth argument of the reflected round method.
         */
        private var teaKey3 = '\u2b4d'
        private var teaKey2 = '\u9419'
        private var teaKey0 = '\uc5db'
        private var teaKey1 = '\u9e5f'
        /**
         * This is the source that decodeCharTable slices. Before slicing, every char in it is
         * passed through a reflected one-int method.
         */
        private var charTable: CharArray? = charArrayOf()

        // Decodes a string by running 16 reflective Feistel rounds over each pair of chars.
        private fun decodePairCipher(source: String, length: Int, out: Array<Any?>) {
            // The result is the same length as the source, and only its first length chars are
            // kept at the end.
            val entryStep = decoderToggle + 65
            decoderCounter = entryStep % 128
            // Chars are consumed two at a time, with index++ followed by input[index]. A source of
            // odd length therefore throws ArrayIndexOutOfBoundsException on the last lone char.
            val input = source.toCharArray()
            val cursor = CipherState()
            val result = CharArray(input.size)
            cursor.pairIndex = 0
            val pair = CharArray(2)
            // This loop never increments cursor.pairIndex itself; the index only moves through the
            // reflected cursor call at the end of each pass. That call is what makes the exit
            // check true eventually.
            while (true) {
                var index = cursor.pairIndex
                if (index >= input.size) {
                    break
                }
                val pairStep = decoderToggle + 67
                decoderCounter = pairStep % 128
                pair[0] = input[index]
                index++
                pair[1] = input[index]
                // The round sum is used before it is decreased, and it goes down by 40503 per
                // round. After 16 rounds it has reached 58224 − 648048 = −589824, which still fits
                // in an Int.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val right = pair[1]
                    // The new right half comes from the current left char. The method takes the
                    // left char plus the sum, XORs that with the left char shifted left by 4 plus
                    // the key-derived char, and passes the result along with the old right char,
                    // the left char shifted right by 5 (unsigned) and teaKey1.
                    val mixedRight = (pair[0].code + sum) xor
                        ((pair[0].code shl 4) + (teaKey0.code.toLong() xor 0xfcc25b32ffb13905UL.toLong()).toInt().toChar().code)
                    val shiftedRight = pair[0].code ushr 5
                    val keyRight = teaKey1
                    val newRight: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyRight.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = right.code
                        // On the first call, the method is resolved by loading a class through
                        // ReflectionCache.loadClass, building its name with decodeMethodName, and
                        // calling getMethod for four int parameters. After that it is read from
                        // the cache. The left half uses the same cache key, so whichever half
                        // resolves the method first fills it for both.
                        val cache = ReflectionCache.methods
                        var method = cache[622510083]
                        if (method == null) {
                            val classIndex = 44 - TextUtils.getTrimmedLength("")
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            val cls = ReflectionCache.loadClass(
                                classIndex,
                                (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 516,
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(22, zero.toInt(), (zero - 1).toShort(), nameOut)
                            val name = nameOut[0] as String
                            val types = arrayOfNulls<Class<*>>(4)
                            val intType = Int::class.javaPrimitiveType
                            types[0] = intType
                            types[1] = intType
                            types[2] = intType
                            types[3] = intType
                            method = cls.getMethod(name, *types)
                            cache[622510083] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException. Rethrowing the cause brings the original
                        // throwable to the surface, and a throwable with no cause is rethrown as
                        // it is.
                        throw e.cause ?: e
                    }
                    // The new right char is stored before the left half is computed, so the left
                    // half mixes the updated right char. This order makes each round a Feistel
                    // step.
                    pair[1] = newRight
                    val left = pair[0]
                    val mixedLeft = (pair[1].code + sum) xor
                        ((pair[1].code shl 4) + (teaKey2.code.toLong() xor 0xfcc25b32ffb13905UL.toLong()).toInt().toChar().code)
                    val shiftedLeft = pair[1].code ushr 5
                    val keyLeft = teaKey3
                    val newLeft: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = keyLeft.code
                        args[2] = shiftedLeft
                        args[1] = mixedLeft
                        args[0] = left.code
                        val cache = ReflectionCache.methods
                        var method = cache[622510083]
                        if (method == null) {
                            val classIndex = (ViewConfiguration.getFadingEdgeLength() shr 16) + 44
                            val classOffset = KeyEvent.getModifierMetaStateMask().toByte() + 518
                            val maxVolume = AudioTrack.getMaxVolume()
                            val cls = ReflectionCache.loadClass(
                                classIndex, classOffset,
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(22, zero.toInt(), (zero - 1).toShort(), nameOut)
                            val name = nameOut[0] as String
                            val types = arrayOfNulls<Class<*>>(4)
                            val intType = Int::class.javaPrimitiveType
                            types[0] = intType
                            types[1] = intType
                            types[2] = intType
                            types[3] = intType
                            method = cls.getMethod(name, *types)
                            cache[622510083] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    // The sum changes only after both halves of the round have used the same
                    // value.
                    sum -= 40503
                    round++
                    val roundStep = decoderCounter + 63
                    decoderToggle = roundStep % 128
                }
                // The decoded pair is written at the cursor's current position, which must happen
                // before the reflected call below advances it.
                val position = cursor.pairIndex
                result[position] = pair[0]
                result[position + 1] = pair[1]
                // Advances the cursor to the next pair.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methods
                    var method = cache[1070087820]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0, 0) + 29,
                            2852 - View.getDefaultSize(0, 0),
                            (25905 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                        ) as Class<*>
                        // The method-name seed is the negation of nameTable[1], so this line
                        // requires nameTable to hold at least two bytes.
                        val seed = (-nameTable!![1]).toByte()
                        val zero: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(seed, zero.toInt(), (zero - 1).toShort(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[1070087820] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // If length is larger than the number of decoded chars, this constructor throws
            // StringIndexOutOfBoundsException.
            out[0] = String(result, 0, length)
        }

        // Decodes a string from the shared char table: params hold offset, count, shift and rotation.
        private fun decodeCharTable(params: IntArray, source: String?, reverse: Boolean, out: Array<Any?>) {
            // Each byte of source becomes a per-position flag. A byte equal to 1 sends that char
            // through the second reflected two-int method, and any other byte sends it through the
            // first.
            var flags: ByteArray? = null
            if (source != null) {
                flags = source.toByteArray(charset(""))
                val step = decoderToggle + 83
                decoderCounter = step % 128
            }
            val cursor = CipherState()
            var index = 0
            // params must hold at least four entries, in this order: slice offset, char count,
            // subtraction shift, rotation.
            val offset = params[0]
            val count = params[1]
            val shift = params[2]
            val rotation = params[3]
            // When charTable is null, table stays null, and System.arraycopy below then throws
            // NullPointerException.
            var table = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                // The whole table is mapped char by char on every call, and the mapped copy
                // replaces table only for this call. charTable itself is never changed.
                while (index < length) {
                    val c = table[index]
                    val value: Char = try {
                        val args = arrayOf<Any?>(c.code)
                        val cache = ReflectionCache.methods
                        var method = cache[192865687]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = ReflectionCache.loadClass(
                                29 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                (ViewConfiguration.getEdgeSlop() shr 16) + 2762,
                                Gravity.getAbsoluteGravity(0, 0).toChar()
                            ) as Class<*>
                            val seed: Byte = 1
                            val zero = (seed - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(seed, zero.toInt(), (zero - 1).toShort(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache[192865687] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                    index++
                }
                table = decoded
            }
            var chars = CharArray(count)
            // Requires offset + count to be no greater than the table size; otherwise arraycopy
            // throws IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, count)
            if (flags != null) {
                val step = decoderCounter + 21
                decoderToggle = step % 128
                val decoded: CharArray
                var previous: Char
                // On an even step, decoding starts at index 1 with previous set to 1, and slot 0
                // of decoded keeps its default char 0. On an odd step it starts at index 0 with
                // previous set to 0.
                if (step % 2 == 0) {
                    decoded = CharArray(count)
                    cursor.charIndex = 1
                    previous = '\u0001'
                } else {
                    decoded = CharArray(count)
                    previous = '\u0000'
                    cursor.charIndex = 0
                }
                while (true) {
                    val position = cursor.charIndex
                    if (position >= count) {
                        chars = decoded
                        break
                    }
                    // The flag byte at the same position picks which reflected method decodes this
                    // char. Both methods take the char and the previously decoded char.
                    if (flags[position] != 1.toByte()) {
                        val c = chars[position]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = c.code
                            val cache = ReflectionCache.methods
                            var method = cache[1875659467]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    KeyEvent.getDeadChar(0, 0) + 29,
                                    TextUtils.indexOf("", '0') + 3114,
                                    (26766 - TextUtils.getTrimmedLength("")).toChar()
                                ) as Class<*>
                                val seed: Byte = 2
                                val zero = (seed - 2).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeMethodName(seed, zero.toInt(), (zero - 1).toShort(), nameOut)
                                val name = nameOut[0] as String
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = cls.getMethod(name, *types)
                                cache[1875659467] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                    } else {
                        val c = chars[position]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = c.code
                            val cache = ReflectionCache.methods
                            var method = cache[-906496827]
                            if (method == null) {
                                val classIndex = 53 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                                val classOffset = 2387 - (KeyEvent.getMaxKeyCode() shr 16)
                                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val cls = ReflectionCache.loadClass(
                                    classIndex, classOffset,
                                    (38562 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1)).toChar()
                                ) as Class<*>
                                val seed: Byte = 0
                                val zero: Byte = seed
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeMethodName(seed, zero.toInt(), (zero - 1).toShort(), nameOut)
                                val name = nameOut[0] as String
                                val types = arrayOfNulls<Class<*>>(2)
                                types[0] = Int::class.javaPrimitiveType
                                types[1] = types[0]
                                method = cls.getMethod(name, *types)
                                cache[-906496827] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = value
                    }
                    // Each decoded char becomes the previous value for the next position, so every
                    // output char depends on the one decoded before it.
                    previous = decoded[cursor.charIndex]
                    // Advances the cursor to the next char.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methods
                        var method = cache[266633811]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                27 - android.os.Process.getGidForName(""),
                                MotionEvent.axisFromString("") + 2096,
                                View.MeasureSpec.getSize(0).toChar()
                            ) as Class<*>
                            // With nameSeed at 112, this passes 56 as the seed.
                            val seed = (nameSeed ushr 1).toByte()
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(seed, zero.toInt(), (zero - 1).toShort(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[266633811] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (rotation > 0) {
                val step = decoderCounter + 97
                decoderToggle = step % 128
                val rotated = CharArray(count)
                ArrayCopier.copyRanges(
                    chars, 0, rotated, 0, count, count, rotation, rotated, 0, chars, rotation,
                    rotated, rotation, chars, 0
                )
            }
            // Mirrors the chars: position i takes chars[count − 1 − i]. For count 3, positions 0,
            // 1 and 2 read 2, 1 and 0.
            if (reverse) {
                val step = decoderToggle + 37
                decoderCounter = step % 128
                val reversed = CharArray(count)
                cursor.charIndex = 0
                while (true) {
                    var position = cursor.charIndex
                    if (position >= count) {
                        break
                    }
                    reversed[position] = chars[count - position - 1]
                    position++
                    cursor.charIndex = position
                    val loopStep = decoderCounter + 27
                    decoderToggle = loopStep % 128
                }
                chars = reversed
            }
            // Subtracts params[2] from every char code, and a shift of zero or less leaves the
            // chars as they are. The result wraps through toChar: code 100 with shift 3 gives 97,
            // while code 1 with shift 3 gives −2, which becomes 65534.
            if (shift > 0) {
                var position = 0
                while (true) {
                    cursor.charIndex = position
                    position = cursor.charIndex
                    if (position >= count) {
                        break
                    }
                    chars[position] = (chars[position].code - params[2]).toChar()
                    position++
                }
            }
            out[0] = String(chars)
        }

        // Builds a method name from the seed table by running byte differences.
        private fun decodeMethodName(seed: Byte, count: Int, start: Short, out: Array<Any?>) {
            // Every call in this file passes count 0, so length is 1. The loop stores one byte,
            // 121 minus seed, and returns before it reads the table.
            val length = count * 3 + 1
            val table = nameTable
            var value = 121 - seed
            // Every caller passes a start of −1, so position begins at 3 and is incremented before
            // each table read.
            var position = start + 4
            val bytes = ByteArray(length)
            var index = 0
            // With a null table, the first byte becomes position minus length. For a start of −1
            // and count 0 that is 3 − 1 = 2.
            if (table == null) {
                value = -length + position
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // High byte zero: every byte maps to one char.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                val delta = table!![position]
                index = next
                value = -delta + value
            }
        }
    }
}
