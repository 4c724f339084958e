/*
 * Wraps the CaptureSession from ServiceLocator in a SessionController. When none resolves, it
 * raises SdkException with a decoded message plus the session class name. decode reads a four-int
 * key (offset, length, shift, rotation) and maps charTable through a reflectively found method. It
 * then slices length chars at offset, optionally rewrites each one through one of two chained
 * functions chosen by a flag byte, and then rotates, reverses and shifts them. Reflective Methods
 * are cached in ReflectionCache.methodCache and named by decodeName. init must fill nameBytes and
 * charTable before decode runs.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import coroutines.SdkException
import names.ClassNameWriter
import util.ArrayCopier
import app.log.StringUtils
import java.lang.reflect.Method

internal object WindowFocusFactory : () -> SessionController {
    private var nameBytes: ByteArray? = null
    private var nameSeed = 0
    private var charTable: CharArray? = null
    private var decodeCounter = 0
    private var decodeMirror = 1
    private var invokeCounter = 0
    private var invokeMirror = 1

    init {
        initNameBytes()
        initCharTable()
        // Starting from invokeMirror 1, check is 122, which is even, so the test picks 94 and no
        // exception is thrown.
        val check = invokeMirror + 121
        invokeCounter = check % 128
        if ((if (check % 2 != 0) 54 else 94) != 94) {
            throw NullPointerException()
        }
    }

    // Decodes an obfuscated string with methods looked up through the hidden class loader.
    private fun decode(encoded: String?, key: IntArray, reverse: Boolean): String {
        // The counter is copied to a local, so the ISO-8859-1 branch below bumps only the local
        // before storing the result into decodeMirror.
        var counter = decodeCounter
        val entry = counter + 83
        decodeMirror = entry % 128
        var start = 1
        var bytes: ByteArray? = null
        if (encoded != null) {
            counter += 19
            decodeMirror = counter % 128
            // ISO-8859-1 gives one byte per char, so bytes[i] is the flag for output position i.
            // The encoded string therefore needs at least length chars.
            bytes = encoded.toByteArray(charset("ISO-8859-1"))
        }
        val state = CipherState()
        // key must have at least four entries, because indexes 0..3 are read here unconditionally.
        val offset = key[0]
        val length = key[1]
        val shift = key[2]
        val rotation = key[3]
        var table = charTable
        if (table != null) {
            val step = decodeCounter + 75
            decodeMirror = step % 128
            val size: Int
            val mapped: CharArray
            // The parity of step decides whether mapping starts at index 0 or index 1 of
            // charTable.
            if (step % 2 == 0) {
                size = table.size
                mapped = CharArray(size)
            } else {
                size = table.size
                mapped = CharArray(size)
                start = 0
            }
            while (start < size) {
                val current = table[start]
                // Each table char is passed by its code to the cached method, and the returned
                // Char goes into the fresh mapped array. charTable itself is left unchanged.
                mapped[start] = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[192865687]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0') + 29,
                            2761 - TextUtils.indexOf("", '0', 0),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeName(0, 1, 0), Int::class.javaPrimitiveType)
                        cache[192865687] = method
                    }
                    (method as Method).invoke(null, current.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                start++
            }
            table = mapped
        }
        var chars = CharArray(length)
        // Requires offset + length to be no greater than the table size; otherwise
        // System.arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(table, offset, chars, 0, length)
        if (bytes != null) {
            val output = CharArray(length)
            state.index = 0
            var previous = '\u0000'
            while (true) {
                val index = state.index
                if (index >= length) {
                    val step = decodeCounter + 35
                    decodeMirror = step % 128
                    chars = output
                    break
                }
                if (bytes[index].toInt() == 1) {
                    val step = decodeMirror + 103
                    decodeCounter = step % 128
                    val current = chars[index]
                    output[index] = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-906496827]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                53 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                Color.argb(0, 0, 0, 0) + 2387,
                                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 38561).toChar()
                            ) as Class<*>
                            method = type.getMethod(
                                decodeName(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache[-906496827] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val current = chars[index]
                    output[index] = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[1875659467]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                Color.blue(0) + 29,
                                KeyEvent.normalizeMetaState(0) + 3113,
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 26766).toChar()
                            ) as Class<*>
                            method = type.getMethod(
                                decodeName(0, 2, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache[1875659467] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // previous is read back from output at state.index, which is the position just
                // written.
                previous = output[state.index]
                // No line in this loop advances state.index after it is set to 0. The loop
                // therefore ends only when this call moves it to length or beyond.
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[266633811]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            29 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            Color.argb(0, 0, 0, 0) + 2095,
                            (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        ) as Class<*>
                        method = type.getMethod(decodeName(0, 0x38, 0), Any::class.java, Any::class.java)
                        cache[266633811] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // rotated is handed to ArrayCopier together with chars. chars is not reassigned here, so
        // the later steps work on whatever chars holds after the call.
        if (rotation > 0) {
            val rotated = CharArray(length)
            ArrayCopier.copyRotated(
                chars, 0, rotated, 0, length, length, rotation, rotated, 0, chars, rotation, rotated, rotation,
                chars, 0
            )
        }
        // Reversal mirrors positions: with length 3, reversed is chars[2], chars[1], chars[0].
        if (reverse) {
            val reversed = CharArray(length)
            var index = 0
            while (true) {
                state.index = index
                index = state.index
                if (index >= length) {
                    break
                }
                reversed[index] = chars[length - index - 1]
                index++
            }
            chars = reversed
        }
        // Each char is lowered by key[2], which equals shift; with shift 3, 'd' becomes 'a'. Char
        // minus Int wraps within the 16-bit char range.
        if (shift > 0) {
            var index = 0
            while (true) {
                state.index = index
                index = state.index
                if (index >= length) {
                    break
                }
                val step = decodeMirror + 99
                decodeCounter = step % 128
                chars[index] = chars[index] - key[2]
                index++
            }
        }
        return String(chars)
    }

    /**
     * CaptureSession must already resolve from ServiceLocator. Otherwise SdkException carries the
     * decoded text followed by the name that ClassNameWriter appends.
     */
    fun provide(): SessionController {
        val session = ServiceLocator.resolve(CaptureSession::class) ?: run {
            val type = CaptureSession::class.java
            val builder = StringBuilder()
            ClassNameWriter.appendName(type, builder)
            val key = intArrayOf()
            throw SdkException(StringUtils.concat(decode("", key, true), builder))
        }
        return SessionController(session)
    }

    // Builds the name of a reflectively called method.
    private fun decodeName(offset: Short, base: Byte, start: Int): String {
        // Produces 1 - offset * 3 bytes. Every call here passes offset 0, which gives one byte,
        // taken from 121 - base, and returns without indexing nameBytes. A longer result would
        // subtract successive nameBytes entries, reading from index 4 - start * 4.
        var position = 4 - start * 4
        val size = 1 - offset * 3
        val bytes = nameBytes
        var value = 121 - base
        val result = ByteArray(size)
        var index: Int
        if (bytes == null) {
            value += -position
            position++
            index = 0
        } else {
            index = 0
        }
        while (true) {
            val next = index + 1
            result[index] = value.toByte()
            if (next == size) {
                return String(result, Charsets.ISO_8859_1)
            }
            value += -bytes!![position]
            position++
            index = next
        }
    }

    fun initNameBytes() {
        nameBytes = byteArrayOf()
        nameSeed = 211
    }

    fun initCharTable() {
        charTable = charArrayOf()
    }

    /**
     * Traced from the state after init: entry is 122 + 71 = 193, so invokeMirror becomes 65. The
     * controller is returned whatever the counters hold.
     */
    override fun invoke(): SessionController {
        val entry = invokeCounter + 71
        invokeMirror = entry % 128
        val controller = provide()
        val exit = invokeCounter + 71
        invokeMirror = exit % 128
        return controller
    }
}
