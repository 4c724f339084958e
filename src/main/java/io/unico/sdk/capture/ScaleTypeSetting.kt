/*
 * Reads one integer setting and returns it as a Double, or null when the store has no value for
 * it. The lookup key is not written in the code; readValue has decryptString build it and passes
 * the result to IntValueStore.getInt. decryptString turns a character table, a seed and an input
 * sequence into a string, and loads its helper methods by reflection. Those helpers live in a
 * shared method cache, and their names come from buildKeyString over the companion's keyBytes. The
 * counter fields are shared between calls, and each call of readValue changes them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Implements DoubleValueSource and wraps an IntValueStore, so that a stored int is returned as a
 * Double.
 */
class ScaleTypeSetting(private val settings: IntValueStore) : DoubleValueSource {

    override fun readValue(): Double? {
        // counterB starts at 1, so the first call gives step 58, which is even, and shift becomes
        // 127 - 0 = 127, because Color.green(0) is 0.
        val step = counterB + 57
        counterA = step % 128
        var result: Double? = null

        // The odd branch divides by zero, as the original does.
        val shift = if (step % 2 != 0) 15 % Color.green(0) else 127 - Color.green(0)

        // decryptString writes its result into the first slot of this array instead of returning
        // it.
        val s2 = arrayOfNulls<Any>(1)
        decryptString(null, shift, null, "", s2)

        // intern() turns the decoded key into the canonical String instance before the lookup.
        val stored = settings.getInt((s2[0] as String).intern())
        if (stored == null) {
            // Advances the shared counters only on the path where nothing is stored.
            val next = counterA + 81
            counterB = next % 128
            val parity = next % 2
            return result
        }

        // On the found path the int is widened exactly, so 42 becomes 42.0.
        result = stored.toDouble()
        return result
    }

    companion object {
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0

        init {
            initKeyBytes()
        }

        private var callCounter = 0
        private var callIndex = 1
        private var counterA = 0
        private var counterB = 1
        private var useKeyText = true
        private var useCipherBytes = true
        private var charTable: CharArray? = charArrayOf()
        private var seed: Int = 224901103

        /**
         * Decodes an obfuscated string into out[0], using helpers resolved by reflection
         * and cached in [ReflectionCache.methodCache].
         */
        private fun decryptString(
            codes: IntArray?,
            shift: Int,
            keyText: String?,
            cipherText: String?,
            out: Array<Any?>
        ) {
            // The cipher text is read as ISO-8859-1, which maps each char to one byte, so each
            // byte is later used as an index into the table.
            var cipherBytes: ByteArray? = null
            if (cipherText != null) {
                val step = callCounter + 79
                callIndex = step % 128
                if (step % 2 == 0) {
                    cipherText.toByteArray(Charsets.ISO_8859_1)
                    throw NullPointerException()
                }
                cipherBytes = cipherText.toByteArray(Charsets.ISO_8859_1)
            }

            var keyChars: CharArray? = null
            if (keyText != null) {
                val step = callCounter + 87
                callIndex = step % 128
                if (step % 2 == 0) {
                    keyText.toCharArray()
                    throw NullPointerException()
                }
                keyChars = keyText.toCharArray()
            }

            // DecodeState holds the loop position and length, so the reflected helper can move
            // them.
            val ref = DecodeState()

            // Each char in the table is passed through a reflected static int-to-char method
            // before any decoding uses it.
            var table = charTable
            if (table != null) {
                val step = callCounter + 15
                callIndex = step % 128
                val mapped = CharArray(table.size)
                var index = if (step % 2 == 0) 1 else 0
                while (index < table.size) {
                    val ch = table[index]
                    val mappedChar = try {
                        // The Method is looked up once under this integer key and then reused from
                        // the cache.
                        var method = ReflectionCache.methodCache.get(1989253885)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                27 - (android.os.Process.myTid() shr 22),
                                TextUtils.indexOf("", '0') + 2441,
                                TextUtils.getCapsMode("", 0, 0).toChar()
                            ) as Class<*>
                            val b = keyBytes!![0]
                            val nameHolder = arrayOfNulls<Any>(1)
                            buildKeyString(b.toShort(), b.toShort(), (b + 2).toByte(), nameHolder)
                            method = type.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1989253885, method)
                        }
                        (method as Method).invoke(null, ch.code) as Char
                    } catch (e: Throwable) {
                        // Rethrows the exception raised inside the invoked method rather than the
                        // reflection wrapper.
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                    index++
                }
                table = mapped
            }

            // The seed goes through a reflected int-to-int method, and the result is subtracted
            // from every decoded char.
            val seedValue = try {
                var method = ReflectionCache.methodCache.get(2121126195)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 59,
                        1722 - Color.green(0),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                    ) as Class<*>
                    val b = keyBytes!![0]
                    val nameHolder = arrayOfNulls<Any>(1)
                    buildKeyString(b.toShort(), b.toShort(), (b + 1).toByte(), nameHolder)
                    method = type.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(2121126195, method)
                }
                (method as Method).invoke(null, seed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The paths are tried in a fixed order: cipher bytes first, then key text, then the
            // int codes. The first enabled path writes out[0] and returns. Both flags start as
            // true, so the byte path is the one taken.
            if (useCipherBytes) {
                ref.length = cipherBytes!!.size
                val decoded = CharArray(ref.length)
                ref.position = 0
                while (true) {
                    val currentIndex = ref.position
                    var lastIndex = ref.length
                    if (currentIndex >= lastIndex) {
                        out[0] = String(decoded)
                        return
                    }
                    lastIndex--
                    decoded[currentIndex] = (table!![cipherBytes[lastIndex - currentIndex] + shift].code - seedValue).toChar()
                    try {
                        // Nothing else in the loop changes ref.position, so the loop ends only
                        // when this reflected call moves position up to length.
                        var method = ReflectionCache.methodCache.get(-511316555)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                34 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                                2818 - TextUtils.indexOf("", "", 0, 0),
                                ExpandableListView.getPackedPositionType(0L).toChar()
                            ) as Class<*>
                            val b = keyBytes!![0]
                            val nameHolder = arrayOfNulls<Any>(1)
                            buildKeyString(b.toShort(), b.toShort(), b, nameHolder)
                            method = type.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, ref, ref)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Works the same as the byte path, except that shift is subtracted from each char code
            // instead of added.
            if (useKeyText) {
                ref.length = keyChars!!.size
                val decoded = CharArray(ref.length)
                ref.position = 0
                while (true) {
                    val currentIndex = ref.position
                    var lastIndex = ref.length
                    if (currentIndex >= lastIndex) {
                        out[0] = String(decoded)
                        return
                    }
                    lastIndex--
                    decoded[currentIndex] = (table!![keyChars[lastIndex - currentIndex].code - shift].code - seedValue).toChar()
                    try {
                        var method = ReflectionCache.methodCache.get(-511316555)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                ImageFormat.getBitsPerPixel(0) + 35,
                                TextUtils.indexOf("", '0', 0) + 2819,
                                (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                            ) as Class<*>
                            val b = keyBytes!![0]
                            val nameHolder = arrayOfNulls<Any>(1)
                            buildKeyString(b.toShort(), b.toShort(), b, nameHolder)
                            method = type.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, ref, ref)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // This path advances currentIndex itself instead of calling the reflected helper, and
            // it still reads the codes in reverse order.
            var currentIndex = 0
            ref.length = codes!!.size
            val decoded = CharArray(ref.length)
            while (true) {
                ref.position = currentIndex
                currentIndex = ref.position
                var lastIndex = ref.length
                if (currentIndex >= lastIndex) {
                    break
                }
                val step = callCounter + 75
                callIndex = step % 128
                val parity = step % 2
                lastIndex--
                decoded[currentIndex] = (table!![codes[lastIndex - currentIndex] - shift].code - seedValue).toChar()
                currentIndex++
            }
            out[0] = String(decoded)
        }

        /** Builds a method name from [keyBytes] into outputHolder[0]. */
        private fun buildKeyString(
            offsetMultiplier: Short,
            lengthMultiplier: Short,
            codeBase: Byte,
            outputHolder: Array<Any?>
        ) {
            // Each step moves position forward and then reads keyBytes at that index. When
            // offsetMultiplier is 1, position starts at -1, so the reads are at indices 0, 1, and
            // so on.
            var position = 3 - offsetMultiplier * 4
            val source = keyBytes
            // The name is always odd in length. A lengthMultiplier of 1 gives 3 chars, and each
            // char after the first adds the next key byte to the running value.
            val length = lengthMultiplier * 2 + 1
            // This is the value of the first char before any key byte is added. Byte arithmetic
            // wraps, so sums above 127 become negative bytes.
            var value = 111 - codeBase
            val chars = ByteArray(length)
            val lastIndex = length - 1
            var charIndex = 0

            if (source == null) {
                value = position + lastIndex
            }

            while (true) {
                position++
                chars[charIndex] = value.toByte()
                if (charIndex == lastIndex) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name is exactly length
                    // chars long.
                    outputHolder[0] = String(chars, Charsets.ISO_8859_1)
                    return
                }
                charIndex++
                value += source!![position]
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 152
        }
    }
}
