/*
 * Resolves the CaptureService registered in ServiceLocator and, when none is found, throws an
 * SdkException whose message prefix comes from a reflective character decoder. The four counters
 * are shared state: each entry point adds a constant to one counter, keeps that value modulo 128
 * in another, and uses its parity to choose a branch. The init block runs prepareBinarySorting and
 * initKey first, because decrypt reads key and decodeMethodName reads encodedTable. decrypt gets
 * the names of the methods it invokes from decodeMethodName and caches those methods in
 * ReflectionCache.methods.
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import app.log.StringUtils
import java.lang.reflect.Method

object CaptureServiceProvider {

    /**
     * Byte table that decodeMethodName reads; prepareBinarySorting sets it to an empty array.
     */
    private var encodedTable: ByteArray? = null
    private var tableSize: Int = 0
    /**
     * XORed with a fixed constant before unpacking in decrypt, and also passed unchanged to each
     * per-character decode call.
     */
    private var key: Long = 0

    // Counters that steer the branch checks of this object
    private var _taskId = 0
    private var flgConstructed = 1
    private var _id = 0
    private var _continueTaskId = 1

    init {
        prepareBinarySorting()
        _taskId = 0
        flgConstructed = 1
        _id = 0
        _continueTaskId = 1
        initKey()
        // With _continueTaskId at 1, this is 48, so _id becomes 48.
        val _flgNextId = _continueTaskId + 47
        _id = _flgNextId % 128
        val flgNextTaskId = _flgNextId % 2
    }

    /**
     * Resolves the [CaptureService] registered in [ServiceLocator].
     *
     * @throws SdkException when no instance is registered
     */
    @JvmStatic
    fun getCaptureService(): CaptureService {
        // Right after init _continueTaskId is 1, so next is 14, _id becomes 14, and the even
        // parity selects the lookup branch.
        val next = _continueTaskId + 13
        _id = next % 128
        if (next % 2 == 0) {
            val found = ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureService::class.java))
            if (found != null) {
                // Tracing from _id 14 gives 115, which is odd, so the resolved instance is
                // returned and _continueTaskId becomes 115.
                val after = _id + 101
                _continueTaskId = after % 128
                if (after % 2 != 0) {
                    return found as CaptureService
                }
                throw NullPointerException()
            }
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureService::class.java).qualifiedName)
            val uptime = SystemClock.uptimeMillis()
            // compareTo returns 1 for any positive uptime, so seed is 0 in that case.
            val seed = uptime.compareTo(0L) - 1
            val out = arrayOfNulls<Any>(1)
            decrypt("", seed, out)
            val message = StringUtils.concat(out[0] as String, builder)
            throw SdkException(message)
        }
        ServiceLocator.resolve(Reflection.getOrCreateKotlinClass(CaptureService::class.java))
        throw NullPointerException()
    }

    @JvmStatic
    fun prepareBinarySorting() {
        encodedTable = ByteArray(0)
        tableSize = 28
    }

    @JvmStatic
    fun initKey() {
        key = 8862897468192118003L
    }

    /**
     * Decodes [encoded] with the reflective cipher and stores the result in out[0].
     */
    private fun decrypt(encoded: String?, seed: Int, out: Array<Any?>) {
        // flgConstructed stays 1 after init, so start is 24 and next is 78, both even, and a
        // non-null input reaches the toCharArray at 110.
        val start = flgConstructed + 23
        _taskId = start % 128
        val startParity = start % 2
        val chars: CharArray?
        if (encoded == null) {
            chars = null
        } else {
            val next = flgConstructed + 77
            _taskId = next % 128
            if (next % 2 != 0) {
                encoded.toCharArray()
                throw NullPointerException()
            }
            chars = encoded.toCharArray()
        }
        val state = CipherState()
        // The first four unpacked chars form a header: later chars are XORed with data[position %
        // 4], and the result at 119 leaves the header out.
        val data = CipherState.unpack(key xor 0xc6df1a4dd63d7407uL.toLong(), chars, seed)
        state.position = 4
        lateinit var failure: Throwable
        while (true) {
            val position = state.position
            // state.position is assigned nowhere else in this loop, so the loop ends only when the
            // call through method 1104599672 moves it to data.size or beyond, or when a call
            // throws.
            if (position >= data.size) {
                out[0] = String(data, 4, data.size - 4)
                return
            }
            val step = flgConstructed + 9
            _taskId = step % 128
            val stepParity = step % 2
            val offset = position - 4
            state.offset = offset
            // For position 6, offset is 2 and the mask char is data[2].
            val mixed = (data[position].code xor data[position % 4].code).toLong()
            val shift = offset.toLong()
            val currentKey = key
            val methods = ReflectionCache.methods
            val decoded: Char
            try {
                val args = arrayOf<Any?>(mixed, shift, currentKey)
                // Looked up once under a fixed key and cached, so later iterations and later calls
                // reuse the same Method.
                var method = methods[-1754741379]
                if (method == null) {
                    val holder = ReflectionCache.loadClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 44,
                        719 - ImageFormat.getBitsPerPixel(0),
                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 1, -1, name)
                    val longType = Long::class.javaPrimitiveType
                    method = holder.getMethod(name[0] as String, longType, longType, longType)
                    methods.put(-1754741379, method)
                }
                decoded = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                failure = e
                break
            }
            data[position] = decoded
            try {
                val args = arrayOf<Any?>(state, state)
                var method = methods[1104599672]
                if (method == null) {
                    val holder = ReflectionCache.loadClass(
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 28,
                        Drawable.resolveOpacity(0, 0) + 2277,
                        TextUtils.indexOf("", "").toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, -1, name)
                    method = holder.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    methods.put(1104599672, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                failure = e
                break
            }
        }
        // If the throwable has a cause, such as the target exception inside an
        // InvocationTargetException, that cause is thrown; otherwise the throwable itself is.
        val cause = failure.cause
        if (cause != null) {
            throw cause
        }
        throw failure
    }

    /**
     * Builds the name of a reflectively called method from [encodedTable] and stores it in out[0].
     */
    private fun decodeMethodName(first: Byte, second: Byte, third: Byte, out: Array<Any?>) {
        // length is 1 - 4 * first, so with first 0 both callers get a one-byte result, and the
        // loop returns before it indexes table.
        var index = third + 4
        val table = encodedTable
        val length = 1 - first * 4
        // This gives 102 when second is 1 and 106 when second is 0.
        var value = 106 - second * 4
        val bytes = ByteArray(length)
        var position: Int
        // Only with a null table is the starting value negated and offset by index.
        if (table == null) {
            value = -value + index
            position = 0
        } else {
            position = 0
        }
        while (true) {
            val next = position + 1
            bytes[position] = value.toByte()
            index++
            if (next == length) {
                // ISO_8859_1 maps each byte to exactly one char.
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            // Each later byte is the previous value minus the next table entry.
            value = -table!![index] + value
            position = next
        }
    }
}
