/*
 * Supplies the capture component as a zero-argument function by asking ServiceLocator for the
 * registered CaptureComponentImpl, and otherwise turns to an error path that writes that class
 * name and decodes a message prefix for an SdkException. The prefix comes from decodeChars, which
 * maps the stored char table through methods found by reflection, slices it, optionally chains
 * each char with the previous output, then optionally rotates, reverses and shifts it. Both
 * decoders read this object's private tables, and every reflective method is looked up once and
 * then reused from ReflectionCache.methodCache under a fixed integer key.
 */
package com.privora.acessobio_android.onboarding

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import io.unico.sdk.capture.CaptureComponent
import io.unico.sdk.capture.CaptureComponentImpl
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.ServiceLocator
import java.lang.reflect.Method
import kotlin.math.sign
import names.ClassNameWriter
import kotlin.jvm.internal.Reflection
import util.ArrayCopier
import app.log.StringUtils

object SdkInjectionFunction8 : Function0<CaptureComponent> {
    /**
     * Step table for decodeBytes: each entry read is added to the running byte value before the
     * next byte is written.
     */
    private var _encodedBytes: ByteArray = byteArrayOf()
    private var _encodedB: Int = 92
    /**
     * Source chars for decodeChars, which always passes each one through the one-argument
     * reflective mapping before slicing.
     */
    private var _encodedChars: CharArray = charArrayOf()

    // Builds a string from a running sum over the encoded byte table
    private fun decodeBytes(base: Int, lengthKey: Byte, indexKey: Byte, out: Array<Any?>) {
        // Output length is lengthKey*4+1, so a key of 0 gives a one-byte string and the loop
        // returns before any table read, while a key of 2 gives 9 bytes and reads 8 entries.
        val count = lengthKey * 4 + 1
        var value = 121 - base
        val src = _encodedBytes
        // Table reads start at indexKey*2+4; for example, indexKey 3 starts at entry 10.
        var index = indexKey * 2 + 4
        val result = ByteArray(count)
        var position = -1
        val last = count - 1
        while (true) {
            position++
            result[position] = value.toByte()
            if (position == last) {
                // ISO-8859-1 maps each byte to exactly one char, so the string length always
                // equals count.
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            value += src[index]
            index++
        }
    }

    /**
     * ints must hold at least four values: offset, length, subtract amount and rotation, in that
     * order; text, when non-null, supplies one flag byte per output index.
     */
    private fun decodeChars(text: String?, ints: IntArray, reverse: Boolean, out: Array<Any?>) {
        val input = text?.toByteArray(Charsets.ISO_8859_1)
        // Shared position for the chaining and reversing loops; the chaining loop also hands it to
        // a reflective call that moves it.
        val cursor = CipherState()
        val offset = ints[0]
        val length = ints[1]
        val subtract = ints[2]
        val rotation = ints[3]

        // map every encoded char through a reflectively resolved decoder
        var source = _encodedChars
        val mapped = CharArray(source.size)
        for (k in source.indices) {
            val encodedChar = source[k]
            mapped[k] = try {
                val cache = ReflectionCache.methodCache
                // The first call resolves the owner class and method name; later calls reuse the
                // cached Method.
                var method = cache[192865687]
                if (method == null) {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val owner = ReflectionCache.loadClass(
                        packedPosition.sign + 28,
                        zoomTimeout.sign + 2761,
                        (Process.myPid() shr 22).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(1, 0, 0, name)
                    method = owner.getMethod(name[0] as String, java.lang.Integer.TYPE)
                    cache[192865687] = method
                }
                (method as Method).invoke(null, encodedChar.code) as Char
            } catch (e: Throwable) {
                // Reflection wraps failures of the called method in an exception whose cause is
                // the original error; rethrowing the cause surfaces it, and errors with no cause
                // are rethrown unchanged.
                throw e.cause ?: e
            }
        }
        source = mapped

        var chars = CharArray(length)
        // offset+length must lie within the mapped table, otherwise arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(source, offset, chars, 0, length)

        if (input != null) {
            val result = CharArray(length)
            // The first char chains against code 0 because there is no earlier output yet.
            var previous = '\u0000'
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                val current = chars[index]
                // Exactly 1 selects this method and any other flag byte selects the one below;
                // text must have at least length bytes.
                if (input[index].toInt() == 1) {
                    result[index] = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-906496827]
                        if (method == null) {
                            val first = 53 - TextUtils.indexOf("", "", 0)
                            val second = 2387 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            val elapsed = SystemClock.elapsedRealtimeNanos()
                            val owner = ReflectionCache.loadClass(
                                first,
                                second,
                                (38562 - elapsed.sign).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, 0, name)
                            method = owner.getMethod(
                                name[0] as String,
                                java.lang.Integer.TYPE,
                                java.lang.Integer.TYPE
                            )
                            cache[-906496827] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    result[index] = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[1875659467]
                        if (method == null) {
                            val first = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 29
                            val second = TextUtils.indexOf("", '0', 0, 0) + 3114
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val owner = ReflectionCache.loadClass(
                                first,
                                second,
                                (26767 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(2, 0, 0, name)
                            method = owner.getMethod(
                                name[0] as String,
                                java.lang.Integer.TYPE,
                                java.lang.Integer.TYPE
                            )
                            cache[1875659467] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Feeds the char just produced, not the encoded one, into the next step, so each
                // output depends on the one before it.
                previous = result[cursor.index]
                // advances the cursor
                try {
                    // Nothing else in this loop moves cursor.index, so the loop ends only if this
                    // call advances it.
                    val cache = ReflectionCache.methodCache
                    var method = cache[266633811]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.loadClass(
                            (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 27,
                            2095 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(56, 0, 0, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[266633811] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            chars = result
        }

        // Rotation is applied only for positive values, through ArrayCopier with a scratch buffer
        // of the same length.
        if (rotation > 0) {
            val temp = CharArray(length)
            ArrayCopier.copyChars(
                chars, 0, temp, 0, length, length, rotation,
                temp, 0, chars, rotation, temp, rotation, chars, 0
            )
        }

        val decoded: CharArray
        if (reverse) {
            decoded = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // Mirrors the slice; with length 3, decoded[0] takes chars[2] and decoded[2] takes
                // chars[0].
                decoded[cursor.index] = chars[length - cursor.index - 1]
                cursor.index++
            }
        } else {
            decoded = chars
        }

        if (subtract > 0) {
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                // Subtracts ints[2], the same value as subtract; for example, 3 turns code 100
                // into 97.
                decoded[index] = (decoded[index].code - ints[2]).toChar()
                cursor.index = index + 1
            }
        }
        out[0] = String(decoded)
    }

    /**
     * Returns the registered instance cast to CaptureComponentImpl, so a registration of any other
     * CaptureComponent type fails the cast.
     */
    override operator fun invoke(): CaptureComponent {
        val component = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(CaptureComponentImpl::class.java))
        if (component != null) {
            return component as CaptureComponentImpl
        }
        val builder = StringBuilder()
        // Appends the class name to builder so that it follows the decoded prefix in the exception
        // message.
        ClassNameWriter.writeName(CaptureComponentImpl::class.java, builder)
        val out = arrayOfNulls<Any>(1)
        decodeChars("", IntArray(0), false, out)
        // The message is the decoded prefix immediately followed by the class name.
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }
}
