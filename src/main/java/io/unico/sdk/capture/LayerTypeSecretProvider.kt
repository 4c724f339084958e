/*
 * Supplies a LayerTypeComponent around the LayerTypeDependency that ServiceLocator resolves; when
 * none is registered, it throws SdkException with a message that joins decoded text to the
 * dependency's qualified name. Decoding makes two passes over a DecodeState. The first maps each
 * input char to a Long through a helper found by reflection and folds in xorKey; the second
 * narrows each Long to a char. Helpers are looked up once by class and a one-byte name, then kept
 * in ReflectionCache.methodCache under fixed integer keys. init runs initNames and initKey first,
 * because decodeName reads encodedNames and decode reads xorKey.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * As a no-argument Lambda this object serves as a () -> LayerTypeComponent factory; each
 * successful invoke creates a new component.
 */
internal object LayerTypeSecretProvider : Lambda<LayerTypeComponent>(0), () -> LayerTypeComponent {

    // Source bytes for the reflectively looked-up method names
    private var encodedNames: ByteArray? = null
    private var encodedNamesSeed = 0
    /**
     * Set by initKey and folded into every Long that decode stores. Depending on a counter's
     * parity, the value is either masked with and against xorKey times a constant, or xored with
     * xorKey xored with another constant.
     */
    private var xorKey = 0L
    /**
     * Counters updated with % 128 of non-negative sums, so they stay in 0 to 127; in decode, the
     * parity of decodeTick + 31 picks how each value is combined with xorKey.
     */
    private var decodeTick = 0
    private var decodeTock = 0
    private var invokeTick = 0
    private var invokeTock = 0

    /**
     * Runs before the first call on the object, so encodedNames and xorKey are ready before decode
     * or decodeName needs them.
     */
    init {
        initNames()
        decodeTick = 0
        decodeTock = 1
        invokeTick = 0
        invokeTock = 1
        initKey()
        val step = invokeTick + 49
        invokeTock = step % 128
        if ((if (step % 2 == 0) 0 else 1) == 0) {
            97 / 0
        }
    }

    // Decodes an obfuscated string; every step runs through a reflectively loaded helper
    private fun decode(encoded: String?, key: Int, out: Array<Any?>) {
        val source: Any?
        if ((if (encoded != null) 68 else 33) != 68) {
            source = encoded
        } else {
            val sourceStep = decodeTock + 125
            decodeTick = sourceStep % 128
            source = encoded!!.toCharArray()
        }
        val chars = source as CharArray
        val state = DecodeState()
        state.key = key
        val length = chars.size
        val values = LongArray(length)
        state.index = 0
        val step = decodeTick + 37
        decodeTock = step % 128
        // Pass one: for each state.index below the input size, the three-argument helper turns the
        // input char's code into a Long, which is stored at that index. state.index is changed
        // only by helpers that receive state, so the loop advances through them.
        while (true) {
            // index is read from state.index before the helpers run, so the value lands at the
            // position being processed even if the following helper moves state.index.
            val index = state.index
            if ((if (index < chars.size) 28 else 30) == 30) {
                // Pass two: once state.index reaches the input size, it is reset to 0 and each
                // value is narrowed to a char, keeping only its low 16 bits. For example, a value
                // of 0x10041 stores the char with code 0x41.
                val result = CharArray(length)
                state.index = 0
                while (true) {
                    val position = state.index
                    // The loop ends when state.index reaches the input length; the whole buffer
                    // then becomes the String, so output length equals input length.
                    if (position >= chars.size) {
                        out[0] = String(result)
                        return
                    }
                    val resultStep = decodeTock + 99
                    decodeTick = resultStep % 128
                    if (resultStep % 2 != 0) {
                        result[position] = values[position].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val cache = ReflectionCache.methodCache
                            // The two-Object helper that follows each step is cached under one key
                            // shared by all four call sites, so it is found by class and name once
                            // and then reused.
                            var method = cache[-731638236]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    46 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                    KeyEvent.getDeadChar(0, 0) + 2716,
                                    (45116 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first, second, (second - 1).toByte(), name)
                                method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[-731638236] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            // Unwraps InvocationTargetException so the helper's own exception
                            // reaches the caller; errors with no cause are rethrown as they are.
                            throw e.cause ?: e
                        }
                        throw NullPointerException()
                    }
                    result[position] = values[position].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.methodCache
                        var method = cache[-731638236]
                        if (method == null) {
                            val first = View.MeasureSpec.makeMeasureSpec(0, 0) + 46
                            // These loadClass arguments come from sign checks on platform float
                            // results (0 for zero, 1 for positive, -1 for negative) subtracted
                            // from fixed numbers.
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val minVolume = AudioTrack.getMinVolume()
                            val loaded = ReflectionCache.loadClass(
                                first,
                                2716 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                (45117 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>
                            val firstByte: Byte = 0
                            val secondByte = (firstByte + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(firstByte, secondByte, (secondByte - 1).toByte(), name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-731638236] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            } else {
                val charStep = decodeTick + 31
                decodeTock = charStep % 128
                // The parity of charStep selects between the two ways of combining the helper's
                // value with xorKey; both branches call the same cached helpers.
                if (charStep % 2 == 0) {
                    val current = chars[index]
                    val cache: MutableMap<Int, Any?>
                    val value: Long
                    try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = state
                        args[1] = state
                        // The char is passed as its int code to match the helper's int parameter,
                        // and state fills the two Object slots.
                        args[0] = current.code
                        cache = ReflectionCache.methodCache
                        var method = cache[-1189392097]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                View.getDefaultSize(0, 0) + 27,
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 2633,
                                (TextUtils.lastIndexOf("", '0') + 1).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            // decodeName with all-zero arguments yields a one-byte name that
                            // differs from the one used for the two-Object helper.
                            decodeName(first, second, second, name)
                            method = loaded.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[-1189392097] = method
                        }
                        // The helper's boxed Long result is unboxed here; invoke with a null
                        // receiver requires the helper to be static.
                        value = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Even-step branch: the value keeps only the bits set in xorKey times the
                    // constant, and the multiplication wraps on overflow as Long arithmetic does.
                    values[index] = value and (xorKey * -5685376740604022358L)
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = cache[-731638236]
                        if (method == null) {
                            // Process.myTid() shr 22 is 0 for thread ids below 4194304, so the
                            // first argument is then 46.
                            val first = (android.os.Process.myTid() shr 22) + 46
                            val second = 2716 - View.getDefaultSize(0, 0)
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val loaded = ReflectionCache.loadClass(
                                first,
                                second,
                                (45117 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar()
                            ) as Class<*>
                            val firstByte: Byte = 0
                            val secondByte = (firstByte + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(firstByte, secondByte, (secondByte - 1).toByte(), name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-731638236] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val current = chars[index]
                    val cache: MutableMap<Int, Any?>
                    val value: Long
                    try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = state
                        args[1] = state
                        args[0] = current.code
                        cache = ReflectionCache.methodCache
                        var method = cache[-1189392097]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                TextUtils.getOffsetBefore("", 0) + 27,
                                ImageFormat.getBitsPerPixel(0) + 2634,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second, second, name)
                            method = loaded.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            cache[-1189392097] = method
                        }
                        value = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Odd-step branch: the value is xored with xorKey xored with the constant,
                    // which flips bits instead of clearing them.
                    values[index] = value xor (xorKey xor 0xb1197bfa120771aaUL.toLong())
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = cache[-731638236]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                Color.green(0) + 46,
                                2764 - AndroidCharacter.getMirror('0').code,
                                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 45117).toChar()
                            ) as Class<*>
                            val firstByte: Byte = 0
                            val secondByte = (firstByte + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(firstByte, secondByte, (secondByte - 1).toByte(), name)
                            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-731638236] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }
    }

    /**
     * Returns a new component around the resolved dependency. On a null lookup,
     * StringUtils.appendAndBuild joins the dependency's qualified name and the decoded text into
     * the SdkException message.
     */
    fun createComponent(): LayerTypeComponent {
        val dependency = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(LayerTypeDependency::class.java))
        if (dependency != null) {
            val type = dependency as LayerTypeDependency
            return LayerTypeComponent(type)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(LayerTypeDependency::class.java).qualifiedName)
        // getKeyRepeatTimeout() shr 16 is 0 for timeouts below 65536 ms, so key is then 12197.
        val key = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 12197
        val out = arrayOfNulls<Any>(1)
        decode("", key, out)
        val message = StringUtils.appendAndBuild(out[0] as String, builder)
        throw SdkException(message)
    }

    // Builds a method name from encodedNames
    private fun decodeName(first: Byte, second: Byte, third: Byte, out: Array<Any?>) {
        var position = 4 - first * 3
        val source = encodedNames
        var value = second + 67
        val size = 1 - third * 3
        val bytes = ByteArray(size)
        var written: Int
        if (source == null) {
            value += size
            position++
            written = 0
        } else {
            written = 0
        }
        while (true) {
            val next = written + 1
            // toByte() keeps the low 8 bits, so a sum past 127 wraps to a negative byte, which the
            // hibyte constructor masks back into 0 to 255.
            bytes[written] = value.toByte()
            if (next == size) {
                out[0] = java.lang.String(bytes, 0).toString()
                return
            }
            value = source!![position] + value
            position++
            written = next
        }
    }

    /**
     * Sets the 64-bit key that decode combines with every helper result; init calls it once, after
     * initNames.
     */
    fun initKey() {
        xorKey = 7703374316242047840L
    }

    /**
     * Gives encodedNames a non-null array, so decodeName skips its null branch; the array is only
     * indexed when a name longer than one byte is requested.
     */
    fun initNames() {
        encodedNames = byteArrayOf()
        encodedNamesSeed = 251
    }

    /**
     * Factory entry point: it steps the counters and delegates to createComponent, and an
     * SdkException from there reaches the caller unchanged.
     */
    override fun invoke(): LayerTypeComponent {
        val step = invokeTock + 21
        invokeTick = step % 128
        val component = createComponent()
        val returnStep = invokeTick + 83
        invokeTock = returnStep % 128
        if ((if (returnStep % 2 == 0) 11 else 42) != 11) {
            return component
        }
        throw NullPointerException()
    }
}
