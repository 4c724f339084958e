/*
 * Builds a CaptureGroup from the Context, CaptureExtent and ImageView that ServiceLocator
 * resolves, throwing SdkException with the missing type's name when one is null. The message
 * prefix comes from decrypt, whose per-character steps are static helpers found by reflection and
 * cached by integer key.
 */
package io.unico.sdk.capture

import android.content.Context
import coroutines.SdkException
import app.log.StringUtils
import java.lang.reflect.Method

internal object GroupProvider : () -> CaptureGroup {

    // Seed bytes for the names of the reflectively called helper methods.
    private val methodNameKey = byteArrayOf()

    private const val CIPHER_KEY = 5384767384462683590L

    /**
     * Arguments resolve in the order Context, extent, image view, so only the first missing one is
     * reported; each call builds a new CaptureGroup.
     */
    override fun invoke(): CaptureGroup = CaptureGroup(
        ServiceLocator.resolve(Context::class) as Context?
            ?: throw SdkException(
                StringUtils.concat(decrypt("", 1), StringBuilder().append(Context::class.simpleName))),
        ServiceLocator.resolve(CaptureExtent::class) as CaptureExtent?
            ?: throw SdkException(
                StringUtils.concat(decrypt("", 1), StringBuilder().append(CaptureExtent::class.simpleName))),
        ServiceLocator.resolve(ImageView::class) as ImageView?
            ?: throw SdkException(
                StringUtils.concat(decrypt("", 1), StringBuilder().append(ImageView::class.simpleName)))
    )

    // Looks up a helper method once, caches it and calls it, rethrowing the helper's own failure.
    private fun invokeCached(cacheKey: Int, vararg args: Any?, lookup: () -> Method): Any? {
        try {
            val methods = ReflectionCache.methods
            var method = methods[cacheKey]
            if (method == null) {
                method = lookup()
                methods[cacheKey] = method
            }
            // The null receiver means the helper must be static; the cache is shared with the
            // other providers, which use different keys.
            return (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            // Reflection wraps the helper's exception as the cause; unwrapping it surfaces the
            // original, while lookup errors without a cause pass through unchanged.
            throw e.cause ?: e
        }
    }

    // The first four decoded characters only seed the rest and are not part of the message.
    private fun decrypt(text: String?, count: Int): String {
        val chars = text?.toCharArray()
        val state = CipherState()
        val decoded = CipherState.prepare(CIPHER_KEY xor 0xc6df1a4dd63d7407uL.toLong(), chars, count)
        state.index = 4
        while (state.index < decoded.size) {
            val index = state.index
            state.offset = index - 4
            // Each character is first xored with one of the four seed characters chosen by index %
            // 4, e.g. index 6 uses decoded[2].
            val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
            decoded[index] = invokeCached(-1754741379, mixed, (index - 4).toLong(), CIPHER_KEY) {
                val longType = Long::class.javaPrimitiveType
                (ReflectionCache.loadClass(44, 720, '\u0000') as Class<*>)
                    .getMethod(methodName(0, 1, 0), longType, longType, longType)
            } as Char
            // The loop never changes state.index itself, so this helper is what moves it forward.
            invokeCached(1104599672, state, state) {
                (ReflectionCache.loadClass(28, 2277, '\u0000') as Class<*>)
                    .getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
            }
        }
        return String(decoded, 4, decoded.size - 4)
    }

    /**
     * Builds a name of sizeSeed * 3 + 1 bytes, each after the first subtracting the next
     * methodNameKey entry; both calls pass sizeSeed 0, so the name is one byte.
     */
    private fun methodName(sizeSeed: Int, seed: Int, offset: Int): String {
        var value = 106 - seed * 4
        var index = 3 - offset * 2
        val key = methodNameKey
        val length = sizeSeed * 3 + 1
        val bytes = ByteArray(length)
        val last = length - 1
        var position = 0
        while (true) {
            bytes[position] = value.toByte()
            if (position == last) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            index++
            position++
            value -= key[index]
        }
    }
}
