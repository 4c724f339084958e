/*
 * Supplies a getTotalPaddingLeft on demand as a zero-argument function. invoke delegates to setX,
 * which asks ServiceLocator for the capturePicture registered under its KClass and hands it to
 * onDrawScrollBars. When nothing is registered, setX runs decodeString to build a message prefix,
 * appends the qualified class name and throws SdkException. The companion object fills the decode
 * table and key before it creates the shared instance dispatchDisplayHint. Decoding works on a
 * fresh setFilterText state object per call, and it reuses reflective methods cached in
 * ReflectionCache.methodCache under fixed integer keys.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import coroutines.SdkException
import kotlin.jvm.internal.Reflection

internal class getHostKey1 : Lambda<getTotalPaddingLeft>(0), Function0<getTotalPaddingLeft>
{
    // Resolves the registered capturePicture and wraps it, or fails naming the missing type.
    fun setX(): getTotalPaddingLeft
    {
        // The lookup is keyed by the KClass of capturePicture; a null result means no instance is
        // registered, and control falls through to the error path.
        val instance = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(capturePicture::class.java))
        if (instance != null) {
            return onDrawScrollBars(instance as capturePicture)
        }
        // The class name goes at the end of the message, so the failure identifies which type was
        // absent.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(capturePicture::class.java).qualifiedName)
        // AndroidCharacter.getMirror returns '0' unchanged because it has no mirrored form, so its
        // code is 48; rotation becomes 59 - 48 = 11, and the next line gives offset 48 + 219 =
        // 267.
        val rotation = 59 - AndroidCharacter.getMirror('0').code
        val offset = AndroidCharacter.getMirror('0').code + 219
        // normalizeMetaState(0) is 0, so the decoded buffer is 28 characters long.
        val length = KeyEvent.normalizeMetaState(0) + 28
        val result = arrayOfNulls<Any>(1)
        decodeString(rotation, true, "", offset, length, result)
        // The decoded prefix comes first and the class name second in the thrown message.
        val message = StringUtils.concat(result[0] as String, builder)
        throw SdkException(message)
    }

    override operator fun invoke(): getTotalPaddingLeft
    {
        // flowCounter and flowStep are reduced modulo 128 and only feed each other; they do not
        // change which instance setX resolves.
        val step = flowCounter + 67
        flowStep = step % 128
        val left: getTotalPaddingLeft
        if (step % 2 != 0) {
            left = setX()
        } else {
            left = setX()
            val trap = 3 / 0
        }
        return left
    }

    companion object {

        /**
         * Set to an empty, non-null array by initDecodeTable; decrypt adjusts its start index and
         * value only when this is null.
         */
        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0
        /**
         * Passed with each shifted character to the reflective per-character helper; assigned once
         * by initDecodeKeys during class initialization.
         */
        private var decodeKey = 0
        private var decodeCounter = 0
        private var decodeStep = 0
        private var flowCounter = 0
        private var flowStep = 0

        @JvmField
        val dispatchDisplayHint: getHostKey1

        /**
         * The order matters: the table and key are set before the singleton is constructed, so
         * later decoding reads initialized companion fields.
         */
        init {
            initDecodeTable()
            decodeCounter = 0
            decodeStep = 1
            flowCounter = 0
            flowStep = 1
            initDecodeKeys()
            dispatchDisplayHint = getHostKey1()
            flowCounter = (flowStep + 25) % 128
        }

        // Decodes an obfuscated string; helper methods are looked up reflectively and cached.
        private fun decodeString(rotation: Int, reverse: Boolean, encoded: String?, offset: Int, length: Int, result: Array<Any?>)
        {
            // Each position below 'length' is read from this array, so a non-null source must hold
            // at least 'length' characters.
            val source = encoded?.toCharArray()
            val state = setFilterText()
            var chars = CharArray(length)
            // getDrawableState on the state object is the loop index. This method never increments
            // it, so the loop advances only through the helper that is invoked with the state
            // after each character.
            state.getDrawableState = 0
            var error: Throwable? = null
            decode@ while (true)
            {
                val index = state.getDrawableState
                // After the last character, the buffer is post-processed: an optional rotation,
                // then an optional reversal, then the string is stored in result[0].
                if (index >= length) {
                    if (rotation > 0) {
                        // This is a left rotation by 'rotation'. With length 28 and rotation 11,
                        // copy[0..11) lands at chars[17..28) and copy[11..28) at chars[0..17). A
                        // rotation larger than length makes arraycopy throw.
                        state.setY = rotation
                        val copy = CharArray(length)
                        System.arraycopy(chars, 0, copy, 0, length)
                        val shift = state.setY
                        System.arraycopy(copy, 0, chars, length - shift, shift)
                        val shift2 = state.setY
                        System.arraycopy(copy, shift2, chars, 0, length - shift2)
                        decodeCounter = (decodeStep + 95) % 128
                    }
                    if (reverse) {
                        decodeCounter = (decodeStep + 31) % 128
                        // reversed[i] takes chars[length-1-i], so the first character ends up
                        // last; the index is reset to 0 and is again advanced only by the
                        // reflective helper.
                        val reversed = CharArray(length)
                        state.getDrawableState = 0
                        while (true) {
                            val position = state.getDrawableState
                            if (position >= length) {
                                decodeCounter = (decodeStep + 9) % 128
                                chars = reversed
                                break
                            }
                            reversed[position] = chars[length - position - 1]
                            try {
                                val args = arrayOf<Any?>(state, state)
                                val cache = ReflectionCache.methodCache
                                // The Method is resolved once per cache key and then reused. Its
                                // class comes from ReflectionCache.loadClass with constants
                                // adjusted by the sign of platform readings, and its name comes
                                // from decrypt.
                                var method = cache[698798718]
                                if (method == null) {
                                    val nanos = SystemClock.elapsedRealtimeNanos()
                                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val loaded = ReflectionCache.loadClass(
                                        (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 43,
                                        1271 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                                        (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decrypt(0, 0, 0, name)
                                    method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache[698798718] = method
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                // Any failure, including one raised inside the invoked method,
                                // leaves both loops through the labelled break and reaches the
                                // rethrow at the end.
                                error = e
                                break@decode
                            }
                        }
                    }
                    result[0] = String(chars)
                    return
                }
                state.iAcessoBioSelfie = source!![index]
                // Each input character is first shifted by offset and truncated to 16 bits by
                // toChar; for example, input code 10 with offset 267 gives 277.
                chars[index] = (offset + state.iAcessoBioSelfie.code).toChar()
                val current = chars[index]
                val key = decodeKey
                val cache = ReflectionCache.methodCache
                var decoded = '\u0000'
                try {
                    val args = arrayOf<Any?>(current.code, key)
                    var method = cache[-636811389]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 27,
                            2577 - TextUtils.indexOf("", '0'),
                            View.resolveSize(0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decrypt(1, 0, 0, name)
                        method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[-636811389] = method
                    }
                    // The helper receives the shifted code and decodeKey, and its returned Char
                    // replaces the shifted one in the buffer.
                    decoded = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    error = e
                    break
                }
                chars[index] = decoded
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = cache[698798718]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            44 - (ViewConfiguration.getTouchSlop() shr 8),
                            Gravity.getAbsoluteGravity(0, 0) + 1271,
                            (-1 - TextUtils.indexOf("", '0')).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decrypt(0, 0, 0, name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[698798718] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    error = e
                    break
                }
            }
            // Method.invoke wraps exceptions in InvocationTargetException, so the cause is thrown
            // to surface the underlying exception; failures without a cause are rethrown as they
            // are.
            val cause = error!!.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }

        // Builds a short name from the decode table.
        private fun decrypt(seed: Byte, start: Short, size: Byte, result: Array<Any?>)
        {
            // With size 0 the output length is 1, so last is 0; the loop stores only the starting
            // value 108 - seed and returns without indexing the table.
            val length = 1 - size * 2
            val table = decodeTable
            var value = 108 - seed
            var index = start * 2 + 4
            val buffer = ByteArray(length)
            val last = length - 1
            // A null table moves the start index by one and raises the starting value by last.
            // Otherwise, bytes from index 4 + 2*start are added cumulatively, one per output byte.
            if (table == null) {
                index++
                value += last
            }
            var position = 0
            while (true) {
                buffer[position] = value.toByte()
                if (position == last) {
                    // The String(byte[], int) constructor uses its second argument as the high
                    // byte, so each byte becomes one char whose high byte is 0.
                    result[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                position++
                val delta = table!![index]
                index++
                value = delta + value
            }
        }

        @JvmStatic
        fun initDecodeTable()
        {
            // Because the table is empty but not null, decrypt skips its null adjustment.
            decodeTable = byteArrayOf()
            decodeSeed = 136
        }

        @JvmStatic
        fun initDecodeKeys()
        {
            decodeKey = -1870008650
        }
    }
}
