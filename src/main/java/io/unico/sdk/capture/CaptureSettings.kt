/*
 * Holds three Gson-mapped settings objects (facetecData, dorothyData, uiText) and exposes them
 * through getters, equals, hashCode and toString. The companion keeps state shared by all
 * instances: an encoded byte table with keyMask for decodeString, a char table for decodeChars,
 * and four counters that most instance methods advance modulo 128. toString builds its label text
 * through decodeChars. decodeChars in turn uses decodeString to produce method names, loads those
 * methods through ReflectionCache and invokes them on each character. Because the counters live in
 * the companion without locking, calls on any instance, from any thread, change which branch the
 * next call takes.
 */
package io.unico.sdk.capture

import util.ArrayCopier

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration

import com.google.gson.annotations.SerializedName

import java.lang.reflect.Method

/**
 * Nothing in this class assigns the three fields, so they stay null unless a deserializer such as
 * Gson writes them.
 */
class CaptureSettings {
    companion object {
        /**
         * Source bytes for decodeString, set by initTables; decodeString reads them starting at
         * index start*4+4.
         */
        private var encodedData: ByteArray? = null
        /**
         * Its low two bits (keyMask and 3) become the first argument of the decodeString call that
         * names the table-mapping method in decodeChars.
         */
        private var keyMask = 0

        // Counters that drive the branch checks throughout this class
        private var rotIndex = 0
        /**
         * rotIndex and rotIndexAlt are only touched inside decodeChars, where each update adds a
         * constant to the other one and keeps the result in 0..127.
         */
        private var rotIndexAlt = 1
        /**
         * stateY and stateX are advanced by the getters, equals, hashCode and toString, each time
         * as (other + constant) % 128, so starting from 0 and 1 they stay in 0..127.
         */
        private var stateY = 0
        private var stateX = 1
        /**
         * Table that decodeChars maps entry by entry and then slices with params[0] and params[1];
         * the mapping writes a new array, so this field itself never changes.
         */
        private var cache: CharArray? = charArrayOf()

        /**
         * Runs on first use of the companion, so encodedData and keyMask are set before any decode
         * call.
         */
        init {
            initTables()
        }

        @JvmStatic
        fun initTables() {
            encodedData = byteArrayOf()
            keyMask = 157
        }

        // Builds a string from encodedData and stores it in out[0]
        private fun decodeString(first: Byte, count: Short, start: Int, out: Array<Any?>) {
            // The first output byte is 121 minus first, and each later byte subtracts the next
            // table byte from the previous value, so the output is a running difference. Example:
            // first=2, count=1 and bytes 3, 5, 1 give 119, 116, 111, 110.
            var value = 121 - first
            val data = encodedData
            // The output length is count*3+1. With start=0 and count=0 the loop writes one byte
            // and returns without reading the table.
            var position = start * 4 + 4
            val size = count * 3 + 1
            val result = ByteArray(size)
            // When encodedData is null, the seed becomes position minus size and position moves
            // one step ahead.
            if (data == null) {
                value = -size + position
                position++
            }
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                // The size check comes after the write, so exactly size bytes are produced and the
                // last byte needs no further table read.
                if (next == size) {
                    // ISO-8859-1 maps each byte to the char with the same code (negative bytes to
                    // 128..255), so no byte is lost or merged.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = data!![position]
                position++
                index = next
                value = -step + value
            }
        }

        // Decodes a slice of the character table described by params and stores the text in out[0]
        private fun decodeChars(input: String?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            var bytes: ByteArray? = null
            if (input != null) {
                rotIndex = (rotIndexAlt + 77) % 128
                bytes = input.toByteArray(charset(""))
                rotIndex = (rotIndexAlt + 35) % 128
            }
            // holder.index is the cursor for the mixing, reversing and shifting passes. In the
            // mixing pass, only the reflected call at the end of each step can move it forward.
            val holder = CipherState()
            // params is read at indexes 0 to 3, so it must hold at least four ints. offset and
            // length select the table slice; shift and rotation switch on the later passes.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = cache
            // Each table char goes through a static one-int method found by reflection, and the
            // results fill a fresh array that replaces table for this call only.
            if (table != null) {
                rotIndexAlt = (rotIndex + 71) % 128
                val size = table.size
                val decodedTable = CharArray(size)
                for (i in 0 until size) {
                    val c = table[i]
                    val decoded = try {
                        // The Method is stored in ReflectionCache.methodCache under a fixed key,
                        // so class loading and the decodeString name lookup run only on the first
                        // miss.
                        var method = ReflectionCache.methodCache[192865687]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                Color.alpha(0) + 28,
                                2762 - Drawable.resolveOpacity(0, 0),
                                TextUtils.indexOf("", "", 0, 0).toChar()
                            ) as Class<*>
                            // first is keyMask's low two bits, and second is one less; second
                            // serves as both the count and the start for decodeString.
                            val first = (keyMask and 3).toByte()
                            val second = (first - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeString(first, second.toShort(), second.toInt(), nameOut)
                            method = loaded.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[192865687] = method
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps what the target threw in InvocationTargetException.
                        // Rethrowing the cause surfaces the original exception, or the wrapper
                        // itself when it has no cause.
                        throw e.cause ?: e
                    }
                    decodedTable[i] = decoded
                }
                table = decodedTable
            }
            var chars = CharArray(length)
            // Copies length chars starting at offset; if offset+length exceeds the table size,
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            // Each mixed char is computed from the current char and the previous mixed char, so
            // every output depends on all earlier ones; previous starts at U+0000.
            if (bytes != null) {
                rotIndex = (rotIndexAlt + 61) % 128
                val mixed = CharArray(length)
                var previous = '\u0000'
                holder.index = 0
                while (true) {
                    val index = holder.index
                    if (index >= length) {
                        chars = mixed
                        break
                    }
                    val counter = rotIndexAlt
                    rotIndex = (counter + 41) % 128
                    // A mask byte of exactly 1 selects one two-int method; any other byte selects
                    // a different two-int method with the same (current, previous) arguments.
                    if (bytes[index].toInt() == 1) {
                        val next = counter + 111
                        rotIndex = next % 128
                        if (next % 2 != 0) {
                            val current = chars[index]
                            val decoded = try {
                                var method = ReflectionCache.methodCache[-906496827]
                                if (method == null) {
                                    val minVolume = AudioTrack.getMinVolume()
                                    val loaded = ReflectionCache.loadClass(
                                        53 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                        2386 - ImageFormat.getBitsPerPixel(0),
                                        (TextUtils.lastIndexOf("", '0') + 38562).toChar()
                                    ) as Class<*>
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeString(0, 0, 0, nameOut)
                                    method = loaded.getMethod(
                                        nameOut[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                    )
                                    ReflectionCache.methodCache[-906496827] = method
                                }
                                (method as Method).invoke(null, current.code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            mixed[index] = decoded
                            throw NullPointerException()
                        }
                        val current = chars[index]
                        val decoded = try {
                            var method = ReflectionCache.methodCache[-906496827]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    53 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                    2387 - ((Process.getThreadPriority(0) + 20) shr 6),
                                    (38561 - TextUtils.indexOf("", "", 0)).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(0, 0, 0, nameOut)
                                method = loaded.getMethod(
                                    nameOut[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache[-906496827] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[index] = decoded
                    } else {
                        val current = chars[index]
                        val decoded = try {
                            var method = ReflectionCache.methodCache[1875659467]
                            if (method == null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val loaded = ReflectionCache.loadClass(
                                    30 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                    Color.green(0) + 3113,
                                    ((ViewConfiguration.getScrollBarSize() shr 8) + 26766).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeString(2, 0, 0, nameOut)
                                method = loaded.getMethod(
                                    nameOut[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache[1875659467] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[index] = decoded
                    }
                    // previous must be read before holder is advanced, because it indexes mixed
                    // with the current cursor.
                    previous = mixed[holder.index]
                    try {
                        var method = ReflectionCache.methodCache[266633811]
                        if (method == null) {
                            val first = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 28
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val loaded = ReflectionCache.loadClass(
                                first,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 2095,
                                KeyEvent.normalizeMetaState(0).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeString(56, 0, 0, nameOut)
                            method = loaded.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[266633811] = method
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (rotation > 0) {
                val rotated = CharArray(length)
                ArrayCopier.rotate(
                    chars, 0, rotated, 0, length, length, rotation, rotated, 0,
                    chars, rotation, rotated, rotation, chars, 0
                )
            }
            // Builds a reversed copy, e.g. "abc" becomes "cba"; a length of 0 yields an empty
            // array.
            if (reverse) {
                rotIndex = (rotIndexAlt + 29) % 128
                val reversed = CharArray(length)
                var i = 0
                while (true) {
                    holder.index = i
                    i = holder.index
                    if (i >= length) {
                        break
                    }
                    reversed[i] = chars[length - i - 1]
                    i++
                }
                chars = reversed
            }
            if (shift > 0) {
                var i = 0
                while (true) {
                    holder.index = i
                    i = holder.index
                    if (i >= length) {
                        break
                    }
                    // rotIndex does not change inside this loop, so the parity of rotIndex+67
                    // picks the same branch for every char.
                    val counter = rotIndex + 67
                    rotIndexAlt = counter % 128
                    if (counter % 2 == 0) {
                        chars[i] = (chars[i].code shr params[3]).toChar()
                        i = i shl 0
                        continue
                    }
                    // In this branch each char is lowered by shift, e.g. 'd' with shift 3 becomes
                    // 'a'.
                    chars[i] = chars[i] - params[2]
                    i++
                }
            }
            // The result is written into out[0] rather than returned; callers pass a one-element
            // array and read it back.
            out[0] = String(chars)
        }
    }

    @field:SerializedName("facetecData")
    private var facetecData: FacetecData? = null

    /**
     * Mapped to the JSON key dorothyData in the same way.
     */
    @field:SerializedName("dorothyData")
    private var dorothyData: DorothyData? = null

    /**
     * Mapped to the JSON key uiText in the same way.
     */
    @field:SerializedName("uiText")
    private var uiText: UiText? = null

    /**
     * Sets stateX from stateY, then stateY from the new stateX, before yielding facetecData; the
     * value returned does not depend on the counters.
     */
    fun getFacetecData(): FacetecData? {
        val counter = stateY + 29
        stateX = counter % 128
        val value = facetecData
        val next = stateX + 61
        stateY = next % 128
        if (next % 2 != 0) {
            78 / 0
            return value
        }
        return value
    }

    /**
     * Both updates start from the same stateX, so the first write to stateY is replaced by the
     * second. Example: stateX=1 gives 62, then 120, which is even, so uiText is returned.
     */
    fun getUiText(): UiText? {
        val counter = stateX
        stateY = (counter + 61) % 128
        val value = uiText
        val next = counter + 119
        stateY = next % 128
        if (next % 2 == 0) {
            return value
        }
        throw NullPointerException()
    }

    /**
     * Returns dorothyData when stateX+99 is even; e.g. stateX=1 gives 100, which is even.
     */
    fun getDorothyData(): DorothyData? {
        val counter = stateX + 99
        stateY = counter % 128
        if (counter % 2 == 0) {
            return dorothyData
        }
        throw NullPointerException()
    }

    /**
     * Fields are compared with their own equals in declaration order, stopping at the first
     * mismatch. That comparison runs only when stateY+75 is odd, as with the initial stateY of 0.
     */
    override fun equals(other: Any?): Boolean {
        val counter = stateY + 75
        stateX = counter % 128
        if (counter % 2 != 0) {
            if (this === other) {
                return true
            }
            if (other !is CaptureSettings) {
                return false
            }
            if (facetecData != other.facetecData) {
                return false
            }
            if (dorothyData != other.dorothyData) {
                val next = stateX + 101
                stateY = next % 128
                if (next % 2 == 0) {
                    return false
                }
                throw NullPointerException()
            }
            if (uiText != other.uiText) {
                return false
            }
            return true
        }
        throw NullPointerException()
    }

    /**
     * Uses the usual 31-multiplier combination with null fields counted as 0; e.g. hashes 1, 2 and
     * 3 give (1*31+2)*31+3 = 1026. It uses the same fields as equals.
     */
    override fun hashCode(): Int {
        val facetec = facetecData
        val facetecDataVal = if (facetec == null) {
            // Only the null cases advance stateY; the hash value itself ignores the counters.
            stateY = (stateX + 103) % 128
            0
        } else {
            facetec.hashCode()
        }
        val dorothyDataVal = dorothyData?.hashCode() ?: 0
        val ui = uiText
        val uiTextVal = if (ui == null) {
            stateY = (stateX + 51) % 128
            0
        } else {
            ui.hashCode()
        }

        val result = facetecDataVal * 31 + dorothyDataVal
        return result * 31 + uiTextVal
    }

    /**
     * Assembles prefix, facetecData, separator, dorothyData, suffix and uiText; the three labels
     * come from decodeChars and are interned.
     */
    override fun toString(): String {
        val prefixOut = arrayOfNulls<Any>(1)
        decodeChars("", intArrayOf(), true, prefixOut)
        val prefix = (prefixOut[0] as String).intern()
        // Kotlin's toString on a nullable value returns "null" for a missing object, so absent
        // fields still appear in the text, and uiText behaves the same way in the concatenation.
        val facetecText = facetecData.toString()
        val separatorOut = arrayOfNulls<Any>(1)
        decodeChars("", intArrayOf(), false, separatorOut)
        val separator = (separatorOut[0] as String).intern()
        val dorothyText = dorothyData.toString()
        val suffixOut = arrayOfNulls<Any>(1)
        decodeChars("", intArrayOf(), true, suffixOut)
        val text = prefix + facetecText + separator + dorothyText + (suffixOut[0] as String).intern() + uiText + ""
        val counter = stateY + 31
        stateX = counter % 128
        if (counter % 2 != 0) {
            return text
        }
        throw NullPointerException()
    }

}
