/*
 * Supplies host info as an IntentHostInfo around the Intent that ServiceLocator resolves, or
 * throws SdkException with a decrypted prefix plus the Intent class name. decrypt runs a 16-round
 * Feistel cipher over pairs of ints, with a key that decodeKey derives from cipherKey through a
 * reflected helper. The round combine and position advance are also static helpers, cached by
 * integer key.
 */
package io.unico.sdk.capture

import android.content.Intent
import names.ClassNameWriter
import coroutines.SdkException
import app.log.StringUtils
import java.lang.reflect.Method

internal object HostInfoProvider : () -> AcessoBioConfigJsonHostInfo {

    // Seed bytes for the names of the reflectively called helper methods.
    private val methodNameKey = byteArrayOf()

    // Encoded key for the block cipher that protects the messages.
    private val cipherKey = intArrayOf()

    override fun invoke(): AcessoBioConfigJsonHostInfo {
        val intent = ServiceLocator.resolve(Intent::class)
        if (intent != null) {
            return IntentHostInfo(intent)
        }
        val builder = StringBuilder()
        ClassNameWriter.appendName(Intent::class.java, builder)
        throw SdkException(StringUtils.concat(decrypt(intArrayOf(), 28), builder))
    }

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
            // Rethrows the helper's own exception instead of the reflection wrapper; failures
            // without a cause pass through unchanged.
            throw e.cause ?: e
        }
    }

    /**
     * Returns a new array on each call, mapping every cipherKey entry through the same cached
     * helper.
     */
    private fun decodeKey(): IntArray {
        val decoded = IntArray(cipherKey.size)
        for (index in cipherKey.indices) {
            decoded[index] = invokeCached(317792223, cipherKey[index]) {
                (ReflectionCache.loadClass(52, 2123, '\u0000') as Class<*>)
                    .getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
            } as Int
        }
        return decoded
    }

    // Decrypts two 16-bit character pairs per input pair with a 16-round Feistel cipher.
    private fun decrypt(data: IntArray, length: Int): String {
        val state = CipherState()
        val block = CharArray(4)
        val output = CharArray(data.size * 2)
        val keyLength = decodeKey().size
        val key = IntArray(keyLength)
        // decodeKey runs twice, once for the length and once for the contents; key is a copy, so
        // reorderKey never alters cipherKey.
        System.arraycopy(decodeKey(), 0, key, 0, keyLength)
        state.position = 0
        while (state.position < data.size) {
            var position = state.position
            // Each pair of ints becomes four 16-bit chars, high then low half of each; e.g.
            // data[position] = 0x00010002 gives block[0] = 1 and block[1] = 2.
            block[0] = (data[position] shr 16).toChar()
            block[1] = data[position].toChar()
            block[2] = (data[position + 1] shr 16).toChar()
            // Only the local copy moves; state.position is left for the helper at the end of the
            // loop.
            position++
            block[3] = data[position].toChar()
            state.left = (block[0].code shl 16) + block[1].code
            state.right = (block[2].code shl 16) + block[3].code
            CipherState.reorderKey(key)
            for (round in 0 until 16) {
                state.left = state.left xor key[round]
                val mixed = CipherState.round(state.left)
                // Each round xors left with that round's key word and runs it through
                // CipherState.round; the helper's result becomes the new right while the old right
                // becomes left.
                val result = invokeCached(2090314269, state, mixed, state, state) {
                    (ReflectionCache.loadClass(46, 1939, 61820.toChar()) as Class<*>).getMethod(
                        methodName(1, 0, 0),
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java
                    )
                } as Int
                state.left = state.right
                state.right = result
            }
            // Undoing the last round's swap and xoring with key[16] and key[17] finishes the
            // block, so key needs at least 18 entries.
            val left = state.left
            val right = state.right
            state.left = right
            state.right = left
            state.right = left xor key[16]
            state.left = right xor key[17]
            block[0] = (state.left ushr 16).toChar()
            block[1] = state.left.toChar()
            block[2] = (state.right ushr 16).toChar()
            block[3] = state.right.toChar()
            CipherState.reorderKey(key)
            // Each input int yields two chars, so a block starting at int position writes from
            // char position * 2.
            val offset = state.position * 2
            output[offset] = block[0]
            output[offset + 1] = block[1]
            output[offset + 2] = block[2]
            output[offset + 3] = block[3]
            // The loop never updates state.position itself, so this helper is what advances it.
            invokeCached(-354853043, state, state) {
                (ReflectionCache.loadClass(61, 3289, 43519.toChar()) as Class<*>)
                    .getMethod("", Any::class.java, Any::class.java)
            }
        }
        // Output holds two chars per input int; only the first length of them form the message.
        return String(output, 0, length)
    }

    /**
     * Builds a name of 1 - sizeSeed * 3 bytes, each after the first adding the next methodNameKey
     * entry; both calls pass sizeSeed 0, so the name is one byte.
     */
    private fun methodName(seed: Int, offset: Int, sizeSeed: Int): String {
        val length = 1 - sizeSeed * 3
        val key = methodNameKey
        var value = seed * 3 + 115
        var index = 3 - offset * 4
        val bytes = ByteArray(length)
        var position = -1
        val last = length - 1
        while (true) {
            position++
            bytes[position] = value.toByte()
            if (position == last) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            index++
            value += key[index]
        }
    }
}
