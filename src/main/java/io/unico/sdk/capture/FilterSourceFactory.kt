/*
 * Builds a FilterSourceImpl from three services resolved from ServiceLocator, checked in the order
 * CaptureNotifier, CaptureInsetsProvider, CapturePictureProvider. The first one missing stops
 * creation with an SdkException. Its message joins a string from decryptString with that type's
 * qualified name. decryptString offsets each input char, passes it with intKey through a reflected
 * helper, and can then rotate and reverse the whole array. Helper Methods are loaded through
 * ReflectionCache and cached under fixed int keys, and the companion's counters are static state
 * that each call changes.
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

internal class FilterSourceFactory : Lambda<FilterSource>(0), () -> FilterSource {

    companion object {
        /**
         * Byte source that decodeBytes subtracts from; its first entry also feeds the decodeBytes
         * arguments used for method lookups.
         */
        private var keyBytes: ByteArray? = null
        private var keyLength = 0
        /**
         * Passed as the second int to the mix helper for every character; initKeys sets it.
         */
        private var intKey = 0
        /**
         * cursorA and cursorB are stepped modulo 128 inside decryptString; no output char depends
         * on them.
         */
        private var cursorA = 0
        private var cursorB = 0
        private var stateGuardA = 0
        private var stateGuardB = 0

        @JvmField
        val instance: FilterSourceFactory

        /**
         * After initKeys, stateGuardA is 0, so guard is 99, which is odd, and this branch is
         * skipped; stateGuardB ends at 99.
         */
        init {
            initKeyBytes()
            cursorA = 0
            cursorB = 1
            stateGuardA = 0
            stateGuardB = 1
            initKeys()
            instance = FilterSourceFactory()
            val guard = stateGuardA + 99
            stateGuardB = guard % 128
            if (guard % 2 == 0) {
                // throws ArithmeticException
                val trap = 94 / 0
            }
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyLength = 138
        }

        @JvmStatic
        fun initKeys() {
            intKey = -1870008685
        }

        /**
         * Returns 1 - 3*count bytes as ISO-8859-1. The first byte is start + 107, and each later
         * byte subtracts the next keyBytes entry, starting at index 4 - 4*index. With count 0 the
         * result is the single byte start + 107, and keyBytes is not read.
         */
        private fun decodeBytes(count: Int, start: Int, index: Byte): String {
            var value = start + 107
            var position = 3 - index * 4
            val length = 1 - count * 3
            val bytes = keyBytes
            val decoded = ByteArray(length)
            val last = length - 1
            var i = 0
            // When keyBytes is null, the first byte becomes last - value instead.
            if (bytes == null) {
                value = last - value
            }
            while (true) {
                position++
                decoded[i] = value.toByte()
                if (i == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                i++
                value -= bytes!![position]
            }
        }

        /** Decodes an obfuscated string literal. */
        private fun decryptString(rotation: Int, reverse: Boolean, encrypted: String?, offset: Int, length: Int): String {
            val step = cursorB + 87
            cursorA = step % 128
            val chars: CharArray?
            if (encrypted != null) {
                cursorB = (cursorA + 113) % 128
                chars = encrypted.toCharArray()
                cursorB = (cursorA + 83) % 128
            } else {
                chars = null
            }
            val state = CipherState()
            var result = CharArray(length)
            state.position = 0
            cursorA = (cursorB + 67) % 128
            // The loop itself never increments state.position; it moves only through the advance
            // helper invoked below, so each pass depends on that call returning.
            while (state.position < length) {
                val position = state.position
                state.current = chars!![position]
                // Each char is first shifted by offset, and the mix helper then replaces it using
                // intKey, so offset is applied before mixing.
                result[position] = (offset + state.current.code).toChar()
                val current = result[position]
                val key = intKey
                val methodCache = ReflectionCache.methodCache
                try {
                    var mixMethod = methodCache[-636811389]
                    if (mixMethod == null) {
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        val classArg = 26 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)
                        val offsetArg = 2578 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val time = SystemClock.currentThreadTimeMillis()
                        val cls = ReflectionCache.loadClass(
                            classArg,
                            offsetArg,
                            (1 - (if (time < -1L) -1 else if (time == -1L) 0 else 1)).toChar()
                        ) as Class<*>
                        val first = (keyBytes!![0] - 1).toByte()
                        mixMethod = cls.getMethod(
                            decodeBytes(first.toInt(), first.toInt(), first),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[-636811389] = mixMethod
                    }
                    result[position] = (mixMethod as Method).invoke(null, current.code, key) as Char
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the helper's own exception propagates,
                    // or the original exception when it has no cause.
                    throw e.cause ?: e
                }
                try {
                    var advanceMethod = methodCache[698798718]
                    if (advanceMethod == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 45,
                            1270 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                        ) as Class<*>
                        val bytes = keyBytes
                        val first = (bytes!![0] - 1).toByte()
                        val second = bytes[0]
                        advanceMethod = cls.getMethod(
                            decodeBytes(first.toInt(), second.toInt(), (second - 1).toByte()),
                            Any::class.java,
                            Any::class.java
                        )
                        methodCache[698798718] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This is a left rotation that needs 0 < rotation <= length. For example, with length
            // 5, rotation 2 and abcde, the tail copy puts a and b at indices 3 and 4, and the head
            // copy puts c, d and e at 0 to 2, giving cdeab.
            if (rotation > 0) {
                cursorB = (cursorA + 99) % 128
                state.rotation = rotation
                val tempValues = CharArray(length)
                System.arraycopy(result, 0, tempValues, 0, length)
                System.arraycopy(tempValues, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(tempValues, state.rotation, result, 0, length - state.rotation)
            }
            // Reversal runs after rotation, and like the first loop it advances state.position
            // only through the helper.
            if (reverse) {
                val reversed = CharArray(length)
                state.position = 0
                while (state.position < length) {
                    val position = state.position
                    cursorB = (cursorA + 75) % 128
                    // Index length - position - 1 mirrors the array: with length 5, position 0
                    // takes result[4].
                    reversed[position] = result[length - position - 1]
                    try {
                        val methodCache = ReflectionCache.methodCache
                        var advanceMethod = methodCache[698798718]
                        if (advanceMethod == null) {
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val cls = ReflectionCache.loadClass(
                                (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 45,
                                1271 - View.getDefaultSize(0, 0),
                                TextUtils.indexOf("", "", 0, 0).toChar()
                            ) as Class<*>
                            val bytes = keyBytes
                            val first = (bytes!![0] - 1).toByte()
                            val second = bytes[0]
                            advanceMethod = cls.getMethod(
                                decodeBytes(first.toInt(), second.toInt(), (second - 1).toByte()),
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache[698798718] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            return String(result)
        }
    }

    /**
     * Each check depends on the previous one passing, so only the first missing type appears in
     * the exception message.
     */
    fun create(): FilterSource {
        val notifier = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureNotifier::class.java))
        if (notifier != null) {
            val captureNotifier = notifier as CaptureNotifier
            val insets = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureInsetsProvider::class.java))
            if (insets != null) {
                val insetsProvider = insets as CaptureInsetsProvider
                val picture = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CapturePictureProvider::class.java))
                if (picture != null) {
                    val pictureProvider = picture as CapturePictureProvider
                    return FilterSourceImpl(captureNotifier, insetsProvider, pictureProvider)
                }
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CapturePictureProvider::class.java).qualifiedName)
                val rotation = (ViewConfiguration.getTapTimeout() shr 16) + 19
                val offset = (ViewConfiguration.getPressedStateDuration() shr 16) + 240
                val length = 28 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                // The rotation, offset and length arguments are computed from framework calls
                // combined with constants; the three failure paths build them the same way from
                // different calls.
                throw SdkException(StringUtils.concat(decryptString(rotation, false, "", offset, length), builder))
            }
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureInsetsProvider::class.java).qualifiedName)
            val pointLength = PointF.length(0.0f, 0.0f)
            val rotation = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 19
            val offset = 240 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val length = 28 - TextUtils.getOffsetBefore("", 0)
            throw SdkException(StringUtils.concat(decryptString(rotation, false, "", offset, length), builder))
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureNotifier::class.java).qualifiedName)
        val rotation = 19 - View.getDefaultSize(0, 0)
        val offset = ExpandableListView.getPackedPositionChild(0L) + 241
        val length = 28 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
        throw SdkException(StringUtils.concat(decryptString(rotation, false, "", offset, length), builder))
    }

    /**
     * invoke never writes stateGuardB, so with the 99 left by init, step is always 140, which is
     * even, and the call returns create().
     */
    override fun invoke(): FilterSource {
        val step = stateGuardB + 41
        stateGuardA = step % 128
        if (step % 2 == 0) {
            return create()
        }
        create()
        throw NullPointerException()
    }
}
