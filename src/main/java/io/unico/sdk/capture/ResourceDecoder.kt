/*
 * Builds a string-keyed parameter map for a capture request and passes it to one of several
 * Algorithm builders, chosen by the runtime type of receiver. getAll copies the provider's params,
 * adds the name, a client value and an integer read from receiver by reflection, then picks the
 * builder. Map keys come from decodeChars or decodeBlocks working on packed int data. Reflective
 * methods are looked up once per numeric id through invokeCached and kept in the shared
 * ReflectionCache.methodCache, so later calls with the same id skip the lookup. The WebClient is
 * fetched lazily through ClientSupplier, which asks ServiceLocator and throws when none is
 * registered.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException as MissingDefinitionException
import kotlin.jvm.internal.Lambda
import names.ClassNameWriter
import util.ArrayCopier
import runtime.MessageJoiner
import java.lang.reflect.Method
import java.util.LinkedHashMap

/**
 * receiver is never used for its own members; it is only probed by reflection and type checks.
 * mode must match the subtype each branch of getAll casts it to, or that cast throws
 * ClassCastException.
 */
class ResourceDecoder(
        private val provider: ApiEncoding,
        private val receiver: Any,
        private val name: String,
        private val mode: ModeSource,
        private val fallback: String?,
        private val key: String
) {
    /**
     * Kotlin's default lazy is synchronized, so the supplier runs on first access to client. If it
     * throws, nothing is stored and the next access tries again.
     */
    private val lazyClient = lazy(ClientSupplier.instance)

    /**
     * Every call starts from a fresh mutable copy of provider.toParams(), so entries added here
     * never reach the provider. The boolean and the int are read from receiver through cached
     * reflective calls. The client is touched only on the true branch, so a missing WebClient
     * fails getAll only in that case.
     */
    fun getAll(): Map<String, Any> {
        val map = provider.toParams().toMutableMap()
        val hasClient = invokeCached(ReflectionCache.methodCache, 119521245, receiver, emptyArray()) {
            (ReflectionCache.loadClass(
                (7119 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                42 - TextUtils.getOffsetAfter("", 0),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 268
            ) as Class<*>).getMethod("iAcessoBioSelfie")
        } as Boolean
        // When the flag is true, the name goes under one decoded key and the client value under
        // another. Otherwise only the name is added, under a different key.
        if (hasClient) {
            map[decodeBlocks(intArrayOf(), 10 - (ViewConfiguration.getTouchSlop() shr 8)).intern()] = name
            map[decodeBlocks(intArrayOf(), 9 - TextUtils.getOffsetAfter("", 0)).intern()] = client.currentValue()
        } else {
            map[decodeChars(intArrayOf(), "", false).intern()] = name
        }
        // Entries are written in this order, and both the map passed in and the LinkedHashMap that
        // buildFieldsMap returns keep that iteration order.
        val countKey = decodeChars(intArrayOf(), "", true).intern()
        val count = invokeCached(ReflectionCache.methodCache, 296466079, receiver, emptyArray()) {
            (ReflectionCache.loadClass(
                (ExpandableListView.getPackedPositionChild(0L) + 7120).toChar(),
                41 - ExpandableListView.getPackedPositionChild(0L),
                Process.getGidForName("") + 269
            ) as Class<*>).getMethod("getDrawableState")
        } as Int
        map[countKey] = count

        // The receiver's subtypes are resolved at runtime; each kind builds its map differently
        val firstKind = (ReflectionCache.loadClass(
            (35034 - View.MeasureSpec.getMode(0)).toChar(),
            60 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            View.resolveSize(0, 0) + 670
        ) as Class<*>).isInstance(receiver) || receiver == (ReflectionCache.loadClass(
            (Color.green(0) + 37714).toChar(),
            -16777164 - Color.rgb(0, 0, 0),
            View.MeasureSpec.getSize(0) + 560
        ) as Class<*>).getField("INSTANCE").get(null)

        val result: Map<String, Any>
        // The checks run in a fixed order and the first match wins, so a receiver that fits
        // several classes takes the earliest branch.
        if (!firstKind) {
            // This value only feeds signOf for the class-lookup arguments below; the platform call
            // is made with a constant input.
            val conversion = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val secondKind = (ReflectionCache.loadClass(
                (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                57 - signOf(conversion),
                730 - (Process.myPid() shr 22)
            ) as Class<*>).isInstance(receiver) || receiver == (ReflectionCache.loadClass(
                (TextUtils.getTrimmedLength("") + 48899).toChar(),
                View.MeasureSpec.getSize(0) + 58,
                612 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            ) as Class<*>).getField("INSTANCE").get(null)
            if (secondKind) {
                // This branch and the extended and secondary ones pass the map through
                // buildFieldsMap first. The direct and dispatch branches get the raw map.
                result = Algorithm.buildForMode(mode, buildFieldsMap(map), key)
            } else {
                // The clock reading matters only through its sign inside the class-lookup
                // arguments.
                val elapsed = SystemClock.elapsedRealtime()
                if ((ReflectionCache.loadClass(
                        (TextUtils.lastIndexOf("", '0', 0) + 16955).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 65,
                        496 - signOf(elapsed)
                    ) as Class<*>).isInstance(receiver)) {
                    // A null fallback is replaced by an empty string, so buildExtended always gets
                    // a non-null value.
                    result = Algorithm.buildExtended(
                        mode as ExtendedModeSource, buildFieldsMap(map), key, fallback ?: ""
                    )
                } else {
                    val conversion2 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    if ((ReflectionCache.loadClass(
                            (signOf(conversion2) + 62156).toChar(),
                            52 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            443 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        ) as Class<*>).isInstance(receiver)) {
                        // Mode, the raw map and key are packed into an array and passed with three
                        // ints, one of which is the current time truncated to Int.
                        result = Algorithm.dispatch(
                            arrayOf<Any?>(mode as ExtendedModeSource, map, key),
                            -1986808018, 1986808018, System.currentTimeMillis().toInt()
                        ) as Map<String, Any>
                    } else if ((ReflectionCache.loadClass(
                            (View.getDefaultSize(0, 0) + 37800).toChar(),
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 68,
                            ((Process.getThreadPriority(0) + 20) shr 6) + 375
                        ) as Class<*>).isInstance(receiver)) {
                        result = Algorithm.buildSecondary(mode as SecondaryModeSource, buildFieldsMap(map), key)
                    } else {
                        // Reached when receiver matches none of the five checks. getAll has no
                        // default builder.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        } else {
            // The first kind takes the map as built above, with no key moved by buildFieldsMap.
            result = Algorithm.buildDirect(mode, map, key)
        }
        return result
    }

    /**
     * Each read goes through lazyClient, so the supplier's lookup or exception happens at most
     * once per successful resolution.
     */
    private val client: WebClient
        get() = lazyClient.value

    companion object {
        private val lookupBytes = byteArrayOf()
        private val seed = 202
        private val cipherKey = intArrayOf()
        private val charTable = charArrayOf()

        /**
         * The public key fields are decoded once when the companion initializes and are interned,
         * so callers may compare them by identity with the interned keys getAll writes.
         */
        @JvmField
        val countKey: String = decodeChars(intArrayOf(), "", true).intern()

        @JvmField
        val altNameKey: String = decodeChars(intArrayOf(), "", false).intern()

        @JvmField
        val clientKey: String = decodeBlocks(intArrayOf(), (ViewConfiguration.getFadingEdgeLength() shr 16) + 9).intern()

        @JvmField
        val nameKey: String = decodeBlocks(intArrayOf(), (KeyEvent.getMaxKeyCode() shr 16) + 10).intern()

        @JvmField
        val deviceKey: String = decodeChars(intArrayOf(), "", false).intern()

        /**
         * Returns an insertion-ordered copy of source in which the value under
         * DeviceInfoResult.fieldKey() is moved to a decoded key. Because it is removed and
         * re-added, it lands at the end of the iteration order. If source has no such entry, the
         * new key holds an empty string.
         */
        private fun buildFieldsMap(source: Map<String, Any>): Map<String, Any> {
            val map = LinkedHashMap<String, Any>()
            map.putAll(source)
            map.remove(DeviceInfoResult.fieldKey())
            val entryKey = decodeChars(intArrayOf(), "", false).intern()
            map[entryKey] = source[DeviceInfoResult.fieldKey()] ?: ""
            return map
        }

        /**
         * A thin wrapper that binds decipherBlocks to this companion's cipherKey and its own four
         * method lookups. Each lookup runs only on a cache miss for its id.
         */
        private fun decodeBlocks(data: IntArray, length: Int): String = decipherBlocks(
            data, length, cipherKey,
            firstPass = {
                val cpuTime = Process.getElapsedCpuTime()
                (ReflectionCache.loadClass(
                    53 - signOf(cpuTime),
                    2123 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    View.getDefaultSize(0, 0).toChar()
                ) as Class<*>).getMethod(buildName((seed ushr 2).toByte().toInt(), 0, 0), Int::class.java)
            },
            secondPass = {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ReflectionCache.loadClass(
                    Color.green(0) + 52,
                    2123 - signOf(fraction),
                    Color.alpha(0).toChar()
                ) as Class<*>).getMethod(buildName((seed ushr 2).toByte().toInt(), 0, 0), Int::class.java)
            },
            round = {
                (ReflectionCache.loadClass(
                    46 - (Process.myTid() shr 22),
                    TextUtils.indexOf("", "") + 1939,
                    ((ViewConfiguration.getJumpTapTimeout() shr 16) + 61820).toChar()
                ) as Class<*>).getMethod(
                    buildName(53, 0, 0), Any::class.java, Int::class.java, Any::class.java, Any::class.java
                )
            },
            advance = {
                (ReflectionCache.loadClass(
                    61 - View.getDefaultSize(0, 0),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 3289,
                    (43519 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
            }
        )

        // Takes a slice of the character table, maps it per character, then rotates, reverses and shifts it
        private fun decodeChars(data: IntArray, mask: String?, reverse: Boolean): String {
            // Preconditions: data holds at least four ints (offset, count, shift, rotation), and
            // offset + count must not exceed the table size, or arraycopy throws. When mask is
            // non-null, it needs at least count bytes. ISO_8859_1 keeps one byte per character.
            val flags = mask?.toByteArray(Charsets.ISO_8859_1)
            val cursor = CipherState()
            val offset = data[0]
            val count = data[1]
            val shift = data[2]
            val rotation = data[3]
            var table = charTable
            val mapped = CharArray(table.size)
            // The whole table is mapped character by character through one cached reflective
            // method before any slicing, so the cost grows with the table size, not with count.
            for (i in table.indices) {
                mapped[i] = invokeCached(ReflectionCache.methodCache, 192865687, null, arrayOf<Any?>(table[i].code)) {
                    val value = TypedValue.complexToFloat(0)
                    (ReflectionCache.loadClass(
                        28 - signOf(value),
                        Drawable.resolveOpacity(0, 0) + 2762,
                        ExpandableListView.getPackedPositionGroup(0L).toChar()
                    ) as Class<*>).getMethod(buildName(55, 0, 0), Int::class.java)
                } as Char
            }
            table = mapped
            var chars = CharArray(count)
            System.arraycopy(table, offset, chars, 0, count)
            if (flags != null) {
                val decoded = CharArray(count)
                cursor.index = 0
                var previous = '\u0000'
                // Each output char is produced from the current input char and the previously
                // decoded char, so an error at one position carries into the next. A mask byte of
                // exactly 1 picks the first method; any other byte picks the second.
                while (cursor.index < count) {
                    val pos = cursor.index
                    if (flags[pos].toInt() == 1) {
                        decoded[pos] = invokeCached(
                            ReflectionCache.methodCache, -906496827, null, arrayOf<Any?>(chars[pos].code, previous.code)
                        ) {
                            (ReflectionCache.loadClass(
                                TextUtils.getOffsetBefore("", 0) + 53,
                                ((Process.getThreadPriority(0) + 20) shr 6) + 2387,
                                (38561 - TextUtils.indexOf("", "", 0)).toChar()
                            ) as Class<*>).getMethod(buildName(56, 0, 0), Int::class.java, Int::class.java)
                        } as Char
                    } else {
                        decoded[pos] = invokeCached(
                            ReflectionCache.methodCache, 1875659467, null, arrayOf<Any?>(chars[pos].code, previous.code)
                        ) {
                            (ReflectionCache.loadClass(
                                29 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                TextUtils.indexOf("", "", 0) + 3113,
                                (KeyEvent.getDeadChar(0, 0) + 26766).toChar()
                            ) as Class<*>).getMethod(
                                buildName((-lookupBytes[3]).toByte().toInt(), 0, 0), Int::class.java, Int::class.java
                            )
                        } as Char
                    }
                    previous = decoded[cursor.index]
                    // cursor.index is advanced only by this reflective call, which receives cursor
                    // twice. The loop ends only if that method moves the index forward.
                    invokeCached(ReflectionCache.methodCache, 266633811, null, arrayOf<Any?>(cursor, cursor)) {
                        (ReflectionCache.loadClass(
                            27 - KeyEvent.getModifierMetaStateMask().toByte(),
                            2095 - (ViewConfiguration.getScrollBarSize() shr 8),
                            TextUtils.indexOf("", "", 0, 0).toChar()
                        ) as Class<*>).getMethod(buildName(0, 0, 0), Any::class.java, Any::class.java)
                    }
                }
                chars = decoded
            }
            if (rotation > 0) {
                val rotated = CharArray(count)
                ArrayCopier.rotate(
                    chars, 0, rotated, 0, count, count, rotation, rotated, 0, chars, rotation, rotated, rotation, chars, 0
                )
            }
            // Mirrors the slice. For count 3, positions 0, 1 and 2 take the chars at 2, 1 and 0.
            if (reverse) {
                val reversed = CharArray(count)
                cursor.index = 0
                while (cursor.index < count) {
                    val pos = cursor.index
                    reversed[pos] = chars[count - pos - 1]
                    cursor.index = pos + 1
                }
                chars = reversed
            }
            // Subtracts the shift from every code unit. For example, a shift of 3 turns 'd' (100)
            // into 'a' (97). Codes below the shift wrap around in the 16-bit char range.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < count) {
                    val pos = cursor.index
                    chars[pos] = (chars[pos].code - data[2]).toChar()
                    cursor.index = pos + 1
                }
            }
            return String(chars)
        }

        // Builds a method name from the lookup bytes
        private fun buildName(start: Int, offset: Int, count: Byte): String {
            // The output length is 1 - 3 * count, so count 0 gives one byte and count -1 gives
            // four. The first byte is start + 65. Each later byte is the previous value plus
            // lookupBytes at an index that starts at 4 - 2 * offset and rises by one per byte.
            // Bytes are cut to 8 bits and widened by asciiString.
            var value = start + 65
            val size = 1 - count * 3
            var index = 3 - offset * 2
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            while (true) {
                index++
                out[pos] = value.toByte()
                if (pos == last) {
                    return asciiString(out)
                }
                pos++
                value += lookupBytes[index]
            }
        }
    }
}

/**
 * A single shared instance serves as the zero-argument initializer for every ResourceDecoder's
 * lazy client.
 */
private class ClientSupplier : Lambda<WebClient>(0), Function0<WebClient> {
    companion object {
        private val lookupBytes = byteArrayOf()
        private val keyWords = intArrayOf()
        val instance = ClientSupplier()

        /**
         * The same block routine as the ResourceDecoder companion, bound to keyWords and this
         * class's own name builder. It uses the same cache ids, so whichever lookup fills an id
         * first serves both classes.
         */
        private fun decodeBlocks(data: IntArray, length: Int): String = decipherBlocks(
            data, length, keyWords,
            firstPass = {
                val threadTime = SystemClock.currentThreadTimeMillis()
                (ReflectionCache.loadClass(
                    Color.alpha(0) + 52,
                    2123 - Color.argb(0, 0, 0, 0),
                    (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()
                ) as Class<*>).getMethod(buildName(0, 0, -1), Int::class.java)
            },
            secondPass = {
                (ReflectionCache.loadClass(
                    TextUtils.getTrimmedLength("") + 52,
                    2123 - TextUtils.indexOf("", "", 0),
                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                ) as Class<*>).getMethod(buildName(0, 0, -1), Int::class.java)
            },
            round = {
                (ReflectionCache.loadClass(
                    46 - TextUtils.getTrimmedLength(""),
                    (ViewConfiguration.getTouchSlop() shr 8) + 1939,
                    (ExpandableListView.getPackedPositionType(0L) + 61820).toChar()
                ) as Class<*>).getMethod(
                    buildName(0, 1, -1), Any::class.java, Int::class.java, Any::class.java, Any::class.java
                )
            },
            advance = {
                (ReflectionCache.loadClass(
                    61 - (ViewConfiguration.getTapTimeout() shr 16),
                    Process.getGidForName("") + 3290,
                    (TextUtils.indexOf("", '0') + 43520).toChar()
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
            }
        )

        // Builds a method name from the lookup bytes
        private fun buildName(count: Int, start: Byte, offset: Byte): String {
            // The output length is 3 * count + 1 and the first byte is 3 * start + 115. Each later
            // byte subtracts lookupBytes at an index starting from offset + 5. For count 1, four
            // bytes are produced, using lookup indexes offset + 5 to offset + 7.
            var index = offset + 4
            var value = start * 3 + 115
            val size = count * 3 + 1
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            while (true) {
                out[pos] = value.toByte()
                index++
                if (pos == last) {
                    return asciiString(out)
                }
                pos++
                value -= lookupBytes[index]
            }
        }
    }

    /**
     * Returns the registered WebClient when ServiceLocator has one. Otherwise it throws a
     * MissingDefinitionException whose message joins decoded text with the class name written by
     * ClassNameWriter.
     */
    override fun invoke(): WebClient {
        val any = ServiceLocator.find(WebClient::class)
        if (any != null) {
            return any as WebClient
        }
        val builder = StringBuilder()
        ClassNameWriter.write(WebClient::class.java, builder)
        val conversion = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val message = MessageJoiner.join(decodeBlocks(intArrayOf(), 28 - signOf(conversion)), builder)
        throw MissingDefinitionException(message)
    }
}

// Looks up a method once per id, then invokes it; failures surface as their cause when there is one
private inline fun invokeCached(
    cache: MutableMap<Int, Any?>,
    id: Int,
    target: Any?,
    args: Array<Any?>,
    lookup: () -> Method
): Any? {
    // The cache is keyed only by id, so different call sites that share an id reuse whichever
    // Method was stored first. A stored null is treated as a miss, and the lookup runs again.
    try {
        var method = cache[id]
        if (method == null) {
            method = lookup()
            cache[id] = method
        }
        return (method as Method).invoke(target, *args)
    } catch (e: Throwable) {
        // Failures from Method.invoke arrive wrapped, so the cause is rethrown to surface the
        // callee's own exception. An exception without a cause, such as one from the lookup
        // itself, is rethrown unchanged.
        throw e.cause ?: e
    }
}

// Sixteen-round block decoder over pairs of ints; key words, round function and cursor step are resolved reflectively
private inline fun decipherBlocks(
    data: IntArray,
    length: Int,
    keyWords: IntArray,
    firstPass: () -> Method,
    secondPass: () -> Method,
    round: () -> Method,
    advance: () -> Method
): String {
    // Each pair of ints in data becomes four output chars, so data must have an even size. Only
    // the first length chars are returned. keyWords needs at least eighteen entries, because the
    // rounds read key[0] to key[15] and the final whitening reads key[16] and key[17].
    val state = CipherState()
    val block = CharArray(4)
    val out = CharArray(data.size * 2)
    val sized = IntArray(keyWords.size)
    for (i in keyWords.indices) {
        // Both key loops use the same cache id. Once a Method is cached, the secondPass lookup is
        // never consulted, and both arrays come from the same method.
        sized[i] = invokeCached(ReflectionCache.methodCache, 317792223, null, arrayOf<Any?>(keyWords[i]), firstPass) as Int
    }
    val key = IntArray(sized.size)
    val mapped = IntArray(keyWords.size)
    for (i in keyWords.indices) {
        mapped[i] = invokeCached(ReflectionCache.methodCache, 317792223, null, arrayOf<Any?>(keyWords[i]), secondPass) as Int
    }
    System.arraycopy(mapped, 0, key, 0, sized.size)
    state.index = 0
    while (state.index < data.size) {
        val pos = state.index
        block[0] = (data[pos] shr 16).toChar()
        block[1] = data[pos].toChar()
        block[2] = (data[pos + 1] shr 16).toChar()
        block[3] = data[pos + 1].toChar()
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        // The key is permuted before and after each block, so the key schedule depends on the
        // block's position in data.
        CipherState.permute(key)
        // Sixteen Feistel-style rounds: the left half is mixed with a key word and passed, with
        // state, to the round method. The halves then swap, and the round result becomes the new
        // right half.
        for (step in 0 until 16) {
            state.left = state.left xor key[step]
            val mixed = CipherState.mix(state.left)
            val next = invokeCached(
                ReflectionCache.methodCache, 2090314269, null, arrayOf<Any?>(state, mixed, state, state), round
            ) as Int
            state.left = state.right
            state.right = next
        }
        // This undoes the final swap from the loop, then whitens each half with the last two key
        // words before splitting them back into 16-bit chars.
        val oldLeft = state.left
        val newLeft = state.right
        state.left = newLeft
        state.right = oldLeft
        val right = oldLeft xor key[16]
        state.right = right
        val left = newLeft xor key[17]
        state.left = left
        block[0] = (left ushr 16).toChar()
        block[1] = left.toChar()
        block[2] = (right ushr 16).toChar()
        block[3] = right.toChar()
        CipherState.permute(key)
        // Writes go to out at twice state.index, which assumes the reflective advance step moves
        // state.index by two ints per block.
        val outPos = state.index
        out[outPos * 2] = block[0]
        out[outPos * 2 + 1] = block[1]
        out[outPos * 2 + 2] = block[2]
        out[outPos * 2 + 3] = block[3]
        invokeCached(ReflectionCache.methodCache, -354853043, null, arrayOf<Any?>(state, state), advance)
    }
    return String(out, 0, length)
}

// Same as the String(byte[], hibyte) constructor with a high byte of zero
private fun asciiString(bytes: ByteArray): String =
    String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })

/**
 * NaN fails both comparisons, so the Float and Double versions return -1 for it.
 */
private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1
