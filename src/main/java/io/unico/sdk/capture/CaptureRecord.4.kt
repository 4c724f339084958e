/*
 * Holds the nullable fields of one capture entry as a Kotlin data class and gives it a hand-built
 * `toString`. `toString` alternates between decoding a label and appending one field, in
 * declaration order from `header` to `extra`. Labels come from two decoders in the companion
 * object, `decryptString` and `decodeChain`. Both resolve helper methods by reflection, cache them
 * by integer id in `ReflectionCache.methods`, and return their result through slot 0 of a
 * one-element array. Both decoders also read key fields in the companion; `initKeys` must run
 * before either of them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Every property is nullable and has no default, so each one must be passed explicitly. The
 * generated `equals`, `hashCode` and `copy` cover all eighteen properties; only `toString` is
 * overridden.
 */
data class CaptureRecord(
    val header: CaptureHeader?,
    val title: String?,
    val subtitle: String?,
    val body: String?,
    val footer: String?,
    val scoreA: Double?,
    val scoreB: Double?,
    val group: CaptureGroup?,
    val details: CaptureDetails?,
    val note: String?,
    val flag: Boolean?,
    val mode: CaptureMode?,
    val timestamp: Long?,
    val tag: String?,
    val step: CaptureStep?,
    val options: CaptureOptions?,
    val items: List<CaptureItem>?,
    val extra: CaptureExtra?,
) {
    /**
     * The state here is shared by all instances and by every `toString` call. The reflective
     * method cache means later calls skip class loading and method lookup.
     */
    companion object {
        // Decodes an encrypted literal; the helper methods are looked up reflectively and cached.
        private fun decryptString(encoded: String, offset: Int, out: Array<Any?>) {
            // `cursor` carries the loop position between this loop and the reflected step method.
            val cursor = CipherState()
            // The key handed to `prepare` is `decodeKeyLong` XORed with a fixed constant. The raw
            // `decodeKeyLong` is used separately at each step below.
            val chars = CipherState.prepare(decodeKeyLong xor 0xc6df1a4dd63d7407uL.toLong(), encoded.toCharArray(), offset)
            // Indices 0 to 3 of `chars` are never rewritten: they act as a rolling four-character
            // key and are dropped from the output.
            cursor.index = 4
            // The loop body never increments `cursor.index` itself. It only ends if the reflected
            // step method, which receives `cursor`, moves the index forward.
            while (cursor.index < chars.size) {
                val index = cursor.index
                cursor.offset = index - 4
                // Each character is XORed with one of the four leading characters, chosen by
                // `index % 4`. For example, index 9 uses `chars[1]`.
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val position = (index - 4).toLong()
                val key = decodeKeyLong
                try {
                    val methods = ReflectionCache.methods
                    // On a cache miss, the owning class is loaded and the method is found by its
                    // decoded name and signature. The result is stored under the same id, so this
                    // lookup happens at most once per id unless the cache is cleared.
                    var charMethod = methods[-1754741379]
                    if (charMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            44 - TextUtils.getCapsMode("", 0, 0),
                            KeyEvent.keyCodeFromString("") + 720,
                            View.resolveSizeAndState(0, 0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // The position argument is the length of `scrambledBytes` truncated to a
                        // byte. `scrambledBytes` must already be set, or `!!` throws.
                        decodeMethodName(0, 0, scrambledBytes!!.size.toByte().toInt(), name)
                        charMethod = owner.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        methods[-1754741379] = charMethod
                    }
                    // A static call (receiver null) taking the mixed value, the output position
                    // and the key. It must return a boxed `Char`, or the cast fails.
                    chars[index] = (charMethod as Method).invoke(null, mixed, position, key) as Char
                    // The step method is called with `cursor` as both arguments after every
                    // character. It is resolved the same way as the character method, under its
                    // own cache id.
                    var stepMethod = methods[1104599672]
                    if (stepMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            TextUtils.getTrimmedLength("") + 28,
                            (Process.myPid() shr 22) + 2277,
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        stepMethod = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methods[1104599672] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown inside the invoked method. Rethrowing the
                    // cause surfaces the real error instead of the reflective wrapper.
                    throw e.cause ?: e
                }
            }
            // The result skips the four key characters, so the output is `chars.size - 4` long.
            out[0] = String(chars, 4, chars.size - 4)
        }

        // Decodes an encrypted literal built as a chain of character deltas.
        private fun decodeChain(mask: Byte, start: Int, lengthKey: Int, seed: Int, addend: Short, out: Array<Any?>) {
            // `state` tracks the read position, the current and previous characters, and the count
            // of characters emitted.
            val state = CipherState()
            val builder = StringBuilder()
            try {
                val keyB = decodeKeyB
                val methods = ReflectionCache.methods
                var lengthMethod = methods[-788997336]
                if (lengthMethod == null) {
                    val owner = ReflectionCache.loadClass(
                        56 - SystemClock.elapsedRealtime().compareTo(0L),
                        1037 - (ViewConfiguration.getEdgeSlop() shr 16),
                        (TextUtils.indexOf("", '0', 0) + 1).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 1, name)
                    lengthMethod = owner.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    methods[-788997336] = lengthMethod
                }
                // The reflected length method combines `lengthKey` with `decodeKeyB`. A result of
                // -1 means the length must instead be read from the encoded tables below.
                var length = (lengthMethod as Method).invoke(null, lengthKey, keyB) as Int
                val fromTable = if (length == -1) 1 else 0
                if (fromTable != 0) {
                    // The per-byte pass below only decides whether the table branch runs. The
                    // length read afterwards indexes the stored `encodedKey` directly.
                    var keyBytes = encodedKey
                    if (keyBytes != null) {
                        val decoded = ByteArray(keyBytes.size)
                        for (k in keyBytes.indices) {
                            var byteMethod = methods[1731179746]
                            if (byteMethod == null) {
                                val owner = ReflectionCache.loadClass(
                                    28 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                    2688 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                    Color.green(0).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 0, 2, name)
                                byteMethod = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                methods[1731179746] = byteMethod
                            }
                            decoded[k] = (byteMethod as Method).invoke(null, keyBytes[k].toInt()) as Byte
                        }
                        keyBytes = decoded
                    }
                    if (keyBytes != null) {
                        val table = encodedKey
                        val keyC = decodeKeyC
                        // This uses the same cache id, name position and `(Int, Int)` signature as
                        // the length method. The two lookups therefore share one cached `Method`.
                        var indexMethod = methods[-788997336]
                        if (indexMethod == null) {
                            val owner = ReflectionCache.loadClass(
                                55 - KeyEvent.normalizeMetaState(0),
                                1038 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 1, name)
                            indexMethod = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methods[-788997336] = indexMethod
                        }
                        val tableIndex = (indexMethod as Method).invoke(null, start, keyC) as Int
                        // Only the low 8 bits survive the byte truncation, so the stored byte,
                        // once unmasked and offset by the `decodeKeyB` term, gives a length from
                        // -128 to 127.
                        length = ((table!![tableIndex].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                                + (decodeKeyB.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toByte().toInt()
                    } else {
                        // Runs when `encodedKey` is null. Here the length comes from
                        // `encodedShorts` at `start` plus a `decodeKeyC`-derived offset, truncated
                        // to 16 bits.
                        length = ((encodedShorts!![start + (decodeKeyC.toLong() xor 0x7b7b95aab8e3683dL).toInt()]
                                .toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                                + (decodeKeyB.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toShort().toInt()
                    }
                }
                // A zero or negative length skips decoding entirely, and the output is the empty
                // builder.
                if (length > 0) {
                    // Characters are read backwards, starting near the end of this literal's
                    // slice. When the length came from a table, `carry` shifts the starting
                    // position by one.
                    val base = start + length - 2 + (decodeKeyC.toLong() xor 0x7b7b95aab8e3683dL).toInt()
                    val carry = if (fromTable == 0) 0 else 1
                    state.position = base + carry
                    val keyA = decodeKeyA
                    var firstMethod = methods[-1387297828]
                    if (firstMethod == null) {
                        val owner = ReflectionCache.loadClass(
                            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 27,
                            3030 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                            (Color.green(0) + 32616).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 3, name)
                        firstMethod = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        methods[-1387297828] = firstMethod
                    }
                    // The reflected first-character method receives `state`, `seed`, `decodeKeyA`
                    // and the builder. It must set `state.current`, which is appended next as the
                    // first character.
                    val first = (firstMethod as Method).invoke(null, state, seed, keyA, builder)
                    (first as StringBuilder).append(state.current)
                    state.previous = state.current
                    var keyBytes = encodedKey
                    if (keyBytes != null) {
                        val decoded = ByteArray(keyBytes.size)
                        for (k in keyBytes.indices) {
                            decoded[k] = (keyBytes[k].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                        }
                        keyBytes = decoded
                    }
                    // `fromKey` picks the byte table when `encodedKey` is non-null and the short
                    // table otherwise. That choice holds for the whole literal.
                    val fromKey = if (keyBytes != null) 1 else 0
                    state.count = 1
                    // Emits `length - 1` more characters after the first, so a literal of length 5
                    // produces exactly five characters.
                    while (state.count < length) {
                        if (fromKey != 0) {
                            // The post-decrement makes each read step one element towards the
                            // start of the table.
                            val value = (encodedKey!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                            // Each character is the previous character plus a masked delta. For
                            // example, previous 'A' (65), value 3, addend 0 and mask 0 give 65 + 3
                            // = 68.
                            state.current = (state.previous.code + ((value + addend).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            val value = (encodedShorts!![state.position--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                            state.current = (state.previous.code + ((value + addend).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        builder.append(state.current)
                        state.previous = state.current
                        state.count++
                    }
                }
                out[0] = builder.toString()
            } catch (e: Throwable) {
                // The cause is unwrapped as in `decryptString`, so callers see the underlying
                // exception.
                throw e.cause ?: e
            }
        }

        /**
         * Rebuilds a method name by starting from `106 - pos` and subtracting successive bytes of
         * `scrambledBytes`. The output size is `1 - sizeCode * 2`; a `sizeCode` above 0 gives a
         * negative size and `ByteArray` throws.
         */
        private fun decodeMethodName(seed: Short, sizeCode: Int, pos: Int, out: Array<Any?>) {
            var value = 106 - pos
            val source = scrambledBytes
            var index = 3 - seed * 3
            // Every call shown passes 0 for `seed` and `sizeCode`. The size is then 1, so one byte
            // (`106 - pos`) is stored and the method returns before reading `source`.
            val size = 1 - sizeCode * 2
            val decoded = ByteArray(size)
            var i = -1
            val last = size - 1
            // Without a source table, the starting value comes from `last` and `index` instead of
            // `pos`.
            if (source == null) {
                value = last + -index
                i = -1
            }
            while (true) {
                i++
                decoded[i] = value.toByte()
                index++
                if (i == last) {
                    // Each byte becomes the char with the same unsigned value (high byte 0).
                    out[0] = String(CharArray(decoded.size) { (decoded[it].toInt() and 0xff).toChar() })
                    return
                }
                // For longer names, each next byte is the previous value minus the next source
                // byte, so the table stores differences.
                value += -source!![index]
            }
        }

        /**
         * Must run before any decoder call, because `decodeMethodName` and `decryptString` read
         * `scrambledBytes`.
         */
        private fun initKeys() {
            scrambledBytes = ByteArray(0)
            scrambleSeed = 234
        }

        private var scrambledBytes: ByteArray? = null

        private var scrambleSeed: Int = 0

        /**
         * Only read by `decodeChain` when `encodedKey` is null. It is null as initialised, so that
         * branch would throw on `!!`.
         */
        private var encodedShorts: ShortArray? = null

        /**
         * Used twice in `decryptString`: once XORed into the `prepare` key and once passed
         * unchanged to the per-character method.
         */
        private var decodeKeyLong: Long = -4577315767875514659L

        /**
         * Passed to the reflected first-character method in `decodeChain`.
         */
        private var decodeKeyA: Int = -1535836257

        /**
         * Passed to the length method, and also added to a length read from the tables.
         */
        private var decodeKeyB: Int = -1193056243

        /**
         * Passed to the table index method, and XORed into both the short-table offset and the
         * starting read position.
         */
        private var decodeKeyC: Int = -2136894942

        /**
         * Non-null as initialised, so `decodeChain` takes its byte-table branches rather than
         * reading `encodedShorts`.
         */
        private var encodedKey: ByteArray? = ByteArray(0)

        /**
         * Companion property initialisers and `init` blocks run in source order. Because this
         * block comes after the declarations, `initKeys` overrides the `null` given to
         * `scrambledBytes`; moving it above them would let that initialiser reset the field.
         */
        init {
            initKeys()
        }
    }

    /**
     * Each label is decoded on every call, so the cost grows with the number of labels, not only
     * the fields. A null field is appended by `StringBuilder.append` as the text "null".
     */
    override fun toString(): String {
        val out = arrayOfNulls<Any>(1)
        decryptString("", SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1, out)
        // Interning makes repeated calls return one shared `String` instance for each label.
        val buffer = StringBuilder((out[0] as String).intern())
        buffer.append(header)
        decodeChain(
            (-16777216 - Color.rgb(0, 0, 0)).toByte(),
            (ViewConfiguration.getLongPressTimeout() shr 16) - 943913503,
            (Process.myPid() shr 22) - 49,
            -479696759 - TextUtils.lastIndexOf("", '0', 0),
            (-1 - MotionEvent.axisFromString("")).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        buffer.append(title)
        decodeChain(
            (1 - Process.getElapsedCpuTime().compareTo(0L)).toByte(),
            View.combineMeasuredStates(0, 0) - 943913491,
            ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) - 48,
            -479696758 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            (ViewConfiguration.getLongPressTimeout() shr 16).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        buffer.append(subtitle)
        // The sign of the scroll friction is computed by hand as -1, 0 or 1 so it can feed the
        // `seed` argument below.
        val friction = ViewConfiguration.getScrollFriction()
        decodeChain(
            ((Process.getThreadPriority(0) + 20) shr 6).toByte(),
            TextUtils.getOffsetBefore("", 0) - 943913482,
            -49 - Color.blue(0),
            (if (friction > 0f) 1 else if (friction == 0f) 0 else -1) - 479696759,
            (-1 - TextUtils.indexOf("", '0', 0, 0)).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        buffer.append(body)
        decryptString("", -1 - TextUtils.indexOf("", '0'), out)
        buffer.append((out[0] as String).intern())
        buffer.append(footer)
        decryptString("", -1 - TextUtils.lastIndexOf("", '0', 0), out)
        buffer.append((out[0] as String).intern())
        buffer.append(scoreA)
        decryptString("", -1 - TextUtils.indexOf("", '0', 0), out)
        buffer.append((out[0] as String).intern())
        buffer.append(scoreB)
        // These platform results are read before the call so their signs, as -1, 0 or 1, can be
        // built into the arguments.
        val pointLength = PointF.length(0f, 0f)
        val fraction = TypedValue.complexToFraction(0, 0f, 0f)
        val nanos = SystemClock.elapsedRealtimeNanos()
        val fraction1 = TypedValue.complexToFraction(0, 0f, 0f)
        decodeChain(
            (Process.myTid() shr 22).toByte(),
            -943913467 - (if (pointLength > 0f) 1 else if (pointLength == 0f) 0 else -1),
            -49 - (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1),
            -479696757 - nanos.compareTo(0L),
            (if (fraction1 > 0f) 1 else if (fraction1 == 0f) 0 else -1).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        buffer.append(group)
        decodeChain(
            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte(),
            -943913455 - KeyEvent.getModifierMetaStateMask().toByte(),
            -49 - View.combineMeasuredStates(0, 0),
            Process.getElapsedCpuTime().compareTo(0L) - 479696759,
            View.MeasureSpec.makeMeasureSpec(0, 0).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        buffer.append(details)
        val pointLength1 = PointF.length(0f, 0f)
        decodeChain(
            Color.alpha(0).toByte(),
            (if (pointLength1 > 0f) 1 else if (pointLength1 == 0f) 0 else -1) - 943913446,
            -49 - (ViewConfiguration.getLongPressTimeout() shr 16),
            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 479696759,
            Color.red(0).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        buffer.append(note)
        decryptString("", Drawable.resolveOpacity(0, 0), out)
        buffer.append((out[0] as String).intern())
        buffer.append(flag)
        decryptString("", KeyEvent.getModifierMetaStateMask().toByte() + 1, out)
        buffer.append((out[0] as String).intern())
        buffer.append(mode)
        decryptString("", ViewConfiguration.getTouchSlop() shr 8, out)
        buffer.append((out[0] as String).intern())
        buffer.append(timestamp)
        decryptString("", Process.myPid() shr 22, out)
        buffer.append((out[0] as String).intern())
        buffer.append(tag)
        decryptString("", ViewConfiguration.getTouchSlop() shr 8, out)
        buffer.append((out[0] as String).intern())
        buffer.append(step)
        decryptString("", ViewConfiguration.getFadingEdgeLength() shr 16, out)
        buffer.append((out[0] as String).intern())
        buffer.append(options)
        decodeChain(
            (ViewConfiguration.getTouchSlop() shr 8).toByte(),
            -943913428 - View.combineMeasuredStates(0, 0),
            SystemClock.elapsedRealtimeNanos().compareTo(0L) - 50,
            TextUtils.lastIndexOf("", '0', 0) - 479696757,
            View.MeasureSpec.getMode(0).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        // `items` is appended through the list's own `toString`, so each element's `toString`
        // decides how it appears.
        buffer.append(items)
        decodeChain(
            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toByte(),
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) - 943913417,
            -1 - AndroidCharacter.getMirror('0').code,
            (KeyEvent.getMaxKeyCode() shr 16) - 479696758,
            TextUtils.indexOf("", "", 0, 0).toShort(),
            out
        )
        buffer.append((out[0] as String).intern())
        buffer.append(extra)
        buffer.append("")

        return buffer.toString()
    }
}
