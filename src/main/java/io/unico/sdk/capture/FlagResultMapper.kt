/*
 * Maps a nullable Boolean to a FlagResult by reading a value from the injected FlagSource through
 * FlagReader and wrapping it. If that read throws an Exception, loadSecurity builds a message
 * prefix with the companion's decodeString and throws a new Exception carrying that prefix plus
 * the original error's text. The companion holds state shared by every instance: key bytes set by
 * initKeys, a character table, counters that the methods rewrite as they run, and two switches
 * that choose which decoding branch runs. Helper methods used by the decoder are found
 * reflectively once and then reused from ReflectionCache.methodCache under fixed integer keys.
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The Boolean passed to map goes on to loadSecurity, which never reads it, so the result depends
 * only on flagSource.
 */
class FlagResultMapper(
    private val flagSource: FlagSource
) : Mapper<Boolean?, FlagResult> {

    /**
     * These fields are static, so every instance and every calling thread reads and writes the
     * same values.
     */
    companion object {
        private var keyBytes: ByteArray? = null
        private var stateIndexA: Int = 0
        private var stateIndexB: Int = 1
        private var flagIndex: Int = 0
        private var flagIndexB: Int = 1
        private var useKeyArray: Boolean = true
        private var useKeyBytes: Boolean = true
        private var charTable: CharArray = CharArray(0)
        private var keyOffset: Int = 224900907
        private var keySalt: Int = 0

        /**
         * initKeys runs first, so keyBytes and keySalt are set before the other fields get their
         * starting values again.
         */
        init {
            initKeys()
            stateIndexA = 0
            stateIndexB = 1
            flagIndex = 0
            flagIndexB = 1
            useKeyArray = true
            useKeyBytes = true
            charTable = CharArray(0)
            keyOffset = 224900907
        }

        @JvmStatic
        fun initKeys() {
            // decodeKeyString reads keyBytes, so replacing it here changes the names that
            // decodeKeyString produces.
            keyBytes = byteArrayOf()
            keySalt = 73
        }

        // Decodes an obfuscated string into out[0]; failures of the reflective helpers rethrow their cause.
        @JvmStatic
        private fun decodeString(
            encoded: IntArray?,
            shift: Int,
            text: String?,
            key: String?,
            out: Array<Any?>
        ) {
            // The counters only change in steps taken modulo 128, so they stay in the range 0 to
            // 127.
            stateIndexA = (stateIndexB + 9) % 128
            // ISO_8859_1 gives one byte per char, so the byte count matches the key length. A null
            // key gives null, and the key branch then fails at its non-null assertion.
            val keyBytes = key?.toByteArray(Charsets.ISO_8859_1)
            val textChars = text?.toCharArray()
            val cursor = CipherState()
            // The table is remapped into a new array for this call only; charTable itself is not
            // changed.
            var table = charTable
            if (table != null) {
                val mapped = CharArray(table.size)
                var i = 0
                while (i < mapped.size) {
                    val code = table[i].code
                    val mappedChar = try {
                        val cache = ReflectionCache.methodCache
                        // On a cache miss, the method's class is resolved, its name is built with
                        // decodeKeyString, and it is looked up by signature and stored, so later
                        // calls skip the reflection lookup.
                        var method = cache[1989253885]
                        if (method == null) {
                            val cls = ReflectionCache.resolve(
                                AndroidCharacter.getMirror('0').code - 21,
                                (ViewConfiguration.getEdgeSlop() shr 16) + 2440,
                                (KeyEvent.getMaxKeyCode() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any?>(1)
                            decodeKeyString(0, 2, 0, name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        (method as Method).invoke(null, code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException, so the
                        // underlying cause is rethrown. A throwable with no cause is rethrown as
                        // it is.
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                    i++
                }
                table = mapped
            }
            // keyVal comes from a reflected static method applied to keyOffset. The key and
            // encoded branches subtract it from each table character they emit.
            val keyVal = try {
                val cache = ReflectionCache.methodCache
                var method = cache[2121126195]
                if (method == null) {
                    val cls = ReflectionCache.resolve(
                        59 - (ViewConfiguration.getTapTimeout() shr 16),
                        1722 - ExpandableListView.getPackedPositionGroup(0L),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any?>(1)
                    decodeKeyString(0, 1, 0, name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                (method as Method).invoke(null, keyOffset) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Both switches start as true, so the key branch runs. The encoded branch runs only
            // when both useKeyBytes and useKeyArray are false, and the text branch runs when
            // useKeyBytes is false and useKeyArray is true.
            if (useKeyBytes) {
                stateIndexB = (stateIndexA + 103) % 128
                val bytes = keyBytes!!
                // cursor carries position and length. This loop reads them back on each pass and
                // never advances position itself, so ending the loop depends on the reflected call
                // on cursor moving position forward.
                cursor.length = bytes.size
                val chars = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    var length = cursor.length
                    if (position >= length) {
                        out[0] = String(chars)
                        return
                    }
                    // The parity of the updated counter picks which expression fills the current
                    // character.
                    val counter = stateIndexA + 85
                    stateIndexB = counter % 128
                    if (counter % 2 != 0) {
                        // After the decrement, the index is length-1-position, so the input is
                        // read in reverse: with 3 key bytes, position 0 reads bytes[2] and
                        // position 2 reads bytes[0].
                        length--
                        chars[position] = (table[bytes[length - position] + shift].code - keyVal).toChar()
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val first = 34 - TextUtils.indexOf("", "", 0)
                                val pointLength = PointF.length(0.0f, 0.0f)
                                val cls = ReflectionCache.resolve(
                                    first,
                                    2818 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any?>(1)
                                decodeKeyString(0, 0, 0, name)
                                // Every branch stores the cursor helper under the same cache key,
                                // so whichever branch runs first resolves it for the others.
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        length--
                        chars[position] = (table[bytes[length shr position].toInt() shl shift].code shr keyVal).toChar()
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val first = View.MeasureSpec.getMode(0) + 34
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val cls = ReflectionCache.resolve(
                                    first,
                                    (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 2818,
                                    (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any?>(1)
                                decodeKeyString(0, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            } else if (!useKeyArray) {
                // This branch advances n itself and makes no reflected call on cursor, so it ends
                // after encoded.size characters.
                var n = 0
                // A null encoded array throws NullPointerException here.
                cursor.length = encoded!!.size
                val chars = CharArray(cursor.length)
                while (true) {
                    cursor.position = n
                    n = cursor.position
                    var length = cursor.length
                    if (n >= length) {
                        break
                    }
                    // As in the key branch, encoded is read from the end: with 4 values, n=0 uses
                    // encoded[3]. Each value minus shift selects a table character, and keyVal is
                    // then subtracted from it.
                    length--
                    chars[n] = (table[encoded[length - n] - shift].code - keyVal).toChar()
                    n++
                }
                out[0] = String(chars)
                return
            } else {
                stateIndexA = (stateIndexB + 75) % 128
                // A null text throws NullPointerException here.
                val source = textChars!!
                cursor.length = source.size
                val chars = CharArray(cursor.length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    var length = cursor.length
                    if (position >= length) {
                        out[0] = String(chars)
                        return
                    }
                    val counter = stateIndexB + 73
                    stateIndexA = counter % 128
                    if (counter % 2 == 0) {
                        // Reverse reading again: position 0 takes the last char of source, and its
                        // code minus shift indexes the table.
                        length--
                        chars[position] = (table[source[length - position].code - shift].code - keyVal).toChar()
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val first = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 34
                                val second = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2818
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val cls = ReflectionCache.resolve(
                                    first,
                                    second,
                                    ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any?>(1)
                                decodeKeyString(0, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        length += 0
                        chars[position] = (table[source[length * position].code ushr shift].code / keyVal).toChar()
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[-511316555]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val cls = ReflectionCache.resolve(
                                    34 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                    2818 - TextUtils.getCapsMode("", 0, 0),
                                    TextUtils.indexOf("", "", 0).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any?>(1)
                                decodeKeyString(0, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-511316555] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }
        }

        /**
         * Builds a string of length 1 - sizeFactor*3 into out[0]. The first byte is derived from
         * second, and each further byte is the previous one minus the next entry of keyBytes,
         * starting at codeIndex.
         */
        @JvmStatic
        private fun decodeKeyString(first: Byte, second: Byte, sizeFactor: Int, out: Array<Any?>) {
            val charKey = keyBytes
            var codeIndex = 4 - first * 4
            var keyIndex = 111 - second
            // sizeFactor 0 gives length 1, which every call here uses. sizeFactor 1 gives -2, and
            // ByteArray then throws NegativeArraySizeException.
            val length = 1 - sizeFactor * 3
            val arr = ByteArray(length)
            val last = length - 1
            var idx = 0
            // With no key bytes, the first byte is lowered by codeIndex and the read position
            // moves on by one. If a second byte were needed, the assertion below would then throw.
            if (charKey == null) {
                keyIndex -= codeIndex
                codeIndex++
            }
            while (true) {
                arr[idx] = keyIndex.toByte()
                // With length 1, the loop returns after storing the first byte, before it reads
                // charKey.
                if (idx == last) {
                    out[0] = String(arr, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the running value after subtracting the key entry at
                // codeIndex, so the key bytes act as successive differences.
                val delta = charKey!![codeIndex]
                codeIndex++
                idx++
                keyIndex -= delta
            }
        }
    }

    override fun map(input: Boolean?): FlagResult {
        // Updates the shared counter on each call; its parity decides whether the block inside the
        // let runs.
        flagIndexB = (flagIndex + 79) % 128
        val enabled = (flagIndexB % 2 == 0)
        val result = loadSecurity(input).let {
            if (enabled) {
                @Suppress("DIVISION_BY_ZERO")
                46 / 0
            }
            it
        }
        return result
    }

    @Throws(Exception::class)
    private fun loadSecurity(enabled: Boolean?): FlagResult {
        val security: FlagResult
        // The read uses only flagSource; the other arguments are fixed, so the result does not
        // depend on the mapper's input.
        try {
            val invoked = FlagReader.Companion.read(flagSource, null, 1, null)
            security = FlagResult(invoked)
        } catch (e: Exception) {
            val shift = KeyEvent.getDeadChar(0, 0) + 127
            val decoded = arrayOfNulls<Any?>(1)
            // With encoded and text null, decoding succeeds only through the key branch, which the
            // default switch values select.
            decodeString(
                null, shift, null,
                "",
                decoded
            )
            // The original exception enters only through string concatenation, as its toString
            // text, and is not attached as the cause.
            throw Exception((decoded[0] as String).intern() + e)
        }
        // This counter update runs only after a successful read, because the catch block always
        // throws.
        flagIndexB = (flagIndex + 9) % 128
        return security
    }
}
