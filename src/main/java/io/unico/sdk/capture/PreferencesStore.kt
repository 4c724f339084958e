/*
 * Keeps a list of strings per key in SharedPreferences by storing them as one delimited string.
 * Saving appends a String value to the existing text under the same key, and loading splits the
 * text back into a list. The separator strings are built at runtime by the companion's decrypt
 * routine. That routine runs a 16-round Feistel-style loop over pairs of ints, using key words and
 * round helpers reached through reflected methods cached in ReflectionCache.methodCache.
 */
package io.unico.sdk.capture

import android.content.SharedPreferences
import android.os.Process
import java.lang.reflect.Method
import kotlin.math.sign

class PreferencesStore(private val preferences: SharedPreferences) : ValueStore {

    /**
     * Any value that is not a String returns false and writes nothing; the editor is created first
     * but only committed on the String path.
     */
    override fun save(entry: ValueEntry): Boolean {
        val editor = preferences.edit()
        return if (entry.value() is String) {
            appendValue(entry, editor)
        } else false
    }

    private fun appendValue(entry: ValueEntry, editor: SharedPreferences.Editor): Boolean {
        // A null, empty or blank stored string counts as empty, and the value is then stored alone
        // with no leading separator.
        val s = preferences.getString(entry.key(), "")
        val empty = s == null || s.isBlank()
        if (empty) {
            editor.putString(entry.key(), entry.value().toString())
        } else {
            // Otherwise the result is the old text, then a three-char string from decrypt, then
            // the new value, so stored "a" plus "b" becomes "a", that string, "b".
            val sb = StringBuilder().append(s)
            sb.append(decrypt(intArrayOf(-800795224, -444113256), 3).intern())
            sb.append(entry.value())
            val joined = sb.toString()
            editor.putString(entry.key(), joined)
        }

        // commit writes synchronously and its success flag becomes save's result, whereas clear
        // uses apply and reports nothing.
        return editor.commit()
    }

    override fun clear(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * Returns null when nothing or only whitespace is stored; otherwise a mutable list of the
     * pieces, which has one element when no separator occurs.
     */
    override fun load(key: String): List<Any>? = preferences.getString(key, "")
        .let {
            when {
                it == null || it.isBlank() -> null
                else ->
                    splitValues(it).toMutableList()
            }
        }

    companion object {
        /**
         * nameBytes and nameSeed feed decodeName, and keyWords is the raw key that decodeKey
         * converts before each decrypt call.
         */
        private var nameBytes: ByteArray? = byteArrayOf()
        private var nameSeed = 1
        private var keyWords: IntArray? = intArrayOf()

        /**
         * The decoded length here is the sign of the process CPU time, so a positive time gives a
         * one-char string.
         */
        @JvmField
        var delimiter: String =
            decrypt(intArrayOf(948196340, 1443355668), Process.getElapsedCpuTime().sign).intern()

        private fun splitValues(value: String): List<String> =
            value.split(decrypt(intArrayOf(948196340, 1443355668), 1).intern())

        // Decodes a string stored as pairs of encrypted ints into its first `length` chars.
        private fun decrypt(encrypted: IntArray, length: Int): String {
            val state = CipherState()
            val block = CharArray(4)
            // Each int yields two chars and only a prefix is returned, so length must not exceed
            // encrypted.size * 2; two ints give at most four chars.
            val output = CharArray(encrypted.size * 2)

            // The key is decoded twice; the first copy only supplies the length.
            var sizingKey = keyWords
            if (sizingKey != null) {
                sizingKey = decodeKey(sizingKey)
            }
            val size = sizingKey!!.size
            // roundKeys needs at least 18 words: rounds read indices 0 to 15 and the final step
            // reads 16 and 17.
            val roundKeys = IntArray(size)
            var sourceKey = keyWords
            if (sourceKey != null) {
                sourceKey = decodeKey(sourceKey)
            }
            // Copying gives transformKeys a working array to change while sourceKey stays as
            // decoded.
            System.arraycopy(sourceKey, 0, roundKeys, 0, size)

            state.index = 0
            // This loop never advances state.index itself; it ends only once finishBlock moves the
            // index to at least encrypted.size.
            while (true) {
                var index = state.index
                if (index >= encrypted.size) break
                block[0] = (encrypted[index] shr 16).toChar()
                block[1] = encrypted[index].toChar()
                block[2] = (encrypted[index + 1] shr 16).toChar()
                index++
                block[3] = encrypted[index].toChar()
                // Splitting into 16-bit chars and rejoining restores each word, e.g. 0x00010002
                // gives chars 1 and 2, then (1 shl 16) + 2.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.transformKeys(roundKeys)
                // Each round XORs left with its key, mixes it, combines it with the state via
                // applyRound, then swaps the halves.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val next = applyRound(state, mixed)
                    state.left = state.right
                    state.right = next
                }
                // The last swap is undone before keys 16 and 17 are XORed into the halves.
                val left = state.left
                val right = state.right
                state.left = right
                state.right = left
                val outRight = left xor roundKeys[16]
                state.right = outRight
                val outLeft = right xor roundKeys[17]
                state.left = outLeft
                block[0] = (outLeft ushr 16).toChar()
                block[1] = outLeft.toChar()
                block[2] = (outRight ushr 16).toChar()
                block[3] = outRight.toChar()
                CipherState.transformKeys(roundKeys)
                val position = state.index
                output[position * 2] = block[0]
                output[position * 2 + 1] = block[1]
                output[position * 2 + 2] = block[2]
                output[position * 2 + 3] = block[3]
                finishBlock(state)
            }
            return String(output, 0, length)
        }

        // Runs every key word through a method looked up by reflection.
        private fun decodeKey(key: IntArray): IntArray {
            // The reflected method is looked up once, cached under a fixed id and reused for every
            // key word.
            val decoded = IntArray(key.size)
            for (i in key.indices) {
                decoded[i] = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[317792223]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(52, 2123, 0.toChar()) as Class<*>
                        // With nameSeed at 1 every seed is 0, so decodeName gets size 1, emits
                        // only its start value and reads no nameBytes.
                        val seed = (nameSeed - 1).toByte()
                        method = type.getMethod(decodeName(seed.toInt(), seed.toShort(), seed), Int::class.java)
                        cache[317792223] = method
                    }
                    (method as Method).invoke(null, key[i]) as Int
                } catch (e: Throwable) {
                    // Unwrapping the cause makes callers see the invoked method's own exception
                    // instead of the reflection wrapper.
                    throw e.cause ?: e
                }
            }
            return decoded
        }

        private fun applyRound(state: CipherState, mixed: Int): Int = try {
            val cache = ReflectionCache.methodCache
            var method = cache[2090314269]
            if (method == null) {
                val type = ReflectionCache.loadClass(46, 1939, 61820.toChar()) as Class<*>
                val seed = (nameSeed - 1).toByte()
                method = type.getMethod(
                    decodeName(seed.toInt(), seed.toShort(), nameSeed.toByte()),
                    Any::class.java, Int::class.java, Any::class.java, Any::class.java
                )
                cache[2090314269] = method
            }
            (method as Method).invoke(null, state, mixed, state, state) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        private fun finishBlock(state: CipherState) {
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[-354853043]
                if (method == null) {
                    method = (ReflectionCache.loadClass(61, 3289, 43519.toChar()) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    cache[-354853043] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds a method name from the encoded name bytes.
        private fun decodeName(offsetSeed: Int, lengthSeed: Short, valueSeed: Byte): String {
            val bytes = nameBytes
            // Each seed is scaled by 3 and offset; seeds of 0 give start value 115, one byte and
            // offset 4.
            var value = valueSeed * 3 + 115
            val size = lengthSeed * 3 + 1
            var offset = offsetSeed * 3 + 4
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            if (bytes == null) {
                value = offset - last
                offset++
            }
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) break
                // Each later byte is the running value minus the next nameBytes entry, and
                // ISO-8859-1 maps each byte to exactly one char.
                val step = bytes!![offset]
                offset++
                value -= step
            }
            return String(result, Charsets.ISO_8859_1)
        }
    }
}
