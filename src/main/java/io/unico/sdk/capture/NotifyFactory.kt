/*
 * Supplies a Notifier by fetching NestedFling and FaceRects from ServiceLocator and passing both
 * to DefaultNotifier. invoke delegates to create, so the object can be registered as a Function0.
 * If either lookup returns null, an SdkException is thrown; its message is decoded text followed
 * by the qualified name of the missing type. decryptString produces that text by rewriting
 * characters through methods found by reflection and cached in ReflectionCache.methodCache, and
 * decodeName builds those method names from nameBytes. The lookups run on every create call, so
 * both dependencies must be registered before a Notifier is requested.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

import coroutines.SdkException

import app.log.StringUtils

import kotlin.jvm.internal.Reflection

/**
 * Factory responsável por criar a instância
 * de [Notifier], aplicando validações
 * antes da criação real.
 */
internal object NotifyFactory : Function0<Notifier> {

    // Bytes usados para montar os nomes dos métodos do decodificador
    private val nameBytes: ByteArray? = byteArrayOf()

    // Chave do decodificador de strings
    private val cipherKey: Long = 9211741952377392611L

    override fun invoke(): Notifier {
        return create()
    }

    fun create(): Notifier {
        // Recupera a dependência [NestedFling] do ServiceLocator
        val faceServerBasedRef =
            ServiceLocator.get(Reflection.getOrCreateKotlinClass(NestedFling::class.java))

        // Valida se [NestedFling] está disponível
        if (faceServerBasedRef == null) {
            // The missing type's qualified name goes after the decoded text, so the message reads
            // as decoded prefix plus type name.
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(NestedFling::class.java).qualifiedName)
            // decryptString hands back its result through this one-element array instead of a
            // return value.
            val out = arrayOfNulls<Any>(1)
            decryptString("", TextUtils.indexOf("", ""), out)
            throw SdkException(
                StringUtils.concat(
                    out[0] as String,
                    builder
                )
            )
        }
        // The null check has passed, but an entry registered under this key with another type
        // would fail here with ClassCastException.
        val faceServerBased = faceServerBasedRef as NestedFling

        // Recupera a dependência [FaceRects] do ServiceLocator
        val faceRectsRef =
            ServiceLocator.get(Reflection.getOrCreateKotlinClass(FaceRects::class.java))

        // Valida se [FaceRects] está disponível
        if (faceRectsRef == null) {
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(FaceRects::class.java).qualifiedName)
            val out = arrayOfNulls<Any>(1)
            decryptString("", ExpandableListView.getPackedPositionType(0L), out)
            throw SdkException(
                StringUtils.concat(
                    out[0] as String,
                    builder
                )
            )
        }
        val faceRects = faceRectsRef as FaceRects

        // Cria a instância de [Notifier]
        return DefaultNotifier(
            faceServerBased,
            faceRects
        )
    }

    // Decodifica uma string cifrada; o resultado fica em out[0]
    private fun decryptString(encoded: String, seed: Int, out: Array<Any?>) {
        val chars = encoded.toCharArray()
        val state = CipherState()
        // The key is cipherKey XORed with a constant. The first four chars of the result act as a
        // repeating mask (index % 4) and are left out of the returned string.
        val decoded = CipherState.decode(cipherKey xor -0x3920e5b229c28bf9L, chars, seed)
        // Starting at 4 keeps the four mask chars unchanged while later chars are rewritten in
        // place.
        state.index = 4
        while (state.index < decoded.size) {
            val index = state.index
            // offset counts from zero at the first output char: index 4 gives offset 0, and index
            // 5 gives offset 1.
            state.offset = index - 4
            // For example, at index 6 the char is XORed with decoded[2], and at index 9 with
            // decoded[1].
            val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
            val offset = state.offset.toLong()
            val key = cipherKey
            val methodCache = ReflectionCache.methodCache
            try {
                // The reflected method is resolved once and cached under a fixed id, so later
                // iterations and later calls skip the class load and name decoding.
                var charMethod = methodCache[-1754741379]
                if (charMethod == null) {
                    val cls = ReflectionCache.loadClass(
                        44 - View.getDefaultSize(0, 0),
                        719 - ExpandableListView.getPackedPositionChild(0L),
                        (Process.myPid() shr 22).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val minusOne = (zero - 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(zero.toInt(), minusOne.toInt(), (minusOne + 1).toShort(), nameOut)
                    charMethod = cls.getMethod(
                        nameOut[0] as String,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    methodCache.put(-1754741379, charMethod)
                }
                // The static method gets the masked value, the offset and cipherKey, and its Char
                // result replaces the char at index.
                decoded[index] = (charMethod as Method).invoke(null, mixed, offset, key) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps thrown exceptions, so this rethrows the underlying cause
                // when there is one and the original throwable otherwise.
                throw e.cause ?: e
            }
            try {
                // This second method receives state twice. Nothing else in the loop changes
                // state.index, so the loop advances only through this call.
                var advanceMethod = methodCache[1104599672]
                if (advanceMethod == null) {
                    val cls = ReflectionCache.loadClass(
                        ExpandableListView.getPackedPositionGroup(0L) + 28,
                        2277 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val minusOne = (zero - 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(zero.toInt(), minusOne.toInt(), (-minusOne).toByte().toShort(), nameOut)
                    advanceMethod = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                    methodCache.put(1104599672, advanceMethod)
                }
                (advanceMethod as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Drops the four mask chars, so the returned length is decoded.size - 4.
        out[0] = String(decoded, 4, decoded.size - 4)
    }

    // Monta o nome de um método a partir de [nameBytes]; o resultado fica em out[0]
    private fun decodeName(base: Int, start: Int, seed: Short, out: Array<Any?>) {
        // The length is 1 - 3 * base. Both callers pass base 0, so one byte is produced and the
        // loop returns on its first pass without reading source.
        val length = 1 - base * 3
        val source = nameBytes
        // The first byte is seed * 4 + 102. The first caller passes seed 0, giving 102, and the
        // second passes seed 1, giving 106.
        var value = seed * 4 + 102
        // Both callers pass start -1, so position begins at 3 and is 4 by the time source is first
        // read.
        var position = start + 4
        val result = ByteArray(length)
        val last = length - 1
        var written = 0
        if (source == null) {
            value = last + value
        }
        while (true) {
            position++
            result[written] = value.toByte()
            if (written == last) {
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            // Each later byte is a running sum: the previous value plus the next source byte.
            val next = source!![position]
            written++
            value = next + value
        }
    }
}
