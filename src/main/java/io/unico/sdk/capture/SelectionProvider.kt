/*
 * Supplies a Selection by looking up a registered SelectionSource through ServiceLocator. When
 * none is registered, it throws SdkException with a message that joins a decoded text with the
 * qualified class name of SelectionSource. The decoded text comes from decode, which turns a slice
 * of encodedChars into characters. It passes each character through two helper methods found by
 * reflection and cached in ReflectionCache.methods under fixed integer keys, and decodeName builds
 * some of those method names from nameBytes. The init block fills nameBytes, nameSeed,
 * encodedChars and charKey before any of this runs, and the round and toggle counters pick between
 * paired branches on each pass.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils

/**
 * Acts as a zero-argument function returning Selection, so callers can hold it as () -> Selection;
 * every field below is shared by all calls on this single object.
 */
internal object SelectionProvider : Lambda<Selection>(0), () -> Selection {
    /**
     * Step table that decodeName adds byte by byte to build a method name; assigned only by
     * initNameBytes.
     */
    private var nameBytes: ByteArray? = null
    /**
     * Its low bit becomes the base passed to decodeName in decode; initNameBytes sets it,
     * replacing the 0 written at the start of init.
     */
    private var nameSeed: Int = 0
    /**
     * Source characters for decode, read from the caller's offset; being lateinit,
     * initEncodedChars must run before decode touches it or the access throws.
     */
    private lateinit var encodedChars: CharArray
    /**
     * Passed unchanged as the third argument of the mixing method for every character that decode
     * produces.
     */
    private var charKey: Long = 0L
    /**
     * decodeRound and decodeToggle feed each other inside decode: the first loop sets decodeRound
     * from decodeToggle + 105 and the second sets decodeToggle from decodeRound + 27, both mod
     * 128. Starting from toggle 1 the toggle stays odd and the round stays even, e.g. 1 gives 106,
     * then 133 % 128 = 5, so every pass takes the same branch.
     */
    private var decodeRound: Int = 0
    private var decodeToggle: Int = 0
    /**
     * invokeRound is written only in init and read by invoke; invokeToggle only receives invoke's
     * intermediate value.
     */
    private var invokeRound: Int = 0
    private var invokeToggle: Int = 0

    /**
     * Property initializers run first and this block then runs in order, so initNameBytes must
     * come after the reset of nameSeed or its seed would be overwritten with 0.
     */
    init {
        nameSeed = 0
        initNameBytes()
        decodeRound = 0
        decodeToggle = 1
        invokeRound = 0
        invokeToggle = 1
        initEncodedChars()
        // With invokeToggle just set to 1, round is 86, so invokeRound becomes 86 and the odd
        // check below is false during initialization.
        val round = invokeToggle + 85
        invokeRound = round % 128
        if (round % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val quotient = 3 / 0
        }
    }

    /**
     * Decodes [length] characters of [encodedChars] starting at [offset] with [key],
     * using helper methods that are loaded through [ReflectionCache], and stores the result in `out[0]`.
     */
    @Suppress("UNCHECKED_CAST")
    private fun decode(key: Char, offset: Int, length: Int, out: Array<Any?>) {
        // Only state.index is used here; it is reset to 0 before each loop and never incremented
        // in this method, so each loop ends only when the reflective call that receives state as
        // both arguments moves it to length or beyond.
        val state = CipherState()
        // One mixed Long per output character, filled by the first loop and read by the second.
        val values = LongArray(length)
        state.index = 0
        while (true) {
            val index = state.index
            // Once all length values are mixed, the second loop turns them into characters.
            if (index >= length) {
                val chars = CharArray(length)
                state.index = 0
                while (true) {
                    val position = state.index
                    // A length of 0 skips both loops and yields an empty string.
                    if (position >= length) {
                        out[0] = String(chars)
                        return
                    }
                    // decodeRound is always even on arrival here, so round is odd and this branch
                    // is skipped in favour of the path after it.
                    val round = decodeRound + 27
                    decodeToggle = round % 128
                    if (round % 2 == 0) {
                        chars[position] = values[position].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val methods = ReflectionCache.methods as MutableMap<Any?, Any?>
                            var method = methods[-1779552714]
                            // On a cache miss the class is loaded through ReflectionCache with
                            // three computed arguments and the (Object, Object) method is stored
                            // under the same key, so later passes skip the lookup.
                            if (method == null) {
                                val classIndex = TextUtils.indexOf("", "") + 55
                                val classLength = TextUtils.indexOf("", '0', 0, 0) + 53
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                method = (ReflectionCache.loadClass(
                                    classIndex,
                                    classLength,
                                    (signOf(degrees) + 16897).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                methods[-1779552714] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            // Reflective failures surface as the underlying exception rather than
                            // the wrapper.
                            throwCause(e)
                        }
                        throw NullPointerException()
                    }
                    // toInt then toChar keeps the low 16 bits of the mixed Long as the character.
                    chars[position] = values[position].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val methods = ReflectionCache.methods as MutableMap<Any?, Any?>
                        var method = methods[-1779552714]
                        if (method == null) {
                            val classIndex = TextUtils.indexOf("", "") + 55
                            val classLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 52
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (ReflectionCache.loadClass(
                                classIndex,
                                classLength,
                                (16897 - signOf(degrees)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                }
            } else {
                // decodeToggle is always odd here, so round is even and the else branch runs; for
                // the first character 1 + 105 = 106.
                val round = decodeToggle + 105
                decodeRound = round % 128
                if (round % 2 != 0) {
                    // Same three reflective steps as the else branch below, differing only in how
                    // the class-load arguments are computed.
                    val encoded = encodedChars[offset + index]
                    val methods: MutableMap<Any?, Any?>
                    val charValue: Long
                    try {
                        val args = arrayOf<Any?>(encoded.code)
                        methods = ReflectionCache.methods as MutableMap<Any?, Any?>
                        var method = methods[1526814333]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollBarSize() shr 8) + 51,
                                866 - TextUtils.lastIndexOf("", '0', 0),
                                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 30725).toChar()
                            ) as Class<*>
                            val base = (nameSeed and 1).toByte()
                            val shift = (base - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base.toShort(), shift.toInt(), shift.toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methods[1526814333] = method
                        }
                        charValue = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                    val position = state.index.toLong()
                    val mixKey = charKey
                    val mixed: Long
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = mixKey
                        args[1] = position
                        args[0] = charValue
                        var method = methods[790308448]
                        if (method == null) {
                            val classIndex = KeyEvent.normalizeMetaState(0) + 47
                            val elapsed = SystemClock.elapsedRealtimeNanos()
                            val type = ReflectionCache.loadClass(
                                classIndex,
                                646 - signOf(elapsed),
                                Color.green(0).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val shift: Byte = base
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base.toShort(), shift.toInt(), shift.toShort(), name)
                            val methodName = name[0] as String
                            val longType = Long::class.javaPrimitiveType
                            method = type.getMethod(methodName, longType, longType, longType, Int::class.javaPrimitiveType)
                            methods[790308448] = method
                        }
                        mixed = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                    values[index] = mixed
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = methods[-1779552714]
                        if (method == null) {
                            val classIndex = 55 - (ViewConfiguration.getTouchSlop() shr 8)
                            val group = ExpandableListView.getPackedPositionForGroup(0)
                            val friction = ViewConfiguration.getScrollFriction()
                            method = (ReflectionCache.loadClass(
                                classIndex,
                                52 - signOf(group),
                                (16898 - signOf(friction)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                } else {
                    // The caller must keep offset + length within encodedChars, or this read
                    // throws ArrayIndexOutOfBoundsException.
                    val encoded = encodedChars[offset + index]
                    val methods: MutableMap<Any?, Any?>
                    val charValue: Long
                    try {
                        // First step: the character's code goes to a single-int method that
                        // returns a Long.
                        val args = arrayOf<Any?>(encoded.code)
                        // This map is kept and reused for the mixing and state lookups that
                        // follow.
                        methods = ReflectionCache.methods as MutableMap<Any?, Any?>
                        var method = methods[1526814333]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                AndroidCharacter.getMirror('0').code + 3,
                                866 - TextUtils.lastIndexOf("", '0', 0),
                                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 30725).toChar()
                            ) as Class<*>
                            // base is nameSeed's low bit and shift is base - 1; with nameSeed 191
                            // these are 1 and 0.
                            val base = (nameSeed and 1).toByte()
                            val shift = (base - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // shift doubles as decodeName's length key, so the name length is 1 -
                            // 3 * shift.
                            decodeName(base.toShort(), shift.toInt(), shift.toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            methods[1526814333] = method
                        }
                        // The helper must return a boxed Long or this cast throws
                        // ClassCastException.
                        charValue = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                    // state.index still equals index here, because nothing since the loop read it
                    // has received state.
                    val position = state.index.toLong()
                    val mixKey = charKey
                    val mixed: Long
                    try {
                        // Second step mixes the char value, its position, charKey and key's code;
                        // the argument order must match the (long, long, long, int) signature
                        // looked up below.
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = mixKey
                        args[1] = position
                        args[0] = charValue
                        var method = methods[790308448]
                        if (method == null) {
                            val length = PointF.length(0.0f, 0.0f)
                            val child = ExpandableListView.getPackedPositionForChild(0, 0)
                            val friction = ViewConfiguration.getScrollFriction()
                            val type = ReflectionCache.loadClass(
                                signOf(length) + 47,
                                signOf(child) + 646,
                                (signOf(friction) - 1).toChar()
                            ) as Class<*>
                            // Both keys are zero, so decodeName builds a one-byte name without
                            // reading nameBytes.
                            val base: Byte = 0
                            val shift: Byte = base
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base.toShort(), shift.toInt(), shift.toShort(), name)
                            val methodName = name[0] as String
                            val longType = Long::class.javaPrimitiveType
                            method = type.getMethod(methodName, longType, longType, longType, Int::class.javaPrimitiveType)
                            methods[790308448] = method
                        }
                        mixed = (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                    // Stored at index for the second loop to narrow into a character.
                    values[index] = mixed
                    // Third step hands state to the cached two-argument method, the only call
                    // through which the first loop's index can advance.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = methods[-1779552714]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val group = ExpandableListView.getPackedPositionForGroup(0)
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            method = (ReflectionCache.loadClass(
                                55 - signOf(minVolume),
                                signOf(group) + 52,
                                (16898 - signOf(zoomTimeout)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods[-1779552714] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                }
            }
        }
    }

    /**
     * Wraps the registered SelectionSource; only when ServiceLocator returns null does it build an
     * error.
     */
    fun selection(): Selection {
        val source = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(SelectionSource::class.java))
        if (source != null) {
            return Selection(source as SelectionSource)
        }
        // The message joins the decoded text with the qualified name of SelectionSource, so the
        // error names the type that was not found.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(SelectionSource::class.java).qualifiedName)
        val key = (22139 - TextUtils.indexOf("", "", 0, 0)).toChar()
        val offset = 110 - TextUtils.indexOf("", "", 0)
        val length = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 28
        // decode writes its string into result[0]; the one-element array serves as its out
        // parameter.
        val result = arrayOfNulls<Any>(1)
        decode(key, offset, length, result)
        val message = StringUtils.append(result[0] as String, builder)
        // Thrown rather than returned, so this method never yields null.
        throw SdkException(message)
    }

    /** Builds a method name from [nameBytes]; the result is stored in `out[0]`. */
    private fun decodeName(base: Short, lengthKey: Int, offsetKey: Short, out: Array<Any?>) {
        // The length depends only on lengthKey: 0 gives 1 byte, -1 gives 4 and -2 gives 7.
        val length = 1 - lengthKey * 3
        val table = nameBytes
        // Table reading starts at offsetKey * 4 + 4 and the first byte is base * 4 + 97; each
        // later byte adds the next table step to the previous value, wrapping on toByte.
        var position = offsetKey * 4 + 4
        var value = base * 4 + 97
        val result = ByteArray(length)
        var index: Int
        // Without a table, the first value is derived from length and the start position instead.
        if (table == null) {
            val start = position
            index = 0
            position++
            value = length + start
        } else {
            index = 0
        }
        while (true) {
            result[index] = value.toByte()
            if (++index == length) {
                @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            val step = table!![position]
            position++
            value += step
        }
    }

    /**
     * Called from init; calling it again replaces the characters and key that decode reads.
     */
    @JvmStatic
    fun initEncodedChars() {
        encodedChars = charArrayOf()
        charKey = 6495219866149300389L
    }

    /**
     * Supplies the step table and seed for decodeName; init calls it right after zeroing nameSeed.
     */
    @JvmStatic
    fun initNameBytes() {
        nameBytes = byteArrayOf()
        nameSeed = 191
    }

    /**
     * invokeRound stays 86 after init, so round is always 153, which is odd, and the Selection is
     * returned; invokeToggle ends as 25.
     */
    override fun invoke(): Selection {
        val round = invokeRound + 67
        invokeToggle = round % 128
        if (round % 2 != 0) {
            return selection()
        }
        selection()
        throw NullPointerException()
    }

    /** Rethrows the cause of a failed reflective call, or the failure itself when it has none. */
    private fun throwCause(error: Throwable): Nothing {
        // Method.invoke wraps anything the target throws in InvocationTargetException, so
        // rethrowing the cause surfaces what the helper itself threw.
        val cause = error.cause
        if (cause != null) {
            throw cause
        }
        throw error
    }

    /**
     * NaN fails both comparisons and so maps to -1, here and in the Double version.
     */
    private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

    private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

    /**
     * Negatives map to -1, zero to 0 and positives to 1; a Long has no NaN case.
     */
    private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1
}
