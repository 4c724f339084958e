/*
 * Builds a DefaultCaptureController from three services fetched from ServiceLocator in a fixed
 * order: PictureCapturer, CaptureNotifier, then InsetsProvider. The first one that is missing
 * stops the chain and throws SdkException with a decoded fragment and that type's qualified name.
 * Here decode takes an encoded string and an int key that is stored in CipherState. It sends each
 * character through a reflected transform, XORs the result with a fixed mask and narrows it in a
 * second pass. Its cache keys and one-character method names match FlatListPositionProvider's, so
 * the two share resolved methods.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import app.log.StringUtils
import kotlin.jvm.internal.Reflection
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * ProviderRegistration registers this object under CaptureController.
 */
internal object CurrentDrawableProvider : () -> CaptureController {

    /**
     * XOR is associative, so only the combined value STREAM_KEY xor KEY_MASK affects the result;
     * changing either constant alone changes every character.
     */
    private const val STREAM_KEY = -7616682882553785417L

    // 0xb1197bfa120771aa as a signed long
    private const val KEY_MASK = -0x4EE68405EDF88E56L

    private val methodNameTable = byteArrayOf()

    override fun invoke(): CaptureController {
        // Reads the controller's static state before any dependency is resolved.
        DefaultCaptureController.staticState
        // Each lookup runs only if the previous one succeeded, so a missing PictureCapturer is
        // reported even when the other two are also missing.
        val pictureService = ServiceLocator.getService(Reflection.getOrCreateKotlinClass(PictureCapturer::class.java))
        if (pictureService != null) {
            val picture = pictureService as PictureCapturer
            val notifierService = ServiceLocator.getService(Reflection.getOrCreateKotlinClass(CaptureNotifier::class.java))
            if (notifierService != null) {
                val notifier = notifierService as CaptureNotifier
                val insetsService = ServiceLocator.getService(Reflection.getOrCreateKotlinClass(InsetsProvider::class.java))
                if (insetsService != null) {
                    return DefaultCaptureController(picture, notifier, insetsService as InsetsProvider)
                }
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(InsetsProvider::class.java).qualifiedName)
                // AudioTrack.getMinVolume() returns 0.0f, whose sign is 0, so the key is 26431.
                val suffix = decode("", AudioTrack.getMinVolume().sign.toInt() + 26431)
                throw SdkException(StringUtils.concat(suffix, builder))
            }
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureNotifier::class.java).qualifiedName)
            // Thread priorities range from -20 to 19, so adding 20 gives 0 to 39, and shifting
            // right by 6 gives 0; the key is 26431, the same as in the other two branches.
            val suffix = decode("", 26431 - ((Process.getThreadPriority(0) + 20) shr 6))
            throw SdkException(StringUtils.concat(suffix, builder))
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(PictureCapturer::class.java).qualifiedName)
        // View.combineMeasuredStates(0, 0) is 0, so the key is again 26431.
        val suffix = decode("", View.combineMeasuredStates(0, 0) + 26431)
        throw SdkException(StringUtils.concat(suffix, builder))
    }

    // Rebuilds a message fragment from an encoded string through methods resolved at runtime.
    private fun decode(encoded: String, key: Int): String {
        val chars = encoded.toCharArray()
        val state = CipherState()
        // The key reaches the transform only through the state object, which is passed to it
        // twice.
        state.key = key
        val length = chars.size
        val values = LongArray(length)
        state.index = 0
        try {
            // As in the other decoders, the loop ends only because the advance call raises
            // state.index.
            while (state.index < chars.size) {
                val index = state.index
                val cache = ReflectionCache.methodCache
                // FlatListPositionProvider caches under this key too, with the same one-character
                // name (code 67).
                var transform = cache.get(-1189392097)
                if (transform == null) {
                    val owner = ReflectionCache.loadClass(
                        28 - SystemClock.elapsedRealtimeNanos().sign,
                        2633 - Color.alpha(0),
                        (Process.getElapsedCpuTime().sign - 1).toChar(),
                    ) as Class<*>
                    // methodName(0, 0, 0) gives the one character with code 67. The target must be
                    // a public static method taking (int, Object, Object) and returning a boxed
                    // Long.
                    transform = owner.getMethod(
                        methodName(0, 0, 0),
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java,
                    )
                    cache.put(-1189392097, transform)
                }
                val value = (transform as Method).invoke(null, chars[index].code, state, state) as Long
                // The mask is the same for every character, so this step flips a fixed bit pattern
                // in each value.
                values[index] = value xor (STREAM_KEY xor KEY_MASK)
                var advance = cache.get(-731638236)
                if (advance == null) {
                    val owner = ReflectionCache.loadClass(
                        KeyEvent.normalizeMetaState(0) + 46,
                        2716 - TypedValue.complexToFraction(0, 0.0f, 0.0f).sign.toInt(),
                        (45118 - SystemClock.elapsedRealtime().sign).toChar(),
                    ) as Class<*>
                    // methodName(0, 1, 0) gives code 68, the same name FlatListPositionProvider
                    // resolves under -731638236.
                    advance = owner.getMethod(methodName(0, 1, 0), Any::class.java, Any::class.java)
                    cache.put(-731638236, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                // Only the low 16 bits of each long survive the conversion to char.
                result[index] = values[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                var advance = cache.get(-731638236)
                if (advance == null) {
                    // These arguments differ from the ones in the first loop, but both loops share
                    // key -731638236, so whichever resolves first is reused.
                    val owner = ReflectionCache.loadClass(
                        45 - KeyEvent.getModifierMetaStateMask().toByte(),
                        2717 - ViewConfiguration.getZoomControlsTimeout().sign,
                        (45117 - Color.blue(0)).toChar(),
                    ) as Class<*>
                    advance = owner.getMethod(methodName(0, 1, 0), Any::class.java, Any::class.java)
                    cache.put(-731638236, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            return String(result)
        } catch (e: Throwable) {
            // Unwraps the reflective InvocationTargetException to the exception thrown inside the
            // called method.
            throw e.cause ?: e
        }
    }

    // Builds the name of a runtime method from the name table.
    private fun methodName(sizeSeed: Int, valueSeed: Int, offsetSeed: Int): String {
        // With sizeSeed 0, length is 1, so the method returns after writing the first byte and
        // never reads methodNameTable.
        val length = 1 - sizeSeed * 3
        var value = valueSeed + 67
        var position = 3 - offsetSeed * 4
        val bytes = ByteArray(length)
        var written = 0
        while (true) {
            bytes[written] = value.toByte()
            if (written == length - 1) {
                return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            // When more characters are requested, reading starts at table index 4 and each signed
            // byte is added to the running value.
            written++
            position++
            value += methodNameTable[position]
        }
    }
}
