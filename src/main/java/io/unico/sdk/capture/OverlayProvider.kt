/*
 * Looks up the setHorizontalScrollbarOverlay instance registered with ServiceLocator and hands it
 * out as a zero-argument function, so the object can be passed straight to lazy. invoke goes
 * through getDrawableState, and when no instance is registered, an SdkException is built from the
 * class name plus a decoded suffix. decryptString decodes text one character at a time with two
 * reflectively resolved methods, cached in ReflectionCache.methodCache, and decodeName builds
 * their names. The init block must set cipherKey and keyTable first, since decoding reads both.
 * The counter fields change modulo 128 on each call, and their parity selects branches.
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection

internal object OverlayProvider : Function0<setHorizontalScrollbarOverlay> {
    private var keyTable: ByteArray? = null
    private var keyTableOffset = 0
    /**
     * Set by initKey; decryptString XORs it with a fixed constant for CipherState.prepare and also
     * passes it unchanged to every per-character transform call.
     */
    private var cipherKey = 0L
    private var decodeCounterA = 0
    private var decodeCounterB = 1
    private var counterA = 0
    private var counterB = 1

    init {
        initTable()
        decodeCounterA = 0
        decodeCounterB = 1
        counterA = 0
        counterB = 1
        initKey()
        // With counterB reset to 1, step is 100, so counterA becomes 100 and the even value skips
        // the branch below.
        val step = counterB + 99
        counterA = step % 128
        if (step % 2 != 0) {
            53 / 0
        }
    }

    override fun invoke(): setHorizontalScrollbarOverlay {
        val step = counterB + 31
        counterA = step % 128
        val overlay = getDrawableState()
        val nextStep = counterB + 67
        counterA = nextStep % 128
        return overlay
    }

    /**
     * Two parity checks decide the outcome. Starting from counterB = 1, step is 114, which is
     * even, so the lookup runs; counterA is 114, counter becomes 199, which is odd, so the
     * instance is returned.
     */
    fun getDrawableState(): setHorizontalScrollbarOverlay {
        val step = counterB + 113
        counterA = step % 128
        if (step % 2 == 0) {
            val instance = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(setHorizontalScrollbarOverlay::class.java))
            if (instance != null) {
                var counter = counterA
                val nextStep = counter + 91
                counterB = nextStep % 128
                counter += 85
                counterB = counter % 128
                if (counter % 2 != 0) {
                    return instance as setHorizontalScrollbarOverlay
                }
                throw NullPointerException()
            }
            // This is reached only when ServiceLocator returns null: the qualified class name is
            // joined with a decoded suffix and thrown as SdkException.
            val message = StringBuilder()
                .append(Reflection.getOrCreateKotlinClass(setHorizontalScrollbarOverlay::class.java).qualifiedName)
                .append(decryptString("", -ImageFormat.getBitsPerPixel(0)))
                .toString()
            throw SdkException(message)
        }
        ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(setHorizontalScrollbarOverlay::class.java))
        throw NullPointerException()
    }

    // Decodes an encrypted string literal through reflectively resolved helpers.
    private fun decryptString(text: String?, length: Int): String {
        val step = decodeCounterB + 105
        var counter = step % 128
        decodeCounterA = counter
        var chars: CharArray? = null
        if (step % 2 != 0) {
            15 / 0
        }
        // A null text leaves chars null, and it is handed to CipherState.prepare unchanged.
        if (text != null) {
            counter += 91
            decodeCounterB = counter % 128
            if (counter % 2 == 0) {
                text.toCharArray()
                throw NullPointerException()
            }
            chars = text.toCharArray()
        }
        val decoder = CipherState()
        // The first four chars of state act as a header. For each later char, the code XORs it
        // with the header char at index % 4, transforms it with its zero-based position (index -
        // 4), and drops the header at the end; for example, index 5 mixes with state[1] at
        // position 1.
        val state = CipherState.prepare(cipherKey xor 0xc6df1a4dd63d7407uL.toLong(), chars, length)
        decoder.index = 4
        while (decoder.index < state.size) {
            val index = decoder.index
            decoder.position = index - 4
            val position = decoder.position.toLong()
            val mixed = (state[index].code xor state[index % 4].code).toLong()
            val key = cipherKey
            try {
                val methodCache = ReflectionCache.methodCache
                var transform = methodCache[-1754741379]
                // Each method is resolved once through ReflectionCache.loadClass and getMethod,
                // then stored under a fixed cache key, so later characters reuse it.
                if (transform == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
                    val owner = ReflectionCache.loadClass(
                        44 - (ViewConfiguration.getTapTimeout() shr 16),
                        volumeSign + 719,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    val name = decodeName(0, 0, 0)
                    transform = owner.getMethod(
                        name,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    methodCache[-1754741379] = transform
                }
                // Invoked with a null receiver, so the resolved method must be static; it takes
                // the three long arguments mixed, position and key.
                state[index] = (transform as Method).invoke(null, mixed, position, key) as Char

                var advance = methodCache[1104599672]
                if (advance == null) {
                    val owner = ReflectionCache.loadClass(
                        28 - View.resolveSizeAndState(0, 0, 0),
                        2277 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    ) as Class<*>
                    val name = decodeName(0, 1, 0)
                    // The loop body never increments decoder.index itself, so progress depends on
                    // this call receiving decoder as both of its arguments.
                    advance = owner.getMethod(name, Any::class.java, Any::class.java)
                    methodCache[1104599672] = advance
                }
                (advance as Method).invoke(null, decoder, decoder)
            } catch (e: Throwable) {
                // Reflective invocation wraps failures, so the cause is rethrown when present, and
                // e itself otherwise.
                throw e.cause ?: e
            }
            val nextStep = decodeCounterB + 117
            decodeCounterA = nextStep % 128
        }
        val result = String(state, 4, state.size - 4)
        val tail = decodeCounterA + 13
        decodeCounterB = tail % 128
        return result
    }

    // Builds a short method name from the key table.
    private fun decodeName(size: Int, start: Int, offset: Byte): String {
        // The output holds 2 * size + 1 bytes. The first byte is start * 4 + 102, and each later
        // byte subtracts the next keyTable entry. decodeName(0, 1, 0) yields one byte of 106 and
        // returns before any table read.
        val length = size * 2 + 1
        var tableIndex = 3 - offset * 4
        val table = keyTable
        var value = start * 4 + 102
        val out = ByteArray(length)
        var position = 0
        // With no table, value falls back to length minus tableIndex; table!! is reached only when
        // length exceeds 1.
        if (table == null) {
            value = length + -tableIndex
        }
        while (true) {
            val next = position + 1
            out[position] = value.toByte()
            tableIndex++
            if (next == length) {
                return String(out, Charsets.ISO_8859_1)
            }
            value += -table!![tableIndex]
            position = next
        }
    }

    private fun initTable() {
        keyTable = byteArrayOf()
        keyTableOffset = 96
    }

    private fun initKey() {
        cipherKey = 1783075626339020632L
    }
}
