/*
 * Supplies a GeolocationInteractor by wrapping the GeolocationClient registered in ServiceLocator,
 * or throws SdkException naming GeolocationClient when none is registered. decode works like
 * CurrentDrawableProvider's: a reflected transform per character, an XOR with a fixed mask, then
 * narrowing to chars. It caches under the same keys and derives the same one-character names, so
 * the resolved methods are shared between the two.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import app.log.StringUtils
import kotlin.jvm.internal.Reflection
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * ProviderRegistration registers this object under GeolocationInteractor.
 */
internal object FlatListPositionProvider : () -> GeolocationInteractor {

    /**
     * Only STREAM_KEY xor KEY_MASK matters, and it is applied identically to every character.
     */
    private const val STREAM_KEY = -1844066378537982589L

    // 0xb1197bfa120771aa as a signed long
    private const val KEY_MASK = -0x4EE68405EDF88E56L

    private val methodNameTable = byteArrayOf()

    override fun invoke(): GeolocationInteractor {
        val clientService = ServiceLocator.getService(Reflection.getOrCreateKotlinClass(GeolocationClient::class.java))
        // An absent client goes to the exception path; a client of the wrong type fails the cast.
        if (clientService != null) {
            return GeolocationInteractor(clientService as GeolocationClient)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(GeolocationClient::class.java).qualifiedName)
        // PointF.length(0f, 0f) is 0, with sign 0, so the key is 44953.
        val suffix = decode("", PointF.length(0.0f, 0.0f).sign.toInt() + 44953)
        throw SdkException(StringUtils.concat(suffix, builder))
    }

    // Rebuilds a message fragment from an encoded string through methods resolved at runtime.
    private fun decode(encoded: String, key: Int): String {
        val chars = encoded.toCharArray()
        val state = CipherState()
        // The transform reads the key only through this state object.
        state.key = key
        val length = chars.size
        val values = LongArray(length)
        state.index = 0
        try {
            // The loop ends only when the advance call raises state.index to chars.size.
            while (state.index < chars.size) {
                val index = state.index
                val cache = ReflectionCache.methodCache
                var transform = cache.get(-1189392097)
                if (transform == null) {
                    val owner = ReflectionCache.loadClass(
                        27 - KeyEvent.normalizeMetaState(0),
                        TextUtils.indexOf("", "") + 2633,
                        ExpandableListView.getPackedPositionGroup(0L).toChar(),
                    ) as Class<*>
                    transform = owner.getMethod(
                        methodName(0, 0, 1),
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java,
                    )
                    cache.put(-1189392097, transform)
                }
                val value = (transform as Method).invoke(null, chars[index].code, state, state) as Long
                // The same fixed mask is XORed into every value before narrowing.
                values[index] = value xor (STREAM_KEY xor KEY_MASK)
                var advance = cache.get(-731638236)
                if (advance == null) {
                    val owner = ReflectionCache.loadClass(
                        46 - (ViewConfiguration.getTapTimeout() shr 16),
                        2716 - (ViewConfiguration.getTapTimeout() shr 16),
                        (TextUtils.lastIndexOf("", '0', 0) + 45118).toChar(),
                    ) as Class<*>
                    // methodName(0, 0, 0) gives code 68, the name shared with
                    // CurrentDrawableProvider under key -731638236.
                    advance = owner.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                    cache.put(-731638236, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                // The narrowing keeps the low 16 bits of each value.
                result[index] = values[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                var advance = cache.get(-731638236)
                if (advance == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 46,
                        2716 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (45118 - SystemClock.currentThreadTimeMillis().compareTo(-1L).sign).toChar(),
                    ) as Class<*>
                    advance = owner.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                    cache.put(-731638236, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            return String(result)
        } catch (e: Throwable) {
            // Rethrows the underlying cause of a reflective failure, or the exception itself if it
            // has none.
            throw e.cause ?: e
        }
    }

    // Builds the name of a runtime method from the name table.
    private fun methodName(positionSeed: Int, sizeSeed: Int, valueSeed: Int): String {
        // Callers pass sizeSeed 0, so length is 1 and only the first byte is produced.
        val length = sizeSeed * 3 + 1
        var value = 68 - valueSeed
        var position = 4 - positionSeed * 4
        val bytes = ByteArray(length)
        bytes[0] = value.toByte()
        var written = 1
        // The loop stops when written equals length; with length 1 it never runs, so the table is
        // not read.
        while (written != length) {
            // Unlike the other builders, this one subtracts each table byte, starting at index 4 -
            // positionSeed*4.
            value -= methodNameTable[position++]
            bytes[written++] = value.toByte()
        }
        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
    }
}
