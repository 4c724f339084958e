/*
 * Supplies three display texts from a TextSource and substitutes a locally decoded default
 * whenever the source returns null. Each accessor asks the source first. On null it calls the
 * companion's decode routine, which passes key bytes through a character table, subtracts a
 * reflectively computed shift, reads the input in reverse and returns the string through a
 * one-element array. Reflective methods are resolved once per integer cache key through
 * ReflectionCache and then reused. Every accessor advances static companion counters whose parity
 * chooses between branches, so all instances share and move the same counters.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Returns the texts of [source], falling back to built-in encoded defaults when a text is missing.
 */
class FallbackTexts(private val source: TextSource) {

    /**
     * Returns the source's primary text, or a decoded default when the source gives null. The
     * branch depends on the parity of callSeed + 69: with callSeed at 0 the sum is 69, which is
     * odd, so the lookup path runs.
     */
    fun primaryText(): String {
        val tick = callSeed + 69
        callStep = tick % 128
        if (tick % 2 != 0) {
            var text = source.primaryText()
            if (text == null) {
                val offset = TextUtils.indexOf("", "", 0) + 127
                // decode reports its result through out[0] rather than a return value, so a
                // one-element array is passed in and read back afterwards.
                val out = arrayOfNulls<Any>(1)
                decode(null, offset, null,
                    "",
                    out)
                // The cast to java.lang.String reaches intern(), which returns the pooled
                // instance, so repeated fallbacks yield the same String object.
                text = (out[0] as java.lang.String).intern() as String
                val next = callSeed + 91
                callStep = next % 128
            }
            val next = callSeed + 43
            callStep = next % 128
            return text
        }
        source.primaryText()
        throw NullPointerException()
    }

    /**
     * Follows the same fallback pattern as primaryText, but with no parity split: the source is
     * consulted first and decode runs only when it returns null.
     */
    fun secondaryText(): String {
        val tick = callSeed + 67
        callStep = tick % 128
        var text = source.secondaryText()
        if (text == null) {
            val next = callSeed + 119
            callStep = next % 128
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            // Only the sign of the packed position matters: a positive value gives offset 125,
            // zero gives 126 and a negative value gives 127.
            val offset = 126 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
            val out = arrayOfNulls<Any>(1)
            decode(null, offset, null,
                "",
                out)
            text = (out[0] as java.lang.String).intern() as String
            // Updates callSeed from callStep, so a fallback here can change which branch the next
            // primaryText call takes.
            val after = callStep + 45
            callSeed = after % 128
        }
        return text
    }

    /**
     * The counters move inside the null branch only after the source returns null; the closing
     * update before the return runs on every call.
     */
    fun tertiaryText(): String {
        var text = source.tertiaryText()
        if (text == null) {
            val tick = callStep + 17
            callSeed = tick % 128
            val decoded: Any?
            if (tick % 2 != 0) {
                // The offset reduces to 8 minus the touch slop; for example, a slop of 8 gives 56
                // - 56 = 0.
                val offset = 56 - (ViewConfiguration.getWindowTouchSlop() + 48)
                val out = arrayOfNulls<Any>(1)
                decode(null, offset, null,
                    "",
                    out)
                decoded = out[0]
            } else {
                // Shifting right by 8 drops any slop below 256, so such a slop gives an offset of
                // 127.
                val offset = (ViewConfiguration.getWindowTouchSlop() shr 8) + 127
                val out = arrayOfNulls<Any>(1)
                decode(null, offset, null,
                    "",
                    out)
                decoded = out[0]
            }
            text = (decoded as java.lang.String).intern() as String
        }
        val tick = callStep + 75
        callSeed = tick % 128
        return text
    }

    companion object {
        /**
         * decodeName reads this array as its byte source; initNameBytes assigns it when the
         * companion is loaded.
         */
        private var nameBytes: ByteArray? = null
        private var nameKey: Int = 0

        /**
         * Runs when the companion is first loaded, so nameBytes is assigned before any decode call
         * can reach decodeName.
         */
        init {
            initNameBytes()
        }

        // Rolling counters that pick between equivalent branches.
        private var decodeSeed = 0
        /**
         * Every update to these counters takes % 128, so their values stay in 0..127, and only
         * their parity steers branches.
         */
        private var decodeStep = 1
        private var callSeed = 0
        private var callStep = 1
        /**
         * decode checks decodeFromBytes first, and it reads the codes array only when
         * decodeFromBytes and decodeFromChars are both false.
         */
        private var decodeFromChars = true
        private var decodeFromBytes = true
        /**
         * On each decode call the entries are mapped into a fresh array, and this field itself is
         * left unchanged.
         */
        private var charTable: CharArray? = CharArray(0)
        /**
         * Passed to a reflective call whose Int result becomes the shift subtracted from each
         * table character.
         */
        private var tableKey = 224900894

        /**
         * JvmStatic exposes this as a static method for Java callers; it resets nameBytes and
         * nameKey to their start values.
         */
        @JvmStatic
        fun initNameBytes() {
            nameBytes = ByteArray(0)
            nameKey = 188
        }

        /**
         * Decodes an obfuscated string through the shared char table and stores it in out[0].
         */
        private fun decode(codes: IntArray?, offset: Int, text: String?, keyText: String?, out: Array<Any?>) {
            // Only one input is consumed per call, chosen by the flags: keyText as bytes, codes,
            // or text as chars. The accessors in this class pass only keyText.
            var raw: Any? = keyText
            val seed = decodeStep + 31
            decodeSeed = seed % 128
            if (seed % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 83 / 0
                if (keyText != null) {
                    raw = (keyText as java.lang.String).getBytes("")
                }
            } else if (keyText != null) {
                raw = (keyText as java.lang.String).getBytes("")
            }
            val bytes = raw as ByteArray?
            val chars = text?.toCharArray()
            // cursor holds position and limit for the output loops and is handed to the reflective
            // step call on each pass.
            val cursor = CipherState()
            var table = charTable
            // When a table exists, each entry is passed through a cached reflective method, and
            // the returned chars form the table used for lookups below.
            if (table != null) {
                val step = decodeSeed + 25
                decodeStep = step % 128
                val length = table.size
                val decodedTable = CharArray(length)
                for (index in 0 until length) {
                    val tick = decodeSeed + 67
                    decodeStep = tick % 128
                    val entry = table[index]
                    val value: Char
                    try {
                        val args = arrayOf<Any?>(entry.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(1989253885)
                        // The Method is resolved by class and decoded name only on first use, then
                        // stored under its key so later calls skip the lookup.
                        if (method == null) {
                            val type = ReflectionCache.findClass(-16777189 - Color.rgb(0, 0, 0),
                                TextUtils.indexOf("", "", 0) + 2440, Drawable.resolveOpacity(0, 0).toChar()) as Class<*>
                            val first: Byte = 0
                            val second = (first + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toShort(), (second - 2).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(1989253885, method)
                        }
                        // The null receiver means the resolved method must be static.
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the callee's exception in InvocationTargetException;
                        // rethrowing the cause surfaces the original exception to the caller.
                        throw e.cause ?: e
                    }
                    decodedTable[index] = value
                }
                val tick = decodeSeed + 67
                decodeStep = tick % 128
                table = decodedTable
            }
            val key = tableKey
            val shift: Int
            try {
                val args = arrayOf<Any?>(key)
                val cache = ReflectionCache.methodCache
                var method = cache.get(2121126195)
                if (method == null) {
                    val type = ReflectionCache.findClass((ViewConfiguration.getLongPressTimeout() shr 16) + 59,
                        Color.alpha(0) + 1722, (KeyEvent.getMaxKeyCode() shr 16).toChar()) as Class<*>
                    val first: Byte = 0
                    val second = (first + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second.toShort(), (second - 1).toByte().toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2121126195, method)
                }
                // The shift depends only on tableKey, so it stays the same for the whole call.
                shift = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // This path is taken while decodeFromBytes is set and returns from inside the loop, so
            // the branches below run only when the flag is cleared.
            if (decodeFromBytes) {
                val tick = decodeStep + 123
                decodeSeed = tick % 128
                val result: CharArray
                if (tick % 2 != 0) {
                    // The !! turns a null keyText into a NullPointerException at this point.
                    cursor.limit = bytes!!.size
                    result = CharArray(cursor.limit)
                } else {
                    cursor.limit = bytes!!.size
                    result = CharArray(cursor.limit)
                }
                cursor.position = 0
                // The loop ends only when cursor.position reaches cursor.limit. This loop never
                // changes cursor.position itself, so progress depends on the reflective call that
                // receives cursor.
                while (true) {
                    val position = cursor.position
                    var limit = cursor.limit
                    if (position >= limit) {
                        out[0] = String(result)
                        return
                    }
                    // Reads bytes in reverse: with limit 3, position 0 reads bytes[2] and position
                    // 2 reads bytes[0]. Each byte plus offset indexes the table, and shift is
                    // subtracted from the char found there.
                    limit--
                    result[position] = (table!![bytes[limit - position] + offset].code - shift).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            val type = ReflectionCache.findClass(34 - KeyEvent.keyCodeFromString(""),
                                2818 - Drawable.resolveOpacity(0, 0), Gravity.getAbsoluteGravity(0, 0).toChar()) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toShort(), second.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val next = decodeStep + 91
                    decodeSeed = next % 128
                }
            }
            // Handles an IntArray input; it is reached only when both decodeFromBytes and
            // decodeFromChars are false.
            if (!decodeFromChars) {
                var position = 0
                cursor.limit = codes!!.size
                val result = CharArray(cursor.limit)
                while (true) {
                    // Unlike the other loops, this one advances position locally, so it finishes
                    // without any reflective call.
                    cursor.position = position
                    position = cursor.position
                    var limit = cursor.limit
                    if (position >= limit) {
                        break
                    }
                    // Reads codes from the end as the bytes path does, but subtracts offset where
                    // the bytes path adds it.
                    limit--
                    result[position] = (table!![codes[limit - position] - offset].code - shift).toChar()
                    position++
                }
                out[0] = String(result)
                return
            }
            // The char path runs when decodeFromBytes is false and decodeFromChars is true; a null
            // text fails at the !! here.
            cursor.limit = chars!!.size
            val result = CharArray(cursor.limit)
            cursor.position = 0
            while (true) {
                val position = cursor.position
                var limit = cursor.limit
                if (position >= limit) {
                    out[0] = String(result)
                    return
                }
                // The parity of decodeStep + 87 picks between two write forms on each pass.
                val tick = decodeStep + 87
                decodeSeed = tick % 128
                if (tick % 2 != 0) {
                    result[position] = (table!![chars[limit % 1 shr position].code % offset].code shr shift).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val type = ReflectionCache.findClass(34 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                Drawable.resolveOpacity(0, 0) + 2818,
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toShort(), second.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Uses the same reversed read as the bytes path, but subtracts offset from
                    // each char code instead of adding it.
                    limit--
                    result[position] = (table!![chars[limit - position].code - offset].code - shift).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            // The cache key is the same as in the bytes loop, so a Method resolved
                            // on either path serves both.
                            val classIndex = KeyEvent.getModifierMetaStateMask().toByte() + 35
                            val classOffset = 2818 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val type = ReflectionCache.findClass(classIndex, classOffset,
                                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toShort(), second.toInt(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        /**
         * Builds a reflective method name from [nameBytes] and stores it in out[0].
         */
        private fun decodeName(start: Int, base: Short, length: Int, out: Array<Any?>) {
            // Every caller passes start 0 and length 0, so index starts at 3 and size is 1, which
            // means exactly one byte is produced.
            var index = 3 - start * 3
            val size = 1 - length * 3
            var current = 111 - base
            val source = nameBytes
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            // When nameBytes is null, current is raised by index before the first byte is written.
            if (source == null) {
                position = -1
                current = index + current
            }
            while (true) {
                index++
                position++
                result[position] = current.toByte()
                // Returns as soon as the last slot is filled. With size 1 this happens on the
                // first pass, before source is indexed.
                if (position == last) {
                    // ISO_8859_1 maps each byte to the char with the same value, so the name has
                    // one char per byte.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the previous value plus the next source byte, so the output
                // is a running sum over nameBytes.
                current = source!![index] + current
            }
        }
    }
}
