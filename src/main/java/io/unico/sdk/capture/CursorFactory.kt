/*
 * Supplies a CursorHandle as a zero-argument function. provide wraps a CursorService found through
 * ServiceLocator in CursorServiceAdapter, or else decodes a message and throws SdkException naming
 * the missing service. decode passes the text through CipherState.prepare with a key derived from
 * cipherKey, rewrites each character from index 4 onward through reflectively resolved helpers
 * cached in ReflectionCache.methodCache, and returns everything after the first four characters.
 * The static initializer sets the name table and key before the shared instance is created.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

internal class CursorFactory : Lambda<CursorHandle>(0), () -> CursorHandle {

    companion object {
        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        /**
         * Set by initKeys; decode XORs it with a second constant for prepare and passes it
         * unchanged to the per-character helper.
         */
        private var cipherKey = 0L

        // Counters driving the parity checks in the methods below
        private var counterA = 0
        private var counterB = 0
        private var invokeCounterA = 0
        private var invokeCounterB = 0

        @JvmField
        val instance: CursorFactory

        /**
         * The table and key must be set before instance is built, since provide's error path
         * relies on them.
         */
        init {
            initNameTable()
            counterA = 0
            counterB = 1
            invokeCounterA = 0
            invokeCounterB = 1
            initKeys()
            instance = CursorFactory()
            val i = invokeCounterB + 5
            invokeCounterA = i % 128
            if (i % 2 != 0) {
                val quotient = 79 / 0
            }
        }

        // Decodes the given text and stores the result in out[0]
        private fun decode(text: String?, seed: Int, out: Array<Any?>) {
            val chars: CharArray?
            if (text == null) {
                chars = null
            } else {
                val next = counterA + 89
                counterB = next % 128
                if (next % 2 == 0) {
                    text.toCharArray()
                    throw NullPointerException()
                }
                chars = text.toCharArray()
            }
            val state = CipherState()
            // The prepared array starts with four header characters that are used only to mix the
            // later ones and are left out of the result.
            val decoded = CipherState.prepare(cipherKey xor 0xc6df1a4dd63d7407uL.toLong(), chars, seed)
            state.position = 4
            // For example, at position 6 the character is XORed with the one at index 2 (6 % 4),
            // and 2 is passed as the offset.
            while (true) {
                val position = state.position
                if (position >= decoded.size) {
                    break
                }
                val next = counterB + 37
                counterA = next % 128
                val parity = next % 2
                state.offset = position - 4
                val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                val offset = (position - 4).toLong()
                val currentKey = cipherKey
                // The helper takes the mixed code, the offset from index 4 and the key, and its
                // Char result replaces the character at the current position.
                val value = try {
                    val args = arrayOf<Any?>(mixed, offset, currentKey)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1754741379]
                    if (method == null) {
                        val red = Color.red(0) + 44
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.loadClass(
                            red,
                            721 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (-second).toShort(), name)
                        method = owner.getMethod(name[0] as String, Long::class.java, Long::class.java, Long::class.java)
                        cache[-1754741379] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = value
                // The second helper receives the state twice; since nothing else here changes
                // state.position, the loop only moves forward or ends through this call.
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache = ReflectionCache.methodCache
                    var method = cache[1104599672]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (android.os.Process.myTid() shr 22) + 28,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2277,
                            (ViewConfiguration.getTapTimeout() shr 16).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (second + 1).toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1104599672] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The prepared array must hold at least four characters, or this constructor throws
            // because the count would be negative.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a reflective member name from the name table and stores it in out[0]
        private fun decodeName(count: Short, start: Int, base: Short, out: Array<Any?>) {
            // The result has count*2+1 bytes; the first is 106 - base*4, and each following byte
            // adds the next table entry. Both calls pass count 0, so one byte is produced and the
            // table is not read.
            var position = start + 4
            val size = count * 2 + 1
            var value = 106 - base * 4
            val table = nameTable
            val result = ByteArray(size)
            val last = size - 1
            // Without a table, the first byte comes from last plus position instead of base.
            if (table == null) {
                value = last + position
            }
            var index = 0
            while (true) {
                result[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // Each byte becomes the char with the same code
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                val delta = table!![position]
                index = next
                value += delta
            }
        }

        @JvmStatic
        fun initKeys() {
            // A single fixed key, which decode combines with a second constant or passes on
            // unchanged.
            cipherKey = 6752488059977790128L
        }

        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 212
        }
    }

    /**
     * Returns the handle from provide.
     */
    override fun invoke(): CursorHandle {
        val i = invokeCounterA + 21
        invokeCounterB = i % 128
        val handle: CursorHandle
        if (i % 2 == 0) {
            handle = provide()
            val quotient = 58 / 0
        } else {
            handle = provide()
        }
        return handle
    }

    /**
     * As with the continuation factory, a registered service is wrapped per call, and its absence
     * ends in SdkException.
     */
    fun provide(): CursorHandle {
        val service = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(CursorService::class.java))
        if (service != null) {
            return CursorServiceAdapter(service as CursorService)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CursorService::class.java).qualifiedName)
        // Seed for decode, derived from a platform call with a fixed argument.
        val seed = ExpandableListView.getPackedPositionGroup(0L) + 1
        val out = arrayOfNulls<Any>(1)
        decode("", seed, out)
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }
}
