/*
 * Turns every record held by the FaceRecordStore into a string-keyed map and returns all of them
 * as one list through map. Each map nests per-attribute maps and lists built by the companion's
 * helpers. Map keys not taken from RecordField are produced at run time by decodeString and
 * decodeIndexed. These decoders transform characters through static helper methods that are found
 * by reflection, named by decodeName and cached by integer key in ReflectionCache.methodCache. The
 * companion initializer must fill nameTable and charTable before any decoding, because decodeName
 * and decodeIndexed read them. Four companion counters are rewritten modulo 128 by most methods,
 * so every call on every instance shares them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.UUID
import util.ArrayCopier

// Converts the records of the store into key/value maps.
class FaceRecordMapper(private val store: FaceRecordStore) :
    RecordMapper {
    /**
     * Holds state shared by every FaceRecordMapper: the tables the decoders read, the counters,
     * and the public key constants, which are filled once when the class is initialized.
     */
    companion object {
        /**
         * Byte table read by decodeName only when a name needs more than one byte; each further
         * byte is the previous value minus the next table entry.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        /**
         * Passed as the second argument to the reflective per-character method in decodeString, so
         * every string that method decodes depends on this value.
         */
        private var charKey = 0
        /**
         * Source characters for decodeIndexed; when non-null, every entry is passed through a
         * reflective method before a slice is copied out.
         */
        private var charTable: CharArray? = null
        /**
         * decodeCounter and decodeParity are updated by the two decoders, and callCounter and
         * callParity by the mapping methods; each update stores a sum modulo 128, so starting from
         * the initial values they stay within 0..127.
         */
        private var decodeCounter = 0
        private var decodeParity = 0
        private var callCounter = 0
        private var callParity = 1

        /**
         * Each KEY_ field is exposed to Java as a public static field through JvmField and is
         * assigned once in the initializer below; buildRecords decodes its own keys instead of
         * reading these fields.
         */
        @JvmField
        var KEY_FRAMES: String
        @JvmField
        var KEY_METADATA: String
        @JvmField
        var KEY_DESCRIPTION: String
        @JvmField
        var KEY_DOCUMENT_TYPES: String
        @JvmField
        var KEY_RESULT: String
        @JvmField
        var KEY_STEPS: String
        @JvmField
        var KEY_ORIGIN: String
        @JvmField
        var KEY_RESERVED: String
        @JvmField
        var KEY_ENVIRONMENT: String
        @JvmField
        var KEY_TIMESTAMP: String
        @JvmField
        var KEY_CAMERA: String
        @JvmField
        var KEY_SDK: String
        @JvmField
        var KEY_APP: String
        @JvmField
        var KEY_DEVICE: String
        @JvmField
        var KEY_IDENTITY: String

        /**
         * Runs once, when the companion is first initialized. The two table setups come first
         * because every decode call below reads them. The counters are reset so the decoders start
         * from fixed values.
         */
        init {
            initNameTable()
            decodeCounter = 0
            decodeParity = 1
            callCounter = 0
            callParity = 1
            initCharTable()
            // Every argument is computed from platform queries at run time rather than written as
            // a literal; intern returns the JVM's canonical instance, so equal keys share one
            // String object.
            KEY_FRAMES = decodeString((ViewConfiguration.getLongPressTimeout() shr 16) + 7, false,
                "",
                163 - (android.os.Process.myPid() shr 22), 21 - ExpandableListView.getPackedPositionChild(0L)).intern()
            KEY_METADATA = decodeString((ViewConfiguration.getEdgeSlop() shr 16) + 10, true, "",
                159 - TextUtils.indexOf("", "", 0), 12 - KeyEvent.getDeadChar(0, 0)).intern()
            KEY_DESCRIPTION = decodeString(ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 4, true, "",
                ExpandableListView.getPackedPositionGroup(0L) + 162,
                TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 9).intern()
            KEY_DOCUMENT_TYPES = decodeString(-TextUtils.indexOf("", '0'), true, "",
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 167, (ViewConfiguration.getDoubleTapTimeout() shr 16) + 6).intern()
            // decodeIndexed reads its start, count, subtraction and rotation values from the int
            // array passed here.
            KEY_RESULT = decodeIndexed(intArrayOf(), "", true).intern()
            KEY_STEPS = decodeString(TextUtils.getCapsMode("", 0, 0) + 3, true, "",
                167 - TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                8 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).intern()
            KEY_ORIGIN = decodeIndexed(intArrayOf(), "", false).intern()
            KEY_RESERVED = decodeIndexed(intArrayOf(), "", false).intern()
            KEY_ENVIRONMENT = decodeIndexed(intArrayOf(), "", false).intern()
            KEY_TIMESTAMP = decodeIndexed(intArrayOf(), null, true).intern()
            KEY_CAMERA = decodeString(View.getDefaultSize(0, 0) + 10, false, "",
                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 162,
                12 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).intern()
            KEY_SDK = decodeString((ViewConfiguration.getJumpTapTimeout() shr 16) + 5, true, "",
                165 - TextUtils.getOffsetBefore("", 0), 7 - (ViewConfiguration.getEdgeSlop() shr 16)).intern()
            KEY_APP = decodeIndexed(intArrayOf(), "", false).intern()
            KEY_DEVICE = decodeString(1 - TextUtils.getCapsMode("", 0, 0), true, "", Color.blue(0) + 161,
                6 - KeyEvent.keyCodeFromString("")).intern()
            KEY_IDENTITY = decodeString(2 - View.MeasureSpec.getSize(0), false, "",
                159 - ExpandableListView.getPackedPositionChild(0L), View.combineMeasuredStates(0, 0) + 3).intern()
            // callParity is 1 at this point, so callCounter becomes (1 + 53) % 128 = 54, the
            // starting value for the mapping methods' counter updates.
            val step = callParity + 53
            callCounter = step % 128
        }

        /**
         * Sets the key that decodeString hands to its per-character method and installs an empty,
         * non-null charTable, so decodeIndexed still takes its unmasking branch but has no entries
         * to unmask.
         */
        @JvmStatic
        fun initCharTable() {
            charKey = -1870008769
            charTable = charArrayOf()
        }

        /**
         * Installs an empty, non-null nameTable; because the table is not null, decodeName skips
         * its position adjustment branch.
         */
        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 28
        }

        // Decodes a protected string constant from its characters.
        private fun decodeString(shift: Int, reverse: Boolean, source: String?, offset: Int, length: Int): String {
            // Works in three passes over a CharArray of the given length: a per-character
            // transform, an optional left rotation by shift, and an optional reversal. The source
            // must hold at least length characters.
            val step = decodeCounter + 115
            decodeParity = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val chars = source?.toCharArray()
            // CipherState carries the loop index and the current character; the reflective advance
            // method, not this loop, moves index forward, so the while condition ends the loop
            // only once that method has raised index to length.
            val state = CipherState()
            var result = CharArray(length)
            state.index = 0
            try {
                while (state.index < length) {
                    val index = state.index
                    state.current = chars!![index]
                    // The source character is first offset by adding offset to its code, and the
                    // reflective mixer then replaces this value with the character kept for the
                    // position.
                    result[index] = (offset + state.current.code).toChar()
                    val c = result[index]
                    val key = charKey
                    // Each helper is looked up in ReflectionCache.methodCache under a fixed
                    // integer key and stored there after the first lookup, so later characters and
                    // later strings reuse the same Method object.
                    val cache = ReflectionCache.methodCache
                    var mixer = cache.get(-636811389)
                    if (mixer == null) {
                        // The class comes from ReflectionCache.loadClass and the method name from
                        // decodeName; getMethod with two int parameters selects the overload that
                        // the invoke call below relies on.
                        val type = ReflectionCache.loadClass(27 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                            2578 - (ViewConfiguration.getTouchSlop() shr 8),
                            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()) as Class<*>
                        val zero: Byte = 0
                        val name = decodeName(zero.toInt(), zero.toShort(), (zero.toInt() or 0xe).toShort())
                        mixer = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache.put(-636811389, mixer)
                    }
                    // Invoking with a null receiver requires a static method; its Char result,
                    // computed from the offset character and charKey, becomes the character for
                    // this position.
                    result[index] = (mixer as Method).invoke(null, c.code, key) as Char
                    // advance takes the same CipherState as both arguments, and the loop condition
                    // depends on that call changing state.index; the reversal loop below reuses
                    // the same cache key.
                    var advance = cache.get(698798718)
                    if (advance == null) {
                        val type = ReflectionCache.loadClass(ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 43,
                            1271 - Color.green(0),
                            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar()) as Class<*>
                        val zero: Byte = 0
                        val name = decodeName(zero.toInt(), zero.toShort(), (zero.toInt() or 0xd).toShort())
                        advance = type.getMethod(name, Any::class.java, Any::class.java)
                        cache.put(698798718, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                }
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown inside the invoked method, so the cause is
                // rethrown when present and callers see the original exception type.
                throw e.cause ?: e
            }
            // Left rotation by shift: copy[shift until length] moves to the front and copy[0 until
            // shift] moves to the end. For "abcde" with shift 2 the result is "cdeab". A shift
            // larger than length makes arraycopy throw.
            if (shift > 0) {
                val shiftStep = decodeCounter + 69
                decodeParity = shiftStep % 128
                state.shift = shift
                val copy = CharArray(length)
                // A full copy is taken first because the two arraycopy calls write back into
                // result; without the copy, characters still to be moved would be overwritten.
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // The reversal runs after the rotation, and swapping the two passes would give a
            // different string.
            if (reverse) {
                val reverseStep = decodeCounter + 99
                decodeParity = reverseStep % 128
                val reversed = CharArray(length)
                state.index = 0
                try {
                    while (state.index < length) {
                        val index = state.index
                        // Position i receives result[length - 1 - i], so "cdeab" becomes "baedc".
                        reversed[index] = result[length - index - 1]
                        val cache = ReflectionCache.methodCache
                        var advance = cache.get(698798718)
                        if (advance == null) {
                            val type = ReflectionCache.loadClass((ViewConfiguration.getLongPressTimeout() shr 16) + 44,
                                (ViewConfiguration.getTouchSlop() shr 8) + 1271,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()) as Class<*>
                            val zero: Byte = 0
                            val name = decodeName(zero.toInt(), zero.toShort(), (zero.toInt() or 0xd).toShort())
                            advance = type.getMethod(name, Any::class.java, Any::class.java)
                            cache.put(698798718, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                        val loopStep = decodeCounter + 77
                        decodeParity = loopStep % 128
                    }
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val doneStep = decodeParity + 53
                decodeCounter = doneStep % 128
                result = reversed
            }
            // The String is built from the final array, after rotation and reversal when they
            // apply.
            return String(result)
        }

        // Decodes a protected string constant from the shared character table.
        private fun decodeIndexed(ints: IntArray, source: String?, reverse: Boolean): String {
            // The four int values are read as start, count, subtract and rotation. The slice
            // covers start until start + count. When source is non-null, its bytes choose,
            // position by position, which combine method runs.
            var bytes: ByteArray? = null
            // getBytes is called only for a non-null source; with null, bytes stays null and the
            // whole chaining pass below is skipped.
            if (source != null) {
                val step = decodeParity + 79
                decodeCounter = step % 128
                bytes = (source as java.lang.String).getBytes("")
            }
            val state = CipherState()
            var i = 0
            val start = ints[0]
            val count = ints[1]
            val subtract = ints[2]
            val rotation = ints[3]
            var table = charTable
            var chars: CharArray
            try {
                // Every entry of charTable goes through the single-int reflective method, and the
                // slice is taken from that unmasked copy; charTable itself is not modified.
                if (table != null) {
                    val step = decodeCounter + 51
                    decodeParity = step % 128
                    val size = table.size
                    val decoded = CharArray(size)
                    while (i < size) {
                        val c = table[i]
                        val cache = ReflectionCache.methodCache
                        var unmask = cache.get(192865687)
                        if (unmask == null) {
                            val type = ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() shr 8) + 28,
                                2762 - TextUtils.indexOf("", "", 0, 0), KeyEvent.normalizeMetaState(0).toChar()) as Class<*>
                            val zero: Byte = 0
                            val name = decodeName(zero.toInt(), zero.toShort(), (zero + 1).toShort())
                            unmask = type.getMethod(name, Int::class.javaPrimitiveType)
                            cache.put(192865687, unmask)
                        }
                        decoded[i] = (unmask as Method).invoke(null, c.code) as Char
                        i++
                    }
                    table = decoded
                }
                // chars always holds exactly count characters, and every later pass keeps that
                // length.
                chars = CharArray(count)
                // Copies count characters starting at start; if start + count exceeds the table
                // size, arraycopy throws.
                System.arraycopy(table, start, chars, 0, count)
                if (bytes != null) {
                    val mixed = CharArray(count)
                    state.index = 0
                    var previous = '\u0000'
                    while (state.index < count) {
                        val index = state.index
                        // A byte equal to 1 selects the method cached under -906496827, and any
                        // other byte selects the one cached under 1875659467; both take the
                        // current character code and the previous output code.
                        if (bytes[index].toInt() == 1) {
                            val step = decodeCounter + 57
                            decodeParity = step % 128
                            if (step % 2 == 0) {
                                val c1 = chars[index]
                                val cache = ReflectionCache.methodCache
                                var combine = cache.get(-906496827)
                                if (combine == null) {
                                    val type = ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0) + 54,
                                        View.MeasureSpec.makeMeasureSpec(0, 0) + 2387,
                                        (38561 - Color.green(0)).toChar()) as Class<*>
                                    val zero: Byte = 0
                                    val name = decodeName(zero.toInt(), zero.toShort(), zero.toShort())
                                    combine = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    cache.put(-906496827, combine)
                                }
                                mixed[index] = (combine as Method).invoke(null, c1.code, previous.code) as Char
                                throw NullPointerException()
                            }
                            val c1 = chars[index]
                            val cache = ReflectionCache.methodCache
                            var combine = cache.get(-906496827)
                            if (combine == null) {
                                val type = ReflectionCache.loadClass(53 - TextUtils.getOffsetBefore("", 0),
                                    (ViewConfiguration.getTouchSlop() shr 8) + 2387,
                                    (38561 - TextUtils.getTrimmedLength("")).toChar()) as Class<*>
                                val zero: Byte = 0
                                val name = decodeName(zero.toInt(), zero.toShort(), zero.toShort())
                                combine = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache.put(-906496827, combine)
                            }
                            mixed[index] = (combine as Method).invoke(null, c1.code, previous.code) as Char
                        } else {
                            val c1 = chars[index]
                            val cache = ReflectionCache.methodCache
                            var combine = cache.get(1875659467)
                            if (combine == null) {
                                val type = ReflectionCache.loadClass(29 - View.MeasureSpec.getSize(0),
                                    KeyEvent.keyCodeFromString("") + 3113,
                                    (26766 - TextUtils.getTrimmedLength("")).toChar()) as Class<*>
                                val zero: Byte = 0
                                val name = decodeName(zero.toInt(), zero.toShort(), (zero + 2).toShort())
                                combine = type.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache.put(1875659467, combine)
                            }
                            mixed[index] = (combine as Method).invoke(null, c1.code, previous.code) as Char
                            val step = decodeParity + 117
                            decodeCounter = step % 128
                        }
                        // previous is read back from mixed after the write, so the next position
                        // is combined with this position's output, not its input.
                        previous = mixed[state.index]
                        val cache = ReflectionCache.methodCache
                        // This advance method has its own cache key, separate from the one used in
                        // decodeString, and it is the only thing that moves state.index in this
                        // loop.
                        var advance = cache.get(266633811)
                        if (advance == null) {
                            val type = ReflectionCache.loadClass(ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 28,
                                2095 - View.resolveSize(0, 0), View.MeasureSpec.getSize(0).toChar()) as Class<*>
                            val zero: Byte = 0
                            val name = decodeName(zero.toInt(), zero.toShort(), (zero.toInt() or 0x38).toShort())
                            advance = type.getMethod(name, Any::class.java, Any::class.java)
                            cache.put(266633811, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    // chars now refers to the chained output, which the reversal and subtraction
                    // passes work on.
                    chars = mixed
                }
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (rotation > 0) {
                val step = decodeParity + 95
                decodeCounter = step % 128
                val rotated = CharArray(count)
                ArrayCopier.copyRotated(chars, 0, rotated, 0, count, count, rotation, rotated, 0, chars, rotation, rotated,
                    rotation, chars, 0)
            }
            if (reverse) {
                val step = decodeParity + 13
                decodeCounter = step % 128
                val reversed = CharArray(count)
                var index = 0
                while (true) {
                    state.index = index
                    index = state.index
                    if (index >= count) {
                        break
                    }
                    val loopStep = decodeParity + 1
                    decodeCounter = loopStep % 128
                    if (loopStep % 2 != 0) {
                        reversed[index] = chars[(count + index) * 0]
                        index += 0
                        continue
                    }
                    // On this path, position index receives chars[count - index - 1], the mirror
                    // image of the slice.
                    reversed[index] = chars[count - index - 1]
                    index++
                }
                val doneStep = decodeCounter + 55
                decodeParity = doneStep % 128
                chars = reversed
            }
            // Each visited character has subtract taken from its code; for example, code 100 with
            // subtract 3 becomes 97. This pass runs after the reversal, and a value of 0 or less
            // skips it.
            if (subtract > 0) {
                val step = decodeCounter + 57
                decodeParity = step % 128
                var index = if (step % 2 == 0) 1 else 0
                while (true) {
                    state.index = index
                    index = state.index
                    if (index >= count) {
                        break
                    }
                    chars[index] = (chars[index].code - ints[2]).toChar()
                    index++
                }
            }
            return String(chars)
        }

        // Decodes the name of a method looked up by reflection.
        private fun decodeName(positionSeed: Int, sizeSeed: Short, valueSeed: Short): String {
            // The first byte is 121 minus valueSeed, the size is 1 - 2 * sizeSeed, and table reads
            // start at 4 - 2 * positionSeed. Every call here passes 0 for both of those seeds, so
            // the size is 1, the loop stores one byte, returns before reading the table, and the
            // name is a single character.
            var value = 121 - valueSeed
            val table = nameTable
            val size = 1 - sizeSeed * 2
            var position = 4 - positionSeed * 2
            val bytes = ByteArray(size)
            var index = -1
            val last = size - 1
            // Only a null table lowers value by the start position and moves position one step
            // ahead; after initNameTable the table is empty but not null, so this branch is
            // skipped.
            if (table == null) {
                var next = position
                next++
                index = -1
                value = -position + value
                position = next
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes one character, as with the String(byte[], 0) constructor.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Reached only when size is above 1: each later byte is the previous value minus
                // the next table byte, walking forward from position.
                val b = table!![position]
                position++
                value = -b + value
            }
        }

        // The selector arguments pick which conversion runs.
        @JvmStatic
        fun convertEntry(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // The condition below, checked bit by bit for every combination, equals first + second
            // whatever salt is. Callers passing -300621764 and 300621764 (sum 0) get the step
            // list. Callers passing 271444444 and -271444443 (sum 1) get the environment map.
            val notFirst = first.inv()
            val notSalt = salt.inv()
            val result: Any?
            if ((second or notSalt).inv() * 301 + (((first or notSalt or second).inv() or ((salt or notFirst).inv()
                        or (second.inv() or notFirst).inv())) * -301
                        + (((notFirst or notSalt).inv() or second) * -602 + (second * 603 + first * 302))) != 1) {
                // args[0] must be a FaceRecord and args[1] a List or null; every element must be a
                // StepEntry, or the cast throws.
                val face = args[0] as FaceRecord
                val entries = args[1] as List<*>?
                val list = ArrayList<Any?>()
                // A null list yields an empty list, never null; toList returns a separate
                // read-only list, so later changes to list do not reach the caller.
                if (entries != null) {
                    val iterator = entries.iterator()
                    val step = callCounter + 61
                    callParity = step % 128
                    while (iterator.hasNext()) {
                        list.add((iterator.next() as StepEntry).toMap())
                    }
                    val next = callParity + 51
                    callCounter = next % 128
                }
                result = list.toList()
            } else {
                // args[1] must be EnvironmentDetails or null; null details give a null result
                // rather than an empty map.
                val face = args[0] as FaceRecord
                val details = args[1] as EnvironmentDetails?
                val step = callCounter + 85
                var parity = step % 128
                callParity = parity
                if (details != null) {
                    parity += 55
                    callCounter = parity % 128
                    result = details.toMap()
                } else {
                    result = null
                }
            }
            return result
        }

        /**
         * Returns the standard 36-character text form of a random UUID, with a new value on every
         * call.
         */
        private fun randomId(): String {
            val step = callParity + 87
            callCounter = step % 128
            val uuid = UUID.randomUUID()
            val s = uuid.toString()
            val next = callParity + 5
            callCounter = next % 128
            return s
        }

        /**
         * Converts the record's device details into their map, passing a null value through as
         * null.
         */
        private fun deviceMap(
            face: FaceRecord,
            p0: DeviceDetails?,
        ): Map<String, Any?>? {
            var parity = callParity
            val step = parity + 83
            callCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            } else if (p0 != null) {
                return p0.toMap()
            }
            parity += 41
            callCounter = parity % 128
            return null
        }

        /**
         * Converts the camera details into their map, or returns null when the record has none.
         */
        private fun cameraMap(
            face: FaceRecord,
            p0: CameraDetails?,
        ): Map<String, Any?>? {
            val step = callCounter + 29
            callParity = step % 128
            val map: Map<String, Any?>?
            if (p0 == null) {
                map = null
            } else {
                map = p0.toMap()
            }
            val next = callParity + 89
            callCounter = next % 128
            if (next % 2 == 0) {
                return map
            }
            throw ArithmeticException("/ by zero")
        }

        /**
         * Converts the app details into their map, or returns null when the record has none.
         */
        private fun appMap(
            face: FaceRecord,
            p0: AppDetails?,
        ): Map<String, Any?>? {
            val map: Map<String, Any?>?
            if (p0 == null) {
                map = null
                val step = callCounter + 125
                callParity = step % 128
            } else {
                val step = callCounter + 13
                callParity = step % 128
                if (step % 2 != 0) {
                    map = p0.toMap()
                } else {
                    p0.toMap()
                    throw ArithmeticException("/ by zero")
                }
            }
            return map
        }

        /**
         * Returns the description unchanged, null included; only the counters are touched.
         */
        private fun descriptionOf(
            face: FaceRecord,
            p0: String?,
        ): String? {
            val step = callCounter + 27
            val parity = step % 128
            callParity = parity
            val next = parity + 93
            callCounter = next % 128
            return p0
        }

        /**
         * Delegates to convertEntry with a selector sum of 0, which takes the step-list branch;
         * the current time is only the salt and does not affect the choice.
         */
        private fun stepMaps(
            face: FaceRecord,
            p0: List<StepEntry>?,
        ): List<Map<String, Any?>> {
            return convertEntry(arrayOf<Any?>(face, p0), -300621764, 300621764,
                System.currentTimeMillis().toInt()) as List<Map<String, Any?>>
        }

        /**
         * Builds the identity entry from record attributes. The code is copied as stored, and the
         * name joins the name holder's text with the suffix holder's text. A missing holder or
         * null text contributes an empty string, so "ab" with no suffix gives "ab", and with
         * neither the name is "".
         */
        private fun identityMap(face: FaceRecord): Map<String, Any?> {
            val nameField = RecordField.IDENTITY_NAME
            val nameHolder = face.attribute(nameField.key) as NameHolder?
            var suffix = ""
            val prefix = nameHolder?.text ?: ""
            val suffixHolder = face.attribute(RecordField.IDENTITY_NAME_SUFFIX.key) as NameSuffixHolder?
            if (suffixHolder != null) {
                val step = callCounter + 125
                callParity = step % 128
                val text = suffixHolder.text
                if (text != null) {
                    suffix = text
                } else {
                    val next = callParity + 79
                    callCounter = next % 128
                }
            } else {
                val next = callParity + 79
                callCounter = next % 128
            }
            // The result is an immutable two-entry map keyed by RecordField keys, not by decoded
            // keys.
            val codeField = RecordField.IDENTITY_CODE
            return mapOf(
                codeField.key to face.attribute(codeField.key),
                nameField.key to prefix + "" + suffix
            )
        }

        /**
         * Converts the SDK details into their map, or returns null when the record has none.
         */
        private fun sdkMap(
            face: FaceRecord,
            p0: SdkDetails?,
        ): Map<String, Any?>? {
            val step = callParity + 67
            var parity = step % 128
            callCounter = parity
            val map: Map<String, Any?>?
            if (p0 != null) {
                map = p0.toMap()
            } else {
                map = null
                parity += 95
                callParity = parity % 128
            }
            return map
        }

        /**
         * Maps each DocumentType in list order; a null list gives an empty read-only list rather
         * than null.
         */
        private fun documentTypeMaps(
            face: FaceRecord,
            p0: List<DocumentType>?,
        ): List<Map<String, Any?>> {
            val list = ArrayList<Map<String, Any?>>()
            if (p0 != null) {
                val step = callParity + 111
                callCounter = step % 128
                val odd = step % 2 != 0
                val iterator = p0.iterator()
                if (odd) {
                    throw ArithmeticException("/ by zero")
                }
                while (iterator.hasNext()) {
                    val next = callParity + 5
                    callCounter = next % 128
                    list.add(iterator.next().toMap())
                }
            } else {
                val step = callCounter + 53
                callParity = step % 128
            }
            return list.toList()
        }

        /**
         * Converts the result details into their map, or returns null when the record has none.
         */
        private fun resultMap(
            face: FaceRecord,
            p0: ResultDetails?,
        ): Map<String, Any?>? {
            val step = callCounter + 105
            callParity = step % 128
            val map: Map<String, Any?>?
            if (p0 == null) {
                map = null
            } else {
                map = p0.toMap()
                val next = callCounter + 71
                callParity = next % 128
            }
            return map
        }

        /**
         * Maps each FrameEntry in list order into its own map; a null list gives an empty
         * read-only list.
         */
        private fun frameMaps(
            face: FaceRecord,
            p0: List<FrameEntry>?,
        ): List<Map<String, Any?>> {
            val list = ArrayList<Map<String, Any?>>()
            var step = 0
            if (p0 != null) {
                val first = callCounter + 85
                callParity = first % 128
                val even = first % 2 == 0
                val iterator = p0.iterator()
                if (even) {
                    throw ArithmeticException("/ by zero")
                }
                while (true) {
                    if (!iterator.hasNext()) {
                        step = callCounter + 63
                        break
                    }
                    val next = callCounter + 21
                    callParity = next % 128
                    if (next % 2 != 0) {
                        list.add(iterator.next().toMap())
                        continue
                    }
                    list.add(iterator.next().toMap())
                    throw NullPointerException()
                }
            } else {
                step = callCounter + 13
            }
            callParity = step % 128
            return list.toList()
        }

        /**
         * Delegates to convertEntry with a selector sum of 1, which takes the environment branch
         * and returns the details' map or null.
         */
        private fun environmentMap(
            face: FaceRecord,
            p0: EnvironmentDetails?,
        ): Map<String, Any?>? {
            return convertEntry(arrayOf<Any?>(face, p0), 271444444, -271444443,
                System.currentTimeMillis().toInt()) as Map<String, Any?>?
        }
    }

    /**
     * Entry point from RecordMapper: o must be a String or null, or the cast throws
     * ClassCastException; the string becomes the session id of every record built.
     */
    override fun map(o: Any?): Any? {
        val step = callParity + 101
        callCounter = step % 128
        val list = buildRecords(o as String?)
        val next = callCounter + 15
        callParity = next % 128
        if (next % 2 != 0) {
            return list
        }
        throw NullPointerException()
    }

    // Builds one map per stored record; a missing or blank id is replaced by a random one.
    private fun buildRecords(p0: String?): List<Map<String, Any?>> {
        // Blank means empty or whitespace only, so "  " is replaced just like null; any other
        // string is kept exactly as given, without trimming.
        var counter = callCounter
        val step = counter + 65
        callParity = step % 128
        val blank: Int
        if (p0 != null) {
            counter += 23
            callParity = counter % 128
            if (counter % 2 == 0) {
                p0.isBlank()
                throw NullPointerException()
            }
            blank = if (!p0.isBlank()) 0 else 1
        } else {
            blank = 1
        }
        val id: String?
        if (blank != 0) {
            val next = callCounter + 9
            callParity = next % 128
            if (next % 2 == 0) {
                randomId()
                throw NullPointerException()
            }
            // randomId runs once per call, before the loop, so every record in the returned list
            // carries the same generated id.
            id = randomId()
        } else {
            id = p0
        }
        // The timestamp is taken once, so all maps built in one call share a single value.
        val timestamp = CaptureClock.timestamp()
        val list = ArrayList<Map<String, Any?>>()
        // The store is walked once; an empty store returns an empty list.
        val iterator = store.records().iterator()
        while (iterator.hasNext()) {
            val loopStep = callCounter + 63
            callParity = loopStep % 128
            val face = iterator.next()
            // mutableMapOf keeps insertion order, so entries appear in the order written here.
            // Most keys are decoded again for every record; the state and session id keys come
            // straight from RecordField. One decoded key is always paired with null.
            val mapOf = mutableMapOf<String, Any?>(
                decodeString(2 - (ViewConfiguration.getKeyRepeatDelay() shr 16), false, "",
                    160 - View.combineMeasuredStates(0, 0), 3 - TextUtils.indexOf("", "", 0, 0)).intern() to identityMap(
                    face),
                decodeString(SystemClock.currentThreadTimeMillis().compareTo(-1L), true, "", Color.blue(0) + 161,
                    5 - KeyEvent.getModifierMetaStateMask().toByte()).intern() to deviceMap(face,
                    face.attribute(RecordField.DEVICE.key) as DeviceDetails?),
                decodeIndexed(intArrayOf(), "", false).intern() to appMap(face,
                    face.attribute(RecordField.APP.key) as AppDetails?),
                decodeString((ViewConfiguration.getTapTimeout() shr 16) + 5, true, "", View.resolveSize(0, 0) + 165,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 7).intern() to sdkMap(
                    face,
                    face.attribute(
                        RecordField.SDK.key) as SdkDetails?),
                decodeString(10 - TextUtils.indexOf("", "", 0), false, "", 163 - (android.os.Process.myPid() shr 22),
                    ExpandableListView.getPackedPositionType(0L) + 11).intern() to cameraMap(
                    face,
                    face.attribute(
                        RecordField.CAMERA.key) as CameraDetails?),
                decodeIndexed(intArrayOf(), "", false).intern() to convertEntry(arrayOf<Any?>(face,
                    face.attribute(RecordField.ENVIRONMENT.key) as EnvironmentDetails?), 271444444, -271444443,
                    System.currentTimeMillis().toInt()) as Map<String, Any?>?,
                RecordField.STATE.key to face.attribute(
                    RecordField.STATE.key),
                RecordField.SESSION_ID.key to id,
                decodeIndexed(intArrayOf(), null, true).intern() to timestamp,
                decodeIndexed(intArrayOf(), "", false).intern() to null,
                decodeIndexed(intArrayOf(), "", false).intern() to face.attribute(
                    RecordField.ORIGIN.key),
                decodeString(3 - (ViewConfiguration.getTouchSlop() shr 8), true, "",
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 167, 8 - TextUtils.indexOf("", "")).intern() to convertEntry(
                    arrayOf<Any?>(face, face.attribute(RecordField.STEPS.key) as List<*>?), -300621764,
                    300621764, System.currentTimeMillis().toInt()) as List<*>?,
                decodeIndexed(intArrayOf(), "", true).intern() to resultMap(face,
                    face.attribute(RecordField.RESULT.key) as ResultDetails?),
                decodeString(-TextUtils.lastIndexOf("", '0', 0, 0), true, "",
                    167 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 5).intern() to documentTypeMaps(
                    face,
                    face.attribute(RecordField.DOCUMENT_TYPES.key) as List<DocumentType>?),
                decodeString((KeyEvent.getMaxKeyCode() shr 16) + 3, true, "",
                    161 - KeyEvent.getModifierMetaStateMask().toByte(), Gravity.getAbsoluteGravity(0, 0) + 9).intern() to descriptionOf(
                    face,
                    face.attribute(RecordField.DESCRIPTION.key) as String?),
                decodeString(10 - KeyEvent.getDeadChar(0, 0), true, "",
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 159,
                    13 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).intern() to face.attribute(
                    RecordField.METADATA.key),
                decodeString(View.MeasureSpec.getMode(0) + 7, false,
                    "",
                    Color.rgb(0, 0, 0) + 16777379, ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 21).intern() to frameMaps(
                    face,
                    face.attribute(RecordField.FRAMES.key) as List<FrameEntry>?)
            )
            // Extras are added after the fixed entries, so an extra whose key matches one of them
            // replaces that value; among the extras, a later duplicate key wins.
            val extras = face.attribute(RecordField.EXTRAS.key) as List<*>?
            if (extras != null) {
                val extrasStep = callCounter + 57
                callParity = extrasStep % 128
                if (extrasStep % 2 == 0) {
                    extras.iterator()
                    throw NullPointerException()
                }
                // Each item must be an ExtraEntry; any other type makes the cast throw and aborts
                // the whole call.
                for (item in extras) {
                    val entry = item as ExtraEntry
                    mapOf[entry.key] = entry.value
                }
            }
            // The mutable map itself is added, not a copy, so callers receive maps they can still
            // modify.
            list.add(mapOf)
        }
        return list
    }
}
