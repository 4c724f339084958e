/*
 * Declares four nullable-string accessors whose companion object fills seven private text fields
 * at class load by running a character decoder over inline key, data and seed strings. The init
 * block first calls initTables and initKeys, because decodeBytes and buildName read encodedBytes,
 * charKey, intKey and longKey, and any decode before those calls would use unset values.
 * decodeBytes walks the data one character at a time through a shared CipherState cursor. It
 * fetches four helper methods by reflection, caches each Method in ReflectionCache.methodCache
 * under a fixed integer id, and XORs each result character with the stored keys. buildName
 * supplies the helper method names from encodedBytes.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

interface TextSource {
    fun displayHint(): String?
    fun drawableState(): String?
    fun selfie(): String?

    fun xValue(): String?

    companion object {
        const val DISPLAY_HINT = ""
        const val DRAWABLE_STATE = ""
        const val OBB_DIR = ""
        const val SELFIE = ""
        const val INDEX_OF_CHILD = ""
        const val MAX_EMS = ""
        const val X_VALUE = ""

        // 0xb3507951f789f159 as a signed long, mixed into every stored key while decoding
        private const val KEY_MASK = -0x4CAF86AE08760EA7L

        // Read through !! by the reflective lookups in decodeBytes and directly by buildName, so
        // initTables must have assigned it before the first decode.
        private var encodedBytes: ByteArray? = null
        private var sentinelKey = 0
        private var charKey = '\u0000'
        private var intKey = 0
        private var longKey = 0L
        // Pair of counters kept modulo 128. Starting from decodeSeed = 1, each call with non-null
        // seed and data moves decodeSeed by 210 mod 128 (1 to 83 to 37), which keeps it odd.
        // decodeSeed + 43 therefore stays even, and the branch that throws is not taken.
        private var decodeCounter = 0
        private var decodeSeed = 0
        private var initCounter = 0
        private var initSeed = 0

        private val deleteDatabaseText: String
        private val obbDirText: String
        private val indexOfChildText: String
        private val selfieText: String
        private val drawableStateText: String
        private val displayHintText: String
        private val setYText: String

        // Order matters: tables and keys first, then counters reset, then the decodes, each of
        // which reads and advances those counters.
        init {
            initTables()
            decodeCounter = 0
            decodeSeed = 1
            initCounter = 0
            initSeed = 1
            initKeys()
            // Each decode derives its offset and mask from platform calls. Inside decodeBytes, the
            // offset is added to key[2] and the mask is XORed into seed[0]. Interning makes equal
            // decoded texts share one String instance.
            deleteDatabaseText = decodeBytes(
                -320571819 - signOf(ViewConfiguration.getGlobalActionKeyTimeout()),
                "\u0000\u0000\u0000\u0000", "", "",
                Gravity.getAbsoluteGravity(0, 0).toChar()
            ).intern()
            obbDirText = decodeBytes(
                signOf(AudioTrack.getMinVolume()),
                "\u0000\u0000\u0000\u0000", "", "",
                ((ViewConfiguration.getPressedStateDuration() shr 16) + 48789).toChar()
            ).intern()
            indexOfChildText = decodeBytes(
                ViewConfiguration.getEdgeSlop() shr 16,
                "\u0000\u0000\u0000\u0000", "", "",
                (TextUtils.indexOf("", '0') + 52100).toChar()
            ).intern()
            selfieText = decodeBytes(
                ViewConfiguration.getWindowTouchSlop() shr 8,
                "\u0000\u0000\u0000\u0000", "", "",
                (TextUtils.getTrimmedLength("") + 3894).toChar()
            ).intern()
            drawableStateText = decodeBytes(
                signOf(PointF.length(0.0f, 0.0f)),
                "\u0000\u0000\u0000\u0000", "", "",
                (TextUtils.lastIndexOf("", '0', 0) + 45419).toChar()
            ).intern()
            displayHintText = decodeBytes(
                ViewConfiguration.getKeyRepeatDelay() shr 16,
                "\u0000\u0000\u0000\u0000", "", "",
                (TextUtils.getOffsetBefore("", 0) + 11084).toChar()
            ).intern()
            setYText = decodeBytes(
                signOf(AudioTrack.getMaxVolume()) - 1,
                "\u0000\u0000\u0000\u0000", "", "",
                (1659 - Color.alpha(0)).toChar()
            ).intern()
            // With initSeed = 1, this stores 74.
            val state = initSeed + 73
            initCounter = state % 128
        }

        // Collapses a value to -1, 0 or 1, so platform readings become small fixed offsets.
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        // NaN fails both comparisons and yields -1.
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        // Decodes dataText with the key and seed characters, stepping the key through reflectively loaded helpers
        private fun decodeBytes(
            offset: Int,
            keyText: String?,
            dataText: String?,
            seedText: String?,
            mask: Char
        ): String {
            // Null inputs become null arrays here, but the !! reads below require seed, data and
            // key all to be present.
            val seedChars: CharArray?
            if (seedText != null) {
                val state = decodeSeed + 43
                decodeCounter = state % 128
                if (state % 2 != 0) {
                    seedText.toCharArray()
                    throw NullPointerException()
                }
                seedChars = seedText.toCharArray()
                val next = decodeSeed + 121
                decodeCounter = next % 128
            } else {
                seedChars = null
            }
            val dataChars: CharArray?
            if (dataText != null) {
                val state = decodeCounter + 89
                decodeSeed = state % 128
                dataChars = dataText.toCharArray()
            } else {
                dataChars = null
            }
            val keyChars = keyText?.toCharArray()
            val cursor = CipherState()
            // Working copies are mutated per character, so later positions depend on earlier ones.
            // The key needs at least three chars, and the seed is indexed modulo 4.
            val seed = seedChars!!.copyOf()
            val key = keyChars!!.copyOf()
            seed[0] = (seed[0].code xor mask.code).toChar()
            key[2] = (key[2].code + offset.toChar().code).toChar()
            val data = dataChars!!
            // Output has exactly the data length. With zero-length data, the loop body and every
            // reflective lookup are skipped.
            val out = CharArray(data.size)
            cursor.index = 0
            while (cursor.index < data.size) {
                // Each Method is resolved once per id and then reused by every later character and
                // call.
                val cache = ReflectionCache.methodCache
                val first = try {
                    // The first helper reads the cursor and returns the Int used below as an index
                    // into key.
                    var method = cache.get(1701627852)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            signOf(AudioTrack.getMaxVolume()) + 26,
                            View.combineMeasuredStates(0, 0) + 2012,
                            ((ViewConfiguration.getLongPressTimeout() shr 16) + 33769).toChar()
                        ) as Class<*>
                        // The helper name is built from the table size and its byte 3.
                        val bytes = encodedBytes!!
                        val lead = bytes.size.toByte()
                        val nameByte = bytes[3]
                        method = owner.getMethod(
                            buildName(lead.toInt(), (lead - 5).toByte().toInt(), nameByte.toShort()),
                            Any::class.java
                        )
                        cache.put(1701627852, method)
                    }
                    (method as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps helper failures in InvocationTargetException, so
                    // unwrapping rethrows the helper's own exception.
                    throw e.cause ?: e
                }
                // The second helper's Int indexes both seed and key for the write-back below.
                val second = try {
                    var method = cache.get(1686150497)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            54 - TextUtils.indexOf("", '0', 0, 0),
                            signOf(AudioTrack.getMaxVolume()) + 1091,
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                        ) as Class<*>
                        val bytes = encodedBytes!!
                        val lead = bytes[3]
                        val nameByte = bytes[3]
                        method = owner.getMethod(
                            buildName(lead.toInt(), (lead - 1).toByte().toInt(), nameByte.toShort()),
                            Any::class.java
                        )
                        cache.put(1686150497, method)
                    }
                    (method as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Integer product of a seed char code and 32718. For example, code 2 gives 65436.
                val scaled = seed[cursor.index % 4].code * 32718
                val keyChar = key[first]
                // The third helper returns nothing. Its only visible effect on this loop is
                // through the cursor, whose current field is read when seed is updated.
                try {
                    var method = cache.get(1798546916)
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.loadClass(
                            29 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                            ExpandableListView.getPackedPositionChild(0L) + 2523,
                            (5643 - TextUtils.getOffsetAfter("", 0)).toChar()
                        ) as Class<*>
                        val lead: Byte = 3
                        val nameByte = encodedBytes!![3]
                        method = owner.getMethod(
                            buildName(lead.toInt(), (lead - 4).toByte().toInt(), nameByte.toShort()),
                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        cache.put(1798546916, method)
                    }
                    (method as Method).invoke(null, cursor, scaled, keyChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val scaledNext = seed[second].code * 32718
                val nextKeyChar = key[first]
                // The fourth helper maps the scaled seed value and a key char code to a Char.
                val mixedChar = try {
                    var method = cache.get(44862285)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            TextUtils.getCapsMode("", 0, 0) + 2440,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        ) as Class<*>
                        val lead: Byte = 2
                        val nameByte = encodedBytes!![3]
                        method = owner.getMethod(
                            buildName(lead.toInt(), (lead - 3).toByte().toInt(), nameByte.toShort()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        cache.put(44862285, method)
                    }
                    (method as Method).invoke(null, scaledNext, nextKeyChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Key and seed are updated in place, so each output character depends on all
                // earlier positions.
                key[second] = mixedChar
                seed[second] = cursor.current
                val position = cursor.index
                val dataChar = data[position]
                // Seed char, data char and the three stored keys, each re-XORed with KEY_MASK, are
                // combined and then cut to 16 bits by the final toInt().toChar(). The intKey term
                // keeps only the low 32 bits, sign-extended.
                out[position] = (seed[second].code.toLong() xor dataChar.code.toLong()
                        xor (longKey xor KEY_MASK)
                        xor (intKey.toLong() xor KEY_MASK).toInt().toLong()
                        xor (charKey.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                // Advancing the index here also controls what the helpers see on the next pass.
                cursor.index = position + 1
            }

            return String(out)
        }

        // Builds a method name from the encoded byte table
        private fun buildName(start: Int, offset: Int, lengthSeed: Short): String {
            val bytes = encodedBytes
            // A lengthSeed of -4 gives a length of 13, and 0 gives 1. A positive lengthSeed makes
            // the length negative, and ByteArray then throws.
            val length = 1 - lengthSeed * 3
            var index = offset + 4
            // The first character value is 116 - start. For example, start 3 gives 113.
            var value = 116 - start
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            // Without a table, the starting value is lowered by last. A length of 1 returns before
            // the table is read.
            if (bytes == null) {
                value += -last
                position = -1
            }
            // Each later character subtracts the next table byte, starting at index offset + 5.
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    // Masking with 0xFF maps each byte to a char from 0 to 255.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                }
                index++
                value += -bytes!![index]
            }
        }

        // Must run before any decode, since buildName and the reflective lookups read
        // encodedBytes.
        fun initTables() {
            encodedBytes = byteArrayOf()
            sentinelKey = 61
        }

        // Sets the three values XORed, via KEY_MASK, into every output character of decodeBytes.
        fun initKeys() {
            charKey = '\u6757'
            intKey = -141954727
            longKey = -5525783349831274151L
        }
    }
}
