/*
 * Supplies an ImageView on a ContextHolder around the Context that ServiceLocator resolves,
 * throwing SdkException with a decrypted 28-char prefix plus the type name when none is found.
 * decrypt reads encryptedChars from offset 60, turns each char into a long through two reflected
 * static helpers, then truncates those longs to chars in a second pass. Helpers are cached by
 * integer key.
 */
package io.unico.sdk.capture

import android.content.Context
import coroutines.SdkException
import app.log.StringUtils
import java.lang.reflect.Method

internal object ImageViewProvider : () -> ImageView {

    // Seed bytes for the names of the reflectively called helper methods.
    private val methodNameKey = byteArrayOf()

    // Encrypted message characters.
    private val encryptedChars = charArrayOf()

    private const val MESSAGE_KEY = -3628084325523428209L

    override fun invoke(): ImageView = ImageView(ContextHolder(ServiceLocator.resolve(Context::class) as Context?
        ?: throw SdkException(
            StringUtils.concat(decrypt('\u0000', 60, 28), StringBuilder().append(Context::class.simpleName))))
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
            return (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            // The helper's own exception is rethrown rather than the reflection wrapper around it.
            throw e.cause ?: e
        }
    }

    /**
     * Neither loop in decrypt changes state.index, so each relies on this helper to advance it.
     */
    private fun advance(state: CipherState) {
        invokeCached(-1779552714, state, state) {
            (ReflectionCache.loadClass(55, 52, 16897.toChar()) as Class<*>)
                .getMethod("", Any::class.java, Any::class.java)
        }
    }

    private fun decrypt(seed: Char, offset: Int, length: Int): String {
        val state = CipherState()
        val values = LongArray(length)
        state.index = 0
        while (state.index < length) {
            val index = state.index
            val encrypted = encryptedChars[offset + index]
            // The first helper maps the char code to a long; the second mixes that long with the
            // position, MESSAGE_KEY and the seed char's code.
            val decoded = invokeCached(1526814333, encrypted.code) {
                (ReflectionCache.loadClass(51, 867, 30725.toChar()) as Class<*>)
                    .getMethod(methodName(0, 1, -1), Int::class.javaPrimitiveType)
            } as Long
            values[index] = invokeCached(790308448, decoded, index.toLong(), MESSAGE_KEY, seed.code) {
                val longType = Long::class.javaPrimitiveType
                (ReflectionCache.loadClass(47, 645, '\u0000') as Class<*>)
                    .getMethod(methodName(0, 0, -1), longType, longType, longType, Int::class.javaPrimitiveType)
            } as Long
            advance(state)
        }
        val chars = CharArray(length)
        state.index = 0
        while (state.index < length) {
            val index = state.index
            // Only the low 16 bits of each value survive the toInt().toChar() conversion.
            chars[index] = values[index].toInt().toChar()
            advance(state)
        }
        return String(chars)
    }

    /**
     * Builds a name of 1 - sizeSeed * 2 bytes, each after the first adding the next methodNameKey
     * entry from index offset + 5; both calls pass sizeSeed 0, so the name is one byte.
     */
    private fun methodName(sizeSeed: Int, seed: Int, offset: Int): String {
        val key = methodNameKey
        val length = 1 - sizeSeed * 2
        var value = seed * 4 + 97
        var index = offset + 4
        val bytes = ByteArray(length)
        val last = length - 1
        var position = 0
        while (true) {
            index++
            bytes[position] = value.toByte()
            if (position == last) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            position++
            value += key[index]
        }
    }
}
