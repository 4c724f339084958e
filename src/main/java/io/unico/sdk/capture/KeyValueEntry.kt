/*
 * Holds a key and a value and exposes them as a two-entry map, a string form, and equality and
 * hashing. The map's names and the string's prefix and separator come from decodeString. It first
 * runs every char of charTable and xorKey through a reflectively loaded transform, then rebuilds
 * count chars from the encoded input two at a time, and finally XORs each char with a constant.
 * decodeBytes supplies the method names for those reflective lookups. The companion counters are
 * shared by all instances, are rewritten by many calls, and some public methods branch on their
 * parity.
 */
package io.unico.sdk.capture

import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.IntMath
import java.lang.reflect.Method

/**
 * Both fields are read-only, and equality compares key first and then value.
 */
class KeyValueEntry(private val key: String, private val value: Any) {
    companion object {
        /**
         * decodeBytes reads from this table only when it must produce more than one byte.
         */
        private var encodedBytes: ByteArray? = null
        private var seed: Int = 0
        /**
         * These parity counters are kept modulo 128 and live in the companion, so every instance
         * reads and writes the same values.
         */
        private var lastIndexA: Int = 0
        private var lastIndexB: Int = 1
        private var stateIndex: Int = 0
        private var counter: Int = 1
        /**
         * decodeString transforms a copy of this table char by char and then indexes into that
         * copy. The table starts empty.
         */
        private var charTable: CharArray = kotlin.CharArray(0)
        /**
         * This char goes through the same reflective transform as charTable, and the code of the
         * result is the multiplier in decodeString's index formulas.
         */
        private var xorKey: Char = '\ue9a6'
        /**
         * Runs initStatics first, then resets the counters and tables to the same values their
         * declarations give.
         */
        init {
            initStatics()
            lastIndexA = 0
            lastIndexB = 1
            stateIndex = 0
            counter = 1
            charTable = kotlin.CharArray(0)
            xorKey = '\ue9a6'
        }
        @JvmStatic
        fun initStatics() {
            encodedBytes = ByteArray(0)
            seed = 203
        }

        /**
         * Writes count decoded chars into outArgs[0]. Equal neighbouring chars are only shifted
         * down by salt. Differing pairs take their chars from the transformed table, at positions
         * built from reflective helper results and the fields of DecodeState.
         */
        private fun decodeString(count: Int, encoded: String, salt: Byte, outArgs: Array<Any?>) {
            val encodedChars = encoded.toCharArray()
            // This scratch state is passed to the reflective helpers, and its offset, base, mul
            // and add fields are read back afterwards to form table indexes.
            val ems = DecodeState()
            // every table entry is passed through a reflectively resolved char transform
            var table = charTable
            val len = table.size
            // The transform writes into a fresh array, so charTable itself is never modified and
            // only the local table is replaced.
            val decodedTable = CharArray(len)
            for (idx in 0 until len) {
                val charCode = table[idx]
                val result: Char = try {
                    val args = arrayOf<Any?>(charCode.code)
                    val cache = ReflectionCache.methodCache
                    // The resolved Method is stored in the shared cache under this key, so both
                    // the table loop and the xorKey step reuse a single lookup.
                    var method = cache[2012443835]
                    if (method == null) {
                        // The class comes from ReflectionCache.loadClass using arguments built
                        // from platform calls. The name comes from decodeBytes, and the method
                        // takes a single int.
                        val holder = ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() shr 8) + 29,
                            TextUtils.indexOf("", '0', 0) + 3001,
                            (Process.getGidForName("") + 1).toChar()) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any?>(1)
                        decodeBytes(zero.toShort(), zero.toInt() or 0x38, zero.toShort(), name)
                        method = holder.getMethod(name[0] as String, java.lang.Integer.TYPE)
                        cache[2012443835] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause, so an exception thrown inside the invoked method
                    // surfaces directly rather than wrapped in InvocationTargetException.
                    throw e.cause ?: e
                }
                decodedTable[idx] = result
            }
            table = decodedTable
            val xor = xorKey
            // The same cached transform is applied to xorKey. Its code is the width in every row *
            // code + column index computed below.
            val xorResult: Char = try {
                val args = arrayOf<Any?>(xor.code)
                val cache = ReflectionCache.methodCache
                var method = cache[2012443835]
                if (method == null) {
                    val holder = ReflectionCache.loadClass(TextUtils.indexOf("", '0', 0, 0) + 30,
                        TextUtils.getCapsMode("", 0, 0) + 3000,
                        TextUtils.indexOf("", "", 0, 0).toChar()) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any?>(1)
                    decodeBytes(zero.toShort(), zero.toInt() or 0x38, zero.toShort(), name)
                    method = holder.getMethod(name[0] as String, java.lang.Integer.TYPE)
                    cache[2012443835] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val temp = CharArray(count)
            val adjustedCount: Int
            // With an odd count, the last encoded char is decoded alone as char minus salt. For
            // example, count 5 handles index 4 here and pairs 0-1 and 2-3 in the loop.
            if (count % 2 != 0) {
                lastIndexA = (lastIndexB + 111) % 128
                val idx = count - 1
                temp[idx] = (encodedChars.get(idx).code - salt).toChar()
                adjustedCount = idx
            } else {
                adjustedCount = count
            }
            // adjustedCount is even at this point, so the loop always consumes whole pairs, and
            // current + 1 stays in range.
            if (adjustedCount > 1) {
                ems.index = 0
                while (true) {
                    val current = ems.index
                    if (current >= adjustedCount) {
                        break
                    }
                    val c = encodedChars.get(current)
                    ems.cur = c
                    val n = encodedChars.get(current + 1)
                    ems.next = n
                    // An equal pair only drops by salt before the final XOR. For example, salt 3
                    // turns two 'd' chars into two 'a' chars.
                    if (c == n) {
                        temp[current] = (c.code - salt).toChar()
                        temp[current + 1] = (n.code - salt).toChar()
                    } else {
                        val code = xorResult.code
                        // pairs of differing chars are mapped through two reflectively resolved helpers
                        val compareA: Int = try {
                            val args = arrayOf<Any?>(ems, ems, code, ems, ems, code, ems, ems, code, ems, ems, code, ems)
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1628500186]
                            if (method == null) {
                                val holder = ReflectionCache.loadClass(KeyEvent.getModifierMetaStateMask().toByte() + 30,
                                    3113 - TextUtils.getTrimmedLength(""),
                                    (View.resolveSizeAndState(0, 0, 0) + 26766).toChar()) as Class<*>
                                val zero: Byte = 0
                                val name = arrayOfNulls<Any?>(1)
                                decodeBytes(zero.toShort(), zero.toInt(), zero.toShort(), name)
                                val obj = Any::class.java
                                val int = java.lang.Integer.TYPE
                                method = holder.getMethod(name[0] as String,
                                    obj, obj, int, obj, obj, int, obj, obj, int, obj, obj, int, obj)
                                cache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // When the first helper's result equals offset, the second helper's result
                        // indexes the first char. Otherwise base and mul decide how both chars are
                        // looked up.
                        val offset = ems.offset
                        if (compareA == offset) {
                            val shifted: Int = try {
                                val args = arrayOf<Any?>(ems, ems, code, code, ems, ems, code, code, ems, code, ems)
                                val cache = ReflectionCache.methodCache
                                var method = cache[649808315]
                                if (method == null) {
                                    val holder = ReflectionCache.loadClass(27 - KeyEvent.keyCodeFromString(""),
                                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2633,
                                        KeyEvent.normalizeMetaState(0).toChar()) as Class<*>
                                    val zero: Byte = 0
                                    val five = (zero + 5).toByte()
                                    val name = arrayOfNulls<Any?>(1)
                                    decodeBytes(zero.toShort(), five.toInt(), (five - 5).toShort(), name)
                                    val obj = Any::class.java
                                    val int = java.lang.Integer.TYPE
                                    method = holder.getMethod(name[0] as String,
                                        obj, obj, int, int, obj, obj, int, int, obj, int, obj)
                                    cache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The second char's index is row mul, column offset, with width code.
                            // For example, mul 2, code 10 and offset 3 give index 23.
                            val first = ems.mul * code + ems.offset
                            val index = ems.index
                            temp[index] = table[shifted]
                            temp[index + 1] = table[first]
                        } else {
                            val base = ems.base
                            val mul = ems.mul
                            // When the rows differ, each char is looked up in its own row: the
                            // first uses column offset and the second uses column add.
                            if (base != mul) {
                                val first = mul * code + ems.add
                                val index = ems.index
                                temp[index] = table[base * code + offset]
                                temp[index + 1] = table[first]
                            } else {
                                // When the rows are equal, both columns are advanced with
                                // IntMath.step before the lookup, and the stepped values are
                                // written back into ems so later pairs see them.
                                lastIndexA = (lastIndexB + 77) % 128
                                val add = IntMath.step(ems.add, code, 1, code)
                                ems.add = add
                                val newOffset = IntMath.step(offset, code, 1, code)
                                ems.offset = newOffset
                                val index = ems.index
                                temp[index] = table[base * code + add]
                                temp[index + 1] = table[mul * code + newOffset]
                            }
                        }
                    }
                    // Moves on to the next pair, which keeps index even.
                    ems.index += 2
                }
            }
            lastIndexB = (lastIndexA + 9) % 128
            val end = count
            // This final pass XORs every char with a fixed mask, including an odd tail char set
            // before the loop.
            for (idx in 0 until end) {
                val code = temp[idx].code
                temp[idx] = (code xor 13722).toChar()
            }
            outArgs[0] = String(temp)
        }

        /**
         * Produces 1 - length * 3 bytes. The first byte is salt + 66, and each later byte adds the
         * next entry of encodedBytes to the running sum, reading from offset * 4 + 4. Every caller
         * here passes length 0, which yields one byte and never reads encodedBytes.
         */
        private fun decodeBytes(offset: Short, salt: Int, length: Short, outArgs: Array<Any?>) {
            val outLen = (1 - length * 3)
            val keyBytes = encodedBytes
            val value = offset * 4 + 4
            var keyIdx = salt + 66
            val outBytes = ByteArray(outLen)
            var idx = 0
            var sKeyIdx = value
            // When the table is null, the starting sum becomes value + outLen - 1 and reading
            // starts one position later.
            if (keyBytes == null) {
                keyIdx = value + (outLen - 1)
                sKeyIdx = value + 1
            }
            while (true) {
                outBytes[idx] = keyIdx.toByte()
                idx++
                if (idx == outLen) {
                    break
                }
                val byte = keyBytes!![sKeyIdx]
                sKeyIdx ++
                keyIdx += byte.toInt()
            }
            // The String(byte[], hibyte) constructor with hibyte 0 maps each byte to a char from 0
            // to 255 without using a charset.
            outArgs[0] = java.lang.String(outBytes, 0).toString()
        }

    }

    /**
     * Builds a two-entry map from two decoded, interned names to key and value. Each decodeString
     * call gets a count derived from a platform value and a salt.
     */
    fun asMap(): Map<String, Any> {
        val map: Map<String, Any>
        val start = counter + 37
        stateIndex = start % 128
        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
        // The count is 5 adjusted by the sign of the packed position: -1 if negative, 0 if zero, 1
        // if positive.
        var count = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 5
        var salt = (91 - TextUtils.getOffsetBefore("", 0)).toByte()
        var outArr = arrayOfNulls<Any?>(1)
        decodeString(count, "", salt, outArr)
        val field: String = (outArr.get(0) as String).intern()
        val key = this.key

        count = 5 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        salt = (37 - TextUtils.getOffsetBefore("", 0)).toByte()
        outArr = arrayOfNulls<Any?>(1)
        decodeString(count, "", salt, outArr)
        val field1: String = (outArr.get(0) as String).intern()
        // If the two decoded names were equal, mapOf would keep only the later pair.
        map = mapOf(field to key, field1 to this.value)
        // The parity of counter + 9 decides whether the map is returned here, and stateIndex keeps
        // that sum modulo 128.
        val next = counter + 9
        stateIndex = next % 128
        if (next % 2 == 0) {
            return map
        }
        // odd counter state ends in an ArithmeticException
        val trap = 74 / 0
        return map
    }

    /**
     * Identity returns true at once. Otherwise the type, key and value are compared in that order,
     * and the type and key failure branches also rewrite the shared counters.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is KeyValueEntry) {
                val step = counter + 91
                stateIndex = step % 128
                counter = (stateIndex + 17) % 128
                return false
            }
            if (this.key != other.key) {
                // Both assignments read the same saved stateIndex, so only the second one sets
                // counter.
                val state = stateIndex
                counter = (state + 77) % 128
                counter = (state + 21) % 128
                return false
            }
            if (this.value != other.value) {
                return false
            }
        }
        return true
    }

    /**
     * Reads counter but writes only stateIndex, so the branch chosen stays the same until some
     * other call changes counter. The even branch combines the hashes as key * 31 + value.
     */
    override fun hashCode(): Int {
        val ret: Int
        val next = counter + 123
        stateIndex = next % 128
        if (next % 2 != 0) {
            ret = (this.key.hashCode() * 99) shr this.value.hashCode()
        } else {
            ret = (this.key.hashCode() * 31 + this.value.hashCode())
        }
        return ret
    }

    /**
     * Concatenates a decoded prefix, key, a decoded separator and value. Both pieces come from
     * decodeString with counts and salts built from platform calls.
     */
    override fun toString(): String {
        var count = TextUtils.indexOf("", '0') + 16
        var salt = (116 - KeyEvent.keyCodeFromString("")).toByte()
        var outArr = arrayOfNulls<Any?>(1)
        decodeString(count, "", salt, outArr)
        val prefix = (outArr.get(0) as String).intern()
        val key = this.key

        val timeout = ViewConfiguration.getZoomControlsTimeout()
        // The count is 7 adjusted by the sign of the zoom-controls timeout: -1, 0 or +1.
        count = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 7

        salt = (51 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte()
        outArr = arrayOfNulls<Any?>(1)
        decodeString(count, "", salt, outArr)
        val sep = (outArr.get(0) as String).intern()
        val value = this.value
        val ret = prefix + key + sep + value + ""
        // The parity of stateIndex + 65 decides whether the string is returned, and counter
        // receives that sum modulo 128.
        val next = stateIndex + 65
        counter = next % 128
        if (next % 2 != 0) {
            return ret
        }
        throw NullPointerException()
    }
}
