/*
 * Resolves a CaptureService from ServiceLocator and wraps it in a CaptureServiceHolder, so this
 * object can serve wherever a no-argument factory of that holder is expected. When no service is
 * registered, it builds an error message from the service's qualified class name and a string
 * assembled by decryptString, then throws SdkException. decryptString and buildKeyString read the
 * tables and seeds set in init by initKeyTable and initTables, so that setup must come before any
 * string is built. Both helpers look up reflective static methods by a name built by
 * buildKeyString and cache each Method in ReflectionCache.methods under a fixed integer key. The
 * four state counters are shared fields, each set to another counter plus a constant, mod 128.
 */
package com.privora.acessobio_android.onboarding

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import io.unico.sdk.capture.CaptureService
import io.unico.sdk.capture.CaptureServiceHolder
import io.unico.sdk.capture.DecodeState
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.ServiceLocator

import java.lang.reflect.Method

import coroutines.SdkException

import app.log.StringUtils

import kotlin.jvm.internal.Reflection

object SdkInjectionFactory : Function0<CaptureServiceHolder> {
    private var lookupTable: ByteArray? = null
    private var keySeed = 0
    private var hintValue = 0
    private var shortTable: ShortArray? = null
    private var byteTable: ByteArray? = null
    private var seedX = 0
    private var seedY = 0
    private var stateA = 0
    /**
     * For non-negative inputs, the mod 128 keeps each counter in 0..127.
     */
    private var stateB = 1
    private var stateC = 0
    private var stateD = 1

    /**
     * Fills the tables and seeds before anything else touches the object, because both string
     * builders index into these fields.
     */
    init {
        initKeyTable()
        initTables()
        // With stateC at 0, i is 81, so stateD becomes 81.
        val i = stateC + 81
        stateD = i % 128
        i % 2
    }

    // Decodes an obfuscated string from the tables and stores it in out[0].
    private fun decryptString(
        origin: Byte,
        length: Int,
        scanned: Int,
        start: Int,
        baseline: Short,
        out: Array<Any?>
    ) {
        // Carries the running index, the count, and the current and previous chars across the
        // steps below.
        val state = DecodeState()
        val buffer = StringBuilder()
        // The starting length comes from a static (Int, Int) -> Int method applied to start and
        // seedY. The Method is resolved once, stored under -788997336, and reused on later calls.
        var total: Int = try {
            val methods = ReflectionCache.methods
            var method = methods[-788997336]
            if (method == null) {
                val tidOffset = (Process.myTid() shr 22) + 55
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val type = ReflectionCache.loadClass(
                    tidOffset,
                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1037,
                    AndroidCharacter.getMirror('0') - 48
                ) as Class<*>
                val first: Byte = 0
                val second = (first + 2).toByte()
                val name = arrayOfNulls<Any>(1)
                // The arguments are (0, 2, -1), so pair 0 gives a one-byte name.
                buildKeyString(first, second, (second - 3).toByte(), name)
                method = type.getMethod(
                    name[0] as String,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                methods[-788997336] = method
            }
            (method as Method).invoke(null, start, seedY) as Int
        } catch (error: Throwable) {
            // Rethrows the cause so that an InvocationTargetException surfaces as the exception
            // the target threw. If there is no cause, the original error is rethrown.
            throw error.cause ?: error
        }
        val decoded: Boolean
        // The table path is taken only when total is -1 and stateB + 1 is even. For example,
        // stateB 1 gives 2, so decoded is true.
        if (total == -1) {
            val i4 = stateB + 1
            stateA = i4 % 128
            decoded = i4 % 2 == 0
        } else {
            decoded = false
        }
        if (decoded) {
            // Maps each byteTable entry through a cached static (Int) -> Byte method into a new
            // array. The loop starts at index 1 instead of 0 when stateA + 117 is even.
            var table = byteTable
            if (table != null) {
                val i4 = stateA + 117
                stateB = i4 % 128
                val size = table.size
                val bytes = ByteArray(size)
                var i5 = if (i4 % 2 == 0) 1 else 0
                while (i5 < size) {
                    val entry = table[i5]
                    val value = try {
                        val methods = ReflectionCache.methods
                        var method = methods[1731179746]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 28,
                                2688 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                View.resolveSize(0, 0).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // The arguments are (0, 1, -1), again a one-byte name.
                            buildKeyString(first, second, (-second).toByte(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methods[1731179746] = method
                        }
                        (method as Method).invoke(null, entry.toInt()) as Byte
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    bytes[i5] = value
                    i5++
                }
                table = bytes
            }
            // With a byte table, total is the entry at an index returned by the (Int, Int) method
            // for scanned and seedX, plus masked seedY, cut to a byte. This reads the original
            // byteTable, not the mapped copy. Without a byte table, shortTable is indexed at
            // scanned plus masked seedX and the sum is cut to a short.
            if (table != null) {
                val source = byteTable
                val index = try {
                    val methods = ReflectionCache.methods
                    var method = methods[-788997336]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            56 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            1037 - TextUtils.getTrimmedLength(""),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first + 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        buildKeyString(first, second, (second - 3).toByte(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methods[-788997336] = method
                    }
                    (method as Method).invoke(null, scanned, seedX) as Int
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                // Masking means XOR with the 64-bit constant, then toInt keeps the low 32 bits and
                // toByte keeps the low 8.
                total = ((source!![index].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte() +
                        (seedY.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toByte().toInt()
                val i4 = stateB + 101
                stateA = i4 % 128
                i4 % 2
            } else {
                total = ((shortTable!![scanned + (seedX.toLong() xor 0x7b7b95aab8e3683dL).toInt()].toLong()
                        xor 0x7b7b95aab8e3683dL).toInt().toShort() +
                        (seedY.toLong() xor 0x7b7b95aab8e3683dL).toInt()).toShort().toInt()
            }
        }
        // A total of zero or less skips all appending, so out[0] then holds an empty string.
        if (total > 0) {
            // The start index is scanned + total - 2 plus masked seedX, and one more when the
            // table path was taken.
            val i4 = scanned + total - 2 + (seedX.toLong() xor 0x7b7b95aab8e3683dL).toInt()
            val i5: Int
            if (!decoded) {
                i5 = 0
            } else {
                val i6 = stateA + 117
                stateB = i6 % 128
                i6 % 2
                i5 = 1
            }
            state.index = i4 + i5
            val hint = hintValue
            // A cached static (Any, Int, Int, Any) method receives the state, length, hintValue
            // and buffer. Its return is used as the StringBuilder that gets the first char,
            // state.current.
            val result = try {
                val methods = ReflectionCache.methods
                var method = methods[-1387297828]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        -16777188 - Color.rgb(0, 0, 0),
                        3029 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 32616).toChar()
                    ) as Class<*>
                    val first: Byte = 0
                    val second = first
                    val name = arrayOfNulls<Any>(1)
                    // The arguments are (0, 0, -1).
                    buildKeyString(first, second, (second - 1).toByte(), name)
                    method = type.getMethod(
                        name[0] as String,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                    methods[-1387297828] = method
                }
                (method as Method).invoke(null, state, length, hint, buffer)
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
            (result as StringBuilder).append(state.current)
            state.previous = state.current
            // Builds a masked copy of byteTable. The loop below still reads byteTable itself and
            // masks each entry as it goes, so this copy only decides hasTable.
            var table = byteTable
            if (table != null) {
                val size = table.size
                val bytes = ByteArray(size)
                for (i6 in 0 until size) {
                    val i7 = stateB + 7
                    stateA = i7 % 128
                    i7 % 2
                    bytes[i6] = (table[i6].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                }
                val i6 = stateB + 45
                stateA = i6 % 128
                i6 % 2
                table = bytes
            }
            val hasTable = table != null
            // The count starts at 1 because one char is already in the buffer. The loop adds total
            // - 1 more, walking the index downward; for example, total 3 reads index, then index -
            // 1.
            state.count = 1
            val i7 = stateB + 13
            stateA = i7 % 128
            i7 % 2
            while (state.count < total) {
                if (hasTable) {
                    val entry = (byteTable!![state.index--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toByte()
                    // Each char is the previous char's code plus ((entry + baseline), truncated,
                    // XOR origin). Every char is therefore an offset from the one before it,
                    // seeded by the first char.
                    state.current =
                        (state.previous.code + ((entry + baseline).toByte().toInt() xor origin.toInt())).toChar()
                } else {
                    val entry = (shortTable!![state.index--].toLong() xor 0x7b7b95aab8e3683dL).toInt().toShort()
                    state.current =
                        (state.previous.code + ((entry + baseline).toShort().toInt() xor origin.toInt())).toChar()
                }
                buffer.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        // Results go back through a one-slot array used as an out-parameter.
        out[0] = buffer.toString()
    }

    /**
     * Steps stateD and stateC around the call and returns the holder from createLoader unchanged.
     */
    override fun invoke(): CaptureServiceHolder {
        val i = stateC + 49
        stateD = i % 128
        i % 2
        val loader = createLoader()
        val i2 = stateD + 11
        stateC = i2 % 128
        i2 % 2
        return loader
    }

    /**
     * A registered instance is cast with as, so a value of another type throws ClassCastException.
     * A null lookup falls through to the throwing branch below.
     */
    fun createLoader(): CaptureServiceHolder =
        ServiceLocator
            .getOrNull(Reflection.getOrCreateKotlinClass(CaptureService::class.java))
            ?.let { it as CaptureService }
            ?.let(::CaptureServiceHolder)
            ?: run {
                // The CaptureService qualified name and the text from decryptString are combined
                // by StringUtils.appendTo into the SdkException message, so this path always
                // throws.
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureService::class.java).qualifiedName)
                val out = arrayOfNulls<Any>(1)
                decryptString(
                    (ViewConfiguration.getTouchSlop() shr 8).toByte(),
                    TextUtils.indexOf("", '0') + 415120383,
                    KeyEvent.keyCodeFromString("") + 579125285,
                    KeyEvent.getModifierMetaStateMask().toByte() - 7,
                    (Color.alpha(0) + 23).toShort(),
                    out
                )
                throw SdkException(StringUtils.appendTo(out[0] as String, builder))
            }

    // Builds a reflective method name from the lookup table and stores it in out[0].
    private fun buildKeyString(
        pair: Byte,
        start: Byte,
        length: Byte,
        out: Array<Any?>
    ) {
        // Pair 0 gives size 1 - 0 * 2 = 1. Every call in decryptString passes 0, so each name is
        // one byte, start + 103, and the loop returns before reading the table.
        val size = 1 - pair * 2
        val table = lookupTable
        var value = start + 103
        var index = length + 4
        val result = ByteArray(size)
        // With no lookupTable, the first byte becomes size + index. When size is 1 the loop still
        // exits before the table!! dereference.
        if (table == null) {
            value = size + index
        }
        var position = 0
        while (true) {
            result[position] = value.toByte()
            position++
            index++
            if (position == size) {
                // The String(byte[], hibyte) constructor with hibyte 0 turns each byte into the
                // char of its unsigned value.
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            // Each later byte is the previous value plus the table entry at the advanced index, so
            // the name depends on every earlier entry.
            value = table!![index] + value
        }
    }

    @JvmStatic
    fun initTables() {
        // Fixed seeds are used in the masked index and length arithmetic. byteTable is an empty,
        // non-null array, so decryptString takes the byte branches and its copy loops run zero
        // times.
        hintValue = 1604496415
        seedY = -1193056231
        seedX = 1704470651
        byteTable = ByteArray(0)
    }

    @JvmStatic
    fun initKeyTable() {
        // An empty but non-null table is only read by buildKeyString when a name is longer than
        // one byte.
        lookupTable = ByteArray(0)
        keySeed = 131
    }
}
