/*
 * Holds a single token string that Gson fills from the "Token" JSON field, and bases equality and
 * hashing on that token alone. toString gets a prefix from the companion's decode and passes the
 * builder, the token and a closing ')' to TextJoiner. decode maps every charTable entry through a
 * method loaded by reflection and copies a slice of the result. It can then transform each char
 * against the previous output char, and after that applies rotation, reversal and a downward
 * shift, in that order. Reflected methods are cached in ReflectionCache.methods under fixed
 * integer keys, and methodName builds their names.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import util.ArrayCopier
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import strings.TextJoiner

/**
 * Modelo que guarda o token.
 */
class UnicoCheckCameraOpenerSelfie {
    /**
     * Token lido do campo "Token".
     */
    @SerializedName("Token")
    private var token: String = ""

    /**
     * Retorna o token.
     * @return String
     */
    fun getToken(): String {
        return token
    }

    /**
     * Retorna uma string do modelo do objeto.
     * @return String
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // The decoded prefix is interned before it is appended, so equal prefix text from repeated
        // calls shares one String instance.
        return TextJoiner.join(builder.append(decode("", IntArray(0), true).intern()), token, ')')
    }

    /**
     * Compara um objeto com o atual.
     * @return Boolean
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and any other type are unequal, and because the class is not open, no subclass
        // instance can compare equal.
        if (other !is UnicoCheckCameraOpenerSelfie) return false
        return token == other.token
    }

    /**
     * Retorna o hashcode da classe.
     * @return Int
     */
    override fun hashCode(): Int {
        // Agrees with equals by hashing only the token, so two instances with the same token
        // always produce the same hash.
        return token.hashCode()
    }

    companion object {
        private val charTable = charArrayOf()

        private val nameBytes = byteArrayOf()

        /**
         * Decodifica um texto ofuscado a partir da tabela de caracteres.
         * Os parâmetros são: início na tabela, tamanho, valor subtraído de cada caractere e rotação.
         */
        private fun decode(data: String?, params: IntArray, reverse: Boolean): String {
            val bytes = data?.toByteArray(Charsets.ISO_8859_1)
            val state = DecodeState()
            // Indexes 0 to 3 are read unconditionally, so params must hold at least four entries.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]

            // Cada caractere da tabela passa por um método resolvido em tempo de execução
            val table = CharArray(charTable.size)
            for (i in charTable.indices) {
                table[i] = try {
                    // The mapping method is resolved only when this key has no cached entry, then
                    // stored, so later chars and later decode calls skip the class load and
                    // getMethod lookup.
                    var method = ReflectionCache.methods[192865687]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            Color.blue(0) + 28,
                            Color.blue(0) + 2762,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        ) as Class<*>
                        method = type.getMethod(methodName(0, 1, 0), Int::class.javaPrimitiveType)
                        ReflectionCache.methods[192865687] = method
                    }
                    (method as Method).invoke(null, charTable[i].code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps a target's exception in InvocationTargetException, so
                    // rethrowing the cause surfaces the original error, while a throwable with no
                    // cause is rethrown unchanged.
                    throw e.cause ?: e
                }
            }

            var chars = CharArray(length)
            // Takes length chars starting at offset; if offset plus length exceeds the table size,
            // arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)

            // With null data the per-char pass is skipped, and the copied slice goes straight to
            // rotation, reversal and shift.
            if (bytes != null) {
                val decoded = CharArray(length)
                state.index = 0
                // Starts from char code 0, so the first position is transformed against a zero
                // predecessor and each later output feeds the next step.
                var previous = '\u0000'
                while (state.index < length) {
                    val position = state.index
                    // A byte equal to 1 selects one two-argument method and any other byte selects
                    // the other; both receive the current char and the previously produced char,
                    // and data must supply at least length bytes.
                    if (bytes[position] == 1.toByte()) {
                        decoded[position] = try {
                            var method = ReflectionCache.methods[-906496827]
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = ReflectionCache.loadClass(
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 53,
                                    2387 - KeyEvent.keyCodeFromString(""),
                                    (38562 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>
                                method = type.getMethod(
                                    methodName(0, 0, 0),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                // This method is cached under its own key, apart from the other
                                // branch's method, so each of the two is looked up at most once.
                                ReflectionCache.methods[-906496827] = method
                            }
                            (method as Method).invoke(null, chars[position].code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        decoded[position] = try {
                            var method = ReflectionCache.methods[1875659467]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    (ViewConfiguration.getLongPressTimeout() shr 16) + 29,
                                    ExpandableListView.getPackedPositionType(0L) + 3113,
                                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 26766).toChar()
                                ) as Class<*>
                                method = type.getMethod(
                                    methodName(0, 2, 0),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods[1875659467] = method
                            }
                            (method as Method).invoke(null, chars[position].code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Records the char just produced, not the input char, so each step depends on
                    // the entire output so far.
                    previous = decoded[state.index]
                    // Avança a posição do estado
                    try {
                        // The loop index lives in DecodeState and only this reflected call, given
                        // the state twice, moves it; the while condition ends only once it reaches
                        // length.
                        var method = ReflectionCache.methods[266633811]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 28,
                                android.os.Process.getGidForName("") + 2096,
                                TextUtils.indexOf("", "").toChar()
                            ) as Class<*>
                            method = type.getMethod(methodName(0, 0x38, 0), Any::class.java, Any::class.java)
                            ReflectionCache.methods[266633811] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Swaps in the transformed chars so the later steps operate on them rather than on
                // the raw slice.
                chars = decoded
            }

            if (rotation > 0) {
                val rotated = CharArray(length)
                // Passes chars, a scratch buffer of the same length and the rotation count to
                // ArrayCopier.rotate; no rotation runs for a count of zero or less.
                ArrayCopier.rotate(
                    chars, 0, rotated, 0, length, length, rotation,
                    rotated, 0, chars, rotation, rotated, rotation, chars, 0
                )
            }

            if (reverse) {
                val reversed = CharArray(length)
                // Example: for length 3 and chars a, b, c, position 0 reads index 2, giving c, b,
                // a.
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }

            if (shift > 0) {
                for (i in 0 until length) {
                    // Example: with shift 2, a char of code 99 becomes code 97; a shift of zero or
                    // less leaves every char as it is.
                    chars[i] = (chars[i].code - shift).toChar()
                }
            }

            return String(chars)
        }

        /**
         * Monta o nome de um método a partir de um valor inicial e dos incrementos em [nameBytes].
         */
        private fun methodName(first: Int, value: Int, second: Int): String {
            // The length is 1 - 3 * second and the first nameBytes index is 4 - 4 * first; every
            // call here passes first 0 and second 0, giving length 1, so only the starting byte
            // 121 - value is written and nameBytes is not read.
            val length = 1 - second * 3
            var index = 4 - first * 4
            var current = 121 - value
            val result = ByteArray(length)
            var position = 0
            while (true) {
                // Keeps the low 8 bits of current, and ISO-8859-1 maps each byte to exactly one
                // char.
                result[position] = current.toByte()
                position++
                if (position == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // For longer names, each next byte is the previous byte plus the next increment
                // from nameBytes.
                current += nameBytes[index]
                index++
            }
        }
    }
}
