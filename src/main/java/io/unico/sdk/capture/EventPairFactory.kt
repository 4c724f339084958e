/*
 * Produces an EventPair from the CaptureKey and SelectorKey held by ServiceLocator, and throws
 * SdkException naming the first missing type when one is absent. The message text comes from
 * decode, which turns a slice of encodedChars into a String in two passes. Each pass calls static
 * methods found by reflection and stored in ReflectionCache.methodCache under fixed int keys, so
 * each method is resolved only once. decodeName builds those method names from keyBytes. The init
 * block has to run initKeys and loadEncodedChars before any decode, and the counter and parity
 * fields, rewritten on each step, choose between branches.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import app.log.StringUtils

/**
 * Implements () -> EventPair, so the object itself can be registered as the factory for EventPair;
 * invoke leads to create.
 */
internal object EventPairFactory : () -> EventPair {

    /**
     * Byte table that decodeName reads for every byte after the first; set by initKeys.
     */
    private var keyBytes: ByteArray? = null
    private var keySeed = 0
    /**
     * Character table that decode reads from, starting at its offset argument; set by
     * loadEncodedChars together with decodeSeed.
     */
    private var encodedChars: CharArray? = null
    /**
     * Passed unchanged as the third argument of the per-character transform in decode's first
     * pass.
     */
    private var decodeSeed = 0L
    /**
     * decodeCounter and decodeParity are written in turn as the other one plus a constant, modulo
     * 128, so both stay in 0..127; the parity of each sum picks the branch taken.
     */
    private var decodeCounter = 0
    private var decodeParity = 0
    /**
     * Same scheme for invoke; invokeParity is written only in init, so it stays 1.
     */
    private var invokeCounter = 0
    private var invokeParity = 0

    /**
     * initKeys and loadEncodedChars must run here, before any decode or decodeName call, since
     * those methods read the fields these two set.
     */
    init {
        initKeys()
        decodeCounter = 0
        decodeParity = 1
        invokeCounter = 0
        invokeParity = 1
        loadEncodedChars()
        // With invokeParity at 1, this stores (1 + 91) % 128 = 92 in invokeCounter.
        val flow = invokeParity + 91
        invokeCounter = flow % 128
    }

    /** Decodes an obfuscated string into out[0]. */
    private fun decode(key: Char, offset: Int, length: Int, out: Array<Any?>) {
        // Both loops move forward only through cursor.index, which neither pass changes directly;
        // progress depends on the reflectively invoked method that receives cursor, so it must be
        // called once per position.
        val cursor = CipherState()
        // The first pass fills one Long per output position; the second pass turns each of them
        // into a char.
        val values = LongArray(length)
        cursor.index = 0
        while (true) {
            val position = cursor.index
            // This branch is entered once position reaches length, that is, once every value has
            // been filled.
            if (position >= length) {
                val chars = CharArray(length)
                cursor.index = 0
                while (true) {
                    val current = cursor.index
                    if (current >= length) {
                        // out is a one-element out-parameter; callers read the resulting String
                        // from out[0].
                        out[0] = String(chars)
                        return
                    }
                    // On the first call decodeCounter is 76 after the first pass, so step is 111,
                    // which is odd, and the branch below is taken.
                    val step = decodeCounter + 35
                    decodeParity = step % 128
                    if (step % 2 != 0) {
                        // toInt then toChar keeps only the low 16 bits; for example, 65601L
                        // becomes 'A', since 65601 - 65536 = 65.
                        chars[current] = values[current].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            // The Method is looked up under its int key; on a miss, the owner
                            // class is loaded from three computed arguments and the Method is
                            // stored, so later calls skip the lookup.
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1779552714]
                            if (method == null) {
                                val first = 55 - ((Process.getThreadPriority(0) + 20) shr 6)
                                val second = 51 - TextUtils.lastIndexOf("", '0')
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                method = (ReflectionCache.loadClass(
                                    first,
                                    second,
                                    (16897 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[-1779552714] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            // Method.invoke wraps anything the target throws in
                            // InvocationTargetException; rethrowing the cause lets callers see the
                            // original exception.
                            throw e.cause ?: e
                        }
                    } else {
                        chars[current] = values[current].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1779552714]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    55 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    MotionEvent.axisFromString("") + 53,
                                    (16897 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[-1779552714] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        throw ArithmeticException("/ by zero")
                    }
                }
            }
            // With decodeParity at its initial 1, step is 76, which is even, so the else branch
            // runs and decodeCounter becomes 76.
            val step = decodeParity + 75
            decodeCounter = step % 128
            if (step % 2 != 0) {
                val encoded = encodedChars!![offset shr position]
                val cache = ReflectionCache.methodCache
                // First transform: a static method taking one Int maps the encoded char code to a
                // Long.
                val mixed = try {
                    val args = arrayOf<Any?>(encoded.code)
                    var method = cache[1526814333]
                    if (method == null) {
                        val first = 50 - KeyEvent.getModifierMetaStateMask().toByte()
                        val friction = ViewConfiguration.getScrollFriction()
                        val owner = ReflectionCache.loadClass(
                            first,
                            868 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1),
                            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 30725).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // decodeName(1, 0, 0) here and decodeName(0, 0, 0) below differ only in
                        // seed, which gives the two transforms different names.
                        decodeName(1, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val index = cursor.index.toLong()
                val seed = decodeSeed
                // Second transform: it combines the first result, the position, decodeSeed and the
                // key's char code, in that argument order.
                val decoded = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = seed
                    args[1] = index
                    args[0] = mixed
                    var method = cache[790308448]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val friction = ViewConfiguration.getScrollFriction()
                        val owner = ReflectionCache.loadClass(
                            48 - threadTime.compareTo(-1L),
                            646 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1),
                            View.resolveSizeAndState(0, 0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[790308448] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stored at position, which the second pass reads back at the same index.
                values[position] = decoded
                // Advances cursor; nothing else in this pass changes cursor.index.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    var method = cache[-1779552714]
                    if (method == null) {
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            56 - actionTimeout.compareTo(0L),
                            ExpandableListView.getPackedPositionGroup(0L) + 52,
                            ((ViewConfiguration.getPressedStateDuration() shr 16) + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                // Reads encodedChars at offset + position, so the slice starts at offset and
                // covers length chars.
                val encoded = encodedChars!![offset + position]
                val cache = ReflectionCache.methodCache
                val mixed = try {
                    val args = arrayOf<Any?>(encoded.code)
                    var method = cache[1526814333]
                    if (method == null) {
                        val first = 51 - TextUtils.getOffsetBefore("", 0)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val owner = ReflectionCache.loadClass(
                            first,
                            867 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (30724 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(1, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val index = cursor.index.toLong()
                val seed = decodeSeed
                val decoded = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = seed
                    args[1] = index
                    args[0] = mixed
                    var method = cache[790308448]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            47 - Color.argb(0, 0, 0, 0),
                            645 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[790308448] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = decoded
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    var method = cache[-1779552714]
                    if (method == null) {
                        val first = KeyEvent.getDeadChar(0, 0) + 55
                        val second = 52 - Color.blue(0)
                        val pointLength = PointF.length(0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            first,
                            second,
                            ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

    /**
     * Looks up CaptureKey first and SelectorKey second; if both are missing, only CaptureKey is
     * reported, because the first failure throws.
     */
    fun create(): EventPair {
        val capture = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(CaptureKey::class.java)) as CaptureKey?
            ?: run {
                // The qualified name of the missing type is combined with the decoded text to form
                // the exception message.
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureKey::class.java).qualifiedName)
                val maxVolume = AudioTrack.getMaxVolume()
                val key = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 37958).toChar()
                val offset = ExpandableListView.getPackedPositionChild(0L) + 96
                // TextUtils.indexOf on an empty string returns -1, so length is 28 here.
                val length = TextUtils.indexOf("", '0') + 29
                val message = arrayOfNulls<Any>(1)
                // decode writes the text into message[0].
                decode(key, offset, length, message)
                throw SdkException(StringUtils.concat(message[0] as String, builder))
            }
        val selector = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(SelectorKey::class.java)) as SelectorKey?
            ?: run {
                val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(SelectorKey::class.java).qualifiedName)
                val key = (Color.argb(0, 0, 0, 0) + 37959).toChar()
                val offset = 95 - TextUtils.indexOf("", "", 0, 0)
                val length = 28 - TextUtils.getTrimmedLength("")
                val message = arrayOfNulls<Any>(1)
                decode(key, offset, length, message)
                throw SdkException(StringUtils.concat(message[0] as String, builder))
            }

        // Both dependencies are non-null at this point, since a failed lookup has already thrown.
        return EventPair(capture, selector)
    }

    // Builds a reflective method name from the key bytes; ISO-8859-1 maps each byte to one char.
    private fun decodeName(seed: Int, indexKey: Short, lengthKey: Short, out: Array<Any?>) {
        // lengthKey 0, as passed by every call in this file, gives a length of 1, so only the
        // first byte is written and keyBytes is never indexed.
        val length = 1 - lengthKey * 3
        // The first byte comes from seed: seed 1 gives 101, and seed 0 gives 97.
        var value = seed * 4 + 97
        var index = indexKey * 3 + 4
        val key = keyBytes
        val bytes = ByteArray(length)
        var position = -1
        val last = length - 1
        // With no key table, value is raised by index (4 when indexKey is 0) and index moves on by
        // one.
        if (key == null) {
            value += index++
            position = -1
        }
        // Each later byte is the previous value plus keyBytes[index], with index rising by one per
        // byte, until position reaches last.
        while (true) {
            position++
            bytes[position] = value.toByte()
            if (position == last) {
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            val next = key!![index]
            index++
            value = next + value
        }
    }

    /**
     * Sets the table that decodeName reads, plus keySeed; init calls this before anything reads
     * keyBytes.
     */
    fun initKeys() {
        keyBytes = byteArrayOf()
        keySeed = 62
    }

    /**
     * Sets the table and seed that decode reads; init calls this after initKeys.
     */
    fun loadEncodedChars() {
        encodedChars = charArrayOf()
        decodeSeed = -3119478308158698478L
    }

    /**
     * invokeParity stays 1, so flow is 90, which is even, and the result of create is returned.
     */
    override fun invoke(): EventPair {
        val flow = invokeParity + 89
        invokeCounter = flow % 128
        if (flow % 2 == 0) {
            return create()
        }
        create()
        throw NullPointerException()
    }
}
