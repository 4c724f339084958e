/*
 * Holds five capture values (four strings and one EncryptedData) and exposes them through
 * accessors, value equality, a hash and a text form. Each accessor, equals, hashCode and toString
 * also steps the shared companion counters accessCounter and accessState modulo 128, and those
 * counters never touch the field values. part2 is read indirectly: the instance goes in a
 * one-element array to invokeAccessor, which hands it to readPart2. toString gets each field label
 * from decrypt, which fills a one-slot output array, then interns the label and follows it with
 * the field value.
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * All five constructor properties are private vars, but nothing in this class reassigns them, so
 * after construction they only leave through the accessors, equals, hashCode and toString.
 */
class CaptureInfo(
    private var part1: String,
    private var part2: String,
    private var part3: String,
    private var part4: EncryptedData,
    private var part5: String,
) {

    /**
     * The branch taken follows the parity of accessCounter + 51: with accessCounter 0 the sum is
     * 51, which is odd, so the field is returned and accessState becomes 51.
     */
    fun part1(): String {
        val counter = accessCounter + 51
        accessState = counter % 128
        if (counter % 2 != 0) {
            return part1
        }
        throw NullPointerException()
    }

    /**
     * The three Int arguments are ignored by invokeAccessor; readPart2 returns the part2 field as
     * Any?, so it is cast back to String here.
     */
    fun part2(): String =
        invokeAccessor(arrayOf<Any?>(this), 1823812498, -1823812498, System.identityHashCode(this)) as String

    /**
     * accessCounter is written twice from the same accessState snapshot, and the second write
     * (state + 3) replaces the first; with accessState 1 it ends at 4.
     */
    fun part3(): String {
        val state = accessState
        val counter = state + 41
        accessCounter = counter % 128
        val parity = counter % 2
        val value = this.part3
        val next = state + 3
        accessCounter = next % 128
        val nextParity = next % 2
        return value
    }

    /**
     * Sets accessCounter to (accessState + 93) modulo 128, then returns the stored EncryptedData
     * itself rather than a copy.
     */
    fun part4(): EncryptedData {
        val counter = accessState + 93
        accessCounter = counter % 128
        val value: EncryptedData
        if (counter % 2 != 0) {
            value = this.part4
            val unused = 64 / 0
        } else {
            value = this.part4
        }
        return value
    }

    /**
     * The counters are chained: accessState becomes (accessCounter + 71) mod 128, then
     * accessCounter becomes that plus 25 mod 128; starting from accessCounter 0 they end at 71 and
     * 96.
     */
    fun part5(): String {
        val counter = accessCounter + 71
        val state = counter % 128
        accessState = state
        val parity = counter % 2
        val value = this.part5
        val next = state + 25
        accessCounter = next % 128
        val nextParity = next % 2
        return value
    }

    /**
     * Folds the five field hashes in declaration order with the multiply-by-31 scheme, over the
     * same fields that equals compares, so instances that are equal also hash alike.
     */
    override fun hashCode(): Int {
        val counter = accessCounter + 59
        accessState = counter % 128
        val parity = counter % 2
        var result = part1.hashCode()
        result = 31 * result + part2.hashCode()
        result = 31 * result + part3.hashCode()
        result = 31 * result + part4.hashCode()
        result = 31 * result + part5.hashCode()
        // Reads the accessState written at the start of this call, so one hashCode call advances
        // the counters by 59 and then by 23.
        val next = accessState + 23
        accessCounter = next % 128
        if (next % 2 == 0) {
            return result
        }
        val unused = 74 / 0
        return result
    }

    /**
     * Each label length passed to decrypt is a base number adjusted by a platform value reduced to
     * its sign or shifted down; the labels and field values are appended alternately and the text
     * closes with ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val maxVolume = AudioTrack.getMaxVolume()
        val first = arrayOfNulls<Any>(1)
        decrypt(intArrayOf(), 27 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1), first)
        builder.append((first[0] as String).intern()).append(part1)
        val threadTime = SystemClock.currentThreadTimeMillis()
        val second = arrayOfNulls<Any>(1)
        decrypt(intArrayOf(), (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 15, second)
        builder.append((second[0] as String).intern()).append(part2)
        val third = arrayOfNulls<Any>(1)
        decrypt(intArrayOf(), 14 - TextUtils.getOffsetAfter("", 0), third)
        builder.append((third[0] as String).intern()).append(part3)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val fourth = arrayOfNulls<Any>(1)
        decrypt(intArrayOf(), 14 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1), fourth)
        builder.append((fourth[0] as String).intern()).append(part4)
        val fifth = arrayOfNulls<Any>(1)
        // shr 8 drops the low eight bits of the touch slop, so any slop below 256 adds nothing and
        // the length passed is 5.
        decrypt(intArrayOf(), (ViewConfiguration.getTouchSlop() shr 8) + 5, fifth)
        val text = builder.append((fifth[0] as String).intern()).append(part5).append(')').toString()
        val counter = accessCounter + 83
        accessState = counter % 128
        if (counter % 2 != 0) {
            return text
        }
        throw NullPointerException()
    }

    /**
     * Checks run in a fixed order: identity, then type, then part1 to part5; the first field that
     * differs decides the result. != calls equals, so the part4 comparison depends on
     * EncryptedData's own equality.
     */
    override fun equals(other: Any?): Boolean {
        val counter = accessState + 27
        accessCounter = counter % 128
        if (counter % 2 != 0) {
            val unused = 75 / 0
            if (this === other) return true
        } else if (this === other) {
            return true
        }
        if (other !is CaptureInfo) return false

        if (part1 != other.part1) return false
        if (part2 != other.part2) {
            val next = accessState + 109
            accessCounter = next % 128
            val parity = next % 2
            return false
        }
        if (part3 != other.part3) {
            val next = accessCounter + 45
            accessState = next % 128
            return next % 2 == 0
        }
        if (part4 != other.part4) {
            val next = accessState + 11
            accessCounter = next % 128
            val parity = next % 2
            return false
        }
        if (part5 != other.part5) return false

        return true
    }

    /**
     * Companion state is shared by every CaptureInfo instance, so all instances step the same
     * counters.
     */
    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0

        /**
         * Runs initNameTable when the companion is first initialised, so nameBytes is set before
         * decodeName reads it.
         */
        init {
            initNameTable()
        }

        // Counters stepped on every call; they carry no data.
        private var decryptSeed = 0
        private var decryptState = 1
        private var accessCounter = 0
        private var accessState = 1

        /**
         * Source keys for decrypt; before use, each entry is passed through a static single-int
         * method that is found by reflection.
         */
        private var keyTable: IntArray? = intArrayOf()

        /**
         * first, second and third are ignored; args[0] must be a CaptureInfo, or the cast in
         * readPart2 throws ClassCastException.
         */
        @JvmStatic
        fun invokeAccessor(args: Array<Any?>, first: Int, second: Int, third: Int): Any? = readPart2(args)

        /**
         * Sets accessCounter from accessState + 81 and reads part2 straight from the field, not
         * through any accessor.
         */
        private fun readPart2(args: Array<Any?>): Any? {
            val info = args[0] as CaptureInfo
            val counter = accessState + 81
            accessCounter = counter % 128
            val value = info.part2
            if (counter % 2 != 0) {
                val unused = 7 / 0
            }
            return value
        }

        @JvmStatic
        fun initNameTable() {
            nameBytes = byteArrayOf()
            nameSeed = 182
        }

        /**
         * Deciphers [data] two ints at a time into [outputLength] chars, stored in out[0].
         * The key schedule and round steps are looked up reflectively.
         */
        private fun decrypt(data: IntArray, outputLength: Int, out: Array<Any?>) {
            // Works in three phases: convert keyTable into round keys, run a sixteen-round pass
            // over each pair of ints, then store the four resulting chars. After state.index is
            // set to 0, this method itself never changes it; the state object only leaves through
            // the reflective calls.
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            // Only the size of this converted table is read later; roundKeys are filled from the
            // second conversion, into source.
            var table = keyTable
            if (table != null) {
                val size = table.size
                val converted = IntArray(size)
                for (index in 0 until size) {
                    val key = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        // The Method is looked up once and cached in ReflectionCache.methodCache
                        // under a fixed key; the second conversion loop uses the same key, so
                        // whichever loop runs first fills the cache for both.
                        val cache = ReflectionCache.methodCache
                        var method = cache[317792223]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                52 - (ViewConfiguration.getTouchSlop() shr 8),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 2123,
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                            ) as Class<*>
                            val start: Byte = -1
                            val next = (start + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(start, next, (next + 1).toByte().toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps the target's exceptions in
                        // InvocationTargetException; rethrowing the cause passes on the target's
                        // own exception, or the original one when it has no cause.
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                table = converted
            }
            val keyCount = table!!.size
            val roundKeys = IntArray(keyCount)
            var source = keyTable
            if (source != null) {
                val size = source.size
                val converted = IntArray(size)
                for (index in 0 until size) {
                    val key = source[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        val cache = ReflectionCache.methodCache
                        var method = cache[317792223]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val type = ReflectionCache.loadClass(
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 51,
                                2124 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1).toChar()
                            ) as Class<*>
                            val start: Byte = -1
                            val next = (start + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(start, next, (next + 1).toByte().toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                source = converted
            }
            // Both converted tables start from keyTable and so have the same length, which lets
            // the copy of keyCount entries fill roundKeys exactly.
            System.arraycopy(source, 0, roundKeys, 0, keyCount)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= data.size) {
                    // outputLength must not exceed data.size * 2, or the String constructor throws
                    // for reading past the end of chars.
                    out[0] = String(chars, 0, outputLength)
                    return
                }
                val counter = decryptSeed + 51
                decryptState = counter % 128
                val parity = counter % 2
                // Each int carries two chars, the high 16 bits first and then the low 16 bits;
                // data.size must be even so that the read at index + 1 stays in range.
                block[0] = (data[index] shr 16).toChar()
                block[1] = data[index].toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                val next = index + 1
                block[3] = data[next].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.permuteKeys(roundKeys)
                // The rounds use roundKeys[0] to roundKeys[15], and the final step uses keys 16
                // and 17, so roundKeys needs at least 18 entries.
                for (round in 0 until 16) {
                    val roundCounter = decryptSeed + 105
                    decryptState = roundCounter % 128
                    val roundParity = roundCounter % 2
                    // Each round xors left with its key, passes the mixed value and the state to
                    // the reflective four-argument method, then moves right into left and stores
                    // the returned Int as the new right.
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val result = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        val cache = ReflectionCache.methodCache
                        var method = cache[2090314269]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                View.MeasureSpec.getMode(0) + 46,
                                TextUtils.indexOf("", "") + 1939,
                                (61820 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                            ) as Class<*>
                            val start: Byte = -1
                            val nextByte = (start + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(start, nextByte, nextByte.toShort(), name)
                            method = type.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[2090314269] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // Swaps the halves back after the last round, then xors right with key 16 and left
                // with key 17.
                val left = state.left
                state.left = state.right
                val swapped = state.left
                state.right = left
                val newRight = left xor roundKeys[16]
                state.right = newRight
                val newLeft = swapped xor roundKeys[17]
                state.left = newLeft
                // ushr splits each half into high and low chars without sign extension.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                CipherState.permuteKeys(roundKeys)
                val position = state.index
                // Writes chars at position * 2 up to position * 2 + 3, inside a buffer of
                // data.size * 2 chars.
                chars[position * 2] = block[0]
                chars[position * 2 + 1] = block[1]
                chars[position * 2 + 2] = block[2]
                chars[position * 2 + 3] = block[3]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    var method = cache[-354853043]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.loadClass(
                            61 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            3289 - (ViewConfiguration.getEdgeSlop() shr 16),
                            (43518 - ImageFormat.getBitsPerPixel(0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-354853043] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /** Rebuilds a reflective method name from [nameBytes] into out[0]. */
        private fun decodeName(first: Byte, second: Byte, seed: Short, out: Array<Any?>) {
            // Builds size = second * 2 + 1 bytes. It starts from 118 - seed * 3 and subtracts
            // successive nameBytes entries from index first + 5 on. With second 0 the size is 1,
            // so the loop stores a single byte and returns before reading nameBytes.
            val bytes = nameBytes
            var value = 118 - seed * 3
            val size = second * 2 + 1
            var position = first + 4
            val result = ByteArray(size)
            val last = size - 1
            var index: Int
            // When nameBytes is null, the starting value becomes last - position instead of the
            // seed-based value.
            if (bytes == null) {
                value = last + -position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes the char with the same low eight bits.
                    out[0] = String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                value += -bytes!![position]
            }
        }
    }
}
