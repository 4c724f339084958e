/*
 * Supplies the registered capture component as a zero-argument function: invoking the object looks
 * up a RegisteredCaptureComponent in ServiceLocator and returns it, or throws SdkException whose
 * message joins that class's qualified name with text built by decode. decode produces each
 * character through static methods found by reflection, keeping every Method in
 * ReflectionCache.methodCache under a fixed integer key so class loading happens once. methodName
 * builds the names handed to getMethod from seed values and methodNameKey.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Implementing () -> CaptureComponent lets the object be passed wherever a provider function is
 * expected; each call repeats the ServiceLocator lookup and keeps no instance itself.
 */
internal object CaptureComponentProvider : () -> CaptureComponent {
    private val methodNameKey = ByteArray(0)
    /**
     * decode reads entries offset through offset + length - 1, so both arguments must stay inside
     * this array.
     */
    private val encodedChars = CharArray(0)
    /**
     * Passed unchanged to the mix method for every character.
     */
    private val decodeKey = -3655013739457513935L

    override fun invoke(): CaptureComponent = resolve()

    fun resolve(): CaptureComponent {
        // A null from getOrNull means nothing is registered, and that becomes an exception instead
        // of a null return.
        val instance =
            ServiceLocator.getOrNull(RegisteredCaptureComponent::class)
                ?: throw SdkException(
                    RegisteredCaptureComponent::class.qualifiedName +
                        decode(
                            (53854 - Color.blue(0)).toChar(),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 104,
                            TextUtils.indexOf("", '0') + 29,
                        ),
                )
        return instance
    }

    // Decodes a protected string through the runtime-loaded helper methods.
    private fun decode(
        key: Char,
        offset: Int,
        length: Int,
    ): String {
        try {
            // cursor.index is never incremented in this loop directly; it moves only through the
            // advance call at the end of each iteration.
            val cursor = CipherState()
            // Holds one mixed Long per position until the second pass narrows each to a Char.
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                val encoded = encodedChars[offset + index]
                val cache = ReflectionCache.methodCache
                // The first iteration that finds no entry loads and caches the Method; later
                // characters and later decode calls reuse it.
                var scramble = cache[1526814333]
                if (scramble == null) {
                    val owner =
                        ReflectionCache.loadClass(
                            51 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            867 - View.combineMeasuredStates(0, 0),
                            (30725 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                        ) as Class<*>
                    scramble = owner.getMethod(methodName(-1, 0, 1.toByte()), Int::class.javaPrimitiveType)
                    cache[1526814333] = scramble
                }
                // The null receiver means the target is static; it takes the character's code as
                // an Int.
                val scrambled = (scramble as Method).invoke(null, encoded.code) as Long

                val position = index.toLong()
                var mix = cache[790308448]
                if (mix == null) {
                    val owner =
                        ReflectionCache.loadClass(
                            47 - (ViewConfiguration.getTapTimeout() shr 16),
                            645 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            KeyEvent.normalizeMetaState(0).toChar(),
                        ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    mix =
                        owner.getMethod(
                            methodName(-1, 0, 0.toByte()),
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType,
                        )
                    cache[790308448] = mix
                }
                // Combines the scrambled code with its position, decodeKey and the code of the key
                // argument.
                values[index] = (mix as Method).invoke(null, scrambled, position, decodeKey, key.code) as Long

                var advance = cache[-1779552714]
                if (advance == null) {
                    val owner =
                        ReflectionCache.loadClass(
                            -16777161 - Color.rgb(0, 0, 0),
                            52 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (16896 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        ) as Class<*>
                    advance = owner.getMethod("", Any::class.java, Any::class.java)
                    cache[-1779552714] = advance
                }
                (advance as Method).invoke(null, cursor, cursor)
            }

            val chars = CharArray(length)
            // Resets the shared cursor so the second pass walks the same positions, 0 until
            // length.
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                // toInt then toChar keeps only the low 16 bits of each mixed value.
                chars[index] = values[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                // Uses the same key as the first pass, so when length is positive this lookup
                // normally finds the Method stored there.
                var advance = cache[-1779552714]
                if (advance == null) {
                    // degreesSign and elapsedSign are each -1, 0 or 1 and only shift the
                    // class-loading arguments.
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val degreesSign =
                        if (degrees > 0.0) {
                            1
                        } else if (degrees == 0.0) {
                            0
                        } else {
                            -1
                        }
                    val elapsed = SystemClock.elapsedRealtime()
                    val elapsedSign =
                        if (elapsed < 0L) {
                            -1
                        } else if (elapsed == 0L) {
                            0
                        } else {
                            1
                        }
                    val owner =
                        ReflectionCache.loadClass(
                            55 - (ViewConfiguration.getTapTimeout() shr 16),
                            degreesSign + 52,
                            (16898 - elapsedSign).toChar(),
                        ) as Class<*>
                    advance = owner.getMethod("", Any::class.java, Any::class.java)
                    cache[-1779552714] = advance
                }
                (advance as Method).invoke(null, cursor, cursor)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Reflection wraps errors thrown by an invoked method in InvocationTargetException;
            // rethrowing the cause surfaces the underlying error, and throwables without a cause
            // pass through unchanged.
            throw e.cause ?: e
        }
    }

    // Builds a reflective method name from the key table.
    private fun methodName(
        start: Int,
        lengthSeed: Int,
        seed: Byte,
    ): String {
        var position = start + 4
        val table = methodNameKey
        // Starts at seed * 4 + 97, so seed 0 gives 97 and seed 1 gives 101.
        var value = seed * 4 + 97
        // Both callers pass 0, giving size 1, so the loop returns after writing one byte and never
        // reads the table; a lengthSeed above 0 makes size negative and ByteArray throws.
        val size = 1 - lengthSeed * 4
        val bytes = ByteArray(size)
        var count = 0
        while (true) {
            bytes[count] = value.toByte()
            if (++count == size) {
                // ISO_8859_1 maps each byte to exactly one character.
                return String(bytes, Charsets.ISO_8859_1)
            }
            // position is incremented before each read, so the first table entry used is start +
            // 5.
            position++
            value = -table[position] + value
        }
    }
}
