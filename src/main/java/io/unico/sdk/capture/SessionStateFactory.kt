/*
 * Builds a SessionState by resolving four dependencies (user source, storage, capture lookup and
 * hints) from ServiceLocator, and throws SdkException naming the first one that is missing. The
 * object is itself the Function0 that produces the state, so callers invoke it directly, and
 * invoke delegates to create. The text of each error message is produced at run time by
 * decryptString, which reverses a pair-wise table substitution and an XOR mask. The table lookups
 * it needs go through static methods that are found by reflection and cached in
 * ReflectionCache.methodCache under fixed keys. The init block fills the byte and key tables
 * before anything else runs, so decodeString and decryptString always see them set.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import textBuilder.IntMath
import app.log.StringUtils
import java.lang.reflect.Method

internal object SessionStateFactory : Function0<SessionState> {

    /**
     * Byte table that decodeString adds up entry by entry. initEncryptedBytes sets it during init.
     */
    private var encryptedBytes: ByteArray? = null

    private var encryptedSeed = 0

    /**
     * Key table set by setupKeys. decryptString maps each of its chars through invokeReflect into
     * a local lookup table.
     */
    private var keyChars: CharArray? = null

    /**
     * Passed through invokeReflect in decryptString to get the table width used for all row and
     * column arithmetic.
     */
    private var keyChar = '\u0000'

    // Counters behind the parity checks in decryptString
    private var cipherCounter = 0
    private var cipherCounterMod = 0

    // Counters behind the parity checks in invoke
    private var callCounter = 0
    private var callCounterMod = 0

    /**
     * Runs initEncryptedBytes before setupKeys and resets the counters, so both tables exist
     * before the first decode.
     */
    init {
        initEncryptedBytes()
        cipherCounter = 0
        cipherCounterMod = 1
        callCounter = 0
        callCounterMod = 1
        setupKeys()
        val start = callCounter + 13
        callCounterMod = start % 128
        if (start % 2 == 0) {
            87 / 0
        }
    }

    /**
     * Sets the key table to an empty array, so the mapped lookup table in decryptString is empty
     * too. Also sets the char from which the column count is derived.
     */
    fun setupKeys() {
        keyChars = CharArray(0)
        keyChar = '\uE9A4'
    }

    /**
     * Decodes encoded into a string of length chars and stores it in result[0]. Unequal pairs are
     * looked up in the mapped table, while equal pairs and an odd trailing char are shifted down
     * by key. Every char is then XORed with a fixed mask.
     */
    private fun decryptString(length: Int, encoded: String?, key: Byte, result: Array<Any?>) {

        val entry = cipherCounter + 91
        cipherCounterMod = entry % 128
        if (entry % 2 == 0) {
            throw NullPointerException()
        }
        // chars is null when encoded is null. The !! reads below are reached only when length is
        // above 0, so a null input with length 0 yields an empty string.
        val chars = encoded?.toCharArray()
        val ems = CipherState()

        // The decoded table stays local; the stored key table is left untouched
        var table = keyChars
        // Each key char is passed through invokeReflect, and the mapped chars form the lookup
        // table, indexed as row * columns + column.
        if (table != null) {
            var i2 = 0
            val tempChars = CharArray(table.size)
            while (i2 < table.size) {
                cipherCounterMod = (cipherCounter + 47) % 128
                tempChars[i2] = invokeReflect(
                    table[i2].code,
                    TextUtils.indexOf("", '0') + 30,
                    (KeyEvent.getMaxKeyCode() shr 16) + 3000,
                    Color.alpha(0).toChar()
                )
                i2++
            }
            table = tempChars
        }
        // columns is the row width of the lookup table, and every index below is row *
        // columns.code + column.
        val columns = invokeReflect(
            keyChar.code,
            28 - TextUtils.lastIndexOf("", '0', 0),
            3000 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            KeyEvent.getDeadChar(0, 0).toChar()
        )
        val decoded = CharArray(length)
        var limit = length

        // For an odd length the last char is decoded alone by subtracting key, and only the first
        // length - 1 chars are taken in pairs. Example: length 5 gives limit 4, so decoded[4] =
        // chars[4] - key, and pairs start at 0 and 2.
        if (length % 2 != 0) {

            limit = length - 1
            decoded[limit] = (chars!![limit].code - key).toChar()
        }

        // Pairs exist only when limit is at least 2. ems.index then steps by two from 0 until it
        // reaches limit.
        if (limit > 1) {

            var next = 0
            while (true) {

                ems.index = next
                val index = ems.index
                if (index < limit) {

                    val first = chars!![index]
                    ems.firstChar = first
                    val second = chars[index + 1]
                    ems.secondChar = second
                    // A pair of equal chars skips the table, and each char is shifted down by key.
                    if (first != second) {

                        // The reflected call receives ems, and its fields are read afterwards as
                        // the rows and columns of both chars. Its return value is compared with
                        // the second column to pick one of the three cases.
                        val position = invokeReflectPair(ems, columns)
                        val secondColumn = ems.secondColumn
                        if (position != secondColumn) {

                            val firstRow = ems.firstRow
                            val secondRow = ems.secondRow
                            // Same row: both columns are passed through IntMath.combine with the
                            // width, and the chars at the new columns in that row are taken.
                            if (firstRow == secondRow) {

                                cipherCounterMod = (cipherCounter + 39) % 128
                                val shiftedFirst = IntMath.combine(
                                    ems.firstColumn,
                                    columns.code,
                                    1,
                                    columns.code
                                )
                                ems.firstColumn = shiftedFirst
                                val shiftedSecond = IntMath.combine(
                                    secondColumn,
                                    columns.code,
                                    1,
                                    columns.code
                                )
                                ems.secondColumn = shiftedSecond
                                decoded[ems.index] =
                                    table!![firstRow * columns.code + shiftedFirst]
                                decoded[ems.index + 1] =
                                    table[secondRow * columns.code + shiftedSecond]
                            } else {

                                // Different rows: each char takes the other's column within its
                                // own row. Example: rows 1 and 2, columns 3 and 0, width 5 give
                                // indices 1*5+0 = 5 and 2*5+3 = 13.
                                val secondIndex = secondRow * columns.code + ems.firstColumn
                                decoded[ems.index] =
                                    table!![firstRow * columns.code + secondColumn]
                                decoded[ems.index + 1] =
                                    table[secondIndex]
                            }
                        } else {

                            cipherCounterMod = (cipherCounter + 107) % 128
                            // When the returned value equals the second column,
                            // invokeReflectTriple supplies the full index for the first char, and
                            // the second char keeps its own row and column.
                            val shiftedIndex = invokeReflectTriple(ems, columns)
                            val secondIndex = ems.secondRow * columns.code + ems.secondColumn
                            decoded[ems.index] =
                                table!![shiftedIndex]
                            decoded[ems.index + 1] =
                                table[secondIndex]
                        }
                    } else {

                        decoded[index] = (first.code - key).toChar()
                        decoded[index + 1] = (second.code - key).toChar()
                        cipherCounter = (cipherCounterMod + 109) % 128
                    }
                    next = ems.index + 2
                } else {
                    break
                }
            }
        }
        // The mask is applied only after all pairs are placed. It covers every char, including
        // those decoded by subtracting key.
        var i9 = 0
        while (i9 < length) {
            decoded[i9] = (decoded[i9].code xor 0x359a).toChar()
            i9++
        }
        // result is an out-parameter, and callers read the decoded string from result[0].
        result[0] = String(decoded)
    }

    /**
     * Maps one int to a char through a static method that is looked up by reflection on first use
     * and cached under a fixed key. The class comes from ReflectionCache.loadClass and the method
     * name from decodeString. Any exception thrown inside the invoked method is rethrown as its
     * cause rather than as the reflection wrapper.
     */
    private fun invokeReflect(value: Int, classIndex: Int, classOffset: Int, classKey: Char): Char {
        try {
            val methodCache = ReflectionCache.methodCache
            var method = methodCache[2012443835]
            if (method == null) {
                val type = ReflectionCache.loadClass(classIndex, classOffset, classKey) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeString(0, 0, 0, name)
                method = type.getMethod(name[0] as String, Integer.TYPE)
                methodCache[2012443835] = method
            }
            return (method as Method).invoke(null, value) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Builds count * 3 + 1 bytes: the first is 122 - seed, and each later byte adds the next entry
     * of encryptedBytes, starting at index 4 - offset * 3. The bytes become a string in result[0].
     * With count 0 the loop stops after the first byte, so encryptedBytes is never indexed.
     */
    private fun decodeString(count: Int, seed: Int, offset: Short, result: Array<Any?>) {

        var position = 4 - offset * 3
        val source = encryptedBytes
        var value = 122 - seed
        val bytes = ByteArray(count * 3 + 1)
        val last = bytes.size - 1
        // A null table only shifts value and position. The table is dereferenced only after the
        // first byte, so this path matters only when count is above 0.
        if (source == null) {
            value += position
            position++
        }
        var i = 0
        while (true) {
            bytes[i] = value.toByte()
            if (i == last) {
                // This is the hibyte constructor String(bytes, 0), which turns each byte into a
                // char whose high byte is 0.
                result[0] = java.lang.String(bytes, 0).toString()
                return
            }
            i++
            value += source!![position]
            position++
        }
    }

    /**
     * Uses the same lookup-and-cache pattern as invokeReflect, for a static method with thirteen
     * parameters. ems fills every object slot, the width fills every int slot, and the Int result
     * is returned.
     */
    private fun invokeReflectPair(ems: CipherState, columns: Char): Int {
        try {
            val methodCache = ReflectionCache.methodCache
            var method = methodCache[-1628500186]
            if (method == null) {
                // The class selector depends on the sign of elapsedRealtimeNanos: -1, 0 or 1 is
                // subtracted from the base value.
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val type = ReflectionCache.loadClass(
                    29 - View.combineMeasuredStates(0, 0),
                    3114 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 26766).toChar()
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeString(0, 0 or 0x38, 0, name)
                method = type.getMethod(
                    name[0] as String,
                    Any::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Any::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Any::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Any::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Any::class.java
                )
                methodCache[-1628500186] = method
            }
            val width = columns.code
            return (method as Method).invoke(
                null,
                ems, ems, width,
                ems, ems, width,
                ems, ems, width,
                ems, ems, width,
                ems
            ) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Uses the same pattern for an eleven-parameter static method, with ems in each object slot
     * and the width in each int slot. decryptString uses the Int result directly as a table index.
     */
    private fun invokeReflectTriple(ems: CipherState, columns: Char): Int {
        try {
            val methodCache = ReflectionCache.methodCache
            var method = methodCache[649808315]
            if (method == null) {
                val type = ReflectionCache.loadClass(
                    MotionEvent.axisFromString("") + 28,
                    2632 - TextUtils.lastIndexOf("", '0', 0, 0),
                    TextUtils.getTrimmedLength("").toChar()
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeString(0, 0 or 0x33, 0, name)
                method = type.getMethod(
                    name[0] as String,
                    Any::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Any::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Any::class.java,
                    Integer.TYPE,
                    Any::class.java
                )
                methodCache[649808315] = method
            }
            val width = columns.code
            return (method as Method).invoke(
                null,
                ems, ems, width, width,
                ems, ems, width, width,
                ems, width, ems
            ) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Called from init before setupKeys. It leaves the table that decodeString reads non-null.
     */
    fun initEncryptedBytes() {
        encryptedBytes = ByteArray(0)
        encryptedSeed = 88
    }

    /**
     * Function0 entry point that returns the SessionState built by create, with counter updates
     * before and after the call.
     */
    override fun invoke(): SessionState {

        val before = callCounter + 13
        callCounterMod = before % 128
        val state = create()
        val after = callCounterMod + 43
        callCounter = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return state
    }

    /**
     * Resolves the dependencies in a fixed order (user source, storage, lookup, hints) and stops
     * at the first that ServiceLocator returns as null, so later ones are never resolved.
     */
    fun create(): SessionState {

        val userSource = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SessionUserSource::class.java))
        if (userSource == null) {
            // The message is the missing type's qualified name, put in the builder first, combined
            // with a suffix decoded at run time through StringUtils.appendAndGet.
            val builder = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(SessionUserSource::class.java).qualifiedName
            )
            val suffix = arrayOfNulls<Any>(1)
            decryptString(
                28 - (Process.myPid() shr 22),
                "",
                (98 - ((Process.getThreadPriority(0) + 20) shr 6)).toByte(),
                suffix
            )
            throw SdkException(StringUtils.appendAndGet(suffix[0] as String, builder))
        }
        // The resolved value is cast to its interface type for the SessionState constructor. The
        // same applies to the three casts below.
        val user = userSource as SessionUserSource

        val storageSource = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SessionStorage::class.java))
        if (storageSource == null) {
            val builder = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(SessionStorage::class.java).qualifiedName
            )
            val suffix = arrayOfNulls<Any>(1)
            decryptString(
                28 - View.resolveSize(0, 0),
                "",
                (TextUtils.indexOf("", '0') + 99).toByte(),
                suffix
            )
            throw SdkException(StringUtils.appendAndGet(suffix[0] as String, builder))
        }
        val storage = storageSource as SessionStorage

        val lookupSource = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureLookup::class.java))
        if (lookupSource == null) {
            val builder = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(CaptureLookup::class.java).qualifiedName
            )
            val suffix = arrayOfNulls<Any>(1)
            decryptString(
                28 - KeyEvent.keyCodeFromString(""),
                "",
                (97 - TextUtils.lastIndexOf("", '0', 0)).toByte(),
                suffix
            )
            throw SdkException(StringUtils.appendAndGet(suffix[0] as String, builder))
        }
        val lookup = lookupSource as CaptureLookup

        val hintsSource = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureHints::class.java))
        if (hintsSource == null) {
            val builder = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(CaptureHints::class.java).qualifiedName
            )
            val suffix = arrayOfNulls<Any>(1)
            decryptString(
                27 - TextUtils.indexOf("", '0'),
                "",
                (97 - TextUtils.indexOf("", '0', 0, 0)).toByte(),
                suffix
            )
            throw SdkException(StringUtils.appendAndGet(suffix[0] as String, builder))
        }
        val hints = hintsSource as CaptureHints

        // The constructor arguments follow the same order in which the dependencies were resolved.
        return SessionState(user, storage, lookup, hints)
    }
}
