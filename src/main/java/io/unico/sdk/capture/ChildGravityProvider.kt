/*
 * Returns the registered CaptureComponent implementation, failing with an SdkException when none
 * is registered. invoke delegates to provide, which resolves CaptureComponentImpl through
 * ServiceLocator. On failure it builds the error message from text recovered by decryptString plus
 * the class's qualified name. The companion's init must run initTable and initKeys first, because
 * decryptString and decodeName read the table, seed and key chars they set. Every method updates
 * the static counter pairs modulo 128, and the parity of some of those values decides whether a
 * call throws.
 */
package io.unico.sdk.capture

import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Implements a zero-argument function, so the shared INSTANCE can be passed anywhere a () ->
 * CaptureComponent factory is expected.
 */
internal class ChildGravityProvider : Lambda<CaptureComponent>(0), Function0<CaptureComponent> {

    /**
     * The result comes only from provide; the counter arithmetic around it never affects what is
     * returned.
     */
    override fun invoke(): CaptureComponent {
        val entry = counterB + 19
        counterA = entry % 128
        val component = provide()
        val exit = counterB + 35
        counterA = exit % 128
        return component
    }

    fun provide(): CaptureComponent {
        val entry = counterA + 113
        counterB = entry % 128
        // The lookup is keyed by KClass, and a non-null result is cast to CaptureComponentImpl, so
        // a registered object of another type fails with ClassCastException.
        val found = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureComponentImpl::class.java))
        if (found != null) {
            val check = counterA + 15
            counterB = check % 128
            return found as CaptureComponentImpl
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureComponentImpl::class.java).qualifiedName)
        // This is the count of decoded chars that decryptString keeps.
        val length = TextUtils.getCapsMode("", 0, 0) + 28
        val buffer = arrayOfNulls<Any>(1)
        decryptString("", length, buffer)
        // The decoded text comes back through the one-element buffer and is placed in front of the
        // qualified class name.
        val message = StringUtils.concat(buffer[0] as String, builder)
        throw SdkException(message)
    }

    companion object {
        /**
         * decodeTable supplies the byte deltas that decodeName adds, and tableSeed supplies the
         * seed bytes used when method names are looked up.
         */
        private var decodeTable: ByteArray? = null
        private var tableSeed: Int = 0
        private var charA: Char = '\u0000'
        private var charB: Char = '\u0000'
        private var charC: Char = '\u0000'
        private var charD: Char = '\u0000'
        /**
         * slotA/slotB and counterA/counterB change only by additions taken modulo 128, and only
         * their parity is ever tested.
         */
        private var slotA: Int = 0
        private var slotB: Int = 0
        private var counterA: Int = 0
        private var counterB: Int = 0

        @JvmField
        val INSTANCE: ChildGravityProvider

        /**
         * The order matters: the table and seed must be set before any name lookup, and the key
         * chars before any round. Worked check: counterA is 0, so check is 83, which is odd, so no
         * exception is thrown.
         */
        init {
            tableSeed = 0
            initTable()
            slotA = 0
            slotB = 1
            counterA = 0
            counterB = 1
            initKeys()
            INSTANCE = ChildGravityProvider()
            val check = counterA + 83
            counterB = check % 128
            if (check % 2 == 0) throw NullPointerException()
        }

        @JvmStatic
        fun initTable() {
            // Because the table is non-null, decodeName skips adding length to its starting value.
            decodeTable = byteArrayOf()
            tableSeed = 227
        }

        @JvmStatic
        fun initKeys() {
            charA = '\u0440'
            charB = '\ucf31'
            charC = '\u1d4b'
            charD = '\u056c'
        }

        // Decodes a string two chars at a time in 16 rounds; each round half and the
        // position step run through methods loaded reflectively and cached by key.
        private fun decryptString(encoded: String?, gap: Int, buffer: Array<Any?>) {
            // Right after init, slotB is 1, so entry is 92, which is even, and decoding goes
            // ahead.
            val entry = slotB + 91
            slotA = entry % 128
            if (entry % 2 != 0) throw NullPointerException()
            val chars = encoded?.toCharArray()
            val state = CipherState()
            // A null input fails here with NullPointerException.
            val result = CharArray(chars!!.size)
            state.position = 0
            val pair = CharArray(2)
            // Input is consumed two chars per step, so an odd char count fails when the second
            // char is read.
            while (state.position < chars.size) {
                var index = state.position
                val step = slotA + 89
                slotB = step % 128
                pair[0] = chars[index]
                index++
                pair[1] = chars[index]
                // The round key starts at 58224 and drops by 40503 each round, so after the first
                // round it is 17721. Int arithmetic lets it go negative in later rounds.
                var key = 58224
                var round = 0
                val methods = ReflectionCache.methodCache
                while (round < 16) {
                    val low = pair[1]
                    // The xor with the long constant, followed by toInt().toChar(), keeps only the
                    // low 16 bits of the mixed key char.
                    val mixLow = (pair[0].code + key) xor
                        ((pair[0].code shl 4) + (charC.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                    val shiftLow = pair[0].code ushr 5
                    val lowKey = charD
                    val nextLow: Char
                    try {
                        // Both halves share cache key 622510083, so whichever half runs first
                        // loads and stores the method, and every later round reuses it.
                        var method = methods[622510083]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                android.os.Process.getGidForName("") + 45,
                                TextUtils.getOffsetAfter("", 0) + 517,
                                View.combineMeasuredStates(0, 0).toChar()
                            ) as Class<*>
                            val seed = (tableSeed and 5).toByte()
                            val seedLow = (seed - 1).toByte()
                            val nameBuffer = arrayOfNulls<Any>(1)
                            decodeName(seed.toInt(), seedLow.toShort(), seedLow, nameBuffer)
                            val name = nameBuffer[0] as String
                            val intType = Int::class.javaPrimitiveType
                            method = owner.getMethod(name, intType, intType, intType, intType)
                            methods[622510083] = method
                        }
                        // This is a static call with four int arguments, and its result is cast to
                        // Char.
                        nextLow = (method as Method).invoke(null, low.code, mixLow, shiftLow, lowKey.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so that callers see the underlying
                        // exception.
                        throw e.cause ?: e
                    }
                    // The low half is replaced before the high half is computed, so each half
                    // mixes in the other half's freshly updated value.
                    pair[1] = nextLow
                    val high = pair[0]
                    val mixHigh = (pair[1].code + key) xor
                        ((pair[1].code shl 4) + (charB.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                    val shiftHigh = pair[1].code ushr 5
                    val highKey = charA
                    val nextHigh: Char
                    try {
                        var method = methods[622510083]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                44 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                517 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                TextUtils.getOffsetBefore("", 0).toChar()
                            ) as Class<*>
                            val seed = (tableSeed and 5).toByte()
                            val seedLow = (seed - 1).toByte()
                            val nameBuffer = arrayOfNulls<Any>(1)
                            decodeName(seed.toInt(), seedLow.toShort(), seedLow, nameBuffer)
                            val name = nameBuffer[0] as String
                            val intType = Int::class.javaPrimitiveType
                            method = owner.getMethod(name, intType, intType, intType, intType)
                            methods[622510083] = method
                        }
                        nextHigh = (method as Method).invoke(null, high.code, mixHigh, shiftHigh, highKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = nextHigh
                    key -= 40503
                    round++
                    val tick = slotB + 51
                    slotA = tick % 128
                }
                val position = state.position
                // The finished pair goes back to the same position it was read from.
                result[position] = pair[0]
                result[position + 1] = pair[1]
                try {
                    val cache = ReflectionCache.methodCache
                    // state.position is changed nowhere else in this method, so the loop depends
                    // on this reflective call to move it forward.
                    var advance = cache[1070087820]
                    if (advance == null) {
                        val owner = ReflectionCache.loadClass(
                            27 - TextUtils.lastIndexOf("", '0', 0, 0),
                            2900 - AndroidCharacter.getMirror('0').code,
                            (25905 - ExpandableListView.getPackedPositionType(0L)).toChar()
                        ) as Class<*>
                        val seed = 0.toByte()
                        val seedLow = seed
                        val nameBuffer = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), seedLow.toShort(), seedLow, nameBuffer)
                        advance = owner.getMethod(nameBuffer[0] as String, Any::class.java, Any::class.java)
                        cache[1070087820] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first gap chars are kept. A gap larger than the input length throws from
            // the String constructor.
            val decoded = String(result, 0, gap)
            val exit = slotB + 111
            slotA = exit % 128
            // An odd exit value raises ArithmeticException from the division, so the buffer is
            // filled only on the even path.
            if (exit % 2 != 0) {
                val trap = 70 / 0
                buffer[0] = decoded
                return
            }
            buffer[0] = decoded
        }

        /**
         * Produces 1 - offset*4 bytes; for example, an offset of -1 gives 5. The first byte is 100
         * - index, plus length when the table is null, and each later byte adds decodeTable[j] to
         * the running value. j starts at 3 - counter*2 and is incremented before each use.
         */
        private fun decodeName(index: Int, counter: Short, offset: Byte, buffer: Array<Any?>) {
            var acc = 100 - index
            var j = 3 - counter * 2
            val length = 1 - offset * 4
            val deltas = decodeTable
            val result = ByteArray(length)
            var i = 0
            if (deltas == null) acc += length
            while (true) {
                val next = i + 1
                j++
                result[i] = acc.toByte()
                if (next == length) {
                    // each byte becomes one char with a zero high byte
                    buffer[0] = String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Reached only when length is greater than one. A null table throws here, and j
                // must stay inside the table's bounds.
                acc += deltas!![j]
                i = next
            }
        }
    }
}
