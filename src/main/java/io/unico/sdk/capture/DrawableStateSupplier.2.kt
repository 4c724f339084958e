/*
 * Supplies the SetDesignInformation built from a DestroyInfo registered with ServiceLocator, and
 * throws SdkException with a decrypted message when none is registered. The message text comes
 * from decryptString, which runs each pair of chars through sixteen rounds whose mixing step is a
 * static method loaded by reflection and cached in ReflectionCache.methodCache. decodeName
 * produces that method's name from keyBytes. The init block runs initKeys and setStates before any
 * decryption can happen, since the rounds read stateA to stateD and keyBytes.
 */
package io.unico.sdk.capture

import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import app.log.StringUtils

/**
 * Builds a [SetDesignInformation] from the [DestroyInfo] held by [ServiceRegistry].
 */
internal object DrawableStateSupplier : () -> SetDesignInformation {
    // 0xFCC25B32FFB13905 as a signed long
    private const val ROUND_KEY_MASK = -0x33DA4CD004EC6FBL

    /**
     * Returns a SetTop wrapping the registered DestroyInfo. With none registered, it builds the
     * error text from the decrypted prefix followed by the DestroyInfo qualified name, and throws.
     */
    fun drawableState(): SetDesignInformation {
        val located = ServiceLocator.lookup(DestroyInfo::class)
        if (located != null) {
            return SetTop(located as DestroyInfo)
        }
        val builder = StringBuilder().append(DestroyInfo::class.qualifiedName)
        // getMode(0) is 0, so length is 28 and the decrypted prefix is cut to 28 chars.
        val length = 28 - View.MeasureSpec.getMode(0)
        val result = arrayOfNulls<Any>(1)
        decryptString("", length, result)
        val message = StringUtils.concat(result[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * Sets the four round keys read by decryptString. stateA and stateB feed the mix values, while
     * stateD and stateC are the last argument of the reflected call for the right and left halves.
     */
    fun setStates() {
        stateC = 0xC738.toChar()
        stateB = 0x2E2A.toChar()
        stateA = 0x33A4.toChar()
        stateD = 0xC2D9.toChar()
    }

    private var stateA: Char = 0.toChar()
    private var stateB: Char = 0.toChar()
    private var stateC: Char = 0.toChar()
    private var stateD: Char = 0.toChar()

    /**
     * Decrypts string two chars at a time into chars and stores the first b chars in result[0].
     * The input length needs to be even, because each step reads bytes[k + 1] unconditionally.
     */
    private fun decryptString(string: String?, b: Int, result: Array<Any?>) {
        // indexA is only ever set to 0, so counter is 101, which is odd, and the
        // NullPointerException branch is not taken.
        val counter = indexA + 101
        indexB = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        val bytes = string?.toCharArray()
        val cursor = CipherState()
        val chars = CharArray(bytes!!.size)
        cursor.position = 0
        val d = CharArray(2)

        while (cursor.position < bytes.size) {
            var k = cursor.position
            d[0] = bytes[k]
            k++
            d[1] = bytes[k]

            var i = 0
            // round starts at 58224 and drops by 40503 after each of the 16 rounds, in Int
            // arithmetic. The right half is updated first and the new right half then feeds the
            // left update, so the two steps cannot be swapped.
            var round = 58224
            while (i < 16) {
                val roundCounter = indexA + 65
                indexB = roundCounter % 128

                // each half of the pair is mixed by a method resolved through ReflectionCache
                val right = d[1]
                // Combines the left char with the round value and with the left char shifted by
                // four plus stateA masked through ROUND_KEY_MASK and cut to 16 bits by toChar.
                val rightMix = (d[0].code + round) xor
                        ((d[0].code shl 4) + (stateA.code.toLong() xor ROUND_KEY_MASK).toInt().toChar().code)
                val rightShift = d[0].code ushr 5
                d[1] = try {
                    // The method is resolved once and reused under key 622510083. Both halves
                    // share this entry, so whichever lookup runs first fills it for all later
                    // rounds and pairs.
                    var method = ReflectionCache.methodCache[622510083]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            AndroidCharacter.getMirror('0').code - 4,
                            517 - TextUtils.getTrimmedLength(""),
                            View.resolveSizeAndState(0, 0, 0).toChar()
                        ) as Class<*>
                        val key = (keyBytes!![0] - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(key.toShort(), key.toInt(), key.toShort(), nameOut)
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(nameOut[0] as String, intType, intType, intType, intType)
                        ReflectionCache.methodCache[622510083] = method
                    }
                    (method as Method).invoke(null, right.code, rightMix, rightShift, stateD.code) as Char
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so the caller sees the invoked method's own
                    // exception.
                    throw e.cause ?: e
                }

                val left = d[0]
                val leftMix = (d[1].code + round) xor
                        ((d[1].code shl 4) + (stateB.code.toLong() xor ROUND_KEY_MASK).toInt().toChar().code)
                val leftShift = d[1].code ushr 5
                d[0] = try {
                    var method = ReflectionCache.methodCache[622510083]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            ((Process.getThreadPriority(0) + 20) shr 6) + 44,
                            516 - Process.getGidForName(""),
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                        ) as Class<*>
                        val key = (keyBytes!![0] - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(key.toShort(), key.toInt(), key.toShort(), nameOut)
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(nameOut[0] as String, intType, intType, intType, intType)
                        ReflectionCache.methodCache[622510083] = method
                    }
                    (method as Method).invoke(null, left.code, leftMix, leftShift, stateC.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                round -= 40503
                i++
            }

            // After 16 rounds the pair is written back at its own position in chars.
            val position = cursor.position
            chars[position] = d[0]
            chars[position + 1] = d[1]
            // moves the cursor on to the next pair
            try {
                // A second cached method, under key 1070087820, receives the cursor twice. The
                // outer loop depends on this call to change cursor.position, since nothing else in
                // the loop does.
                var method = ReflectionCache.methodCache[1070087820]
                if (method == null) {
                    val offset = TextUtils.getOffsetAfter("", 0) + 28
                    val classId = 2852 - TextUtils.indexOf("", "", 0, 0)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val sign = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                    val cls = ReflectionCache.loadClass(offset, classId, (sign + 25905).toChar()) as Class<*>
                    val key = keyBytes!!
                    val first = (key[0] - 1).toByte()
                    val second = key[0]
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(first.toShort(), second.toInt(), (second - 1).toByte().toShort(), nameOut)
                    method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1070087820] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        result[0] = String(chars, 0, b)
    }

    /**
     * Holds the table decodeName reads to build method names. It is set by initKeys, which has to
     * run before decryptString reaches a reflection lookup.
     */
    private var keyBytes: ByteArray? = null

    private var keyMask = 0

    fun initKeys() {
        keyBytes = ByteArray(0)
        keyMask = 24
    }

    /**
     * Builds a string of count bytes, where count is 1 - 2n; for example, n = -2 gives 5 bytes.
     * The first byte is cs + 99, and each later byte is the previous value minus keyBytes at an
     * offset that starts at 4 - 3 * quant and grows by one per byte.
     */
    private fun decodeName(n: Short, cs: Int, quant: Short, result: Array<Any?>) {
        var offset = 3 - quant * 3
        var value = cs + 99
        val count = 1 - n * 2
        val key = keyBytes
        val arr = ByteArray(count)
        var out = 0

        // With no key table, the first byte is taken from count and offset instead of cs.
        if (key == null) {
            value = -count + offset
        }

        while (true) {
            offset++
            val next = out + 1
            arr[out] = value.toByte()
            if (next == count) {
                // every byte becomes the low half of a char
                result[0] = String(CharArray(count) { (arr[it].toInt() and 0xFF).toChar() })
                return
            }
            val b = key!![offset]
            out = next
            value = -b + value
        }
    }

    private var indexA = 0
    private var indexB = 1

    /**
     * Lets the object be passed wherever a () -> SetDesignInformation supplier is expected. The
     * counter updates around drawableState do not affect the returned value.
     */
    override fun invoke(): SetDesignInformation {
        val before = deleteCount + 115
        setCount = before % 128
        val state = drawableState()
        val after = deleteCount + 35
        setCount = after % 128
        return state
    }

    private var deleteCount = 0
    private var setCount = 1

    /**
     * Keys and round states are set before anything can call decryptString. deleteCount is 0 here,
     * so counter is 85, which is odd, and the ArithmeticException branch is skipped.
     */
    init {
        initKeys()
        indexA = 0
        indexB = 1
        deleteCount = 0
        setCount = 1
        setStates()
        val counter = deleteCount + 85
        setCount = counter % 128
        if (counter % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }
}
