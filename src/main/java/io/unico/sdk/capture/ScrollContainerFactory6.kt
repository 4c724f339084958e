/*
 * Supplies a CaptureSourceWrapper as a no-argument function, wrapping the CaptureSource registered
 * in ServiceLocator. When none is registered, create runs decrypt to get a message part and throws
 * SdkException carrying it with CaptureSource's qualified name. decrypt expands its input through
 * CipherState.prepare, using streamKey xored with STREAM_MASK. It then rewrites each character
 * after the fourth through a step helper found by reflection, and moves on through a second
 * helper; both are kept in ReflectionCache.methodCache. The init block sets keyBytes and streamKey
 * before any call can reach decrypt.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import app.log.StringUtils
import java.lang.reflect.Method

internal object ScrollContainerFactory6 : () -> CaptureSourceWrapper {

    /**
     * prepare receives streamKey xored with this value, while the step helper receives streamKey
     * unchanged.
     */
    private const val STREAM_MASK = -0x3920e5b229c28bf9L

    private var keyBytes: ByteArray? = null
    private var keyOffset = 0
    private var streamKey = 0L
    private var decodeCounterA = 0
    private var decodeCounterB = 1
    private var invokeCounterA = 0
    private var invokeCounterB = 1

    /**
     * invokeCounterB starts at 1, so counter is 110, which is even; that leaves invokeCounterA at
     * 110 for invoke.
     */
    init {
        initKeys()
        decodeCounterA = 0
        decodeCounterB = 1
        invokeCounterA = 0
        invokeCounterB = 1
        initStreamKey()
        val counter = invokeCounterB + 109
        invokeCounterA = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Decodes an obfuscated string; each character step runs through reflectively resolved helpers.
    private fun decrypt(cipherText: String?, seed: Int, out: Array<Any?>) {
        // From the starting counter of 1, entry is 124 and the later counter is 6, both even.
        var counter = decodeCounterB
        val entry = counter + 123
        decodeCounterA = entry % 128
        if (entry % 2 != 0) {
            val trap = 94 / 0
        }
        val source: CharArray?
        if (cipherText == null) {
            source = null
        } else {
            counter += 5
            decodeCounterA = counter % 128
            if (counter % 2 == 0) {
                source = cipherText.toCharArray()
            } else {
                source = cipherText.toCharArray()
                val trap = 11 / 0
            }
        }
        val state = CipherState()
        // prepare receives the key, the source chars and seed. The first four chars of its result
        // are xored into each later char through position % 4, and they are dropped from the
        // output.
        val chars = CipherState.prepare(streamKey xor STREAM_MASK, source, seed)
        state.position = 4
        try {
            while (true) {
                val position = state.position
                if (position >= chars.size) {
                    break
                }
                // offset is the char's index within the returned text and is passed to the step
                // helper with the mixed value.
                val offset = position - 4
                state.offset = offset
                val mixed = (chars[position].code xor chars[position % 4].code).toLong()
                val offsetValue = offset.toLong()
                val key = streamKey
                val cache = ReflectionCache.methodCache
                var step = cache[-1754741379]
                if (step == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val owner = ReflectionCache.loadClass(
                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 43,
                        (Process.myTid() shr 22) + 720,
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar()) as Class<*>
                    val b: Byte = 0
                    val b1: Byte = b
                    val name = arrayOfNulls<Any>(1)
                    decode(b.toShort(), b1.toInt(), b1.toInt(), name)
                    step = owner.getMethod(name[0] as String, Long::class.java, Long::class.java, Long::class.java)
                    cache[-1754741379] = step
                }
                // The step helper's char replaces the original in place, so the returned text is
                // built from these replacements.
                val charValue = (step as Method).invoke(null, mixed, offsetValue, key) as Char
                chars[position] = charValue
                // Nothing here increments state.position, so the loop ends only when the advance
                // helper moves it past the end of chars.
                var advance = cache[1104599672]
                if (advance == null) {
                    val owner = ReflectionCache.loadClass((ViewConfiguration.getLongPressTimeout() shr 16) + 28,
                        Gravity.getAbsoluteGravity(0, 0) + 2277, TextUtils.getTrimmedLength("").toChar()) as Class<*>
                    val b: Byte = 1
                    val b1 = (b - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decode(b.toShort(), b1.toInt(), b1.toInt(), name)
                    advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[1104599672] = advance
                }
                (advance as Method).invoke(null, state, state)
            }
        } catch (failure: Throwable) {
            // Unwrapping the cause shows callers the helper's own exception instead of
            // InvocationTargetException.
            val cause = failure.cause
            if (cause != null) {
                throw cause
            }
            throw failure
        }
        // The four leading chars are skipped, so the output is four chars shorter than prepare's
        // result.
        out[0] = String(chars, 4, chars.size - 4)
    }

    fun create(): CaptureSourceWrapper {
        // A registered source returns at once, without decrypting anything.
        val source = ServiceLocator.getOrNull(CaptureSource::class)
        if (source != null) {
            return CaptureSourceWrapper(source)
        }
        val builder = StringBuilder().append(CaptureSource::class.qualifiedName)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // seed is 1 minus the sign of elapsed time since boot, so it is 0 whenever that reading is
        // positive.
        val seed = 1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val out = arrayOfNulls<Any>(1)
        decrypt("",
            seed, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    // Builds a method name from the key bytes.
    private fun decode(first: Short, second: Int, third: Int, out: Array<Any?>) {
        // Both callers pass 0 for second and third, so index starts at 3, the length is 1, and the
        // single byte comes from first alone. Larger third values would subtract keyBytes entries
        // from index 4 onward from the running value.
        var index = 3 - second * 3
        val bytes = keyBytes
        var value = first * 4 + 102
        val length = third * 3 + 1
        val result = ByteArray(length)
        val last = length - 1
        // When keyBytes is null, the start value becomes last minus index, and only a one-byte
        // result avoids the !! read.
        if (bytes == null) {
            value = -index + last
        }
        var position = 0
        while (true) {
            result[position] = value.toByte()
            if (position == last) {
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            index++
            val next = bytes!![index]
            position++
            value = -next + value
        }
    }

    @JvmStatic
    fun initStreamKey() {
        streamKey = -2296080725962622349L
    }

    @JvmStatic
    fun initKeys() {
        keyBytes = byteArrayOf()
        keyOffset = 248
    }

    /**
     * exit is invokeCounterA plus 26, taken modulo 128. Since 26 and 128 are both even and init
     * leaves an even 110, every call takes the return branch; for example, 110 gives entry 113 and
     * exit 136, leaving 8.
     */
    override fun invoke(): CaptureSourceWrapper {
        val entry = invokeCounterA + 3
        invokeCounterB = entry % 128
        val wrapper = create()
        val exit = invokeCounterB + 23
        invokeCounterA = exit % 128
        if (exit % 2 == 0) {
            return wrapper
        }
        throw NullPointerException()
    }
}
