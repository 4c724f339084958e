/*
 * Builds a closed set of two singleton options whose label strings are computed when each object
 * is initialized rather than written as literals. Each object's first super-constructor argument
 * is a run block on the object that seeds its key fields, runs its decrypt routine and interns the
 * result; the second argument comes from Descriptions. The decrypt loops pass every character step
 * to methods fetched by reflection. Those methods are cached in ReflectionCache.methods under
 * integer keys that both objects share. The names used for those lookups come from each object's
 * decodeBytes.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Keeps the decrypted label as a private property; otherName is only a constructor parameter and
 * is not stored.
 */
sealed class LabeledOption(
    private val value: String,
    otherName: String,
) {


    // The key tables are set up before the label is decrypted for the super constructor.
    object PrimaryOption : LabeledOption(
        PrimaryOption.run {
            init()
            cursorA = 0
            cursorB = 1
            seedA = 0
            seedB = 1
            initKeys()
            /**
             * The shift is the sign of TypedValue.complexToFloat(0), which is 0.0f, so 0 is
             * passed.
             */
            decryptString(
                "",
                TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
            )
        }.intern(),
        Descriptions.primary(),
    ) {
        // Kotlin runs these property initializers after the super-constructor argument is
        // evaluated, so once construction continues they replace the values that the run block
        // assigned.
        private var previewSeed: Long = 0L
        private var cursorA: Int = 0
        private var cursorB: Int = 1
        private var seedA: Int = 0
        private var seedB: Int = 1
        private var encodedBytes: ByteArray? = null
        private var byteKey: Int = 0

        // Looks up (and caches) a reflective method, invokes it and unwraps the cause of a failure.
        @JvmStatic
        private fun invokeChar(key: Int, args: Array<Any?>, load: () -> Method): Char {
            // On a cache miss, load runs once and its Method is stored, so the loader's class
            // arguments and name are only evaluated on the first call for each key.
            try {
                val methods = ReflectionCache.methods
                var method: Any? = methods[key]
                if (method == null) {
                    method = load()
                    methods[key] = method
                }
                return (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps a thrown exception in InvocationTargetException, so
                // rethrowing its cause surfaces the invoked method's own exception; a throwable
                // with no cause is rethrown as is.
                throw e.cause ?: e
            }
        }

        // Uses the same lookup-and-cache path as invokeChar but discards the invoked method's
        // result.
        @JvmStatic
        private fun invokeVoid(key: Int, args: Array<Any?>, load: () -> Method) {
            try {
                val methods = ReflectionCache.methods
                var method: Any? = methods[key]
                if (method == null) {
                    method = load()
                    methods[key] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        @JvmStatic
        fun initKeys() {
            // decryptString XORs this seed with a fixed constant to form the key it passes to
            // CipherState.prepare, and it also passes the seed itself to each per-character call.
            previewSeed = 8837414317427877987L
        }

        @JvmStatic
        fun init() {
            encodedBytes = ByteArray(0)
            // decodeBytes reads encodedBytes, and a null table changes its starting value, so it
            // is set here before any decrypt runs.
            byteKey = 84
        }

        init {
            // seedA starts at 0 from its initializer, so seedB becomes 47.
            seedB = (seedA + 47) % 128
        }

        // Decrypts the text with the char cipher state; the first four chars are the key block.
        @JvmStatic
        private fun decryptString(text: String?, shift: Int): String {
            val chars: CharArray?
            if (text == null) {
                chars = null
            } else {
                chars = text.toCharArray()
                cursorB = (cursorA + 5) % 128
            }
            val state = CipherState()
            // prepare returns a buffer whose first four chars act as the key block for every later
            // position.
            val buffer = CipherState.prepare(previewSeed xor -0x3920e5b229c28bf9L, chars, shift)
            // Decryption starts after the key block; position is the index relative to that start,
            // so buffer[4] is position 0.
            state.index = 4
            while (true) {
                val i = state.index
                if (i >= buffer.size) break
                val position = i - 4
                state.offset = position
                // Each char is XORed with the key char at i % 4, which cycles through the four key
                // chars; for example, i = 6 uses buffer[2].
                val mixed = (buffer[i].code xor buffer[i % 4].code).toLong()
                buffer[i] = invokeChar(-1754741379, arrayOf<Any?>(mixed, position.toLong(), previewSeed)) {
                    (ReflectionCache.loadClass(
                        44 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        720 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (1 - SystemClock.elapsedRealtimeNanos().sign).toChar(),
                    ) as Class<*>).getMethod(
                        decodeBytes(0, 0, 1),
                        Long::class.java,
                        Long::class.java,
                        Long::class.java,
                    )
                }
                // The loop never increments state.index itself, so this call on the state must
                // advance it or the loop does not end.
                invokeVoid(1104599672, arrayOf<Any?>(state, state)) {
                    (ReflectionCache.loadClass(
                        29 - SystemClock.elapsedRealtimeNanos().sign,
                        2276 - ImageFormat.getBitsPerPixel(0),
                        Color.green(0).toChar(),
                    ) as Class<*>).getMethod(decodeBytes(0, 0, 0), Any::class.java, Any::class.java)
                }
            }
            // Drops the four key chars; a buffer of exactly four chars yields an empty string.
            val result = String(buffer, 4, buffer.size - 4)
            cursorB = (cursorA + 117) % 128
            return result
        }

        // Builds a short string by walking the encoded byte table.
        @JvmStatic
        private fun decodeBytes(start: Byte, size: Int, base: Int): String {
            val bs = encodedBytes
            // Every call in this object passes start 0 and size 0, so length is 1 and a single
            // byte of 106 - base * 4 is written, 106 for base 0 and 102 for base 1.
            var value = 106 - base * 4
            var index = 3 - start * 2
            val length = 1 - size * 3
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (bs == null) {
                value = last + -value
            }
            while (true) {
                index++
                bytes[pos] = value.toByte()
                // With length 1 this returns after the first byte and never reads bs. The hibyte
                // constructor sets each char to the unsigned byte value.
                if (pos == last) return java.lang.String(bytes, 0).toString()
                pos++
                value += -bs!![index]
            }
        }
    }

    // The key tables are set up before the label is decrypted for the super constructor.
    object SecondaryOption : LabeledOption(
        SecondaryOption.run {
            init()
            cursorA = 0
            cursorB = 1
            indexA = 0
            indexB = 1
            initKeys()
            /**
             * The key is -1 minus TextUtils.indexOf's -1 for a missing char, which gives char 0.
             * The length is the sign of AudioTrack.getMaxVolume(), which is 1, plus 22, giving 23.
             */
            decryptChars(
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 22,
            )
        }.intern(),
        Descriptions.secondary(),
    ) {
        private var previewSeed: Long = 0L
        private var cursorA: Int = 0
        private var cursorB: Int = 1
        private var indexA: Int = 0
        private var indexB: Int = 1

        // Looks up (and caches) a reflective method, invokes it and unwraps the cause of a failure.
        @JvmStatic
        private fun invokeLong(key: Int, args: Array<Any?>, load: () -> Method): Long {
            try {
                val methods = ReflectionCache.methods
                var method: Any? = methods[key]
                if (method == null) {
                    method = load()
                    methods[key] = method
                }
                return (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        @JvmStatic
        private fun invokeMethod(key: Int, args: Array<Any?>, load: () -> Method) {
            try {
                val methods = ReflectionCache.methods
                var method: Any? = methods[key]
                if (method == null) {
                    method = load()
                    methods[key] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        @JvmStatic
        fun initKeys() {
            charTable = CharArray(0)
            // decryptChars reads its input from charTable at offset + i, so the table is assigned
            // before the run block calls it.
            previewSeed = 8532236687501654180L
        }

        @JvmStatic
        fun init() {
            encodedBytes = ByteArray(0)
            byteKey = 45
        }

        init {
            // indexB is 1 from its initializer, so step is 114 and indexA becomes 114. 114 is
            // even, so the branch below is not taken.
            val step = indexB + 113
            indexA = step % 128
            if (step % 2 != 0) {
                val quotient = 35 / 0
            }
        }

        // These are declared after the init block, so their initializers run after it.
        private var encodedBytes: ByteArray? = null
        private var byteKey: Int = 0
        private var charTable: CharArray = CharArray(0)

        // Decrypts `length` chars of the char table starting at `offset`; the reflective
        // calls on the cursor advance its index.
        @JvmStatic
        private fun decryptChars(offset: Int, key: Char, length: Int): String {
            val cursor = CipherState()
            // The first pass stores one long per output char, and the second pass converts those
            // longs to chars.
            val buffer = LongArray(length)
            cursor.index = 0
            while (true) {
                val i = cursor.index
                if (i >= length) break
                cursorB = (cursorA + 43) % 128
                // Reads the input char at offset + i, so offset + length must stay within
                // charTable.
                val code = charTable[offset + i]
                // The char code is passed through the first cached method. Its long result is then
                // combined with the index, previewSeed and key code by the second method.
                val mixed = invokeLong(1526814333, arrayOf<Any?>(code.code)) {
                    (ReflectionCache.loadClass(
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 51,
                        TextUtils.indexOf("", '0', 0, 0) + 868,
                        (ImageFormat.getBitsPerPixel(0) + 30726).toChar(),
                    ) as Class<*>).getMethod(decodeBytes(0, 0, 0), Int::class.java)
                }
                buffer[i] = invokeLong(
                    790308448,
                    arrayOf<Any?>(mixed, cursor.index.toLong(), previewSeed, key.code),
                ) {
                    (ReflectionCache.loadClass(
                        47 - KeyEvent.getDeadChar(0, 0),
                        646 - SystemClock.uptimeMillis().sign,
                        (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                    ) as Class<*>).getMethod(
                        decodeBytes(0, 0, 1),
                        Long::class.java,
                        Long::class.java,
                        Long::class.java,
                        Int::class.java,
                    )
                }
                // Advances cursor.index; no other code in the loop moves it.
                invokeMethod(-1779552714, arrayOf<Any?>(cursor, cursor)) {
                    (ReflectionCache.loadClass(
                        TextUtils.indexOf("", "", 0) + 55,
                        52 - TextUtils.getCapsMode("", 0, 0),
                        (AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 16896)
                            .toChar(),
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                }
            }

            val out = CharArray(length)
            // Resets the index to 0, because the first pass left it at length.
            cursor.index = 0
            cursorA = (cursorB + 35) % 128
            while (true) {
                val i = cursor.index
                if (i >= length) return String(out)
                val step = cursorB + 25
                cursorA = step % 128
                if (step % 2 != 0) {
                    // Takes the long's low 32 bits as an Int, then its low 16 bits as the char.
                    out[i] = buffer[i].toInt().toChar()
                    invokeMethod(-1779552714, arrayOf<Any?>(cursor, cursor)) {
                        (ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0) + 55,
                            100 - AndroidCharacter.getMirror('0').code,
                            (16897 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    }
                    throw NullPointerException()
                }
                // Stores the same truncated char as the other branch and then advances the cursor
                // through the same cached key.
                out[i] = buffer[i].toInt().toChar()
                invokeMethod(-1779552714, arrayOf<Any?>(cursor, cursor)) {
                    (ReflectionCache.loadClass(
                        55 - AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                        52 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        (ViewConfiguration.getZoomControlsTimeout().sign + 16896).toChar(),
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                }
            }
        }

        // Builds a short string by walking the encoded byte table.
        @JvmStatic
        private fun decodeBytes(start: Int, size: Short, base: Int): String {
            // Both callers here pass start 0 and size 0, so length is 1 and a single byte of 101 -
            // base * 4 is returned without reading bs.
            var value = 101 - base * 4
            val length = size * 4 + 1
            var index = 3 - start * 3
            val bs = encodedBytes
            val bytes = ByteArray(length)
            var pos = 0
            if (bs == null) {
                value = -length + value
            }
            while (true) {
                bytes[pos] = value.toByte()
                pos++
                index++
                if (pos == length) return java.lang.String(bytes, 0).toString()
                value = -bs!![index] + value
            }
        }
    }

    /**
     * Can only be reached through its companion. Each accessor forwards to a top-level function of
     * similar name and supplies the second constructor argument of the matching option.
     */
    class Descriptions private constructor() {
        companion object {
            @JvmStatic
            fun secondary(): String = secondaryDescription()

            @JvmStatic
            fun primary(): String = primaryDescription()
        }
    }

    companion object {
        /**
         * Each of these lateinit properties throws UninitializedPropertyAccessException if it is
         * read before it is assigned.
         */
        @Deprecated("")
        lateinit var deprecatedCode: String

        @Deprecated("")
        lateinit var deprecatedLabel: String

        @Deprecated("")
        lateinit var deprecatedName: String

        @Deprecated("")
        lateinit var deprecatedValue: String
    }
}
