/*
 * Fills a caller's map with up to four default key/value pairs, each key and value produced at
 * runtime by one of two character-decoding routines. decryptChars adds a mask to each source char,
 * maps it through a reflectively loaded transform seeded by keyValue, then rotates left and
 * optionally reverses. decryptString copies a slice of charTable, chains each char through
 * flag-selected transforms, then optionally reverses and subtracts a delta. Every reflected method
 * is located once and stored in ReflectionCache.methodCache under a fixed int key, with its name
 * built by decodeKeyed from keyBytes. The counters readIndex, writeIndex, stateIndex and
 * seedCounter are shared by all calls and rewritten modulo 128 on every pass.
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign
import util.ArrayCopier

/**
 * Singleton whose mutable fields are shared by every call, so concurrent decode calls would
 * interleave their counter updates.
 */
object StringDecoder {
    /**
     * Byte source for decodeKeyed; set by initKeys, and a null value takes the separate start-up
     * branch in decodeKeyed.
     */
    private var keyBytes: ByteArray? = null
    private var seedValue: Int = 0

    /**
     * Runs after keyBytes and seedValue are initialised but before the counter fields below, so
     * initKeys is always in effect before decode can be reached.
     */
    init {
        initKeys()
    }

    /**
     * These four counters only ever receive values reduced modulo 128, so from non-negative starts
     * they stay in 0..127.
     */
    private var readIndex: Int = 0
    private var writeIndex: Int = 1
    private var seedCounter: Int = 0
    private var stateIndex: Int = 1
    /**
     * Char source that decryptString slices with params offset and size; offset + size must not
     * exceed its length.
     */
    private var charTable: CharArray? = charArrayOf()
    /**
     * Passed unchanged as the second argument to the per-char transform in decryptChars.
     */
    private var keyValue: Int = -1870008687

    /**
     * Adds the decoded default entries to [fields] for every key that is not present yet.
     */
    @JvmStatic
    fun decode(
        fields: MutableMap<String, String>
    ): MutableMap<String, String> {
        // With seedCounter 0 this gives stateIndex 83; putIfMissing rewrites it again before
        // seedCounter is recomputed at the end.
        stateIndex = (seedCounter + 83) % 128
        // Arguments evaluate left to right, so the key string is decoded before the value string
        // and each decode advances the shared counters in that order.
        putIfMissing(
            fields,
            decryptString("", intArrayOf(), reverse = true).intern(),
            decryptChars(
                shift = SystemClock.elapsedRealtimeNanos().sign,
                source = "",
                mask = PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 254,
                reverse = false,
                key = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 16,
            ).intern(),
        )
        // PointF.length(0, 0) is 0, so its sign term adds nothing; a shift right by 16 yields 0
        // for any timeout below 65536, leaving key at 15 here.
        putIfMissing(
            fields,
            decryptChars(
                shift = 11 - View.MeasureSpec.makeMeasureSpec(0, 0),
                source = "",
                mask = 250 - MotionEvent.axisFromString(""),
                reverse = true,
                key = 15 - (ViewConfiguration.getTapTimeout() shr 16),
            ).intern(),
            decryptChars(
                shift = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 5,
                source = "",
                mask = 200 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                reverse = true,
                key = 5 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
            ).intern(),
        )
        putIfMissing(
            fields,
            decryptString("", intArrayOf(), reverse = true).intern(),
            decryptChars(
                shift = android.os.Process.getElapsedCpuTime().sign + 15,
                source = "",
                mask = 250 - TextUtils.lastIndexOf("", '0', 0, 0),
                reverse = true,
                key = 16 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            ).intern(),
        )
        putIfMissing(
            fields,
            decryptChars(
                shift = View.resolveSize(0, 0) + 6,
                source = "",
                mask = TextUtils.indexOf("", '0') + 256,
                reverse = false,
                key = 8 - PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
            ).intern(),
            decryptChars(
                shift = PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 6,
                source = "",
                mask = 223 - ExpandableListView.getPackedPositionChild(0L),
                reverse = true,
                key = TextUtils.lastIndexOf("", '0') + 8,
            ).intern(),
        )
        // Read after all four insertions, so it reflects the stateIndex left by the last
        // putIfMissing call.
        seedCounter = (stateIndex + 1) % 128
        return fields
    }

    /**
     * Keeps any value the caller already placed under the key; only absent keys receive the
     * decoded default.
     */
    private fun putIfMissing(
        fields: MutableMap<String, String>,
        key: String,
        value: String,
    ) {
        stateIndex = (seedCounter + 107) % 128
        if (!fields.containsKey(key)) {
            fields[key] = value
        }
        // The parity of seedCounter + 45 decides whether the method returns here; with seedCounter
        // 0 the step is 45, which is odd, so it returns.
        val step = seedCounter + 45
        stateIndex = step % 128
        if (step % 2 != 0) {
            return
        }
        83 / 0
    }

    @JvmStatic
    fun initKeys() {
        // Resets the key source to an empty array and the seed to 221, which decryptString shifts
        // right by 2 when building one method name.
        keyBytes = byteArrayOf()
        seedValue = 221
    }

    // Builds a name from the key bytes, each byte being the running sum of the previous ones.
    private fun decodeKeyed(base: Byte, offset: Short, count: Int): String {
        var value = base + 65
        var position = offset * 3 + 4
        val size = count * 2 + 1
        val key = keyBytes
        val result = ByteArray(size)
        val last = size - 1
        var index = 0
        // Without a key array the first byte is raised by last and reading starts one byte later.
        if (key == null) {
            value += last
            position++
        }
        while (true) {
            result[index] = value.toByte()
            if (index == last) {
                // ISO-8859-1 turns each byte into exactly one char, so negative bytes become chars
                // 128..255 and the string length equals size.
                return String(result, Charsets.ISO_8859_1)
            }
            index++
            value = key!![position] + value
            position++
        }
    }

    private fun decryptString(
        source: String?,
        params: IntArray,
        reverse: Boolean,
    ): String {
        var counter = readIndex
        val step = counter + 41
        writeIndex = step % 128
        // Trap branch taken only for an even counter.
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        var bytes: ByteArray? = null
        if (source != null) {
            counter += 113
            writeIndex = counter % 128
            bytes = source.toByteArray(charset(""))
        }
        val cursor = CipherState()
        // params holds, in order, the slice offset, the slice length, the per-char subtraction and
        // the rotation amount.
        val offset = params[0]
        val size = params[1]
        val delta = params[2]
        val rotation = params[3]
        var table = charTable
        // Each table char is first passed through a one-argument reflected method; the lookup
        // happens once and later iterations reuse the cached Method.
        if (table != null) {
            val decodedTable = CharArray(table.size)
            var position = 0
            while (position < table.size) {
                val item = table[position]
                decodedTable[position] = try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[192865687]
                    if (method == null) {
                        val classId = 27 - TextUtils.indexOf("", '0')
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = ReflectionCache.findClass(
                            classId,
                            uptimeMillis.sign + 2761,
                            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        ) as Class<*>
                        method = type.getMethod(decodeKeyed((seedValue ushr 2).toByte(), 0, 0), Int::class.javaPrimitiveType)
                        methodCache[192865687] = method
                    }
                    (method as Method).invoke(null, item.code) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the cause is rethrown
                    // when present to surface the original error.
                    throw e.cause ?: e
                }
                position++
                writeIndex = (readIndex + 125) % 128
            }
            table = decodedTable
        }
        var chars = CharArray(size)
        // Throws if offset + size runs past the table.
        System.arraycopy(table, offset, chars, 0, size)
        if (bytes != null) {
            val decoded = CharArray(size)
            cursor.index = 0
            // Starts the chain at code 0; each decoded char becomes the second argument for the
            // next one, so every output depends on the one before it.
            var previous = '\u0000'
            while (true) {
                val position = cursor.index
                if (position >= size) {
                    chars = decoded
                    break
                }
                var counter2 = writeIndex
                val step2 = counter2 + 117
                readIndex = step2 % 128
                // The flag byte picks between the two transforms, and the parity of writeIndex +
                // 117 flips which flag value (0 or 1) selects the first branch.
                if (if (step2 % 2 != 0) bytes[position] == 0.toByte() else bytes[position] == 1.toByte()) {
                    counter2 += 109
                    readIndex = counter2 % 128
                    val current = chars[position]
                    decoded[position] = try {
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[-906496827]
                        if (method == null) {
                            val classId = 53 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.findClass(
                                classId,
                                2388 - timeout.sign,
                                (38561 - KeyEvent.keyCodeFromString("")).toChar(),
                            ) as Class<*>
                            method = type.getMethod(decodeKeyed(56, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            methodCache[-906496827] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val current = chars[position]
                    decoded[position] = try {
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache[1875659467]
                        if (method == null) {
                            val type = ReflectionCache.findClass(
                                29 - (android.os.Process.myTid() shr 22),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3113,
                                (26766 - KeyEvent.normalizeMetaState(0)).toChar(),
                            ) as Class<*>
                            method = type.getMethod(decodeKeyed(54, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            methodCache[1875659467] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The position is read before the cursor call below, because that call is the only
                // step in this loop that changes cursor.index, which is what ends the loop at
                // size.
                previous = decoded[cursor.index]
                try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[266633811]
                    if (method == null) {
                        val classId = 27 - TextUtils.indexOf("", '0', 0, 0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.findClass(
                            classId,
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2094,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                        ) as Class<*>
                        method = type.getMethod(decodeKeyed(0, 0, 0), Any::class.java, Any::class.java)
                        methodCache[266633811] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        if (rotation > 0) {
            val rotated = CharArray(size)
            ArrayCopier.rotate(chars, 0, rotated, 0, size, size, rotation, rotated, 0, chars, rotation, rotated, rotation, chars, 0)
        }
        // Mirrors the array; for size 3, the chars a, b, c become c, b, a.
        if (reverse) {
            readIndex = (writeIndex + 93) % 128
            val reversed = CharArray(size)
            var position = 0
            while (true) {
                cursor.index = position
                position = cursor.index
                if (position >= size) {
                    break
                }
                reversed[position] = chars[size - position - 1]
                position++
            }
            chars = reversed
        }
        // Lowers every char code by delta, wrapping within the 16-bit char range; with delta 3,
        // 'd' becomes 'a'.
        if (delta > 0) {
            var position = 0
            while (true) {
                cursor.index = position
                position = cursor.index
                if (position >= size) {
                    break
                }
                chars[position] = chars[position] - delta
                position++
            }
        }
        return String(chars)
    }

    /**
     * key is the output length, and source must hold at least key chars or the loop fails on a
     * null array or an out-of-range index.
     */
    private fun decryptChars(
        shift: Int,
        source: String?,
        mask: Int,
        reverse: Boolean,
        key: Int,
    ): String {
        writeIndex = (readIndex + 121) % 128
        val sourceChars = source?.toCharArray()
        val cursor = CipherState()
        var newChars = CharArray(key)
        cursor.index = 0
        readIndex = (writeIndex + 119) % 128
        while (true) {
            val position = cursor.index
            if (position >= key) {
                break
            }
            cursor.current = sourceChars!![position]
            // The mask is added to the raw code before the transform; with mask 254 and a source
            // code of 2 the intermediate char has code 256.
            newChars[position] = (mask + cursor.current.code).toChar()
            val current = newChars[position]
            val seed = keyValue
            val methodCache = ReflectionCache.methodCache
            newChars[position] = try {
                var method = methodCache[-636811389]
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val type = ReflectionCache.findClass(
                        28 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                        2578 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (android.os.Process.myTid() shr 22).toChar(),
                    ) as Class<*>
                    method = type.getMethod(decodeKeyed(42, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    methodCache[-636811389] = method
                }
                (method as Method).invoke(null, current.code, seed) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Nothing else in this loop changes cursor.index, so this reflected call is what moves
            // the loop forward to key.
            try {
                var method = methodCache[698798718]
                if (method == null) {
                    val classId = 44 - (android.os.Process.myPid() shr 22)
                    val secondId = 1271 - KeyEvent.keyCodeFromString("")
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val type = ReflectionCache.findClass(
                        classId,
                        secondId,
                        ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                    ) as Class<*>
                    method = type.getMethod(decodeKeyed(43, 0, 0), Any::class.java, Any::class.java)
                    methodCache[698798718] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Rotates left by shift through a snapshot copy; with key 5 and shift 2, a b c d e becomes
        // c d e a b. A shift larger than key makes arraycopy throw.
        if (shift > 0) {
            readIndex = (writeIndex + 65) % 128
            cursor.shift = shift
            val newChars2 = CharArray(key)
            System.arraycopy(newChars, 0, newChars2, 0, key)
            // The first shift chars of the snapshot go to the tail of the output.
            System.arraycopy(newChars2, 0, newChars, key - cursor.shift, cursor.shift)
            // The remaining key - shift chars fill the front.
            System.arraycopy(newChars2, cursor.shift, newChars, 0, key - cursor.shift)
        }
        // Builds the mirrored copy into a fresh array so that no position is overwritten before it
        // has been read.
        if (reverse) {
            val newChars2 = CharArray(key)
            cursor.index = 0
            while (true) {
                val position = cursor.index
                if (position >= key) {
                    newChars = newChars2
                    break
                }
                newChars2[position] = newChars[key - position - 1]
                try {
                    val methodCache = ReflectionCache.methodCache
                    // When key > 0 the first loop has already cached a Method under this same key,
                    // so this lookup branch is normally skipped.
                    var method = methodCache[698798718]
                    if (method == null) {
                        val classId = 44 - View.resolveSize(0, 0)
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val type = ReflectionCache.findClass(
                            classId,
                            timeout.sign + 1270,
                            View.getDefaultSize(0, 0).toChar(),
                        ) as Class<*>
                        method = type.getMethod(decodeKeyed(43, 0, 0), Any::class.java, Any::class.java)
                        methodCache[698798718] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        return String(newChars)
    }
}
