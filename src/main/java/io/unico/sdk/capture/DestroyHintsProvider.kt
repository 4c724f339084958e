/*
 * Supplies a HintsSource built around the CaptureDependency registered in ServiceLocator, through
 * a zero-argument lambda whose shared INSTANCE is created in the companion init. create wraps the
 * resolved dependency in DefaultHintsSource, or throws SdkException whose message is a string from
 * decodeString followed by the dependency's qualified class name. decodeString makes two passes
 * over its input, calling reflected helpers that are cached in ReflectionCache.methodCache by int
 * id and named through decodeMethodName. Each decoded value is XORed with keyMask, so initKeyData
 * and initKey must run before any decoding.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Exposes create as a () -> Any? factory; the 0 given to Lambda is the arity of invoke.
 */
internal class DestroyHintsProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // The companion init leaves callTick at 34, and invoke never writes it, so tick is 113,
        // which is odd, and the created hints are returned; an even tick would call create and
        // then throw NullPointerException.
        val tick = callTick + 79
        callTock = tick % 128
        if (tick % 2 != 0) {
            val hints = create()
            val next = callTick + 95
            callTock = next % 128
            return hints
        }
        create()
        throw NullPointerException()
    }

    fun create(): HintsSource {
        // Resolves the dependency on every call; when nothing is registered the method throws
        // SdkException instead of returning null.
        val resolved = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java))
        if (resolved != null) {
            val dependency = resolved as CaptureDependency
            return DefaultHintsSource(dependency)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java).qualifiedName)
        // The decode key is 56081 plus a trimmed length; decodeString stores it in state.key for
        // the helpers to read.
        val key = TextUtils.getTrimmedLength("") + 56081
        val result = arrayOfNulls<Any?>(1)
        decodeString("", key, result)
        // Reached only if decodeString returns normally; any exception it throws replaces the
        // SdkException.
        val message = StringUtils.concat(result[0] as String, builder)
        throw SdkException(message)
    }

    companion object {
        /**
         * decodeMethodName reads these bytes one by one while building helper method names.
         */
        private var data: ByteArray? = null

        private var seed: Int = 0

        /**
         * keyMask is XORed with a fixed 64-bit constant, and the result is XORed into every value
         * the char helper returns.
         */
        private var keyMask: Long = 0L

        /**
         * decodeTick and decodeTock are modulo-128 counters whose parity picks the branch in the
         * second pass and decides whether the finished text is stored.
         */
        private var decodeTick: Int = 0

        private var decodeTock: Int = 0

        /**
         * callTick and callTock play the same role for invoke and init.
         */
        private var callTick: Int = 0

        private var callTock: Int = 0

        @JvmField
        val INSTANCE: DestroyHintsProvider

        /**
         * initKeyData and initKey run before INSTANCE is built; callTock is 1 when tick is taken,
         * so tick is 34, which is even, and init finishes without the ArithmeticException.
         */
        init {
            initKeyData()
            decodeTick = 0
            decodeTock = 1
            callTick = 0
            callTock = 1
            initKey()
            INSTANCE = DestroyHintsProvider()
            val tick = callTock + 33
            callTick = tick % 128
            if (tick % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        @JvmStatic
        fun initKey() {
            keyMask = 182828350841872247L
        }

        @JvmStatic
        fun initKeyData() {
            data = byteArrayOf()
            seed = 135
        }

        // Decodes an obfuscated string with helper methods loaded through DexLoader.
        private fun decodeString(source: String?, key: Int, out: Array<Any?>) {
            // source must be non-null; the !! on its char array throws NullPointerException
            // otherwise.
            val chars = source?.toCharArray()
            val state = DecodeState()
            state.key = key
            val length = chars!!.size
            // decoded holds one Long per input char from the first pass; the second pass narrows
            // each one to a char.
            val decoded = LongArray(length)
            state.index = 0
            var error: Throwable? = null
            // The outer loop ends only through the return in the second pass or through an error;
            // once a helper failure sets error, the loop condition or a break stops it.
            while (error == null) {
                // This method never increments state.index, so both passes depend on the helper
                // with id -731638236 to advance it; without that, the same position would be
                // processed again and again.
                val index = state.index
                if (index >= chars.size) {
                    val output = CharArray(length)
                    // Resetting the index starts the second pass at position 0 over the same
                    // state.
                    state.index = 0
                    val tick = decodeTick + 89
                    decodeTock = tick % 128
                    while (true) {
                        val position = state.index
                        if (position >= chars.size) {
                            val text = String(output)
                            // On a first call with input, decodeTock ends the second pass at 55,
                            // so next is 96, which is even, and the text is stored; an odd sum
                            // throws NullPointerException instead.
                            val next = decodeTock + 41
                            decodeTick = next % 128
                            if (next % 2 == 0) {
                                out[0] = text
                                return
                            }
                            throw NullPointerException()
                        }
                        // On a first call decodeTick is 0, so next is 55 at every position and the
                        // odd branch is taken each time.
                        val next = decodeTick + 55
                        decodeTock = next % 128
                        if (next % 2 != 0) {
                            // Each decoded Long is narrowed to Int and then to a char, keeping its
                            // low 16 bits.
                            output[position] = decoded[position].toInt().toChar()
                            try {
                                val args = arrayOf<Any?>(state, state)
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache.get(-731638236)
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        Color.red(0) + 46,
                                        2716 - (ViewConfiguration.getTapTimeout() shr 16),
                                        (Color.green(0) + 45117).toChar()
                                    ) as Class<*>
                                    val offset: Byte = 0
                                    val start = (offset + 1).toByte()
                                    val name = arrayOfNulls<Any?>(1)
                                    // Every helper name in this file is decoded with count 0, so
                                    // while data is set each name is a single char equal to start
                                    // + 67.
                                    decodeMethodName(offset.toInt(), start, (start - 1).toByte(), name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    methodCache.put(-731638236, method)
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                error = e
                                break
                            }
                        } else {
                            output[position] = decoded[position].toInt().toChar()
                            try {
                                val args = arrayOf<Any?>(state, state)
                                val methodCache = ReflectionCache.methodCache
                                var method = methodCache.get(-731638236)
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        46 - (Process.myPid() shr 22),
                                        Color.argb(0, 0, 0, 0) + 2716,
                                        (45116 - MotionEvent.axisFromString("")).toChar()
                                    ) as Class<*>
                                    val offset: Byte = 0
                                    val start = (offset + 1).toByte()
                                    val name = arrayOfNulls<Any?>(1)
                                    decodeMethodName(offset.toInt(), start, (start - 1).toByte(), name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    methodCache.put(-731638236, method)
                                }
                                (method as Method).invoke(null, *args)
                            } catch (e: Throwable) {
                                error = e
                                break
                            }
                            // The even branch does the same work and then throws
                            // ArithmeticException instead of moving on.
                            throw ArithmeticException("/ by zero")
                        }
                    }
                } else {
                    val current = chars[index]
                    val value = try {
                        val args = arrayOf<Any?>(current.code, state, state)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(-1189392097)
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val type = ReflectionCache.loadClass(
                                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 26,
                                2633 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                            ) as Class<*>
                            val offset: Byte = 0
                            val start = offset
                            val name = arrayOfNulls<Any?>(1)
                            decodeMethodName(offset.toInt(), start, start, name)
                            method = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache.put(-1189392097, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        error = e
                        break
                    }
                    // The helper's Long is unmasked with keyMask XOR the constant before being
                    // stored for the second pass.
                    decoded[index] = value xor (keyMask xor 0xb1197bfa120771aauL.toLong())
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(-731638236)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollBarSize() shr 8) + 46,
                                Color.green(0) + 2716,
                                (45117 - KeyEvent.keyCodeFromString("")).toChar()
                            ) as Class<*>
                            val offset: Byte = 0
                            val start = (offset + 1).toByte()
                            val name = arrayOfNulls<Any?>(1)
                            decodeMethodName(offset.toInt(), start, (start - 1).toByte(), name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache.put(-731638236, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        // There is no break here: error is set, and the outer loop condition ends
                        // the pass.
                        error = e
                    }
                }
            }
            // Reached only after a failure; reflection wraps the helper's own exception, so its
            // cause is thrown when present.
            val failure = error!!
            val cause = failure.cause
            if (cause != null) {
                throw cause
            }
            throw failure
        }

        /**
         * Builds a string of count * 3 + 1 chars whose first byte is start + 67; while data is
         * set, each later byte is the previous one minus the next data byte, reading from index 4
         * - offset * 2 onward.
         */
        private fun decodeMethodName(offset: Int, start: Byte, count: Byte, out: Array<Any?>) {
            val first = start + 67
            val size = count * 3 + 1
            var current = 4 - offset * 2
            val source = data
            val bytes = ByteArray(size)
            val last = size - 1
            run fill@{
                var step: Int
                var written: Int
                var cursor: Int
                // With data null the first byte is the starting index minus start + 67 instead;
                // any longer name then needs data, and the !! read throws NullPointerException.
                if (source == null) {
                    step = first
                    written = 0
                    cursor = current
                } else {
                    bytes[0] = first.toByte()
                    written = 1
                    // A size of 1 returns right after the first byte, so no data byte is read.
                    if (0 == last) {
                        return@fill
                    }
                    step = source[current].toInt()
                    cursor = current
                    current = first
                }
                while (true) {
                    cursor++
                    val index = written
                    current += -step
                    bytes[index] = current.toByte()
                    written = index + 1
                    if (index == last) {
                        break
                    }
                    step = source!![cursor].toInt()
                }
            }
            // Each byte maps to the char with the same unsigned value.
            out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
