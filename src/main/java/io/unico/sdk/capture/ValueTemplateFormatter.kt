/*
 * Puts a TemplateValue's value into a caller's map under a key string, then renders the template
 * through TemplateFormatter.format. Key strings come from decryptString. It maps the chars array
 * one char at a time through helper methods loaded by reflection and cached in
 * ReflectionCache.methods under integer ids. It then slices, combines, reverses and shifts the
 * result. The helpers' method names are built by xorCode from keyBytes. All of this state lives in
 * one singleton and is shared by every caller, so initKey and initChars must run before either
 * routine reads keyBytes or chars.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import util.ArrayCopier

object ValueTemplateFormatter : TemplateFormatter() {
    /**
     * Read only by xorCode. initKey sets it to an empty array, so the null branch in xorCode runs
     * only if it was never set.
     */
    private var keyBytes: ByteArray? = null
    /**
     * Used only as a base for xorCode, after OR-ing in 0x20, when looking up the helper for the
     * key-byte-1 branch of decryptString.
     */
    private var keyOffset: Int = 0
    /**
     * Source characters for decryptString. They are mapped into a local copy, and this array
     * itself is not modified.
     */
    private var chars: CharArray? = null
    /**
     * The four counters are seeded by init and stepped by decryptString and formatWithValue. Each
     * update is taken modulo 128, so starting from non-negative seeds they stay in 0..127.
     */
    private var tempIndexA: Int = 0
    private var tempIndexB: Int = 0
    private var stateA: Int = 0
    private var stateB: Int = 0
    /**
     * Assigned once in init from decryptString's output and interned, so equal strings share one
     * instance.
     */
    private val parameterKey: String

    /**
     * Order matters here: keyBytes and chars must be set before decryptString runs, because it and
     * xorCode read both.
     */
    init {
        initKey()
        tempIndexA = 0
        tempIndexB = 1
        stateA = 0
        stateB = 1
        initChars()
        val decoded = arrayOfNulls<Any>(1)
        decryptString(null, intArrayOf(), true, decoded)
        // The cast relies on decryptString filling slot 0, which its final step does whenever it
        // returns normally.
        parameterKey = (decoded[0] as String).intern()
        val step = stateB + 19
        stateA = step % 128
    }

    /**
     * Mutates the caller's map by storing the source's value under the decoded key. Any entry
     * already held under that key is overwritten.
     */
    @JvmStatic
    fun formatWithValue(map: MutableMap<String, Any>, source: TemplateValue): String? {
        val step = stateB + 73
        stateA = step % 128
        val template = source.template()
        val displayHintKey = arrayOfNulls<Any>(1)
        decryptString(null, intArrayOf(), true, displayHintKey)
        map[(displayHintKey[0] as String).intern()] = source.value()
        // Formatting sees every entry of the map, not only the one just added.
        val formatted = TemplateFormatter.format(template, map)
        val next = stateA + 95
        stateB = next % 128
        if (next % 2 != 0) {
            return formatted
        }
        throw NullPointerException()
    }

    /**
     * Result is built in stages. First, chars is mapped through a cached helper. Next, length
     * chars are copied from start. If keyParam is given, each char is then combined with the
     * previous output char. Finally, the chars are reversed if flag is set and lowered by shift.
     */
    private fun decryptString(
        keyParam: String?,
        params: IntArray,
        flag: Boolean,
        result: Array<Any?>,
    ) {
        // params: [start, length, shift, rotation]
        // keyParam: per-character selector between the two character transforms
        // flag: whether to reverse the characters
        // result: output holder; decrypted string is placed in result[0]
        val key = keyParam?.toByteArray(Charsets.ISO_8859_1)
        // Its index field is the loop position. A reflective helper receives the holder twice and
        // advances it, so the loop ends only once that helper moves index to length or beyond.
        val holder = CipherState()

        val start = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]

        var encrypted: CharArray? = chars
        if (encrypted != null) {
            val step = tempIndexA + 73
            tempIndexB = step % 128
            val source = encrypted
            val decoded = CharArray(source.size)
            for (n in source.indices) {
                val value = try {
                    val args = arrayOf<Any?>(source[n].code)
                    val methodCache = ReflectionCache.methods
                    // Each helper is resolved once per cache id and reused. The class and method
                    // name are rebuilt only on a cache miss.
                    var method = methodCache[192865687]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            28 - Color.red(0),
                            2762 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        xorCode(55, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        methodCache[192865687] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the helper's own exception reaches the
                    // caller instead of the reflection wrapper.
                    throw e.cause ?: e
                }
                decoded[n] = value
            }
            encrypted = decoded
        }

        var unsigned = CharArray(length)
        // Precondition: start + length must not exceed the source size, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(encrypted, start, unsigned, 0, length)

        if (key != null) {
            val step = tempIndexA + 61
            tempIndexB = step % 128
            val masked: CharArray
            var previous: Char
            // Counter parity picks the seed. An even step gives 1 and an odd step gives 0, and
            // holder.index starts at that same value.
            if (step % 2 == 0) {
                masked = CharArray(length)
                previous = '\u0001'
            } else {
                masked = CharArray(length)
                previous = '\u0000'
            }
            holder.index = previous.code
            // The shared index is advanced by the reflective call at the end of each pass.
            while (true) {
                val i = holder.index
                if (i >= length) {
                    unsigned = masked
                    break
                }
                val counter = tempIndexB + 3
                tempIndexA = counter % 128
                val current = unsigned[i]
                // A key byte of exactly 1 selects the second helper, and any other byte selects
                // the first. Both take the current char and the previous output char.
                if (key[i].toInt() != 1) {
                    val value = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        val methodCache = ReflectionCache.methods
                        var method = methodCache[1875659467]
                        if (method == null) {
                            val first = KeyEvent.keyCodeFromString("") + 29
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val complex = TypedValue.complexToFloat(0)
                            val cls = ReflectionCache.loadClass(
                                first,
                                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 3112,
                                (26766 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            xorCode(54, 0, 0, name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache[1875659467] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    masked[i] = value
                } else {
                    val value = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        val methodCache = ReflectionCache.methods
                        var method = methodCache[-906496827]
                        if (method == null) {
                            val first = 53 - (ViewConfiguration.getTapTimeout() shr 16)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val cls = ReflectionCache.loadClass(
                                first,
                                2388 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (38561 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            xorCode((keyOffset or 0x20).toByte().toInt(), 0, 0, name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache[-906496827] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    masked[i] = value
                }
                // Feeding each output char into the next step chains the positions, so a change at
                // one index affects all later ones.
                previous = masked[holder.index]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = holder
                    args[0] = holder
                    val methodCache = ReflectionCache.methods
                    var method = methodCache[266633811]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionType(0L) + 28,
                            2094 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        xorCode(0, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[266633811] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        if (rotation > 0) {
            val rolled = CharArray(length)
            ArrayCopier.rotate(unsigned, 0, rolled, 0, length, length, rotation, rolled, 0, unsigned, rotation, rolled, rotation, unsigned, 0)
        }

        // With flag set, "abc" of length 3 becomes "cba". Otherwise the working array is used as
        // is and may be modified in place below.
        val reversed = if (flag) {
            CharArray(length).also { rev ->
                for (i in 0 until length) {
                    rev[i] = unsigned[length - i - 1]
                }
            }
        } else {
            unsigned
        }

        val shifted = if (shift > 0) {
            for (i in 0 until length) {
                val counter = tempIndexB + 7
                tempIndexA = counter % 128
                // Subtraction is done on Int and truncated to Char, so results wrap modulo 65536.
                // For example, 'd' with shift 3 gives 'a'.
                reversed[i] = (reversed[i].code - params[2]).toChar()
            }
            reversed
        } else {
            reversed
        }

        result[0] = String(shifted)
    }

    // Builds a short string from keyBytes and stores it in result[0].
    private fun xorCode(base: Int, lengthFactor: Int, offset: Short, result: Array<Any?>) {
        val bytes = keyBytes
        // Every call passes lengthFactor 0, giving size 1. The loop therefore writes value, which
        // is base + 65 as a byte, into decoded[0] and returns before reading any key byte.
        val size = 1 - lengthFactor * 3
        var value = base + 65
        var keyIdx = 4 - offset * 2
        val decoded = ByteArray(size)
        val last = size - 1
        var i = 0
        // When keyBytes is null, the first byte becomes keyIdx - value instead. With offset 0,
        // keyIdx starts at 4.
        if (bytes == null) {
            value = -value + keyIdx
            keyIdx++
        }
        while (true) {
            decoded[i] = value.toByte()
            if (i == last) {
                // ISO-8859-1 turns each byte into exactly one char, so the string's length equals
                // size.
                result[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            // Reached only when size exceeds 1. Each later byte subtracts the next key byte from
            // the running value.
            value = -bytes!![keyIdx] + value
            keyIdx++
            i++
        }
    }

    /**
     * Called from init, and calling it again resets keyBytes to an empty array and keyOffset to
     * 24.
     */
    @JvmStatic
    fun initKey() {
        keyBytes = ByteArray(0)
        keyOffset = 24
    }

    @JvmStatic
    fun initChars() {
        chars = charArrayOf()
    }
}
