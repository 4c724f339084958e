/*
 * Holds two strings as a value pair that compares and hashes by both strings, and builds its text
 * form by decoding stored fragments and joining them around the two values. Every accessor,
 * toString, equals and hashCode also steps the shared companion counters obbDirCounter and
 * childIndex, which are kept in the range 0 to 127 by taking each sum modulo 128. The decoding
 * routine runs a per-character loop whose index and mixing steps come from helper methods looked
 * up by reflection and cached in ReflectionCache.methodCache, with a CipherState object carrying
 * the position and the mixed value between calls.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import strings.TextJoiner

class StringPair(private val firstValue: String,
                 private val secondValue: String) {

    /**
     * Returns the stored first string on every path that returns, and as a side effect sets
     * childIndex from obbDirCounter; with obbDirCounter at 0, i is 87 and childIndex becomes 87.
     */
    val first: String
        get() {
            val i = obbDirCounter + 87
            childIndex = i % 128
            val value: String
            if (i % 2 != 0) {
                value = firstValue
            } else {
                value = firstValue
                val trap = 16 / 0
            }
            return value
        }

    /**
     * Returns the stored second string and advances both counters: with childIndex at 1, i is 46,
     * obbDirCounter becomes 46, and childIndex becomes 71 from (46 + 25) % 128.
     */
    val second: String
        get() {
            val i = childIndex + 45
            var next = i % 128
            obbDirCounter = next
            val value: String
            if (i % 2 == 0) {
                value = secondValue
            } else {
                value = secondValue
                val trap = 20 / 0
            }
            next += 25
            childIndex = next % 128
            return value
        }

    /**
     * Assembles the text as first decoded fragment, firstValue, second decoded fragment, then
     * hands that builder to TextJoiner.build together with secondValue and the closing parenthesis
     * character.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
        val c = (Process.myTid() shr 22).toChar()
        val parts = arrayOfNulls<Any>(1)
        decrypt(resolveSizeAndState, "", "", "", c, parts)
        // The decoded result comes back through the one-slot array, and intern returns the pooled
        // instance of that string before it is appended.
        val builderLocal = builder.append((parts[0] as String).intern()).append(firstValue)

        val i = -662603139 - ExpandableListView.getPackedPositionChild(0L)
        val c1 = (TextUtils.indexOf("", '0', 0) + 64167).toChar()
        val parts2 = arrayOfNulls<Any>(1)
        decrypt(i, "", "", "", c1, parts2)
        // The string returned by TextJoiner.build is the value this method returns; the counter
        // update below does not change it.
        val s = TextJoiner.build(builderLocal.append((parts2[0] as String).intern()), secondValue, ')')

        val i1 = obbDirCounter + 21
        childIndex = i1 % 128
        return s
    }


    /**
     * Checks identity first, then type, then firstValue, then secondValue, so a different first
     * string returns false without comparing the second.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val i = obbDirCounter + 91
            childIndex = i % 128
            return true
        }
        if (other !is StringPair) {
            return false
        }
        if (firstValue != other.firstValue) {
            return false
        }
        if (secondValue == other.secondValue) {
            return true
        }
        val i = childIndex + 1
        obbDirCounter = i % 128
        if (i % 2 == 0) {
            return false
        }
        throw NullPointerException()
    }

    /**
     * Combines the two strings in the usual 31-multiplier way: if the first hash is 1 and the
     * second is 2, the result is 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        val i = obbDirCounter + 5
        childIndex = i % 128
        val i2 = firstValue.hashCode() * 31
        val i3 = secondValue.hashCode() + i2
        val i4 = obbDirCounter + 29
        childIndex = i4 % 128
        if (i4 % 2 == 0) {
            val trap = 57 / 0
            return i3
        }
        return i3
    }


    /**
     * Companion properties are initialized in the order they appear, so the init block runs after
     * cipherBytes and initSeed get their defaults and its assignments are not overwritten by them.
     */
    companion object {
        private var cipherBytes: ByteArray? = null
        private var initSeed = 0

        init {
            initStatics()
        }

        /**
         * stateA and stateB are advanced only inside decrypt, while obbDirCounter and childIndex
         * are advanced by the instance members.
         */
        private var stateA = 0
        private var stateB = 1
        private var obbDirCounter = 0
        private var childIndex = 1
        private var keyChar = '\uf159'
        private var keyInt = -141954727
        private var keyLong = -6031744985142675184L

        /**
         * Sets cipherBytes to an empty array and initSeed to 111; it is called from the companion
         * init block before any decoding.
         */
        @JvmStatic
        fun initStatics() {
            cipherBytes = byteArrayOf()
            initSeed = 111
        }

        // Rebuilds a method name from cipherBytes into decoded[0].
        private fun decodeName(start: Int, seed: Short, size: Byte, decoded: Array<Any?>) {
            // Starting at 3 - start * 4, index is incremented before every read, so the first byte
            // taken from cipherBytes is at position 4 - start * 4.
            var index = 3 - start * 4
            // The output length is 1 - size * 2, so a size of 0 yields a single byte, written from
            // seed + 112 without reading cipherBytes at all.
            val length = 1 - size * 2
            var value = seed + 112
            val source = cipherBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                value = index + last
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    // Each byte is masked with 0xFF before conversion, so negative bytes map to
                    // characters 128 to 255 instead of sign-extended values.
                    val chars2 = CharArray(bytes.size) { bytes[it].toInt().and(0xFF).toChar() }
                    decoded[0] = String(chars2)
                    return
                }
                position++
                value += source!![index]
            }
        }

        // Decodes a protected string into result[0]; the helper methods are resolved by reflection and cached.
        private fun decrypt(offset: Int, keyText: String?, input: String?, seedText: String?, mask: Char, result: Array<Any?>) {
            val start = stateA + 15
            stateB = start % 128
            if (start % 2 == 0) {
                val trap = 72 / 0
            }
            val seedChars = seedText?.toCharArray()

            val inputChars: CharArray?
            if (input != null) {
                val next = stateA + 81
                stateB = next % 128
                inputChars = input.toCharArray()
            } else {
                inputChars = null
            }

            val keyChars: CharArray?
            if (keyText == null) {
                keyChars = null
            } else {
                val next = stateB + 109
                stateA = next % 128
                if (next % 2 != 0) {
                    keyText.toCharArray()
                    throw NullPointerException()
                }
                keyChars = keyText.toCharArray()
            }

            // state.index is the loop position read by the reflective helpers, and state.value
            // supplies the new seed character after each update call.
            val state = CipherState()
            val seedLength = seedChars!!.size
            val seed = CharArray(seedLength)
            val keyLength = keyChars!!.size
            val key = CharArray(keyLength)
            // The seed and key are copied so that the per-character writes below change only these
            // local arrays, not arrays built from the caller's strings.
            System.arraycopy(seedChars, 0, seed, 0, seedLength)
            System.arraycopy(keyChars, 0, key, 0, keyLength)
            // Only the first seed character is masked with mask, and only the third key character
            // is shifted by the low 16 bits of offset.
            seed[0] = (seed[0].code xor mask.code).toChar()
            key[2] = (key[2].code + offset.toChar().code).toChar()
            val outputLength = inputChars!!.size
            val output = CharArray(outputLength)
            state.index = 0
            while (state.index < outputLength) {
                val step = stateB + 47
                stateA = step % 128

                val methodCache: MutableMap<Any?, Any?>
                val firstIndex: Int
                val secondIndex: Int
                try {
                    // Each helper is resolved once and then reused from the cache under its fixed
                    // integer key, so later characters skip class loading and name lookup.
                    methodCache = ReflectionCache.methodCache
                    var firstMethod = methodCache[1701627852]
                    if (firstMethod == null) {
                        val cls = ReflectionCache.loadClass(27 - Drawable.resolveOpacity(0, 0),
                            Color.rgb(0, 0, 0) + 16779228,
                            ((Process.myPid() shr 22) + 33769).toChar()) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, names)
                        firstMethod = cls.getMethod(names[0] as String, Any::class.java)
                        methodCache[1701627852] = firstMethod
                    }
                    // The first helper receives the shared state and returns the key position used
                    // for both key reads in this iteration.
                    firstIndex = (firstMethod as Method).invoke(null, state) as Int

                    var secondMethod = methodCache[1686150497]
                    if (secondMethod == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = ReflectionCache.loadClass(56
                                - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1092,
                            KeyEvent.getDeadChar(0, 0).toChar()) as Class<*>
                        val size = cipherBytes!!.size.toByte()
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, size.toShort(), (size - 4).toByte(), names)
                        secondMethod = cls.getMethod(names[0] as String, Any::class.java)
                        methodCache[1686150497] = secondMethod
                    }
                    secondIndex = (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in another throwable, so the cause is
                    // rethrown when present to give callers the helper's own exception.
                    throw e.cause ?: e
                }

                // The update helper receives the seed character chosen by state.index % 4,
                // multiplied by 32718, together with the current key character.
                val seedProduct = seed[state.index % 4].code * 32718
                val keyChar1 = key[firstIndex]
                try {
                    var updateMethod = methodCache[1798546916]
                    if (updateMethod == null) {
                        val cls = ReflectionCache.loadClass(28 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            2522 - TextUtils.indexOf("", ""),
                            (5643 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 1, 0, names)
                        updateMethod = cls.getMethod(names[0] as String, Any::class.java, Integer.TYPE, Integer.TYPE)
                        methodCache[1798546916] = updateMethod
                    }
                    (updateMethod as Method).invoke(null, state, seedProduct, keyChar1.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val secondProduct = seed[secondIndex].code * 32718
                val keyChar2 = key[firstIndex]
                val mixedChar: Char
                try {
                    var mixMethod = methodCache[44862285]
                    if (mixMethod == null) {
                        val classIndex = 27 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val cls = ReflectionCache.loadClass(classIndex,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2439,
                            TextUtils.indexOf("", "", 0).toChar()) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(0, 2, 0, names)
                        mixMethod = cls.getMethod(names[0] as String, Integer.TYPE, Integer.TYPE)
                        methodCache[44862285] = mixMethod
                    }
                    mixedChar = (mixMethod as Method).invoke(null, secondProduct, keyChar2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The mixed character and the updated state.value overwrite the key and seed at
                // secondIndex, so each output character depends on every earlier iteration.
                key[secondIndex] = mixedChar
                seed[secondIndex] = state.value
                val index = state.index
                // The input character is XORed with the updated seed character and with values
                // derived from keyLong, keyInt and keyChar, each first XORed with the same 64-bit
                // constant, and the result is narrowed back to a Char.
                output[index] = ((inputChars[index].code xor seed[secondIndex].code).toLong()
                        xor (keyLong xor 0xb3507951f789f159uL.toLong())
                        xor (keyInt.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0xb3507951f789f159uL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                // The index is advanced only here, after the output slot for the current position
                // has been written.
                state.index = index + 1
            }
            // The result is passed back through the first slot of the caller's array instead of a
            // return value.
            result[0] = String(output)
        }
    }
}
