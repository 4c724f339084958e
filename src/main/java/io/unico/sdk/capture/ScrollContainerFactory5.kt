/*
 * Supplies a CaptureModule as a no-argument function by taking five dependencies from
 * ServiceLocator and passing them to its constructor. Before the lookups, create runs decrypt to
 * build a text suffix, which goes into the SdkException raised for the first missing dependency.
 * decrypt walks the cipher text one character at a time and calls four helper methods. It finds
 * those helpers by reflection, names them through decode and keeps them in
 * ReflectionCache.methodCache. The init block runs initKeys and initMasks first, so the key bytes
 * and masks are set before create can reach decrypt.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import coroutines.SdkException
import errors.ErrorMessages
import java.lang.reflect.Method

internal object ScrollContainerFactory5 : () -> CaptureModule {

    /**
     * Each of the three mask fields is xored with this value before decrypt mixes it into every
     * output character.
     */
    private const val MASK = -0x4caf86ae08760ea7L

    /**
     * decode subtracts these bytes in turn, and decrypt uses their count to build the second
     * helper's name arguments; initKeys sets them.
     */
    private var keyBytes: ByteArray? = null
    /**
     * Masked with 5 and with 0xe to give decode's first argument for the third and fourth helpers;
     * with 67 from initKeys these come to 1 and 2.
     */
    private var keyOffset = 0
    private var charMask = '\u0000'
    private var intMask = 0
    private var longMask = 0L
    /**
     * decrypt rewrites these on entry, at each branch and after each character; only their parity
     * chooses between branches.
     */
    private var decodeCounterA = 0
    private var decodeCounterB = 1
    /**
     * invoke reads invokeCounterB and writes invokeCounterA; the init block sets invokeCounterB
     * and nothing else writes it.
     */
    private var invokeCounterA = 0
    private var invokeCounterB = 1

    /**
     * initKeys must come after the zeroing of keyOffset so that 67 sticks, and initMasks must run
     * before any decrypt; invokeCounterB ends at 81.
     */
    init {
        keyOffset = 0
        initKeys()
        decodeCounterA = 0
        decodeCounterB = 1
        invokeCounterA = 0
        invokeCounterB = 1
        initMasks()
        val counter = invokeCounterA + 81
        invokeCounterB = counter % 128
    }

    // Decodes an obfuscated string; each character step runs through reflectively resolved helpers.
    private fun decrypt(seed: Int, tableText: String?, cipherText: String?, keyText: String?, xorKey: Char, out: Array<Any?>) {
        // With the counters at their starting values 0 and 1, entry is 121, so the odd branch
        // copies the key text.
        val entry = decodeCounterA + 121
        decodeCounterB = entry % 128
        val keySource: CharArray?
        if (entry % 2 == 0) {
            val trap = 21 / 0
            keySource = keyText?.toCharArray()
        } else {
            keySource = keyText?.toCharArray()
        }
        val cipherSource: CharArray?
        if (cipherText != null) {
            val step = decodeCounterB + 75
            decodeCounterA = step % 128
            if (step % 2 != 0) {
                cipherSource = cipherText.toCharArray()
                val trap = 37 / 0
            } else {
                cipherSource = cipherText.toCharArray()
            }
        } else {
            cipherSource = null
        }
        val tableSource: CharArray?
        if (tableText != null) {
            val step = decodeCounterB + 61
            decodeCounterA = step % 128
            tableSource = tableText.toCharArray()
        } else {
            tableSource = null
        }
        val state = CipherState()
        // The key must be non-null with at least four chars once three or more cipher chars are
        // read, because of index % 4; the table needs at least three chars.
        val key = keySource!!
        val keyLength = key.size
        val keyCopy = CharArray(keyLength)
        val table = tableSource!!
        val tableLength = table.size
        val tableCopy = CharArray(tableLength)
        // Only the copies are changed by the loop below, and each character's step depends on the
        // changes left by the previous one.
        System.arraycopy(key, 0, keyCopy, 0, keyLength)
        System.arraycopy(table, 0, tableCopy, 0, tableLength)
        // Before the loop, the key's first char is xored with xorKey and the table's third char is
        // shifted by seed, so both arguments change every output char.
        keyCopy[0] = (keyCopy[0].code xor xorKey.code).toChar()
        tableCopy[2] = (tableCopy[2].code + seed).toChar()
        val cipher = cipherSource!!
        val cipherLength = cipher.size
        val output = CharArray(cipherLength)
        state.index = 0
        try {
            while (state.index < cipherLength) {
                // Each helper is looked up once, from a class that ReflectionCache loads plus a
                // name from decode, and is then stored under a fixed int key. Later characters and
                // later calls reuse the cached Method.
                val cache = ReflectionCache.methodCache
                var first = cache[1701627852]
                if (first == null) {
                    val owner = ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() shr 16) + 27,
                        2012 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (33769 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()) as Class<*>
                    val b: Byte = 0
                    val b1 = (b - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decode(b.toShort(), b1.toShort(), (b1 + 1).toByte().toShort(), name)
                    first = owner.getMethod(name[0] as String, Any::class.java)
                    cache[1701627852] = first
                }
                // The first two helpers read state and return the table index and the key index
                // used for this character.
                val tableIndex = (first as Method).invoke(null, state) as Int
                var second = cache[1686150497]
                if (second == null) {
                    val owner = ReflectionCache.loadClass(55 - Color.green(0), TextUtils.indexOf("", '0', 0) + 1093,
                        KeyEvent.keyCodeFromString("").toChar()) as Class<*>
                    val b = keyBytes!!.size.toByte()
                    val b1 = (b - 5).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decode(b.toShort(), b1.toShort(), (b1 + 1).toByte().toShort(), name)
                    second = owner.getMethod(name[0] as String, Any::class.java)
                    cache[1686150497] = second
                }
                val keyIndex = (second as Method).invoke(null, state) as Int
                // The key char at index % 4 is scaled by 32718 before the third helper combines it
                // with the table char inside state.
                val mixedKey = keyCopy[state.index % 4].code * 32718
                val tableChar = tableCopy[tableIndex]
                var third = cache[1798546916]
                if (third == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val owner = ReflectionCache.loadClass(
                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 27,
                        TextUtils.lastIndexOf("", '0', 0, 0) + 2523, (Color.alpha(0) + 5643).toChar()) as Class<*>
                    val b = (keyOffset and 5).toByte()
                    val b1 = (-b).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decode(b.toShort(), b1.toShort(), (b1 + 1).toByte().toShort(), name)
                    third = owner.getMethod(name[0] as String, Any::class.java, Int::class.java, Int::class.java)
                    cache[1798546916] = third
                }
                (third as Method).invoke(null, state, mixedKey, tableChar.code)
                // The fourth helper takes the scaled key char at keyIndex and the table char, and
                // returns the replacement table char.
                val keyMix = keyCopy[keyIndex].code * 32718
                val keyTableChar = tableCopy[tableIndex]
                var fourth = cache[44862285]
                if (fourth == null) {
                    val owner = ReflectionCache.loadClass(27 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (Process.myPid() shr 22) + 2440, (-1 - ImageFormat.getBitsPerPixel(0)).toChar()) as Class<*>
                    val b = (keyOffset and 0xe).toByte()
                    val b1 = (b - 3).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decode(b.toShort(), b1.toShort(), (b1 + 1).toByte().toShort(), name)
                    fourth = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                    cache[44862285] = fourth
                }
                val charValue = (fourth as Method).invoke(null, keyMix, keyTableChar.code) as Char
                // Both slots at keyIndex are overwritten, the key slot with state.currentChar, so
                // the next character works on updated arrays.
                tableCopy[keyIndex] = charValue
                keyCopy[keyIndex] = state.currentChar
                val stateIndex = state.index
                val cipherChar = cipher[stateIndex]
                // The updated key char is xored with the cipher char and then with each mask,
                // after that mask is xored with MASK and narrowed to its own width.
                output[stateIndex] = ((keyCopy[keyIndex].code xor cipherChar.code).toLong() xor
                        (longMask xor MASK) xor
                        (intMask.toLong() xor MASK).toInt().toLong() xor
                        (charMask.code.toLong() xor MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = stateIndex + 1
                val tail = decodeCounterB + 43
                decodeCounterA = tail % 128
            }
        } catch (failure: Throwable) {
            // Method.invoke wraps a helper's exception in InvocationTargetException, so rethrowing
            // the cause lets callers see the helper's own exception.
            val cause = failure.cause
            if (cause != null) {
                throw cause
            }
            throw failure
        }
        // The result comes back through out[0] instead of a return value.
        out[0] = String(output)
    }

    /**
     * The suffix is decrypted on every call, even when all five dependencies are present.
     */
    fun create(): CaptureModule {
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // seed is the sign of the fraction (-1, 0 or 1); xorKey is 39181 minus the sign of the
        // maximum volume, for example 39180 when the volume is positive.
        val seed = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
        val maxVolume = AudioTrack.getMaxVolume()
        val xorKey = (39181 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
        val out = arrayOfNulls<Any>(1)
        decrypt(seed, "\u0000\u0000\u0000\u0000",
            "",
            "", xorKey, out)
        val suffix = (out[0] as String).intern()
        // Each lookup throws as soon as its type is missing, so when several are missing, only the
        // first in this order is reported.
        val repository = (ServiceLocator.getOrNull(CaptureRepository::class)
            ?: throw SdkException(ErrorMessages.format(CaptureRepository::class.java, StringBuilder(), suffix))) as CaptureRepository
        val sourceWrapper = (ServiceLocator.getOrNull(CaptureSourceWrapper::class)
            ?: throw SdkException(ErrorMessages.format(CaptureSourceWrapper::class.java, StringBuilder(), suffix))) as CaptureSourceWrapper
        val configuration = (ServiceLocator.getOrNull(CaptureConfiguration::class)
            ?: throw SdkException(ErrorMessages.format(CaptureConfiguration::class.java, StringBuilder(), suffix))) as CaptureConfiguration
        val context = (ServiceLocator.getOrNull(CaptureContext::class)
            ?: throw SdkException(ErrorMessages.format(CaptureContext::class.java, StringBuilder(), suffix))) as CaptureContext
        val callbacks = (ServiceLocator.getOrNull(CaptureCallbacks::class)
            ?: throw SdkException(ErrorMessages.format(CaptureCallbacks::class.java, StringBuilder(), suffix))) as CaptureCallbacks
        // The constructor receives the dependencies in the order they were looked up.
        return CaptureModule(repository, sourceWrapper, configuration, context, callbacks)
    }

    // Builds a method name from the key bytes.
    private fun decode(first: Short, second: Short, third: Short, out: Array<Any?>) {
        // The first byte is first plus 112, and each later byte is the previous value minus the
        // next key byte, read from index second plus 5 onward. The length is 1 minus three times
        // third. Every caller passes third as b1 plus 1, and the first, third and fourth helpers
        // use b1 of -1, which gives a single byte.
        var index = second + 4
        val bytes = keyBytes
        val length = 1 - third * 3
        var value = first + 112
        val result = ByteArray(length)
        // With keyBytes null, the start value becomes second plus 4 minus that sum, and only a
        // one-byte result avoids reading the array.
        if (bytes == null) {
            value = -value + index
        }
        var position = 0
        while (true) {
            val next = position + 1
            result[position] = value.toByte()
            if (next == length) {
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            index++
            value = -bytes!![index] + value
            position = next
        }
    }

    @JvmStatic
    fun initKeys() {
        // The init block calls this after zeroing keyOffset, which leaves 67 in place for decrypt.
        keyBytes = byteArrayOf()
        keyOffset = 67
    }

    @JvmStatic
    fun initMasks() {
        // decrypt uses these values only after xoring each one with MASK.
        charMask = '\uf159'
        intMask = 1282390728
        longMask = -5525783349831274151L
    }

    override fun invoke(): CaptureModule {
        // invokeCounterB stays 81 after init, so counter is always 176, invokeCounterA becomes 48,
        // and the even branch that returns create's result is always taken.
        val counter = invokeCounterB + 95
        invokeCounterA = counter % 128
        if (counter % 2 == 0) {
            return create()
        }
        create()
        throw NullPointerException()
    }
}
