/*
 * Builds a capture component from two registered services and fails with an SdkException naming
 * the missing one. resolve() asks ServiceLocator for CaptureService first and then CaptureConfig;
 * when both are found it wraps them in a DefaultCaptureComponent. When either is missing, the
 * message text comes from decrypt(), which reads a stored character table through reflective
 * methods cached in ReflectionCache.methods, and decodeName() builds those methods' names from
 * keyBytes. The companion's initializers fill the tables before INSTANCE is created, and invoke()
 * is the no-argument entry point that calls resolve().
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils

/**
 * Extends Lambda with arity 0 and implements Function0, so INSTANCE can be passed wherever a
 * no-argument factory returning a component is expected.
 */
internal class ComponentResolver : Lambda<Any>(0), Function0<Any> {

    companion object {
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        /**
         * Read by decrypt at positions start through start + length - 1.
         */
        private var encryptedChars: CharArray? = null
        /**
         * Passed unchanged as the third long argument to the reflective transform for every
         * character.
         */
        private var cipherKey = 0L
        /**
         * This counter pair and callCounter/callToggle are rewritten modulo 128 on each step, so
         * for non-negative inputs they stay in 0..127.
         */
        private var cipherCounter = 0
        private var cipherToggle = 1
        private var callCounter = 0
        private var callToggle = 1

        /**
         * Companion initializers run in source order, so the key and cipher tables are filled
         * before INSTANCE is constructed below.
         */
        init {
            initKey()
            cipherCounter = 0
            cipherToggle = 1
            callCounter = 0
            callToggle = 1
            initCipher()
        }

        @JvmField
        val INSTANCE = ComponentResolver()

        /**
         * Runs only after INSTANCE exists, because it follows it in source order.
         */
        init {
            val next = callToggle + 95
            callCounter = next % 128
        }

        @JvmStatic
        fun initCipher() {
            encryptedChars = charArrayOf()
            cipherKey = 7881619682432201958L
        }

        @JvmStatic
        fun initKey() {
            keyBytes = byteArrayOf()
            keyOffset = 78
        }

        // Decodes a protected string of the given length from encryptedChars into out[0];
        // the per-character work is done by methods looked up reflectively and cached.
        private fun decrypt(key: Char, start: Int, length: Int, out: Array<Any?>) {
            // The loops stop only because the reflective increment method, called with this state,
            // advances index.
            val state = CipherState()
            val values = LongArray(length)
            state.index = 0
            try {
                // First pass: each stored character is turned into a long and then transformed
                // together with its position, cipherKey and the caller's key code, and the results
                // are kept in values.
                while (state.index < length) {
                    val index = state.index
                    val step = cipherToggle + 49
                    cipherCounter = step % 128
                    val encrypted = encryptedChars!![start + index]
                    val methods = ReflectionCache.methods
                    // Cache lookup by integer key. On a miss the owner class is loaded, the name
                    // is built, and the Method is stored, so later characters and calls skip the
                    // reflective lookup.
                    var toLong: Any? = methods[1526814333]
                    if (toLong == null) {
                        val owner = ReflectionCache.loadClass(
                            51 - View.MeasureSpec.getMode(0),
                            867 - KeyEvent.normalizeMetaState(0),
                            (30724 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), seed, (seed + 1).toByte().toShort(), nameOut)
                        // getMethod finds only public methods, and the int parameter type must
                        // match exactly.
                        toLong = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        methods.put(1526814333, toLong)
                    }
                    // Passing null as the receiver means the looked-up method has to be static.
                    val encoded = (toLong as Method).invoke(null, encrypted.code) as Long
                    val position = state.index.toLong()
                    val currentKey = cipherKey
                    var transform: Any? = methods[790308448]
                    if (transform == null) {
                        val owner = ReflectionCache.loadClass(
                            (Process.myPid() shr 22) + 47,
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 645,
                            KeyEvent.keyCodeFromString("").toChar()
                        ) as Class<*>
                        val seed: Byte = 0
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(seed.toInt(), seed, seed.toShort(), nameOut)
                        val name = nameOut[0] as String
                        val longType = Long::class.javaPrimitiveType
                        transform = owner.getMethod(name, longType, longType, longType, Int::class.javaPrimitiveType)
                        methods.put(790308448, transform)
                    }
                    values[index] = (transform as Method).invoke(null, encoded, position, currentKey, key.code) as Long
                    var increment: Any? = methods[-1779552714]
                    if (increment == null) {
                        increment = (ReflectionCache.loadClass(
                            54 - TextUtils.lastIndexOf("", '0', 0),
                            (ViewConfiguration.getTapTimeout() shr 16) + 52,
                            (16897 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods.put(-1779552714, increment)
                    }
                    (increment as Method).invoke(null, state, state)
                }
                // Second pass: each long is narrowed through Int to Char, so only its low 16 bits
                // reach the result.
                val chars = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    val step = cipherCounter + 75
                    cipherToggle = step % 128
                    if (step % 2 == 0) {
                        chars[index] = values[index].toInt().toChar()
                        val methods = ReflectionCache.methods
                        var increment: Any? = methods[-1779552714]
                        if (increment == null) {
                            val distance = PointF.length(0.0f, 0.0f)
                            val complex = TypedValue.complexToFloat(0)
                            increment = (ReflectionCache.loadClass(
                                (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 55,
                                52 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1),
                                (View.MeasureSpec.getMode(0) + 16897).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods.put(-1779552714, increment)
                        }
                        (increment as Method).invoke(null, state, state)
                        throw NullPointerException()
                    }
                    chars[index] = values[index].toInt().toChar()
                    val methods = ReflectionCache.methods
                    var increment: Any? = methods[-1779552714]
                    if (increment == null) {
                        increment = (ReflectionCache.loadClass(
                            54 - TextUtils.indexOf("", '0'),
                            51 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (Drawable.resolveOpacity(0, 0) + 16897).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods.put(-1779552714, increment)
                    }
                    (increment as Method).invoke(null, state, state)
                }
                // The caller reads the text back from out[0] and casts it to String.
                out[0] = String(chars)
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions in InvocationTargetException, so the cause is
                // rethrown to surface the original failure. A throwable with no cause is rethrown
                // as is.
                throw e.cause ?: e
            }
        }

        // Builds a method name from keyBytes into out[0].
        private fun decodeName(length: Int, offset: Byte, seed: Short, out: Array<Any?>) {
            val source = keyBytes
            // Produces length * 4 + 1 bytes; for example, length 2 yields 9 bytes. A length of 0
            // writes one byte and returns before any source byte is read.
            val size = length * 4 + 1
            // The first byte is seed * 4 + 97, and each following byte subtracts the next source
            // byte from the previous value.
            var value = seed * 4 + 97
            // Source reading starts at 4 - offset * 2, so larger offsets start earlier in
            // keyBytes.
            var position = 4 - offset * 2
            val bytes = ByteArray(size)
            var index: Int
            if (source == null) {
                var next = position
                next++
                index = 0
                value = -position + value
                position = next
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == size) {
                    // This String(byte[], hibyte) constructor sets each char's high byte to 0, so
                    // every byte maps to one char in the range 0..255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = source!![position]
                position++
                index = next
                value = -delta + value
            }
        }
    }

    fun resolve(): CaptureComponent {
        // The service is checked first, so when both types are missing only CaptureService is
        // named in the error.
        val service = ServiceLocator.find(Reflection.getOrCreateKotlinClass(CaptureService::class.java))
        if (service != null) {
            val config = ServiceLocator.find(Reflection.getOrCreateKotlinClass(CaptureConfig::class.java))
            if (config != null) {
                // This is the only successful return; every other path throws.
                return DefaultCaptureComponent(service as CaptureService, config as CaptureConfig)
            }
            // The missing config type's qualified name is placed after the decoded message prefix.
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureConfig::class.java).qualifiedName)
            val key = (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
            val start = 110 - Process.getGidForName("")
            val size = View.resolveSize(0, 0) + 28
            val out = arrayOfNulls<Any>(1)
            // The key, start and size above come from platform calls, and the decoded prefix is
            // read from encryptedChars starting at that start index.
            decrypt(key, start, size, out)
            val message = StringUtils.concat(out[0] as String, builder)
            throw SdkException(message)
        }
        // Reached only when the service lookup returns null; CaptureConfig is never looked up on
        // this path.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureService::class.java).qualifiedName)
        val key = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
        val start = ImageFormat.getBitsPerPixel(0) + 112
        val distance = PointF.length(0.0f, 0.0f)
        val size = (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 28
        val out = arrayOfNulls<Any>(1)
        decrypt(key, start, size, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * Function0 entry point. The counter updates around resolve() do not change the component it
     * returns, and exceptions from resolve() propagate to the caller.
     */
    override fun invoke(): Any {
        val first = callCounter + 5
        callToggle = first % 128
        val component = resolve()
        val second = callCounter + 29
        callToggle = second % 128
        if (second % 2 != 0) {
            return component
        }
        val unused = 87 / 0
        return component
    }
}
