/*
 * Creates a DefaultCaptureSession for the CaptureContext found in ServiceLocator. If none
 * resolves, it raises SdkException with a message built from decode and the type's B() text.
 * decode makes two passes over the input chars. The first pass turns each char into a Long through
 * a reflectively found method and xors it with a key derived from cipherKey; the second pass
 * truncates each Long to a char. Both passes reuse Methods cached in ReflectionCache.methodCache
 * and named by decodeName, and they rely on init having set nameBytes and cipherKey.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import app.log.StringUtils
import java.lang.reflect.Method

internal object SessionFactory : () -> CaptureSession {
    private var nameBytes: ByteArray? = null
    private var nameSeed = 0
    private var cipherKey = 0L
    private var decodeCounter = 0
    private var decodeMirror = 1
    private var invokeCounter = 0
    private var invokeMirror = 1

    init {
        initNameBytes()
        initCipherKey()
        // Starting from zero, check is 123, so invokeMirror is set to 123.
        val check = invokeCounter + 123
        invokeMirror = check % 128
    }

    // Decodes an obfuscated string with methods looked up through the hidden class loader.
    private fun decode(encoded: String?, seed: Int): String {
        // A null input fails at chars!! with a NullPointerException before any decoding.
        val chars = encoded?.toCharArray()
        val state = CipherState()
        // The seed goes into state before the first reflective call, which receives state together
        // with each char code.
        state.seed = seed
        val length = chars!!.size
        val values = LongArray(length)
        state.index = 0
        while (true) {
            val index = state.index
            if (index >= chars.size) {
                break
            }
            val step = decodeCounter + 11
            decodeMirror = step % 128
            val current = chars[index]
            val cache = ReflectionCache.methodCache
            val raw = try {
                var method = cache[-1189392097]
                if (method == null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val packed = ExpandableListView.getPackedPositionForGroup(0)
                    val type = ReflectionCache.loadClass(
                        27 - TextUtils.getOffsetAfter("", 0),
                        2633 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        (if (packed < 0L) -1 else if (packed == 0L) 0 else 1).toChar()
                    ) as Class<*>
                    method = type.getMethod(
                        decodeName(0, 0, 0),
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java
                    )
                    cache[-1189392097] = method
                }
                (method as Method).invoke(null, current.code, state, state) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The key is cipherKey xored with a fixed constant, and it is applied the same way to
            // every value.
            values[index] = raw xor (cipherKey xor 0xb1197bfa120771aauL.toLong())
            // Neither pass writes state.index after zeroing it. Each pass therefore ends only when
            // this cached call moves it to chars.size or beyond.
            try {
                var method = cache[-731638236]
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val type = ReflectionCache.loadClass(
                        46 - (ViewConfiguration.getScrollBarSize() shr 8),
                        2717 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        (45117 - (Process.myPid() shr 22)).toChar()
                    ) as Class<*>
                    method = type.getMethod(decodeName(1, 0, 0), Any::class.java, Any::class.java)
                    cache[-731638236] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        val result = CharArray(length)
        state.index = 0
        while (true) {
            val index = state.index
            if (index >= chars.size) {
                return String(result)
            }
            val step = decodeCounter + 45
            decodeMirror = step % 128
            // Only the low 16 bits of each Long survive the toInt and then toChar conversions. For
            // example, 0x1234567800410042 becomes 0x00410042 and then the char 0x0042.
            result[index] = values[index].toInt().toChar()
            try {
                val cache = ReflectionCache.methodCache
                // This uses the same cache key as the first pass, so the Method found there is
                // reused. The load arguments here matter only if no earlier lookup stored it.
                var method = cache[-731638236]
                if (method == null) {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val type = ReflectionCache.loadClass(
                        47 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        2716 - TextUtils.indexOf("", "", 0),
                        (View.combineMeasuredStates(0, 0) + 45117).toChar()
                    ) as Class<*>
                    method = type.getMethod(decodeName(1, 0, 0), Any::class.java, Any::class.java)
                    cache[-731638236] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val after = decodeCounter + 63
            decodeMirror = after % 128
        }
    }

    /**
     * CaptureContext must already resolve from ServiceLocator.
     */
    fun provide(): CaptureSession {
        val context = ServiceLocator.resolve(CaptureContext::class) as CaptureContext? ?: run {
            val builder = StringBuilder().append(CaptureContext::class.B())
            val seed = TextUtils.lastIndexOf("", '0', 0) + 19122
            throw SdkException(StringUtils.concat(decode("", seed), builder))
        }
        return DefaultCaptureSession(context)
    }

    // Builds the name of a reflectively called method.
    private fun decodeName(offset: Short, count: Int, start: Short): String {
        // Produces count * 3 + 1 bytes. The first byte comes from offset, and each later byte
        // subtracts nameBytes[position] from the previous value, reading from index start * 4 + 4.
        // Both calls pass count 0, so one byte is returned and nameBytes is not indexed.
        var position = start * 4 + 4
        var value = offset + 67
        val bytes = nameBytes
        val size = count * 3 + 1
        val result = ByteArray(size)
        val last = size - 1
        var index: Int
        // For null nameBytes, the seed becomes position - last and reading starts one entry later,
        // but bytes!! still throws once a second byte is needed.
        if (bytes == null) {
            value = position + -last
            index = 0
            position++
        } else {
            index = 0
        }
        while (true) {
            result[index] = value.toByte()
            if (index == last) {
                return String(result, Charsets.ISO_8859_1)
            }
            index++
            value += -bytes!![position]
            position++
        }
    }

    fun initCipherKey() {
        cipherKey = 3830499493091058413L
    }

    fun initNameBytes() {
        nameBytes = byteArrayOf()
        nameSeed = 180
    }

    /**
     * Traced from the state after init: invokeCounter is 0, so entry is 35, which is odd. The test
     * then picks 0, not 1, so provide's session is returned and invokeMirror is set to 35.
     */
    override fun invoke(): CaptureSession {
        val entry = invokeCounter + 35
        invokeMirror = entry % 128
        if ((if (entry % 2 == 0) 1 else 0) != 1) {
            val session = provide()
            val exit = invokeCounter + 35
            invokeMirror = exit % 128
            return session
        }
        provide()
        throw NullPointerException()
    }
}
