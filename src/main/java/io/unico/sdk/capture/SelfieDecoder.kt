/*
 * Runs three checks on the items from an ItemSource and forwards success and failure outcomes to a
 * ResultHandler and to EventLogger. execute calls buildResult, which sends one CheckRequest per
 * CheckType through CheckApi and passes each CheckResult to handle. handle turns the status into
 * ResultEntry values whose text comes from describe. The companion object holds counters and masks
 * shared by every instance, and each method rewrites those counters as it runs, so the branches
 * taken depend on the order of earlier calls. describe builds part of its text with decode, which
 * looks up its helper methods through ReflectionCache and reuses them once they are cached.
 */
package io.unico.sdk.capture

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class SelfieDecoder(
        private val api: CheckApi,
        private val source: ItemSource,
        private val handler: ResultHandler<ResultEntry, *>
) : CaptureTask {

    /**
     * Updates the shared counters before delegating to buildResult. With the initial indexA of 0,
     * i is 57, indexB becomes 57, and the odd value leads to the plain return of buildResult's
     * value.
     */
    override fun execute(): Any {
        val i = indexA + 57
        indexB = i % 128
        if ((if (i % 2 != 0) 33 else 36) != 33) {
            buildResult()
            throw NullPointerException()
        }
        return buildResult()
    }

    /**
     * Sends FIRST, SECOND and THIRD requests in that order over the same item list and returns
     * only what handle gives for the THIRD one. A null list skips the API entirely and yields
     * false.
     */
    private fun buildResult(): Boolean {
        val list = source.getItems()
        val result: Boolean
        if (list != null) {
            handle(api.check(CheckRequest(CheckType.FIRST, list)))
            handle(api.check(CheckRequest(CheckType.SECOND, list)))
            result = handle(api.check(CheckRequest(CheckType.THIRD, list)))
            val i = indexB + 5
            indexA = i % 128
        } else {
            result = false
        }
        // The result is returned only when i2 is even, and indexA is rewritten here whichever
        // branch ran above.
        val i2 = indexB + 43
        indexA = i2 % 128
        if (i2 % 2 == 0) {
            return result
        }
        throw NullPointerException()
    }

    /**
     * On the first call after execute, indexB is still 57, so four is 66 and the status branch
     * runs.
     */
    private fun handle(upload: CheckResult): Boolean {
        val four = indexB + 9
        indexA = four % 128
        if (four % 2 == 0) {
            // SUCCESS sends two entries, a DeviceInfoResult.SUCCESS marker carrying true and then
            // the type-mapped entry with the description, and logs with true. FAILURE sends one
            // FAILURE entry and logs with null. Any other status sends and logs nothing.
            when (upload.getStatus()) {
                CheckStatus.SUCCESS -> {
                    handler.handle(ResultEntry(DeviceInfoResult.SUCCESS, true))
                    handler.handle(ResultEntry(mapPaint(upload.getType()), describe(upload)))
                    EventLogger.log(true, LogEvent(mapPaint(upload.getType()).name, describe(upload)))
                    val i = indexB + 31
                    indexA = i % 128
                }
                CheckStatus.FAILURE -> {
                    handler.handle(ResultEntry(DeviceInfoResult.FAILURE, describe(upload)))
                    EventLogger.log(null, LogEvent(mapPaint(upload.getType()).name, describe(upload)))
                }
                else -> {}
            }
            val i2 = indexB + 107
            indexA = i2 % 128
            // true is returned for FAILURE and other statuses as well, so buildResult's result
            // shows that this branch ran, not that the check succeeded.
            return true
        }
        upload.getStatus().ordinal
        throw NullPointerException()
    }

    /**
     * Companion state is static, so the counters and masks are shared by every SelfieDecoder and
     * by decode and buildName.
     */
    companion object {
        private var decodeSeed: Int = 0
        private var decodeTable: ByteArray? = null

        private var maskA: Char = '\u0000'
        private var maskB: Char = '\u0000'
        private var maskC: Char = '\u0000'
        private var maskD: Char = '\u0000'

        private var cursorA: Int = 0
        private var cursorB: Int = 0
        private var indexA: Int = 0
        private var indexB: Int = 0

        /**
         * Runs once when the class loads. decode reads the masks and buildName reads the table set
         * here.
         */
        init {
            initDecodeTable()
            cursorA = 0
            cursorB = 1
            indexA = 0
            indexB = 1
            maskD = '\u114f'
            maskC = '\u2d50'
            maskB = '\u00d0'
            maskA = '\ua9be'
        }

        /**
         * Leaves decodeTable non-null, so buildName takes its non-null branch.
         */
        fun initDecodeTable() {
            decodeTable = ByteArray(0)
            decodeSeed = 134
        }

        /**
         * Maps each CheckType to the DeviceInfoResult in the matching position. The when covers
         * all three types, so it needs no else.
         */
        private fun mapPaint(paint: CheckType): DeviceInfoResult {
            val i = indexA + 91
            indexB = i % 128
            val result = when (paint) {
                CheckType.FIRST -> {
                    val i2 = indexA + 103
                    indexB = i2 % 128
                    DeviceInfoResult.FIRST
                }
                CheckType.SECOND -> DeviceInfoResult.SECOND
                CheckType.THIRD -> DeviceInfoResult.THIRD
            }
            return result
        }

        /**
         * The result is the check type, then the text produced by decode, then the result's
         * message, joined with nothing in between.
         */
        private fun describe(upload: CheckResult): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append(upload.getType())
            val length = 2 - KeyEvent.getModifierMetaStateMask().toByte()
            val decoded = arrayOfNulls<Any>(1)
            decode("", length, decoded)
            // decode writes its output into the one-element array instead of returning it, and
            // intern hands back the pooled copy of that string.
            stringBuilder.append((decoded[0] as String).intern())
            stringBuilder.append(upload.getMessage())
            val string = stringBuilder.toString()
            val i = indexA + 35
            indexB = i % 128
            if (i % 2 != 0) {
                return string
            }
            throw NullPointerException()
        }

        // Decodes an obfuscated string two characters at a time over 16 rounds; the round
        // function and the cursor advance are looked up reflectively and cached by id.
        private fun decode(input: String?, length: Int, out: Array<Any?>) {
            val chars: CharArray? = if (input != null) {
                val i = cursorA + 95
                cursorB = i % 128
                input.toCharArray()
            } else {
                null
            }
            val source = chars!!
            val state = DecodeState()
            val result = CharArray(source.size)
            state.index = 0
            val pair = CharArray(2)
            // Characters are consumed two at a time, so the input needs an even length. Each pair
            // is transformed in place over the 16 rounds below.
            while (state.index < source.size) {
                pair[0] = source[state.index]
                pair[1] = source[state.index + 1]
                var sum = 58224
                var round = 0
                // Each round first replaces pair[1] using a value mixed from pair[0], sum, maskB
                // and maskA. It then replaces pair[0] the same way from the new pair[1], maskC and
                // maskD. sum starts at 58224 and drops by 40503 per round.
                while (round < 16) {
                    val i3 = cursorB + 33
                    cursorA = i3 % 128
                    val low = pair[1]
                    val mixedLow = (pair[0].code + sum) xor
                            ((pair[0].code shl 4) + (maskB.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                    val shiftedLow = pair[0].code ushr 5
                    val keyLow = maskA
                    val newLow: Char
                    try {
                        val args = arrayOf<Any?>(low.code, mixedLow, shiftedLow, keyLow.code)
                        val cache = ReflectionCache.methodCache
                        // The Method is resolved only when the cache lacks this id, and later
                        // rounds and calls reuse it. Arguments are passed as boxed ints and the
                        // result is cast to Char.
                        var method = cache[622510083]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                    44 - ExpandableListView.getPackedPositionGroup(0L),
                                    TextUtils.indexOf("", '0', 0) + 518,
                                    (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildName(b, b1.toShort(), b1 - 1, name)
                            val intType = Int::class.javaPrimitiveType
                            method = cls.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[622510083] = method
                        }
                        newLow = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the invoked method, so the cause
                        // is rethrown to surface the underlying error.
                        throw e.cause ?: e
                    }
                    pair[1] = newLow
                    val high = pair[0]
                    val mixedHigh = (pair[1].code + sum) xor
                            ((pair[1].code shl 4) + (maskC.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                    val shiftedHigh = pair[1].code ushr 5
                    val keyHigh = maskD
                    val newHigh: Char
                    try {
                        val args = arrayOf<Any?>(high.code, mixedHigh, shiftedHigh, keyHigh.code)
                        val cache = ReflectionCache.methodCache
                        // This uses the same cache id as the lookup above, so whichever lookup
                        // runs first fills the entry and this one normally finds it already set.
                        var method = cache[622510083]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 44,
                                    517 - KeyEvent.keyCodeFromString(""),
                                    View.getDefaultSize(0, 0).toChar()) as Class<*>
                            val b: Byte = 0
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildName(b, b1.toShort(), b1 - 1, name)
                            val intType = Int::class.javaPrimitiveType
                            method = cls.getMethod(name[0] as String, intType, intType, intType, intType)
                            cache[622510083] = method
                        }
                        newHigh = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newHigh
                    sum -= 40503
                    round++
                }
                // The transformed pair is written to the same positions it was read from.
                val index = state.index
                result[index] = pair[0]
                result[index + 1] = pair[1]
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache = ReflectionCache.methodCache
                    var method = cache[1070087820]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                                28 - (ViewConfiguration.getTapTimeout() shr 16),
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 2852,
                                (25905 - KeyEvent.getDeadChar(0, 0)).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        val name = arrayOfNulls<Any>(1)
                        buildName(b, b1.toShort(), b1.toInt(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1070087820] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length characters become the output.
            out[0] = String(result, 0, length)
        }

        /**
         * Builds a string of b * 3 + 1 characters, each the running sum of a starting value and
         * bytes read from decodeTable. Every call here passes b = 0, so size is 1 and the loop
         * stores one byte and returns before reading the table.
         */
        private fun buildName(b: Byte, s: Short, i: Int, out: Array<Any?>) {
            var position = i * 3 + 4
            var value = 100 - s
            val table = decodeTable
            val size = b * 3 + 1
            val bytes = ByteArray(size)
            var count: Int
            // decodeTable is assigned in init and nothing here sets it back to null, so the null
            // branch, which shifts position and value, does not run after class initialisation.
            if (table == null) {
                count = 0
                position++
                value = size + value
            } else {
                count = 0
            }
            while (true) {
                bytes[count] = value.toByte()
                if (++count == size) {
                    // Each byte becomes one character with a zero high byte.
                    out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each further character adds the next table byte to the previous value, so every
                // character depends on all the bytes read before it.
                val next = table!![position]
                position++
                value += next
            }
        }
    }
}
