/*
 * Builds removeStickyBroadcastAsUser instances around the Context that ServiceLocator holds, and
 * contains the string-decoding routine used for the failure message. invoke goes through
 * createService. When no Context is registered, createService joins a decoded string with
 * Context's written class name and throws SdkException. decryptString first runs the key words
 * through a reflectively found int method. It then passes each pair of encoded ints through 16
 * rounds plus a final swap and XOR, writing four chars per pair. decodeBytes produces the method
 * names by adding byte steps from encodedBytes. Each reflected method is looked up once and kept
 * in ReflectionCache.methodCache under a fixed integer key.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import names.ClassNameWriter
import java.lang.reflect.Method
import coroutines.SdkException

/**
 * Factory that builds [removeStickyBroadcastAsUser] from the [Context] registered in the [ServiceLocator].
 */
internal object CaptureSdkLoader10 : () -> removeStickyBroadcastAsUser {

    /**
     * decodeBytes walks this table of byte steps; it takes a different start path when the table
     * is null.
     */
    private var encodedBytes: ByteArray? = null
    private var byteSeed = 0
    /**
     * Source of both the transformed key and the round keys in decryptString; each of its words
     * passes through the reflected int method before use.
     */
    private var cipherKey: IntArray? = null
    /**
     * The sum of decodeCounterA and a constant is stored into decodeCounterB modulo 128, and its
     * parity picks a branch in decryptString.
     */
    private var decodeCounterA = 0
    private var decodeCounterB = 1
    /**
     * invoke updates these counters on every call; the parity of its second sum decides whether it
     * returns or throws.
     */
    private var invokeCounterA = 0
    private var invokeCounterB = 1

    /**
     * The tables are set before any member can run, so decryptString and decodeBytes see them
     * assigned.
     */
    init {
        initEncodedBytes()
        initCipherKey()
        val counter = invokeCounterA + 73
        invokeCounterB = counter % 128
    }

    /**
     * Worked example from a fresh object: invokeCounterB becomes (0 + 35) % 128 = 35, next = 35 +
     * 109 = 144 is even so the service is returned, and invokeCounterA becomes 16. The second call
     * gives 51, then 160 (even), and invokeCounterA becomes 32.
     */
    override fun invoke(): removeStickyBroadcastAsUser {
        val counter = invokeCounterA + 35
        invokeCounterB = counter % 128
        val user = createService()
        val next = invokeCounterB + 109
        invokeCounterA = next % 128
        if (next % 2 == 0) {
            return user
        }
        throw NullPointerException()
    }

    /**
     * A registered Context yields a new wrapper at once; otherwise the method only builds a
     * message and throws, so it never returns null.
     */
    fun createService(): removeStickyBroadcastAsUser {
        val resolved = ServiceLocator.resolve(Context::class)
        if (resolved != null) {
            val context = resolved
            return removeStickyBroadcastAsUser(context)
        }
        val builder = StringBuilder()
        // Appends Context's class name to builder, and StringUtils.concat places it after the
        // decoded text.
        ClassNameWriter.append(Context::class.java, builder)
        val encoded = intArrayOf()
        val threadTime = SystemClock.currentThreadTimeMillis()
        // The sign of the thread time adds -1, 0 or 1 to 27, so any positive thread time gives a
        // requested length of 28.
        val length = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 27
        val buffer = arrayOfNulls<Any>(1)
        decryptString(encoded, length, buffer)
        val message = StringUtils.concat(buffer[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * Block cipher over pairs of encoded words; round operations are looked up reflectively
     * and cached in [ReflectionCache.methodCache].
     */
    private fun decryptString(encoded: IntArray, length: Int, out: Array<Any?>) {
        // Holds the left and right halves of the current pair and the index of that pair's first
        // int in encoded.
        val block = CipherState()
        val chars = CharArray(4)
        // Two chars per encoded int, because each int is split into a high and a low 16-bit half.
        val decoded = CharArray(encoded.size * 2)
        var key = cipherKey
        // Replaces each key word with the result of a static int-to-int method found by
        // reflection; key then points at the transformed copy.
        if (key != null) {
            val keyLength = key.size
            val transformed = IntArray(keyLength)
            var index = 0
            while (index < keyLength) {
                val counter = decodeCounterA + 91
                decodeCounterB = counter % 128
                // Both branches call the same cached method on key[index] and store its result;
                // they differ only in how the class-lookup arguments are computed when the cache
                // is empty.
                if (counter % 2 != 0) {
                    val word = key[index]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(word)
                        val cache = ReflectionCache.methodCache
                        // The Method is resolved on first use and reused through methodCache, so
                        // loadClass and decodeBytes run only when the entry is missing.
                        var method: Any? = cache[317792223]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                52 - ExpandableListView.getPackedPositionGroup(0L),
                                2123 - (KeyEvent.getMaxKeyCode() shr 16),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val offsetSeed: Byte = 0
                            val lengthSeed: Byte = offsetSeed
                            val name = arrayOfNulls<Any>(1)
                            // With a lengthSeed of 0, decodeBytes builds a name of 0 * 3 + 1 = 1
                            // char.
                            decodeBytes(offsetSeed.toShort(), lengthSeed.toShort(), (lengthSeed + 1).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Unwraps the exception thrown inside the reflected call so the caller
                        // sees the underlying error rather than the reflection wrapper.
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                    index++
                } else {
                    val word = key[index]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(word)
                        val cache = ReflectionCache.methodCache
                        var method: Any? = cache[317792223]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 52,
                                (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 2123,
                                TextUtils.indexOf("", "", 0, 0).toChar()
                            ) as Class<*>
                            val offsetSeed: Byte = 0
                            val lengthSeed: Byte = offsetSeed
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(offsetSeed.toShort(), lengthSeed.toShort(), (lengthSeed + 1).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[317792223] = method
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    transformed[index] = value
                    index = index ushr 0
                }
            }
            key = transformed
        }
        // The round-key buffer takes the length of the transformed key.
        val keyLength = key!!.size
        val roundKeys = IntArray(keyLength)
        // Runs the original cipherKey through the same cached method a second time, and the round
        // keys come from this copy.
        var source = cipherKey
        if (source != null) {
            val sourceLength = source.size
            val copy = IntArray(sourceLength)
            for (index in 0 until sourceLength) {
                val word = source[index]
                val value: Int
                try {
                    val args = arrayOf<Any?>(word)
                    val cache = ReflectionCache.methodCache
                    var method: Any? = cache[317792223]
                    if (method == null) {
                        val classSeed = 52 - (ViewConfiguration.getTouchSlop() shr 8)
                        val classIndex = 2123 - Color.alpha(0)
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val type = ReflectionCache.loadClass(
                            classSeed, classIndex,
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        val offsetSeed: Byte = 0
                        val lengthSeed: Byte = offsetSeed
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(offsetSeed.toShort(), lengthSeed.toShort(), (lengthSeed + 1).toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[317792223] = method
                    }
                    value = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                copy[index] = value
            }
            source = copy
        }
        // Both copies come from cipherKey, so source holds at least keyLength words.
        System.arraycopy(source!!, 0, roundKeys, 0, keyLength)
        // Decoding starts at the first pair of ints.
        block.position = 0
        while (true) {
            val position = block.position
            if (position >= encoded.size) {
                // Keeps only the first length chars of the decoded buffer as the result.
                out[0] = String(decoded, 0, length)
                return
            }
            // Splitting each int into high and low chars and packing them back keeps its value,
            // e.g. 0x00410042 becomes chars 0x0041 and 0x0042 and then left = 0x00410042 again.
            chars[0] = (encoded[position] shr 16).toChar()
            chars[1] = encoded[position].toChar()
            chars[2] = (encoded[position + 1] shr 16).toChar()
            chars[3] = encoded[position + 1].toChar()
            block.left = (chars[0].code shl 16) + chars[1].code
            block.right = (chars[2].code shl 16) + chars[3].code
            // The round keys are permuted before and after each pair, so every pair sees a key
            // order that depends on how many pairs came before it.
            CipherState.permuteKey(roundKeys)
            var round = 0
            // Each round XORs left with roundKeys[round], mixes it with roundFunction, combines
            // the result through a reflected four-argument method, and then shifts the halves so
            // left takes the old right and right takes the combined value.
            while (round < 16) {
                val counter = decodeCounterA + 43
                decodeCounterB = counter % 128
                if (counter % 2 == 0) {
                    block.left = block.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(block.left)
                    val value: Int
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = block
                        args[2] = block
                        args[1] = mixed
                        args[0] = block
                        val cache = ReflectionCache.methodCache
                        var method: Any? = cache[2090314269]
                        if (method == null) {
                            val classSeed = 46 - (ViewConfiguration.getScrollBarSize() shr 8)
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                classSeed,
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 1939,
                                (MotionEvent.axisFromString("") + 61821).toChar()
                            ) as Class<*>
                            val offsetSeed: Byte = 0
                            val lengthSeed: Byte = offsetSeed
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(offsetSeed.toShort(), lengthSeed.toShort(), lengthSeed.toInt(), name)
                            // The signature is resolved as (Object, int, Object, Object), matching
                            // the args array of block, mixed, block, block.
                            method = type.getMethod(
                                name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java
                            )
                            cache[2090314269] = method
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block.left = block.right
                    block.right = value
                    round += 126
                    continue
                }
                // This branch performs the same round step as the even branch and advances to the
                // next round by one.
                block.left = block.left xor roundKeys[round]
                val mixed = CipherState.roundFunction(block.left)
                val value: Int
                try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = block
                    args[2] = block
                    args[1] = mixed
                    args[0] = block
                    val cache = ReflectionCache.methodCache
                    var method: Any? = cache[2090314269]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            46 - View.MeasureSpec.getSize(0),
                            TextUtils.indexOf("", "") + 1939,
                            ((ViewConfiguration.getFadingEdgeLength() shr 16) + 61820).toChar()
                        ) as Class<*>
                        val offsetSeed: Byte = 0
                        val lengthSeed: Byte = offsetSeed
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(offsetSeed.toShort(), lengthSeed.toShort(), lengthSeed.toInt(), name)
                        method = type.getMethod(
                            name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Any::class.java, Any::class.java
                        )
                        cache[2090314269] = method
                    }
                    value = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                block.left = block.right
                block.right = value
                round++
            }
            // Undoes the last round's swap and then whitens the halves: the new right is old left
            // XOR roundKeys[16], and the new left is old right XOR roundKeys[17]. At least 18
            // round keys are needed.
            val left = block.left
            block.left = block.right
            val right = block.left
            block.right = left
            val newRight = left xor roundKeys[16]
            block.right = newRight
            val newLeft = right xor roundKeys[17]
            block.left = newLeft
            // Splits the output halves back into four 16-bit chars, left first and high half
            // first.
            chars[0] = (newLeft ushr 16).toChar()
            chars[1] = newLeft.toChar()
            chars[2] = (newRight ushr 16).toChar()
            chars[3] = newRight.toChar()
            CipherState.permuteKey(roundKeys)
            val offset = block.position
            // offset counts ints, and each int yields two chars, so a pair starting at int offset
            // fills chars offset*2 through offset*2+3.
            decoded[offset * 2] = chars[0]
            decoded[offset * 2 + 1] = chars[1]
            decoded[offset * 2 + 2] = chars[2]
            decoded[offset * 2 + 3] = chars[3]
            // The loop itself never changes block.position, so moving on to the next pair depends
            // on this reflected two-argument call, which receives block.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = block
                args[0] = block
                val cache = ReflectionCache.methodCache
                var method: Any? = cache[-354853043]
                if (method == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    method = (ReflectionCache.loadClass(
                        61 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 3289,
                        (View.combineMeasuredStates(0, 0) + 43519).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-354853043] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Builds a string of lengthSeed * 3 + 1 chars. It starts from a value based on valueSeed and
     * reads steps from encodedBytes starting at index offsetSeed * 4 + 4, adding each step to the
     * running value before storing it.
     */
    private fun decodeBytes(offsetSeed: Short, lengthSeed: Short, valueSeed: Int, out: Array<Any?>) {
        var value = 118 - valueSeed * 3
        var source = offsetSeed * 4 + 4
        val length = lengthSeed * 3 + 1
        val table = encodedBytes
        val bytes = ByteArray(length)
        var index: Int
        // With no table, the start value is shifted by the read position and that position moves
        // on by one. A one-char result still finishes without reading the table.
        if (table == null) {
            var next = source
            next++
            index = 0
            value = source + value
            source = next
        } else {
            index = 0
        }
        while (true) {
            val next = index + 1
            // Only the low 8 bits are kept, e.g. a running value of 300 stores 44.
            bytes[index] = value.toByte()
            // The check runs before any table read, so with length 1 the first stored byte is the
            // whole result.
            if (next == length) {
                // Each byte becomes one char with a zero high byte.
                out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                return
            }
            val step = table!![source]
            source++
            index = next
            value += step
        }
    }

    fun initEncodedBytes() {
        // Also sets byteSeed, which no code here reads.
        encodedBytes = byteArrayOf()
        byteSeed = 69
    }

    fun initCipherKey() {
        // decryptString reads this key both for the transformed key and for the round keys.
        cipherKey = intArrayOf()
    }
}
