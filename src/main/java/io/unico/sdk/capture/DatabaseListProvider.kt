/*
 * Supplies a DatabaseList on demand: invoke calls resolveDatabaseList, which wraps a
 * DatabaseListDependency found in ServiceLocator in DatabaseListImpl, or else throws SdkException
 * made from text built by decryptString plus the dependency's class name. decryptString passes the
 * input to CipherState.decode under a key derived from cipherKey, then runs every character after
 * the first four through a reflectively loaded method, while a second reflective call updates the
 * shared CipherState between steps. decodeBytes builds the reflective method names from keyBytes.
 * The companion init sets keyBytes and cipherKey before INSTANCE is created.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.media.AudioTrack
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

internal class DatabaseListProvider : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // invokeCounter is 112 after init and stays even: even plus 101 is odd, odd plus 103 is
        // even, and % 128 keeps parity, so second is always even and the list is returned; the
        // first call gives mirror 85 and second 188.
        val first = invokeCounter + 101
        invokeCounterMirror = first % 128
        val databaseList = resolveDatabaseList()
        val second = invokeCounterMirror + 103
        invokeCounter = second % 128
        if (second % 2 != 0) {
            throw NullPointerException()
        }
        return databaseList
    }

    fun resolveDatabaseList(): DatabaseList {
        val dependency = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(DatabaseListDependency::class.java))
        if (dependency != null) {
            return DatabaseListImpl(dependency as DatabaseListDependency)
        }
        // The qualified class name follows the decoded text in the exception message.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(DatabaseListDependency::class.java).qualifiedName)
        val seed = KeyEvent.keyCodeFromString("")
        val message = arrayOfNulls<Any>(1)
        decryptString("", seed, message)
        throw SdkException(StringUtils.concat(message[0] as String, builder))
    }

    companion object {
        private var keyBytes: ByteArray? = null

        private var keyOffset: Int = 0

        /**
         * XORed with a fixed value to seed CipherState.decode, and also passed unchanged to the
         * per-character reflective call.
         */
        private var cipherKey: Long = 0L

        private var decodeCounter: Int = 0

        private var decodeCounterMirror: Int = 0

        private var invokeCounter: Int = 0

        private var invokeCounterMirror: Int = 0

        @JvmField
        val INSTANCE: DatabaseListProvider

        /**
         * keyBytes and cipherKey must be set before decryptString can run.
         */
        init {
            initKeyBytes()
            decodeCounter = 0
            decodeCounterMirror = 1
            invokeCounter = 0
            invokeCounterMirror = 1
            initCipherKey()
            INSTANCE = DatabaseListProvider()
            val next = invokeCounterMirror + 111
            invokeCounter = next % 128
        }

        @JvmStatic
        fun initCipherKey() {
            cipherKey = 5174711563962600091L
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 194
        }

        // Decodes the obfuscated text with the key stream and stores it in out[0].
        private fun decryptString(encrypted: String?, seed: Int, out: Array<Any?>) {
            val mirror = decodeCounterMirror
            val next = mirror + 1
            decodeCounter = next % 128
            val chars: CharArray?
            if (encrypted != null) {
                val check = mirror + 3
                decodeCounter = check % 128
                if (check % 2 != 0) {
                    encrypted.toCharArray()
                    throw NullPointerException()
                }
                chars = encrypted.toCharArray()
            } else {
                chars = null
            }
            val state = CipherState()
            // The result keeps four leading characters that act as a repeating key and are dropped
            // from the output.
            val decoded = CipherState.decode(cipherKey xor -0x3920e5b229c28bf9L, chars, seed)
            state.index = 4
            // The loop changes state.index only through the reflective call that receives state,
            // so it ends only if that call advances the index past decoded.size.
            while (true) {
                val index = state.index
                if (index >= decoded.size) {
                    break
                }
                val step = decodeCounter + 123
                decodeCounterMirror = step % 128
                // position counts from 0 at the first output character; index 9 gives position 5.
                val position = index - 4
                state.position = position
                // Each character is XORed with one of the four leading ones chosen by index % 4;
                // index 9 uses decoded[1].
                val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                val key = cipherKey
                decoded[index] = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1754741379]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            44 - Color.argb(0, 0, 0, 0),
                            720 - KeyEvent.keyCodeFromString(""),
                            KeyEvent.normalizeMetaState(0).toChar()
                        ) as Class<*>
                        val one: Byte = 1
                        val zero = (one - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(one, zero, zero, name)
                        val longType = Long::class.javaPrimitiveType
                        // The method takes three longs: the mixed character code, the position and
                        // the raw cipherKey.
                        method = type.getMethod(name[0] as String, longType, longType, longType)
                        cache.put(-1754741379, method)
                    }
                    (method as Method).invoke(null, mixed, position.toLong(), key) as Char
                } catch (e: Throwable) {
                    // Unwraps InvocationTargetException so the invoked method's own exception
                    // reaches the caller.
                    throw e.cause ?: e
                }
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[1104599672]
                    if (method == null) {
                        val classSeed = 27 - MotionEvent.axisFromString("")
                        val complexValue = TypedValue.complexToFloat(0)
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.loadClass(
                            classSeed,
                            (if (complexValue > 0.0F) 1 else if (complexValue == 0.0F) 0 else -1) + 2277,
                            (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(zero, zero, zero, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache.put(1104599672, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Skips the four leading key characters.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a reflective method name from the key bytes and stores it in out[0].
        private fun decodeBytes(base: Byte, start: Byte, lengthSeed: Byte, out: Array<Any?>) {
            // Calls here pass lengthSeed 0, giving length 1, so one byte (106 - base * 4) is
            // written and the method returns before any key byte is read.
            var position = 4 - start * 4
            val length = 1 - lengthSeed * 4
            val key = keyBytes
            var value = 106 - base * 4
            val bytes = ByteArray(length)
            var index: Int
            if (key == null) {
                value += length
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // Each byte becomes one char with a high byte of 0.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Later bytes add the key byte at the current position to the running value.
                value += key!![position]
                position++
                index = next
            }
        }
    }
}
