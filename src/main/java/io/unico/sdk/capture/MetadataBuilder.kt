/*
 * Builds a map of seven string entries whose keys and several values are produced at run time by
 * private decoders in the companion object, not written as literals. build() calls decryptWithKeys
 * or decodeWithOffset once per decoded string, and each call writes its result into a one-element
 * out array that the caller casts and interns. Both decoders first pass every char of a static
 * table through a method found by reflection and cached in ReflectionCache.methodCache;
 * decodeIndexed rebuilds that method's name from decodeBytes. The first companion init block must
 * set the seed, tables and flags before any decoding runs. The counters stateA to stateD are
 * shared across calls and advanced modulo 128 at each step.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import util.ArrayCopier
import java.lang.reflect.Method

/**
 * Holds the context, the entry source and two labels that build() copies into the map; all
 * decoding state lives in the companion, so instances keep nothing else.
 */
class MetadataBuilder(
    private val context: Context,
    private val helper: MetadataEntrySource,
    private val labelA: String,
    private val labelB: String
) {

    // Builds the seven key/value entries; a null first value becomes an empty string.
    fun build(firstValue: String? = ""): Map<String, String> {
        // One slot per entry. Each of the seven slots is filled below before the spread into the
        // map, so the cast to an array of non-null pairs there holds.
        val pairs = arrayOfNulls<Pair<String, String>>(7)
        val keys = intArrayOf()
        val out = arrayOfNulls<Any>(1)
        decryptWithKeys("", keys, false, out)
        // The decoder returns through an Any? slot, so the result is cast to java.lang.String to
        // reach intern(), which makes equal keys share one instance.
        val key0 = (out[0] as java.lang.String).intern()
        var value0 = firstValue
        // A null argument is replaced with an empty value, so entry 0 never holds null. The
        // counter step only advances stateD: with stateC 0, stateD becomes 47.
        if (value0 == null) {
            val step = stateC + 47
            stateD = step % 128
            val parity = step % 2
            value0 = ""
        }
        pairs[0] = Pair(key0, value0)
        // Entry 1 comes whole from the MetadataEntrySource, key and value alike, so nothing is
        // decoded for it here.
        pairs[1] = helper.entry()
        val keys1 = intArrayOf()
        val out1 = arrayOfNulls<Any>(1)
        decryptWithKeys("", keys1, true, out1)
        val key2 = (out1[0] as java.lang.String).intern()
        // The long-press timeout shifted right by 16 is 0 for any timeout under 65536 ms, so
        // shift2 is 127 in that range.
        val shift2 = 127 - (android.view.ViewConfiguration.getLongPressTimeout() shr 16)
        val out2 = arrayOfNulls<Any>(1)
        decodeWithOffset(null, shift2, null, "", out2)
        val value2 = (out2[0] as java.lang.String).intern()
        pairs[2] = Pair(key2, value2)
        // Color.blue(0) masks the low byte of 0 and gives 0, so shift3 is 127, the same shift as
        // entry 2's value.
        val shift3 = 127 - android.graphics.Color.blue(0)
        val out3 = arrayOfNulls<Any>(1)
        decodeWithOffset(null, shift3, null, "", out3)
        val key3 = (out3[0] as java.lang.String).intern()
        // Entries 3 and 4 pair decoded keys with the constructor labels as given.
        val labelAValue = labelA
        pairs[3] = Pair(key3, labelAValue)
        val keys2 = intArrayOf()
        val out4 = arrayOfNulls<Any>(1)
        decryptWithKeys("", keys2, true, out4)
        val key4 = (out4[0] as java.lang.String).intern()
        val value4 = labelB
        pairs[4] = Pair(key4, value4)
        // Entry 5's key and value both come from decryptWithKeys and differ only in the reverse
        // flag: false for the key, true for the value.
        val keys3 = intArrayOf()
        val out5 = arrayOfNulls<Any>(1)
        decryptWithKeys("", keys3, false, out5)
        val key5 = (out5[0] as java.lang.String).intern()
        val keys4 = intArrayOf()
        val out6 = arrayOfNulls<Any>(1)
        decryptWithKeys("", keys4, true, out6)
        val value5 = (out6[0] as java.lang.String).intern()
        pairs[5] = Pair(key5, value5)
        val keys5 = intArrayOf()
        val out7 = arrayOfNulls<Any>(1)
        decryptWithKeys("", keys5, false, out7)
        val key6 = (out7[0] as java.lang.String).intern()
        // Entry 6 carries the application's package name from the Context.
        val packageName = context.packageName
        pairs[6] = Pair(key6, packageName)
        // mutableMapOf builds a LinkedHashMap, so entries keep this insertion order. If two
        // decoded keys were equal, the later pair would replace the earlier one and the map would
        // hold fewer than seven entries.
        val map = mutableMapOf(*(pairs as Array<Pair<String, String>>))
        // Advances stateD by 121 modulo 128 after the map is built. With stateC 0, stateD becomes
        // 121.
        val step = stateC + 121
        stateD = step % 128
        val parity = step % 2
        return map
    }

    companion object {

        /**
         * Byte deltas that decodeIndexed subtracts one by one to rebuild reflective method names;
         * set by initKeys.
         */
        private var decodeBytes: ByteArray? = null
        /**
         * Seed that is masked or shifted to form the decodeIndexed arguments for three of
         * decryptWithKeys's reflective lookups.
         */
        private var decodeSeed: Int = 0
        /**
         * Table indexed by decodeWithOffset. Every char is first mapped through a reflected method
         * before any lookup.
         */
        private var charTableA: CharArray? = null
        /**
         * Passed to a reflected method whose Int result is subtracted from every char that
         * decodeWithOffset produces.
         */
        private var offsetValue: Int = 0
        /**
         * When true, decodeWithOffset takes the byte-array path and returns before flagB is
         * checked.
         */
        private var flagA: Boolean = false
        /**
         * When false, decodeWithOffset reads the keys array. When true and flagA is false, it
         * reads the text chars instead.
         */
        private var flagB: Boolean = false
        /**
         * Source table for decryptWithKeys, which copies len chars from it starting at keys[0].
         */
        private var charTableB: CharArray? = null
        /**
         * Parity counters. Each decoder step adds a constant and stores the sum modulo 128, and
         * the parity of that sum picks start positions and branches.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0
        private var stateC: Int = 0
        private var stateD: Int = 0

        /**
         * Companion init blocks run in source order, so this block must stay above the one that
         * fills nameA to nameH, which needs these tables, the seed and the flags.
         */
        init {
            initKeys()
            stateA = 0
            stateB = 1
            stateC = 0
            stateD = 1
            initTables()
        }

        // Decodes an obfuscated string from the char table and writes it to out[0].
        private fun decryptWithKeys(input: String?, keys: IntArray, flag: Boolean, out: Array<Any?>) {
            // Each input byte acts as a per-position mask: a byte equal to 1 selects one reflected
            // transform and any other value selects the other.
            val bytes: ByteArray? = if (input != null) (input as java.lang.String).getBytes("") else null
            // The loops below read their position from this CipherState and also hand it to a
            // reflected method.
            val dir = CipherState()
            var start = 0
            // keys layout: [0] start index in charTableB, [1] output length, [2] subtract amount
            // and switch for the last pass, [3] amount given to ArrayCopier. keys[4] is read only
            // in the even branch of the last pass.
            val k0 = keys[0]
            val len = keys[1]
            val k2 = keys[2]
            val k3 = keys[3]
            var table = charTableB
            if (table != null) {
                val step = stateA + 73
                stateB = step % 128
                val length = table.size
                val temp = CharArray(length)
                if (step % 2 == 0) {
                    start = 1
                }
                for (i in start until length) {
                    val c = table[i]
                    val charValue = try {
                        val cache = ReflectionCache.methodCache
                        // The number is only a cache slot id. The method is resolved once and
                        // reused on later calls.
                        var method = cache.get(192865687)
                        if (method == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val cls = ReflectionCache.loadClass(
                                28 - TextUtils.indexOf("", "", 0),
                                2762 - (ViewConfiguration.getEdgeSlop() shr 16),
                                (1 - elapsedCpuTime.compareTo(0L)).toChar()
                            ) as Class<*>
                            val b = (decodeSeed and 5).toByte()
                            val b1 = (b - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeIndexed(b.toInt(), b1.toShort(), b1, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache.put(192865687, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // original error.
                        throw e.cause ?: e
                    }
                    temp[i] = charValue
                }
                table = temp
            }
            var result = CharArray(len)
            // Requires keys[0] + len to be no more than the table length, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, k0, result, 0, len)
            if (bytes != null) {
                val temp = CharArray(len)
                dir.position = 0
                var prev = '\u0000'
                while (true) {
                    val index = dir.position
                    if (index >= len) {
                        val step = stateB + 121
                        stateA = step % 128
                        val parity = step % 2
                        result = temp
                        break
                    }
                    // The counter is advanced once per position. stateB takes the sum modulo 128.
                    val step = stateA + 123
                    stateB = step % 128
                    val mask = if (step % 2 == 0) {
                        bytes[index].toInt() == 1
                    } else {
                        bytes[index].toInt() == 1
                    }
                    if (mask) {
                        val c = result[index]
                        val charValue = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(-906496827)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    Color.alpha(0) + 53,
                                    2387 - ExpandableListView.getPackedPositionGroup(0L),
                                    (KeyEvent.getModifierMetaStateMask().toByte() + 38562).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeIndexed(b.toInt(), b1.toShort(), b1, nameOut)
                                method = cls.getMethod(
                                    nameOut[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache.put(-906496827, method)
                            }
                            (method as Method).invoke(null, c.code, prev.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        temp[index] = charValue
                    } else {
                        val c = result[index]
                        val charValue = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(1875659467)
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 29,
                                    Color.red(0) + 3113,
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 26766).toChar()
                                ) as Class<*>
                                val b = (decodeSeed and 0xe).toByte()
                                val b1 = (b - 2).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeIndexed(b.toInt(), b1.toShort(), b1, nameOut)
                                method = cls.getMethod(
                                    nameOut[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache.put(1875659467, method)
                            }
                            (method as Method).invoke(null, c.code, prev.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        temp[index] = charValue
                    }
                    // prev is taken after the store so the next position chains on it. No line in
                    // this loop changes dir.position, so the loop ends only if the reflected call
                    // below moves it forward.
                    prev = temp[dir.position]
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(266633811)
                        if (method == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val cls = ReflectionCache.loadClass(
                                currentThreadTimeMillis.compareTo(-1L) + 27,
                                (ViewConfiguration.getEdgeSlop() shr 16) + 2095,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                            ) as Class<*>
                            // The unsigned shift divides the seed by 4, dropping its two low bits.
                            val b = (decodeSeed ushr 2).toByte()
                            val b1: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeIndexed(b.toInt(), b1.toShort(), b1, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache.put(266633811, method)
                        }
                        (method as Method).invoke(null, dir, dir)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // When keys[3] is positive, result, a scratch array of length len and that amount are
            // handed to ArrayCopier.copy.
            if (k3 > 0) {
                val temp = CharArray(len)
                ArrayCopier.copy(result, 0, temp, 0, len, len, k3, temp, 0, result, k3, temp, k3, result, 0)
            }
            // The flag reverses the chars: with len 3, "abc" becomes "cba". Writing i to
            // dir.position and reading it back leaves i unchanged.
            if (flag) {
                val temp = CharArray(len)
                var i = 0
                while (true) {
                    dir.position = i
                    i = dir.position
                    if (i >= len) break
                    temp[i] = result[len - i - 1]
                    i++
                }
                result = temp
            }
            // Starting position is 0 on an even step and 1 on an odd one. stateA is set only here
            // and is not changed inside the loop, so next has the same parity on every iteration
            // and a single branch runs throughout.
            if (k2 > 0) {
                val step = stateB + 93
                stateA = step % 128
                if (step % 2 == 0) {
                    dir.position = 0
                } else {
                    dir.position = 1
                }
                while (true) {
                    var i = dir.position
                    if (i >= len) break
                    val next = stateA + 5
                    stateB = next % 128
                    if (next % 2 == 0) {
                        result[i] = (result[i].code shr keys[4]).toChar()
                        i--
                    } else {
                        // Odd branch: each char from the start position onward loses keys[2]. With
                        // keys[2] 3, 'e' (101) becomes 'b' (98).
                        result[i] = (result[i].code - keys[2]).toChar()
                        i++
                    }
                    dir.position = i
                }
            }
            // Only this line publishes the result, through out[0], after all passes have run.
            out[0] = String(result)
        }

        // Decodes a string by reading the char table backwards from the given source and writes it to out[0].
        private fun decodeWithOffset(text: String?, shift: Int, keys: IntArray?, raw: String?, out: Array<Any?>) {
            var rawValue: Any? = raw
            var current = stateB
            val step = current + 29
            stateA = step % 128
            val parity = step % 2
            // When raw is present, its bytes become the index source for the flagA path. The
            // counter is advanced again before they are read.
            if (raw != null) {
                current += 5
                stateA = current % 128
                val rawParity = current % 2
                rawValue = (raw as java.lang.String).getBytes("")
            }
            val bytes = rawValue as ByteArray?
            val cs = text?.toCharArray()
            val mode = CipherState()
            // The mapped copy is local; charTableA itself stays unchanged, so every call maps the
            // table again.
            var tableA = charTableA
            if (tableA != null) {
                val length = tableA.size
                val temp = CharArray(length)
                for (i in 0 until length) {
                    val c = tableA[i]
                    val charValue = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(1989253885)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = ReflectionCache.loadClass(
                                27 - Color.argb(0, 0, 0, 0),
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2439,
                                Color.alpha(0).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeIndexed(12, b.toShort(), b, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache.put(1989253885, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    temp[i] = charValue
                }
                tableA = temp
            }
            // One reflected call turns offsetValue into the amount subtracted from every output
            // char on every path below.
            val offset = try {
                val cache = ReflectionCache.methodCache
                var method = cache.get(2121126195)
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val cls = ReflectionCache.loadClass(
                        58 - TextUtils.lastIndexOf("", '0', 0),
                        1723 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        View.MeasureSpec.getSize(0).toChar()
                    ) as Class<*>
                    val b: Byte = 0
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeIndexed(11, b.toShort(), b, nameOut)
                    method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2121126195, method)
                }
                (method as Method).invoke(null, offsetValue) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Byte path. Input is read from last to first and shift is added before indexing. With
            // bytes [2, 5] and a start at 0, temp[0] comes from tableA[5 + shift] and temp[1] from
            // tableA[2 + shift], each minus offset.
            if (flagA) {
                val i4 = stateB + 45
                stateA = i4 % 128
                mode.length = bytes!!.size
                val temp = CharArray(mode.length)
                if (i4 % 2 != 0) {
                    mode.position = 1
                } else {
                    mode.position = 0
                }
                while (true) {
                    val position = mode.position
                    val length = mode.length
                    if (position >= length) {
                        out[0] = String(temp)
                        return
                    }
                    // bytes[...] is a signed Byte, so values above 127 index from below shift.
                    temp[position] = (tableA!![bytes[length - 1 - position] + shift].code - offset).toChar()
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-511316555)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val cls = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0) + 34,
                                2818 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                Color.alpha(0).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeIndexed(10, b.toShort(), b, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache.put(-511316555, method)
                        }
                        (method as Method).invoke(null, mode, mode)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Keys path. Keys are also read backwards, but shift is subtracted rather than added,
            // and the loop moves its own position by 1 instead of through a reflected call.
            if (flagB.not()) {
                mode.length = keys!!.size
                val temp = CharArray(mode.length)
                mode.position = 0
                val i = stateA + 35
                stateB = i % 128
                val keysParity = i % 2
                while (true) {
                    val position = mode.position
                    val length = mode.length
                    if (position >= length) break
                    temp[position] = (tableA!![keys[length - 1 - position] - shift].code - offset).toChar()
                    mode.position = position + 1
                }
                out[0] = String(temp)
                return
            }
            // Text path, reached only when flagA is false and flagB is true. Chars are read
            // backwards and shift is subtracted, as on the keys path.
            val i = stateA + 111
            stateB = i % 128
            mode.length = cs!!.size
            val temp = CharArray(mode.length)
            if (i % 2 == 0) {
                mode.position = 1
            } else {
                mode.position = 0
            }
            while (true) {
                val position = mode.position
                val length = mode.length
                if (position >= length) {
                    out[0] = String(temp)
                    return
                }
                temp[position] = (tableA!![cs[length - 1 - position].code - shift].code - offset).toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(-511316555)
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val cls = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionType(0L) + 34,
                            TextUtils.lastIndexOf("", '0', 0, 0) + 2819,
                            (1 - elapsedCpuTime.compareTo(0L)).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeIndexed(10, b.toShort(), b, nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache.put(-511316555, method)
                    }
                    (method as Method).invoke(null, mode, mode)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Rebuilds a short string from the key bytes and writes it to out[0].
        private fun decodeIndexed(base: Int, lengthKey: Short, offsetKey: Byte, out: Array<Any?>) {
            // index starts at 3 - 2*offsetKey, the first byte is 121 - base, and the size is 1 -
            // 2*lengthKey. With lengthKey 0 and offsetKey 0, size is 1, so exactly one byte, 121 -
            // base, is written and no delta is read.
            var index = 3 - offsetKey * 2
            var current = 121 - base
            val size = 1 - lengthKey * 2
            val source = decodeBytes
            val buffer = ByteArray(size)
            val last = size - 1
            var position: Int
            // With no source, the first byte becomes last - index. For size 1 and index 3, that is
            // -3.
            if (source == null) {
                position = 0
                current = last + -index
            } else {
                position = 0
            }
            while (true) {
                buffer[position] = current.toByte()
                val next = position + 1
                index++
                if (position == last) {
                    // The String(byte[], hibyte) constructor puts each byte in a char's low eight
                    // bits with a high byte of 0, so no charset is involved.
                    val str = java.lang.String(buffer, 0).toString()
                    out[0] = str
                    return
                } else {
                    val delta = source!![index]
                    position = next
                    // Each later byte is the previous one minus the delta at source[index]. index
                    // was already advanced past the value used before.
                    current += -delta
                }
            }
        }

        @JvmStatic
        fun initKeys() {
            // Sets the delta source and seed that decodeIndexed and decryptWithKeys read. Must run
            // before either decoder.
            decodeBytes = ByteArray(0)
            decodeSeed = 227
        }

        @JvmStatic
        fun initTables() {
            // Both flags true means decodeWithOffset always takes the byte path, since flagA is
            // tested first.
            charTableB = CharArray(0)
            flagB = true
            flagA = true
            charTableA = CharArray(0)
            offsetValue = 224900899
        }

        /**
         * Filled once by the init block below, when the companion object is first initialized, and
         * not written elsewhere in this class.
         */
        lateinit var nameA: String
        lateinit var nameB: String
        lateinit var nameC: String
        lateinit var nameD: String
        lateinit var nameE: String
        lateinit var nameF: String
        lateinit var nameG: String
        lateinit var nameH: String

        /**
         * Runs after the first init block, so the tables, seed and flags are already set when
         * these eight decodes run.
         */
        init {
            val keys = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decryptWithKeys("", keys, false, out)
            nameA = (out[0] as java.lang.String).intern()
            val keysB = intArrayOf()
            val outB = arrayOfNulls<Any>(1)
            decryptWithKeys("", keysB, false, outB)
            nameB = (outB[0] as java.lang.String).intern()
            val keysC = intArrayOf()
            val outC = arrayOfNulls<Any>(1)
            decryptWithKeys("", keysC, true, outC)
            nameC = (outC[0] as java.lang.String).intern()
            // Touch slop shifted right by 8 is 0 for any slop under 256, so shiftD is 127 in that
            // range.
            val shiftD = (ViewConfiguration.getWindowTouchSlop() shr 8) + 127
            val outD = arrayOfNulls<Any>(1)
            decodeWithOffset(null, shiftD, null, "", outD)
            nameD = (outD[0] as java.lang.String).intern()
            val keysE = intArrayOf()
            val outE = arrayOfNulls<Any>(1)
            decryptWithKeys("", keysE, true, outE)
            nameE = (outE[0] as java.lang.String).intern()
            val keysF = intArrayOf()
            val outF = arrayOfNulls<Any>(1)
            decryptWithKeys("", keysF, false, outF)
            nameF = (outF[0] as java.lang.String).intern()
            val keysG = intArrayOf()
            val outG = arrayOfNulls<Any>(1)
            decryptWithKeys("", keysG, true, outG)
            nameG = (outG[0] as java.lang.String).intern()
            // lastIndexOf finds no '0' in an empty string and returns -1, so shiftH is 127.
            val shiftH = TextUtils.lastIndexOf("", '0') + 128
            val outH = arrayOfNulls<Any>(1)
            decodeWithOffset(null, shiftH, null, "", outH)
            nameH = (outH[0] as java.lang.String).intern()
            // Leaves stateD at 121 modulo 128 when stateC is 0, the value the first init block
            // sets.
            val step = stateC + 121
            stateD = step % 128
            val parity = step % 2
        }
    }

}
