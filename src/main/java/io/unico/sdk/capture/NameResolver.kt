package io.unico.sdk.capture

import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import textBuilder.IntMath
import app.log.StringUtils

/**
 * As a zero-argument function, it returns a ServiceHandle that wraps the ServiceType instance
 * ServiceLocator finds for that class. When the lookup finds nothing, it throws SdkException
 * instead, with a message that joins decryptString output to the class's qualified name.
 * decryptString works on character pairs, indexing into a character table and calling helper
 * methods that it loads by reflection and keeps in ReflectionCache.methods under fixed integer
 * keys. The init block must fill keyBytes, keyBase, charTable and charKey before any decode runs.
 * The stepA/stepB and invokeStepA/invokeStepB pairs are counters kept modulo 128, and their parity
 * picks branches.
 */
internal object NameResolver : Lambda<ServiceHandle>(0), Function0<ServiceHandle> {

    /**
     * Deltas that decodeName subtracts one by one after the first character of a name.
     */
    private var keyBytes: ByteArray? = null
    /**
     * Set to 1 by initKeyBytes, so keyBase - 1 gives the 0 that decryptString passes to decodeName
     * as length, index and usually offset.
     */
    private var keyBase: Int = 0

    /**
     * Source table for decryptString: each char is mapped through a reflective helper to form the
     * table that pair results index into; a null table skips that mapping.
     */
    private var charTable: CharArray? = null
    /**
     * Sent through the same helper as the table chars to give baseKey, the row width decryptString
     * uses for row * width + column.
     */
    private var charKey: Char = '\u0000'

    /**
     * Each update adds a constant to one counter and stores the sum mod 128 in the other, so both
     * stay in 0..127.
     */
    private var stepA = 0
    private var stepB = 1

    /**
     * Separate counters used only by invoke, so calls to decryptString do not disturb them.
     */
    private var invokeStepA = 0
    private var invokeStepB = 1

    /**
     * Order matters: decodeName and decryptString read the fields these two calls set, and both
     * run before the object can be used.
     */
    init {
        initKeyBytes()
        initCharTable()
        val step = invokeStepA + 39
        invokeStepB = step % 128
    }

    override fun invoke(): ServiceHandle {
        val step = invokeStepA + 59
        invokeStepB = step % 128
        val handle = resolveService()
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val next = invokeStepB + 101
        invokeStepA = next % 128
        return handle
    }

    /**
     * Looks the service up by its KClass and casts the hit to ServiceType; any non-null result is
     * wrapped without further checks.
     */
    fun resolveService(): ServiceHandle {
        val found = ServiceLocator.lookup(Reflection.getOrCreateKotlinClass(ServiceType::class.java))
        if (found != null) {
            return ServiceHandle(found as ServiceType)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(ServiceType::class.java).qualifiedName)
        // compareTo returns 1, 0 or -1, so a positive timeout gives length 28 and a zero timeout
        // gives 29; this is the output length passed as pos.
        val length = 29 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
        // Any pid below 4194304 shifts to 0, which gives key 36; the byte is subtracted from
        // characters that decryptString handles alone or in equal pairs.
        val key = ((Process.myPid() shr 22) + 36).toByte()
        val message = StringUtils.concat(decryptString(length, "", key), builder)
        throw SdkException(message)
    }

    // Builds a short ASCII name from the key bytes, starting at 122 - offset.
    private fun decodeName(offset: Int, len: Byte, idx: Int): String {
        var acc = 122 - offset
        val bytes = keyBytes
        // With len 0, which every call here passes, bytesLen is 1 - 0 * 4 = 1, so the name is a
        // single character; len -1 would give 5.
        val bytesLen = 1 - len * 4
        // Start index into keyBytes, four entries per idx step; idx 0 starts at entry 4.
        var keyIdx = idx * 4 + 4
        val out = ByteArray(bytesLen)
        // The loop reads bytes only when bytesLen exceeds 1, so a null keyBytes holds up only for
        // single-character names.
        if (bytes == null) {
            keyIdx++
            acc += -bytesLen
        }
        var position = 0
        // Each character is the previous value minus the next key byte; with bytesLen 1 the loop
        // writes acc once and returns at once.
        while (true) {
            val next = position + 1
            out[position] = acc.toByte()
            if (next == bytesLen) {
                // ISO_8859_1 maps each byte to the char with the same code 0-255, so the low eight
                // bits of acc become the character.
                return String(out, Charsets.ISO_8859_1)
            }
            val delta = bytes!![keyIdx]
            keyIdx++
            acc += -delta
            position = next
        }
    }

    fun initKeyBytes() {
        // An empty array plus keyBase 1 keeps every decodeName call at length 1, and none of them
        // reads this array.
        val keyLen = 0
        keyBase = 1
        keyBytes = ByteArray(keyLen)
    }

    fun initCharTable() {
        // An empty but non-null table makes the mapping loop in decryptString run zero times, so
        // keyTable stays this empty array.
        charTable = CharArray(0)
        charKey = 0xE9A7.toChar()
    }

    // Decrypts a string with a pair cipher whose helpers are looked up by reflection.
    private fun decryptString(pos: Int, enc: String, key: Byte): String {
        // The stepB update always happens; an even sum throws NullPointerException before any
        // decoding work.
        val first = stepA + 81
        stepB = first % 128
        if (first % 2 == 0) {
            throw NullPointerException()
        }
        val encChars = enc.toCharArray()
        // Shared with the reflective helpers; the row and column fields read later in the loop
        // come from this object.
        val state = CipherState()
        var keyTable = charTable
        if (keyTable != null) {
            val size = keyTable.size
            val transformed = CharArray(size)
            var idx = 0
            while (idx < size) {
                val ch = keyTable[idx]
                transformed[idx] = try {
                    val cache = ReflectionCache.methods
                    // This helper takes one int and returns a Char; after the first lookup it is
                    // cached under 2012443835, and the baseKey lookup below uses the same key, so
                    // whichever runs first fills the cache.
                    var method = cache[2012443835]
                    if (method == null) {
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        // The class selector comes from platform values; for example, a scroll bar
                        // size below 256 shifts to 0, which gives 29, and TextUtils.indexOf on an
                        // empty string returns -1, which gives 3000.
                        val owner = ReflectionCache.loadClass(
                            29 - (ViewConfiguration.getScrollBarSize() shr 8),
                            TextUtils.indexOf("", '0') + 3001,
                            (1 - timeout.compareTo(0L)).toChar()
                        ) as Class<*>
                        val keyByte = (keyBase - 1).toByte()
                        method = owner.getMethod(
                            decodeName(keyByte.toInt(), keyByte, keyByte.toInt()),
                            Int::class.javaPrimitiveType
                        )
                        cache[2012443835] = method
                    }
                    (method as Method).invoke(null, ch.code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause lets callers see the helper's own exception.
                    throw e.cause ?: e
                }
                idx++
            }
            val tableStep = stepA + 47
            stepB = tableStep % 128
            keyTable = transformed
        }
        // baseKey is the table's row width, so cell (row 2, column 3) with baseKey 5 is index 13.
        val baseKey = try {
            val cache = ReflectionCache.methods
            var method = cache[2012443835]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 29,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 3000,
                    View.resolveSizeAndState(0, 0, 0).toChar()
                ) as Class<*>
                val keyByte = (keyBase - 1).toByte()
                method = owner.getMethod(
                    decodeName(keyByte.toInt(), keyByte, keyByte.toInt()),
                    Int::class.javaPrimitiveType
                )
                cache[2012443835] = method
            }
            (method as Method).invoke(null, charKey.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val result = CharArray(pos)
        val size: Int
        // An odd pos leaves one trailing character, which only has key subtracted; pos 5 gives
        // size 4, result[4] set here, then pairs (0,1) and (2,3). encChars must hold at least pos
        // characters.
        if (pos % 2 != 0) {
            size = pos - 1
            result[size] = (encChars[size].code - key).toChar()
        } else {
            size = pos
        }
        // A size of 0 or 1 means no full pair, so only the single-character and XOR steps apply.
        if (size > 1) {
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= size) {
                    break
                }
                val loopStep = stepA + 9
                stepB = loopStep % 128
                val c = encChars[index]
                state.first = c
                val c1 = encChars[index + 1]
                state.second = c1
                // Equal characters in a pair skip the table and only have key subtracted.
                if (c == c1) {
                    result[index] = (c.code - key).toChar()
                    result[index + 1] = (c1.code - key).toChar()
                } else {
                    val cache = ReflectionCache.methods
                    // The 13-argument helper receives state and baseKey and returns an index;
                    // decryptString compares that index with state.secondColumn to choose a case.
                    val idx1 = try {
                        var method = cache[-1628500186]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                29 - (KeyEvent.getMaxKeyCode() shr 16),
                                3112 - KeyEvent.getModifierMetaStateMask().toByte(),
                                (TextUtils.getCapsMode("", 0, 0) + 26766).toChar()
                            ) as Class<*>
                            val keyByte = (keyBase - 1).toByte()
                            val intType = Int::class.javaPrimitiveType
                            method = owner.getMethod(
                                decodeName(56, keyByte, keyByte.toInt()),
                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                Any::class.java, intType, Any::class.java
                            )
                            cache[-1628500186] = method
                        }
                        (method as Method).invoke(
                            null, state, state, baseKey.code, state, state, baseKey.code, state, state,
                            baseKey.code, state, state, baseKey.code, state
                        ) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val secondColumn = state.secondColumn
                    if (idx1 == secondColumn) {
                        // When the index matches secondColumn, a second helper gives the table
                        // index for the first character, and the second comes from secondRow *
                        // baseKey + secondColumn.
                        val idx2 = try {
                            var method = cache[649808315]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    27 - View.resolveSizeAndState(0, 0, 0),
                                    2632 - TextUtils.indexOf("", '0'),
                                    KeyEvent.keyCodeFromString("").toChar()
                                ) as Class<*>
                                val keyByte = (keyBase - 1).toByte()
                                val intType = Int::class.javaPrimitiveType
                                method = owner.getMethod(
                                    decodeName((keyBase or 0x32).toByte().toInt(), keyByte, keyByte.toInt()),
                                    Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                    Any::class.java, intType, intType, Any::class.java, intType, Any::class.java
                                )
                                cache[649808315] = method
                            }
                            (method as Method).invoke(
                                null, state, state, baseKey.code, baseKey.code, state, state, baseKey.code,
                                baseKey.code, state, baseKey.code, state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val p1 = state.secondRow * baseKey.code + state.secondColumn
                        val current = state.index
                        result[current] = keyTable!![idx2]
                        result[current + 1] = keyTable[p1]
                    } else {
                        val firstRow = state.firstRow
                        val secondRow = state.secondRow
                        // In the same row, both columns are moved by IntMath.shift with step 1 and
                        // bound baseKey before indexing that row; the new columns are stored back
                        // into state.
                        if (firstRow == secondRow) {
                            val newFirst = IntMath.shift(state.firstColumn, baseKey.code, 1, baseKey.code)
                            state.firstColumn = newFirst
                            val newSecond = IntMath.shift(secondColumn, baseKey.code, 1, baseKey.code)
                            state.secondColumn = newSecond
                            val current = state.index
                            result[current] = keyTable!![firstRow * baseKey.code + newFirst]
                            result[current + 1] = keyTable[secondRow * baseKey.code + newSecond]
                        } else {
                            // Rows differ, so the columns are swapped: with baseKey 5, first (1,2)
                            // and second (3,4) read indices 1*5+4 = 9 and 3*5+2 = 17.
                            val p1 = secondRow * baseKey.code + state.firstColumn
                            val current = state.index
                            result[current] = keyTable!![firstRow * baseKey.code + secondColumn]
                            result[current + 1] = keyTable[p1]
                        }
                    }
                }
                // Moves to the next pair; size is even here, so index lands exactly on size and
                // the loop ends.
                state.index += 2
            }
        }
        val afterStep = stepB + 49
        stepA = afterStep % 128
        // stepB does not change inside this loop, so xorStep is the same on every pass: an odd
        // value XORs only indices 0, 42, 84 and so on with 0x0DE8, and an even value XORs every
        // character with 0x359A.
        var k = 0
        while (k < pos) {
            val xorStep = stepB + 31
            stepA = xorStep % 128
            if (xorStep % 2 != 0) {
                result[k] = (result[k].code xor 0x0DE8).toChar()
                k += 42
                continue
            }
            result[k] = (result[k].code xor 0x359A).toChar()
            k++
        }
        return String(result)
    }
}
