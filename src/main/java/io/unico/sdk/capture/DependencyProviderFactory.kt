/*
 * Supplies a DependencyProvider on demand: it asks ServiceLocator for a ServiceType, wraps a found
 * service in ServiceProviderImpl, and otherwise throws SdkException whose message is a decoded
 * prefix followed by the class name. The object's init block must finish before anything else
 * runs, because init0 sets keyBytes and seedInit sets seed, and both are read later. decodeString
 * turns each input character into a Long with a static method looked up by reflection, masks it
 * with seed, and then narrows it to a Char. A second reflective method moves a CipherState cursor
 * that is shared across calls. found builds the method names that those lookups need from
 * keyBytes, and each resolved Method is stored in ReflectionCache.methods so it is only resolved
 * once.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Extending Lambda and Function0 lets callers use this object as a zero-argument function, and
 * invoke() delegates to getProvider.
 */
@Suppress("ALL", "DEPRECATION")
internal object DependencyProviderFactory : Lambda<Any>(0), Function0<Any>
{
    /**
     * This is the byte source that found subtracts from when it builds a name longer than one
     * byte; init0 sets it to an empty array.
     */
    private var keyBytes: ByteArray? = null
    private var keyOffset = 0
    /**
     * Set once by seedInit, then mixed into every decoded character value by decodeString.
     */
    private var seed = 0L
    /**
     * stateA and stateB are counters kept modulo 128, and the parity of stateA + 53 chooses which
     * masking branch decodeString takes for each character.
     */
    private var stateA = 0
    private var stateB = 0
    /**
     * The invoke branch depends on hiddenStep, which stays 1 in this object, while hiddenIndex is
     * only written.
     */
    private var hiddenIndex = 0
    private var hiddenStep = 0

    /**
     * init0 and seedInit have to run here so that keyBytes and seed are ready before the first
     * decode.
     */
    init {
        init0()
        stateA = 0
        stateB = 1
        hiddenIndex = 0
        hiddenStep = 1
        seedInit()
        // With hiddenStep = 1 this gives (1 + 79) % 128 = 80.
        hiddenIndex = (hiddenStep + 79).let {
            i ->
            i % 128
        }
        // (1 + 79) % 2 is 0, so this condition is false during init and the body is skipped.
        if (((hiddenStep + 79) % 2 == 0).not()) {
            83 / 0
        }
    }

    // Decodes an obfuscated string; every step runs through methods resolved by reflection.
    private fun decodeString(input: String, key: Int, out: Array<Any?>) {
        // The output has the same length as the input, and an empty input skips both loops without
        // resolving any method.
        val chars = input.toCharArray()
        // The cursor is passed as both Object arguments of the reflective calls, and it carries
        // the key and the loop index.
        val cursor = CipherState()
        cursor.key = key
        val length = chars.size
        val values = LongArray(length)
        cursor.index = 0
        stateA = (stateB + 75) % 128
        // Nothing in this loop changes cursor.index directly, so it only ends because the
        // advancing method at cache id -731638236 moves the index forward.
        while (cursor.index < chars.size) {
            val position = cursor.index
            // An even step masks the value with AND against seed % constant, and an odd step XORs
            // it with seed xor constant; both branches use the same per-character method.
            val step = stateA + 53
            stateB = step % 128
            val value = chars[position]
            if (step % 2 == 0) {
                val mixed: Long = try {
                    // On the first call the Method is resolved through loadClass and found and
                    // stored under its id, and later calls read it from the cache.
                    val cache = ReflectionCache.methods
                    var method = cache[-1189392097]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        // The class coordinates come from constants combined with platform helper
                        // results; each branch computes them with different helpers.
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 27,
                            TextUtils.getOffsetBefore("", 0) + 2633,
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        // A count of 0 makes found return a single byte, 68 - base, without
                        // reading keyBytes.
                        found(zero.toInt(), one.toInt(), (one - 1).toByte().toInt(), name)
                        // The method is static with the signature (int, Object, Object), which is
                        // why invoke passes null as the receiver.
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        cache[-1189392097] = method
                    }
                    (method as Method).invoke(null, value.code, cursor, cursor) as Long
                } catch (e: Throwable) {
                    // This unwraps the InvocationTargetException so the caller sees the underlying
                    // error, and it rethrows the Throwable itself when there is no cause.
                    throw e.cause ?: e
                }
                // For example, with a mixed value of 0xFF the AND keeps only the bits that the
                // seed-derived mask also has set.
                values[position] = mixed and (seed % -5685376740604022358L)
                try {
                    val cache = ReflectionCache.methods
                    var method = cache[-731638236]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            46 - (ViewConfiguration.getEdgeSlop() shr 16),
                            2716 - TextUtils.getOffsetAfter("", 0),
                            (ExpandableListView.getPackedPositionGroup(0L) + 45117).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        found(zero.toInt(), zero.toInt(), zero.toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                // This branch repeats the even branch with other helpers for the lookup; only the
                // masking at the end of it differs.
                val mixed: Long = try {
                    val cache = ReflectionCache.methods
                    var method = cache[-1189392097]
                    if (method == null) {
                        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val type = ReflectionCache.loadClass(
                            28 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2633,
                            TextUtils.getTrimmedLength("").toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        found(zero.toInt(), one.toInt(), (one - 1).toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        cache[-1189392097] = method
                    }
                    (method as Method).invoke(null, value.code, cursor, cursor) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The XOR can be undone, unlike the AND in the even branch, which can clear bits.
                values[position] = mixed xor (seed xor -0x4ee68405edf88e56L)
                try {
                    val cache = ReflectionCache.methods
                    var method = cache[-731638236]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 46,
                            2716 - TextUtils.getOffsetAfter("", 0),
                            (TextUtils.lastIndexOf("", '0', 0) + 45118).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        found(zero.toInt(), zero.toInt(), zero.toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-731638236] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // The second pass reuses the cursor, so it depends on the same advancing method to step
        // through the values.
        val result = CharArray(length)
        cursor.index = 0
        while (cursor.index < chars.size) {
            val position = cursor.index
            stateA = (stateB + 101) % 128
            // toInt().toChar() keeps only the low 16 bits of each masked Long.
            result[position] = values[position].toInt().toChar()
            try {
                val cache = ReflectionCache.methods
                var method = cache[-731638236]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        Gravity.getAbsoluteGravity(0, 0) + 46,
                        2715 - TextUtils.lastIndexOf("", '0'),
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 45118).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    found(zero.toInt(), zero.toInt(), zero.toInt(), name)
                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[-731638236] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // out works as an out-parameter, and callers cast out[0] to String.
        out[0] = String(result)
    }

    @JvmStatic
    fun init0() {
        // Starting from an empty array means found can only produce one-byte names (count 0)
        // without indexing past the end.
        keyBytes = ByteArray(0)
        keyOffset = 29
    }

    /**
     * A registered service is returned right away; decoding happens only on the failure path.
     */
    fun getProvider(): DependencyProvider {
        val service = ServiceLocator.get(ServiceType::class)
        if (service != null) {
            return ServiceProviderImpl(service)
        }
        val builder = StringBuilder().append(ServiceType::class.qualifiedName)
        // Color.argb(0, 0, 0, 0) packs to 0, so the key is 29567.
        val key = Color.argb(0, 0, 0, 0) + 29567
        val out = arrayOfNulls<Any>(1)
        decodeString("", key, out)
        // The decoded text comes first in the message, followed by the qualified class name from
        // builder.
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    // Builds a reflective method name from keyBytes.
    private fun found(count: Int, base: Int, offset: Int, out: Array<Any?>) {
        // The name has count * 2 + 1 bytes, and its first byte is 68 - base.
        var value = 68 - base
        val size = count * 2 + 1
        val source = keyBytes
        var sourceIndex = offset * 2 + 4
        val result = ByteArray(size)
        var resultIndex = 0
        // The value and index are shifted only when keyBytes is null, which init0 prevents.
        if (source == null) {
            value += -sourceIndex
            sourceIndex++
        }
        // Each later byte is the previous value minus keyBytes[sourceIndex], reading forward from
        // offset * 2 + 4.
        while (true) {
            val next = resultIndex + 1
            result[resultIndex] = value.toByte()
            if (next == size) {
                // The hibyte constructor String(bytes, 0) maps each byte to a char in 0..255 (b &
                // 0xff).
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            value += -source!![sourceIndex]
            sourceIndex++
            resultIndex = next
        }
    }

    @JvmStatic
    fun seedInit() {
        // This fixed value feeds both masking branches in decodeString.
        seed = 7120027715265145768L
    }

    override fun invoke(): Any {
        this.hiddenIndex = (this.hiddenStep + 45).let {
            i ->
            i % 128
        }
        // hiddenStep is 1, so (1 + 45) % 2 = 0, which is not 1, and the provider from getProvider
        // is returned.
        return if ((this.hiddenStep + 45) % 2 != 1) {
            getProvider()
        } else {
            getProvider()
            throw NullPointerException()
        }
    }
}
