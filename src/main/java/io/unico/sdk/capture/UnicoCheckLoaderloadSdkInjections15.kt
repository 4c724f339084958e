/*
 * Registers five zero-argument factories with ServiceLocator, one for each of CaptureDataSource,
 * StringCipherApi, CaptureRepository, CaptureInteractor and FaceFrameView. Each factory's invoke
 * calls create, which resolves its own dependencies from ServiceLocator at that moment and either
 * constructs the object or throws SdkException. The exception message combines a decoded text with
 * the qualified name of the dependency that resolved to null. The dependencies form a chain:
 * FaceFrameView and CaptureInteractor need CaptureRepository, which needs StringCipherApi and
 * CaptureDataSource, and StringCipherApi needs CipherClient. The decode routines in the companions
 * keep key material and counters set by their init blocks, and they look up helper methods by
 * reflection, caching each Method in ReflectionCache.methodCache under an integer key.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import textBuilder.IntMath
import app.log.StringUtils

/**
 * Holds no state of its own; inject is its only Injectable work, and the nested classes are the
 * factories it hands to ServiceLocator.
 */
class UnicoCheckLoaderloadSdkInjections15 : Injectable {

    /**
     * Builds FaceFrameView. Extending Lambda with arity 0 and implementing Function0 lets one
     * shared instance be registered as a factory and run through invoke.
     */
    internal class DecodeString : Lambda<Any>(0), Function0<Any> {

        /**
         * Succeeds only when CaptureRepository resolves to a non-null value. The cast then relies
         * on ServiceLocator having returned that type; a value of another type would fail with
         * ClassCastException rather than SdkException.
         */
        fun create(): FaceFrameView {
            val locator = ServiceLocator
            val dependency = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureRepository::class.java))
            if (dependency != null) {
                return FaceFrameView(dependency as CaptureRepository)
            }
            // The error text starts from the qualified name of the type that could not be
            // resolved, and StringUtils.appendAndBuild adds the decoded text to it before the
            // throw.
            val message = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureRepository::class.java).qualifiedName)
            // Color.blue keeps the low eight bits of a color, so Color.blue(0) is 0 and count is
            // 1.
            val count: Int = Color.blue(0) + 1
            val decoded: Array<Any?> = arrayOfNulls<Any>(1)
            // decodeString returns its text through decoded[0], a one-slot array used as an out
            // parameter, so the String cast that follows depends on that slot having been filled.
            decodeString("", count, decoded)
            val text = StringUtils.appendAndBuild(decoded[0] as String, message)
            throw SdkException(text)
        }

        /**
         * Steps stateB and stateA modulo 128 around the call to create. Both start non-negative
         * and only positive amounts are added, so they stay in 0 to 127. An SdkException from
         * create propagates before the second update runs.
         */
        override fun invoke(): Any {
            val step = stateB + 53
            stateA = step % 128
            val view = create()
            if (step % 2 != 0) {
                val trap = 69 / 0
            }
            val next = stateA + 1
            stateB = next % 128
            if (next % 2 == 0) {
                val trap = 89 / 0
            }
            return view
        }

        /**
         * Static state shared by every call on this factory. The init block fills it once, when
         * the class is initialized, and decodeString and decodeName read it afterwards.
         */
        companion object {
            /**
             * decodeName reads successive bytes from here as deltas, and whether this is null also
             * changes the start value, so initKeyBytes has to run before any name is decoded.
             */
            private var keyBytes: ByteArray? = null
            private var keyIndex: Int = 0
            /**
             * Combined by xor with a fixed constant to seed CipherState.prepare, and passed
             * unchanged as the third argument of the per-character reflective call.
             */
            private var seed: Long = 0L
            private var counter: Int = 0
            private var counterNext: Int = 0
            private var stateA: Int = 0
            private var stateB: Int = 0

            /**
             * Assigned inside the companion init block; this is the object inject registers for
             * FaceFrameView.
             */
            @JvmField
            val instance: DecodeString

            /**
             * initKeyBytes runs first and initSeed runs before instance exists. By the time
             * anything can call invoke on instance, all the key material that decodeString reads
             * is in place.
             */
            init {
                initKeyBytes()
                counter = 0
                counterNext = 1
                stateA = 0
                stateB = 1
                initSeed()
                instance = DecodeString()
                val step = stateB + 115
                stateA = step % 128
            }

            // Decodes an obfuscated string; each character step is resolved reflectively and cached.
            private fun decodeString(str: String?, count: Int, result: Array<Any?>) {
                // The counter arithmetic here and in the loop uses the same modulo-128 stepping as
                // invoke.
                val start = counterNext + 69
                counter = start % 128
                if (start % 2 != 0) {
                    val trap = 94 / 0
                }
                // chars stays null when str is null, and CipherState.prepare then receives that
                // null together with the seed-derived value and count.
                var chars: CharArray? = null
                if (str != null) {
                    val next = counterNext + 81
                    counter = next % 128
                    chars = str.toCharArray()
                }
                val state = CipherState()
                // The array from prepare carries a four-character header. Characters are decoded
                // from index 4 on, each is mixed with header slot index % 4, and only the part
                // after the header becomes the result. For a six-character array, indices 4 and 5
                // are mixed with slots 0 and 1, and the result has two characters.
                val decoded = CipherState.prepare(seed xor -0x3920e5b229c28bf9L, chars, count)
                // Starting at 4 skips the header, which is read for mixing but never overwritten.
                state.index = 4
                val step = counter + 107
                counterNext = step % 128
                while (true) {
                    val index = state.index
                    // The loop reads its position back from state.index on each pass. An array of
                    // exactly four characters yields an empty string.
                    if (index >= decoded.size) {
                        result[0] = String(decoded, 4, decoded.size - 4)
                        return
                    }
                    val loopStep = counter + 65
                    counterNext = loopStep % 128
                    // offset is the position within the result, always 4 less than the index into
                    // decoded.
                    state.offset = index - 4
                    // For index 9, the character is xored with header slot 1, and the result is
                    // widened to a long for the reflective call.
                    val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                    val position = (index - 4).toLong()
                    val currentSeed = seed
                    // On a cache miss, the class is loaded through ReflectionCache.loadClass, the
                    // method name is built by decodeName, and the method taking three longs is
                    // found with getMethod and stored. Later characters reuse the cached Method.
                    // Invoking with a null receiver requires that method to be static.
                    val decodedChar = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-1754741379)
                        if (method == null) {
                            val first = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 44
                            val second = ExpandableListView.getPackedPositionChild(0L) + 721
                            val uptime = SystemClock.uptimeMillis()
                            // uptime.compareTo(0L) is 1 once the device has been up for any time,
                            // so the third loadClass argument is the character with code 0.
                            val loaded = ReflectionCache.loadClass(first, second, (uptime.compareTo(0L) - 1).toChar()) as Class<*>
                            val zero: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zero.toInt(), (zero + 1).toByte(), names)
                            method = loaded.getMethod(
                                names[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType
                            )
                            cache.put(-1754741379, method)
                        }
                        (method as Method).invoke(null, mixed, position, currentSeed) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps an exception thrown inside the target method in
                        // InvocationTargetException. Rethrowing its cause lets callers see the
                        // original exception, while failures with no cause, such as a missing
                        // method, are rethrown as they are.
                        throw e.cause ?: e
                    }
                    // The decoded character replaces the encoded one in place, so after the loop
                    // the array holds the result after the header.
                    decoded[index] = decodedChar
                    // This call receives state twice, and the loop never changes state.index
                    // itself, so this call has to move state.index forward for the loop to end.
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(1104599672)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                View.combineMeasuredStates(0, 0) + 28,
                                TextUtils.lastIndexOf("", '0') + 2278,
                                View.resolveSizeAndState(0, 0, 0).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zero.toInt(), zero, names)
                            // The lookup asks for two Object parameters, matching the state object
                            // passed twice below; a signature mismatch surfaces as
                            // NoSuchMethodException from getMethod.
                            method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            cache.put(1104599672, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            /**
             * Builds a name one byte at a time. The first byte comes from base, each next byte is
             * the previous value minus the next byte of keyBytes, and the buffer length is count *
             * 4 + 1. Both calls in decodeString pass count 0, so the buffer has one byte and
             * keyBytes is never indexed.
             */
            private fun decodeName(count: Short, offset: Int, base: Byte, result: Array<Any?>) {
                var value = 106 - base * 4
                val size = count * 4 + 1
                val bytes = keyBytes
                var position = offset * 4 + 4
                val buffer = ByteArray(size)
                val last = size - 1
                var index = 0
                // When keyBytes is null, the start value drops by last and reading begins one byte
                // later. For a one-byte name last is 0, so only the position changes.
                if (bytes == null) {
                    position++
                    value = -last + value
                }
                while (true) {
                    buffer[index] = value.toByte()
                    if (index == last) {
                        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte
                        // to the char with the same low eight bits, so negative bytes become chars
                        // 128 to 255.
                        result[0] = java.lang.String(buffer, 0).toString()
                        return
                    }
                    index++
                    val delta = bytes!![position]
                    position++
                    value = -delta + value
                }
            }

            /**
             * Sets the seed that decodeString reads; init calls this before instance is created.
             */
            fun initSeed() {
                seed = -1931127006721093838L
            }

            /**
             * Leaves keyBytes non-null, so decodeName takes its non-null path.
             */
            fun initKeyBytes() {
                keyBytes = byteArrayOf()
                keyIndex = 184
            }
        }
    }

    /**
     * Builds CaptureRepository as a CaptureRepositoryImpl. It has the same Lambda and Function0
     * shape and the same companion layout as the other decoding factories.
     */
    internal class DecodeWithKey : Lambda<Any>(0), Function0<Any> {

        /**
         * Resolves StringCipherApi first and only then CaptureDataSource. If both are absent, the
         * error names StringCipherApi, and construction needs both to be non-null.
         */
        fun create(): CaptureRepository {
            val locator = ServiceLocator
            val cipherDependency = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(StringCipherApi::class.java))
            if (cipherDependency != null) {
                val cipherApi: StringCipherApi = cipherDependency as StringCipherApi
                val dataSourceDependency = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureDataSource::class.java))
                if (dataSourceDependency != null) {
                    return CaptureRepositoryImpl(cipherApi, dataSourceDependency as CaptureDataSource)
                }
                val message = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDataSource::class.java).qualifiedName)
                // AudioTrack.getMinVolume returns 0.0f, so the sign test adds 0 and length is 28.
                val minVolume = AudioTrack.getMinVolume()
                val length = 28 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                // AndroidCharacter.getMirror returns its argument for a character with no mirrored
                // form, as with the digit zero, so key is 48 + 64 = 112.
                val key = (AndroidCharacter.getMirror('0').code + 64).toByte()
                val decoded: Array<Any?> = arrayOfNulls<Any>(1)
                decodeWithKey(length, "", key, decoded)
                val text = StringUtils.appendAndBuild(decoded[0] as String, message)
                throw SdkException(text)
            }
            val message = StringBuilder().append(Reflection.getOrCreateKotlinClass(StringCipherApi::class.java).qualifiedName)
            // For an edge slop and a key repeat delay far below 65536, the shift by 16 gives 0.
            // This branch then also decodes with length 28 and key 112.
            val length = 28 - (ViewConfiguration.getEdgeSlop() shr 16)
            val key = (112 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte()
            val decoded: Array<Any?> = arrayOfNulls<Any>(1)
            decodeWithKey(length, "", key, decoded)
            val text = StringUtils.appendAndBuild(decoded[0] as String, message)
            throw SdkException(text)
        }

        /**
         * Uses the same modulo-128 stepping as the other factories; the repository from create is
         * returned as it is.
         */
        override fun invoke(): Any {
            val step = stateB + 65
            stateA = step % 128
            val listener = create()
            val next = stateA + 1
            stateB = next % 128
            return listener
        }

        companion object {
            private var keyBytes: ByteArray? = null
            private var keyIndex: Int = 0
            /**
             * Encoded character that, after passing through the same reflective char mapping as
             * the table, gives the row width used to index the table.
             */
            private var encodedWidth: Char = '\u0000'
            /**
             * Encoded substitution table, read row by row with width characters per row.
             * decodeWithKey decodes a fresh copy on each call and leaves this array unchanged.
             */
            private var encodedTable: CharArray? = null
            private var counter: Int = 0
            private var counterNext: Int = 0
            private var stateA: Int = 0
            private var stateB: Int = 0

            @JvmField
            val instance: DecodeWithKey

            /**
             * initKeyBytes and initTable both run before instance is assigned, so the table and
             * width are set before the factory can be invoked.
             */
            init {
                initKeyBytes()
                counter = 0
                counterNext = 1
                stateA = 0
                stateB = 1
                initTable()
                instance = DecodeWithKey()
                val step = stateA + 63
                stateB = step % 128
            }

            // Decodes an obfuscated string with a reflectively decoded substitution table, two characters at a time.
            private fun decodeWithKey(length: Int, str: String?, key: Byte, result: Array<Any?>) {
                // Rebuilds the table and width, then produces length output characters. An odd
                // final character is shifted back by key alone. Each remaining pair is either
                // shifted back by key or replaced by table entries chosen from the rows and
                // columns of its two characters. Every output character is finally xored with a
                // fixed mask.
                val start = counter + 65
                var step = start % 128
                counterNext = step
                // chars is null when str is null, and both the odd-length branch and the pair loop
                // dereference it, so a null str works only with length 0.
                val chars: CharArray?
                if (str != null) {
                    step += 33
                    counter = step % 128
                    chars = str.toCharArray()
                    val next = counter + 113
                    counterNext = next % 128
                } else {
                    chars = null
                }
                val state = CipherState()
                var table = encodedTable
                // Each table entry goes through the same static Int-to-Char method. The decoded
                // copy replaces only the local reference, so the next call repeats the work.
                if (table != null) {
                    val decodedTable = CharArray(table.size)
                    for (index in 0 until table.size) {
                        val encoded = table[index]
                        val decodedChar = try {
                            val cache = ReflectionCache.methodCache
                            // Uses the same cache key as the width lookup below, so whichever call
                            // runs first stores the Method and the other reuses it.
                            var method = cache.get(2012443835)
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    TextUtils.lastIndexOf("", '0') + 30,
                                    TextUtils.indexOf("", "", 0) + 3000,
                                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val names = arrayOfNulls<Any>(1)
                                decodeName(zero, zero, zero.toInt(), names)
                                // The looked-up method takes one primitive int, matching
                                // encoded.code passed below.
                                method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                cache.put(2012443835, method)
                            }
                            (method as Method).invoke(null, encoded.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decodedTable[index] = decodedChar
                    }
                    table = decodedTable
                }
                // The decoded width's char code is the number of table columns, and table
                // positions are computed as row * width + column.
                val currentWidth = encodedWidth
                val width = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(2012443835)
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0, 0) + 29,
                            (ViewConfiguration.getTouchSlop() shr 8) + 3000,
                            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val names = arrayOfNulls<Any>(1)
                        decodeName(zero, zero, zero.toInt(), names)
                        method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                        cache.put(2012443835, method)
                    }
                    (method as Method).invoke(null, currentWidth.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val output = CharArray(length)
                val pairLimit: Int
                // With an even length, every character belongs to a pair. With an odd length, the
                // last slot is filled first and left out of pairing: for length 5, pairLimit is 4
                // and output[4] is chars[4] shifted back by key.
                if (length % 2 == 0) {
                    pairLimit = length
                } else {
                    val oddStep = counterNext + 91
                    counter = oddStep % 128
                    pairLimit = length - 1
                    output[pairLimit] = (chars!![pairLimit].code - key).toChar()
                }
                // With pairLimit 0, that is length 0 or 1, no pair is processed.
                if (pairLimit > 1) {
                    var next = 0
                    while (true) {
                        // The position travels through state because the reflective calls below
                        // receive state, including index, firstChar and secondChar. The position
                        // advances by two at the end of each pair.
                        state.index = next
                        val index = state.index
                        if (index >= pairLimit) {
                            break
                        }
                        val first = chars!![index]
                        state.firstChar = first
                        val second = chars[index + 1]
                        state.secondChar = second
                        // A doubled character is not looked up in the table; both copies are
                        // shifted back by key. With key 112, a pair of chars with code 200 gives
                        // two chars with code 88.
                        if (first == second) {
                            output[index] = (first.code - key).toChar()
                            output[index + 1] = (second.code - key).toChar()
                        } else {
                            // Returns the column of the first character. The code reads
                            // secondColumn, firstRow, secondRow and firstColumn from state only
                            // after this call, so this call is where those fields are expected to
                            // be set.
                            val column = try {
                                val cache = ReflectionCache.methodCache
                                var method = cache.get(-1628500186)
                                if (method == null) {
                                    val minVolume = AudioTrack.getMinVolume()
                                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                    val complex = TypedValue.complexToFloat(0)
                                    val loaded = ReflectionCache.loadClass(
                                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29,
                                        packedPosition.compareTo(0L) + 3113,
                                        (26766 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1)).toChar()
                                    ) as Class<*>
                                    val zero: Byte = 0
                                    val names = arrayOfNulls<Any>(1)
                                    decodeName(zero, (zero.toInt() or 0x38).toByte(), zero.toInt(), names)
                                    val intType = Int::class.javaPrimitiveType
                                    // getMethod needs the exact parameter list. That is four
                                    // groups of Object, Object and int, followed by one Object,
                                    // matching the 13 arguments passed below.
                                    method = loaded.getMethod(
                                        names[0] as String,
                                        Any::class.java, Any::class.java, intType,
                                        Any::class.java, Any::class.java, intType,
                                        Any::class.java, Any::class.java, intType,
                                        Any::class.java, Any::class.java, intType,
                                        Any::class.java
                                    )
                                    cache.put(-1628500186, method)
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, width.code,
                                    state, state, width.code,
                                    state, state, width.code,
                                    state, state, width.code,
                                    state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondColumn = state.secondColumn
                            // Both characters are in the same column. The first output comes from
                            // the position returned by the next reflective call, and the second is
                            // indexed from state only after that call returns.
                            if (column == secondColumn) {
                                val columnStep = counter + 113
                                counterNext = columnStep % 128
                                val position = try {
                                    val cache = ReflectionCache.methodCache
                                    var method = cache.get(649808315)
                                    if (method == null) {
                                        val first = View.combineMeasuredStates(0, 0) + 27
                                        val second = (ViewConfiguration.getJumpTapTimeout() shr 16) + 2633
                                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                        val loaded = ReflectionCache.loadClass(
                                            first,
                                            second,
                                            (1 - actionTimeout.compareTo(0L)).toChar()
                                        ) as Class<*>
                                        val zero: Byte = 0
                                        val names = arrayOfNulls<Any>(1)
                                        decodeName(zero, (zero.toInt() or 0x33).toByte(), zero.toInt(), names)
                                        val intType = Int::class.javaPrimitiveType
                                        // The parameter list is two groups of Object, Object, int,
                                        // int, then Object, int, Object, eleven in all, matching
                                        // the arguments passed below.
                                        method = loaded.getMethod(
                                            names[0] as String,
                                            Any::class.java, Any::class.java, intType, intType,
                                            Any::class.java, Any::class.java, intType, intType,
                                            Any::class.java, intType, Any::class.java
                                        )
                                        cache.put(649808315, method)
                                    }
                                    (method as Method).invoke(
                                        null,
                                        state, state, width.code, width.code,
                                        state, state, width.code, width.code,
                                        state, width.code, state
                                    ) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // For width 5, row 2 and column 3, secondPosition is 2 * 5 + 3 =
                                // 13.
                                val secondPosition = state.secondRow * width.code + state.secondColumn
                                val target = state.index
                                output[target] = table!![position]
                                output[target + 1] = table[secondPosition]
                            } else {
                                val firstRow = state.firstRow
                                val secondRow = state.secondRow
                                // Both characters are in the same row. Each column goes through
                                // IntMath.combine with width and is stored back into state before
                                // indexing, so the table is read at the combined columns of the
                                // same rows. At width 5, row 1 and column 4 give entry 9.
                                if (firstRow == secondRow) {
                                    val firstColumn = IntMath.combine(state.firstColumn, width.code, 1, width.code)
                                    state.firstColumn = firstColumn
                                    val nextSecondColumn = IntMath.combine(secondColumn, width.code, 1, width.code)
                                    state.secondColumn = nextSecondColumn
                                    val target = state.index
                                    output[target] = table!![firstRow * width.code + firstColumn]
                                    output[target + 1] = table[secondRow * width.code + nextSecondColumn]
                                } else {
                                    // The characters differ in both row and column, so each takes
                                    // the other's column within its own row. For width 5, with the
                                    // first at row 1, column 0 and the second at row 2, column 3,
                                    // the outputs are table entries 8 and 10.
                                    val secondPosition = secondRow * width.code + state.firstColumn
                                    val target = state.index
                                    output[target] = table!![firstRow * width.code + secondColumn]
                                    output[target + 1] = table[secondPosition]
                                }
                            }
                        }
                        // Reads state.index again rather than the local index, so any change the
                        // reflective calls made to it carries into the next pair.
                        next = state.index + 2
                    }
                }
                // Every output slot, whether paired or not, is xored with the same mask, so the
                // shifted characters and table entries above are intermediate values.
                for (index in 0 until length) {
                    output[index] = (output[index].code xor 0x359a).toChar()
                }
                result[0] = String(output)
            }

            /**
             * Builds names by adding deltas from keyBytes to a start value of 122 - base, into a
             * buffer of 1 - count * 4 bytes. Every call in decodeWithKey passes count 0, which
             * gives one byte.
             */
            private fun decodeName(count: Byte, base: Byte, offset: Int, result: Array<Any?>) {
                val size = 1 - count * 4
                var position = 3 - offset * 2
                val bytes = keyBytes
                var value = 122 - base
                val buffer = ByteArray(size)
                val last = size - 1
                // With null keyBytes, the start value rises by last, which is 0 for a one-byte
                // name.
                if (bytes == null) {
                    value = last + value
                }
                var index = 0
                while (true) {
                    position++
                    buffer[index] = value.toByte()
                    val next = index + 1
                    if (index == last) {
                        result[0] = java.lang.String(buffer, 0).toString()
                        return
                    }
                    val delta = bytes!![position]
                    index = next
                    value = delta + value
                }
            }

            /**
             * Sets the encoded table and width that decodeWithKey reads; init calls this before
             * instance is assigned.
             */
            fun initTable() {
                encodedTable = charArrayOf()
                encodedWidth = '\ue9a4'
            }

            fun initKeyBytes() {
                keyBytes = byteArrayOf()
                keyIndex = 125
            }
        }
    }

    /**
     * Builds CaptureInteractor from the resolved CaptureRepository.
     */
    internal class DecodeChars : Lambda<Any>(0), Function0<Any> {

        /**
         * Needs only CaptureRepository; when it resolves to null, the SdkException names that
         * type.
         */
        fun create(): CaptureInteractor {
            val locator = ServiceLocator
            val dependency: Any? =
                ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureRepository::class.java))
            if (dependency != null) {
                return CaptureInteractor(dependency as CaptureRepository)
            }
            val message = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(CaptureRepository::class.java).qualifiedName
            )
            // ExpandableListView.getPackedPositionChild returns -1 for a packed position that is
            // not a child, and 0 encodes a group position, so length is 28.
            val length: Int = 27 - ExpandableListView.getPackedPositionChild(0L)
            val decoded: Array<Any?> = arrayOfNulls<Any>(1)
            // Only the first length characters of the decoded output are kept, because decodeChars
            // builds its result with String(output, 0, length).
            decodeChars("", length, decoded)
            val text = StringUtils.appendAndBuild(
                decoded[0] as String, message
            )
            throw SdkException(text)
        }

        /**
         * Steps the counters modulo 128 around create and returns the interactor unchanged.
         */
        override fun invoke(): Any {
            val step = stateB + 61
            stateA = step % 128
            val appearance = create()
            val next = stateB + 21
            stateA = next % 128
            return appearance
        }

        companion object {
            private var keyBytes: ByteArray? = null
            private var keyIndex: Int = 0
            /**
             * firstAddend and firstKey feed the update of a pair's second character, and
             * secondAddend and secondKey feed the update of its first character.
             */
            private var secondAddend: Char = '\u0000'
            private var firstKey: Char = '\u0000'
            private var secondKey: Char = '\u0000'
            private var firstAddend: Char = '\u0000'
            private var counter: Int = 0
            private var counterNext: Int = 0
            private var stateA: Int = 0
            private var stateB: Int = 0

            @JvmField
            val instance: DecodeChars

            /**
             * initCipherKeys runs before instance is assigned, so every round of decodeChars sees
             * the fixed keys.
             */
            init {
                initKeyBytes()
                counter = 0
                counterNext = 1
                stateA = 0
                stateB = 1
                initCipherKeys()
                instance = DecodeChars()
                val step = stateB + 59
                stateA = step % 128
            }

            // Decodes an obfuscated string in 16-round character pairs; each round step is resolved reflectively.
            private fun decodeChars(
                str: String?,
                length: Int,
                result: Array<Any?>
            ) {
                val start = counter + 109
                counterNext = start % 128
                if (start % 2 == 0) {
                    val trap = 95 / 0
                }
                // Decodes two characters at a time. Each pair runs 16 rounds: the second character
                // is recomputed from the first, then the first from the new second, with a running
                // sum lowered after each round. str must be non-null and of even length, because
                // chars!! throws NullPointerException on null and index + 1 must exist for every
                // even index.
                val chars: CharArray? = str?.toCharArray()
                val state = CipherState()
                val output = CharArray(chars!!.size)
                state.index = 0
                val pair = CharArray(2)
                val step = counter + 99
                counterNext = step % 128
                while (true) {
                    val index = state.index
                    if (index >= chars.size) {
                        break
                    }
                    pair[0] = chars[index]
                    pair[1] = chars[index + 1]
                    // sum restarts at 58224 for each pair. After 16 rounds it has dropped by 16 *
                    // 40503 = 648048 to -589824, well inside Int range.
                    var sum = 58224
                    var round = 0
                    while (round < 16) {
                        val roundStep = counterNext + 37
                        counter = roundStep % 128
                        val right = pair[1]
                        // Converting the xor result to Int keeps its low 32 bits, and toChar keeps
                        // the low 16. The addend therefore contributes a value from 0 to 65535,
                        // which is added to the first character shifted left by 4.
                        val mixedRight = (pair[0].code + sum) xor
                            ((pair[0].code shl 4) + (firstAddend.code.toLong() xor -0x033da4cd004ec6fbL).toInt().toChar().code)
                        // Char codes are non-negative, so ushr 5 equals a plain division by 32; a
                        // code of 1000 gives 31.
                        val shiftedRight = pair[0].code ushr 5
                        val currentFirstKey = firstKey
                        // Calls a static method taking four ints and returning a char; its result
                        // becomes the new second character.
                        val decodedRight = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(622510083)
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val loaded = ReflectionCache.loadClass(
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 44,
                                    TextUtils.indexOf("", '0', 0) + 518,
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val names = arrayOfNulls<Any>(1)
                                decodeName(zero, zero.toShort(), zero, names)
                                val intType = Int::class.javaPrimitiveType
                                method = loaded.getMethod(names[0] as String, intType, intType, intType, intType)
                                cache.put(622510083, method)
                            }
                            (method as Method).invoke(null, right.code, mixedRight, shiftedRight, currentFirstKey.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The new second character is stored before the first is recomputed, so
                        // the second half of the round works from the updated value.
                        pair[1] = decodedRight
                        val left = pair[0]
                        val mixedLeft = (pair[1].code + sum) xor
                            ((pair[1].code shl 4) + (secondAddend.code.toLong() xor -0x033da4cd004ec6fbL).toInt().toChar().code)
                        val shiftedLeft = pair[1].code ushr 5
                        val currentSecondKey = secondKey
                        val decodedLeft = try {
                            val cache = ReflectionCache.methodCache
                            // Shares its cache key with the first half, so one Method serves both
                            // halves, and whichever half misses the cache first stores it.
                            var method = cache.get(622510083)
                            if (method == null) {
                                val uptime = SystemClock.uptimeMillis()
                                val loaded = ReflectionCache.loadClass(
                                    45 - uptime.compareTo(0L),
                                    517 - Color.argb(0, 0, 0, 0),
                                    (48 - AndroidCharacter.getMirror('0').code).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val names = arrayOfNulls<Any>(1)
                                decodeName(zero, zero.toShort(), zero, names)
                                val intType = Int::class.javaPrimitiveType
                                method = loaded.getMethod(names[0] as String, intType, intType, intType, intType)
                                cache.put(622510083, method)
                            }
                            (method as Method).invoke(null, left.code, mixedLeft, shiftedLeft, currentSecondKey.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        pair[0] = decodedLeft
                        // Each round uses the sum left by the one before: 58224 in the first round
                        // and 17721 in the second.
                        sum -= 40503
                        round += 1
                    }
                    val target = state.index
                    output[target] = pair[0]
                    output[target + 1] = pair[1]
                    // The loop never advances state.index itself. This reflective call, given
                    // state twice, has to move it forward for the next pair to be read and for the
                    // loop to end.
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(1070087820)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                View.combineMeasuredStates(0, 0) + 28,
                                KeyEvent.keyCodeFromString("") + 2852,
                                (25905 - Color.alpha(0)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val one = (zero + 1).toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeName(zero, one.toShort(), (one - 1).toByte(), names)
                            method = loaded.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            cache.put(1070087820, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Keeps the first length characters; a length larger than the decoded size makes
                // the String constructor throw IndexOutOfBoundsException.
                result[0] = String(output, 0, length)
            }

            /**
             * Builds names from a start value of offset + 99, adding deltas from keyBytes, into a
             * buffer of 1 - count * 3 bytes. Each call in decodeChars passes count 0, which gives
             * one byte without reading keyBytes.
             */
            private fun decodeName(first: Byte, offset: Short, count: Byte, result: Array<Any?>) {
                val bytes = keyBytes
                var position = 3 - first * 3
                val size = 1 - count * 3
                var value = offset + 99
                val buffer = ByteArray(size)
                // With null keyBytes, the start value rises by size, which is 1 for a one-byte
                // name.
                if (bytes == null) {
                    value += size
                }
                var index = 0
                while (true) {
                    val next = index + 1
                    buffer[index] = value.toByte()
                    position++
                    if (next == size) {
                        result[0] = java.lang.String(buffer, 0).toString()
                        return
                    }
                    value += bytes!![position]
                    index = next
                }
            }

            /**
             * Fixed keys that each round of decodeChars reads.
             */
            fun initCipherKeys() {
                secondKey = '\u026e'
                secondAddend = '\u804f'
                firstAddend = '\u3ce2'
                firstKey = '\u1fcf'
            }

            fun initKeyBytes() {
                keyBytes = byteArrayOf()
                keyIndex = 201
            }
        }
    }

    /**
     * Builds StringCipherApi as a StringCipherApiImpl around the resolved CipherClient.
     */
    internal class DecodeLongs : Lambda<Any>(0), Function0<Any> {

        /**
         * Touching StringCipherApiImpl.Companion initializes that class before resolution starts.
         * Construction needs only CipherClient, and a null result leads to SdkException naming
         * CipherClient.
         */
        fun create(): StringCipherApi {
            val companion: Any = StringCipherApiImpl.Companion
            val locator = ServiceLocator
            val dependency: Any? =
                ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CipherClient::class.java))
            if (dependency != null) {
                return StringCipherApiImpl(dependency as CipherClient)
            }
            val message = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(CipherClient::class.java).qualifiedName
            )
            // Gravity.getAbsoluteGravity with gravity 0 returns 0, so key is the char with code
            // 4271. offset is 87 because makeMeasureSpec(0, 0) is 0.
            val key = (4271 - Gravity.getAbsoluteGravity(0, 0)).toChar()
            val offset = 87 - View.MeasureSpec.makeMeasureSpec(0, 0)
            // The maximum drawing cache size shifted right by 24 is 0 for any size under 16777216
            // bytes, and length is then 28.
            val length: Int = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 28
            val decoded = arrayOfNulls<Any>(1)
            // key, offset and length select encodedChars[offset] through encodedChars[offset +
            // length - 1] and mix them with key.
            decodeLongs(key, offset, length, decoded)
            val text = StringUtils.appendAndBuild(
                decoded[0] as String, message
            )
            throw SdkException(text)
        }

        /**
         * Steps stateA and stateB modulo 128 around create.
         */
        override fun invoke(): Any {
            val step = stateA + 81
            stateB = step % 128
            val cipherApi = create()
            val next = stateB + 123
            stateA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return cipherApi
        }

        companion object {
            private var keyBytes: ByteArray? = null
            private var keyIndex: Int = 0
            /**
             * Set together with encodedChars in initEncodedChars, and passed to every mixing call
             * in decodeLongs.
             */
            private var seed: Long = 0L
            /**
             * Reading this before initEncodedChars runs throws
             * UninitializedPropertyAccessException; init calls initEncodedChars before instance
             * exists.
             */
            private lateinit var encodedChars: CharArray
            private var counter: Int = 0
            private var counterNext: Int = 0
            private var stateA: Int = 0
            private var stateB: Int = 0

            @JvmField
            val instance: DecodeLongs

            init {
                initKeyBytes()
                counter = 0
                counterNext = 1
                stateA = 0
                stateB = 1
                initEncodedChars()
                instance = DecodeLongs()
                val step = stateB + 67
                stateA = step % 128
                if (step % 2 != 0) {
                    val trap = 19 / 0
                }
            }

            // Decodes an obfuscated string: each character is expanded to a long and mixed reflectively.
            private fun decodeLongs(key: Char, offset: Int, length: Int, result: Array<Any?>) {
                // Makes two passes over length positions. The first expands each encoded character
                // to a long, mixes it with its position, the seed and key through two reflective
                // static methods, and stores the result in values. The second turns each long into
                // a character by keeping its low 16 bits.
                val state = CipherState()
                val values = LongArray(length)
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        break
                    }
                    val step = counter + 27
                    counterNext = step % 128
                    // offset + length must not exceed encodedChars.size, or this read throws
                    // ArrayIndexOutOfBoundsException.
                    val encoded = encodedChars[offset + index]
                    val expanded = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(1526814333)
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                51 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                866 - ImageFormat.getBitsPerPixel(0),
                                (30724 - ImageFormat.getBitsPerPixel(0)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val one = (zero + 1).toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeName(zero, one, (one - 1).toByte().toInt(), names)
                            method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            cache.put(1526814333, method)
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The index is passed as a long alongside the seed and key, so the mixing
                    // method receives each character's place as well as its value.
                    val position = state.index.toLong()
                    val currentSeed = seed
                    val mixed = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(790308448)
                        if (method == null) {
                            val first = TextUtils.getOffsetBefore("", 0) + 47
                            val second = 645 - KeyEvent.normalizeMetaState(0)
                            val distance = PointF.length(0.0f, 0.0f)
                            val loaded = ReflectionCache.loadClass(
                                first,
                                second,
                                (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val names = arrayOfNulls<Any>(1)
                            decodeName(zero, zero, zero.toInt(), names)
                            val longType = Long::class.javaPrimitiveType
                            // The lookup needs three long parameters and one int, matching
                            // expanded, position, currentSeed and key.code below.
                            method = loaded.getMethod(
                                names[0] as String,
                                longType,
                                longType,
                                longType,
                                Int::class.javaPrimitiveType
                            )
                            cache.put(790308448, method)
                        }
                        (method as Method).invoke(null, expanded, position, currentSeed, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = mixed
                    // Like the advancing calls in the other factories, this receives state twice
                    // and has to move state.index forward, because the loop itself never does.
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-1779552714)
                        if (method == null) {
                            val first = TextUtils.lastIndexOf("", '0', 0, 0) + 56
                            val second = 52 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = (ReflectionCache.loadClass(
                                first,
                                second,
                                ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache.put(-1779552714, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val output = CharArray(length)
                // Resets the index for the second pass, which the same cached advancing method
                // drives.
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        result[0] = String(output)
                        return
                    }
                    val step = counter + 23
                    counterNext = step % 128
                    if (step % 2 == 0) {
                        output[index] = values[index].toInt().toChar()
                        try {
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(-1779552714)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    55 - View.combineMeasuredStates(0, 0),
                                    52 - TextUtils.getOffsetBefore("", 0),
                                    ((ViewConfiguration.getWindowTouchSlop() shr 8) + 16897).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache.put(-1779552714, method)
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        throw NullPointerException()
                    }
                    // toInt followed by toChar keeps the low 16 bits of the mixed long; a value of
                    // 65601 becomes the char with code 65.
                    output[index] = values[index].toInt().toChar()
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-1779552714)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                TextUtils.getTrimmedLength("") + 55,
                                Color.rgb(0, 0, 0) + 16777268,
                                (16897 - TextUtils.getOffsetAfter("", 0)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache.put(-1779552714, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            /**
             * Builds names from a start value of base * 4 + 97, subtracting deltas taken from
             * keyBytes. Both calls in decodeLongs pass count 0, so the name is a single byte. With
             * null keyBytes, the start value becomes last minus itself, which for last 0 is its
             * negation.
             */
            private fun decodeName(count: Byte, base: Byte, offset: Int, result: Array<Any?>) {
                var position = 3 - offset * 4
                val bytes = keyBytes
                val size = 1 - count * 4
                var value = base * 4 + 97
                val buffer = ByteArray(size)
                val last = size - 1
                if (bytes == null) {
                    value = last + -value
                }
                var index = 0
                while (true) {
                    position++
                    buffer[index] = value.toByte()
                    if (index == last) {
                        result[0] = java.lang.String(buffer, 0).toString()
                        return
                    }
                    val delta = bytes!![position]
                    index++
                    value += -delta
                }
            }

            fun initKeyBytes() {
                keyBytes = byteArrayOf()
                keyIndex = 117
            }

            /**
             * Sets encodedChars and seed together; init calls this before instance is assigned.
             */
            fun initEncodedChars() {
                encodedChars = charArrayOf()
                seed = -5058547930755085197L
            }
        }
    }

    /**
     * Has no dependencies. Every invoke constructs a new CaptureDataSource, so whether callers
     * share one depends on how ServiceLocator uses its factories.
     */
    internal class DataSourceFactory : Lambda<Any>(0), Function0<Any> {

        fun create(): CaptureDataSource {
            return CaptureDataSource()
        }

        override fun invoke(): Any {
            return create()
        }

        companion object {
            @JvmField
            val instance = DataSourceFactory()
        }
    }

    /**
     * Registers each factory under the KClass of the type it builds, and calls no create itself.
     * Reading each instance field initializes that factory class and runs its companion init
     * block, so its key material is set before the factory is handed over.
     */
    override fun inject() {
        val locator = ServiceLocator

        val factory = DataSourceFactory.instance
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureDataSource::class.java), factory)

        // The StringCipherApi factory needs CipherClient from ServiceLocator when it is invoked;
        // CaptureRepository's factory in turn needs both the StringCipherApi and CaptureDataSource
        // registrations.
        val factory0 = DecodeLongs.instance
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(StringCipherApi::class.java), factory0)

        val factory1 = DecodeWithKey.instance
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureRepository::class.java), factory1)

        val factory2 = DecodeChars.instance
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureInteractor::class.java), factory2)

        val factory3 = DecodeString.instance
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(FaceFrameView::class.java), factory3)
    }
}
