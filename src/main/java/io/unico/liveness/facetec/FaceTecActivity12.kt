/*
 * Supplies a no-argument function object whose invoke returns the CaptureComponent registered in
 * ServiceLocator, or throws SdkException when none is found. invoke delegates to resolveComponent.
 * Both methods and the companion's init update the shared counters flowIndex and flowSeed modulo
 * 128 and pick a branch from the parity of each sum. The companion init must fill the key and name
 * tables and seed the counters before INSTANCE is created. The error text comes from decodeString,
 * which turns each key char into a long through reflected methods cached by integer id, then
 * narrows each long to a char.
 */
package io.unico.liveness.facetec

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import io.unico.sdk.capture.CaptureComponent
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.ServiceLocator
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import strings.TextJoiner

/**
 * Lambda that resolves the [CaptureComponent] from the [ServiceLocator].
 */
internal class FaceTecActivity12 : Lambda<Any>(0), Function0<Any> {

    /**
     * Returns the registered component when the lookup succeeds. When it fails, builds the error
     * text and throws, so callers never receive null.
     */
    fun resolveComponent(): CaptureComponent {
        // Each step adds a constant to one counter and stores the sum modulo 128 in the other. For
        // example, flowSeed 15 gives 78, which is even, so the lookup branch runs.
        val step = flowSeed + 63
        flowIndex = step % 128
        if (step % 2 == 0) {
            // The lookup is keyed by the Kotlin class object of CaptureComponent, not by an
            // instance or a name.
            val found = ServiceLocator.find(Reflection.getOrCreateKotlinClass(CaptureComponent::class.java))
            if (found != null) {
                val next = flowSeed + 77
                flowIndex = next % 128
                val parity = next % 2
                return found as CaptureComponent
            }
            // Starts the exception message with the fully qualified class name, so the error
            // identifies which type was missing.
            val builder = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(CaptureComponent::class.java).qualifiedName
            )
            val minVolume = AudioTrack.getMinVolume()
            // The key char is 15710 shifted by the sign of the minimum track volume, which is
            // 0.0f, so the key stays 15710.
            val keyChar = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 15710).toChar()
            val offset = 96 - MotionEvent.axisFromString("")
            // MeasureSpec.getMode(0) is UNSPECIFIED, which is 0, so 28 chars are decoded.
            val length = 28 - View.MeasureSpec.getMode(0)
            val out = arrayOfNulls<Any>(1)
            decodeString(keyChar, offset, length, out)
            // Combines the decoded text with the builder through TextJoiner.appendTo to form the
            // message passed to SdkException.
            val message = TextJoiner.appendTo(out[0] as String, builder)
            throw SdkException(message)
        }
        ServiceLocator.find(Reflection.getOrCreateKotlinClass(CaptureComponent::class.java))
        throw NullPointerException()
    }

    /**
     * Entry point of the Function0 contract. It advances the counters around the resolveComponent
     * call and hands back its result.
     */
    override fun invoke(): Any {
        // Worked trace after init: flowIndex 106 plus 37 is 143, so flowSeed becomes 15. Later 15
        // plus 81 is 96, which is even, so the component is returned.
        val step = flowIndex + 37
        flowSeed = step % 128
        val parity = step % 2
        val component = resolveComponent()
        val next = flowSeed + 81
        flowIndex = next % 128
        if (next % 2 == 0) {
            return component
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Running-difference table. decodeName subtracts one entry per char after the first.
         */
        private var nameBytes: ByteArray? = null

        private var nameSeed: Int = 0

        /**
         * Source chars for decodeString. Each one is read at offset plus the loop index.
         */
        private var keyChars: CharArray? = null

        /**
         * Passed as the third argument to the reflected mixing method for every char.
         */
        private var keySeed: Long = 0L

        /**
         * Read, never updated after init, to choose the branch inside decodeString. decodeStep
         * receives each step modulo 128.
         */
        private var decodeState: Int = 0

        private var decodeStep: Int = 0

        /**
         * flowIndex and flowSeed are shared by init, invoke and resolveComponent, and each write
         * stores a value modulo 128.
         */
        private var flowIndex: Int = 0

        private var flowSeed: Int = 0

        /**
         * Single shared instance, created only after the tables and counters are set.
         */
        @JvmField
        val INSTANCE: FaceTecActivity12

        /**
         * Order matters: the name table and key data must exist before INSTANCE is built, because
         * any decode reads them.
         */
        init {
            initNameTable()
            decodeState = 0
            decodeStep = 1
            flowIndex = 0
            flowSeed = 1
            initKeyData()
            INSTANCE = FaceTecActivity12()
            // With flowSeed just set to 1, the sum is 106, so flowIndex becomes 106 and the even
            // path continues.
            val step = flowSeed + 105
            flowIndex = step % 128
            if (step % 2 != 0) {
                val crash = 39 / 0
            }
        }

        /**
         * Decodes a protected string of [length] chars into out[0], using methods
         * loaded at runtime through [HiddenClassLoader].
         */
        private fun decodeString(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // The holder's index drives both loops and is advanced only through the reflected
            // method, so it is reset to 0 before each pass.
            val holder = CipherState()
            // Holds one mixed long per output char, filled in the first pass and narrowed in the
            // second.
            val values = LongArray(length)
            holder.index = 0
            while (true) {
                val index = holder.index
                if (index >= length) {
                    break
                }
                // With decodeState at 0, step is 31, which is odd, so the else branch below
                // indexes keyChars at offset plus index.
                val step = decodeState + 31
                decodeStep = step % 128
                if (step % 2 == 0) {
                    val keyChar = keyChars!![offset % index]
                    val charValue = try {
                        val args = arrayOf<Any?>(keyChar.code)
                        val cache = ReflectionCache.methodCache
                        // Each reflected method is resolved once, by loading its class and looking
                        // up its name, then stored under an integer id so later chars skip the
                        // lookup.
                        var method = cache[1526814333]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                51 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                KeyEvent.getModifierMetaStateMask().toByte() + 868,
                                (30724 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zero.toShort(), zero.toInt(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache[1526814333] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        // Reflective calls wrap thrown errors, so the cause is rethrown to surface
                        // the original exception.
                        throw e.cause ?: e
                    }
                    val position = holder.index.toLong()
                    val seed = keySeed
                    // Argument order is char value, position, key seed, then the key code,
                    // matching the long, long, long, int signature looked up below.
                    val mixed = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = seed
                        args[1] = position
                        args[0] = charValue
                        val cache = ReflectionCache.methodCache
                        var method = cache[790308448]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 47,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 645,
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zero.toShort(), (zero + 1).toByte().toInt(), nameOut)
                            val name = nameOut[0] as String
                            val longType = Long::class.javaPrimitiveType
                            method = type.getMethod(name, longType, longType, longType, Int::class.javaPrimitiveType)
                            cache[790308448] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The mixed value depends on the char, its position, keySeed and key, so equal
                    // source chars at different positions can give different results.
                    values[index] = mixed
                    // advances holder.index
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = holder
                        args[0] = holder
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1779552714]
                        if (method == null) {
                            // A packed child position has its top bit set, so it is negative and
                            // the first class argument becomes 54 minus -1, which is 55, as at the
                            // other lookups of this id.
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = (ReflectionCache.loadClass(
                                54 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                                TextUtils.indexOf("", '0', 0, 0) + 53,
                                ((ViewConfiguration.getTouchSlop() shr 8) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val keyChar = keyChars!![offset + index]
                    val charValue = try {
                        val args = arrayOf<Any?>(keyChar.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1526814333]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 51,
                                (ViewConfiguration.getTouchSlop() shr 8) + 867,
                                ((KeyEvent.getMaxKeyCode() shr 16) + 30725).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zero.toShort(), zero.toInt(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache[1526814333] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val position = holder.index.toLong()
                    val seed = keySeed
                    val mixed = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = seed
                        args[1] = position
                        args[0] = charValue
                        val cache = ReflectionCache.methodCache
                        var method = cache[790308448]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                47 - TextUtils.getOffsetBefore("", 0),
                                TextUtils.indexOf("", "") + 645,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zero.toShort(), (zero + 1).toByte().toInt(), nameOut)
                            val name = nameOut[0] as String
                            val longType = Long::class.javaPrimitiveType
                            method = type.getMethod(name, longType, longType, longType, Int::class.javaPrimitiveType)
                            cache[790308448] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = mixed
                    // advances holder.index
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = holder
                        args[0] = holder
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1779552714]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 55,
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 52,
                                (TextUtils.getOffsetAfter("", 0) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Second pass: once every mixed value exists, each one becomes one char of the result.
            val chars = CharArray(length)
            holder.index = 0
            while (true) {
                val index = holder.index
                if (index >= length) {
                    val text = String(chars)
                    val step = decodeState + 69
                    decodeStep = step % 128
                    val parity = step % 2
                    out[0] = text
                    return
                }
                // Narrowing keeps only the low 16 bits of each long as the char.
                chars[index] = values[index].toInt().toChar()
                // advances holder.index
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = holder
                    args[0] = holder
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1779552714]
                    if (method == null) {
                        // An empty string trims to length 0, and both clocks are positive after
                        // boot, so the arguments come to 55, 52 and 16897.
                        val first = TextUtils.getTrimmedLength("") + 55
                        val uptime = SystemClock.uptimeMillis()
                        val elapsed = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            first,
                            (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 51,
                            ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 16896).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /** Decodes a method name from [nameBytes] into out[0]. */
        private fun decodeName(first: Short, second: Short, third: Int, out: Array<Any?>) {
            // With first 0 the name has length 1. third 0 starts the value at 101 and third 1
            // starts it at 97.
            val length = 1 - first * 4
            val table = nameBytes
            var value = 101 - third * 4
            var position = 3 - second * 2
            val bytes = ByteArray(length)
            var index: Int
            // Without a table, the starting value is lowered by the length.
            if (table == null) {
                index = 0
                value = -length + value
            } else {
                index = 0
            }
            // Writes the current value, then subtracts the next table byte for the following char.
            // A length of 1 returns before any table byte is read.
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // This String constructor uses 0 as the high byte, so each char carries just
                    // its byte's low 8 bits.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                position++
                val b = table!![position]
                index = next
                value = -b + value
            }
        }

        /**
         * Sets the key chars and the seed that decodeString reads. It must run before any decode.
         */
        @JvmStatic
        fun initKeyData() {
            keyChars = charArrayOf()
            keySeed = 1892687419201430590L
        }

        /**
         * Sets the difference table read by decodeName, along with its seed.
         */
        @JvmStatic
        fun initNameTable() {
            nameBytes = ByteArray(0)
            nameSeed = 211
        }
    }
}
