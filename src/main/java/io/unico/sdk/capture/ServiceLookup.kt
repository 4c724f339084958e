/*
 * Supplies the registered CaptureSearch.Searcher to CaptureSearchService's lazy property, and
 * builds the failure message when none is registered. The message suffix comes from decode, which
 * turns entries of chars into characters through helper methods that are loaded by reflection and
 * cached in ReflectionCache.methodCache. methodName builds the names of two of those helpers.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.math.sign

internal object ServiceLookup : () -> CaptureSearch.Searcher {

    private val chars: CharArray = charArrayOf()
    private val longKey: Long = 6153518907710245623L
    private val nameBytes: ByteArray? = byteArrayOf()

    override fun invoke(): CaptureSearch.Searcher = resolve()

    // Looks the searcher up in the registry; fails with an encoded message when none is registered.
    fun resolve(): CaptureSearch.Searcher {
        // A null result means no Searcher instance has been registered.
        val instance = ServiceLocator.find(CaptureSearch.Searcher::class)
        if (instance != null) {
            return instance
        }
        val name = CaptureSearch.Searcher::class.qualifiedName
        // Each argument is an Android call on zero or empty input combined with a constant, giving
        // the key, the start offset into chars and the output length.
        val suffix = decode(
            View.MeasureSpec.getSize(0).toChar(),
            114 - Color.red(0),
            TextUtils.getTrimmedLength("") + 28
        )
        // The qualified class name is followed directly by the decoded suffix, with no separator.
        throw SdkException("$name$suffix")
    }

    // Runs a reflective call and rethrows the underlying cause of any failure.
    private inline fun <T> rethrowCause(block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            // Method.invoke wraps a helper's exception in InvocationTargetException, so its cause
            // is thrown instead; an exception with no cause, such as a failed lookup, passes
            // through unchanged.
            throw e.cause ?: e
        }

    // Decodes an encoded string through helpers loaded at runtime.
    private fun decode(key: Char, offset: Int, length: Int): String {
        // cursor.index counts both loops, and nothing in either loop body changes it except the
        // helper cached under -1779552714, so that call is what ends each loop.
        val cursor = CipherState()
        val values = LongArray(length)
        cursor.index = 0
        while (cursor.index < length) {
            val index = cursor.index
            val encodedChar = chars[offset + index]
            val cache = ReflectionCache.methodCache
            val charValue = rethrowCause {
                // Each Method is looked up once and stored under a fixed key in the shared
                // methodCache, so later characters and later decodes reuse it.
                var method = cache[1526814333]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        51 - View.getDefaultSize(0, 0),
                        867 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        (30725 - KeyEvent.getDeadChar(0, 0)).toChar()
                    ) as Class<*>
                    method = type.getMethod(methodName(0, 1, 0), Int::class.javaPrimitiveType)
                    cache[1526814333] = method
                }
                (method as Method).invoke(null, encodedChar.code) as Long
            }
            val position = cursor.index.toLong()
            val decodedValue = rethrowCause {
                var method = cache[790308448]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 47,
                        Color.red(0) + 645,
                        (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                    ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    // This helper takes the first helper's Long, the character's position, longKey
                    // and the key's code, and its result becomes values[index].
                    method = type.getMethod(
                        methodName(0, 0, 0),
                        longType,
                        longType,
                        longType,
                        Int::class.javaPrimitiveType
                    )
                    cache[790308448] = method
                }
                (method as Method).invoke(null, charValue, position, longKey, key.code) as Long
            }
            values[index] = decodedValue
            rethrowCause {
                var method = cache[-1779552714]
                if (method == null) {
                    val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val distance = PointF.length(0.0f, 0.0f)
                    method = (ReflectionCache.loadClass(
                        56 - timeout.sign,
                        52 - (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1),
                        (TextUtils.getCapsMode("", 0, 0) + 16897).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-1779552714] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            }
        }
        // The second pass keeps only the low 16 bits of each value, because Int.toChar truncates;
        // for example, 65601 becomes char code 65.
        val decoded = CharArray(length)
        // This reset is required because the first pass left cursor.index at or past length.
        cursor.index = 0
        while (cursor.index < length) {
            val index = cursor.index
            decoded[index] = values[index].toInt().toChar()
            rethrowCause {
                val cache = ReflectionCache.methodCache
                // This is the same cache key as in the first pass, so both passes share one stored
                // advancing helper.
                var method = cache[-1779552714]
                if (method == null) {
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    method = (ReflectionCache.loadClass(
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 55,
                        packedPosition.sign + 53,
                        (16897 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-1779552714] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            }
        }
        return String(decoded)
    }

    // Builds the name of a reflectively called helper method.
    private fun methodName(i: Int, b: Byte, s: Short): String {
        // With s = 0, length is 1 - 0 = 1, so the loop writes the start value b * 4 + 97 once and
        // returns without reading nameBytes. A longer name adds nameBytes[position] to the
        // previous byte for each further byte, starting at index 4 - i * 2.
        var value = b * 4 + 97
        var position = 3 - i * 2
        val length = 1 - s * 4
        val source = nameBytes
        val out = ByteArray(length)
        if (source == null) {
            value = position + length
        }
        var written = 0
        while (true) {
            val next = written + 1
            out[written] = value.toByte()
            if (next == length) {
                // Each byte is read as unsigned 0..255 before it becomes a char.
                return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
            }
            position++
            value += source!![position]
            written = next
        }
    }
}
