/*
 * Supplies a GeolocationService by building a Geolocation from a CaptureController and a
 * GeolocationConfig, both looked up in ServiceLocator. The controller is checked first, so a
 * missing controller is reported even when the config is also missing. Each failure throws
 * SdkException with a fragment returned by decode and the missing type's qualified name. decode
 * matches AddContentViewProvider's: it uses the same cache keys 1526814333, 790308448 and
 * -1779552714 and builds the same one-character names. As a result, methods resolved in either
 * object are reused by the other.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import app.log.StringUtils
import kotlin.jvm.internal.Reflection
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * ProviderRegistration registers this object under GeolocationService.
 */
internal object GeolocationProvider : () -> GeolocationService {

    /**
     * Passed as the third argument to the mix method for each character.
     */
    private const val STREAM_KEY = 3189609901592932091L

    private val encodedChars = charArrayOf()

    private val methodNameTable = byteArrayOf()

    override fun invoke(): GeolocationService {
        val controllerService = ServiceLocator.getService(Reflection.getOrCreateKotlinClass(CaptureController::class.java))
        if (controllerService != null) {
            val controller = controllerService as CaptureController
            val configService = ServiceLocator.getService(Reflection.getOrCreateKotlinClass(GeolocationConfig::class.java))
            if (configService != null) {
                // Geolocation is returned as the GeolocationService this provider is registered
                // for.
                return Geolocation(controller, configService as GeolocationConfig)
            }
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(GeolocationConfig::class.java).qualifiedName)
            // View.MeasureSpec.getSize(0) is 0, so this message reads from offset 118.
            val suffix = decode(
                (23793 - ExpandableListView.getPackedPositionForGroup(0).sign).toChar(),
                View.MeasureSpec.getSize(0) + 118,
                28 - TextUtils.getOffsetAfter("", 0),
            )
            throw SdkException(StringUtils.concat(suffix, builder))
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureController::class.java).qualifiedName)
        // AudioTrack.getMinVolume() is 0.0f, so this message also starts at offset 118.
        val suffix = decode(
            (AndroidCharacter.getMirror('0').code + 23745).toChar(),
            AudioTrack.getMinVolume().sign.toInt() + 118,
            27 - ExpandableListView.getPackedPositionChild(0L),
        )
        throw SdkException(StringUtils.concat(suffix, builder))
    }

    // Rebuilds a message fragment from the encoded table through methods resolved at runtime.
    private fun decode(seed: Char, offset: Int, length: Int): String {
        val state = CipherState()
        val values = LongArray(length)
        state.index = 0
        try {
            // The loop body never changes state.index itself; progress depends on the advance
            // call.
            while (state.index < length) {
                val index = state.index
                // offset + length must not exceed encodedChars.size, or the read throws and the
                // exception propagates through the catch.
                val encoded = encodedChars[offset + index]
                val cache = ReflectionCache.methodCache
                var expand = cache.get(1526814333)
                if (expand == null) {
                    val owner = ReflectionCache.loadClass(
                        TextUtils.lastIndexOf("", '0', 0) + 52,
                        868 - SystemClock.currentThreadTimeMillis().compareTo(-1L).sign,
                        (30725 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    ) as Class<*>
                    // methodName(0, -1, 0) starts value at 101 - 0 = 101, the same
                    // single-character name AddContentViewProvider caches under 1526814333.
                    expand = owner.getMethod(methodName(0, -1, 0), Int::class.javaPrimitiveType)
                    cache.put(1526814333, expand)
                }
                // A static int-taking method is required, and its result must be a boxed Long.
                val expanded = (expand as Method).invoke(null, encoded.code) as Long
                var mix = cache.get(790308448)
                if (mix == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 47,
                        View.combineMeasuredStates(0, 0) + 645,
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                    ) as Class<*>
                    // methodName(0, -1, 1) gives 101 - 4 = 97, matching AddContentViewProvider's
                    // name for key 790308448.
                    mix = owner.getMethod(
                        methodName(0, -1, 1),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                    )
                    cache.put(790308448, mix)
                }
                // mix receives, in order, the expanded value, the position, STREAM_KEY and the
                // seed's code.
                values[index] = (mix as Method).invoke(
                    null,
                    expanded,
                    state.index.toLong(),
                    STREAM_KEY,
                    seed.code,
                ) as Long
                var advance = cache.get(-1779552714)
                if (advance == null) {
                    // This loadClass call differs from the one in the second loop, yet both use
                    // key -1779552714, so the first resolution is kept.
                    advance = (ReflectionCache.loadClass(
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 55,
                        52 - View.getDefaultSize(0, 0),
                        (16897 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            val chars = CharArray(length)
            // The reset is needed because the first pass leaves state.index at length.
            state.index = 0
            while (state.index < length) {
                val index = state.index
                // The narrowing keeps only the low 16 bits.
                chars[index] = values[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                var advance = cache.get(-1779552714)
                if (advance == null) {
                    advance = (ReflectionCache.loadClass(
                        55 - View.combineMeasuredStates(0, 0),
                        KeyEvent.getDeadChar(0, 0) + 52,
                        (TextUtils.indexOf("", "") + 16897).toChar(),
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, advance)
                }
                (advance as Method).invoke(null, state, state)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Unwraps InvocationTargetException so callers see the exception raised by the invoked
            // method.
            throw e.cause ?: e
        }
    }

    // Builds the name of a runtime method from the name table.
    private fun methodName(sizeSeed: Int, positionSeed: Int, valueSeed: Int): String {
        // The position starts at positionSeed + 4 and is incremented before any read. With the
        // callers' -1, reading would begin at index 4.
        var position = positionSeed + 4
        var value = 101 - valueSeed * 4
        // Callers pass sizeSeed 0, so length is 1 and the method returns after the first byte
        // without touching methodNameTable.
        val length = sizeSeed * 3 + 1
        val bytes = ByteArray(length)
        var written = 0
        while (true) {
            position++
            bytes[written] = value.toByte()
            if (written == length - 1) {
                return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            value += methodNameTable[position]
            written++
        }
    }
}
