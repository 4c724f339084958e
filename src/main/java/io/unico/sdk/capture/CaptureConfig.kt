/*
 * Holds a capture configuration of current config, signature data and optional liveness data, with
 * JSON names bound through Gson's SerializedName. The getters return the fields unchanged.
 * toString joins each field's own text with separator strings that the companion decodes on every
 * call. Decoding reads encryptedChars one character at a time, turns each into a Long through
 * static methods found by reflection, mixes it with its position and fixed keys, and narrows the
 * results back to chars. Reflected methods are cached in ReflectionCache.methodCache under fixed
 * integer keys, so each is looked up once.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign
import com.google.gson.annotations.SerializedName as JsonKey

public data class CaptureConfig(
    @field:JsonKey(value = "currentCfg")
    private val currentCfg: CurrentConfig,
    @field:JsonKey(value = "signData")
    private val signData: SignData,
    @field:JsonKey(value = "livenessData")
    private val livenessData: LivenessData?
) {
    public fun signature(): SignData {
        return signData
    }

    public fun currentConfig(): CurrentConfig {
        return currentCfg
    }

    /**
     * The result is prefix, currentCfg, first separator, signData, second separator, livenessData,
     * then ")"; a null livenessData appears as "null" through string concatenation.
     */
    override fun toString(): String {
        val elapsed = SystemClock.elapsedRealtime()
        // TextUtils.indexOf("", '0') finds nothing and returns -1, so the length is 39 - (-1) =
        // 40, read from offset 0 because getPackedPositionGroup(0L) is 0.
        val prefix = decryptString(
            (1 - elapsed.sign).toChar(),
            ExpandableListView.getPackedPositionGroup(0L),
            39 - TextUtils.indexOf("", '0')
        ).intern()
        val configText = currentCfg.toString()
        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
        // A packed child position has its top bit set, so it is negative, sign gives -1 and the
        // offset is 40, directly after the prefix; getAbsoluteGravity(0, 0) is 0, giving length
        // 11.
        val firstInfix = decryptString(
            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
            packedChild.sign + 41,
            11 - Gravity.getAbsoluteGravity(0, 0)
        ).intern()
        val signText = signData.toString()
        // Offset 51 is 40 + 11, so the three pieces are consecutive slices of encryptedChars;
        // normalizeMetaState(0) is 0, giving length 15.
        val secondInfix = decryptString(
            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
            TextUtils.indexOf("", "", 0) + 51,
            15 - KeyEvent.normalizeMetaState(0)
        ).intern()
        return prefix + configText + firstInfix + signText + secondInfix + livenessData + ")"
    }

    public fun liveness(): LivenessData? {
        return livenessData
    }

    private companion object {
        private val nameKey = byteArrayOf()
        private val encryptedChars = charArrayOf()
        /**
         * Passed unchanged to the mixing method for every character, alongside the caller's key
         * char.
         */
        private const val CIPHER_KEY = 803786011604255995L

        // Decodes a string from encryptedChars through helper methods resolved by reflection.
        private fun decryptString(key: Char, offset: Int, length: Int): String {
            try {
                // Neither loop increments counter.index itself; both advance only through the
                // reflected method that receives this object.
                val counter = CipherState()
                val decoded = LongArray(length)
                counter.index = 0
                while (counter.index < length) {
                    val index = counter.index
                    // offset + length must not exceed encryptedChars' size, or
                    // ArrayIndexOutOfBoundsException leaves through the catch.
                    val encrypted = encryptedChars[offset + index]
                    val cache = ReflectionCache.methodCache
                    // The lookup runs only when this cache key is empty and stores its result
                    // there, so later characters and calls reuse one Method.
                    var charToLong = cache[1526814333]
                    if (charToLong == null) {
                        val target = ReflectionCache.loadClass(
                            51 - (ViewConfiguration.getEdgeSlop() shr 16),
                            TextUtils.indexOf("", "", 0) + 867,
                            ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 30725).toChar()
                        ) as Class<*>
                        val seed = nameKey[1]
                        charToLong = target.getMethod(
                            decryptName(seed, seed.toShort(), (seed + 1).toByte()),
                            Int::class.javaPrimitiveType
                        )
                        cache[1526814333] = charToLong
                    }
                    val value = (charToLong as Method).invoke(null, encrypted.code) as Long
                    val position = counter.index.toLong()
                    var mix = cache[790308448]
                    if (mix == null) {
                        val target = ReflectionCache.loadClass(
                            47 - ((Process.getThreadPriority(0) + 20) shr 6),
                            Color.alpha(0) + 645,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        ) as Class<*>
                        val seed = nameKey[1]
                        val longType = Long::class.javaPrimitiveType
                        mix = target.getMethod(
                            decryptName(seed, seed.toShort(), seed),
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType
                        )
                        cache[790308448] = mix
                    }
                    // The stored value depends on the character, its position, CIPHER_KEY and the
                    // key char, so one encrypted char decodes differently at different positions.
                    decoded[index] = (mix as Method).invoke(null, value, position, CIPHER_KEY, key.code) as Long
                    var advance = cache[-1779552714]
                    if (advance == null) {
                        val elapsed = SystemClock.elapsedRealtime()
                        advance = (ReflectionCache.loadClass(
                            55 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            53 - elapsed.sign,
                            (TextUtils.getTrimmedLength("") + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, counter, counter)
                }
                // The second pass keeps only the low 16 bits of each Long as a UTF-16 code unit;
                // the index is reset because the first pass left it at length.
                val chars = CharArray(length)
                counter.index = 0
                while (counter.index < length) {
                    val index = counter.index
                    chars[index] = decoded[index].toInt().toChar()
                    val cache = ReflectionCache.methodCache
                    var advance = cache[-1779552714]
                    if (advance == null) {
                        val uptime = SystemClock.uptimeMillis()
                        advance = (ReflectionCache.loadClass(
                            uptime.sign + 54,
                            52 - (ViewConfiguration.getEdgeSlop() shr 16),
                            ((ViewConfiguration.getPressedStateDuration() shr 16) + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, counter, counter)
                }
                return String(chars)
            } catch (e: Throwable) {
                // invoke wraps a target's exception in InvocationTargetException, so rethrowing
                // the cause surfaces the original; a throwable without a cause is rethrown as is.
                throw e.cause ?: e
            }
        }

        // Builds a reflective member name from nameKey.
        private fun decryptName(lengthSeed: Byte, indexSeed: Short, valueSeed: Byte): String {
            // The first byte is valueSeed * 4 + 97 and each later byte is the previous one minus
            // successive nameKey entries starting at index 4 - indexSeed * 4.
            var value = valueSeed * 4 + 97
            var index = 4 - indexSeed * 4
            val key = nameKey
            // lengthSeed 0 gives one byte and reads no nameKey entry, -1 gives 4 bytes reading
            // three entries, and any positive seed makes ByteArray throw
            // NegativeArraySizeException.
            val length = 1 - lengthSeed * 3
            val out = ByteArray(length)
            var pos = -1
            val last = length - 1
            while (true) {
                pos++
                out[pos] = value.toByte()
                if (pos == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has length
                    // characters.
                    return String(out, Charsets.ISO_8859_1)
                }
                val b = key[index]
                index++
                value -= b
            }
        }
    }
}
