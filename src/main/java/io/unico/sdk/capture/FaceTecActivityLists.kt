/*
 * Holds three optional lists of FaceTecActivity and exposes them as a string-keyed map, a readable
 * string, and structural equality and hashing. toMap and toString get their three labels from
 * decodeString. decodeString resolves helper methods through ReflectionCache on first use, caches
 * them by integer key, and rebuilds characters from the companion's char table. decodeName
 * supplies the method names for those lookups from encodedBytes. The companion's counters and
 * flags are static, so every instance and every call reads and advances the same values.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Instances carry no state besides the three lists; all counters, flags and lookup caches sit in
 * the companion and are shared by every instance.
 */
class FaceTecActivityLists {

    /**
     * toMap exports a null list as an empty list, and toString prints it as null; two instances
     * with null in the same slot compare equal in that slot.
     */
    private var listOne: List<FaceTecActivity>? = null
    private var listTwo: List<FaceTecActivity>? = null
    private var listThree: List<FaceTecActivity>? = null

    /**
     * Builds a map in which each decoded label points to the payload of one list, taken in the
     * order listOne, listTwo, listThree.
     */
    fun toMap(): Map<String, Any> {
        val entryStep = predicateSeed + 9
        predicateCounter = entryStep % 128
        // decodeString hands back its text through a one-slot array rather than a return value, so
        // the slot is read and cast to String right after each call.
        val firstKey = arrayOfNulls<Any>(1)
        decodeString(null, (ViewConfiguration.getFadingEdgeLength() shr 16) + 127, null, "", firstKey)
        // intern yields the JVM's canonical instance for the decoded text, so equal labels from
        // repeated calls share one String object.
        val first = Pair((firstKey[0] as String).intern(), toPayload(listOne))
        val secondKey = arrayOfNulls<Any>(1)
        decodeString(null, View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, "", secondKey)
        val second = Pair((secondKey[0] as String).intern(), toPayload(listTwo))
        val thirdKey = arrayOfNulls<Any>(1)
        decodeString(null, 126 - ExpandableListView.getPackedPositionChild(0L), null, "", thirdKey)
        val third = Pair((thirdKey[0] as String).intern(), toPayload(listThree))
        // mapOf keeps the last pair for a repeated key, so if two labels decoded to the same text
        // the map would hold fewer than three entries.
        val map = mapOf(first, second, third)
        // The map is returned only when exitStep is odd. Start from predicateSeed 1 and
        // predicateCounter 0 with all three lists null: entryStep is 10, each toPayload call sets
        // predicateSeed to 57, and exitStep is 10 + 73 = 83, so the map is returned and
        // predicateSeed becomes 83.
        val exitStep = predicateCounter + 73
        predicateSeed = exitStep % 128
        if (exitStep % 2 != 0) {
            return map
        }
        throw NullPointerException()
    }

    /**
     * Appends each decoded label followed by its list, whose text comes from the list's own
     * toString, and closes with a parenthesis.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val firstKey = arrayOfNulls<Any>(1)
        decodeString(null, 127 - Drawable.resolveOpacity(0, 0), null, "", firstKey)
        // StringBuilder.append writes the text null for a null list, so a missing list still
        // appears in the output.
        builder.append((firstKey[0] as String).intern()).append(listOne)
        val secondKey = arrayOfNulls<Any>(1)
        decodeString(null, TextUtils.lastIndexOf("", '0') + 128, null, "", secondKey)
        builder.append((secondKey[0] as String).intern()).append(listTwo)
        val thirdKey = arrayOfNulls<Any>(1)
        decodeString(null, Color.alpha(0) + 127, null, "", thirdKey)
        val text = builder.append((thirdKey[0] as String).intern()).append(listThree).append(')').toString()
        // As in toMap, the text is returned only for an odd step, and the step also overwrites
        // predicateSeed for later calls.
        val step = predicateCounter + 61
        predicateSeed = step % 128
        if (step % 2 != 0) {
            return text
        }
        throw ArithmeticException("/ by zero")
    }

    /**
     * Checks identity first, then type, then the three lists in order, stopping at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        // The entry step reads predicateCounter and stores into predicateSeed; an even sum throws
        // before any comparison is made.
        val entryStep = predicateCounter + 5
        predicateSeed = entryStep % 128
        if (entryStep % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (this === other) {
            return true
        }
        if (other !is FaceTecActivityLists) {
            return false
        }
        // Kotlin's != on these nullable lists calls equals, so two lists match when they hold
        // equal elements in the same order, and two nulls match.
        if (listOne != other.listOne) {
            val step = predicateSeed + 43
            predicateCounter = step % 128
            return step % 2 != 0
        }
        if (listTwo != other.listTwo) {
            return false
        }
        if (listThree != other.listThree) {
            val step = predicateCounter + 111
            predicateSeed = step % 128
            return false
        }
        return true
    }

    /**
     * Combines the three list hashes with the factor 31; for hashes 1, 2 and 3 the result is (1*31
     * + 2)*31 + 3 = 1026.
     */
    override fun hashCode(): Int {
        val first = listOne
        val firstHash: Int
        // A null list contributes 0, and that branch only advances the shared counters.
        if (first != null) {
            firstHash = first.hashCode()
        } else {
            val step = predicateCounter + 45
            predicateSeed = step % 128
            firstHash = 0
        }
        val second = listTwo
        val secondHash: Int
        if (second == null) {
            val step = predicateSeed + 61
            predicateCounter = step % 128
            secondHash = 0
        } else {
            secondHash = second.hashCode()
        }
        val third = listThree
        var thirdHash = 0
        // For a null third list the contribution depends on the parity of step: an odd step gives
        // 1 and an even step gives 0.
        if (third == null) {
            val step = predicateSeed + 27
            predicateCounter = step % 128
            if (step % 2 != 0) {
                thirdHash = 1
            }
        } else {
            thirdHash = third.hashCode()
        }
        // Int multiplication wraps on overflow, so large list hashes still combine into a valid
        // Int.
        return (firstHash * 31 + secondHash) * 31 + thirdHash
    }

    companion object {
        /**
         * Byte table read by decodeName; initTables sets it to a fresh array when the companion is
         * initialised.
         */
        private var encodedBytes: ByteArray? = null
        private var tableSeed: Int = 0

        /**
         * Companion properties are initialised in declaration order. This block therefore runs
         * after encodedBytes and tableSeed get their defaults and overwrites them, but before the
         * fields declared below receive their values.
         */
        init {
            initTables()
        }

        /**
         * rotationIndexA and rotationIndexB are read and written only by decodeString, where the
         * parity of each sum selects between its two per-character formulas.
         */
        private var rotationIndexA = 0
        private var rotationIndexB = 1
        /**
         * toMap, toString, equals, hashCode and toPayload advance these two counters. Every update
         * stores a sum modulo 128, so both stay in 0..127, and the parity of the sum picks a
         * branch.
         */
        private var predicateCounter = 0
        private var predicateSeed = 1
        /**
         * flagB is true and nothing in this class reassigns either flag, so decodeString takes its
         * byte-array branch. The offsetOverride and nullPad branches run only when flagB is false.
         */
        private var flagA: Boolean = true
        private var flagB: Boolean = true
        /**
         * Non-null, so decodeString always runs its per-character mapping pass over this array
         * before decoding.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * Passed to the reflected method cached under key 2121126195; that method's result is the
         * shiftAmount applied to every table character in decodeString.
         */
        private var tableKey: Int = 224900795

        @JvmStatic
        fun initTables() {
            encodedBytes = byteArrayOf()
            tableSeed = 169
        }

        @JvmStatic
        private fun toPayload(list: List<FaceTecActivity>?): List<Map<String, Any?>> {
            val payload = ArrayList<Map<String, Any?>>()
            // A null list yields an empty payload rather than null, so toMap gets a list for every
            // key.
            if (list != null) {
                val step = predicateSeed + 13
                predicateCounter = step % 128
                if (step % 2 != 0) {
                    list.iterator()
                    throw NullPointerException()
                }
                // Each activity contributes its asMap result, in the list's iteration order.
                for (activity in list) {
                    payload.add(activity.asMap())
                }
            } else {
                val step = predicateCounter + 47
                predicateSeed = step % 128
            }
            // toList copies the entries into a read-only list, so callers never receive the
            // mutable ArrayList.
            return payload.toList()
        }

        // Decodes a string through a character table whose entries and key are mapped by reflectively resolved methods
        @JvmStatic
        private fun decodeString(
            offsetOverride: IntArray?,
            localOffset: Int,
            nullPad: String?,
            base64Data: String?,
            tableData: Array<Any?>
        ) {
            // All three optional inputs are converted up front; which one is actually read depends
            // on flagA and flagB.
            val bytes = base64Data?.toByteArray(charset(""))
            val padStr = nullPad?.toCharArray()
            val localRef = DecodeState()
            // The mapped copy replaces only the local table, so charTable keeps its original
            // entries for the next call.
            var table = charTable
            if (table != null) {
                val source = table
                val length = source.size
                val mapped = CharArray(length)
                for (position in 0 until length) {
                    mapped[position] = try {
                        // Each reflected method is looked up once and stored in
                        // ReflectionCache.methodCache under a fixed integer key. Later calls reuse
                        // the cached Method and skip both the class lookup and the name decoding.
                        var method = ReflectionCache.methodCache[1989253885]
                        if (method == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = ReflectionCache.loadClass(
                                elapsedCpuTime.compareTo(0L) + 26,
                                (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 2440,
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            // decodeName with base 0, 1 and 2 produces the names of the three
                            // distinct methods this function resolves.
                            decodeName(0, 0, 0, methodName)
                            method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1989253885, method)
                        }
                        (method as Method).invoke(null, source[position].code) as Char
                    } catch (failure: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException; rethrowing
                        // the cause passes the callee's own exception up to the caller.
                        throw failure.cause ?: failure
                    }
                }
                table = mapped
            }
            // Computed once per call and applied to every decoded character in whichever branch
            // runs below.
            val shiftAmount = try {
                var method = ReflectionCache.methodCache[2121126195]
                if (method == null) {
                    val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val owner = ReflectionCache.loadClass(
                        (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 59,
                        Drawable.resolveOpacity(0, 0) + 1722,
                        (android.os.Process.myTid() shr 22).toChar()
                    ) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(0, 1, 0, methodName)
                    method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(2121126195, method)
                }
                (method as Method).invoke(null, tableKey) as Int
            } catch (failure: Throwable) {
                throw failure.cause ?: failure
            }
            if (flagB) {
                val startStep = rotationIndexB + 93
                rotationIndexA = startStep % 128
                // bytes must be non-null here; a null base64Data fails with NullPointerException
                // at this point.
                localRef.length = bytes!!.size
                val decoded = CharArray(localRef.length)
                localRef.index = if (startStep % 2 != 0) 1 else 0
                // The loop never advances localRef.index itself. It ends only once the reflected
                // call made after each character has moved the index up to length.
                while (true) {
                    val index = localRef.index
                    var length = localRef.length
                    if (index >= length) {
                        tableData[0] = String(decoded)
                        return
                    }
                    val step = rotationIndexB + 29
                    rotationIndexA = step % 128
                    if (step % 2 != 0) {
                        decoded[index] =
                            (table!![bytes[(length ushr 1) + index].toInt() shr localOffset].code shr shiftAmount).toChar()
                        try {
                            // Key -511316555 is shared by all four per-character branches, so
                            // whichever branch resolves it first fills the cache for the rest.
                            var method = ReflectionCache.methodCache[-511316555]
                            if (method == null) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val classIndex = uptimeMillis.compareTo(0L) + 33
                                val classOffset = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 2818
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val owner = ReflectionCache.loadClass(
                                    classIndex,
                                    classOffset,
                                    (1 - globalActionKeyTimeout.compareTo(0L)).toChar()
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0, 2, 0, methodName)
                                method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-511316555, method)
                            }
                            (method as Method).invoke(null, localRef, localRef)
                        } catch (failure: Throwable) {
                            throw failure.cause ?: failure
                        }
                    } else {
                        // With length reduced by one, the source index length - index walks
                        // backwards: for length 4, indexes 0, 1, 2 and 3 read bytes 3, 2, 1 and 0.
                        length--
                        decoded[index] = (table!![bytes[length - index] + localOffset].code - shiftAmount).toChar()
                        try {
                            var method = ReflectionCache.methodCache[-511316555]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val owner = ReflectionCache.loadClass(
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 34,
                                    2818 - ExpandableListView.getPackedPositionGroup(0L),
                                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0, 2, 0, methodName)
                                method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-511316555, method)
                            }
                            (method as Method).invoke(null, localRef, localRef)
                        } catch (failure: Throwable) {
                            throw failure.cause ?: failure
                        }
                    }
                }
            } else {
                if (!flagA) {
                    // offsetOverride must be non-null on this path.
                    localRef.length = offsetOverride!!.size
                    val decoded = CharArray(localRef.length)
                    var position = 0
                    while (true) {
                        // This path advances the index itself and mirrors it into localRef, with
                        // no reflected step call.
                        localRef.index = position
                        position = localRef.index
                        var length = localRef.length
                        if (position >= length) {
                            break
                        }
                        // Reads offsetOverride in reverse, so for three entries positions 0, 1 and
                        // 2 read entries 2, 1 and 0.
                        length--
                        decoded[position] =
                            (table!![offsetOverride[length - position] - localOffset].code - shiftAmount).toChar()
                        position++
                    }
                    tableData[0] = String(decoded)
                    return
                }
                // Reached when flagB is false and flagA is true; padStr must then be non-null.
                localRef.length = padStr!!.size
                val decoded = CharArray(localRef.length)
                localRef.index = 0
                while (true) {
                    val index = localRef.index
                    var length = localRef.length
                    if (index >= length) {
                        tableData[0] = String(decoded)
                        return
                    }
                    val step = rotationIndexA + 63
                    rotationIndexB = step % 128
                    if (step % 2 == 0) {
                        decoded[index] =
                            (table!![padStr[length * 1 + index].code % localOffset].code / shiftAmount).toChar()
                        try {
                            var method = ReflectionCache.methodCache[-511316555]
                            if (method == null) {
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val classIndex = 33 - packedPositionForChild.compareTo(0L)
                                val classOffset = 2818 - View.getDefaultSize(0, 0)
                                val maxVolume = AudioTrack.getMaxVolume()
                                val owner = ReflectionCache.loadClass(
                                    classIndex,
                                    classOffset,
                                    (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0, 2, 0, methodName)
                                method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-511316555, method)
                            }
                            (method as Method).invoke(null, localRef, localRef)
                        } catch (failure: Throwable) {
                            throw failure.cause ?: failure
                        }
                    } else {
                        length--
                        decoded[index] = (table!![padStr[length - index].code - localOffset].code - shiftAmount).toChar()
                        try {
                            var method = ReflectionCache.methodCache[-511316555]
                            if (method == null) {
                                val classIndex = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 34
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val owner = ReflectionCache.loadClass(
                                    classIndex,
                                    2818 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                    Color.red(0).toChar()
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(0, 2, 0, methodName)
                                method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-511316555, method)
                            }
                            (method as Method).invoke(null, localRef, localRef)
                        } catch (failure: Throwable) {
                            throw failure.cause ?: failure
                        }
                    }
                }
            }
        }

        // Builds a method name from the encoded byte table
        @JvmStatic
        private fun decodeName(start: Short, base: Short, size: Short, out: Array<Any?>) {
            val source = encodedBytes
            // The first output byte is base + 109, shifted by position only when encodedBytes is
            // null.
            var value = base + 109
            var position = 3 - start * 2
            // size sets the output length. Size 1 gives 5 bytes: the first comes from base, and
            // the other four are accumulated from source indexes 4 through 7 when start is 0.
            val count = size * 4 + 1
            val result = ByteArray(count)
            val last = count - 1
            var written = 0
            // With size 0 the loop returns after the first byte and never reads source, so only
            // that size works with a null table.
            if (source == null) {
                value = position + value
            }
            while (true) {
                // toByte keeps the low 8 bits of the running value, which may have grown past a
                // byte's range.
                result[written] = value.toByte()
                if (written == last) {
                    // Each byte becomes the char of the same low byte value
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the running sum of the previous value and the next table
                // byte.
                position++
                val next = source!![position]
                written++
                value += next
            }
        }
    }
}
