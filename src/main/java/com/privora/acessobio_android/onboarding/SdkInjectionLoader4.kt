/*
 * Supplies an InjectedService through a zero-argument function object. invoke and invokeTyped
 * resolve InjectedServiceImpl from ServiceLocator. When nothing is registered they throw
 * SdkException, whose message is a decoded prefix plus the class's simple name. decodeString
 * builds that prefix in three steps: it maps the chars table through a reflectively loaded method,
 * substitutes the encoded text pair by pair with CipherState holding the current pair, and
 * finishes with an XOR pass. decodeBytes builds the method names for those reflective lookups, and
 * each resolved Method is cached in ReflectionCache.methods under an integer key. The initializer,
 * decodeString, invokeTyped and invoke each advance a shared counter modulo 128 and branch on its
 * parity, so the branch taken depends on earlier calls.
 */
package com.privora.acessobio_android.onboarding

import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.InjectedService
import io.unico.sdk.capture.InjectedServiceImpl
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.ServiceLocator
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import textBuilder.IntMath
import app.log.StringUtils

/**
 * Extends Lambda with arity 0, so callers use it as a plain () -> Any? and invoke is the entry
 * point.
 */
private object SdkInjectionLoader4 : Lambda<Any?>(0), () -> Any? {
    /**
     * Source bytes for decodeBytes; decodeString reads index 2 with !! when it builds a lookup
     * name.
     */
    private var keyBytes: ByteArray? = null
    private var keySeed: Int = 0
    private var chars: CharArray = CharArray(0)
    /**
     * Its code goes through the same reflective char mapping as the table, and the result is used
     * as the row width in decodeString.
     */
    private var marker: Char = '\ue9a4'
    /**
     * A and B are read and written by decodeString; C and D by the initializer, invokeTyped and
     * invoke; every write keeps the value in 0..127 through % 128.
     */
    private var sequenceA: Int = 0
    private var sequenceB: Int = 1
    private var sequenceC: Int = 0
    private var sequenceD: Int = 1

    init {
        initKeys()
        sequenceA = 0
        sequenceB = 1
        sequenceC = 0
        sequenceD = 1
        initChars()
        // With sequenceD reset to 1, next is 108, sequenceC becomes 108, and the even value skips
        // the branch.
        val next = sequenceD + 107
        sequenceC = next % 128
        if (next % 2 != 0) {
            96 / 0
        }
    }

    // Decodes an obfuscated string into result[0]; reflective failures rethrow their cause.
    private fun decodeString(length: Int, encoded: String?, key: Byte, result: Array<Any?>) {
        // Example: with sequenceA at 0, step is 45 and sequenceB becomes 45, so the odd step skips
        // the branch.
        val step = sequenceA + 45
        sequenceB = step % 128
        if (step % 2 == 0) {
            77 / 0
        }
        var source: CharArray? = null
        // source is read only when length is above 0; for length 0 pairEnd is 0 and both loops do
        // nothing.
        if (encoded != null) {
            source = encoded.toCharArray()
            val next = sequenceB + 63
            sequenceA = next % 128
        }
        // The pair loop sets index, first and second here, and reads rows and columns back after
        // the reflected calls; this method assigns columns itself only in the same-row branch.
        val state = CipherState()
        var table: CharArray = chars
        val decodedTable = CharArray(table.size)
        // Each table entry is mapped through a static Int-to-Char method, looked up once and
        // cached under key 2012443835; the width step below reuses the same key.
        for (index in table.indices) {
            val charValue: Char
            try {
                val args = arrayOf<Any?>(table[index].code)
                var method = ReflectionCache.methods[2012443835]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        29 - View.resolveSize(0, 0),
                        3000 - ((Process.getThreadPriority(0) + 20) shr 6),
                        ExpandableListView.getPackedPositionType(0L).toChar()
                    ) as Class<*>
                    // The method name comes from decodeBytes with count 0, so it is one byte
                    // derived from the negated third key byte.
                    val nameSeed = (-keyBytes!![2]).toByte()
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(nameSeed, zero.toShort(), zero.toInt(), name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(2012443835, method)
                }
                charValue = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps the helper's exception in InvocationTargetException, so
                // throwing the cause surfaces the original; lookup errors with no cause are thrown
                // unchanged.
                throw e.cause ?: e
            }
            decodedTable[index] = charValue
        }
        // From here on the mapped copy is used; the chars field itself is never modified.
        table = decodedTable

        // Row width of the substitution table.
        val width: Int
        try {
            val args = arrayOf<Any?>(marker.code)
            var method = ReflectionCache.methods[2012443835]
            if (method == null) {
                // Only the sign of the minimum volume feeds the first class argument, giving 28,
                // 29 or 30.
                val minVolume = AudioTrack.getMinVolume()
                val cls = ReflectionCache.loadClass(
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29,
                    3000 - TextUtils.indexOf("", "", 0, 0),
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                ) as Class<*>
                val nameSeed = (-keyBytes!![2]).toByte()
                val zero: Byte = 0
                val name = arrayOfNulls<Any>(1)
                decodeBytes(nameSeed, zero.toShort(), zero.toInt(), name)
                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methods.put(2012443835, method)
            }
            width = ((method as Method).invoke(null, *args) as Char).code
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val output = CharArray(length)
        val pairEnd: Int
        // An odd length leaves the last char without a partner, so it is only shifted down by key:
        // length 5 gives pairEnd 4 and output[4] = source[4] - key, while chars 0 to 3 go through
        // the pair loop.
        if (length % 2 != 0) {
            pairEnd = length - 1
            output[pairEnd] = (source!![pairEnd].code - key).toChar()
        } else {
            pairEnd = length
        }
        if (pairEnd > 1) {
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= pairEnd) {
                    break
                }
                val first = source!![index]
                state.first = first
                val second = source[index + 1]
                state.second = second
                // A pair of equal chars skips the table, and the parity of sequenceA + 89 decides
                // which arithmetic is applied.
                if (first == second) {
                    val next = sequenceA + 89
                    sequenceB = next % 128
                    if (next % 2 != 0) {
                        output[index] = (first.code - key).toChar()
                        // This increment is local, and state.index still advances by 2 at the end
                        // of the pair.
                        index++
                        output[index] = (second.code - key).toChar()
                    } else {
                        output[index] = (first.code * key).toChar()
                        output[index shr 1] = (second.code shl key.toInt()).toChar()
                    }
                } else {
                    val column: Int
                    try {
                        // The helper receives the shared state several times, interleaved with
                        // width; its Int result is compared with state.secondColumn to pick the
                        // substitution case.
                        val args = arrayOf<Any?>(
                            state, state, width, state, state, width, state,
                            state, width, state, state, width, state
                        )
                        var method = ReflectionCache.methods[-1628500186]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 29,
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 3113,
                                (((Process.getThreadPriority(0) + 20) shr 6) + 26766).toChar()
                            ) as Class<*>
                            val nameSeed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed, nameSeed.toShort(), nameSeed.toInt(), name)
                            val intType = Int::class.javaPrimitiveType
                            val parameterTypes = arrayOf<Class<*>?>(
                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                Any::class.java, intType, Any::class.java
                            )
                            method = cls.getMethod(name[0] as String, *parameterTypes)
                            ReflectionCache.methods.put(-1628500186, method)
                        }
                        column = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val secondColumn = state.secondColumn
                    // Equal-column case: the first output char comes from the position returned by
                    // a second reflected helper, and the second from secondRow * width +
                    // secondColumn.
                    if (column == secondColumn) {
                        val position: Int
                        try {
                            val args = arrayOf<Any?>(
                                state, state, width, width, state, state,
                                width, width, state, width, state
                            )
                            var method = ReflectionCache.methods[649808315]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    27 - View.resolveSize(0, 0),
                                    (KeyEvent.getMaxKeyCode() shr 16) + 2633,
                                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                                ) as Class<*>
                                val nameSeed: Byte = 5
                                val zero = (nameSeed - 5).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(nameSeed, zero.toShort(), zero.toInt(), name)
                                val intType = Int::class.javaPrimitiveType
                                val parameterTypes = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                    Any::class.java, intType, intType, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = cls.getMethod(name[0] as String, *parameterTypes)
                                ReflectionCache.methods.put(649808315, method)
                            }
                            position = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondPosition = state.secondRow * width + state.secondColumn
                        val pairIndex = state.index
                        output[pairIndex] = table[position]
                        output[pairIndex + 1] = table[secondPosition]
                    } else {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        // Rows and columns both differ, so each char takes its partner's column in
                        // its own row. Example with width 5, first at row 1 col 0 and second at
                        // row 3 col 4: outputs are table[9] and table[15].
                        if (firstRow != secondRow) {
                            val secondPosition = secondRow * width + state.firstColumn
                            val pairIndex = state.index
                            output[pairIndex] = table[firstRow * width + secondColumn]
                            output[pairIndex + 1] = table[secondPosition]
                        } else {
                            // Same row: both columns move along the row.
                            val shiftedFirstColumn = IntMath.wrap(state.firstColumn, width, 1, width)
                            state.firstColumn = shiftedFirstColumn
                            val shiftedSecondColumn = IntMath.wrap(secondColumn, width, 1, width)
                            state.secondColumn = shiftedSecondColumn
                            val pairIndex = state.index
                            output[pairIndex] = table[firstRow * width + shiftedFirstColumn]
                            output[pairIndex + 1] = table[secondRow * width + shiftedSecondColumn]
                        }
                    }
                }
                // Every branch advances past the pair here; pairEnd is always even, so
                // source[index + 1] stays in range.
                state.index += 2
            }
        }
        var index = 0
        // sequenceA does not change inside this loop, so every iteration takes the same branch.
        // With sequenceA 0, next is 91 and odd, so each char is XORed with 0x359a; an even value
        // XORs only every 86th char.
        while (index < length) {
            val next = sequenceA + 91
            sequenceB = next % 128
            if (next % 2 == 0) {
                output[index] = (output[index].code xor 0x2822).toChar()
                index += 86
                continue
            }
            output[index] = (output[index].code xor 0x359a).toChar()
            index++
        }
        // The decoded text is returned through the one-element array rather than as a return
        // value.
        result[0] = String(output)
    }

    // Builds a method name from keyBytes into result[0].
    private fun decodeBytes(seed: Byte, offset: Short, count: Int, result: Array<Any?>) {
        // Every call in this object passes count 0, so size is 1 and the loop writes one byte and
        // returns before reading keyBytes.
        val size = 1 - count * 2
        var value = seed + 66
        val source = keyBytes
        var position = 3 - offset * 3
        val bytes = ByteArray(size)
        val last = size - 1
        var index: Int
        if (source == null) {
            // With keyBytes null, value is lowered by the starting position: offset 0 gives
            // position 3, so seed 5 yields 68 instead of 71.
            value += -position
            index = 0
        } else {
            index = 0
        }
        while (true) {
            position++
            bytes[index] = value.toByte()
            if (index == last) {
                // java.lang.String(bytes, 0) turns each byte into a char whose high byte is 0 and
                // whose low byte is that byte.
                result[0] = java.lang.String(bytes, 0).toString()
                return
            }
            index++
            value += -source!![position]
        }
    }

    private fun initKeys() {
        keyBytes = ByteArray(0)
        keySeed = 222
    }

    private fun initChars() {
        // With an empty table, the mapping loop in decodeString runs zero times and the table it
        // indexes stays empty.
        chars = CharArray(0)
        marker = '\ue9a4'
    }

    fun invokeTyped(): InjectedService {
        // On an even counter the service is resolved and returned when registered, and an
        // SdkException is thrown otherwise; on an odd counter resolve is called, its result
        // dropped, and NullPointerException thrown.
        val next = sequenceD + 41
        sequenceC = next % 128
        if (next % 2 == 0) {
            val instance = ServiceLocator.resolve(InjectedServiceImpl::class)
            if (instance != null) {
                val service = instance
                val counter = sequenceD + 77
                sequenceC = counter % 128
                return service
            }
            val builder = StringBuilder().append(InjectedServiceImpl::class.simpleName)
            // The prefix length depends on Process.getGidForName for an empty name. The key
            // depends on the sign of complexToFloat(0), which is 0.0, so key is 84.
            val length = 27 - Process.getGidForName("")
            val complexToFloat = TypedValue.complexToFloat(0)
            val key = ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 84).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, "", key, decoded)
            // StringUtils.concat joins the decoded prefix with the builder holding the simple
            // class name.
            throw SdkException(StringUtils.concat(decoded[0] as String, builder))
        }
        ServiceLocator.resolve(InjectedServiceImpl::class)
        throw NullPointerException()
    }

    override fun invoke(): Any {
        // On the first call after the initializer, sequenceC is 108, so next is 231 and sequenceD
        // becomes 103; the odd value returns invokeTyped's result, and invokeTyped then gets 144,
        // sets sequenceC to 16, and resolves the service.
        val next = sequenceC + 123
        sequenceD = next % 128
        if (next % 2 != 0) {
            return invokeTyped()
        }
        invokeTyped()
        throw NullPointerException()
    }

}
