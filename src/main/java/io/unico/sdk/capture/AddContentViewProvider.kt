/*
 * Supplies a GeolocationClient by looking up a GeolocationService in ServiceLocator and wrapping
 * it; if the service is absent, it throws SdkException built from a fragment returned by decode
 * and the service's qualified name. decode runs two passes over one CipherState. The first pass
 * turns each entry of encodedChars into a long through two methods resolved by reflection. The
 * second pass narrows each long to a char. Resolved methods are kept in
 * ReflectionCache.methodCache under integer keys, so each is looked up at most once per key; the
 * one-character names passed to getMethod come from methodName.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import app.log.StringUtils
import kotlin.jvm.internal.Reflection
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * ProviderRegistration registers this object with ServiceLocator under GeolocationClient, so
 * invoking it is how that registration produces an instance.
 */
internal object AddContentViewProvider : () -> GeolocationClient {

    /**
     * Passed unchanged as the third argument to the mix method for every character.
     */
    private const val STREAM_KEY = 2828259437349563036L

    private val encodedChars = charArrayOf()

    private val methodNameTable = byteArrayOf()

    override fun invoke(): GeolocationClient {
        // A null result means no GeolocationService is registered and leads to the exception path.
        // A non-null result that is not a GeolocationService fails the cast with
        // ClassCastException.
        val service = ServiceLocator.getService(Reflection.getOrCreateKotlinClass(GeolocationService::class.java))
        if (service != null) {
            return GeolocationClient(service as GeolocationService)
        }
        // If qualifiedName is null, StringBuilder.append writes the text "null" instead.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(GeolocationService::class.java).qualifiedName)
        // The length argument is 28, because PointF.length(0f, 0f) is 0 and its sign is 0.
        val suffix = decode(
            (TextUtils.indexOf("", "", 0, 0) + 34762).toChar(),
            TextUtils.indexOf("", "", 0, 0) + 100,
            28 - PointF.length(0.0f, 0.0f).sign.toInt(),
        )
        throw SdkException(StringUtils.concat(suffix, builder))
    }

    // Rebuilds a message fragment from the encoded table through methods resolved at runtime.
    private fun decode(seed: Char, offset: Int, length: Int): String {
        // Both loops move through the characters only through this state's index, which the cached
        // advance method receives as both of its arguments.
        val state = CipherState()
        // Holds one long per output character between the two passes; length sets the size of both
        // the array and the output.
        val values = LongArray(length)
        state.index = 0
        try {
            // The loop body never changes state.index itself, so the loop ends only when the
            // advance call raises it to length.
            while (state.index < length) {
                val index = state.index
                // Requires offset + length to be no larger than encodedChars.size; otherwise the
                // read throws ArrayIndexOutOfBoundsException, which the catch rethrows unchanged.
                val encoded = encodedChars[offset + index]
                val cache = ReflectionCache.methodCache
                // GeolocationProvider uses the same key for the same one-character name (code
                // 101), so whichever class resolves it first fills the entry for both.
                var expand = cache.get(1526814333)
                if (expand == null) {
                    val owner = ReflectionCache.loadClass(
                        ViewConfiguration.getZoomControlsTimeout().sign + 50,
                        View.getDefaultSize(0, 0) + 867,
                        (TextUtils.getOffsetBefore("", 0) + 30725).toChar(),
                    ) as Class<*>
                    // methodName(0, 1, 0) starts value at 1*4 + 97 = 101, and length is 1, so the
                    // name is a single character with code 101. The target must be public and take
                    // one int.
                    expand = owner.getMethod(methodName(0, 1, 0), Int::class.javaPrimitiveType)
                    cache.put(1526814333, expand)
                }
                // The null receiver requires a static method, and the boxed result must be a Long.
                val expanded = (expand as Method).invoke(null, encoded.code) as Long
                var mix = cache.get(790308448)
                if (mix == null) {
                    val owner = ReflectionCache.loadClass(
                        47 - (Process.myPid() shr 22),
                        646 - Process.getElapsedCpuTime().sign,
                        TextUtils.getOffsetAfter("", 0).toChar(),
                    ) as Class<*>
                    // methodName(0, 0, 0) gives the single character with code 97, which matches
                    // the name GeolocationProvider caches under 790308448.
                    mix = owner.getMethod(
                        methodName(0, 0, 0),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                    )
                    cache.put(790308448, mix)
                }
                // mix receives the expanded value, the current position, STREAM_KEY and the seed's
                // char code, in that order.
                values[index] = (mix as Method).invoke(
                    null,
                    expanded,
                    state.index.toLong(),
                    STREAM_KEY,
                    seed.code,
                ) as Long
                var advance = cache.get(-1779552714)
                if (advance == null) {
                    // These loadClass arguments differ from the ones in the second loop, but both
                    // loops cache under -1779552714, so only the first resolution is ever used.
                    advance = (ReflectionCache.loadClass(
                        55 - CdmaCellLocation.convertQuartSecToDecDegrees(0).sign.toInt(),
                        53 - ViewConfiguration.getZoomControlsTimeout().sign,
                        (16897 - Color.blue(0)).toChar(),
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            // toInt().toChar() keeps only the low 16 bits. For example, 0x10041 becomes 65601,
            // which becomes 0x41.
            val chars = CharArray(length)
            // The reset is needed because the first pass leaves state.index equal to length.
            state.index = 0
            while (state.index < length) {
                val index = state.index
                chars[index] = values[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                var advance = cache.get(-1779552714)
                if (advance == null) {
                    advance = (ReflectionCache.loadClass(
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 55,
                        SystemClock.uptimeMillis().sign + 51,
                        (TextUtils.getTrimmedLength("") + 16897).toChar(),
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Method.invoke wraps a thrown exception in InvocationTargetException, and this
            // unwraps it to the cause. Errors raised directly here, such as an out-of-range index,
            // have no cause and are rethrown as they are.
            throw e.cause ?: e
        }
    }

    // Builds the name of a runtime method from the name table.
    private fun methodName(sizeSeed: Int, valueSeed: Int, offsetSeed: Int): String {
        // Every caller passes sizeSeed 0, so length is 1. Only this first value is written, and
        // methodNameTable is never read.
        var value = valueSeed * 4 + 97
        var position = 3 - offsetSeed * 4
        val length = 1 - sizeSeed * 3
        val bytes = ByteArray(length)
        var written = 0
        while (true) {
            bytes[written++] = value.toByte()
            if (written == length) {
                // Masking with 0xff maps negative bytes to codes 128–255 instead of sign-extending
                // them.
                return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            // The position is incremented before each read, so the first table byte used is at
            // index 4 - offsetSeed*4. Each later character adds a signed delta to the previous
            // value.
            position++
            value += methodNameTable[position]
        }
    }
}
