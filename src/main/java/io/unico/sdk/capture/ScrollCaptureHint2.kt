/*
 * Provides a CaptureComponent as a no-argument function. It returns the CaptureComponentImpl
 * registered in ServiceLocator, or throws SdkException whose message joins that class name with
 * text from decrypt. decrypt processes char pairs through 16 rounds that mix each char with the
 * companion keys and a running sum. It hands each half-round and the cursor step to static methods
 * looked up by reflection and kept in ReflectionCache.methodCache, named by decodeName from
 * nameTable. The companion's init sets the table and keys before INSTANCE is built.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Implements the Kotlin function type so an instance can be called directly; invoke only forwards
 * to provide.
 */
internal class ScrollCaptureHint2 : () -> CaptureComponent {
    override fun invoke(): CaptureComponent {
        return this.provide()
    }

    constructor() {

    }

    public fun provide(): CaptureComponent {
        val instance = ServiceLocator.resolve(CaptureComponentImpl::class)
        // A registered instance is returned as is; only a missing registration reaches the error
        // branch.
        if (instance != (null)) {
            return instance
        } else {
            val builder = StringBuilder().append(CaptureComponentImpl::class.qualifiedName)
            val uptimeMillis = SystemClock.uptimeMillis()
            val out = arrayOfNulls<Any>(1)
            // The length argument is the sign of uptime plus 27, so it is 28 for any positive
            // uptime and 27 at zero; decrypt puts its string in out[0].
            decrypt("",
                (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 27, out)
            throw SdkException(builder.append(out[0] as String).toString())
        }
    }

    companion object {
        /**
         * Each mix key's code is XORed with this; converting to Int and then Char keeps only the
         * low 16 bits.
         */
        private val KEY_MASK: Long = 0xFCC25B32FFB13905uL.toLong()
        private var nameTable: ByteArray? = null
        private var firstMixKey: Char = '\u0000'
        private var firstRoundKey: Char = '\u0000'
        private var secondMixKey: Char = '\u0000'
        private var secondRoundKey: Char = '\u0000'

        /**
         * Runs once when the companion loads, and before INSTANCE below because initializers run
         * in declaration order.
         */
        init {
            initTable()
            initKeys()
        }

        val INSTANCE: ScrollCaptureHint2 = ScrollCaptureHint2()

        fun initKeys() {
            secondRoundKey = '\u0956'
            secondMixKey = '\uca10'
            firstMixKey = '\u0641'
            firstRoundKey = '\u54ef'
        }

        fun initTable() {
            nameTable = byteArrayOf()
        }

        // Decodes pairs of chars through 16 rounds, each half-round done by a method resolved via reflection.
        private fun decrypt(encoded: String, length: Int, out: Array<Any?>) {
            val source = encoded.toCharArray()
            val cursor = CipherState()
            val result = CharArray(source.size)
            cursor.index = 0
            val pair = CharArray(2)
            // Reads two chars per step, so the source needs an even length; the loop ends only
            // because the reflected call after each pair advances cursor.index.
            while (cursor.index < source.size) {
                val index = cursor.index
                pair[0] = source[index]
                pair[1] = source[index + 1]
                // Lowered by 40503 each round as an Int: 58224, then 17721, then -22782 after two
                // rounds.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = pair[1]
                    // The first char's code plus sum, XORed with that code shifted left 4 plus the
                    // masked key; this and the code shifted right 5 feed the call that replaces
                    // the second char.
                    val firstMix = (pair[0].code + sum) xor
                        ((pair[0].code shl 4) + (firstMixKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val firstShift = pair[0].code ushr 5
                    val roundKey = firstRoundKey
                    val methodCache = ReflectionCache.methodCache
                    try {
                        val args = arrayOf<Any?>(second.code, firstMix, firstShift, roundKey.code)
                        // On the first miss the class is loaded, a static four-int method is
                        // resolved by its decoded name and cached under this key.
                        var method = methodCache.get(622510083)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                44 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                517 - (KeyEvent.getMaxKeyCode() shr 16),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            val intType = Int::class.javaPrimitiveType
                            method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
                            methodCache.put(622510083, method)
                        }
                        pair[1] = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps errors thrown by the target, so the cause is rethrown
                        // when present.
                        throw e.cause ?: e
                    }
                    // The second half mirrors the first, using the updated second char, the second
                    // mix and round keys, and replacing the first char.
                    val first = pair[0]
                    val secondMix = (pair[1].code + sum) xor
                        ((pair[1].code shl 4) + (secondMixKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val secondShift = pair[1].code ushr 5
                    val secondKey = secondRoundKey
                    try {
                        val args = arrayOf<Any?>(first.code, secondMix, secondShift, secondKey.code)
                        // Same cache key as the first half, so this finds the method cached above
                        // and its own lookup runs only if that entry is absent.
                        var method = methodCache.get(622510083)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                (Process.myPid() shr 22) + 44,
                                516 - Process.getGidForName(""),
                                (KeyEvent.getMaxKeyCode() shr 16).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            val intType = Int::class.javaPrimitiveType
                            method = owner.getMethod(name[0] as String, intType, intType, intType, intType)
                            methodCache.put(622510083, method)
                        }
                        pair[0] = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                val position = cursor.index
                // The decoded pair goes back to the offsets it was read from.
                result[position] = pair[0]
                result[position + 1] = pair[1]
                // moves the cursor on to the next pair
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val methodCache = ReflectionCache.methodCache
                    // A separate key caches the two-Object method that gets the cursor as both
                    // arguments.
                    var method = methodCache.get(1070087820)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.loadClass(
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 28,
                            View.MeasureSpec.getMode(0) + 2852,
                            (Process.getGidForName("") + 25906).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache.put(1070087820, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps the first length chars; a length larger than the decoded size makes String
            // throw.
            out[0] = String(result, 0, length)
        }

        // Builds a method name from the byte table.
        private fun decodeName(count: Int, shift: Byte, base: Int, out: Array<Any?>) {
            val table = nameTable
            // The first byte is base + 99, so base 0 gives 99 and base 1 gives 100.
            var value = base + 99
            // With count 0, as in every call here, one byte is made and the table is never read.
            val length = count * 3 + 1
            // The index is bumped before each read, so the first read is at 4 - 2 * shift.
            var tableIndex = 3 - shift * 2
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            // With no table, the start value drops by tableIndex, which is 3 for shift 0.
            if (table == null) {
                position = -1
                value = -tableIndex + value
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                tableIndex++
                if (position == last) {
                    // each byte becomes the low half of a char
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                    return
                }
                // Each later byte is the previous value minus the next table byte.
                value = -table!![tableIndex] + value
            }
        }
    }
}
