/*
 * Supplies an isInFilterMode value to the service locator. Running the provider looks up the
 * registered resumeWith instance and wraps it. When the lookup gives nothing, it builds an error
 * text and throws SdkException ending with the missing class name. The text comes from
 * decodeMessage, which walks a char table in the companion. It turns each entry into a char
 * through three static methods, which are resolved by reflection and cached in
 * ReflectionCache.methodCache under fixed keys. The companion's init must load the tables through
 * initNameKeys and setY before the shared instance setX is created, and all calls share the invoke
 * and decode counters.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import app.log.StringUtils
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

/**
 * A no-argument function object whose invoke hands back the value built by dispatchDisplayHint, so
 * the locator can hold it as a factory.
 */
internal class FilterModeProvider : Lambda<isInFilterMode>(0), () -> isInFilterMode {

    /**
     * Returns isInFilterMode wrapping the locator's resumeWith instance; on a null lookup it never
     * returns and throws instead.
     */
    fun dispatchDisplayHint(): isInFilterMode {
        val drawableState = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(resumeWith::class.java))
        if (drawableState != null) {
            val with = drawableState as resumeWith
            return isInFilterMode(with)
        }
        // The builder holds the qualified class name, so the thrown message ends with the type
        // that could not be found.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(resumeWith::class.java).qualifiedName)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // Each sign test maps a platform reading to -1, 0 or 1. The quarter-second conversion of 0
        // is 0.0, so key is 26733 as a char.
        val key = (26733 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
        val offset = TextUtils.getOffsetBefore("", 0) + 115
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // elapsedRealtime is positive once the device has booted, so length works out to 28 chars.
        val length = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 27
        val out = arrayOfNulls<Any>(1)
        // decodeMessage reports through the one-slot array, and out[0] holds the decoded String
        // afterwards.
        decodeMessage(key, offset, length, out)
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }

    /**
     * invokeStep stays odd, so step is even, invokeCheck is even and next is odd, and each call
     * takes the branch that returns the mode. From init, invokeStep is 71, giving step 134,
     * invokeCheck 6 and next 31.
     */
    override fun invoke(): isInFilterMode {
        val step = invokeStep + 63
        invokeCheck = step % 128
        if (step % 2 == 0) {
            val mode = dispatchDisplayHint()
            val next = invokeCheck + 25
            invokeStep = next % 128
            if (next % 2 != 0) {
                return mode
            }
            throw NullPointerException()
        }
        dispatchDisplayHint()
        throw NullPointerException()
    }

    companion object {
        /**
         * Table read by decodeName, set once by initNameKeys.
         */
        private var nameBytes: ByteArray? = null
        /**
         * Its low two bits pick the name arguments for the second reflective lookup in
         * decodeMessage.
         */
        private var nameSeed = 0
        /**
         * Seed passed unchanged to the second reflective step for every char; set by setY.
         */
        private var dispatchDisplayHint = 0L
        /**
         * Encoded chars, read from offset onward by decodeMessage.
         */
        private var iAcessoBioSelfie: CharArray? = null
        /**
         * decodeStep and decodeCheck only steer which branch decodeMessage takes and are rewritten
         * on every call.
         */
        private var decodeStep = 0
        private var decodeCheck = 0
        private var invokeCheck = 0
        private var invokeStep = 0

        /**
         * Single shared provider instance, registered by getGravity under isInFilterMode.
         */
        @JvmField
        val setX: FilterModeProvider

        /**
         * Order matters: the tables and seeds are loaded before the instance exists, because
         * decodeMessage reads them through non-null assertions.
         */
        init {
            initNameKeys()
            decodeStep = 0
            decodeCheck = 1
            invokeCheck = 0
            invokeStep = 1
            setY()
            setX = FilterModeProvider()
            val step = invokeCheck + 71
            invokeStep = step % 128
        }

        // Builds the error message by mixing each encoded char through reflectively resolved helpers.
        private fun decodeMessage(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // The returned holder's dispatchDisplayHint field is the loop index, shared with the
            // third reflective step.
            val permission = enforceCallingOrSelfPermission()
            val values = LongArray(length)
            permission.dispatchDisplayHint = 0
            val entry = decodeStep + 13
            decodeCheck = entry % 128
            // Nothing in the loop body increments the index directly. The loop relies on the third
            // reflective call, which receives the holder, to move permission.dispatchDisplayHint
            // forward.
            while (permission.dispatchDisplayHint < length) {
                val index = permission.dispatchDisplayHint
                val step = decodeStep + 27
                decodeCheck = step % 128
                val evenStep = step % 2 == 0
                // decodeStep is even after every call, so step is odd and the char at offset +
                // index is read. With offset 115 and length 28, that covers entries 115 through
                // 142.
                val encoded = if (evenStep) iAcessoBioSelfie!![offset ushr index] else iAcessoBioSelfie!![offset + index]
                // First step is a static method that takes the char code and returns a Long. It is
                // resolved once and cached under its key, so later chars skip the class load and
                // name decoding.
                val mixed = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(1526814333)
                    if (method == null) {
                        val owner = (if (evenStep) {
                            ReflectionCache.loadClass(51 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    -16776349 - Color.rgb(0, 0, 0),
                                    (30725 - TextUtils.getOffsetBefore("", 0)).toChar())
                        } else {
                            ReflectionCache.loadClass(51 - Color.blue(0),
                                    867 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                    (30725 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar())
                        }) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second, second.toInt(), name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache.put(1526814333, method)
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Reflective failures arrive wrapped; rethrowing the cause surfaces the
                    // helper's own exception rather than the reflection wrapper.
                    throw e.cause ?: e
                }
                // Second step mixes the first result with the char's position, the companion seed
                // and the key. Its Long is what the second loop turns into a char.
                val position = permission.dispatchDisplayHint.toLong()
                val seed = dispatchDisplayHint
                val result = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(790308448)
                    if (method == null) {
                        val owner = (if (evenStep) {
                            ReflectionCache.loadClass(Drawable.resolveOpacity(0, 0) + 47,
                                    645 - TextUtils.indexOf("", "", 0, 0),
                                    View.combineMeasuredStates(0, 0).toChar())
                        } else {
                            ReflectionCache.loadClass(View.resolveSizeAndState(0, 0, 0) + 47,
                                    645 - Color.red(0),
                                    Gravity.getAbsoluteGravity(0, 0).toChar())
                        }) as Class<*>
                        // nameSeed 173 and 3 is 1, so decodeName receives 1, 0 and 0.
                        val first = (nameSeed and 3).toByte()
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second, second.toInt(), name)
                        val longType = Long::class.javaPrimitiveType
                        method = owner.getMethod(name[0] as String, longType, longType, longType,
                                Int::class.javaPrimitiveType)
                        cache.put(790308448, method)
                    }
                    (method as Method).invoke(null, mixed, position, seed, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = result
                // Third step receives the holder as both arguments. Its method is cached under a
                // key that the second loop reuses.
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(-1779552714)
                    if (method == null) {
                        val owner = if (evenStep) {
                            ReflectionCache.loadClass(55 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                    (Process.myTid() shr 22) + 52,
                                    (-16760319 - Color.rgb(0, 0, 0)).toChar())
                        } else {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            ReflectionCache.loadClass((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 55,
                                    52 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    (ImageFormat.getBitsPerPixel(0) + 16898).toChar())
                        }
                        method = (owner as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-1779552714, method)
                    }
                    (method as Method).invoke(null, permission, permission)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass keeps only the low 16 bits of each Long, because toInt then toChar
            // truncates. It resets the holder index and advances it with the same third step.
            val chars = CharArray(length)
            permission.dispatchDisplayHint = 0
            val finish = decodeCheck + 93
            decodeStep = finish % 128
            while (permission.dispatchDisplayHint < length) {
                val index = permission.dispatchDisplayHint
                chars[index] = values[index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(-1779552714)
                    if (method == null) {
                        // This is the same cache key as the first loop's third step, so once that
                        // entry exists this class load is skipped.
                        val owner = ReflectionCache.loadClass(55 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                52 - Gravity.getAbsoluteGravity(0, 0),
                                (Process.getGidForName("") + 16898).toChar()) as Class<*>
                        method = owner.getMethod("", Any::class.java, Any::class.java)
                        cache.put(-1779552714, method)
                    }
                    (method as Method).invoke(null, permission, permission)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(chars)
        }

        // Decodes a reflective method name; each byte maps to the char of the same unsigned value.
        private fun decodeName(first: Int, second: Byte, third: Int, out: Array<Any?>) {
            // With third 0 the result is one byte long. Each further byte is the previous value
            // minus the next nameBytes entry, read from source + 1 onward.
            val length = 1 - third * 4
            var source = 3 - second * 3
            val bytes = nameBytes
            var value = 101 - first * 4
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            // Without a table the start value is rebuilt from source and last. The loop must then
            // stop before its first read, which holds only when length is 1.
            if (bytes == null) {
                value = source + -last
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                source++
                value += -bytes!![source]
            }
        }

        /**
         * Loads the name table and seed; called first in init.
         */
        @JvmStatic
        fun initNameKeys() {
            nameBytes = byteArrayOf()
            nameSeed = 173
        }

        /**
         * Loads the encoded char table and the per-char seed used by decodeMessage.
         */
        @JvmStatic
        fun setY() {
            iAcessoBioSelfie = charArrayOf()
            dispatchDisplayHint = 8523317230534904647L
        }
    }
}
