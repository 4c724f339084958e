/*
 * Supplies a SelfieSession on demand: invoke delegates to createSession, which wraps a
 * SelfieSessionDependency taken from ServiceLocator in a SelfieSessionImpl, or throws SdkException
 * if none is registered. The exception message comes from decrypt, which works with advance
 * through a shared CipherState index. Both cache reflected Method objects in
 * ReflectionCache.methodCache under fixed integer keys, so each one is looked up only once.
 */
package io.unico.sdk.capture

import coroutines.SdkException

import java.lang.reflect.Method

import kotlin.jvm.functions.Function0

internal object SelfieSessionProvider : Function0<SelfieSession> {
    private val nameBytes: ByteArray = byteArrayOf()
    private val cipherChars: CharArray = charArrayOf()
    private val cipherKey: Long = -7933900325423810845L

    /**
     * Lets the object act as a Function0 factory; each call with a registered dependency returns a
     * new SelfieSessionImpl.
     */
    override fun invoke(): SelfieSession = createSession()

    fun createSession(): SelfieSession {
        val dependency = ServiceLocator.getOrNull(SelfieSessionDependency::class)
        if (dependency != null) {
            return SelfieSessionImpl(dependency)
        }
        // Reached only when no dependency is registered; the message suffix is built from 28
        // entries of cipherChars starting at index 96.
        throw SdkException(SelfieSessionDependency::class.qualifiedName + decrypt(23633.toChar(), 96, 28))
    }

    // Decodes an encrypted string through reflectively loaded helper methods.
    private fun decrypt(key: Char, start: Int, length: Int): String {
        try {
            val holder = CipherState()
            // Works in two passes: every Long is computed first, and only then converted to
            // characters.
            val values = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                val index = holder.index
                val encoded = cipherChars[start + index]
                val cache = ReflectionCache.methodCache
                var charMethod = cache[1526814333]
                if (charMethod == null) {
                    charMethod = (ReflectionCache.loadClass(51, 867, 30725.toChar()) as Class<*>)
                        .getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                    cache[1526814333] = charMethod
                }
                // Unboxes the helper's result as Long; any other return type fails the cast here.
                val charValue = (charMethod as Method).invoke(null, encoded.code) as Long

                var mixMethod = cache[790308448]
                if (mixMethod == null) {
                    mixMethod = (ReflectionCache.loadClass(47, 645, 0.toChar()) as Class<*>)
                        .getMethod(
                            decodeName(0, 1, 0),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                    cache[790308448] = mixMethod
                }
                // Each value is derived from the character's result, its position, cipherKey and
                // the caller's key.
                values[index] = (mixMethod as Method).invoke(
                    null, charValue, holder.index.toLong(), cipherKey, key.code
                ) as Long
                advance(holder)
            }

            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                val index = holder.index
                // Only the low 16 bits of each Long are kept, through toInt and then toChar.
                chars[index] = values[index].toInt().toChar()
                advance(holder)
            }
            return String(chars)
        } catch (e: Throwable) {
            // Method.invoke wraps a helper's exception in InvocationTargetException, so the cause
            // is rethrown to surface the helper's own exception.
            throw e.cause ?: e
        }
    }

    // Moves the holder's index on via a reflectively loaded helper.
    private fun advance(holder: CipherState) {
        val cache = ReflectionCache.methodCache
        var stepMethod = cache[-1779552714]
        if (stepMethod == null) {
            stepMethod = (ReflectionCache.loadClass(55, 52, 16897.toChar()) as Class<*>)
                .getMethod("", Any::class.java, Any::class.java)
            cache[-1779552714] = stepMethod
        }
        (stepMethod as Method).invoke(null, holder, holder)
    }

    /**
     * The output length is 1 - 2 * lengthKey, so lengthKey 0 gives length 1, and the method
     * returns right after writing the first value, before reading nameBytes. Longer outputs add
     * successive bytes as running deltas.
     */
    private fun decodeName(lengthKey: Short, valueKey: Int, indexKey: Byte): String {
        var sourceIndex = 3 - indexKey * 2
        val source = nameBytes
        val length = 1 - lengthKey * 2
        var value = 101 - valueKey * 4
        val out = ByteArray(length)
        var position = -1
        val last = length - 1
        while (true) {
            position++
            out[position] = value.toByte()
            sourceIndex++
            if (position == last) {
                // Masks each byte with 0xff so it is read unsigned, from 0 to 255, before becoming
                // a char.
                return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
            }
            value += source[sourceIndex]
        }
    }
}
