/*
 * CaptureRecord is a data class of capture fields whose toString joins each field to a separator
 * string built at runtime by one of two companion decoders. Both decoders loop over characters,
 * fetch transform methods by reflection through ReflectionCache, and keep them in
 * ReflectionCache.methodCache under fixed integer keys so each is resolved only once. Each decoder
 * call creates its own CipherState, and the reflected methods read and change it between steps.
 * methodName builds the reflected method names from SEED, and platform calls on constant inputs
 * supply each decoder's offset, shift and seed arguments.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Being a data class, equals, hashCode and copy cover all eleven constructor properties, while
 * toString below replaces the generated form.
 */
data class CaptureRecord(

    val hint: String,
    val textX: String,
    val state: String,
    val label: String,
    val textY: String,
    val tag: String,
    val flag: Boolean,
    val zone: String,
    val mode: CaptureMode,
    val count: Int,
    val node: CaptureNode
) : CaptureModel {

    /**
     * Appends the opening text, then each property in declaration order, each followed by its own
     * decoded separator; node comes last with nothing after it, and flag, count, mode and node are
     * turned into text by their own toString.
     */
    override fun toString(): String {
        // Color.green(0) reads bits 8 to 15 of the colour int, which are zero for 0, so the offset
        // here is 1.
        val opening = decodeShort("", 1 - Color.green(0)).intern()
        val afterHint = decodeLong(
            ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
            "", "", "",
            View.MeasureSpec.getSize(0).toChar()
        ).intern()
        val afterTextX = decodeShort("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 1).intern()
        val afterState = decodeShort("", -TextUtils.indexOf("", '0', 0)).intern()
        val afterLabel = decodeLong(
            TextUtils.indexOf("", "") - 150390530,
            "", "", "",
            (28354 - Drawable.resolveOpacity(0, 0)).toChar()
        ).intern()
        val afterTextY = decodeLong(
            SystemClock.uptimeMillis().sign - 1,
            "", "", "",
            (TextUtils.lastIndexOf("", '0') + 13720).toChar()
        ).intern()
        val afterTag = decodeLong(
            (Process.myPid() shr 22) - 422865467,
            "", "", "",
            (26122 - Process.getElapsedCpuTime().sign).toChar()
        ).intern()
        val afterFlag = decodeShort("", 1 - (KeyEvent.getMaxKeyCode() shr 16)).intern()
        val afterZone = decodeShort("", View.combineMeasuredStates(0, 0) + 1).intern()
        // mode is the only property rendered through an explicit toString call before
        // concatenation.
        val modeText = mode.toString()
        // complexToFloat(0) gives 0.0f, so the sign expression on the next call's first argument
        // is 0.
        val complexValue = TypedValue.complexToFloat(0)
        val afterMode = decodeLong(
            if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1,
            "", "", "",
            (TextUtils.indexOf("", "") + 44272).toChar()
        ).intern()
        val afterCount = decodeLong(
            SystemClock.elapsedRealtime().sign - 1,
            "", "", "",
            (53299 - KeyEvent.keyCodeFromString("")).toChar()
        ).intern()
        // intern() on each separator above makes equal decoded texts share one String instance
        // across calls.
        return opening + hint + afterHint + textX + afterTextX + state + afterState + label + afterLabel + textY +
            afterTextY + tag + afterTag + flag + afterFlag + zone + afterZone + modeText + afterMode + count +
            afterCount + node + ""
    }

    companion object {
        /**
         * These constants are XORed in pairs before use, and only CIPHER_KEY is also passed on
         * alone to the transform method.
         */
        private const val CIPHER_KEY = -6956232290533110808L
        private const val CIPHER_MASK = -0x3920e5b229c28bf9L
        private const val STREAM_KEY = -4764711572975186139L
        private const val STREAM_SHIFT = -141954727
        private const val STREAM_CHAR = '\uf159'
        private const val STREAM_MASK = -0x4caf86ae08760ea7L

        /**
         * SEED supplies the per-byte increments that methodName adds between name characters.
         */
        private val SEED = ByteArray(0)

        // Builds the name of a reflectively looked-up transform method from the seed bytes.
        private fun methodName(count: Int, start: Int, base: Int): String {
            // With count 0, as in every call here, length is 1, so the loop writes one byte equal
            // to 116 minus base and returns before reading SEED.
            val length = count * 4 + 1
            var position = 3 - start * 3
            var value = 116 - base
            val bytes = ByteArray(length)
            var i = 0
            // Each byte is written before the end check, so the final byte is stored and SEED is
            // read only between bytes.
            while (true) {
                bytes[i] = value.toByte()
                position++
                if (i == length - 1) {
                    // ISO_8859_1 maps each byte to the char with the same unsigned value, so
                    // negative bytes become chars from 0x80 to 0xFF.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                i++
                value += SEED[position]
            }
        }

        // Decodes an encoded string through the transforms registered in ClassTable.
        @Suppress("UNCHECKED_CAST")
        private fun decodeShort(encoded: String, offset: Int): String {
            // A new CipherState per call keeps index and offset local to this decode.
            val state = CipherState()
            // The first four chars of the prepared buffer serve as a key for the rest and are
            // dropped from the result at the end.
            val buffer = CipherState.prepare(CIPHER_KEY xor CIPHER_MASK, encoded.toCharArray(), offset)
            state.index = 4
            // From index 4 on, each char is XORed with key char index % 4, then passed to the
            // transform with its zero-based offset (index minus 4) and CIPHER_KEY.
            while (state.index < buffer.size) {
                val index = state.index
                state.offset = index - 4
                val mixed = (buffer[index].code xor buffer[index % 4].code).toLong()
                try {
                    val cache = ReflectionCache.methodCache as MutableMap<Any?, Any?>
                    // On a cache miss the class is resolved through ReflectionCache.lookup and the
                    // method is stored, so later chars and calls skip the lookup.
                    var transform = cache[-1754741379]
                    if (transform == null) {
                        val type = ReflectionCache.lookup(
                            44 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            TextUtils.lastIndexOf("", '0', 0) + 721,
                            View.MeasureSpec.getMode(0).toChar()
                        ) as Class<*>
                        transform = type.getMethod(
                            methodName(0, 0, 0x0e),
                            Long::class.java, Long::class.java, Long::class.java
                        )
                        cache[-1754741379] = transform
                    }
                    buffer[index] = (transform as Method).invoke(null, mixed, state.offset.toLong(), CIPHER_KEY) as Char
                    // The loop never changes state.index itself, so moving to the next char
                    // depends on this call updating state.
                    var advance = cache[1104599672]
                    if (advance == null) {
                        val type = ReflectionCache.lookup(
                            SystemClock.elapsedRealtimeNanos().sign + 27,
                            2277 - KeyEvent.getDeadChar(0, 0),
                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                        ) as Class<*>
                        advance = type.getMethod(methodName(0, 0, 0x0a), Any::class.java, Any::class.java)
                        cache[1104599672] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    // Reflection wraps thrown errors, so the cause is rethrown to surface the
                    // transform's own exception, or the Throwable itself when it has no cause.
                    throw e.cause ?: e
                }
            }
            // The result has buffer.size minus 4 chars, one per decoded position.
            return String(buffer, 4, buffer.size - 4)
        }

        // Decodes an encoded string with a key stream driven by the transforms registered in ClassTable.
        @Suppress("UNCHECKED_CAST")
        private fun decodeLong(shift: Int, text: String, key: String, table: String, seed: Char): String {
            val keyChars = key.toCharArray()
            val tableChars = table.toCharArray()
            val textChars = text.toCharArray()
            val state = CipherState()
            // The seed char is XORed into the first key char and the shift is added to the third
            // table char before any output is produced.
            keyChars[0] = (keyChars[0].code xor seed.code).toChar()
            tableChars[2] = (tableChars[2].code + shift.toChar().code).toChar()
            val output = CharArray(textChars.size)
            // position drives the loop and changes only at the end of each step, after one output
            // char is written.
            state.position = 0
            while (state.position < textChars.size) {
                try {
                    val cache = ReflectionCache.methodCache as MutableMap<Any?, Any?>
                    var first = cache[1701627852]
                    if (first == null) {
                        val type = ReflectionCache.lookup(
                            27 - TextUtils.indexOf("", ""),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 2013,
                            (33768 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                        ) as Class<*>
                        first = type.getMethod(methodName(0, 0, SEED.size), Any::class.java)
                        cache[1701627852] = first
                    }
                    // left and right are indices computed from state; left selects a table char
                    // and right selects the key and table slots rewritten below.
                    val left = (first as Method).invoke(null, state) as Int
                    var second = cache[1686150497]
                    if (second == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.lookup(
                            View.getDefaultSize(0, 0) + 55,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1092,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        ) as Class<*>
                        second = type.getMethod(methodName(0, 0, 0), Any::class.java)
                        cache[1686150497] = second
                    }
                    val right = (second as Method).invoke(null, state) as Int
                    // The step multiplies the key char at position % 4 by 32718 before it is
                    // handed with the table char at left to the third method, which updates state.
                    val step = keyChars[state.position % 4].code * 32718
                    val swapped = tableChars[left]
                    var third = cache[1798546916]
                    if (third == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.lookup(
                            28 - TextUtils.getOffsetAfter("", 0),
                            2522 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 5643).toChar()
                        ) as Class<*>
                        third = type.getMethod(methodName(0, 0, 3), Any::class.java, Int::class.java, Int::class.java)
                        cache[1798546916] = third
                    }
                    (third as Method).invoke(null, state, step, swapped.code)
                    val mixStep = keyChars[right].code * 32718
                    val mixChar = tableChars[left]
                    var fourth = cache[44862285]
                    if (fourth == null) {
                        val type = ReflectionCache.lookup(
                            SystemClock.elapsedRealtimeNanos().sign + 26,
                            ExpandableListView.getPackedPositionType(0L) + 2440,
                            (Process.myPid() shr 22).toChar()
                        ) as Class<*>
                        fourth = type.getMethod(methodName(0, 0, 2), Int::class.java, Int::class.java)
                        cache[44862285] = fourth
                    }
                    // The fourth method turns the product of the key char at right and the table
                    // char at left into a new table char at right.
                    tableChars[right] = (fourth as Method).invoke(null, mixStep, mixChar.code) as Char
                    // state.current, set by the reflected calls, becomes the key char that is
                    // XORed with this text char.
                    keyChars[right] = state.current
                    val position = state.position
                    // Every masked constant here is fixed, so each output char is the new key char
                    // XOR the text char XOR one fixed value, cut to 16 bits by toChar.
                    val mixed = keyChars[right].code.toLong() xor textChars[position].code.toLong() xor
                        (STREAM_KEY xor STREAM_MASK)
                    output[position] = ((STREAM_SHIFT.toLong() xor STREAM_MASK).toInt().toLong() xor mixed xor
                        (STREAM_CHAR.code.toLong() xor STREAM_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                    state.position = position + 1
                } catch (e: Throwable) {
                    // Unwraps reflective exceptions the same way decodeShort does.
                    throw e.cause ?: e
                }
            }
            // The output has exactly as many chars as text.
            return String(output)
        }
    }
}
