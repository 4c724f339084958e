/*
 * An immutable pair of a nullable prefix and a non-null suffix with value equality, a matching
 * hash and a text form. toString builds its text from two labels produced by the companion's
 * decrypt, which looks up helper methods through reflection once and keeps them in
 * ReflectionCache.methodCache under integer keys. Several members also advance two shared
 * companion counters, callCounter and callMirror, kept within 0..127 by modulo 128, while decrypt
 * keeps its own pair, decodeCounter and decodeMirror. The companion's init runs initTables when
 * the class loads, so nameBytes and nameSeed are set before any decoding.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import strings.TextJoiner
import java.lang.reflect.Method

class PrefixSuffixPair (private val prefix: String?, private val suffix: String) {

    /**
     * Returns the suffix unchanged and stores (callMirror + 7) % 128 into callCounter; for
     * example, callMirror 1 gives a step of 8 and callCounter 8.
     */
    fun getSuffix():String{
        val step = callMirror + 7
        callCounter = step % 128
        val result = suffix
        if (step % 2 != 0) {
            47 / 0
        }
        return result
    }

    /**
     * Returns the prefix, which may be null. callMirror is written twice and the second write
     * wins, leaving (callCounter + 97) % 128; with callCounter 0 the step is 97, which is odd, so
     * the method returns from the branch below.
     */
    fun getPrefix():String?{
        val counter = callCounter
        callMirror = (counter + 35) % 128
        val result = prefix
        val step = counter + 97
        callMirror = step % 128
        if (step % 2 != 0) {
            return result
        }
        87 / 0
        return result
    }

    /**
     * Two pairs are equal when both prefix and suffix match. Kotlin's == on the nullable prefix is
     * null-safe, so two null prefixes count as equal. The counter updates on the mismatch paths do
     * not affect the result.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is PrefixSuffixPair) {
            val step = callMirror + 125
            callCounter = step % 128
            return false
        }
        if (prefix != obj.prefix) {
            return false
        }
        if (suffix != obj.suffix) {
            val step = callCounter + 87
            callMirror = step % 128
            return false
        }
        return true
    }

    /**
     * Combines the two fields as 31 * prefixHash + suffixHash, with a null prefix contributing 0,
     * so the hash agrees with equals. For example, a null prefix and suffix "a" give 0 * 31 + 97 =
     * 97.
     */
    override fun hashCode(): Int {
        val prefix = this.prefix
        var hashCode2 = 0
        if (prefix != null) {
            hashCode2 = prefix.hashCode()
        } else {
            val mirror = callMirror
            callCounter = (mirror + 19) % 128
            callCounter = (mirror + 109) % 128
        }
        val shifted: Int = hashCode2 * 31
        return suffix.hashCode() + shifted
    }

    /**
     * Assembles a decoded label, the prefix, a second decoded label and the suffix, then passes
     * the builder to TextJoiner.appendAndFinish together with ')'. Each decrypt call writes its
     * string into a one-element array that is read back here.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // The length is 14 plus the sign of the global action key timeout, so a positive timeout
        // gives 15. The key passed next is Color.green(0), which is 0.
        val firstLength = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 14
        val objArr: Array<Any?> = arrayOfNulls(1)
        decrypt(firstLength, "", Color.green(0).toByte(), objArr)
        // intern() hands back the canonical instance of each decoded label rather than a new copy.
        val withPrefix = sb.append((objArr[0] as String).intern()).append(prefix)
        // Touch slop shifted right by 8 is 0 for any slop under 256, giving a length of 7.
        val secondLength = 7 - (ViewConfiguration.getTouchSlop() shr 8)
        // Android thread priorities range from -20 to 19, so adding 20 gives 0..39 and shifting
        // right by 6 gives 0, which makes this key 17.
        val secondKey = (((Process.getThreadPriority(0) + 20) shr 6) + 17).toByte()
        val objArr2: Array<Any?> = arrayOfNulls(1)
        decrypt(secondLength, "", secondKey, objArr2)
        val sb2: String = TextJoiner.appendAndFinish(withPrefix.append((objArr2[0] as String).intern()), suffix, ')')
        val step = callCounter + 113
        callMirror = step % 128
        return sb2
    }

    companion object {
        /**
         * Byte table read by decryptName when it builds a name longer than one character;
         * initTables sets it to an empty array.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var decodeMirror = 0
        private var decodeCounter = 1
        private var callCounter = 0
        private var callMirror = 1
        private var alphabet: CharArray = charArrayOf()
        /**
         * Encoded form of the grid width that decrypt obtains through the same reflective lookup
         * it uses for the alphabet.
         */
        private var alphabetKey: Char = '\ue9a6'

        /**
         * Runs once, on class initialization, so the tables are set before decrypt or decryptName
         * first run.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            nameBytes = byteArrayOf()
            nameSeed = 63
        }

        /**
         * Decodes [text] pair by pair with the alphabet and grid width resolved through reflection,
         * then stores the result in [out].
         */
        private fun decrypt(
            length: Int,
            text: String,
            key: Byte,
            out: Array<Any?>
        ) {
            // With the initial decodeCounter of 1 the step is 20, which is even, so decoding
            // continues past the branch below.
            val step = decodeCounter + 19
            decodeMirror = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val source = text.toCharArray()
            val state = CipherState()
            val encodedAlphabet = alphabet
            val decodedAlphabet = CharArray(encodedAlphabet.size)
            // Maps each character of the encoded alphabet through a reflective int-to-char method
            // stored under key 2012443835. After the first lookup, every later character and call
            // reuses the cached Method.
            for (position in encodedAlphabet.indices) {
                val encoded = encodedAlphabet[position]
                val plain: Char = try {
                    val args = arrayOf<Any?>(encoded.code)
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[2012443835]
                    // On a cache miss, the class is loaded with arguments built from platform
                    // calls that yield fixed values here. For example,
                    // convertQuartSecToDecDegrees(0) is 0.0, which makes offset 29.
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val offset = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 29
                        val size = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3000
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        val cls = ReflectionCache.loadClass(
                            offset, size,
                            (-1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decryptName(zero, zero.toInt(), zero.toShort(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Int::class.java)
                        methodCache[2012443835] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps a target's exception in InvocationTargetException, so the
                    // cause is rethrown to surface the target's own exception.
                    throw e.cause ?: e
                }
                decodedAlphabet[position] = plain
            }
            val mix = decodeCounter + 101
            decodeMirror = mix % 128

            val encodedKey = alphabetKey
            // The width lookup uses the same cache key as the alphabet loop, so whichever lookup
            // fills the cache first supplies the Method for the other.
            val width: Char = try {
                val args = arrayOf<Any?>(encodedKey.code)
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[2012443835]
                if (method == null) {
                    val uptime = SystemClock.uptimeMillis()
                    val cls = ReflectionCache.loadClass(
                        30 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                        MotionEvent.axisFromString("") + 3001,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val nameOut = arrayOfNulls<Any>(1)
                    decryptName(zero, zero.toInt(), zero.toShort(), nameOut)
                    method = cls.getMethod(nameOut[0] as String, Int::class.java)
                    methodCache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // For an odd length, the last character has no partner and is decoded alone by
            // subtracting the key. For length 5, limit is 4: position 4 is handled here and the
            // pairs are 0-1 and 2-3.
            val result = CharArray(length)
            val limit: Int
            if (length % 2 != 0) {
                limit = length - 1
                result[limit] = (source[limit].code - key).toChar()
            } else {
                limit = length
            }
            // Walks the source two characters at a time, with state.index as the current pair
            // start and state carrying both characters and their grid positions into the
            // reflective helpers.
            if (limit > 1) {
                var next = 0
                while (true) {
                    state.index = next
                    var index = state.index
                    if (index >= limit) {
                        break
                    }
                    val first = source[index]
                    state.firstChar = first
                    val second = source[index + 1]
                    state.secondChar = second
                    // A pair of identical characters skips the grid and has the key subtracted
                    // from each. The index++ below changes only the local copy, so the step at the
                    // end of the loop still advances by 2.
                    if (first == second) {
                        result[index] = (first.code - key).toChar()
                        index++
                        result[index] = (second.code - key).toChar()
                    } else {
                        // Calls a 13-argument reflective helper, cached under -1628500186, with
                        // state and the width. Its result, compared with state.secondColumn,
                        // selects one of three grid cases.
                        val columnMatch: Int = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = width.code
                            args[10] = state
                            args[9] = state
                            args[8] = width.code
                            args[7] = state
                            args[6] = state
                            args[5] = width.code
                            args[4] = state
                            args[3] = state
                            args[2] = width.code
                            args[1] = state
                            args[0] = state
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache[-1628500186]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    View.resolveSizeAndState(0, 0, 0) + 29,
                                    3113 - TextUtils.getOffsetBefore("", 0),
                                    (26766 - KeyEvent.getDeadChar(0, 0)).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val nameOut = arrayOfNulls<Any>(1)
                                decryptName(zero, zero.toInt() or 0x38, zero.toShort(), nameOut)
                                val name = nameOut[0] as String
                                val paramTypes = arrayOfNulls<Class<*>>(13)
                                paramTypes[0] = Any::class.java
                                paramTypes[1] = Any::class.java
                                val intType = Int::class.java
                                paramTypes[2] = intType
                                paramTypes[3] = Any::class.java
                                paramTypes[4] = Any::class.java
                                paramTypes[5] = intType
                                paramTypes[6] = Any::class.java
                                paramTypes[7] = Any::class.java
                                paramTypes[8] = intType
                                paramTypes[9] = Any::class.java
                                paramTypes[10] = Any::class.java
                                paramTypes[11] = intType
                                paramTypes[12] = Any::class.java
                                method = cls.getMethod(name, *paramTypes)
                                methodCache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // Column-match case: the first character comes from the index that a
                        // second reflective helper, cached under 649808315, returns.
                        if (columnMatch == secondColumn) {
                            val shiftedIndex: Int = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = width.code
                                args[8] = state
                                args[7] = width.code
                                args[6] = width.code
                                args[5] = state
                                args[4] = state
                                args[3] = width.code
                                args[2] = width.code
                                args[1] = state
                                args[0] = state
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache[649808315]
                                if (method == null) {
                                    val offset = 27 - KeyEvent.getDeadChar(0, 0)
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val cls = ReflectionCache.loadClass(
                                        offset,
                                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2632,
                                        (-1 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar()
                                    ) as Class<*>
                                    val zero: Byte = 0
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decryptName(zero, zero.toInt() or 0x33, zero.toShort(), nameOut)
                                    val name = nameOut[0] as String
                                    val paramTypes = arrayOfNulls<Class<*>>(11)
                                    paramTypes[0] = Any::class.java
                                    paramTypes[1] = Any::class.java
                                    val intType = Int::class.java
                                    paramTypes[2] = intType
                                    paramTypes[3] = intType
                                    paramTypes[4] = Any::class.java
                                    paramTypes[5] = Any::class.java
                                    paramTypes[6] = intType
                                    paramTypes[7] = intType
                                    paramTypes[8] = Any::class.java
                                    paramTypes[9] = intType
                                    paramTypes[10] = Any::class.java
                                    method = cls.getMethod(name, *paramTypes)
                                    methodCache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Row-major index: with width 5, row 2 and column 3 give 2 * 5 + 3 =
                            // 13.
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val pairIndex = state.index
                            result[pairIndex] = decodedAlphabet[shiftedIndex]
                            result[pairIndex + 1] = decodedAlphabet[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same-row case: both columns go through IntMath.wrapAdd with the
                            // width, and the new columns are written back into state before they
                            // are used to index the decoded alphabet.
                            if (firstRow == secondRow) {
                                state.firstColumn = IntMath.wrapAdd(state.firstColumn, width.code, 1, width.code)
                                val shiftedFirst = state.firstColumn
                                state.secondColumn = IntMath.wrapAdd(secondColumn, width.code, 1, width.code)
                                val shiftedSecond = state.secondColumn
                                val pairIndex = state.index
                                result[pairIndex] = decodedAlphabet[firstRow * width.code + shiftedFirst]
                                result[pairIndex + 1] = decodedAlphabet[secondRow * width.code + shiftedSecond]
                            } else {
                                // Rectangle case: each character takes the other's column in its
                                // own row. With width 5, first at (1,0) and second at (3,4), the
                                // results come from indices 1 * 5 + 4 = 9 and 3 * 5 + 0 = 15.
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val pairIndex = state.index
                                result[pairIndex] = decodedAlphabet[firstRow * width.code + secondColumn]
                                result[pairIndex + 1] = decodedAlphabet[secondIndex]
                            }
                        }
                    }
                    // Reads state.index rather than the local index, so the increment in the
                    // equal-pair branch does not skip a pair.
                    next = state.index + 2
                }
            }
            // Every output character, including an odd trailing one, is XORed with 0x359a after
            // the pair step. decodeCounter is refreshed on each pass.
            var position = 0
            while (position < length) {
                result[position] = (result[position].code xor 0x359a).toChar()
                position++
                val flip = decodeMirror + 39
                decodeCounter = flip % 128
            }
            // The decoded characters are returned to the caller through the first slot of out.
            out[0] = String(result)
        }

        /** Builds a reflective method name from [nameBytes] and stores it in [out]. */
        private fun decryptName(count: Byte, offset: Int, start: Short, out: Array<Any?>) {
            // The output size is 1 - 3 * count. Every caller here passes count 0, so the name is a
            // single byte equal to 122 - offset and nameBytes is never indexed.
            val bytes = nameBytes
            var value = 122 - offset
            val size = 1 - count * 3
            var index = 3 - start * 3
            val result = ByteArray(size)
            val last = size - 1
            var position = 0
            // When the table is null, the first byte is lowered by the starting index, which is 3
            // when start is 0.
            if (bytes == null) {
                value += -index
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the string has as
                    // many characters as there are bytes.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                position++
                value += -bytes!![index]
            }
        }
    }
}
