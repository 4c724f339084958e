/*
 * Supplies a ServiceHandle on demand: invoke() calls resolveHandle(), which looks up a
 * RegisteredService in ServiceLocator and wraps it, or throws SdkException with a decoded text
 * joined to the service's qualified name. decryptText produces that text. It maps the char table
 * and a width char through static methods found by reflection, undoes a pair substitution over the
 * input, then XORs every char. decryptBytes builds the reflective method names from cipherBytes.
 * init must run initCipher and initCharTable before either decoder reads that state, and the
 * tick/tock counters are shared mutable fields touched by every call.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import textBuilder.IntMath
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Extending Lambda with arity 0 and implementing Function0 lets this object be passed wherever a
 * no-argument ServiceHandle factory is expected, with invoke as the entry point.
 */
internal object ChallengeSupplier : Lambda<ServiceHandle>(0), Function0<ServiceHandle> {
    // String-table cipher state, filled in by initCipher() and initCharTable()
    private var cipherBytes: ByteArray? = null
    private var cipherKeyOffset = 0

    private var charTable: CharArray? = null
    /**
     * After the reflective mapping in decryptText, its code becomes the row width c2, so a grid
     * cell (row, column) sits at table index row * width + column.
     */
    private var charX = '\u0000'

    // Counters that only feed opaque parity checks
    private var decodeTick = 0
    private var decodeTock = 0
    private var invokeTick = 0
    private var invokeTock = 0

    /**
     * initCipher runs before initCharTable. With invokeTick reset to 0, i is 19 and invokeTock
     * becomes 19, which is odd, so the throw below is not reached during initialization.
     */
    init {
        initCipher()
        decodeTick = 0
        decodeTock = 1
        invokeTick = 0
        invokeTock = 1
        initCharTable()
        val i = invokeTick + 19
        invokeTock = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    // Decodes a pair-substituted string using the char table, then strips the XOR mask.
    private fun decryptText(
        i: Int,
        s: String?,
        b: Byte,
        os: Array<Any?>) {
        // i is the output length, s the encoded text, b a shift subtracted from unpaired or
        // repeated chars, and os a one-slot array that receives the result. A null s leaves cs1
        // null, so it only works when i is 0.
        val cs1 = s?.toCharArray()
        val minEms = CipherState()
        var table = charTable
        // With no char table the mapping step is skipped and table stays null, so only the
        // branches that index table depend on it.
        if (table != null) {
            val cs = CharArray(table.size)
            var i1 = 0
            while (i1 < table.size) {
                val c = table[i1]
                val decoded = try {
                    // Each table char goes through the same static Int-to-Char method. The Method
                    // is cached under a fixed key shared with the c2 lookup below, so class
                    // loading and name decoding happen only on the first miss.
                    val cache = ReflectionCache.methodCache
                    val method = cache[2012443835]
                        ?: run {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            (ReflectionCache.loadClass(
                                30 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3000,
                                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar())
                                    as Class<*>).getMethod(
                                run {
                                    val os1: Array<Any?> = arrayOfNulls<Any>(1)
                                    decryptBytes((-1).toShort(), 0.toShort(), 0.toByte(), os1)
                                    os1[0] as String
                                },
                                Int::class.javaPrimitiveType
                            ).also { cache[2012443835] = it }
                        }
                    (method as Method).invoke(null, c.code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps the target's exception in InvocationTargetException, so
                    // rethrowing the cause surfaces the callee's own exception. An exception
                    // without a cause, such as a failed lookup, is rethrown as is.
                    throw e.cause ?: e
                }
                cs[i1] = decoded
                ++i1
            }
            // table now points at the mapped copy while charTable keeps the stored chars, so every
            // call maps them again from the same source.
            table = cs
        }
        // The width char is mapped with the same cached method as the table entries.
        val c2 = try {
            val cache = ReflectionCache.methodCache
            val method = cache[2012443835]
                ?: run {
                    (ReflectionCache.loadClass(
                        29 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        3000 - Color.argb(0, 0, 0, 0),
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar())
                            as Class<*>).getMethod(
                        run {
                            val os1: Array<Any?> = arrayOfNulls<Any>(1)
                            decryptBytes((-1).toShort(), 0.toShort(), 0.toByte(), os1)
                            os1[0] as String
                        },
                        Int::class.javaPrimitiveType
                    ).also { cache[2012443835] = it }
                }
            (method as Method).invoke(null, charX.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val cs2 = CharArray(i)
        // An odd length leaves the last char without a partner, so it is only shifted back by b
        // and kept out of the pair loop. For example, i = 5 sets cs2[4] = cs1[4] - b, and pairs
        // start at 0 and 2 with i4 = 4.
        val i4: Int = if (i % 2 != 0) {
            cs2[i - 1] = ((cs1!![i - 1].code) - b).toChar()
            i - 1
        } else {
            i
        }
        // At least two chars are needed for a pair. With i of 0 or 1 the loop is skipped and only
        // the XOR pass below applies.
        if (i4 > 1) {
            decodeTick = (decodeTock + 41) % 128
            minEms.index = 0
            while (minEms.index < i4) {
                val i5: Int = minEms.index
                val first = cs1!![i5]
                minEms.first = first
                val second = cs1[i5 + 1]
                minEms.second = second
                // Two equal chars cannot be substituted as a pair, so each is just shifted back by
                // b.
                if (first == second) {
                    cs2[i5] = ((first.code) - b).toChar()
                    cs2[i5 + 1] = ((second.code) - b).toChar()
                } else {
                    // How computePairKey's result compares with secondColumn decides which of the
                    // three lookup rules below is used.
                    val i6: Int = computePairKey(minEms, c2)
                    val secondColumn: Int = minEms.secondColumn
                    if (i6 == secondColumn) {
                        decodeTick = (decodeTock + 107) % 128
                        // In this case the first char's index comes from computeColumnIndex, and
                        // the second is read directly at secondRow * width + secondColumn.
                        val i7: Int = computeColumnIndex(minEms, c2)
                        val i8: Int = (minEms.secondRow * c2.code) + minEms.secondColumn
                        val i9: Int = minEms.index
                        cs2[i9] = table!![i7]
                        cs2[i9 + 1] = table[i8]
                        decodeTick = (decodeTock + 119) % 128
                    } else {
                        val firstRow: Int = minEms.firstRow
                        val secondRow: Int = minEms.secondRow
                        // Both chars share a row, so each column is passed through IntMath.rotate
                        // with the width and stored back into minEms before indexing that row.
                        if (firstRow == secondRow) {
                            decodeTock = (decodeTick + 11) % 128
                            val i9: Int = (IntMath.rotate(minEms.firstColumn, c2.code, 1, c2.code)).also { minEms.firstColumn = it }
                            val i10: Int = (IntMath.rotate(secondColumn, c2.code, 1, c2.code)).also { minEms.secondColumn = it }
                            val i11: Int = minEms.index
                            cs2[i11] = table!![(firstRow * c2.code) + i9]
                            cs2[i11 + 1] = table[(secondRow * c2.code) + i10]
                        } else {
                            // Row and column both differ, so the columns are swapped. With width
                            // 5, first at (1,2) and second at (3,4), the chars come from index
                            // 1*5+4 = 9 and 3*5+2 = 17.
                            val d: Int = (secondRow * c2.code) + minEms.firstColumn
                            val i7: Int = minEms.index
                            cs2[i7] = table!![(firstRow * c2.code) + secondColumn]
                            cs2[i7 + 1] = table[d]
                            decodeTock = (decodeTick + 101) % 128
                        }
                    }
                }
                // Stepping by two consumes each pair exactly once and stops before the odd tail
                // handled above.
                minEms.index += 2
            }
        }
        // The XOR covers all i positions, including the odd tail, and comes after the
        // substitution, so the pair rules work on masked chars.
        for (index in 0 until i) {
            decodeTock = (decodeTick + 1) % 128
            cs2[index] = ((cs2[index].code).xor(13722)).toChar()
        }
        // The result is handed back through os[0] rather than a return value, the same convention
        // callers use with decryptBytes.
        os[0] = String(cs2)
    }

    /**
     * Calls a reflectively found static method with thirteen arguments. Every Any slot receives
     * minEms and every int slot (2, 5, 8, 11) receives the width code, and the Method is cached
     * under its own key.
     */
    private fun computePairKey(
        minEms: CipherState,
        c2: Char
    ): Int = try {
        val cache = ReflectionCache.methodCache
        val method = cache[-1628500186]
            ?: run {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                (ReflectionCache.loadClass(
                    KeyEvent.getDeadChar(0, 0) + 29,
                    3114 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                    (26766 - View.getDefaultSize(0, 0)).toChar())
                        as Class<*>).getMethod(run {
                    val os: Array<Any?> = arrayOfNulls<Any>(1)
                    decryptBytes((-1).toShort(), 0.toShort(), (0 or 0x38).toByte(), os)
                    os[0] as String
                }, Any::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Any::class.java
                ).also { cache[-1628500186] = it }
            }
        (method as Method).invoke(
            null,
            *(arrayOfNulls<Any>(13).also {
                it[12] = minEms
                it[11] = c2.code
                it[10] = minEms
                it[9] = minEms
                it[8] = c2.code
                it[7] = minEms
                it[6] = minEms
                it[5] = c2.code
                it[4] = minEms
                it[3] = minEms
                it[2] = c2.code
                it[1] = minEms
                it[0] = minEms
            })
        ) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    /**
     * Same pattern as computePairKey with eleven arguments: minEms fills the Any slots and the
     * width code fills int slots 2, 3, 6, 7 and 9.
     */
    private fun computeColumnIndex(
        minEms: CipherState,
        c2: Char
    ): Int = try {
        val cache = ReflectionCache.methodCache
        val method = cache[649808315]
            ?: run {
                (ReflectionCache.loadClass(
                    (ViewConfiguration.getTapTimeout() shr 16) + 27,
                    2633 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar())
                        as Class<*>).getMethod(run {
                    val os: Array<Any?> = arrayOfNulls<Any>(1)
                    decryptBytes((-1).toShort(), 0.toShort(), (0 or 0x33).toByte(), os)
                    os[0] as String
                }, Any::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Any::class.java
                ).also { cache[649808315] = it }
            }
        (method as Method).invoke(
            null,
            *(arrayOfNulls<Any>(11).also {
                it[10] = minEms
                it[9] = c2.code
                it[8] = minEms
                it[7] = c2.code
                it[6] = c2.code
                it[5] = minEms
                it[4] = minEms
                it[3] = c2.code
                it[2] = c2.code
                it[1] = minEms
                it[0] = minEms
            })
        ) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    /**
     * A non-null lookup is cast to RegisteredService, and any other type fails with
     * ClassCastException. A null lookup always ends in SdkException.
     */
    fun resolveHandle(): ServiceHandle {
        val byType = ServiceLocator.find(Reflection.getOrCreateKotlinClass(RegisteredService::class.java))
        if (byType != null) {
            return ServiceHandle(byType as RegisteredService)
        } else {
            val stringBuilder = StringBuilder().append(Reflection.getOrCreateKotlinClass(RegisteredService::class.java).qualifiedName)
            // axisFromString returns -1 for an unknown label and getOffsetBefore("", 0) returns 0,
            // giving a length of 28 and a shift of 87.
            val i = 27 - MotionEvent.axisFromString("")
            val b = ((TextUtils.getOffsetBefore("", 0)) + 87).toByte()
            val os: Array<Any?> = arrayOfNulls<Any>((1))
            decryptText(i, (""), b, os)
            val string = os[0] as String
            throw SdkException(StringUtils.appendAndBuild(string, stringBuilder))
        }
    }

    /**
     * invokeTick stays at 0 after init, so i is 57, which is odd, and the call returns
     * resolveHandle's result directly.
     */
    override fun invoke(): ServiceHandle {
        val i = invokeTick + 57
        invokeTock = i % 128
        if (i % 2 != 0) {
            return resolveHandle()
        }
        resolveHandle()
        throw NullPointerException()
    }

    // Builds a reflection member name from the byte table.
    private fun decryptBytes(s: Short, s2: Short, b2: Byte, os: Array<Any?>) {
        // Output length is s2 * 3 + 1, so s2 = 0 gives a single char. The first byte is 122 - b2,
        // each later byte adds the next cipherBytes entry to a running sum, and the read index
        // starts at s + 4.
        val length = (s2 * 3) + 1
        var i = (s + 4)
        val bArr = cipherBytes
        var i2 = 122 - b2
        val bArr2 = ByteArray(length)
        val last = length - 1
        var i3 = 0
        // Without a byte table the starting value is offset by the read index instead.
        if (bArr == null) {
            i2 = i + i2
        }
        while (true) {
            bArr2[i3] = i2.toByte()
            i++
            if (i3 == last) {
                // ISO_8859_1 maps each byte to exactly one char, so the name has as many chars as
                // bytes were built.
                os[0] = String(bArr2, Charsets.ISO_8859_1)
                return
            }
            i3++
            i2 += bArr!![i]
        }
    }

    @JvmStatic
    fun initCipher() {
        cipherBytes = byteArrayOf()
        cipherKeyOffset = 197
    }

    /**
     * Run from init after initCipher. It resets charTable and the width char charX that
     * decryptText maps.
     */
    @JvmStatic
    fun initCharTable() {
        charTable = charArrayOf()
        charX = '\ue9a7'
    }
}
