/*
 * Holds a nullable name and six nullable flags, and builds its toString text from labels produced
 * at runtime instead of string literals. Each label comes from decodeString, which maps every
 * character through transformChar, steps a DecodeState through advance, then rotates and may
 * reverse the buffer. Both helpers find their reflected method in ReflectionCache.methodCache by
 * an integer key, loading the class and storing the Method on the first call so later calls skip
 * the lookup.
 */
package io.unico.sdk.capture

import java.lang.reflect.Method

/**
 * The generated equals, hashCode and copy use all seven constructor properties, while toString is
 * replaced below.
 */
data class CaptureConfig constructor(
	private var name: String?,
	private var flagA: Boolean?,
	private var flagB: Boolean?,
	private var flagC: Boolean?,
	private var flagD: Boolean?,
	private var flagE: Boolean?,
	private var flagF: Boolean?
)
{
	fun getName(): String? = name

	fun getFlagA(): Boolean? = flagA

	fun getFlagB(): Boolean? = flagB

	fun getFlagC(): Boolean? = flagC

	fun getFlagD(): Boolean? = flagD

	fun getFlagE(): Boolean? = flagE

	fun getFlagF(): Boolean? = flagF

	override fun toString(): String
	{
		val builder = StringBuilder()
		val str1 = decodeString(22, true, "", 224, 22)
		// Each label is followed by its field, and a null field is appended as the text "null".
		builder.append(str1.intern()).append(name)
		val str2 = decodeString(10, false, "", 220, 15)
		builder.append(str2.intern()).append(flagA)
		val str3 = decodeString(11, false, "", 215, 11)
		builder.append(str3.intern()).append(flagB)
		val str4 = decodeString(7, false, "", 208, 7)
		builder.append(str4.intern()).append(flagC)
		val str5 = decodeString(6, true, "", 219, 12)
		builder.append(str5.intern()).append(flagD)
		val str6 = decodeString(4, true, "", 211, 7)
		builder.append(str6.intern()).append(flagE)
		val str7 = decodeString(3, false, "", 221, 12)
		builder.append(str7.intern())
		// The closing parenthesis is the only literal character in the result.
		return builder.append(flagF).append(')').toString()
	}

    // Offsets each char by key, passes it through the dynamically loaded decoder,
    // rotates the result left by start and optionally reverses it
    private fun decodeString(start: Int, flagReverse: Boolean, array: String, key: Int, len: Int): String
    {
        val strArray = array.toCharArray()
        val state = DecodeState()
        var newStr = CharArray(len)
        state.index = 0
        // The loop never increments state.index itself, so it ends only when advance moves the
        // index forward.
        while (state.index < len)
        {
            val i = state.index
            state.current = strArray.get(i)
            var bit = state.current.code + key
            newStr.set(i, bit.toChar())
            newStr.set(i, transformChar(newStr.get(i)))
            advance(state)
        }
        // Rotates left by start, for example "abcdefg" with start 3 becomes "defgabc". The copy is
        // needed because both arraycopy calls write into newStr. start must not exceed len.
        if (start > 0)
        {
            state.shift = start
            var arrayint = newStr.copyOf()
            System.arraycopy(arrayint, 0, newStr, len - state.shift, state.shift)
            System.arraycopy(arrayint, state.shift, newStr, 0, len - state.shift)
        }
        if (flagReverse)
        {
            val array1 = CharArray(len)
            state.index = 0
            while (state.index < len)
            {
                val i = state.index
                // Mirrors the buffer, so "abc" becomes "cba".
                array1.set(i, newStr.get(len - i - 1))
                advance(state)
            }
            newStr = array1
        }
        return String(newStr)
    }

    // Runs a single char through the decoder method "k" of the dynamically loaded class
    private fun transformChar(c: Char): Char
    {
        try
        {
            val methods = ReflectionCache.methodCache
            var method = methods[-636811389]
            if (method == null)
            {
                val loaded = ReflectionCache.loadClass(27, 2578, '\u0000') as Class<*>
                method = loaded.getMethod("k", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                methods[-636811389] = method
            }
            // A null receiver means "k" is called as a static method, with the char code and
            // CHAR_KEY as its arguments.
            return (method as Method).invoke(null, c.code, CHAR_KEY) as Char
        }
        catch (e: Throwable)
        {
            // Rethrows the wrapped cause, such as the target of an InvocationTargetException, so
            // callers see the decoder's own exception.
            throw e.cause ?: e
        }
    }

    // Moves the decode state on by calling method "l" of the dynamically loaded class
    private fun advance(state: DecodeState)
    {
        try
        {
            val methods = ReflectionCache.methodCache
            var method = methods[698798718]
            if (method == null)
            {
                val loaded = ReflectionCache.loadClass(44, 1271, '\u0000') as Class<*>
                method = loaded.getMethod("l", Any::class.java, Any::class.java)
                methods[698798718] = method
            }
            (method as Method).invoke(null, state, state)
        }
        catch (e: Throwable)
        {
            throw e.cause ?: e
        }
    }

    companion object
    {
        private const val CHAR_KEY = -1870008711
    }
}
