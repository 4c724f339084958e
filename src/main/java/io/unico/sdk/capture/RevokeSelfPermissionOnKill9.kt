/*
 * Supplies a CaptureComponent on demand. invoke delegates to resolve, which looks up a registered
 * CaptureDependency in ServiceLocator and wraps it in CaptureComponentImpl, or else throws
 * SdkException whose message is a decoded prefix followed by the dependency's qualified class
 * name. The companion object holds the shared instance and static state set once in its init
 * block: the name byte table and the char key. decodeString builds the message text one character
 * at a time through static methods found by reflection and cached in ReflectionCache.methods, and
 * decodeName produces those method names, so initNameData and initKey must run before either is
 * used.
 */
package io.unico.sdk.capture

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils

/**
 * A zero-argument Kotlin function object, so it can be passed wherever a () -> CaptureComponent
 * provider is expected; callers share the companion's instance.
 */
internal class RevokeSelfPermissionOnKill9 : Lambda<CaptureComponent>(0), Function0<CaptureComponent> {

    override fun invoke(): CaptureComponent {
        // invokeTick is only ever set to 1, in the companion init, so i is 104 here: even, so the
        // resolve result is returned and invokeTock becomes 104.
        val i = invokeTick + 103
        invokeTock = i % 128
        if (i % 2 == 0) {
            return resolve()
        }
        resolve()
        throw NullPointerException()
    }

    fun resolve(): CaptureComponent {
        // Nullable lookup keyed by the KClass of CaptureDependency; a missing registration falls
        // through to the error path below instead of failing here.
        val dependency = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java))
        if (dependency != null) {
            return CaptureComponentImpl(dependency as CaptureDependency)
        }
        // The qualified name is appended after the decoded prefix, so the thrown message names the
        // type that was not registered.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java).qualifiedName)
        // shift, offset and length go straight to decodeString as the rotation count, the per-char
        // addend and the output length.
        val shift = 7 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        val offset = View.resolveSizeAndState(0, 0, 0) + 158
        val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 28
        val result = arrayOfNulls<Any>(1)
        decodeString(shift, false, "", offset, length, result)
        val message = StringUtils.concat(result[0] as String, builder)
        throw SdkException(message)
    }

    companion object {
        /**
         * Byte table that decodeName reads from its second output byte on; initNameData sets it.
         */
        private var nameData: ByteArray? = null
        private var nameSeed = 0
        /**
         * Second int argument to the reflective per-char transform in decodeString; initKey sets
         * it.
         */
        private var charKey = 0
        private var decodeTick = 0
        private var decodeTock = 0
        private var invokeTock = 0
        private var invokeTick = 0

        /**
         * Shared instance, built at the end of init once the table and key are in place.
         */
        @JvmField
        val instance: RevokeSelfPermissionOnKill9

        init {
            initNameData()
            decodeTick = 0
            decodeTock = 1
            invokeTock = 0
            invokeTick = 1
            initKey()
            instance = RevokeSelfPermissionOnKill9()
            // With invokeTick just set to 1, i is 110, which is even, so class initialisation
            // finishes without throwing.
            val i = invokeTick + 109
            invokeTock = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Shifts each char, maps it through a reflectively loaded transform, then optionally rotates and reverses the result.
        @JvmStatic
        private fun decodeString(shift: Int, reverse: Boolean, source: String?, offset: Int, length: Int, out: Array<Any?>) {
            val chars = source?.toCharArray()
            // DecodeState carries the loop index and the current char; this loop never increments
            // state.index itself and only moves on after the reflective call on state returns.
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            var error: Throwable? = null
            decode@ while (true) {
                val index = state.index
                // Once every position is filled, post-processing runs: rotation if shift is
                // positive, then reversal if requested.
                if (index >= length) {
                    if (shift > 0) {
                        val i2 = decodeTick + 67
                        decodeTock = i2 % 128
                        state.shift = shift
                        val copy = CharArray(length)
                        System.arraycopy(result, 0, copy, 0, length)
                        val firstShift = state.shift
                        // Rotates left by shift: the first shift chars move to the end and the
                        // rest to the front, e.g. length 5 and shift 2 turn abcde into cdeab.
                        System.arraycopy(copy, 0, result, length - firstShift, firstShift)
                        val secondShift = state.shift
                        System.arraycopy(copy, secondShift, result, 0, length - secondShift)
                        val i4 = decodeTick + 85
                        decodeTock = i4 % 128
                    }
                    if (reverse) {
                        val reversed = CharArray(length)
                        state.index = 0
                        while (true) {
                            val position = state.index
                            if (position >= length) {
                                val i2 = decodeTock + 41
                                decodeTick = i2 % 128
                                result = reversed
                                break
                            }
                            // Mirrors the position from the other end; as in the main loop,
                            // advancing to the next position depends on the reflective state call
                            // that follows.
                            reversed[position] = result[length - position - 1]
                            try {
                                val arguments = arrayOfNulls<Any>(2)
                                arguments[1] = state
                                arguments[0] = state
                                val methods = ReflectionCache.methods
                                // Methods are cached under fixed integer keys, so the class load
                                // and name decoding happen only on the first miss; the main loop
                                // uses the same key, so both state calls share one cache entry.
                                var method = methods.get(698798718)
                                if (method == null) {
                                    val cls = ReflectionCache.loadClass(
                                        44 - View.combineMeasuredStates(0, 0),
                                        1270 - KeyEvent.getModifierMetaStateMask().toByte(),
                                        (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                                    ) as Class<*>
                                    val first: Byte = 0
                                    val second: Byte = first
                                    val names = arrayOfNulls<Any>(1)
                                    decodeName(first, second, (second - 1).toByte(), names)
                                    method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                    methods.put(698798718, method)
                                }
                                (method as Method).invoke(null, *arguments)
                            } catch (e: Throwable) {
                                // A failure here leaves the outer loop entirely and is rethrown
                                // after it.
                                error = e
                                break@decode
                            }
                        }
                    }
                    out[0] = String(result)
                    return
                }
                val i2 = decodeTock + 69
                decodeTick = i2 % 128
                state.current = chars!![index]
                // Adds offset to the source char code before the keyed transform replaces the
                // value.
                result[index] = (offset + state.current.code).toChar()
                val current = result[index]
                val key = charKey
                val methods: MutableMap<Int, Any?>
                val charValue: Char
                try {
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = key
                    arguments[0] = current.code
                    methods = ReflectionCache.methods
                    var method = methods.get(-636811389)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            27 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2578,
                            View.resolveSizeAndState(0, 0, 0).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second: Byte = (first + 1).toByte()
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, second, (-second).toByte(), names)
                        val name = names[0] as String
                        method = cls.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        methods.put(-636811389, method)
                    }
                    // The cached method takes two ints, the shifted char code and charKey, and
                    // returns the final char for this position.
                    charValue = (method as Method).invoke(null, *arguments) as Char
                } catch (e: Throwable) {
                    error = e
                    break
                }
                result[index] = charValue
                try {
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = state
                    arguments[0] = state
                    var method = methods.get(698798718)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 44,
                            1271 - (ViewConfiguration.getTapTimeout() shr 16),
                            TextUtils.indexOf("", "", 0).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, second, (second - 1).toByte(), names)
                        method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        methods.put(698798718, method)
                    }
                    (method as Method).invoke(null, *arguments)
                    continue
                } catch (e: Throwable) {
                    error = e
                }
                break
            }
            // Reaching this point means a step threw; Method.invoke wraps exceptions raised inside
            // the target in InvocationTargetException, so the cause is rethrown when present to
            // surface the original exception.
            val failure = error!!
            val cause = failure.cause
            if (cause != null) {
                throw cause
            }
            throw failure
        }

        // Builds a reflective method name from nameData; ISO-8859-1 maps each byte to the char of the same low byte.
        @JvmStatic
        private fun decodeName(first: Byte, second: Byte, third: Byte, out: Array<Any?>) {
            // Every call in this file passes first as 0, so length is 1, the loop writes exactly
            // one byte and nameData is never indexed.
            val length = 1 - first * 3
            var position = third + 4
            // value starts at 108 minus second; second is 0 for the state method and 1 for the
            // char transform, so the two lookups get different names.
            var value = 108 - second
            val data = nameData
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (data == null) {
                index = 0
                // With last equal to 0 this leaves value unchanged.
                value = -last + value
            } else {
                index = 0
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = -data!![position] + value
            }
        }

        @JvmStatic
        fun initKey() {
            charKey = -1870008763
        }

        @JvmStatic
        fun initNameData() {
            nameData = byteArrayOf()
            nameSeed = 201
        }
    }
}
