/*
 * Supplies the ImplementationMode for the capture package as a zero-argument function object.
 * Calling it resolves two dependencies from ServiceLocator, ImplementationEntries and then
 * UnicoCheckLoaderloadSdkInjections110, and wraps them in a DefaultImplementationMode. When either
 * lookup yields null, it throws SdkException. The message is the missing type's qualified name
 * followed by text that decodeString builds at run time. decodeString gets helper methods from
 * ReflectionCache and their names from decodeBytes, and the counters kept as object fields persist
 * across all of these calls.
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import java.lang.reflect.Method

/**
 * Implementing the function type lets this object be passed wherever a factory for
 * ImplementationMode is expected.
 */
internal object ImplementationModeProvider : () -> ImplementationMode {

    /**
     * Supplies the increments that decodeBytes adds to its running value; it is read only when
     * more than one byte is produced.
     */
    private var byteTable: ByteArray? = byteArrayOf()
    private var tableSeed: Int = 215
    /**
     * decodeParity and decodeStep are updated from each other inside decodeString's loops and
     * carry over between calls because they live on the object.
     */
    private var decodeParity: Int = 0
    private var decodeStep: Int = 1
    private var invokeParity: Int = 0
    private var invokeStep: Int = 1
    /**
     * Passed as the second argument to the first reflective helper for every character that
     * decodeString produces.
     */
    private var decodeKey: Int = -1870008788

    init {
        // invokeStep is never reassigned in this object, so step is 56, which is even, and
        // initialisation finishes without throwing.
        val step = invokeStep + 55
        invokeParity = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(): ImplementationMode {
        // With invokeStep fixed at 1, step is 26, so the even branch runs and the result of
        // provide() is returned.
        val step = invokeStep + 25
        invokeParity = step % 128
        if (step % 2 == 0) {
            return provide()
        }
        provide()
        throw NullPointerException()
    }

    fun provide(): ImplementationMode {
        // The second lookup runs only after the first returns non-null, and the casts assume the
        // locator hands back instances of the requested types.
        return ServiceLocator.resolve(
            Reflection.getOrCreateKotlinClass(ImplementationEntries::class.java)
        )?.let { implEntries ->
            ServiceLocator.resolve(
                Reflection.getOrCreateKotlinClass(UnicoCheckLoaderloadSdkInjections110::class.java)
            )?.let { uiEntries ->
                return DefaultImplementationMode(
                    implEntries as ImplementationEntries,
                    uiEntries as UnicoCheckLoaderloadSdkInjections110
                )
            } ?: run {
                // Reached when resolving UnicoCheckLoaderloadSdkInjections110 yields null; the
                // message starts with that type's qualified name, and the decoded suffix is
                // appended to it.
                val builder = StringBuilder().append(
                    Reflection.getOrCreateKotlinClass(UnicoCheckLoaderloadSdkInjections110::class.java).qualifiedName
                )
                // The decode parameters come from framework calls with fixed arguments rather than
                // from literals; decodeString writes its text into out[0].
                val shift = 10 - ImageFormat.getBitsPerPixel(0)
                val offset = (ViewConfiguration.getScrollBarSize() shr 8) + 133
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val length = 28 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                val out = arrayOfNulls<Any>(1)
                decodeString(shift, false, "", offset, length, out)
                throw SdkException(builder.append(out[0] as String).toString())
            }
        } ?: run {
            // Same error path for a null ImplementationEntries, which also skips the second lookup
            // entirely.
            val builder = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(ImplementationEntries::class.java).qualifiedName
            )
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val shift = 12 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val offset = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 134
            val length = KeyEvent.getModifierMetaStateMask().toByte() + 29
            val out = arrayOfNulls<Any>(1)
            decodeString(shift, false, "", offset, length, out)
            throw SdkException(builder.append(out[0] as String).toString())
        }
    }

    // Decodes an obfuscated string through reflectively loaded helpers; optionally rotates and reverses the result.
    private fun decodeString(shift: Int, reverse: Boolean, encoded: String, offset: Int, length: Int, out: Array<Any?>) {
        val chars = encoded.toCharArray()
        val state = DecodeState()
        var result = CharArray(length)
        state.index = 0
        // The loop never advances state.index itself; it relies on the second reflective call,
        // which receives state, to move the index forward, or the loop would not end.
        while (state.index < length) {
            val position = state.index
            state.current = chars[position]
            // Each output character starts as the input character shifted up by offset, before the
            // helper transforms it with decodeKey.
            result[position] = (offset + state.current.code).toChar()
            val character = result[position]
            val key = decodeKey
            val methodCache = ReflectionCache.methods
            val charValue = try {
                // Both helper Methods are looked up once and stored in ReflectionCache.methods
                // under fixed integer keys, so later characters and later calls skip the class
                // lookup and getMethod.
                var method = methodCache.get(-636811389)
                if (method == null) {
                    val holder = ReflectionCache.lookup(
                        27 + (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        2578 - (Process.myPid() shr 22),
                        (1 + ImageFormat.getBitsPerPixel(0)).toChar()
                    ) as Class<*>
                    method = holder.getMethod(
                        decodeBytes(0.toShort(), (0 + 1).toByte().toInt(), 0.toByte().toInt()),
                        Int::class.java,
                        Int::class.java
                    )
                    methodCache.put(-636811389, method)
                }
                (method as Method).invoke(null, character.code, key) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps anything the helper throws in InvocationTargetException, so
                // rethrowing the cause surfaces the helper's own exception, while other throwables
                // pass through unchanged.
                throw e.cause ?: e
            }
            result[position] = charValue
            try {
                var method = methodCache.get(698798718)
                if (method == null) {
                    val holder = ReflectionCache.lookup(
                        44 - View.getDefaultSize(0, 0),
                        1271 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                    ) as Class<*>
                    method = holder.getMethod(
                        decodeBytes(0.toShort(), 0.toByte().toInt(), 0.toByte().toInt()),
                        Any::class.java,
                        Any::class.java
                    )
                    methodCache.put(698798718, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val step = decodeStep + 9
            decodeParity = step % 128
        }
        // Rotates left by shift: for length 5 and shift 2, "abcde" becomes "cdeab". shift must not
        // exceed length, or arraycopy throws.
        if (shift > 0) {
            state.shift = shift
            val temp = CharArray(length)
            System.arraycopy(result, 0, temp, 0, length)
            System.arraycopy(temp, 0, result, length - state.shift, state.shift)
            System.arraycopy(temp, state.shift, result, 0, length - state.shift)
        }
        if (reverse) {
            val temp = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                val step = decodeParity + 33
                decodeStep = step % 128
                // The branch depends on the parity of decodeParity plus 33, a counter that this
                // loop and the character loop both keep updating.
                if (step % 2 == 0) {
                    temp[position] = result[(length shl position) / 1]
                    try {
                        val methodCache = ReflectionCache.methods
                        var method = methodCache.get(698798718)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val holder = ReflectionCache.lookup(
                                44 - View.resolveSizeAndState(0, 0, 0),
                                1271 - View.MeasureSpec.getMode(0),
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                            ) as Class<*>
                            method = holder.getMethod(
                                decodeBytes(0.toShort(), 0.toByte().toInt(), 0.toByte().toInt()),
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache.put(698798718, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Reads from the mirror position, so for length 4, position 0 takes result[3]
                    // and position 3 takes result[0].
                    temp[position] = result[length - position - (0 + 1)]
                    try {
                        val methodCache = ReflectionCache.methods
                        var method = methodCache.get(698798718)
                        if (method == null) {
                            val holder = ReflectionCache.lookup(
                                TextUtils.getOffsetAfter("", 0) + 44,
                                1270 - KeyEvent.getModifierMetaStateMask().toByte(),
                                (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                            ) as Class<*>
                            method = holder.getMethod(
                                decodeBytes(0.toShort(), 0.toByte().toInt(), 0.toByte().toInt()),
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache.put(698798718, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val nextStep = decodeStep + 87
                decodeParity = nextStep % 128
            }
            // result now refers to the reordered copy, which becomes the output string.
            result = temp
        }
        out[0] = String(result)
    }

    /**
     * Builds a string of blocks * 4 + 1 chars as a running sum: the first byte is 108 - valueBase,
     * and each later byte adds the next byteTable entry, starting at index 4 - tableStart * 4.
     */
    private fun decodeBytes(tableStart: Short, valueBase: Int, blocks: Int): String {
        var value = 108 - valueBase
        var tablePosition = 4 - tableStart * 4
        val size = blocks * 4 + 1
        val table = byteTable
        val result = ByteArray(size)
        if (table == null) {
            value += size
            tablePosition++
        }
        var i = 0
        while (true) {
            val next = i + 1
            result[i] = value.toByte()
            // The size check comes before the table read, so with blocks 0 the single byte is
            // returned and byteTable is never indexed.
            if (next == size) {
                // Each byte becomes one char with a zero high byte
                return String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
            }
            // Sums wrap when stored, since toByte keeps only the low eight bits.
            value = table!![tablePosition] + value
            tablePosition++
            i = next
        }
    }
}
