/*
 * Supplies a BottomDocumentComponent around the BottomDocumentDependency that ServiceLocator
 * resolves, and throws SdkException when none is registered. The error text comes from decode,
 * which runs each pair of characters through sixteen rounds. Each round calls a four-int helper
 * twice, found by reflection, mixing in the key chars set by initKeys. Helper methods are found
 * once through ReflectionCache.loadClass plus a one-byte name from decodeName, then reused from
 * ReflectionCache.methodCache under fixed integer keys. The object's init fills encodedNames and
 * the key chars before any call, and decode and decodeName both depend on them.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * As a no-argument Lambda the object can be passed wherever a () -> BottomDocumentComponent
 * factory is expected; each invoke builds a new component.
 */
internal object BottomDocumentSecretProvider : Lambda<BottomDocumentComponent>(0), () -> BottomDocumentComponent {

    // Source bytes for the reflectively looked-up method names
    private var encodedNames: ByteArray? = null
    private var encodedNamesSeed = 0
    /**
     * Key chars for decode. The first pair feeds the half-round that rewrites pair[1], and the
     * second pair feeds the half-round that rewrites pair[0]. The mix keys are xored with a 64-bit
     * constant and cut to a Char before use; the call keys go to the helper unchanged as ints.
     */
    private var secondCallKey = '\u0000'
    private var secondMixKey = '\u0000'
    private var firstCallKey = '\u0000'
    private var firstMixKey = '\u0000'
    /**
     * Step counters; each update takes % 128 of a non-negative sum, so they stay in 0 to 127.
     */
    private var decodeTick = 0
    private var decodeTock = 0
    private var invokeTick = 0
    private var invokeTock = 0

    /**
     * Runs once, when the object is first used, so encodedNames and the key chars are set before
     * invoke can reach decode or decodeName.
     */
    init {
        initNames()
        decodeTick = 0
        decodeTock = 1
        invokeTick = 0
        invokeTock = 1
        initKeys()
        val step = invokeTock + 1
        invokeTick = step % 128
        if ((if (step % 2 != 0) 81 else 27) != 27) {
            31 / 0
        }
    }

    // Decodes an obfuscated string two characters at a time in 16 rounds
    private fun decode(encoded: String?, length: Int, out: Array<Any?>) {
        val startStep = decodeTock + 43
        decodeTick = startStep % 128
        val chars = (if (encoded != null) encoded.toCharArray() else encoded) as CharArray
        val state = CipherState()
        val result = CharArray(chars.size)
        state.index = 0
        val pair = CharArray(2)
        val loopStep = decodeTock + 123
        decodeTick = loopStep % 128
        // The outer loop re-reads state.index on each pass. Only the helper called after each pair
        // changes it, so that helper is what moves decoding to the next pair and ends the loop.
        while (true) {
            var index = state.index
            if ((if (index < chars.size) 19 else 87) != 19) {
                out[0] = String(result, 0, length)
                return
            }
            pair[0] = chars[index]
            index++
            pair[1] = chars[index]
            // sum starts at 58224 and drops by 40503 after every round: round 0 uses 58224, round
            // 1 uses 17721, round 2 uses -22782, and so on through 16 rounds.
            var sum = 58224
            val pairStep = decodeTick + 69
            decodeTock = pairStep % 128
            var round = 0
            while (true) {
                if ((if (round < 16) 1 else 0) != 0) {
                    val low = pair[1]
                    // First half-round input: pair[0] plus sum, xored with (pair[0] shifted left
                    // 4) plus the derived first mix char. This value, pair[0] ushr 5 and
                    // firstCallKey are the helper's last three arguments; the old pair[1] is the
                    // first.
                    val mixed = (pair[0].code + sum) xor
                            ((pair[0].code shl 4) + (firstMixKey.code.toLong() xor 0xfcc25b32ffb13905UL.toLong()).toInt().toChar().code)
                    val shifted = pair[0].code ushr 5
                    val callKey = firstCallKey
                    val cache: MutableMap<Int, Any?>
                    val charValue: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = callKey.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = low.code
                        cache = ReflectionCache.methodCache
                        // The four-int helper is looked up only on a cache miss, then stored under
                        // this key. Both half-rounds share the entry, so after the first lookup
                        // every later round skips class loading and name building.
                        var method = cache[622510083]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                Gravity.getAbsoluteGravity(0, 0) + 44,
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 517,
                                Color.argb(0, 0, 0, 0).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            // With first set to 0, decodeName produces a one-byte name, and
                            // getMethod then asks the loaded class for a public method of that
                            // name taking four ints.
                            decodeName(first, second.toShort(), second.toShort(), name)
                            val methodName = name[0] as String
                            val parameterTypes = arrayOfNulls<Class<*>>(4)
                            val intType = Int::class.javaPrimitiveType
                            parameterTypes[0] = intType
                            parameterTypes[1] = intType
                            parameterTypes[2] = intType
                            parameterTypes[3] = intType
                            method = loaded.getMethod(methodName, *parameterTypes)
                            cache[622510083] = method
                        }
                        // invoke gets null as receiver, so the helper must be static; its boxed
                        // result is unboxed as the new char.
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the helper's own exceptions in
                        // InvocationTargetException. Rethrowing the cause passes the original
                        // exception to the caller, while lookup errors without a cause are
                        // rethrown as they are.
                        throw e.cause ?: e
                    }
                    pair[1] = charValue
                    val high = pair[0]
                    // The second half-round mirrors the first with roles swapped: it mixes the
                    // freshly updated pair[1] with the second keys and writes the helper's char
                    // into pair[0].
                    val mixedSecond = (pair[1].code + sum) xor
                            ((pair[1].code shl 4) + (secondMixKey.code.toLong() xor 0xfcc25b32ffb13905UL.toLong()).toInt().toChar().code)
                    val shiftedSecond = pair[1].code ushr 5
                    val secondKey = secondCallKey
                    val charValueSecond: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondKey.code
                        args[2] = shiftedSecond
                        args[1] = mixedSecond
                        args[0] = high.code
                        var method = cache[622510083]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                Color.alpha(0) + 44,
                                TextUtils.indexOf("", "", 0, 0) + 517,
                                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), second.toShort(), name)
                            val methodName = name[0] as String
                            val parameterTypes = arrayOfNulls<Class<*>>(4)
                            val intType = Int::class.javaPrimitiveType
                            parameterTypes[0] = intType
                            parameterTypes[1] = intType
                            parameterTypes[2] = intType
                            parameterTypes[3] = intType
                            method = loaded.getMethod(methodName, *parameterTypes)
                            cache[622510083] = method
                        }
                        charValueSecond = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = charValueSecond
                    sum -= 40503
                    round++
                    continue
                }
                // After all 16 rounds the pair is written back to the same two positions it was
                // read from, so the output keeps the input's layout.
                val position = state.index
                result[position] = pair[0]
                result[position + 1] = pair[1]
                try {
                    // The state object fills both slots of a two-Object helper. That helper is
                    // cached under its own key and found by the one-byte name decodeName builds
                    // when third is 1.
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    var method = cache[1070087820]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val first = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 27
                        val second = 2852 - TextUtils.indexOf("", "", 0)
                        val threadTimeAgain = SystemClock.currentThreadTimeMillis()
                        val loaded = ReflectionCache.loadClass(
                            first,
                            second,
                            (25906 - (if (threadTimeAgain < -1L) -1 else if (threadTimeAgain == -1L) 0 else 1)).toChar()
                        ) as Class<*>
                        val firstByte: Byte = 0
                        val secondByte = firstByte
                        val name = arrayOfNulls<Any>(1)
                        decodeName(firstByte, secondByte.toShort(), (secondByte + 1).toByte().toShort(), name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1070087820] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val endStep = decodeTock + 37
                decodeTick = endStep % 128
                break
            }
        }
    }

    /**
     * Returns a new component around the resolved dependency. On a null lookup, the dependency's
     * qualified name goes into a StringBuilder, StringUtils.appendAndBuild joins it with the
     * decoded text, and the result becomes the SdkException message.
     */
    fun createComponent(): BottomDocumentComponent {
        val dependency = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(BottomDocumentDependency::class.java))
        if (dependency != null) {
            val on = dependency as BottomDocumentDependency
            return BottomDocumentComponent(on)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(BottomDocumentDependency::class.java).qualifiedName)
        // Process.myTid() shr 22 is 0 for thread ids below 4194304, so length is then 28.
        val length = (android.os.Process.myTid() shr 22) + 28
        val out = arrayOfNulls<Any>(1)
        decode("", length, out)
        val message = StringUtils.appendAndBuild(out[0] as String, builder)
        throw SdkException(message)
    }

    // Builds a method name from encodedNames
    private fun decodeName(first: Byte, second: Short, third: Short, out: Array<Any?>) {
        val source = encodedNames
        var position = 4 - second * 2
        var value = third + 99
        val size = 1 - first * 2
        val bytes = ByteArray(size)
        val last = size - 1
        var written: Int
        if (source == null) {
            written = 0
            value = position++ + -value
        } else {
            written = 0
        }
        while (true) {
            // toByte() keeps only the low 8 bits, so sums outside the byte range wrap.
            bytes[written] = value.toByte()
            if (written == last) {
                out[0] = java.lang.String(bytes, 0).toString()
                return
            }
            written++
            val next = source!![position]
            position++
            value += -next
        }
    }

    /**
     * Called from init after initNames; decode reads these four chars in every round, so they must
     * be set before the first decode.
     */
    fun initKeys() {
        secondCallKey = '\u706b'
        secondMixKey = '\ud086'
        firstMixKey = '\u8543'
        firstCallKey = '\uece0'
    }

    /**
     * Gives encodedNames a non-null array, so decodeName takes the branch that reads from it;
     * decodeName only indexes into it when asked for more than one byte.
     */
    fun initNames() {
        encodedNames = byteArrayOf()
        encodedNamesSeed = 26
    }

    /**
     * Factory entry point: it updates the step counters around createComponent and returns that
     * component, and any exception from createComponent passes through unchanged.
     */
    override fun invoke(): BottomDocumentComponent {
        val step = invokeTick + 11
        invokeTock = step % 128
        val component = createComponent()
        val returnStep = invokeTock + 31
        invokeTick = returnStep % 128
        if ((if (returnStep % 2 != 0) 1 else 0) != 0) {
            49 / 0
            return component
        }
        return component
    }
}
