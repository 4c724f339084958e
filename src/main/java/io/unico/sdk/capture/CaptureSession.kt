/*
 * Runs one capture step: it takes a frame from the capturer, turns it into a request value, and
 * sends it through the API client to the configured endpoint. The path and parameter name for that
 * request are rebuilt at run time by decode. decode maps pairs of input chars through a keyed char
 * table, with some index lookups done by reflective static calls cached in ReflectionCache, then
 * XORs each output char with a fixed mask. The companion init sets the shared state (keyBytes,
 * charTable, tableKey and the tick/seed counters) before its own decode calls, because decode and
 * decodeName read that state.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign
import util.IndexMath

class CaptureSession(
    private val client: ApiClient,
    private val dataSource: ConfigSource,
    private val capturer: Capturer,
) : CaptureStep {

    /**
     * Returns the decoded response, or an empty CaptureResult when the response is null or the
     * request throws any Exception. The capturer call sits outside the try, so a failure in
     * capture or toRequestValue reaches the caller.
     */
    override suspend fun run(): CaptureResult {
        val frame = capturer.capture()
            .toRequestValue()
        return try {
            // The path and the single parameter key are decoded again on each run, and the
            // converted frame is the only value in the params map.
            val result = client.forEndpoint(dataSource.endpoint())
                .withPath(
                    decode(
                        View.MeasureSpec.getMode(0) + 6,
                        "",
                        (111 - signOf(PointF.length(0.0f, 0.0f))).toByte(),
                    ).intern(),
                )
                .withParams(
                    mapOf(
                        decode(
                            (ViewConfiguration.getScrollBarSize() shr 8) + 5,
                            "",
                            (93 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(),
                        ).intern() to frame,
                    ),
                )
                .execute(CaptureResult::class.java)
            // A non-null result is cast to CaptureResult, so a response of another type would
            // throw here and be caught below.
            if (result == null) CaptureResult() else result as CaptureResult
        } catch (e: Exception) {
            // Any failure of the request yields an empty result.
            CaptureResult()
        }
    }

    /**
     * All fields here are shared by every CaptureSession instance and are changed during decoding
     * with no synchronization.
     */
    private companion object {
        /**
         * Byte source read by decodeName; keyOffset also feeds the name built for one of decode's
         * reflective lookups.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        /**
         * Table that decode indexes by row times key plus column; tableKey supplies that key after
         * a reflective translation.
         */
        private var charTable: CharArray? = null
        private var tableKey = '\u0000'
        /**
         * Scratch counters: decode and the init block rewrite the ticks as (seed + constant) %
         * 128, but only the parity check in decode reads such a value.
         */
        private var decodeTick = 0
        private var decodeSeed = 0
        private var flowTick = 0
        private var flowSeed = 0

        lateinit var PARAM_KEY: String

        lateinit var PATH: String

        /**
         * initKeyBytes and initCharTable must run before the decode calls below, since decode
         * reads charTable and tableKey and decodeName reads keyBytes and keyOffset.
         */
        init {
            keyOffset = 0
            initKeyBytes()
            decodeTick = 0
            decodeSeed = 1
            flowTick = 0
            flowSeed = 1
            initCharTable()
            PARAM_KEY = decode(
                4 - MotionEvent.axisFromString(""),
                "",
                (93 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte(),
            ).intern()
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            PATH = decode(
                packedPosition.sign + 7,
                "",
                (View.combineMeasuredStates(0, 0) + 111).toByte(),
            ).intern()
            // With flowSeed set to 1 above, step is 10, so flowTick ends as 10.
            val step = flowSeed + 9
            flowTick = step % 128
        }

        fun initCharTable() {
            charTable = charArrayOf()
            tableKey = '\ue9a7'
        }

        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 39
        }

        /**
         * Gives the sign of a float as 1, 0 or -1. A NaN fails both comparisons and yields -1.
         */
        private fun signOf(value: Float): Int =
            if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /**
         * Looks up a cached reflective method (loading it on a miss) and invokes it statically.
         * Failures are rethrown as their cause when there is one.
         */
        private fun invokeCached(id: Int, lookup: () -> Method, vararg args: Any?): Any? {
            // Entries are keyed only by id. Two lookups in decode share id 2012443835, so
            // whichever lambda runs first fills the cache, and later calls with that id never run
            // their own lookup.
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[id]
                if (method == null) {
                    method = lookup()
                    cache[id] = method
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /** Restores an encoded string by pairwise lookups in the keyed char table. */
        private fun decode(length: Int, source: String?, offset: Byte): String {
            // With decodeSeed at 1, step is 82 and even, so the throwing branch is skipped and
            // chars holds the source chars.
            val chars: CharArray? = if (source != null) {
                val step = decodeSeed + 81
                decodeTick = step % 128
                if (step % 2 != 0) {
                    source.toCharArray()
                    throw NullPointerException()
                }
                source.toCharArray()
            } else {
                null
            }
            val state = CipherState()
            var table = charTable
            // Each table char is passed through the cached reflective call to get a translated
            // copy. The shared charTable itself is left unchanged.
            if (table != null) {
                val translated = CharArray(table.size)
                var i = 0
                while (i < table.size) {
                    translated[i] = invokeCached(
                        2012443835,
                        {
                            (ReflectionCache.loadClass(
                                29 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                3000 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                            ) as Class<*>).getMethod(decodeName(56, 0, 0), Integer.TYPE)
                        },
                        table[i].code,
                    ) as Char
                    i++
                }
                table = translated
            }
            val key = invokeCached(
                2012443835,
                {
                    (ReflectionCache.loadClass(
                        29 - Color.red(0),
                        Drawable.resolveOpacity(0, 0) + 3000,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    ) as Class<*>).getMethod(decodeName(56, 0, 0), Integer.TYPE)
                },
                tableKey.code,
            ) as Char
            // For an odd length, the last char is decoded alone by subtracting offset, and only
            // the first length - 1 chars go through pair decoding. For example, length 7 gives
            // limit 6, so pairs cover indices 0 to 5 and index 6 is handled on its own.
            val out = CharArray(length)
            val limit: Int
            if (length % 2 != 0) {
                val step = decodeSeed + 35
                decodeTick = step % 128
                limit = length - 1
                out[limit] = (chars!![limit].code - offset).toChar()
            } else {
                limit = length
            }
            if (limit > 1) {
                var pos = 0
                while (true) {
                    // The loop index is kept in state so the reflective calls below can read it;
                    // pos advances by 2 from state.index after each pair.
                    state.index = pos
                    var index = state.index
                    if (index >= limit) {
                        break
                    }
                    val step = decodeSeed + 107
                    decodeTick = step % 128
                    val first = chars!![index]
                    state.first = first
                    val second = chars[index + 1]
                    state.second = second
                    // A pair of equal chars skips the table and just has offset subtracted from
                    // each char.
                    if (first == second) {
                        out[index] = (first.code - offset).toChar()
                        index++
                        out[index] = (second.code - offset).toChar()
                    } else {
                        // The reflective call returns a column and fills state's row and column
                        // fields for both chars. The three branches below choose how to index the
                        // table from those fields.
                        val column = invokeCached(
                            -1628500186,
                            {
                                val type = (ReflectionCache.loadClass(
                                    29 - View.MeasureSpec.getSize(0),
                                    TextUtils.getOffsetAfter("", 0) + 3113,
                                    (Process.getElapsedCpuTime().sign + 26765).toChar(),
                                ) as Class<*>)
                                val name = decodeName(0, 0, 0)
                                type.getMethod(
                                    name,
                                    Any::class.java, Any::class.java, Integer.TYPE,
                                    Any::class.java, Any::class.java, Integer.TYPE,
                                    Any::class.java, Any::class.java, Integer.TYPE,
                                    Any::class.java, Any::class.java, Integer.TYPE,
                                    Any::class.java,
                                )
                            },
                            state, state, key.code,
                            state, state, key.code,
                            state, state, key.code,
                            state, state, key.code,
                            state,
                        ) as Int
                        val col2 = state.col2
                        // When the returned column equals col2, the first char comes from the
                        // index produced by a second reflective call. The second char comes from
                        // row2 * key + col2.
                        if (column == col2) {
                            val shifted = invokeCached(
                                649808315,
                                {
                                    val type = (ReflectionCache.loadClass(
                                        27 - Color.argb(0, 0, 0, 0),
                                        2632 - TextUtils.lastIndexOf("", '0', 0),
                                        KeyEvent.normalizeMetaState(0).toChar(),
                                    ) as Class<*>)
                                    // With keyOffset at 39, nameBase is 39 and 0x1d, which is 5,
                                    // and nameHalf is 0. decodeName therefore builds a one-byte
                                    // name.
                                    val nameBase = (keyOffset and 0x1d).toByte()
                                    val nameHalf = (nameBase - 5).toByte()
                                    val name = decodeName(nameBase.toInt(), nameHalf.toInt(), nameHalf)
                                    type.getMethod(
                                        name,
                                        Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE,
                                        Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE,
                                        Any::class.java, Integer.TYPE, Any::class.java,
                                    )
                                },
                                state, state, key.code, key.code,
                                state, state, key.code, key.code,
                                state, key.code, state,
                            ) as Int
                            val secondIndex = state.row2 * key.code + state.col2
                            val current = state.index
                            out[current] = table!![shifted]
                            out[current + 1] = table[secondIndex]
                        } else {
                            val row1 = state.row1
                            val row2 = state.row2
                            // Same row: both columns are moved through IndexMath.wrap with the key
                            // as modulus argument, and each char is read at row * key + new
                            // column.
                            if (row1 == row2) {
                                state.col1 = IndexMath.wrap(state.col1, key.code, 1, key.code)
                                val col1 = state.col1
                                state.col2 = IndexMath.wrap(col2, key.code, 1, key.code)
                                val shiftedCol2 = state.col2
                                val current = state.index
                                out[current] = table!![row1 * key.code + col1]
                                out[current + 1] = table[row2 * key.code + shiftedCol2]
                            } else {
                                // Different rows and columns: the columns are swapped. For
                                // example, with key 5, row1 = 1, col1 = 2, row2 = 3 and col2 = 4,
                                // the pair becomes table[1 * 5 + 4] = table[9] and table[3 * 5 +
                                // 2] = table[17].
                                val secondIndex = row2 * key.code + state.col1
                                val current = state.index
                                out[current] = table!![row1 * key.code + col2]
                                out[current + 1] = table[secondIndex]
                            }
                        }
                    }
                    pos = state.index + 2
                }
            }
            for (i in 0 until length) {
                val step = decodeSeed + 87
                decodeTick = step % 128
                // Every output char, including any unpaired last one, is XORed with the same
                // 16-bit mask as the final step.
                out[i] = (out[i].code xor 0x359a).toChar()
            }
            return String(out)
        }

        /** Builds a short lookup name from the key bytes. */
        private fun decodeName(base: Int, half: Int, start: Byte): String {
            // Builds size = half * 2 + 1 bytes. The first byte is base + 66, and each later byte
            // adds keyBytes[cursor] to the previous value, starting from cursor 4 - start * 2.
            // When half is 0, size is 1, so the loop writes only base + 66 and returns before
            // reading keyBytes.
            val source = keyBytes
            var value = base + 66
            val size = half * 2 + 1
            var cursor = 3 - start * 2
            val out = ByteArray(size)
            var pos = -1
            val last = size - 1
            if (source == null) {
                value = last + cursor
                pos = -1
            }
            while (true) {
                pos++
                out[pos] = value.toByte()
                if (pos == last) {
                    // The bytes are read as ISO-8859-1, so each byte maps to exactly one char.
                    return String(out, Charsets.ISO_8859_1)
                }
                cursor++
                value = source!![cursor] + value
            }
        }
    }
}
