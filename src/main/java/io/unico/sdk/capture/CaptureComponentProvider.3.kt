/*
 * Supplies the shared CaptureComponent. invoke, the Function0 entry point, calls provide, which
 * asks ServiceLocator for a CaptureComponentImpl and returns it cast, or throws h_2 with a message
 * built from decryptString and the class's qualified name. decryptString runs a 16-round cipher
 * over character pairs. Its round function and cursor-step function are fetched by reflection,
 * named by buildLookupName and cached in ReflectionCache.methodCache under fixed integer keys. The
 * init block runs initKeys and initChars, so the round keys and keyTable are set before any
 * decode, and the counter fields are stepped modulo 128 around each call.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException as h_2
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import java.lang.reflect.Method

/**
 * Being an object, its init block runs once on first access, and every later call shares the same
 * key fields and counters.
 */
internal object CaptureComponentProvider : Lambda<Any?>(0), Function0<Any?> {
    // Mask applied to the round keys; same bits as 0xfcc25b32ffb13905
    private const val KEY_MASK = -0x33da4cd004ec6fbL

    /**
     * Each of the four key chars starts as a space until initChars sets it. teaKey0 and teaKey2
     * are masked into the mixing terms, while teaKey1 and teaKey3 are passed straight to the round
     * function.
     */
    private var teaKey2: Char = ' '
    private var teaKey0: Char = ' '
    private var teaKey3: Char = ' '
    private var teaKey1: Char = ' '

    // Counters driving the opaque branches below
    private var phase = 0
    /**
     * buildLookupName reads keyTable only when its count is above zero. With keySeed at 199 every
     * call here passes a count of zero, so the empty array from initKeys is never indexed.
     */
    private var keyTable: ByteArray? = null
    /**
     * Only its lowest bit is used. 199 and 1 gives 1, so low is 1 and high is 0 in decryptString.
     */
    private var keySeed = 0
    private var opIndex = 0
    private var nextPhase = 0
    private var opStep = 0

    /**
     * initKeys must run before initChars and before any decode, because decryptString reads both
     * keySeed and the key chars.
     */
    init {
        keySeed = 0
        initKeys()
        opIndex = 0
        opStep = 1
        phase = 0
        nextPhase = 1
        initChars()
        val check = phase + 79
        nextPhase = check % 128
        if ((if (check % 2 == 0) 34 else 75) != 75) {
            try {
                throw NullPointerException()
            } catch (e: Throwable) {
                throw e
            }
        }
    }

    /**
     * Returns the component from provide. The parity of nextPhase + 25 chooses the branch, and
     * phase + 105 is stored back into nextPhase afterwards.
     */
    override fun invoke(): Any? {
        val check = nextPhase + 25
        phase = check % 128
        return if ((if (check % 2 != 0) 22 else 13) != 22) {
            provide()
        } else {
            provide().also {
                try {
                    69 / 0
                } catch (e: Throwable) {
                    throw e
                }
            }
        }.let {
            val next = phase + 105
            nextPhase = next % 128
            if ((if (next % 2 != 0) 1 else 0) != 0) {
                it
            } else {
                try {
                    throw NullPointerException()
                } catch (e: Throwable) {
                    throw e
                }
            }
        }
    }

    /**
     * A found service is cast to CaptureComponentImpl, so a registered object of another type
     * fails with ClassCastException rather than h_2.
     */
    fun provide(): CaptureComponent {
        val service = ServiceLocator.find(Reflection.getOrCreateKotlinClass(CaptureComponentImpl::class.java))
        if (service != null) {
            val start = phase
            val step = start + 85
            nextPhase = step % 128
            if ((if (step % 2 == 0) 77 else 90) == 77) {
                try {
                    41 / 0
                } catch (e: Throwable) {
                    throw e
                }
            }
            val component = service as CaptureComponentImpl
            nextPhase = (start + 75) % 128
            return component
        }
        // On a miss, the message is the decoded prefix followed by the qualified class name,
        // joined by StringUtils.concat.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureComponentImpl::class.java).qualifiedName)
        val length = TextUtils.indexOf("", "", 0, 0) + 28
        throw h_2(StringUtils.concat(decryptString("", length), builder))
    }

    // Decodes an obfuscated string: each character pair goes through 16 rounds whose
    // round function is looked up reflectively and cached by a numeric key.
    private fun decryptString(
        string: String?,
        searchFrom: Int
    ): String {
        val step = opStep + 99
        opIndex = step % 128
        // A null string leaves text null, and the !! below then throws.
        val text: CharArray? = if (string != null) {
            opIndex = (opStep + 69) % 128
            string.toCharArray()
        } else {
            null
        }
        val cursor = CipherState()
        // The output buffer matches the input length, but only the first searchFrom chars become
        // the result.
        val destination = CharArray(text!!.size)
        cursor.position = 0
        val pair = CharArray(2)
        // Each pass reads text[position] and text[position + 1], so the input length must be even.
        // The loop ends only if the reflective call at the bottom moves position forward.
        while (cursor.position < text.size) {
            opIndex = (opStep + 49) % 128
            var index = cursor.position
            pair[0] = text[index]
            index++
            pair[1] = text[index]
            // The running sum starts here and drops by 40503 per round, giving 17721 after round 0
            // and 58224 - 16 * 40503 = -589824 after all 16.
            var sum = 58224
            for (round in 0 until 16) {
                opStep = (opIndex + 73) % 128
                val right = pair[1]
                // toInt().toChar() keeps only the low 16 bits of the masked key, and that 16-bit
                // value is added to the left char shifted left by 4.
                val mixedLeft = (pair[0].code + sum) xor
                        ((pair[0].code shl 4) + (teaKey0.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shiftedLeft = pair[0].code ushr 5
                val updatedRight = try {
                    val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, teaKey1.code)
                    val cache = ReflectionCache.methodCache
                    // Both half-rounds use cache key 622510083, so whichever lookup fills it first
                    // supplies the method for both halves in every later round.
                    var method = cache.get(622510083)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            Color.rgb(0, 0, 0) + 16777260,
                            ExpandableListView.getPackedPositionChild(0L) + 518,
                            (-1 - TextUtils.indexOf("", '0')).toChar()
                        ) as Class<*>
                        val low = (keySeed and 1).toByte()
                        val high = (low - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        // With low 1, high is 0 and start is -1, so the name has 1 byte and
                        // buildLookupName never reads keyTable.
                        buildLookupName(low, high.toInt(), (high - 1).toByte(), nameOut)
                        method = owner.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(622510083, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions from the target method, so its cause is rethrown
                    // when there is one.
                    throw e.cause ?: e
                }
                // The right half is updated first, and its new value feeds the left-half mixing in
                // the same round.
                pair[1] = updatedRight
                val left = pair[0]
                val mixedRight = (pair[1].code + sum) xor
                        ((pair[1].code shl 4) + (teaKey2.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shiftedRight = pair[1].code ushr 5
                val updatedLeft = try {
                    val args = arrayOf<Any?>(left.code, mixedRight, shiftedRight, teaKey3.code)
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(622510083)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            ImageFormat.getBitsPerPixel(0) + 45,
                            517 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            Color.blue(0).toChar()
                        ) as Class<*>
                        val low = (keySeed and 1).toByte()
                        val high = (low - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        buildLookupName(low, high.toInt(), (high - 1).toByte(), nameOut)
                        method = owner.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(622510083, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                pair[0] = updatedLeft
                sum -= 40503
            }
            val position = cursor.position
            // The decoded pair is written back at the same two positions it was read from.
            destination[position] = pair[0]
            destination[position + 1] = pair[1]
            // Advances the cursor to the next pair
            try {
                val args = arrayOf<Any?>(cursor, cursor)
                val cache = ReflectionCache.methodCache
                var method = cache.get(1070087820)
                if (method == null) {
                    val gravityBase = 28 - Gravity.getAbsoluteGravity(0, 0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val owner = ReflectionCache.loadClass(
                        gravityBase,
                        2853 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                        (-16751311 - Color.rgb(0, 0, 0)).toChar()
                    ) as Class<*>
                    val low: Byte = 0
                    val high: Byte = low
                    val nameOut = arrayOfNulls<Any>(1)
                    // With low and high both 0, size is 1 and current starts at 100, so again no
                    // keyTable byte is read.
                    buildLookupName(low, high.toInt(), (high - 1).toByte(), nameOut)
                    method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    cache.put(1070087820, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // searchFrom is used as a length here, so it must not exceed destination.size.
        val result = String(destination, 0, searchFrom)
        val check = opIndex + 83
        opStep = check % 128
        if ((if (check % 2 == 0) 1 else 0) == 1) {
            try {
                55 / 0
            } catch (e: Throwable) {
                throw e
            }
        }
        return result
    }

    // Builds a reflective method name from keyTable, starting at the given offsets
    private fun buildLookupName(base: Byte, count: Int, start: Byte, out: Array<Any?>) {
        // The name length is count * 3 + 1. A count of 0 gives a single byte, and a count of 2
        // gives 7.
        val size = count * 3 + +1
        var current = +100 - base
        var tableIndex = start + +4
        result@ run {
            val table = keyTable
            val bytes = ByteArray(size)
            var index: Int
            val last = size - 1
            // Without a table, current jumps by last at once. This only avoids the null
            // dereference below when last is 0.
            if (table == null) {
                current += last
            }
            index = 0
            // Each byte after the first adds the next keyTable entry to current. tableIndex is
            // incremented before each write, so the first entry read is start + 6.
            while (true) {
                tableIndex++
                bytes[index] = current.toByte()
                if (index == last) {
                    break
                }
                index++
                current += table!![tableIndex]
            }
            // The hibyte constructor with 0 maps each byte to the char (b & 0xff), so negative
            // bytes become chars 128 to 255.
            out[0] = java.lang.String(bytes, 0) as String
        }
    }

    /**
     * These are the four round-key chars that decryptString reads in every round.
     */
    fun initChars() {
        teaKey3 = '\u728e'
        teaKey2 = '\uaa42'
        teaKey0 = '\u97e3'
        teaKey1 = '\ud8c4'
    }

    /**
     * keyTable becomes an empty array. keySeed evaluates to -1 + 1 + 199 = 199.
     */
    fun initKeys() {
        keyTable = ByteArray(0)
        keySeed = -1 - -1 + 199
    }

}
