/*
 * Supplies an SdkListener on demand: invoke() asks helper_getSdkListener to find the SdkClient
 * registered in ServiceLocator and wrap it in SdkListenerImpl. When no client is registered, the
 * error text is built at run time by decode. decode maps chars from charTable through methods it
 * resolves by reflection, and decodeName produces those methods' names from decodeTable. The init
 * block fills both tables and seeds the mod-128 counters before any call. invoke and decode then
 * step those counters and branch on their parity, and each resolved Method is kept in
 * ReflectionCache.methodCache so later calls skip class loading.
 */
package com.privora.acessobio_android.onboarding

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import io.unico.sdk.capture.CipherState
import io.unico.sdk.capture.ReflectionCache
import io.unico.sdk.capture.SdkClient
import io.unico.sdk.capture.SdkListener
import io.unico.sdk.capture.SdkListenerImpl
import io.unico.sdk.capture.ServiceLocator
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Extending Lambda with arity 0 and implementing Function0 lets the object itself be passed
 * wherever a no-argument provider of the listener is expected.
 */
internal object UnicoCheckLoaderSdkInjection5: Lambda<Any?>(0), Function0<Any?> {
    /**
     * Source chars that decode reads starting at its offset argument; assigned only by
     * initCharTable, which the init block runs before any read.
     */
    private lateinit var charTable: CharArray

    private var decodeKey: Int = 0

    /**
     * Passed as the seed argument to the mix method for every char that decode produces.
     */
    private var selfieSeed: Long = 0L

    /**
     * Byte deltas that decodeName subtracts one by one from its running value.
     */
    private var decodeTable: ByteArray? = null

    /**
     * ticketA and ticketB are stepped inside decode, and cursorA and cursorB inside invoke; each
     * update takes % 128 of a non-negative sum, so they stay within 0..127.
     */
    private var ticketA: Int = 0
    private var ticketB: Int = 0
    private var cursorA: Int = 0
    private var cursorB: Int = 0

    init {
        // The decode table is set up before the char table, and both are ready before invoke can
        // run, because the object initializer runs on first access.
        UnicoCheckLoaderSdkInjection5.initDecodeTable()
        ticketA = 0
        ticketB = 1
        cursorA = 0
        cursorB = 1
        UnicoCheckLoaderSdkInjection5.initCharTable()
        // cursorA starts at (1 + 35) % 128 = 36, which is the value the first invoke call steps
        // from.
        cursorA = (cursorB + 35) % 128
    }

    /** Resolves the registered [SdkClient] and wraps it; fails with a decoded message when none is registered. */
    fun helper_getSdkListener() : SdkListener {
        // The lookup is keyed by the KClass of SdkClient; a null result means no client has been
        // registered.
        val sdkClient = ServiceLocator.get(Reflection.getOrCreateKotlinClass(SdkClient::class.java))
        if (sdkClient != null) {
            return SdkListenerImpl(sdkClient as SdkClient)
        }
        // The client's qualified class name goes into the builder so that the error can name the
        // type that was missing.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(SdkClient::class.java).qualifiedName)
        // The key char, start offset and length passed to decode are derived at run time from
        // framework calls combined with constants; decode reads that many chars of charTable
        // starting at the offset.
        val key = (TextUtils.lastIndexOf("", '0', 0, 0) + 10349).toChar()
        val offset = 124 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        val maxVolume = AudioTrack.getMaxVolume()
        // The sign of the maximum volume is mapped to -1, 0 or 1 and added to 27 to give the
        // length.
        val length = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 27
        val message = arrayOfNulls<Any>(1)
        UnicoCheckLoaderSdkInjection5.decode(key, offset, length, message)
        // The decoded text and the builder are passed to StringUtils.append, and the result
        // becomes the SdkException message.
        throw SdkException(StringUtils.append(message[0] as String, builder))
    }

    /**
     * Builds a string of [i2] chars taken from [charTable] starting at [i], each mixed with [c]
     * through reflectively resolved helpers, and stores it in result[0].
     */
    private fun decode(c: Char, i: Int, i2: Int, result: Array<Any?>) {
        // The index in argHolder is shared with the reflective advance method, which receives
        // argHolder as both of its arguments.
        val argHolder = CipherState()
        // Holds one long per output char, filled in the first phase and narrowed to chars in the
        // second.
        val jArr = LongArray(i2)
        argHolder.index = 0
        val c4: Int = ticketB + 65
        ticketA = c4 % 128
        while (true) {
            val index = argHolder.index
            lateinit var error: Throwable
            // The second phase starts once the first phase has filled all i2 entries of jArr.
            if (index >= i2) {
                val cArr = CharArray(i2)
                argHolder.index = 0
                while (true) {
                    val charIndex = argHolder.index
                    if (charIndex >= i2) {
                        result[0] = String(cArr)
                        return
                    }
                    val c2: Int = ticketB + 47
                    ticketA = c2 % 128
                    // The parity of c2 picks between two branches that store the same char and
                    // differ in how the advance Method is located on a cache miss.
                    if (c2 % 2 != 0) {
                        // toInt().toChar() keeps only the low 16 bits, so 0x10041L becomes 0x41,
                        // 'A'.
                        cArr[charIndex] = jArr[charIndex].toInt().toChar()
                        try {
                            val cache = ReflectionCache.methodCache
                            var advance = cache[-1779552714]
                            if (advance == null) {
                                advance = (ReflectionCache.loadClass(
                                    TextUtils.getOffsetBefore("", 0) + 55,
                                    TextUtils.lastIndexOf("", '0') + 53,
                                    (16897 - View.getDefaultSize(0, 0)).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[-1779552714] = advance
                            }
                            (advance as Method).invoke(null, argHolder, argHolder)
                        } catch (e: Throwable) {
                            error = e
                            // break leaves the inner loop, and the code after it rethrows the
                            // failure.
                            break
                        }
                        throw NullPointerException()
                    }
                    cArr[charIndex] = jArr[charIndex].toInt().toChar()
                    try {
                        val cache = ReflectionCache.methodCache
                        var advance = cache[-1779552714]
                        if (advance == null) {
                            advance = (ReflectionCache.loadClass(
                                KeyEvent.keyCodeFromString("") + 55,
                                52 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                (Color.argb(0, 0, 0, 0) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1779552714] = advance
                        }
                        (advance as Method).invoke(null, argHolder, argHolder)
                    } catch (e: Throwable) {
                        error = e
                        break
                    }
                    val c3: Int = ticketA + 27
                    // ticketB is stepped once for each char converted.
                    ticketB = c3 % 128
                }
            } else {
                // i + i2 must not exceed charTable's size; this read sits outside the try, so an
                // out-of-bounds index throws directly.
                val charAt = charTable[i + index]
                try {
                    val cache = ReflectionCache.methodCache
                    var lookup = cache[1526814333]
                    if (lookup == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.loadClass(
                            51 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            867 - TextUtils.getOffsetBefore("", 0),
                            (ExpandableListView.getPackedPositionType(0L) + 30725).toChar()
                        ) as Class<*>
                        val arrayOfNulls = arrayOfNulls<Any>(1)
                        // This call and the one for the mix method differ only in the third
                        // argument, which shifts the starting value in decodeName.
                        decodeName(0, 0, 0, arrayOfNulls)
                        lookup = cls.getMethod(arrayOfNulls[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = lookup
                    }
                    // lookup turns the char's code into a long, which mix then combines with the
                    // position, the seed and the key c.
                    val jI = (lookup as Method).invoke(null, charAt.code) as Long
                    val position = argHolder.index.toLong()
                    val seed = selfieSeed
                    var mix = cache[790308448]
                    if (mix == null) {
                        val first = Color.red(0) + 47
                        val second = 645 - Drawable.resolveOpacity(0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val cls3 = ReflectionCache.loadClass(
                            first,
                            second,
                            (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val arrayOfNulls2 = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, arrayOfNulls2)
                        val cls4 = Long::class.javaPrimitiveType
                        mix = cls3.getMethod(
                            arrayOfNulls2[0] as String,
                            cls4,
                            cls4,
                            cls4,
                            Int::class.javaPrimitiveType
                        )
                        cache[790308448] = mix
                    }
                    // Because the position is an input, the same source char can give different
                    // outputs at different indexes.
                    val jLongValue = (mix as Method).invoke(null, jI, position, seed, c.code) as Long
                    jArr[index] = jLongValue
                    // This uses the same cache key as the second phase, so both phases share one
                    // advance Method.
                    var advance = cache[-1779552714]
                    if (advance == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        advance = (ReflectionCache.loadClass(
                            55 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                            52 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                            (TextUtils.lastIndexOf("", '0', 0) + 16898).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = advance
                    }
                    (advance as Method).invoke(null, argHolder, argHolder)
                    // No other line in this loop writes argHolder.index, so the loop moves forward
                    // only through the advance call.
                    continue
                } catch (e: Throwable) {
                    error = e
                }
            }
            // Unwrap reflective failures to their underlying cause.
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }
    }

    /**
     * A worked trace from the initial state: c3 = 36 + 11 = 47, which is odd, so the listener is
     * fetched; cursorB becomes 47, c4 = 116 is even, and the listener is returned with cursorA set
     * to 116. An SdkException from the helper reaches the caller unchanged.
     */
    override operator fun invoke(): Any? {
        val c3: Int = cursorA + 11
        cursorB = c3 % 128
        val listener: SdkListener
        if (c3 % 2 != 0) {
            listener = helper_getSdkListener()
        } else {
            listener = helper_getSdkListener()
            throw ArithmeticException("/ by zero")
        }
        val c4: Int = cursorB + 69
        cursorA = c4 % 128
        if (c4 % 2 == 0) {
            return listener
        }
        throw NullPointerException()
    }

    /**
     * Builds a byte array of length 1 - 4 * st1 whose first byte depends on st2; each later byte
     * is the previous value minus decodeTable[source], where source starts just past 3 - 3 * st0.
     */
    private fun decodeName(st0: Short, st1: Int, st2: Byte, result: Array<Any?>) {
        var source = 3 - st0 * 3
        var value = 101 - st2 * 4
        // Both callers pass st1 = 0, so size is 1 and the loop returns after the first byte
        // without reading the table.
        val size = 1 - st1 * 4
        val table = decodeTable
        val counter = ByteArray(size)
        var count = -1
        val last = size - 1
        if (table == null) {
            count = -1
            value = -last + value
        }
        while (true) {
            count++
            source++
            counter[count] = value.toByte()
            if (count == last) {
                // With the hibyte constructor and a hibyte of 0, each char equals its byte's value
                // masked to 0..255.
                result[0] = java.lang.String(counter, 0).toString()
                return
            }
            value = -table!![source] + value
        }
    }

    @JvmStatic
    fun initDecodeTable() {
        // decodeKey is set together with the table; the init block calls this method before
        // initCharTable.
        decodeTable = byteArrayOf()
        decodeKey = 240
    }

    @JvmStatic
    fun initCharTable() {
        // Supplies the chars and the seed that decode reads on every call.
        charTable = charArrayOf()
        selfieSeed = -2601496869108885244L
    }

}
