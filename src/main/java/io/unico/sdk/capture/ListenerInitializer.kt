/*
 * Supplies the SettingsStore behind CaptureServices' lazy property: invoke calls resolveStore,
 * which asks ServiceLocator for the store and, when none is registered, throws an SdkException
 * whose message ends with text from decode. decode turns encoded chars into output chars two at a
 * time over 16 rounds. It calls a round method and a cursor-advance method, finding them by
 * reflection, caching them in ReflectionCache.methodCache by numeric id and naming them through
 * decodeName. The counter fields are shared mutable state that init, invoke, resolveStore and
 * decode rewrite as (counter + constant) % 128, and several branches test the parity of those
 * sums.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import coroutines.SdkException

/**
 * Looks up the registered [SettingsStore] when the lazy value is first read.
 */
internal object ListenerInitializer : () -> SettingsStore {
    /**
     * Each update stores a sum modulo 128 in the partner counter, so values stay in 0..127;
     * branches test the parity of the sum itself.
     */
    private var counterA = 0
    private var counterB = 1
    /**
     * keyA and keyB are XORed with KEY_MASK and truncated to a Char to give the additive key for
     * the left and right mixes; keyC and keyD go unchanged to the round method.
     */
    private var keyA = '\u2244'
    private var keyB = 'Ⲡ'
    private var counterC = 0
    private var counterD = 1
    private var keyC = '㒝'
    private var keyD = '삄'
    /**
     * Only its low bit is used: 119 and 1 gives flag 1 and half 0, so the round method name comes
     * from decodeName(1, 0, 0).
     */
    private const val KEY_SEED = 119
    private const val KEY_MASK = -0x33DA4CD004EC6FBL
    /**
     * Supplies the amounts decodeName subtracts after the first byte; a null table makes
     * decodeName start from a size-based value.
     */
    private val NAME_TABLE: ByteArray? = byteArrayOf()

    init {
        val step = counterC + 117
        counterD = step % 128
        if (step % 2 == 0) {
            23 / 0
        }
    }

    /**
     * Kotlin's default lazy is synchronized and calls this once unless it throws, so the lookup
     * runs on the first store() access.
     */
    override fun invoke(): SettingsStore {
        var step = counterC + 53
        counterD = step % 128
        val store = resolveStore()
        step = counterC + 59
        counterD = step % 128
        if (step % 2 != 0) {
            return store
        }
        throw NullPointerException()
    }

    /**
     * Returns the SettingsStore that ServiceLocator resolves; with none registered the
     * SdkException message is SettingsStore's simple name followed by decode output.
     */
    fun resolveStore(): SettingsStore {
        var step = counterC + 107
        counterD = step % 128
        val service = ServiceLocator.resolve(SettingsStore::class)
        if (service != null) {
            step = counterD + 59
            counterC = step % 128
            if (step % 2 == 0) {
                val store = service
                step = counterC + 109
                counterD = step % 128
                return store
            }
            throw NullPointerException()
        }
        throw SdkException(
            "${SettingsStore::class.simpleName}${decode("", View.resolveSizeAndState(0, 0, 0) + 28)}"
        )
    }

    // Decodes an encoded message two characters at a time in 16 rounds; each round step is
    // delegated to a method looked up by reflection and cached by its id.
    private fun decode(encoded: String, length: Int): String {
        var step = counterA + 97
        counterB = step % 128
        val chars = encoded.toCharArray()
        // The loop never increments position itself; the reflected advance method is given this
        // cursor after each block and must move it on.
        val cursor = CipherState()
        val output = CharArray(chars.size)
        cursor.position = 0
        // block[0] is the left half and block[1] the right half; each block writes
        // output[position] and output[position + 1].
        val block = CharArray(2)
        step = counterB + 9
        counterA = step % 128
        while (cursor.position < chars.size) {
            step = counterA + 95
            counterB = step % 128
            var index = cursor.position
            // sum falls by 40503 per round: 58224, then 17721, then -22782, so it goes negative
            // within the rounds.
            var sum = 58224
            var round: Int
            // The even case starts at round 1 and sets only block[1]; the odd case loads both
            // halves from index and index + 1 and runs all 16 rounds.
            if (step % 2 == 0) {
                block[1] = chars[index]
                block[1] = chars[index]
                round = 1
            } else {
                block[0] = chars[index]
                index++
                block[1] = chars[index]
                round = 0
            }
            while (round < 16) {
                val right = block[1]
                // For a left code of 65 and sum 58224 this is 58289 XOR (1040 + the keyA-derived
                // char code).
                val mixedLeft = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (keyA.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shiftedLeft = block[0].code ushr 5
                val cache = ReflectionCache.methodCache
                val newRight: Char = try {
                    // Both half-rounds use id 622510083, so whichever runs first loads and caches
                    // the method and later calls reuse it.
                    var roundMethod = cache[622510083]
                    if (roundMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            44 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            517 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                        ) as Class<*>
                        val flag = (KEY_SEED and 1).toByte()
                        val half = (flag - 1).toByte()
                        val name = decodeName(flag.toShort(), half.toShort(), half.toInt())
                        roundMethod = owner.getMethod(
                            name,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java
                        )
                        cache[622510083] = roundMethod
                    }
                    (roundMethod as Method).invoke(null, right.code, mixedLeft, shiftedLeft, keyC.code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps the callee's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the round method's own exception.
                    throw e.cause ?: e
                }
                // The right half is replaced first, so the left mix below is computed from the new
                // right value.
                block[1] = newRight
                val left = block[0]
                val mixedRight = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (keyB.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shiftedRight = block[1].code ushr 5
                val newLeft: Char = try {
                    var roundMethod = cache[622510083]
                    if (roundMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            43 - TextUtils.indexOf("", '0', 0, 0),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 517,
                            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        ) as Class<*>
                        val flag = (KEY_SEED and 1).toByte()
                        val half = (flag - 1).toByte()
                        val name = decodeName(flag.toShort(), half.toShort(), half.toInt())
                        roundMethod = owner.getMethod(
                            name,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java
                        )
                        cache[622510083] = roundMethod
                    }
                    (roundMethod as Method).invoke(null, left.code, mixedRight, shiftedRight, keyD.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                block[0] = newLeft
                sum -= 40503
                round++
                step = counterB + 83
                counterA = step % 128
            }
            // The block is stored at the current position before the advance call moves the
            // cursor.
            val position = cursor.position
            output[position] = block[0]
            output[position + 1] = block[1]
            try {
                val cache = ReflectionCache.methodCache
                // The advance method has its own cache id; flag 0 and half 0 give decodeName(0, 0,
                // 0).
                var advanceMethod = cache[1070087820]
                if (advanceMethod == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 28,
                        Drawable.resolveOpacity(0, 0) + 2852,
                        (25905 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                    ) as Class<*>
                    val flag: Byte = 0
                    val half: Byte = flag
                    advanceMethod = owner.getMethod(
                        decodeName(flag.toShort(), half.toShort(), half.toInt()),
                        Any::class.java,
                        Any::class.java
                    )
                    cache[1070087820] = advanceMethod
                }
                (advanceMethod as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // String(char[], offset, count) throws if length exceeds output.size, so callers must pass
        // at most the decoded length.
        return String(output, 0, length)
    }

    // Builds a short method name from the running byte differences in the name table.
    private fun decodeName(base: Short, half: Short, offset: Int): String {
        // With offset 0, index starts at 3 and the first byte is 100 - base.
        var index = 3 - offset * 4
        var value = 100 - base
        val table = NAME_TABLE
        // size is 2 * half + 1, so half 0 gives a one-byte name and the loop returns on its first
        // pass without reading the table.
        val size = half * 2 + 1
        val bytes = ByteArray(size)
        var position = -1
        val last = size - 1
        if (table == null) {
            value = last + -index
            position = -1
        }
        while (true) {
            position++
            bytes[position] = value.toByte()
            index++
            if (position == last) {
                // The hibyte constructor sets each char's high byte to 0, so every byte maps to
                // one char.
                return java.lang.String(bytes, 0).toString()
            }
            // Each further byte is the previous value minus the next table entry; with offset 0
            // reading starts at index 4.
            value += -table!![index]
        }
    }
}
