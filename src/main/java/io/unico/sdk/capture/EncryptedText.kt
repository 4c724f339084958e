/*
 * Holds three text fragments and renders them between decoded label strings, with every decoding
 * step done through static helper methods found by reflection and kept in a shared cache. Equality
 * and hashing work over the prefix, middle and suffix fields in that order. The companion counters
 * are static, so every instance and call updates the same values, and several branches test their
 * parity. The table that decodeBytes reads is set by initializeTables from the companion
 * initializer, before any decoding can run.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class EncryptedText(
    private val encryptedPrefix: String,
    private val encryptedMiddle: String,
    private val encryptedSuffix: String,
) {
    /**
     * When stepB + 29 is even, the three field hashes are folded as (prefix * 31 + middle) * 31 +
     * suffix; the sum modulo 128 is written back to stepA.
     */
    override fun hashCode(): Int {
        val step = stepB + 29
        stepA = step % 128
        return if (step % 2 == 0) {
            (encryptedPrefix.hashCode() * 31 + encryptedMiddle.hashCode()) * 31 + encryptedSuffix.hashCode()
        } else {
            (encryptedPrefix.hashCode() / 106 - encryptedMiddle.hashCode()) * 94 shl encryptedSuffix.hashCode()
        }
    }

    /**
     * Alternates three decoded strings with the prefix, middle and suffix fields and closes with a
     * parenthesis; interning makes repeated calls share one instance per distinct decoded value.
     */
    override fun toString(): String {
        val text =
            "${decryptString("", 8894 - SystemClock.uptimeMillis().compareTo(0)).intern()}$encryptedPrefix${decryptString(
                "",
                28393 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ).intern()}$encryptedMiddle${decryptString("", 54541 - Drawable.resolveOpacity(0, 0)).intern()}$encryptedSuffix)"
        // The counter moves only after the text is built, so a decoding exception leaves stepB
        // unchanged.
        stepB = (stepA + 85) % 128
        return text
    }

    override fun equals(other: Any?): Boolean {
        // Reference identity returns true before any field is compared.
        if (this === other) {
            stepB = (stepA + 25) % 128
            return true
        }

        if (other !is EncryptedText) return false

        if (encryptedPrefix != other.encryptedPrefix) {
            val step = stepB + 39
            stepA = step % 128
            return step % 2 != 0
        }
        // Middle and suffix are compared only once the prefixes match.
        if (encryptedMiddle != other.encryptedMiddle) return false
        return encryptedSuffix == other.encryptedSuffix
    }

    /**
     * Example: with stepA at 0, next is 67, which is odd, so the middle is returned and stepB ends
     * at 19.
     */
    fun getEncryptedMiddle(): String {
        var step = stepA
        val next = step + 67
        stepB = next % 128
        if (next % 2 != 0) {
            step += 19
            stepB = step % 128
            return encryptedMiddle
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Holds the per-character deltas that decodeBytes subtracts; the initializer replaces the
         * null default.
         */
        private var encodedBytes: ByteArray? = null
        private var key: Int = 0
        /**
         * Advanced on every decryptString call, independent of the instance counters below.
         */
        private var decryptStepA: Int = 0
        private var decryptStepB: Int = 1
        private var stepA: Int = 0
        private var stepB: Int = 1
        /**
         * XORed with a second fixed constant and then with each value the transform helper
         * returns.
         */
        private const val seed = 1547589511690233752L

        /**
         * Runs on first use of the companion, so the table is in place before decodeBytes can be
         * reached.
         */
        init {
            initializeTables()
        }

        @JvmStatic
        fun initializeTables() {
            encodedBytes = byteArrayOf()
            key = 123
        }

        // Builds a method name from the byte table
        private fun decodeBytes(startOffset: Short, initial: Byte, lengthFactor: Short): String {
            val table = encodedBytes
            var value = initial + 67
            var position = 3 - startOffset * 3
            // With lengthFactor 0 the length is 1: the first pass writes value, sees next ==
            // length and returns without reading the table. Every call in this class passes 0.
            val length = 1 - lengthFactor * 4
            val decoded = ByteArray(length)
            var count = 0
            // The initializer sets a non-null table, so this start value is used only when no
            // table is present.
            if (table == null) {
                value = position + -value
            }
            while (true) {
                val next = count + 1
                decoded[count] = value.toByte()
                position++
                if (next == length) {
                    // Each byte becomes one char with a zero high byte
                    return String(CharArray(length) { (decoded[it].toInt() and 0xff).toChar() })
                }
                // For longer results, each further char is the previous value minus the next table
                // byte, read from position onward.
                val delta = table!![position]
                count = next
                value += -delta
            }
        }

        // Decodes a string char by char through reflectively loaded helpers
        private fun decryptString(s: String, offset: Int): String {
            var next = (decryptStepA + 87) % 128
            decryptStepB = next
            next += 87
            decryptStepA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            val chars = s.toCharArray()
            // The reflective helpers receive this state as both arguments and are the only code
            // that moves index forward, so each loop ends only through those calls.
            val state = CipherState()
            state.offset = offset
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            try {
                while (state.index < chars.size) {
                    val index = state.index
                    val c = chars[index]
                    val cache = ReflectionCache.methodCache
                    // A method handle is looked up once per key and stored in the shared cache;
                    // later calls skip the class lookup and getMethod.
                    var transform = cache[-1189392097]
                    if (transform == null) {
                        val owner = ReflectionCache.lookupClass(
                            Process.getGidForName("") + 28,
                            2633 - KeyEvent.getDeadChar(0, 0),
                            TextUtils.getCapsMode("", 0, 0).toChar()
                        ) as Class<*>
                        transform = owner.getMethod(decodeBytes(0, 0, 0), Int::class.java, Any::class.java, Any::class.java)
                        cache[-1189392097] = transform
                    }
                    val value = (transform as Method).invoke(null, c.code, state, state) as Long
                    // The second pass keeps only the low 16 bits of each stored value as the
                    // output char.
                    values[index] = value xor (seed xor 0xb1197bfa120771aaUL.toLong())
                    var advance = cache[-731638236]
                    if (advance == null) {
                        val owner = ReflectionCache.lookupClass(
                            View.combineMeasuredStates(0, 0) + 46,
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0) + 2715,
                            (KeyEvent.normalizeMetaState(0) + 45117).toChar()
                        ) as Class<*>
                        advance = owner.getMethod(decodeBytes(0, 1, 0), Any::class.java, Any::class.java)
                        cache[-731638236] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }
                val result = CharArray(length)
                // The index is reset because the first pass left it at the end of the input.
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    result[index] = values[index].toInt().toChar()
                    val cache = ReflectionCache.methodCache
                    var advance = cache[-731638236]
                    if (advance == null) {
                        val owner = ReflectionCache.lookupClass(
                            46 - (Process.myTid() shr 22),
                            TextUtils.indexOf("", "", 0, 0) + 2716,
                            (45117 - Color.green(0)).toChar()
                        ) as Class<*>
                        advance = owner.getMethod(decodeBytes(0, 1, 0), Any::class.java, Any::class.java)
                        cache[-731638236] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }
                val text = String(result)
                decryptStepB = (decryptStepA + 119) % 128
                return text
            } catch (e: Throwable) {
                // Reflection wraps helper exceptions, so the cause is rethrown when present and
                // callers see the helper's own exception type.
                throw e.cause ?: e
            }
        }

        /**
         * Passes both ints to a static helper resolved once through the cache and returns its int
         * result, unwrapping exceptions as decryptString does.
         */
        @JvmStatic
        fun invokeIntMethod(first: Int, second: Int): Int {
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[-788997336]
                if (method == null) {
                    val owner = ReflectionCache.lookupClass(
                        54 - TextUtils.lastIndexOf("", '0'),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 1038,
                        View.resolveSizeAndState(0, 0, 0).toChar()
                    ) as Class<*>
                    method = owner.getMethod(decodeBytes(0, 0x26, 0), Int::class.java, Int::class.java)
                    cache[-788997336] = method
                }
                return (method as Method).invoke(null, first, second) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
