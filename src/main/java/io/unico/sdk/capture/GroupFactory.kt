/*
 * Builds a CaptureGroup by resolving fourteen dependencies from ServiceLocator and passing them to
 * a new CaptureGroupImpl. Before any lookup it computes a prefix string with decode, and that
 * prefix is used only in the error message when a dependency is missing. decode reads a run of
 * charTable and turns each character into a long through two methods found by reflection and
 * cached in ReflectionCache.methods under fixed integer keys. A CipherState cursor, moved forward
 * by a third cached method, drives both of decode's loops, and decodeName builds the reflective
 * method names from nameBytes.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import errors.ErrorMessages
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * Implements Function0 so ServiceLocator can hold it as a factory, and each invoke returns a
 * freshly constructed CaptureGroupImpl.
 */
internal object GroupFactory : Function0<CaptureGroup> {
    /**
     * Only the low three bits are used: 121 and 7 gives a seed of 1, and the start argument
     * becomes 0.
     */
    private const val NAME_SEED = 121
    /**
     * Passed unchanged as the third long argument to the mix method for every character, so all
     * decoded text shares it.
     */
    private const val KEY = -2384536126928780165L
    private val nameBytes = byteArrayOf()
    /**
     * Filled by reading the ISO-8859-1 bytes of the literal as big-endian chars, two bytes per
     * char; decode reads a slice of it starting at offset.
     */
    private val charTable = CharArray(1355).also {
        ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 1355)
    }

    override fun invoke(): CaptureGroup {
        // Computed once per invoke, before any resolve, from runtime values; Color.green(0) is 0,
        // so the offset is 93, and a positive CPU time gives a length of 28.
        val prefix = decode(
            (24580 - (Process.myTid() shr 22)).toChar(),
            Color.green(0) + 93,
            29 - signOf(Process.getElapsedCpuTime())
        ).intern()
        // Lookups run in this order and stop at the first null, which throws SdkException built
        // from the missing class and prefix; later types are then never resolved.
        val textFilter = (ServiceLocator.resolve(TextFilter::class)
                ?: throw SdkException(ErrorMessages.build(TextFilter::class.java, StringBuilder(), prefix)))
        val itemPosition = (ServiceLocator.resolve(ItemPosition::class)
                ?: throw SdkException(ErrorMessages.build(ItemPosition::class.java, StringBuilder(), prefix)))
        val paddingEnd = (ServiceLocator.resolve(PaddingEnd::class)
                ?: throw SdkException(ErrorMessages.build(PaddingEnd::class.java, StringBuilder(), prefix)))
        val spannableFactory = (ServiceLocator.resolve(SpannableFactory::class)
                ?: throw SdkException(ErrorMessages.build(SpannableFactory::class.java, StringBuilder(), prefix)))
        val sdkInjections = (ServiceLocator.resolve(SdkInjections::class)
                ?: throw SdkException(ErrorMessages.build(SdkInjections::class.java, StringBuilder(), prefix)))
        val textureView = (ServiceLocator.resolve(AutoFitTextureView::class)
                ?: throw SdkException(ErrorMessages.build(AutoFitTextureView::class.java, StringBuilder(), prefix)))
        val scrollBarFadeDuration = (ServiceLocator.resolve(ScrollBarFadeDuration::class)
                ?: throw SdkException(ErrorMessages.build(ScrollBarFadeDuration::class.java, StringBuilder(), prefix)))
        val saveInstanceState = (ServiceLocator.resolve(SaveInstanceState::class)
                ?: throw SdkException(ErrorMessages.build(SaveInstanceState::class.java, StringBuilder(), prefix)))
        val padding = (ServiceLocator.resolve(Padding::class)
                ?: throw SdkException(ErrorMessages.build(Padding::class.java, StringBuilder(), prefix)))
        val retryColors = (ServiceLocator.resolve(RetryColors::class)
                ?: throw SdkException(ErrorMessages.build(RetryColors::class.java, StringBuilder(), prefix)))
        val drawHandler = (ServiceLocator.resolve(DrawHandler::class)
                ?: throw SdkException(ErrorMessages.build(DrawHandler::class.java, StringBuilder(), prefix)))
        val clusterForwardId = (ServiceLocator.resolve(ClusterForwardId::class)
                ?: throw SdkException(ErrorMessages.build(ClusterForwardId::class.java, StringBuilder(), prefix)))
        val sizeResolver = (ServiceLocator.resolve(SizeResolver::class)
                ?: throw SdkException(ErrorMessages.build(SizeResolver::class.java, StringBuilder(), prefix)))
        val actionModeFinished = (ServiceLocator.resolve(ActionModeFinished::class)
                ?: throw SdkException(ErrorMessages.build(ActionModeFinished::class.java, StringBuilder(), prefix)))
        // The constructor takes actionModeFinished before sizeResolver, the reverse of the order
        // in which they were resolved.
        return CaptureGroupImpl(textFilter, itemPosition, paddingEnd, spannableFactory, sdkInjections, textureView, scrollBarFadeDuration, saveInstanceState, padding, retryColors, drawHandler, clusterForwardId, actionModeFinished, sizeResolver)
    }

    // Decodes a string from charTable through reflective helpers cached in ReflectionCache.
    private fun decode(key: Char, offset: Int, length: Int): String {
        // Works in two passes: it first fills a long for every position, then narrows each long to
        // a char.
        try {
            // Only advance moves cursor.index, so both loops end only if that reflective step
            // increments it.
            val cursor = CipherState()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                // offset plus length must stay within the 1355 chars of charTable, or the read
                // throws ArrayIndexOutOfBoundsException.
                val encoded = charTable[offset + index]
                val cache = ReflectionCache.methods
                // The class and method are resolved on the first call only; later calls reuse the
                // Method stored under this key.
                var toLong = cache[1526814333]
                if (toLong == null) {
                    val type = ReflectionCache.loadClass(
                        51 - signOf(PointF.length(0f, 0f)),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 867,
                        (30725 - View.combineMeasuredStates(0, 0)).toChar()
                    ) as Class<*>
                    toLong = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                    cache[1526814333] = toLong
                }
                // A static call with a null receiver that turns the char code, passed as an int,
                // into a Long.
                val value = (toLong as Method).invoke(null, encoded.code) as Long
                var mix = cache[790308448]
                if (mix == null) {
                    val type = ReflectionCache.loadClass(
                        KeyEvent.getModifierMetaStateMask().toByte() + 48,
                        645 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        signOf(TypedValue.complexToFloat(0)).toChar()
                    ) as Class<*>
                    val seed = (NAME_SEED and 7).toByte()
                    val start = (seed - 1).toByte()
                    val longType = Long::class.javaPrimitiveType
                    mix = type.getMethod(decodeName(seed, start.toInt(), start.toInt()), longType, longType, longType, Int::class.javaPrimitiveType)
                    cache[790308448] = mix
                }
                // The mix also receives the position and the key char, so the same encoded char
                // can yield different values at different positions.
                values[index] = (mix as Method).invoke(null, value, cursor.index.toLong(), KEY, key.code) as Long
                advance(cursor)
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                // Keeps only the low 16 bits of each long.
                chars[index] = values[index].toInt().toChar()
                advance(cursor)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Rethrows the cause so that an InvocationTargetException from Method.invoke surfaces
            // as the exception underneath it.
            throw e.cause ?: e
        }
    }

    // Moves the cursor to the next position through the cached reflective helper.
    private fun advance(cursor: CipherState) {
        val cache = ReflectionCache.methods
        // The step method is resolved once and cached, and the same cursor is passed as both of
        // its arguments.
        var step = cache[-1779552714]
        if (step == null) {
            step = (ReflectionCache.loadClass(
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 55,
                52 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                (16897 - View.MeasureSpec.getMode(0)).toChar()
            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
            cache[-1779552714] = step
        }
        (step as Method).invoke(null, cursor, cursor)
    }

    // Decodes a reflective method name from nameBytes.
    private fun decodeName(seed: Byte, start: Int, size: Int): String {
        // The first byte is 101 minus four times seed, and each later byte subtracts the next
        // nameBytes entry from the running value.
        var value = 101 - seed * 4
        val source = nameBytes
        // size must be 0 or less; with size 0 the length is 1, and the loop returns after writing
        // one byte without reading source.
        val length = 1 - size * 2
        // position is incremented before each read, so the first entry read is at index 4 minus
        // twice start.
        var position = 3 - start * 2
        val bytes = ByteArray(length)
        val last = length - 1
        var index = 0
        while (true) {
            position++
            bytes[index] = value.toByte()
            if (index == last) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            value -= source[position]
            index++
        }
    }

    /**
     * NaN fails both comparisons and returns -1.
     */
    private fun signOf(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

    private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1
}
