/*
 * Resolves a ServiceLocator from a Context registered with ServiceLocator, and otherwise throws an
 * SdkException whose message is the Context class name followed by a decoded suffix. The suffix is
 * produced by decrypt, which runs each stored character through three reflectively loaded static
 * methods, caching each Method in ReflectionCache.methods. decodeName supplies the names of two of
 * those methods from nameBytes. The companion init must fill nameBytes, encryptedChars and key
 * before decrypt runs, because decrypt reads them without null checks beyond the !! operator.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

/**
 * Builds a [ServiceLocator] from the registered [Context].
 */
internal class DisplayCutoutService : Lambda<ServiceLocator>(0), () -> ServiceLocator {

    /**
     * Returns a locator wrapping the registered Context when find yields one; otherwise builds the
     * error message and throws, so this never returns null.
     */
    fun create(): ServiceLocator {
        val found = ServiceLocator.find(Context::class)
        if (found != null) {
            // Unchecked cast: a non-Context value from find would fail here with
            // ClassCastException.
            val context = found as Context
            return ServiceLocator(context)
        }
        val builder = StringBuilder().append(Context::class.qualifiedName)
        val seed = (53492 - Drawable.resolveOpacity(0, 0)).toChar()
        val offset = TextUtils.lastIndexOf("", '0') + 61
        val length = 28 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        val out = arrayOfNulls<Any>(1)
        // The seed, offset and length computed just above select which slice of encryptedChars is
        // decoded and how; the result arrives in out[0].
        decrypt(seed, offset, length, out)
        val message = builder.append(out[0] as String).toString()
        throw SdkException(message)
    }

    /**
     * Satisfies the () -> ServiceLocator contract so INSTANCE can be passed wherever a locator
     * factory is expected.
     */
    override fun invoke(): ServiceLocator {
        // With invokeSeed left at 1 by init, next is 54, which is even, so the result of create()
        // is returned.
        val next = invokeSeed + 53
        invokeState = next % 128
        if (next % 2 == 0) {
            return create()
        }
        create()
        throw NullPointerException()
    }

    /**
     * All fields here are process-wide mutable state shared by every call to decrypt, decodeName
     * and invoke, with no synchronization.
     */
    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var key = 0L
        private var encryptedChars: CharArray? = null
        private var flowState = 0
        private var flowSeed = 0
        private var invokeState = 0
        private var invokeSeed = 0

        @JvmField
        val INSTANCE: DisplayCutoutService

        /**
         * initNameBytes and initKeys run before INSTANCE is created, so the data decrypt and
         * decodeName depend on is in place by the time anyone can call create().
         */
        init {
            initNameBytes()
            flowState = 0
            flowSeed = 1
            invokeState = 0
            invokeSeed = 1
            initKeys()
            INSTANCE = DisplayCutoutService()
            val next = invokeSeed + 53
            invokeState = next % 128
        }

        /** Decodes [length] characters of [encryptedChars] starting at [offset] into out[0]. */
        private fun decrypt(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            // Works in two passes over length positions: the first computes a Long per position
            // from the stored character, its position, key and seed; the second narrows each Long
            // to a char and joins them into out[0].
            val state = CipherState()
            val values = LongArray(length)
            state.index = 0
            // state.index is never incremented in this function, so the loop ends only if the
            // reflective call taking (state, state) advances it.
            while (state.index < length) {
                val index = state.index
                val encrypted = encryptedChars!![offset + index]
                // Methods are looked up once per integer id and reused on later iterations and
                // later calls to decrypt.
                val cache = ReflectionCache.methods
                val step = try {
                    val args = arrayOf<Any?>(encrypted.code)
                    var method = cache[1526814333]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            50 - ExpandableListView.getPackedPositionChild(0L),
                            Process.getGidForName("") + 868,
                            (30725 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeName(zero, zero.toShort(), zero.toShort(), name)
                        // The method name comes from decodeName and the parameter is a primitive
                        // int, matching the char code passed in args.
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps the InvocationTargetException that reflection
                    // adds, so callers see the invoked method's own exception.
                    throw e.cause ?: e
                }
                val position = state.index.toLong()
                val currentKey = key
                // Combines the first step's result with the position, the shared key and the seed
                // character's code into the value kept for this position.
                values[index] = try {
                    val args = arrayOf<Any?>(step, position, currentKey, seed.code)
                    var method = cache[790308448]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 48,
                            TextUtils.getOffsetAfter("", 0) + 645,
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        // Passing 1 as the third argument starts decodeName from a different byte
                        // value than the lookup above, giving a different name.
                        decodeName(zero, zero.toShort(), (zero + 1).toShort(), name)
                        val longType = Long::class.javaPrimitiveType
                        method = cls.getMethod(
                            name[0] as String,
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType
                        )
                        cache[790308448] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = cache[-1779552714]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.getCapsMode("", 0, 0) + 55,
                            52 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            (16896 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Bookkeeping only; flowState is written but not read by any code in this class.
                val next = flowSeed + 11
                flowState = next % 128
            }
            // Second pass: values are narrowed with toInt().toChar(), keeping the low 16 bits of
            // each Long.
            val chars = CharArray(length)
            // Reset so the (state, state) call can advance through the positions again.
            state.index = 0
            while (state.index < length) {
                val index = state.index
                val next = flowSeed + 119
                flowState = next % 128
                if (next % 2 != 0) {
                    chars[index] = values[index].toInt().toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val cache = ReflectionCache.methods
                        var method = cache[-1779552714]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                54 - TextUtils.lastIndexOf("", '0', 0),
                                52 - View.combineMeasuredStates(0, 0),
                                (TextUtils.lastIndexOf("", '0') + 16898).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    throw NullPointerException()
                }
                chars[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache = ReflectionCache.methods
                    var method = cache[-1779552714]
                    if (method == null) {
                        // These two values only contribute their sign, mapped to -1, 0 or 1, to
                        // the class-lookup arguments.
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            56 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 52,
                            ((ViewConfiguration.getTapTimeout() shr 16) + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The decoded string is handed back through the single-slot array rather than a return
            // value.
            out[0] = String(chars)
        }

        /** Builds a reflective method name from [nameBytes] into out[0]. */
        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decodeName(b: Byte, s: Short, s1: Short, out: Array<Any?>) {
            // With s at 0, length is 1, so last is 0 and the loop writes one byte and returns
            // before reading source.
            val length = 1 - s * 4
            // Each unit of s1 lowers the starting byte value by 4, so s1 of 0 and 1 yield
            // different first bytes.
            var value = 101 - s1 * 4
            var position = b * 2 + 4
            val source = nameBytes
            val bytes = ByteArray(length)
            var cursor = -1
            val last = length - 1
            // Without a byte table the start value is shifted by last instead of being built up
            // from deltas.
            if (source == null) {
                position++
                value = last + value
            }
            // Each later byte is the previous one plus the next delta from source, read from
            // position onward.
            while (true) {
                cursor++
                bytes[cursor] = value.toByte()
                if (cursor == last) {
                    // The deprecated hibyte constructor sets each char to the byte's unsigned
                    // value with a high byte of 0.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = source!![position]
                position++
                value += delta
            }
        }

        @JvmStatic
        fun initNameBytes() {
            // Establishes the byte table that decodeName reads; decodeName is only reached after
            // this has run from init.
            nameBytes = byteArrayOf()
            nameSeed = 162
        }

        @JvmStatic
        fun initKeys() {
            encryptedChars = charArrayOf()
            // Sets the table and key read by every decrypt call; decrypt dereferences
            // encryptedChars with !!, so this must run first.
            key = -8915965370692448721L
        }
    }
}
