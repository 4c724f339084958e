/*
 * convert casts its input to a nullable map and passes it to mapToString, which returns null for
 * null and otherwise calls mapEntriesToString to write a decoded opening fragment, each quoted key
 * followed by a decoded fragment, the value, separators between entries and a decoded closing
 * fragment. appendValue picks how to write each value from its runtime type and recurses through
 * mapEntriesToString and iterableToString for nested maps and iterables. Every fixed fragment
 * comes from decryptString or decryptInts in the companion, which fetch helper methods by
 * reflection, cache them in ReflectionCache.methodCache and build method names with decodeLiteral
 * from encodedBytes. Counters and key fields live in the companion and are shared by all
 * instances, and the companion init has to run before any fragment is decoded.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import textBuilder.StringBuilderFactory
import java.lang.reflect.Method

// Converts a map into its string form; the literals it writes are decoded at runtime.
class JsonMapSerializer : Converter<Any?, Any?> {

    /**
     * Accepts only null or a Map. A non-null value of another type fails the cast with
     * ClassCastException, and null passes through mapToString and comes back as null. The string
     * key type is asserted only by an unchecked cast, so the generic arguments are not checked
     * here.
     */
    override fun convert(value: Any?): Any? {
        // counterY and counterMax are stepped by fixed constants and reduced modulo 128, so from
        // their non-negative starting values each stays within 0..127.
        val tick = counterY + 69
        counterMax = tick % 128
        @Suppress("UNCHECKED_CAST")
        val converted = mapToString(value as Map<String, Any?>?)
        val tick2 = counterY + 11
        counterMax = tick2 % 128
        if (tick2 % 2 != 0) {
            return converted
        }
        throw NullPointerException()
    }

    /**
     * A null map gives null. Any other map, including an empty one, is handed to
     * mapEntriesToString, which for an empty map writes only the opening and closing fragments.
     */
    private fun mapToString(map: Map<String, Any?>?): String? {
        val tick = counterMax + 107
        var parity = tick % 128
        counterY = parity
        val converted: String?
        if (map != null) {
            parity += 95
            counterMax = parity % 128
            converted = mapEntriesToString(map)
        } else {
            converted = null
        }
        return converted
    }

    /**
     * Writes one entry per loop pass in the map's own iteration order, so the output order follows
     * the map implementation, for example insertion order for a LinkedHashMap.
     */
    private fun <V> mapEntriesToString(map: Map<String, V>): String {
        // The shift and mask for decryptString are built from Android calls whose results are
        // fixed by their zero arguments, for instance getPackedPositionGroup(0L) adds 0 to the
        // shift.
        val headShift = ExpandableListView.getPackedPositionGroup(0L) + 202662303
        val headMask = (TextUtils.getOffsetBefore("", 0) + 20629).toChar()
        val headArgs = arrayOfNulls<Any>(1)
        decryptString(headShift, "", "", "", headMask, headArgs)
        // intern returns the pooled instance of the decoded text, so repeated calls share one
        // String object for equal content.
        val head = (headArgs[0] as String).intern()
        val builder = StringBuilder(head)
        val iterator = map.entries.iterator()
        // index counts the entries written so far and decides whether a separator follows the
        // current one.
        var index = 0
        while (iterator.hasNext()) {
            val tick = counterY + 109
            counterMax = tick % 128
            val entry = iterator.next()
            val nextIndex = index + 1
            // index becomes negative only after Int overflow, which is the case that raises
            // ArithmeticException below.
            if (index >= 0) {
                // The key is written after a leading double quote exactly as given, with no
                // replacement of characters inside it, unlike string values in appendValue.
                val keyBuilder = StringBuilderFactory.withChar('"').append(entry.key)
                val uptimeMillis = SystemClock.uptimeMillis()
                // afterKeyCount is 1 plus the sign of the uptime. A running device has positive
                // uptime, giving 2, so decryptInts keeps the first two of the four chars it
                // decodes from the two ints.
                val afterKeyCount = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 1
                val afterKeyArgs = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(1718512239, 79191922), afterKeyCount, afterKeyArgs)
                // The quoted key and the decoded fragment are joined in their own builder and
                // appended to the result as one string, ahead of the value.
                builder.append(keyBuilder.append((afterKeyArgs[0] as String).intern()).toString())
                appendValue(builder, entry.value)
                // The separator is written only while index is below size minus 1. For a
                // three-entry map it follows indices 0 and 1 but not 2, so no separator trails the
                // last entry.
                if (index < map.size - 1) {
                    // For any double-tap timeout below 65536 ms the shifted term is 0 and the
                    // shift stays -1071044382. iterableToString uses the same base and the same
                    // mask 52449 for its element separator.
                    val betweenShift = -1071044382 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val betweenMask = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 52449).toChar()
                    val betweenArgs = arrayOfNulls<Any>(1)
                    decryptString(betweenShift, "", "", "", betweenMask, betweenArgs)
                    builder.append((betweenArgs[0] as String).intern())
                }
                index = nextIndex
            } else {
                val tick2 = counterMax + 61
                counterY = tick2 % 128
                throw ArithmeticException("Index overflow has happened.")
                throw NullPointerException()
            }
        }
        // The closing fragment is appended after the loop, so it is present for empty maps too.
        val tailShift = (ViewConfiguration.getWindowTouchSlop() shr 8) + 538324945
        val tailMask = (View.MeasureSpec.makeMeasureSpec(0, 0) + 29400).toChar()
        val tailArgs = arrayOfNulls<Any>(1)
        decryptString(tailShift, "", "", "", tailMask, tailArgs)
        return builder.append((tailArgs[0] as String).intern()).toString()
    }

    /**
     * Tests run in a fixed order: Char, String, Number, Boolean, Map, Iterable, Enum. Anything
     * matching none of them, null included, gets the decoded fallback fragment. An enum class that
     * also implements Iterable is therefore written as an iterable.
     */
    private fun <V> appendValue(builder: StringBuilder, value: V) {
        var tick = counterY
        val step = tick + 7
        var parity = step % 128
        counterMax = parity
        if (step % 2 != 0) {
            if (value is Char) {
                builder.append("" + value + "")
            } else if (value is String) {
                // String values are wrapped in double quotes, and every occurrence of the first
                // decoded literal is replaced by the second before the closing quote. replace
                // returns a new string, so the caller's value is not altered.
                val quoted = StringBuilderFactory.withChar('"')
                // For jump-tap timeouts below 65536 ms the count is 1, so only the first decoded
                // char becomes the search text.
                val searchCount = 1 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                val searchArgs = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(1243211356, 160727187), searchCount, searchArgs)
                val search = (searchArgs[0] as String).intern()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                // A positive zoom-controls timeout has sign 1, which makes the shift passed to
                // decryptString 0.
                val replacementShift = 1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val replacementMask = (TextUtils.getTrimmedLength("") + 21208).toChar()
                val replacementArgs = arrayOfNulls<Any>(1)
                decryptString(replacementShift, "", "", "", replacementMask, replacementArgs)
                builder.append(
                    quoted.append(value.replace(search, (replacementArgs[0] as String).intern()))
                        .append('"').toString()
                )
            } else if (value !is Number) {
                if (value !is Boolean) {
                    // A nested map is cast to string keys without a check and serialized
                    // recursively, so each nesting level adds frames to the call stack.
                    if (value is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        builder.append(mapEntriesToString(value as Map<String, Any?>))
                    } else if (value is Iterable<*>) {
                        parity += 91
                        counterY = parity % 128
                        if (parity % 2 != 0) {
                            builder.append(iterableToString(value))
                            throw NullPointerException()
                        }
                        builder.append(iterableToString(value))
                    } else if (value is Enum<*>) {
                        // Enums are written as their declared name in quotes rather than through
                        // toString, so an overridden toString has no effect on the output.
                        builder.append(StringBuilderFactory.withChar('"').append(value.name).append('"').toString())
                    } else {
                        // Values of any other type, and null, end here. The value itself is not
                        // written, only the decoded fallback fragment.
                        val fallbackShift = TextUtils.indexOf("", '0') + 1
                        val fallbackMask = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 65346).toChar()
                        val fallbackArgs = arrayOfNulls<Any>(1)
                        decryptString(fallbackShift, "", "", "", fallbackMask, fallbackArgs)
                        builder.append((fallbackArgs[0] as String).intern())
                    }
                } else {
                    tick += 65
                    counterMax = tick % 128
                    // Booleans go through StringBuilder.append, which writes true or false.
                    builder.append(value)
                }
            } else {
                // Numbers are written in their toString form, so a Double 1.0 appears as 1.0, and
                // very large or small doubles can appear in exponent notation such as 1.0E10.
                builder.append(value)
                val tick2 = counterMax + 53
                counterY = tick2 % 128
            }
            return
        }
        throw NullPointerException()
    }

    /**
     * Writes elements in iteration order under the same appendValue rules as map values, with a
     * decoded separator between elements and decoded fragments before and after them.
     */
    private fun <T> iterableToString(iterable: Iterable<T>): String {
        val headShift = -1963479586 - (ViewConfiguration.getPressedStateDuration() shr 16)
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val headMask = (59779 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toChar()
        val headArgs = arrayOfNulls<Any>(1)
        decryptString(headShift, "", "", "", headMask, headArgs)
        val head = (headArgs[0] as String).intern()
        val builder = StringBuilder(head)
        val iterator = iterable.iterator()
        val tick = counterMax + 59
        counterY = tick % 128
        var index = 0
        while (iterator.hasNext()) {
            val element = iterator.next()
            val nextIndex = index + 1
            if (index < 0) {
                throw ArithmeticException("Index overflow has happened.")
                throw NullPointerException()
            }
            // Each element goes through appendValue, so nested maps, lists, enums and nulls follow
            // the same rules as map values.
            appendValue(builder, element)
            val size: Int
            // The size is worked out again for every element. A Collection reports it directly,
            // but any other Iterable is walked in full each time, so it must hand out a fresh
            // iterator on every call and costs one extra pass per element.
            if (iterable is Collection<*>) {
                size = iterable.size
            } else {
                var counted = 0
                for (counter in iterable) {
                    // The pre-increment is checked for wraparound past Int.MAX_VALUE, which raises
                    // ArithmeticException instead of producing a negative size.
                    if (++counted < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                        throw NullPointerException()
                    }
                }
                size = counted
            }
            // As with map entries, index below size minus 1 means more elements follow, so a
            // one-element list gets no separator.
            if (index < size - 1) {
                val tick2 = counterY + 13
                counterMax = tick2 % 128
                val between: Any?
                if (tick2 % 2 == 0) {
                    val betweenShift = -1071044382 - TextUtils.indexOf("", "", 1)
                    val betweenMask = (TextUtils.indexOf("", "") + 52449).toChar()
                    val betweenArgs = arrayOfNulls<Any>(1)
                    decryptString(betweenShift, "", "", "", betweenMask, betweenArgs)
                    between = betweenArgs[0]
                } else {
                    val betweenShift = -1071044382 - TextUtils.indexOf("", "", 0)
                    val betweenMask = (TextUtils.indexOf("", "") + 52449).toChar()
                    val betweenArgs = arrayOfNulls<Any>(1)
                    decryptString(betweenShift, "", "", "", betweenMask, betweenArgs)
                    between = betweenArgs[0]
                }
                builder.append((between as String).intern())
            }
            index = nextIndex
        }
        // TextUtils.lastIndexOf finds nothing in an empty text and returns -1, so tailCount is 1
        // and only the first decoded char is kept as the closing fragment.
        val tailCount = -TextUtils.lastIndexOf("", '0', 0)
        val tailArgs = arrayOfNulls<Any>(1)
        decryptInts(intArrayOf(2119139936, -1655570005), tailCount, tailArgs)
        return builder.append((tailArgs[0] as String).intern()).toString()
    }

    companion object {
        /**
         * Source bytes read by decodeLiteral. initEncodedBytes sets them during companion init,
         * and later code dereferences them with !!.
         */
        private var encodedBytes: ByteArray? = null
        private var unusedSeed: Int = 0
        /**
         * roundTick and roundMod are stepped by the decode methods and reduced modulo 128, like
         * the serializer counters.
         */
        private var roundTick: Int = 0
        private var roundMod: Int = 0
        /**
         * counterY and counterMax sit in the companion, so every serializer instance reads and
         * writes the same pair.
         */
        private var counterY: Int = 0
        private var counterMax: Int = 0
        /**
         * keyChar, keyInt and keyLong are each XORed with the same 64-bit constant and folded into
         * every char decryptString produces, so changing any of them changes all decoded text.
         */
        private var keyChar: Char = '\u0000'
        private var keyInt: Int = 0
        private var keyLong: Long = 0L
        /**
         * keyInts is the array that decryptInts runs through a reflective int mapping to build its
         * subkeys.
         */
        private var keyInts: IntArray? = null

        /**
         * Runs once when the class is first used, before any decode call, so decodeLiteral and
         * both decrypt methods see their source bytes and key values.
         */
        init {
            initEncodedBytes()
            roundTick = 0
            roundMod = 1
            counterY = 0
            counterMax = 1
            keyChar = '\uf159'
            keyInt = -141954727
            keyLong = -1801644583963609244L
            keyInts = intArrayOf()
        }

        /**
         * Marked JvmStatic so Java code can call it as a static method. It replaces encodedBytes
         * and resets unusedSeed, and the companion init runs it before any literal is decoded.
         */
        @JvmStatic
        fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            unusedSeed = 212
        }

        // Decodes an obfuscated literal into out[0]; helper methods are looked up reflectively and cached.
        private fun decryptString(
            shift: Int,
            table: String?,
            input: String?,
            key: String?,
            mask: Char,
            out: Array<Any?>
        ) {
            // Any failure inside, including reflective errors that have already been unwrapped, is
            // passed to rethrow, which throws it unchanged.
            try {
                // key, input and table are all required. Each one is dereferenced with !! below,
                // so a null one ends in a NullPointerException.
                val keyChars = key?.toCharArray()
                val inputChars = input?.toCharArray()
                val tableChars: CharArray?
                if (table == null) {
                    tableChars = null
                } else {
                    val tick = roundTick + 85
                    roundMod = tick % 128
                    if (tick % 2 == 0) {
                        table.toCharArray()
                        throw NullPointerException()
                    }
                    tableChars = table.toCharArray()
                    val tick2 = roundTick + 45
                    roundMod = tick2 % 128
                }
                // state carries the running index and keyValue between this loop and the helpers
                // that are called reflectively with it.
                val state = CipherState()
                val keyLength = keyChars!!.size
                // The key needs at least four chars because it is indexed by state.index modulo 4,
                // and the table needs at least three because a shift is added at position 2. The
                // copies take all per-char updates below.
                val keyCopy = CharArray(keyLength)
                val tableLength = tableChars!!.size
                val tableCopy = CharArray(tableLength)
                System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
                System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
                // The mask alters only the first key char and the shift only the third table char,
                // each once before the loop starts.
                keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
                tableCopy[2] = tableCopy[2] + shift.toChar().code
                val outputLength = inputChars!!.size
                val result = CharArray(outputLength)
                // One output char is produced per input char, so the decoded text has exactly the
                // input's length.
                state.index = 0
                while (state.index < outputLength) {
                    // Each helper Method is fetched from ReflectionCache.methodCache under a fixed
                    // int key. On a miss, ReflectionCache.loadClass loads the owner class,
                    // decodeLiteral builds the method name, and the result is stored so later
                    // chars skip the lookup.
                    val methodCache = ReflectionCache.methodCache
                    val firstIndex: Int
                    val secondIndex: Int
                    try {
                        var cached = methodCache.get(1701627852)
                        if (cached == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val owner = ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 27,
                                2012 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                (33769 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            decodeLiteral(base, (base.toInt() or 6).toByte().toInt(), base.toShort(), names)
                            cached = owner.getMethod(names[0] as String, Any::class.java)
                            methodCache.put(1701627852, cached)
                        }
                        // firstIndex picks the table slot read in this step, and secondIndex picks
                        // the slot that is overwritten and whose key char produces the output.
                        firstIndex = (cached as Method).invoke(null, state) as Int
                        var cached2 = methodCache.get(1686150497)
                        if (cached2 == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = ReflectionCache.loadClass(
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 54,
                                1092 - TextUtils.getCapsMode("", 0, 0),
                                View.resolveSize(0, 0).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val seed = (base + 2).toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeLiteral(base, seed.toInt(), (seed - 2).toByte().toShort(), names)
                            cached2 = owner.getMethod(names[0] as String, Any::class.java)
                            methodCache.put(1686150497, cached2)
                        }
                        secondIndex = (cached2 as Method).invoke(null, state) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException, and rethrowing the cause lets callers see the
                        // original exception.
                        throw e.cause ?: e
                    }
                    // The key char cycles through the first four key positions as state.index
                    // advances, for example index 5 uses keyCopy[5 % 4], which is keyCopy[1].
                    val scrambledKey = keyCopy[state.index % 4].code * 32718
                    val tableChar = tableCopy[firstIndex]
                    try {
                        var cached = methodCache.get(1798546916)
                        if (cached == null) {
                            val owner = ReflectionCache.loadClass(
                                28 - Color.blue(0),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 2522,
                                (5643 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val seed = (base + 5).toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeLiteral(base, seed.toInt(), (seed - 5).toByte().toShort(), names)
                            val methodName = names[0] as String
                            cached = owner.getMethod(
                                methodName,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache.put(1798546916, cached)
                        }
                        (cached as Method).invoke(null, state, scrambledKey, tableChar.code)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // This step reads the key char at secondIndex and, again, the table char at
                    // firstIndex. The char the helper returns replaces the table slot at
                    // secondIndex.
                    val scrambledKey2 = keyCopy[secondIndex].code * 32718
                    val tableChar2 = tableCopy[firstIndex]
                    val replacement: Char
                    try {
                        var cached = methodCache.get(44862285)
                        if (cached == null) {
                            val owner = ReflectionCache.loadClass(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 27,
                                KeyEvent.keyCodeFromString("") + 2440,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                            ) as Class<*>
                            val seed = encodedBytes!!.size.toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeLiteral(0.toByte(), seed.toInt(), (seed - 4).toByte().toShort(), names)
                            val methodName = names[0] as String
                            cached = owner.getMethod(methodName, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            methodCache.put(44862285, cached)
                        }
                        replacement = (cached as Method).invoke(null, scrambledKey2, tableChar2.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Both copies are updated before the output char is computed, so each step
                    // changes the table and key seen by the next one.
                    tableCopy[secondIndex] = replacement
                    // keyValue is taken from state, which each of the helper calls above received
                    // as an argument.
                    keyCopy[secondIndex] = state.keyValue
                    val position = state.index
                    val current = inputChars[position]
                    // The output XORs the updated key char with the input char and with terms
                    // derived from keyLong, keyInt and keyChar. The keyInt and keyChar terms are
                    // first narrowed to Int and Char, so only their low bits take part, and the
                    // final toInt().toChar() keeps the low 16 bits.
                    result[position] = ((keyCopy[secondIndex].code xor current.code).toLong()
                            xor (keyLong xor 0xb3507951f789f159UL.toLong())
                            xor (keyInt.toLong() xor 0xb3507951f789f159UL.toLong()).toInt().toLong()
                            xor (keyChar.code.toLong() xor 0xb3507951f789f159UL.toLong()).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    state.index = position + 1
                }
                // The finished chars become a new String, which is placed in out[0] for the
                // caller.
                val decoded = String(result)
                val tick = roundMod + 1
                roundTick = tick % 128
                if (tick % 2 == 0) {
                    out[0] = decoded
                    return
                }
                throw NullPointerException()
            } catch (e: Throwable) {
                // rethrow never returns normally, and its RuntimeException return type lets this
                // line be written as a throw.
                throw rethrow(e)
            }
        }

        // Decodes an obfuscated literal stored as int blocks into out[0], keeping count chars.
        private fun decryptInts(ints: IntArray, count: Int, out: Array<Any?>) {
            // ints are read in pairs, two 16-bit chars per int, so ints.size must be even and
            // ints.size * 2 chars are produced. count must not exceed that, or building the final
            // String throws.
            try {
                val data = CipherState()
                val blockBuf = CharArray(4)
                val outChars = CharArray(ints.size * 2)
                // This first pass maps every key through the int function cached under 317792223.
                // Below, only the size of the mapped array is taken from it, to size subkeys.
                var keys: IntArray? = keyInts
                if (keys != null) {
                    val keyCount = keys.size
                    val mapped = IntArray(keyCount)
                    for (i in 0 until keyCount) {
                        val key = keys[i]
                        val mappedKey: Int
                        try {
                            val methodCache = ReflectionCache.methodCache
                            var cached = methodCache.get(317792223)
                            if (cached == null) {
                                val owner = ReflectionCache.loadClass(
                                    TextUtils.lastIndexOf("", '0') + 53,
                                    View.resolveSize(0, 0) + 2123,
                                    (KeyEvent.getMaxKeyCode() shr 16).toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val seed = (base + 3).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeLiteral(base, seed.toInt(), (seed - 3).toByte().toShort(), names)
                                cached = owner.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(317792223, cached)
                            }
                            mappedKey = (cached as Method).invoke(null, key) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[i] = mappedKey
                    }
                    keys = mapped
                }
                val keyLength = keys!!.size
                val subkeys = IntArray(keyLength)
                // A second pass maps keyInts through the same cached method, and these values are
                // the ones copied into subkeys.
                var roundKeys: IntArray? = keyInts
                if (roundKeys != null) {
                    val roundKeyCount = roundKeys.size
                    val mapped = IntArray(roundKeyCount)
                    var i = 0
                    while (i < roundKeyCount) {
                        val tick = roundTick + 77
                        roundMod = tick % 128
                        if (tick % 2 != 0) {
                            val key = roundKeys[i]
                            val mappedKey: Int
                            try {
                                val methodCache = ReflectionCache.methodCache
                                var cached = methodCache.get(317792223)
                                if (cached == null) {
                                    val classSeed = TextUtils.lastIndexOf("", '0') + 53
                                    val pointLength = PointF.length(0.0f, 0.0f)
                                    val owner = ReflectionCache.loadClass(
                                        classSeed,
                                        2123 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                                    ) as Class<*>
                                    val base: Byte = 0
                                    val seed = (base + 3).toByte()
                                    val names = arrayOfNulls<Any>(1)
                                    decodeLiteral(base, seed.toInt(), (seed - 3).toByte().toShort(), names)
                                    cached = owner.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                    methodCache.put(317792223, cached)
                                }
                                mappedKey = (cached as Method).invoke(null, key) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            mapped[i] = mappedKey
                            i++
                        } else {
                            val key = roundKeys[i]
                            val mappedKey: Int
                            try {
                                val methodCache = ReflectionCache.methodCache
                                var cached = methodCache.get(317792223)
                                if (cached == null) {
                                    val classSeed = 100 - AndroidCharacter.getMirror('0').code
                                    val pointLength = PointF.length(0.0f, 0.0f)
                                    val owner = ReflectionCache.loadClass(
                                        classSeed,
                                        2123 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                        (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                                    ) as Class<*>
                                    val base: Byte = 0
                                    val seed = (base + 3).toByte()
                                    val names = arrayOfNulls<Any>(1)
                                    decodeLiteral(base, seed.toInt(), (seed - 3).toByte().toShort(), names)
                                    cached = owner.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                    methodCache.put(317792223, cached)
                                }
                                mappedKey = (cached as Method).invoke(null, key) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            mapped[i] = mappedKey
                            i = i ushr 1
                        }
                    }
                    roundKeys = mapped
                }
                // subkeys needs at least 18 entries, because the rounds use indices up to 15 and
                // the final step uses 16 and 17.
                System.arraycopy(roundKeys!!, 0, subkeys, 0, keyLength)
                data.blockIndex = 0
                while (true) {
                    // data.blockIndex is read again on every pass, and the loop ends only when it
                    // is at least ints.size. Each pass finishes by calling the helper cached under
                    // -354853043 with data.
                    var blockIndex = data.blockIndex
                    if (blockIndex < ints.size) {
                        val tick = roundMod + 103
                        roundTick = tick % 128
                        // The ints at blockIndex and blockIndex + 1 are split into high and low
                        // 16-bit chars. The local blockIndex++ only selects the second int for the
                        // last char and leaves data.blockIndex as it is.
                        blockBuf[0] = (ints[blockIndex] shr 16).toChar()
                        blockBuf[1] = ints[blockIndex].toChar()
                        blockBuf[2] = (ints[blockIndex + 1] shr 16).toChar()
                        blockIndex++
                        blockBuf[3] = ints[blockIndex].toChar()
                        // Recombining the chars restores each int bit for bit, for example chars
                        // 0x1234 and 0x5678 give 0x12345678, so left and right equal the two input
                        // ints.
                        data.left = (blockBuf[0].code shl 16) + blockBuf[1].code
                        data.right = (blockBuf[2].code shl 16) + blockBuf[3].code
                        // subkeys is one array reused across blocks, so any change mixKeys makes
                        // before or after a block carries into the next block.
                        CipherState.mixKeys(subkeys)
                        var round = 0
                        // Each round XORs left with that round's subkey, passes it through
                        // CipherState.roundFunction, combines the result through the helper cached
                        // under 2090314269, and then swaps the halves, in a Feistel pattern over
                        // up to 16 rounds.
                        while (round < 16) {
                            val roundStep = roundTick + 99
                            roundMod = roundStep % 128
                            if (roundStep % 2 == 0) {
                                data.left = data.left xor subkeys[round]
                                val mixed = CipherState.roundFunction(data.left)
                                val nextRight: Int
                                try {
                                    val methodCache = ReflectionCache.methodCache
                                    var cached = methodCache.get(2090314269)
                                    if (cached == null) {
                                        val owner = ReflectionCache.loadClass(
                                            46 - Drawable.resolveOpacity(0, 0),
                                            KeyEvent.getModifierMetaStateMask().toByte() + 1940,
                                            (61819 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                                        ) as Class<*>
                                        val base: Byte = 0
                                        val seed: Byte = base
                                        val names = arrayOfNulls<Any>(1)
                                        decodeLiteral(base, seed.toInt(), seed.toShort(), names)
                                        cached = owner.getMethod(
                                            names[0] as String,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType,
                                            Any::class.java,
                                            Any::class.java
                                        )
                                        methodCache.put(2090314269, cached)
                                    }
                                    nextRight = (cached as Method).invoke(null, data, mixed, data, data) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // The halves swap: the old right becomes left, and the helper's
                                // result becomes the new right.
                                data.left = data.right
                                data.right = nextRight
                                round += 5
                                continue
                            }
                            data.left = data.left xor subkeys[round]
                            val mixed = CipherState.roundFunction(data.left)
                            val nextRight: Int
                            try {
                                val methodCache = ReflectionCache.methodCache
                                var cached = methodCache.get(2090314269)
                                if (cached == null) {
                                    val owner = ReflectionCache.loadClass(
                                        46 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                        1939 - Gravity.getAbsoluteGravity(0, 0),
                                        (61820 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                                    ) as Class<*>
                                    val base: Byte = 0
                                    val seed: Byte = base
                                    val names = arrayOfNulls<Any>(1)
                                    decodeLiteral(base, seed.toInt(), seed.toShort(), names)
                                    cached = owner.getMethod(
                                        names[0] as String,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java
                                    )
                                    methodCache.put(2090314269, cached)
                                }
                                nextRight = (cached as Method).invoke(null, data, mixed, data, data) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            data.left = data.right
                            data.right = nextRight
                            round++
                        }
                        // After the last round the final swap is undone, then right is XORed with
                        // subkeys[16] and left with subkeys[17].
                        val oldLeft = data.left
                        data.left = data.right
                        val newLeft = data.left
                        data.right = oldLeft
                        val rightOut = oldLeft xor subkeys[16]
                        data.right = rightOut
                        val leftOut = newLeft xor subkeys[17]
                        data.left = leftOut
                        // The output halves are split back into four 16-bit chars, high half of
                        // left first, matching the order in which the input was read.
                        blockBuf[0] = (leftOut ushr 16).toChar()
                        blockBuf[1] = leftOut.toChar()
                        blockBuf[2] = (rightOut ushr 16).toChar()
                        blockBuf[3] = rightOut.toChar()
                        CipherState.mixKeys(subkeys)
                        val writeIndex = data.blockIndex
                        // Chars are stored at twice the block index, so block index 0 fills
                        // positions 0 to 3 of outChars.
                        outChars[writeIndex * 2] = blockBuf[0]
                        outChars[writeIndex * 2 + 1] = blockBuf[1]
                        outChars[writeIndex * 2 + 2] = blockBuf[2]
                        outChars[writeIndex * 2 + 3] = blockBuf[3]
                        try {
                            val methodCache = ReflectionCache.methodCache
                            var cached = methodCache.get(-354853043)
                            if (cached == null) {
                                val classSeed = TextUtils.lastIndexOf("", '0', 0) + 62
                                val classOffset = (ViewConfiguration.getTouchSlop() shr 8) + 3289
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                cached = (ReflectionCache.loadClass(
                                    classSeed,
                                    classOffset,
                                    (43520 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                methodCache.put(-354853043, cached)
                            }
                            (cached as Method).invoke(null, data, data)
                            continue
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Only the first count chars are kept, for example two ints give four chars
                    // and a count of 2 keeps the first two.
                    out[0] = String(outChars, 0, count)
                    return
                }
            } catch (e: Throwable) {
                throw rethrow(e)
            }
        }

        // Builds a short literal from encodedBytes into out[0].
        private fun decodeLiteral(indexSeed: Byte, valueSeed: Int, lengthSeed: Short, out: Array<Any?>) {
            // The seeds fix the first byte, the start index into the source and the output length.
            // length is 1 - 2 * lengthSeed, so lengthSeed 0 gives one byte and -2 gives five,
            // while a positive lengthSeed gives a negative size and NegativeArraySizeException.
            var value = 118 - valueSeed
            // sourceIndex starts at 3 - 3 * indexSeed and is incremented before each read, so with
            // indexSeed 0 the first byte read is source[4].
            var sourceIndex = 3 - indexSeed * 3
            val source = encodedBytes
            val length = 1 - lengthSeed * 2
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                value = sourceIndex + -last
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // Each later byte is the previous value minus the next source byte, cut to its low
                // 8 bits when stored.
                bytes[position] = value.toByte()
                sourceIndex++
                if (position == last) {
                    // Bytes are widened with a 0xff mask, so each char falls in 0..255 instead of
                    // taking on a negative byte's sign.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // source is dereferenced only when more than one byte is needed, because a
                // one-byte literal returns before any read.
                val delta = source!![sourceIndex]
                position++
                value += -delta
            }
        }

        /**
         * Declared to return RuntimeException so callers can write throw rethrow(e) for any
         * Throwable, checked or not. It always throws its argument itself and never returns.
         */
        private fun rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }
}
