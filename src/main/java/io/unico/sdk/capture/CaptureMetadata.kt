/*
 * CaptureMetadata holds ten nullable capture fields and offers value equality, a hash, a labelled
 * text form and a key-to-value map. Every label and map key is produced at run time by
 * decodeString or decodeIntArray, which write their result into slot 0 of a one-element array that
 * the caller then casts to String. Both decoders run fixed 16-round block loops. Their per-round
 * helpers are found by reflection through ReflectionCache and kept in its method cache under fixed
 * int ids, so each helper is resolved once per id and then reused. The companion also holds
 * counters that equals, hashCode, toString, asMap and the decoders update as a side effect, each
 * write reduced modulo 128.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * All ten properties are private vals, so an instance's equality and hash stay fixed after
 * construction, and the values are exposed only through toString and asMap.
 */
class CaptureMetadata(
    private val title: String?,
    private val summary: String?,
    private val type: String?,
    private val container: ContainerType?,
    private val savedStack: String?,
    private val handler: String?,
    private val network: String?,
    private val userId: String?,
    private val userId2: String?,
    private val userId3: String?
) {

    /**
     * Builds the text by alternating a decoded label with each field in declaration order, title
     * first and userId3 last, then closes with ')'. Each label's length argument mixes a fixed
     * number with a platform call. StringBuilder.append writes a null field as the text null.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val titleLabel = arrayOfNulls<Any>(1)
        decodeString("", 14 - TextUtils.getOffsetBefore("", 0), titleLabel)
        builder.append((titleLabel[0] as String).intern()).append(title)
        val summaryLabel = arrayOfNulls<Any>(1)
        // getScrollDefaultDelay() shr 16 is 0 for any delay below 65536 ms, so the length here
        // reduces to 8.
        decodeString("", (ViewConfiguration.getScrollDefaultDelay() shr 16) + 8, summaryLabel)
        builder.append((summaryLabel[0] as String).intern()).append(summary)
        val typeLabel = arrayOfNulls<Any>(1)
        // Color.red(0) is 0, so the type label is decoded with length 9.
        decodeString("", Color.red(0) + 9, typeLabel)
        builder.append((typeLabel[0] as String).intern()).append(type)
        val containerLabel = arrayOfNulls<Any>(1)
        // getTrimmedLength("") is 0, giving length 5 for the container label.
        decodeString("", TextUtils.getTrimmedLength("") + 5, containerLabel)
        // container is appended through its own toString, not through value() as in asMap.
        builder.append((containerLabel[0] as String).intern()).append(container)
        val savedStackLabel = arrayOfNulls<Any>(1)
        decodeString("", 6 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), savedStackLabel)
        builder.append((savedStackLabel[0] as String).intern()).append(savedStack)
        val handlerLabel = arrayOfNulls<Any>(1)
        decodeString("", 5 - Color.red(0), handlerLabel)
        builder.append((handlerLabel[0] as String).intern()).append(handler)
        val networkLabel = arrayOfNulls<Any>(1)
        decodeIntArray(intArrayOf(), 14 - KeyEvent.getDeadChar(0, 0), networkLabel)
        builder.append((networkLabel[0] as String).intern()).append(network)
        val userIdLabel = arrayOfNulls<Any>(1)
        // Process.myTid() shr 22 is 0 for thread ids below 4194304, which leaves a length of 16.
        decodeIntArray(intArrayOf(), 16 - (Process.myTid() shr 22), userIdLabel)
        builder.append((userIdLabel[0] as String).intern()).append(userId)
        // PointF.length(0, 0) is 0, so the three-way sign test below contributes 0 and the length
        // argument is 24.
        val length = PointF.length(0.0f, 0.0f)
        val userId2Label = arrayOfNulls<Any>(1)
        decodeString("", 24 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), userId2Label)
        builder.append((userId2Label[0] as String).intern()).append(userId2)
        val userId3Label = arrayOfNulls<Any>(1)
        decodeString("", 16 - (ViewConfiguration.getScrollDefaultDelay() shr 16), userId3Label)
        builder.append((userId3Label[0] as String).intern()).append(userId3).append(')')
        val result = builder.toString()
        // The shared counter is updated after the text is built, so the returned string does not
        // depend on it.
        val step = flagIndex + 11
        flagCounter = step % 128
        return result
    }

    /**
     * Fields are compared in declaration order, and the method returns on the first difference.
     * Strings use structural !=, but container uses !==, so two containers match only when they
     * are the same object. This still agrees with hashCode, since the same object always hashes
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureMetadata) return false
        // The paths for a differing title, container, network or userId3 also advance the shared
        // counters. The result is false in every one of them.
        if (this.title != other.title) {
            val step = flagCounter + 91
            flagIndex = step % 128
            return false
        }
        if (this.summary != other.summary) return false
        if (this.type != other.type) return false
        if (this.container !== other.container) {
            val step = flagIndex + 37
            flagCounter = step % 128
            return false
        }
        if (this.savedStack != other.savedStack) return false
        if (this.handler != other.handler) return false
        if (this.network != other.network) {
            val step = flagIndex + 53
            flagCounter = step % 128
            return false
        }
        if (this.userId != other.userId) return false
        if (this.userId2 != other.userId2) return false
        if (this.userId3 != other.userId3) {
            val step = flagIndex + 91
            flagCounter = step % 128
            return false
        }
        // Reached only when all ten fields match, where two nulls count as a match.
        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, counting null as 0 and letting
     * Int overflow wrap. For example, only userId3 = "a" gives 97, only userId2 = "a" gives 97 *
     * 31 = 3007, and all fields null give 0. The counter writes between the steps do not feed into
     * result.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        if (type != null) flagIndex = (flagCounter + 75) % 128
        result = 31 * result + (container?.hashCode() ?: 0)
        if (savedStack == null) flagCounter = (flagIndex + 67) % 128
        result = 31 * result + (savedStack?.hashCode() ?: 0)
        result = 31 * result + (handler?.hashCode() ?: 0)
        result = 31 * result + (network?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        if (userId != null) flagIndex = (flagCounter + 65) % 128
        result = 31 * result + (userId2?.hashCode() ?: 0)
        result = 31 * result + (userId3?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns a map that keeps the order of the ten pairs given to mapOf, from decoded keys to the
     * fields. The container entry holds container.value() rather than the container itself. If two
     * decoded keys were equal, mapOf would keep the later value under that key.
     */
    fun asMap(): Map<String, Any?> {
        val titleKey = arrayOfNulls<Any>(1)
        decodeString("", TextUtils.indexOf("", '0') + 3, titleKey)
        val summaryKey = arrayOfNulls<Any>(1)
        // Process.myPid() shr 22 is 0 for pids below 4194304, leaving a length of 5.
        decodeString("", 5 - (Process.myPid() shr 22), summaryKey)
        val typeKey = arrayOfNulls<Any>(1)
        decodeString("", 6 - (ViewConfiguration.getScrollDefaultDelay() shr 16), typeKey)
        // length is 0, so the sign term is 0. The two input ints decode to four chars, of which
        // the first 2 form the container key.
        val length = PointF.length(0.0f, 0.0f)
        val containerKey = arrayOfNulls<Any>(1)
        decodeIntArray(
            intArrayOf(-1659318051, -1109890727),
            2 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
            containerKey
        )
        // Copying container to a local makes the null check and the value() call see the same
        // reference.
        val currentContainer = container
        var containerValue: String? = null
        if (currentContainer != null) {
            val step = flagCounter + 93
            flagIndex = step % 128
            if (step % 2 == 0) {
                currentContainer.value()
                throw NullPointerException()
            }
            // containerValue is set only when container is non-null. Otherwise it stays null and
            // the container key maps to null.
            containerValue = currentContainer.value()
        } else {
            val step = flagIndex + 69
            flagCounter = step % 128
        }
        val savedStackKey = arrayOfNulls<Any>(1)
        decodeString("", 3 - View.resolveSize(0, 0), savedStackKey)
        val handlerKey = arrayOfNulls<Any>(1)
        // getScrollBarSize() shr 8 is 0 for sizes under 256, so 2 of the four decoded chars are
        // kept.
        decodeIntArray(intArrayOf(664948502, -1993250004), 2 - (ViewConfiguration.getScrollBarSize() shr 8), handlerKey)
        val networkKey = arrayOfNulls<Any>(1)
        decodeIntArray(intArrayOf(), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 11, networkKey)
        val complexToFloat = TypedValue.complexToFloat(0)
        val userIdKey = arrayOfNulls<Any>(1)
        decodeString("", 13 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), userIdKey)
        val userId2Key = arrayOfNulls<Any>(1)
        decodeIntArray(intArrayOf(), TextUtils.indexOf("", '0', 0) + 22, userId2Key)
        val userId3Key = arrayOfNulls<Any>(1)
        // elapsedRealtime is positive on a running device, so compareTo(0L) gives 1 and the length
        // is 13.
        decodeIntArray(intArrayOf(), SystemClock.elapsedRealtime().compareTo(0L) + 12, userId3Key)
        // Each key is interned, so repeated asMap calls share one String instance per distinct key
        // text.
        return mapOf(
            (titleKey[0] as String).intern() to title,
            (summaryKey[0] as String).intern() to summary,
            (typeKey[0] as String).intern() to type,
            (containerKey[0] as String).intern() to containerValue,
            (savedStackKey[0] as String).intern() to savedStack,
            (handlerKey[0] as String).intern() to handler,
            (networkKey[0] as String).intern() to network,
            (userIdKey[0] as String).intern() to userId,
            (userId2Key[0] as String).intern() to userId2,
            (userId3Key[0] as String).intern() to userId3
        )

    }

    /**
     * This state is shared by every CaptureMetadata instance, and all fields here are plain vars.
     */
    companion object {
        /**
         * decodeKeyBytes is the byte table that buildMethodName reads for longer names;
         * decodeIntArray also takes one helper-name offset from it. It is set by initKeys.
         */
        private var decodeKeyBytes: ByteArray? = null
        private var decodeKeyCount: Int = 0
        private var decodeCounterA: Int = 0
        private var decodeCounterB: Int = 1
        /**
         * flagCounter and flagIndex are each written as the other plus a fixed step, modulo 128.
         * Starting from 0 and 1 with positive steps, both stay within 0..127.
         */
        private var flagCounter: Int = 0
        private var flagIndex: Int = 1
        /**
         * These four chars feed every decodeString round. B and C are mixed into the shifted
         * terms, and A and D are passed to the reflective round helper.
         */
        private var charKeyA: Char = '\u9F7C'
        private var charKeyB: Char = '\u4C52'
        private var charKeyC: Char = '\uD173'
        private var charKeyD: Char = '\uF586'
        /**
         * blockKeys is the source table for decodeIntArray's round keys, and its entries pass
         * through a reflective transform before use. It needs at least 18 entries, because indexes
         * 16 and 17 are read after the rounds.
         */
        private var blockKeys: IntArray? = intArrayOf()
        /**
         * Runs once when the companion is initialised, so the key fields are set before any
         * decoder can run.
         */
        init {
            initKeys()
        }
        /**
         * Public, so calling it again resets decodeKeyBytes and decodeKeyCount to these values.
         */
        fun initKeys() {
            decodeKeyBytes = byteArrayOf()
            decodeKeyCount = 21
        }

        // Decodes two characters per step; the round helpers are resolved by reflection and cached by id.
        private fun decodeString(_decodeString: String?, _decodeCounter: Int, _decodeByteArray: Array<Any?>) {
            // This counter update comes before the decode and has no effect on its output.
            val step = decodeCounterB + 7
            decodeCounterA = step % 128
            // The input must be non-null, since !! throws NullPointerException. It must also have
            // even length, because each step reads index and index + 1; an odd length makes the
            // second read throw ArrayIndexOutOfBoundsException.
            val decodeStrArray = _decodeString!!.toCharArray()
            // cursor carries the read position. Nothing in this method moves it except the
            // reflective call after each block, so that call must advance position for the loop to
            // end.
            val cursor = CipherState()
            // Decoded chars land at the same indexes as the source chars they came from.
            val orgByteArray = CharArray(decodeStrArray.size)
            cursor.position = 0
            val byteArrayOfDecoded = CharArray(2)
            while (cursor.position < decodeStrArray.size) {
                var index = cursor.position
                byteArrayOfDecoded[0] = decodeStrArray[index]
                index++
                byteArrayOfDecoded[1] = decodeStrArray[index]
                // sum starts at 58224 and drops by 40503 each round, taking the values 58224,
                // 17721, -22782 and so on. It is -549321 in the last round and ends at -589824,
                // well within Int range.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val second = byteArrayOfDecoded[1]
                    // The second char is updated first, from a mix of the first char, sum and
                    // charKeyC. The 64-bit constant is xored with the key, then cut to Int and
                    // then to Char, so only its low 16 bits affect the result.
                    val mixedFirst = (byteArrayOfDecoded[0].code + sum) xor
                        ((byteArrayOfDecoded[0].code shl 4) +
                            (charKeyC.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                    // ushr 5 on a char code in 0..65535 gives a value in 0..2047.
                    val shiftedFirst = byteArrayOfDecoded[0].code ushr 5
                    val keyD = charKeyD
                    val decodedSecond = try {
                        val args = arrayOf<Any?>(second.code, mixedFirst, shiftedFirst, keyD.code)
                        val methodCache = ReflectionCache.methodCache
                        // On a cache hit the cached Method is reused directly, so the loadClass
                        // and name-building code below runs only on a miss.
                        var method = methodCache.get(622510083)
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val loaded = ReflectionCache.loadClass(
                                packedPosition.compareTo(0L) + 44,
                                -16776699 - Color.rgb(0, 0, 0),
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            // With count 0, buildMethodName yields a one-character name. The four
                            // int parameters must match the helper's signature, or getMethod
                            // throws NoSuchMethodException.
                            buildMethodName(base.toShort(), base, base, names)
                            val intType = Int::class.javaPrimitiveType
                            method = loaded.getMethod(names[0] as String, intType, intType, intType, intType)
                            methodCache.put(622510083, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps an exception thrown by the helper in
                        // InvocationTargetException. Rethrowing its cause passes the helper's own
                        // exception to the caller, and other failures are rethrown unchanged.
                        throw e.cause ?: e
                    }
                    // The new second char must be stored before mixedSecond is computed, because
                    // the update of the first char reads it.
                    byteArrayOfDecoded[1] = decodedSecond
                    val first = byteArrayOfDecoded[0]
                    // Mirrors the step above, using charKeyB and charKeyA, to produce the new
                    // first char.
                    val mixedSecond = (byteArrayOfDecoded[1].code + sum) xor
                        ((byteArrayOfDecoded[1].code shl 4) +
                            (charKeyB.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                    val shiftedSecond = byteArrayOfDecoded[1].code ushr 5
                    val keyA = charKeyA
                    val decodedFirst = try {
                        val args = arrayOf<Any?>(first.code, mixedSecond, shiftedSecond, keyA.code)
                        val methodCache = ReflectionCache.methodCache
                        // Both helper calls share id 622510083, so whichever runs first fills the
                        // cache for the other.
                        var method = methodCache.get(622510083)
                        if (method == null) {
                            val classId = View.MeasureSpec.getSize(0) + 44
                            val length = PointF.length(0.0f, 0.0f)
                            val loaded = ReflectionCache.loadClass(
                                classId,
                                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 517,
                                TextUtils.getOffsetBefore("", 0).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            buildMethodName(base.toShort(), base, base, names)
                            val intType = Int::class.javaPrimitiveType
                            method = loaded.getMethod(names[0] as String, intType, intType, intType, intType)
                            methodCache.put(622510083, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    byteArrayOfDecoded[0] = decodedFirst
                    sum -= 40503
                    round++
                    val next = decodeCounterA + 63
                    decodeCounterB = next % 128
                }

                val byteArrayOfDecoded1Index = cursor.position
                // Writes the two decoded chars back at the block's position before the cursor
                // helper runs.
                orgByteArray[byteArrayOfDecoded1Index] = byteArrayOfDecoded[0]
                orgByteArray[byteArrayOfDecoded1Index + 1] = byteArrayOfDecoded[1]
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val methodCache = ReflectionCache.methodCache
                    // A second cached helper, id 1070087820, receives the cursor as both of its
                    // arguments.
                    var method = methodCache.get(1070087820)
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            MotionEvent.axisFromString("") + 29,
                            TextUtils.getOffsetAfter("", 0) + 2852,
                            (25905 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                        ) as Class<*>
                        val base: Byte = 0
                        val offset = (base + 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        buildMethodName(base.toShort(), offset, (offset - 1).toByte(), names)
                        method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        methodCache.put(1070087820, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Keeps the first _decodeCounter chars. A count above the decoded length, or a
            // negative count, makes the String constructor throw StringIndexOutOfBoundsException.
            _decodeByteArray[0] = String(orgByteArray, 0, _decodeCounter)

        }

        // Decodes 64-bit blocks with an 18-entry key table; the round helpers are resolved by reflection.
        private fun decodeIntArray(_decodeIntArray: IntArray, _decodeCounter: Int, _decodeByteArray: Array<Any?>) {
            // notused carries index, left and right through the block loop and is passed to the
            // reflective helpers.
            val notused = primeiraFacecapture()
            val charArray = CharArray(4)
            // Two input ints produce four output chars, so the output array is twice the input
            // length.
            val newByteArray = CharArray(_decodeIntArray.size * 2)
            // keys and sourceKeys are both built from blockKeys through the same transform, id
            // 317792223. keySize comes from the first, and the copied values come from the second.
            var keys = blockKeys
            if (keys != null) {
                val step = decodeCounterA + 111
                decodeCounterB = step % 128
                val size = keys.size
                val transformed = IntArray(size)
                for (i in 0 until size) {
                    val key = keys[i]
                    transformed[i] = try {
                        val args = arrayOf<Any?>(key)
                        val methodCache = ReflectionCache.methodCache
                        // Cached like the decodeString helpers, so the second loop below finds
                        // this method already in the cache.
                        var method = methodCache.get(317792223)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val length = PointF.length(0.0f, 0.0f)
                            val loaded = ReflectionCache.loadClass(
                                uptimeMillis.compareTo(0L) + 51,
                                2124 - zoomControlsTimeout.compareTo(0L),
                                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            buildMethodName(base.toShort(), (base.toInt() or 0x10).toByte(), base, names)
                            method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            methodCache.put(317792223, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keys = transformed
            }
            // blockKeys starts as a non-null array, so this !! holds unless the field is later set
            // to null.
            val keySize = keys!!.size
            val roundKeys = IntArray(keySize)
            var sourceKeys = blockKeys
            if (sourceKeys != null) {
                val step = decodeCounterB + 29
                decodeCounterA = step % 128
                val size = sourceKeys.size
                val transformed = IntArray(size)
                for (i in 0 until size) {
                    val key = sourceKeys[i]
                    transformed[i] = try {
                        val args = arrayOf<Any?>(key)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(317792223)
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val loaded = ReflectionCache.loadClass(
                                52 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                2123 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            buildMethodName(base.toShort(), (base.toInt() or 0x10).toByte(), base, names)
                            method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            methodCache.put(317792223, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                sourceKeys = transformed
            }
            // roundKeys is a separate array, so changes made to it through permuteKeys do not
            // reach blockKeys.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keySize)
            // The block loop relies on the helper at the end of each block to move notused.index
            // forward, since nothing else here changes it.
            notused.index = 0
            while (notused.index < _decodeIntArray.size) {
                var blockIndex = notused.index
                // Splitting into 16-bit halves and rejoining leaves left equal to input[index] and
                // right equal to input[index + 1]. For example, 0x00010002 splits into 0x0001 and
                // 0x0002 and rejoins as 0x00010002. The input length must be even, or index + 1
                // runs past the end.
                charArray[0] = (_decodeIntArray[blockIndex] shr 16).toChar()
                charArray[1] = _decodeIntArray[blockIndex].toChar()
                charArray[2] = (_decodeIntArray[blockIndex + 1] shr 16).toChar()
                blockIndex++
                charArray[3] = _decodeIntArray[blockIndex].toChar()
                notused.left = (charArray[0].code shl 16) + charArray[1].code
                notused.right = (charArray[2].code shl 16) + charArray[3].code
                // roundKeys passes through permuteKeys before the rounds and again after the
                // output chars are taken.
                primeiraFacecapture.permuteKeys(roundKeys)
                var round = 0
                while (round < 16) {
                    val step = decodeCounterA + 99
                    decodeCounterB = step % 128
                    if (step % 2 == 0) {
                        notused.left = notused.left xor roundKeys[round]
                        val mixed = primeiraFacecapture.roundFunction(notused.left)
                        val next = try {
                            val args = arrayOf<Any?>(notused, mixed, notused, notused)
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache.get(2090314269)
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 46,
                                    KeyEvent.normalizeMetaState(0) + 1939,
                                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 61820).toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val offset = decodeKeyBytes!![0]
                                val names = arrayOfNulls<Any>(1)
                                buildMethodName(base.toShort(), offset, base, names)
                                method = loaded.getMethod(
                                    names[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java
                                )
                                methodCache.put(2090314269, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        notused.left = notused.right
                        notused.right = next
                        round += 33
                        continue
                    }
                    // Each round xors left with that round's key and runs roundFunction on it. The
                    // helper with id 2090314269 then builds the new value from the state and that
                    // result. Finally the old right becomes left and the new value becomes right.
                    notused.left = notused.left xor roundKeys[round]
                    val mixed = primeiraFacecapture.roundFunction(notused.left)
                    val next = try {
                        val args = arrayOf<Any?>(notused, mixed, notused, notused)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(2090314269)
                        if (method == null) {
                            val classId = View.combineMeasuredStates(0, 0) + 46
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val loaded = ReflectionCache.loadClass(
                                classId,
                                1939 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                (61820 - TextUtils.indexOf("", "", 0)).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val offset = decodeKeyBytes!![0]
                            val names = arrayOfNulls<Any>(1)
                            buildMethodName(base.toShort(), offset, base, names)
                            method = loaded.getMethod(
                                names[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java
                            )
                            methodCache.put(2090314269, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    notused.left = notused.right
                    notused.right = next
                    round++
                }

                // After 16 rounds the halves are swapped back, and each is xored with
                // roundKeys[16] or roundKeys[17].
                val left = notused.left
                val right = notused.right
                notused.left = right
                notused.right = left
                val newRight = left xor roundKeys[16]
                notused.right = newRight
                val newLeft = right xor roundKeys[17]
                notused.left = newLeft
                // Output order is the high then the low half of newLeft, followed by the high then
                // the low half of newRight.
                charArray[0] = (newLeft ushr 16).toChar()
                charArray[1] = newLeft.toChar()
                charArray[2] = (newRight ushr 16).toChar()
                charArray[3] = newRight.toChar()
                primeiraFacecapture.permuteKeys(roundKeys)
                val outputIndex = notused.index
                // The block at input index i writes output chars 2i to 2i + 3; for example, the
                // block at index 2 fills chars 4 to 7.
                newByteArray[outputIndex * 2] = charArray[0]
                newByteArray[outputIndex * 2 + 1] = charArray[1]
                newByteArray[outputIndex * 2 + 2] = charArray[2]
                newByteArray[outputIndex * 2 + 3] = charArray[3]
                try {
                    val args = arrayOf<Any?>(notused, notused)
                    val methodCache = ReflectionCache.methodCache
                    // Runs after each block with the state passed as both arguments.
                    var method = methodCache.get(-354853043)
                    if (method == null) {
                        val classId = 61 - View.getDefaultSize(0, 0)
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            classId,
                            currentThreadTimeMillis.compareTo(-1L) + 3288,
                            (globalActionKeyTimeout.compareTo(0L) + 43518).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache.put(-354853043, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // As in decodeString, the first _decodeCounter chars become the result, so the count
            // may not exceed twice the input length.
            _decodeByteArray[0] = String(newByteArray, 0, _decodeCounter)
        }

        // Builds a reflective method name from the key bytes.
        private fun buildMethodName(count: Short, offset: Byte, start: Byte, out: Array<Any?>) {
            // Every call in this class passes count 0, so size is 1 and last is 0. The loop then
            // writes one byte and returns before it ever reads decodeKeyBytes.
            val source = decodeKeyBytes
            // The first byte is offset + 99 cut to a byte; for example, offset 1 gives 100 and
            // offset 0x10 gives 115. For longer names, each further byte is the previous value
            // minus decodeKeyBytes[position], where position starts at 3 - 3 * start and rises by
            // one per byte.
            var value = offset + 99
            val size = count * 3 + 1
            var position = 3 - start * 3
            val nameBytes = ByteArray(size)
            var index = -1
            val last = size - 1
            // Without a key table, the first byte comes from position - last instead of offset.
            if (source == null) {
                value = -last + position
                index = -1
            }
            while (true) {
                index++
                nameBytes[index] = value.toByte()
                position++
                if (index == last) {
                    // The hibyte String constructor, given hibyte 0, maps each byte to the char
                    // with the same unsigned value.
                    out[0] = java.lang.String(nameBytes, 0).toString()
                    return
                }
                value = -source!![position] + value
            }
        }

    }
}
