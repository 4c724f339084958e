/*
 * Holds an entry's label, kind and owner, exposes them through getters, and defines equality,
 * hashing and a text form over those three values. Counters in the companion object are shared by
 * all instances and advanced on each getter, equals, hashCode and toString call, and the parity of
 * a counter sum picks the branch that runs. toString builds its literal pieces with decode, which
 * finds helper methods through ReflectionCache, caches them under integer keys and turns a slice
 * of charTable into characters. decode calls decodeName to build the names of those helper methods
 * from keyBytes.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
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

/**
 * The three constructor values are private vals, read only through the getters and the Any
 * overrides below, so an entry does not change after construction.
 */
internal class CaptureEntry(
    private val label: String,
    private val kind: EntryKind,
    private val owner: EntryOwner
) {
    companion object {
        /**
         * Byte source that decodeName reads to build method names; initKeyBytes assigns it.
         */
        private var keyBytes: ByteArray? = null
        private var keyTag = 0

        /**
         * Companion initializers run in declaration order, so this block runs before the counters
         * and charTable below receive their initial values.
         */
        init {
            initKeyBytes()
        }

        // Counters whose parity selects the branch taken in the methods below.
        private var guardA = 0
        private var guardB = 1
        private var stateA = 0
        private var stateB = 1
        /**
         * Characters that decode reads from, at offsets and lengths supplied by toString.
         */
        private var charTable = CharArray(0)
        /**
         * Passed unchanged as the third long argument to the cached mixing method for every
         * character.
         */
        private var seed = 4612027079033709822L

        /**
         * JvmStatic makes this callable from Java as a static method on the class as well as from
         * the companion init block.
         */
        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyTag = 202
        }

        /**
         * Decodes [length] characters of [charTable] starting at [offset] through
         * reflectively loaded helpers and stores the result in `out[0]`.
         */
        private fun decode(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // holder.index is the loop cursor, and only the reflective advance call, which
            // receives holder twice, moves it forward, so each pass depends on that call to make
            // progress.
            val holder = CipherState()
            // One long per output character, filled in the first pass and narrowed to chars in the
            // second.
            val values = LongArray(length)
            holder.index = 0
            try {
                while (true) {
                    val index = holder.index
                    if (index >= length) {
                        break
                    }
                    // guardA + 43 is stored in guardB modulo 128, and an odd sum takes this
                    // branch; for example guardA 0 gives 43, which is odd, so charTable[offset +
                    // index] is read and guardB becomes 43.
                    val step = guardA + 43
                    guardB = step % 128
                    if (step % 2 != 0) {
                        val item = charTable[offset + index]
                        // Each helper method is looked up once and kept in ReflectionCache.methods
                        // under a fixed integer key, so later calls skip class loading and
                        // getMethod.
                        val cache = ReflectionCache.methods
                        var toValue = cache[1526814333]
                        if (toValue == null) {
                            val type = ReflectionCache.loadClass(
                                51 - KeyEvent.normalizeMetaState(0),
                                867 - TextUtils.indexOf("", "", 0),
                                ((ViewConfiguration.getEdgeSlop() shr 16) + 30725).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // seedC 1 builds the name of the one-int conversion method; the call
                            // with seedC 0 below builds the name of the four-argument mixing
                            // method.
                            decodeName(0, 0, 1, name)
                            toValue = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1526814333] = toValue
                        }
                        // Converts the character's code to a long through the cached one-int
                        // method.
                        val code = (toValue as Method).invoke(null, item.code) as Long
                        val position = holder.index.toLong()
                        val currentSeed = seed
                        var mix = cache[790308448]
                        if (mix == null) {
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val type = ReflectionCache.loadClass(
                                (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 48,
                                Color.argb(0, 0, 0, 0) + 645,
                                TextUtils.getTrimmedLength("").toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            val longType = Long::class.javaPrimitiveType
                            mix = type.getMethod(
                                name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType
                            )
                            cache[790308448] = mix
                        }
                        // Combines the converted value with the current position, seed and the
                        // key's code into the value kept for this slot.
                        values[index] = (mix as Method).invoke(null, code, position, currentSeed, key.code) as Long
                        var advance = cache[-1779552714]
                        if (advance == null) {
                            val first = 55 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            val pointLength = PointF.length(0.0f, 0.0f)
                            advance = (ReflectionCache.loadClass(
                                first,
                                52 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                (ImageFormat.getBitsPerPixel(0) + 16898).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = advance
                        }
                        (advance as Method).invoke(null, holder, holder)
                    } else {
                        // This branch reads charTable at offset shifted left by index instead of
                        // offset + index, and otherwise repeats the first branch with the same
                        // cache keys.
                        val item = charTable[offset shl index]
                        val cache = ReflectionCache.methods
                        var toValue = cache[1526814333]
                        if (toValue == null) {
                            val first = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 51
                            val packed = ExpandableListView.getPackedPositionForGroup(0)
                            val type = ReflectionCache.loadClass(
                                first,
                                867 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                                (30725 - View.MeasureSpec.getSize(0)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, name)
                            toValue = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1526814333] = toValue
                        }
                        val code = (toValue as Method).invoke(null, item.code) as Long
                        val position = holder.index.toLong()
                        val currentSeed = seed
                        var mix = cache[790308448]
                        if (mix == null) {
                            val type = ReflectionCache.loadClass(
                                View.resolveSize(0, 0) + 47,
                                645 - ((Process.getThreadPriority(0) + 20) shr 6),
                                KeyEvent.normalizeMetaState(0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            val longType = Long::class.javaPrimitiveType
                            mix = type.getMethod(
                                name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType
                            )
                            cache[790308448] = mix
                        }
                        values[index] = (mix as Method).invoke(null, code, position, currentSeed, key.code) as Long
                        var advance = cache[-1779552714]
                        if (advance == null) {
                            val first = Color.blue(0) + 55
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            advance = (ReflectionCache.loadClass(
                                first,
                                53 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                ((KeyEvent.getMaxKeyCode() shr 16) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = advance
                        }
                        (advance as Method).invoke(null, holder, holder)
                    }
                    // guardB + 93 feeds guardA so the next iteration's parity test sees a new sum.
                    val next = guardB + 93
                    guardA = next % 128
                }
                // Second pass: turns the collected longs into characters, again stepping
                // holder.index only through the advance call.
                val chars = CharArray(length)
                holder.index = 0
                while (true) {
                    val index = holder.index
                    if (index >= length) {
                        // Reached once every slot is filled; the string is returned to the caller
                        // only through out[0].
                        out[0] = String(chars)
                        return
                    }
                    val step = guardB + 13
                    guardA = step % 128
                    // An odd guardB + 13 stores one character, advances and then throws
                    // NullPointerException, which the catch rethrows as it is because it has no
                    // cause.
                    if (step % 2 != 0) {
                        chars[index] = values[index].toInt().toChar()
                        val cache = ReflectionCache.methods
                        var advance = cache[-1779552714]
                        if (advance == null) {
                            advance = (ReflectionCache.loadClass(
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 55,
                                52 - ExpandableListView.getPackedPositionType(0L),
                                (16896 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = advance
                        }
                        (advance as Method).invoke(null, holder, holder)
                        throw NullPointerException()
                    }
                    // toInt then toChar keeps the low 16 bits of each long.
                    chars[index] = values[index].toInt().toChar()
                    val cache = ReflectionCache.methods
                    var advance = cache[-1779552714]
                    if (advance == null) {
                        val first = 54 - TextUtils.lastIndexOf("", '0')
                        val complex = TypedValue.complexToFloat(0)
                        advance = (ReflectionCache.loadClass(
                            first,
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 52,
                            (16897 - TextUtils.indexOf("", "", 0, 0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, holder, holder)
                    // guardB + 11 updates guardA for the next parity check.
                    val next = guardB + 11
                    guardA = next % 128
                }
            } catch (e: Throwable) {
                // Reflective calls wrap failures; rethrow the underlying cause when present.
                throw e.cause ?: e
            }
        }

        /** Builds a name from [keyBytes] and stores it in `out[0]`. */
        private fun decodeName(seedA: Short, seedB: Byte, seedC: Int, out: Array<Any?>) {
            // size is seedB * 3 + 1, so the seedB 0 passed by decode gives a one-byte result and
            // the loop returns on its first pass without reading keyBytes.
            var keyIndex = seedA * 2 + 4
            var value = seedC * 4 + 97
            val size = seedB * 3 + 1
            val key = keyBytes
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            // When keyBytes is null the starting value is recomputed from keyIndex and keyIndex
            // moves forward; otherwise both keep their computed starts.
            if (key == null) {
                value = keyIndex + -value
                keyIndex++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // Each byte keeps the low 8 bits of value, and each later byte subtracts the next
                // keyBytes entry from the running value.
                bytes[position] = value.toByte()
                if (position == last) {
                    // The java.lang.String(bytes, 0) constructor takes a high byte of 0, so each
                    // byte becomes one char with the same low 8 bits.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                position++
                value += -key!![keyIndex]
                keyIndex++
            }
        }
    }

    val text: String
        get() {
            // label is returned only when stateA + 103 is odd, and an even sum throws
            // NullPointerException; for example stateA 0 gives 103, so label is returned and
            // stateB becomes 103.
            val step = stateA + 103
            stateB = step % 128
            if (step % 2 != 0) {
                return label
            }
            throw NullPointerException()
        }

    val ownerRef: EntryOwner
        get() {
            // Uses the opposite parity: owner is returned when stateB + 39 is even, so stateB 1
            // gives 40 and returns owner.
            val step = stateB + 39
            stateA = step % 128
            if (step % 2 == 0) {
                return owner
            }
            throw NullPointerException()
        }

    val kindRef: EntryKind
        get() {
            // Always returns kind; the two counter updates do not affect the result.
            val step = stateB + 113
            stateA = step % 128
            val current = kind
            val next = stateA + 35
            stateB = next % 128
            return current
        }

    override fun equals(other: Any?): Boolean {
        // The comparison runs only when stateA + 25 is odd; an even sum throws
        // NullPointerException before other is examined.
        val step = stateA + 25
        var next = step % 128
        stateB = next
        if (step % 2 != 0) {
            if (this === other) {
                return true
            }
            if (other !is CaptureEntry) {
                next += 105
                stateA = next % 128
                return false
            }
            if (label != other.label) {
                stateA = (stateB + 101) % 128
                return false
            }
            // label is compared by value but kind and owner by reference, and all three must match
            // for true.
            if (kind === other.kind) {
                if (owner !== other.owner) {
                    return false
                }
                stateA = (stateB + 5) % 128
                return true
            }
            return false
        }
        throw NullPointerException()
    }

    override fun hashCode(): Int {
        // An even stateB + 93 gives the 31-based combination, for example hashes 1, 2 and 3 for
        // label, kind and owner give (2 + 31 * 1) * 31 + 3 = 1026.
        val step = stateB + 93
        stateA = step % 128
        val result: Int
        if (step % 2 == 0) {
            val labelHash = label.hashCode() * 31
            val kindHash = (kind.hashCode() + labelHash) * 31
            result = owner.hashCode() + kindHash
        } else {
            // Kotlin uses only the low 5 bits of an Int shift count, so shr 83 shifts by 19; the
            // remainder throws ArithmeticException when owner's hash is 0.
            result = ((label.hashCode() shr 83 ushr kind.hashCode()) + 52) % owner.hashCode()
        }
        val next = stateB + 41
        stateA = next % 128
        return result
    }

    override fun toString(): String {
        // Three decode calls produce the literal text placed before label, between label and kind,
        // and between kind and owner, each from its own key char, charTable offset and length.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val prefixKey = (11442 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
        val prefixOffset = View.MeasureSpec.getMode(0)
        val prefixLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 20
        val prefixOut = arrayOfNulls<Any>(1)
        decode(prefixKey, prefixOffset, prefixLength, prefixOut)
        // intern returns the pooled instance of each decoded piece.
        val prefix = (prefixOut[0] as String).intern()
        val label = this.label
        val kindKey = (Color.alpha(0) + 56831).toChar()
        val kindOffset = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 20
        val kindLength = 9 - (ViewConfiguration.getEdgeSlop() shr 16)
        val kindOut = arrayOfNulls<Any>(1)
        decode(kindKey, kindOffset, kindLength, kindOut)
        val kindSeparator = (kindOut[0] as String).intern()
        val kindText = kind.toString()
        val ownerKey = (ViewConfiguration.getTapTimeout() shr 16).toChar()
        val ownerOffset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 29
        val maxVolume = AudioTrack.getMaxVolume()
        val ownerLength = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 10
        val ownerOut = arrayOfNulls<Any>(1)
        decode(ownerKey, ownerOffset, ownerLength, ownerOut)
        // The result joins prefix, label, first separator, kind, second separator, owner and a
        // closing parenthesis in that order.
        val result = "$prefix$label$kindSeparator$kindText${(ownerOut[0] as String).intern()}$owner)"
        val next = stateA + 85
        stateB = next % 128
        return result
    }
}
