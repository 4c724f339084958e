/*
 * Supplies an ErrorProvider: it looks up a ServiceType through ServiceLocator, wraps a found
 * service in ErrorProviderImpl, and otherwise throws SdkException with a decoded prefix followed
 * by the class name. The object's init runs init0 and setupFlags first, which set keyBytes,
 * keyChars, seed and the two mode flags that decodeWithKey reads. decodeWithKey optionally remaps
 * a character table through a reflective per-character method and derives an integer mask from
 * seed through another. It then decodes in reverse order from bytes, chars or int codes, picking
 * the source by the flags. Resolved methods are cached in ReflectionCache.methods under fixed ids,
 * and found builds their names from keyBytes.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * As a Function0, invoke() returns the result of getErrorProvider.
 */
@Suppress("ALL", "DEPRECATION")
internal object ErrorProviderFactory : Lambda<Any>(0), Function0<Any>
{
    /**
     * found and decodeWithKey read keyBytes[0] to derive the counts and offsets they pass to
     * found.
     */
    private var keyBytes: ByteArray? = null
    private var keyOffset = 0
    /**
     * setupFlags sets this flag, and decodeChars, to true, so the byte branch of decodeWithKey
     * runs first.
     */
    private var decodeBytes = false
    /**
     * Passed to the reflective mask method, whose Int result is subtracted from every decoded
     * char.
     */
    private var seed = 0
    /**
     * When this table is non-null, each entry is remapped first; setupFlags makes it an empty
     * array, so the remap loop runs zero times.
     */
    private var keyChars: CharArray? = null
    private var decodeChars = false
    /**
     * stateA and stateB are counters kept modulo 128; the parity of stateB + 45 chooses the
     * starting index in the chars branch.
     */
    private var stateA = 0
    private var stateB = 0
    private var hiddenIndex = 0
    private var hiddenStep = 0

    /**
     * setupFlags has to run here so that the flags, table and seed are set before the first
     * decode.
     */
    init {
        init0()
        stateA = 0
        stateB = 1
        hiddenIndex = 0
        hiddenStep = 1
        setupFlags()
        // hiddenIndex is 0 here, so hiddenStep becomes 57.
        hiddenStep = (hiddenIndex + 57).let {
            i ->
            i % 128
        }
    }

    // Decodes an obfuscated string from bytes, chars or codes through a reflectively decoded table.
    private fun decodeWithKey(codes: IntArray?, offset: Int, text: String?, encoded: String?, out: Array<Any?>) {
        // ISO-8859-1 maps each char in 0..255 to one byte, but the bytes are signed, so chars
        // above 127 become negative values.
        val bytes = encoded?.toByteArray(Charsets.ISO_8859_1)
        val chars = text?.toCharArray()
        // The state is shared as both arguments of the advancing method (id -511316555), which
        // moves state.index on.
        val state = CipherState()
        var table = keyChars
        if (table != null) {
            val length = table.size
            val decoded = CharArray(length)
            for (index in 0 until length) {
                val value = table[index]
                // Each table char goes through a static (int) method that returns a Char, and the
                // remapped table replaces the original.
                val plain: Char = try {
                    val cache = ReflectionCache.methods
                    var method = cache[1989253885]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 27,
                            TextUtils.lastIndexOf("", '0', 0) + 2441,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                        ) as Class<*>
                        val first = (keyBytes!![0] - 1).toByte()
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        found(first.toInt(), second.toInt(), second.toInt(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1989253885] = method
                    }
                    (method as Method).invoke(null, value.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = plain
            }
            table = decoded
        }
        // The mask is computed once per call and applies to every output character.
        val seedValue = seed
        val mask: Int = try {
            val cache = ReflectionCache.methods
            var method = cache[2121126195]
            if (method == null) {
                val length = PointF.length(0.0f, 0.0f)
                val type = ReflectionCache.loadClass(
                    58 - TextUtils.indexOf("", '0', 0),
                    1722 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                ) as Class<*>
                val source = keyBytes
                val first = (source!![0] - 1).toByte()
                val last = source[0]
                val name = arrayOfNulls<Any>(1)
                found(first.toInt(), first.toInt(), last.toInt(), name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[2121126195] = method
            }
            (method as Method).invoke(null, seedValue) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // This loop can only leave through its return (or an exception), so while decodeBytes is
        // true the chars and codes branches are never reached.
        if (decodeBytes) {
            stateB = (stateA + 77) % 128
            // Decoding runs back to front: output i reads source position length - 1 - i, so for
            // length 3, output 0 comes from bytes[2].
            state.length = bytes!!.size
            val result = CharArray(state.length)
            state.index = 0
            while (true) {
                val index = state.index
                var last = state.length
                if (index >= last) {
                    out[0] = String(result)
                    return
                }
                stateB = (stateA + 107) % 128
                // Here the offset is added to the signed byte, so a byte of -1 with offset 127
                // reads table[126] before the mask is subtracted.
                last--
                result[index] = (table!![bytes[last - index] + offset].code - mask).toChar()
                try {
                    val cache = ReflectionCache.methods
                    var method = cache[-511316555]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            View.getDefaultSize(0, 0) + 34,
                            2818 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                        ) as Class<*>
                        val first = (keyBytes!![0] - 1).toByte()
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        found(first.toInt(), second.toInt(), (second + 2).toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-511316555] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // This branch mirrors the byte branch but subtracts the offset from each char code instead
        // of adding it.
        if (decodeChars) {
            val step = stateB + 45
            stateA = step % 128
            state.length = chars!!.size
            val result = CharArray(state.length)
            state.index = if (step % 2 != 0) 1 else 0
            while (true) {
                val index = state.index
                var last = state.length
                if (index >= last) {
                    out[0] = String(result)
                    return
                }
                // The table index is chars[last - index].code - offset, and it must fall inside
                // the table.
                last--
                result[index] = (table!![chars[last - index].code - offset].code - mask).toChar()
                try {
                    val cache = ReflectionCache.methods
                    var method = cache[-511316555]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getTapTimeout() shr 16) + 34,
                            TextUtils.getOffsetAfter("", 0) + 2818,
                            Color.blue(0).toChar()
                        ) as Class<*>
                        val first = (keyBytes!![0] - 1).toByte()
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        found(first.toInt(), second.toInt(), (second + 2).toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-511316555] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // Unlike the other branches, this one advances with a local counter instead of the
        // reflective method, and it needs codes to be non-null.
        var index = 0
        state.length = codes!!.size
        val result = CharArray(state.length)
        while (true) {
            // Writing the counter into state.index and reading it back keeps the state in step
            // with the loop.
            state.index = index
            index = state.index
            var last = state.length
            if (index >= last) {
                break
            }
            stateB = (stateA + 33) % 128
            last--
            result[index] = (table!![codes[last - index] - offset].code - mask).toChar()
            index++
        }
        // The result goes into out[0] for the caller to cast to String.
        out[0] = String(result)
    }

    /**
     * keyOffset is set here, but decodeWithKey takes its offset as an argument instead.
     */
    @JvmStatic
    fun init0() {
        keyBytes = ByteArray(0)
        keyOffset = 18
    }

    /**
     * A registered service returns at once; the decode path runs only when the lookup gives null.
     */
    fun getErrorProvider(): ErrorProvider {
        val service = ServiceLocator.get(ServiceType::class)
        if (service != null) {
            return ErrorProviderImpl(service)
        }
        val builder = StringBuilder().append(ServiceType::class.qualifiedName)
        // The key is passed as the offset, so it shifts every index into the table.
        val key = (ViewConfiguration.getEdgeSlop() shr 16) + 127
        val out = arrayOfNulls<Any>(1)
        // Only encoded is non-null, which matches the byte branch that decodeBytes selects.
        decodeWithKey(null, key, null,
            "",
            out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    // Builds a reflective method name from keyBytes.
    private fun found(count: Int, base: Int, offset: Int, out: Array<Any?>) {
        // Reading starts at 3 - base * 2, and the first byte is offset + 109.
        var sourceIndex = 3 - base * 2
        var value = offset + 109
        // count must be 0 or negative: 0 gives a one-byte name, -1 gives five bytes, and a
        // positive count gives a negative size, which ByteArray rejects.
        val size = 1 - count * 4
        val source = keyBytes
        val result = ByteArray(size)
        val last = size - 1
        var resultIndex = 0
        if (source == null) {
            value = -sourceIndex + value
        }
        while (true) {
            // Each later byte is the previous value minus the next keyBytes entry, and the loop
            // returns once the last slot is written.
            result[resultIndex] = value.toByte()
            if (resultIndex == last) {
                // The hibyte constructor maps each byte to a char in 0..255.
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            sourceIndex++
            resultIndex++
            value = -source!![sourceIndex] + value
        }
    }

    @JvmStatic
    fun setupFlags() {
        decodeChars = true
        decodeBytes = true
        keyChars = CharArray(0)
        seed = 224900879
    }

    /**
     * hiddenStep is 57, so hiddenIndex becomes 82 here and then 16 after the call; neither value
     * changes the result.
     */
    override fun invoke(): Any {
        this.hiddenIndex = (this.hiddenStep + 25).let {
            i ->
            i % 128
        }
        val provider = getErrorProvider()
        this.hiddenIndex = (this.hiddenStep + 87).let {
            i ->
            i % 128
        }
        return provider
    }
}
