/*
 * Rebuilds strings at run time from encoded input and formats a two-field value with them. decrypt
 * remaps charTable through a method found by reflection, gets a shift from keySeed the same way,
 * then fills the output one char at a time from the input read from its end. Each input value
 * indexes the remapped table and the shift is subtracted. The methods it calls are found by class
 * and name on first use, with names built by decodeKeyString from keyBytes, and kept in
 * ReflectionCache under fixed integer keys. decrypt, toString, equals and hashCode also advance
 * counters held in the companion, so every instance shares them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class StringDecoder {
    /**
     * Both values are lateinit, so toString, equals and hashCode throw
     * UninitializedPropertyAccessException if either was never assigned.
     */
    private lateinit var valueA: String
    private lateinit var valueB: String

    companion object {
        /**
         * Source bytes for decodeKeyString when it builds method names; assigned by clinit.
         */
        private var keyBytes: ByteArray? = null
        /**
         * decrypt takes its low three bits as nameBase when looking up the shift method.
         */
        private var keyOffset: Int = 0

        /**
         * Companion initializers run in declaration order, so this block runs after keyBytes and
         * keyOffset get their defaults and clinit's values replace them.
         */
        init {
            clinit()
        }

        /**
         * Each update adds a positive constant and takes % 128, so these stay in 0..127. decrypt
         * reads one of decodeCounter and toggleIndex and writes the other, and toString and equals
         * do the same with stateA and stateB.
         */
        private var decodeCounter: Int = 0
        private var toggleIndex: Int = 1
        private var stateA: Int = 0
        private var stateB: Int = 1
        /**
         * useForward makes decrypt read data. When it is false, useBackward false selects codes
         * and useBackward true selects text.
         */
        private var useBackward: Boolean = true
        private var useForward: Boolean = true
        /**
         * decrypt remaps a local copy of this table on every call and never writes the copy back
         * here.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * Argument to the shift method in decrypt; the Int it returns is subtracted from every
         * output char.
         */
        private var keySeed: Int = 224900784

        @JvmStatic
        fun clinit() {
            keyBytes = byteArrayOf()
            keyOffset = 25
        }

        // Rethrows the cause of a failed reflective call when there is one.
        private inline fun <T> unwrapped(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // This applies to any Throwable, not only reflection wrappers, so a caller sees
                // the underlying exception whenever a cause is set.
                throw e.cause ?: e
            }

        /**
         * Writes the decoded string into out[0] and returns nothing. Only the input chosen by the
         * flags has to be non-null: data when useForward is set, otherwise codes or text depending
         * on useBackward. Output position i reads the input element at size - 1 - i, so the output
         * is in reverse input order. That element plus or minus offset indexes the remapped table,
         * and shift is subtracted from the char found there.
         */
        private fun decrypt(
            codes: IntArray?,
            offset: Int,
            text: String?,
            data: String?,
            out: Array<Any?>
        ) {
            // Advances the shared counter from decodeCounter into toggleIndex.
            val counter = decodeCounter + 111
            toggleIndex = counter % 128
            if (counter % 2 == 0) {
                81 / 0
            }
            // ISO-8859-1 gives exactly one byte per char, so bytes.size equals data.length.
            val bytes = data?.toByteArray(Charsets.ISO_8859_1)
            val chars = text?.toCharArray()
            // The forward and text loops never advance cursor.index themselves. They end only when
            // the reflective call that receives this cursor moves index up to limit.
            val cursor = CipherState()

            var table = charTable
            // Each char of the table is replaced by the result of the single-int method, and
            // decodeCounter is updated once for the whole pass.
            if (table != null) {
                val tableCounter = toggleIndex + 111
                decodeCounter = tableCounter % 128
                val length = table.size
                val mapped = CharArray(length)
                for (position in 0 until length) {
                    val code = table[position]
                    val mappedChar = unwrapped {
                        // The method is resolved once, with its class from loadClass and its name
                        // from decodeKeyString, then reused from ReflectionCache under this key.
                        var method = ReflectionCache.methods[1989253885]
                        if (method == null) {
                            val classId = 27 - View.getDefaultSize(0, 0)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val holder = ReflectionCache.loadClass(
                                classId,
                                2441 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                Color.argb(0, 0, 0, 0).toChar()
                            ) as Class<*>
                            val nameBase: Byte = 2
                            val nameStart = (nameBase - 3).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyString(nameBase.toInt(), nameStart, (nameStart + 1).toByte().toShort(), name)
                            // getMethod finds only a public method taking one primitive int, and
                            // invoking it with a null receiver requires it to be static.
                            method = holder.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(1989253885, method)
                        }
                        (method as Method).invoke(null, code.code) as Char
                    }
                    mapped[position] = mappedChar
                }
                table = mapped
            }

            val seed = keySeed
            // The shift comes from the method cached under 2121126195, called with keySeed, and
            // any exception it throws surfaces unwrapped.
            val shift = unwrapped {
                var method = ReflectionCache.methods[2121126195]
                if (method == null) {
                    val classId = 59 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                    val classOffset = 1722 - View.getDefaultSize(0, 0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val holder = ReflectionCache.loadClass(
                        classId,
                        classOffset,
                        ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toChar()
                    ) as Class<*>
                    // With keyOffset 25, nameBase is 25 and 7 = 1 and nameStart is -1.
                    val nameBase = (keyOffset and 7).toByte()
                    val nameStart = (-nameBase).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeKeyString(nameBase.toInt(), nameStart, (nameStart + 1).toByte().toShort(), name)
                    method = holder.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(2121126195, method)
                }
                (method as Method).invoke(null, seed) as Int
            }

            if (useForward) {
                // bytes!! throws NullPointerException when this branch runs with a null data.
                cursor.limit = bytes!!.size
                val result = CharArray(cursor.limit)
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    var limit = cursor.limit
                    if (index >= limit) {
                        out[0] = String(result)
                        return
                    }
                    // limit - 1 - index walks the input backwards: for 3 bytes, output 0, 1 and 2
                    // take bytes[2], bytes[1] and bytes[0].
                    limit--
                    result[index] = (table!![bytes[limit - index] + offset].code - shift).toChar()
                    // The two-Object method cached under -511316555 receives the cursor as both
                    // arguments after every char.
                    unwrapped {
                        var method = ReflectionCache.methods[-511316555]
                        if (method == null) {
                            val holder = ReflectionCache.loadClass(
                                34 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                2818 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                Color.red(0).toChar()
                            ) as Class<*>
                            val nameBase: Byte = 0
                            val nameStart = (nameBase - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyString(nameBase.toInt(), nameStart, (nameStart + 1).toByte().toShort(), name)
                            method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-511316555, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    }
                }
            }

            if (!useBackward) {
                // This branch updates position itself, so it needs no reflective call to move
                // forward.
                cursor.limit = codes!!.size
                val result = CharArray(cursor.limit)
                var position = 0
                while (true) {
                    // Writing position back into the cursor keeps cursor.index equal to the next
                    // slot to fill.
                    cursor.index = position
                    position = cursor.index
                    var limit = cursor.limit
                    if (position >= limit) {
                        break
                    }
                    limit--
                    result[position] = (table!![codes[limit - position] - offset].code - shift).toChar()
                    position++
                }
                out[0] = String(result)
                return
            }

            // Reached only when useForward is false and useBackward is true; chars!! throws if
            // text is null.
            cursor.limit = chars!!.size
            val result = CharArray(cursor.limit)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                var limit = cursor.limit
                if (index >= limit) {
                    out[0] = String(result)
                    return
                }
                // The parity of decodeCounter + 51 picks which step runs for this char, and
                // toggleIndex records the sum modulo 128.
                val branch = decodeCounter + 51
                toggleIndex = branch % 128
                if (branch % 2 == 0) {
                    result[index] = (table!![chars[(limit / 0) shr index].code + offset].code / shift).toChar()
                    unwrapped {
                        var method = ReflectionCache.methods[-511316555]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val classId = 35 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                            val classOffset = 2818 - TextUtils.indexOf("", "")
                            val scrollFriction1 = ViewConfiguration.getScrollFriction()
                            val holder = ReflectionCache.loadClass(
                                classId,
                                classOffset,
                                ((if (scrollFriction1 > 0.0f) 1 else if (scrollFriction1 == 0.0f) 0 else -1) - 1).toChar()
                            ) as Class<*>
                            val nameBase: Byte = 0
                            val nameStart = (nameBase - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyString(nameBase.toInt(), nameStart, (nameStart + 1).toByte().toShort(), name)
                            method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-511316555, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    }
                } else {
                    // Same reverse walk as the data branch, but offset is subtracted from the char
                    // code before the table lookup.
                    limit--
                    result[index] = (table!![chars[limit - index].code - offset].code - shift).toChar()
                    unwrapped {
                        var method = ReflectionCache.methods[-511316555]
                        if (method == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val holder = ReflectionCache.loadClass(
                                33 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                2818 - (if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1),
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            ) as Class<*>
                            val nameBase: Byte = 0
                            val nameStart = (nameBase - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyString(nameBase.toInt(), nameStart, (nameStart + 1).toByte().toShort(), name)
                            method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-511316555, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    }
                }
            }
        }

        /**
         * Builds a string of count * 4 + 1 bytes into out[0]. The first byte is 111 - base. Each
         * later byte is the previous one minus the keyBytes entry at an index that starts at start
         * + 5 and rises by one per byte.
         */
        private fun decodeKeyString(base: Int, start: Byte, count: Short, out: Array<Any?>) {
            val keyBytes = keyBytes
            var index = start + 4
            // For example, count 2 gives 9 bytes, which read keyBytes at start + 5 through start +
            // 12.
            val length = count * 4 + 1
            var value = 111 - base
            val decodedBytes = ByteArray(length)
            var position = 0
            // With no key bytes, the first byte becomes length minus (111 - base).
            if (keyBytes == null) {
                value = -value + length
            }
            while (true) {
                // The index advances before it is used, so the first subtraction reads start + 5,
                // not start + 4.
                index++
                val next = position + 1
                // toByte keeps the low 8 bits, so values outside the byte range wrap.
                decodedBytes[position] = value.toByte()
                if (next == length) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(decodedBytes, Charsets.ISO_8859_1)
                    return
                }
                // Subtracting the key byte from the previous value chains every output byte to all
                // the ones before it.
                value = -keyBytes!![index] + value
                position = next
            }
        }
    }

    /**
     * Produces a decoded prefix, valueB, a decoded separator, valueA and a closing parenthesis.
     * Both decoded pieces come from decrypt with an offset derived from a platform value, and the
     * pieces are interned.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val prefixOffset = 127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val prefix = arrayOfNulls<Any>(1)
        decrypt(null, prefixOffset, null, "", prefix)
        // decrypt stores its result in prefix[0], so the cast to String depends on it having
        // filled that slot.
        val withFirst = builder.append((prefix[0] as String).intern()).append(valueB)
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val separatorOffset = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 128
        val separator = arrayOfNulls<Any>(1)
        decrypt(null, separatorOffset, null, "", separator)
        val string = withFirst.append((separator[0] as String).intern()).append(valueA).append(')').toString()
        // Advances stateA from stateB, the reverse of the step in equals.
        val newToggleIndex = stateB + 65
        stateA = newToggleIndex % 128
        if (newToggleIndex % 2 != 0) {
            87 / 0
        }
        return string
    }

    /**
     * Compares identity first, then type, then valueB, then valueA. Before comparing, it moves the
     * shared counter from stateA into stateB.
     */
    override fun equals(other: Any?): Boolean {
        val counter = stateA + 113
        stateB = counter % 128
        if (counter % 2 != 0) {
            if (this === other) {
                return true
            }
            if (other !is StringDecoder) {
                return false
            }
            // Reading other.valueB throws if the other instance never had it assigned.
            if (valueB != other.valueB) {
                return false
            }
            if (valueA != other.valueA) {
                val next = stateB + 15
                stateA = next % 128
                return next % 2 != 0
            }
            return true
        }
        throw NullPointerException()
    }

    /**
     * Hashes the same two fields that equals compares, with valueB weighted by 31.
     */
    override fun hashCode(): Int {
        val counter = stateA + 39
        stateB = counter % 128
        // For example, hashes 1 for valueB and 2 for valueA give 1 * 31 + 2 = 33. Int overflow
        // wraps silently.
        val hashed = valueB.hashCode() * 31 + valueA.hashCode()
        val next = stateA + 61
        stateB = next % 128
        return hashed
    }
}
