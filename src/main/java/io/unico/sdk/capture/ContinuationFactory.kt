/*
 * Supplies a ContinuationHandle as a zero-argument function. invoke passes straight to provide,
 * which asks ServiceLocator for a registered ContinuationService and wraps it in
 * ContinuationServiceAdapter. When no service is registered, provide decodes a stored message,
 * appends the service's qualified class name and throws SdkException. Decoding reads companion
 * state (name table, keys, encoded arrays) that the static initializer fills once, and calls
 * helper methods found by reflection and cached in ReflectionCache.methodCache under fixed integer
 * keys, so initNameTable and initKeys must run before the first decode.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.media.AudioTrack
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
 * Extending Lambda with arity 0 and implementing () -> ContinuationHandle lets the shared instance
 * be passed anywhere a factory function is expected.
 */
internal class ContinuationFactory : Lambda<ContinuationHandle>(0), () -> ContinuationHandle {

    companion object {
        /**
         * Stored values are XORed with this mask before use; after toInt only its low 32 bits take
         * part, and after toByte only its low 8.
         */
        private const val XOR_MASK = 0x7b7b95aab8e3683dL

        /**
         * Filled by initNameTable; decodeName reads nameTable to build reflective member names.
         */
        private var nameTable: ByteArray? = null
        private var nameSeed = 0
        private var indexMask = 0
        private var encodedBytes: ByteArray? = null
        private var encodedShorts: ShortArray? = null
        /**
         * Set by initKeys; stateKey goes to the character helper, and lengthKey is used raw for
         * the length lookup or unmasked with XOR_MASK when added to a stored length.
         */
        private var stateKey = 0
        private var lengthKey = 0

        // Counters driving the parity checks in the methods below
        private var counterA = 0
        private var counterB = 0
        private var invokeCounterA = 0
        private var invokeCounterB = 0

        /**
         * Created in the static initializer only after the tables and keys are set, so provide can
         * decode as soon as the instance is reachable.
         */
        @JvmField
        val instance: ContinuationFactory

        /**
         * The order matters: initNameTable and initKeys must run before instance exists, because
         * decode and decodeName read the fields they set.
         */
        init {
            initNameTable()
            counterA = 0
            counterB = 1
            invokeCounterA = 0
            invokeCounterB = 1
            initKeys()
            instance = ContinuationFactory()
            val i = invokeCounterA + 73
            invokeCounterB = i % 128
            val parity = i % 2
        }

        // Decodes the string selected by the arguments and stores it in out[0]
        private fun decode(key: Byte, seed: Int, offset: Int, lengthIndex: Int, shift: Short, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            val currentLengthKey = lengthKey
            // The length comes from a reflective helper given lengthIndex and lengthKey; a result
            // of -1 means the length must instead be read from the encoded data below.
            var length = try {
                val args = arrayOf<Any?>(lengthIndex, currentLengthKey)
                val cache = ReflectionCache.methodCache
                // The Method is resolved lazily: the first call loads the owner class through
                // ReflectionCache.loadClass and builds its name with decodeName, and later calls
                // reuse the cached entry under the same key, which the lookup further down shares.
                var method = cache[-788997336]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 55,
                        (ViewConfiguration.getTapTimeout() shr 16) + 1037,
                        KeyEvent.getDeadChar(0, 0).toChar()
                    ) as Class<*>
                    val first: Byte = 2
                    val second = (first - 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(first.toShort(), second.toInt(), second.toInt(), name)
                    method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                    cache[-788997336] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException;
                // rethrowing the cause lets callers see the original exception.
                throw e.cause ?: e
            }
            val lookup = length == -1
            if (lookup) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var index = 0
                    // Each byte passes through a one-argument reflective helper into a new array,
                    // so the local copy changes while encodedBytes itself stays as it is.
                    while (index < size) {
                        val value = bytes[index]
                        val decodedValue = try {
                            val args = arrayOf<Any?>(value.toInt())
                            val cache = ReflectionCache.methodCache
                            var method = cache[1731179746]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val owner = ReflectionCache.loadClass(
                                    28 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                    2688 - KeyEvent.normalizeMetaState(0),
                                    ExpandableListView.getPackedPositionType(0L).toChar()
                                ) as Class<*>
                                val first: Byte = 1
                                val second = (first - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toShort(), second.toInt(), second.toInt(), name)
                                method = owner.getMethod(name[0] as String, Int::class.java)
                                cache[1731179746] = method
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedValue
                        index++
                        val next = counterB + 125
                        counterA = next % 128
                        val parity = next % 2
                    }
                    bytes = decoded
                }
                // With byte data, the length is the stored byte at a helper-computed position,
                // unmasked, plus the unmasked lengthKey, truncated to a byte (range -128..127);
                // with short data it is read from encodedShorts at offset plus the unmasked
                // indexMask and truncated to a short.
                length = if (bytes != null) {
                    val source = encodedBytes
                    val currentMask = indexMask
                    val position = try {
                        val args = arrayOf<Any?>(offset, currentMask)
                        val cache = ReflectionCache.methodCache
                        var method = cache[-788997336]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                55 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 1037,
                                KeyEvent.normalizeMetaState(0).toChar()
                            ) as Class<*>
                            val first: Byte = 2
                            val second = (first - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second.toInt(), second.toInt(), name)
                            method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                            cache[-788997336] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((source!![position].toLong() xor XOR_MASK).toInt().toByte() +
                        (lengthKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![offset + (indexMask.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK)
                        .toInt().toShort() + (lengthKey.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips all decoding, and out[0] receives an empty string.
            if (length > 0) {
                // Reading starts here and moves toward lower indexes; for example, offset 10,
                // length 5 and an unmasked indexMask of 0 give start 13, so the first position is
                // 13 or 14.
                val start = offset + length - 2 + (indexMask.toLong() xor XOR_MASK).toInt()
                val adjust: Int
                if (!lookup) {
                    val next = counterB + 45
                    counterA = next % 128
                    val parity = next % 2
                    adjust = 0
                } else {
                    val next = counterA + 121
                    counterB = next % 128
                    adjust = if (next % 2 == 0) 0 else 1
                }
                state.position = start + adjust
                val currentStateKey = stateKey
                // The helper receives the cursor state, seed, stateKey and the builder; its result
                // is used as the StringBuilder, and state.current is appended as the first
                // character.
                val target = try {
                    val args = arrayOf<Any?>(state, seed, currentStateKey, builder)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1387297828]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.loadClass(
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 28,
                            3029 - (ViewConfiguration.getTapTimeout() shr 16),
                            (32616 - (android.os.Process.myPid() shr 22)).toChar()
                        ) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), second.toInt(), name)
                        method = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.java,
                            Int::class.java,
                            Any::class.java
                        )
                        cache[-1387297828] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val next = counterB + 97
                    counterA = next % 128
                    val parity = next % 2
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var index = 0
                    while (index < size) {
                        val step = counterA + 21
                        counterB = step % 128
                        if (step % 2 == 0) {
                            decoded[index] = (bytes[index].toLong() or XOR_MASK).toInt().toByte()
                            index *= 0
                            continue
                        }
                        decoded[index] = (bytes[index].toLong() xor XOR_MASK).toInt().toByte()
                        index++
                    }
                    bytes = decoded
                }
                // Only whether encodedBytes is non-null matters from here on; it picks byte or
                // short data for the remaining characters.
                val hasBytes = bytes != null
                state.index = 1
                // Produces length minus one more characters, each the previous character's code
                // plus ((unmasked stored value + shift) truncated, XOR key); e.g. previous 'A'
                // (65), value plus shift 3 and key 0 give 68, 'D'.
                while (state.index < length) {
                    if (hasBytes) {
                        val value = (encodedBytes!![state.position--].toLong() xor XOR_MASK).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.position--].toLong() xor XOR_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.index++
                }
            }
            // out[0] is set on every path that returns, even when nothing was appended.
            out[0] = builder.toString()
        }

        // Builds a reflective member name from the name table and stores it in out[0]
        private fun decodeName(base: Short, count: Int, start: Int, out: Array<Any?>) {
            // The result has count*3+1 bytes; the first is base+103, and each following byte
            // subtracts the next table entry. Every call in this class passes count 0, so a single
            // byte is produced and the table is not read.
            var value = base + 103
            val table = nameTable
            val size = count * 3 + 1
            var position = 3 - start * 3
            val result = ByteArray(size)
            if (table == null) {
                // Without a table, the starting value comes from size and position instead of
                // base.
                value = size + -position
            }
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == size) {
                    // Each byte becomes the char with the same code
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                val delta = table!![position]
                index = next
                value += -delta
            }
        }

        /**
         * Sets fixed keys and an empty encodedBytes array, so decode sees non-null byte data.
         */
        @JvmStatic
        fun initKeys() {
            stateKey = -1351868814
            lengthKey = -1193056156
            indexMask = 1696866180
            encodedBytes = byteArrayOf()
        }

        @JvmStatic
        fun initNameTable() {
            nameTable = byteArrayOf()
            nameSeed = 72
        }
    }

    /**
     * Returns the handle from provide; the counter arithmetic around the call does not change that
     * handle.
     */
    override fun invoke(): ContinuationHandle {
        val i = invokeCounterA + 23
        invokeCounterB = i % 128
        val parity = i % 2
        val handle = provide()
        val i2 = invokeCounterB + 25
        invokeCounterA = i2 % 128
        if (i2 % 2 == 0) {
            return handle
        }
        throw NullPointerException()
    }

    /**
     * Looks up the registered service each time it is called, so every handle wraps whichever
     * service ServiceLocator holds at that moment.
     */
    fun provide(): ContinuationHandle {
        val service = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(ContinuationService::class.java))
        if (service != null) {
            return ContinuationServiceAdapter(service as ContinuationService)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(ContinuationService::class.java).qualifiedName)
        // decode's arguments are derived from platform calls, which return fixed values for these
        // inputs.
        val key = View.MeasureSpec.makeMeasureSpec(0, 0).toByte()
        val seed = Drawable.resolveOpacity(0, 0) - 395277871
        val offset = 574130343 - (ViewConfiguration.getPressedStateDuration() shr 16)
        val lengthIndex = View.MeasureSpec.getSize(0) - 90
        val shift = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toShort()
        val out = arrayOfNulls<Any>(1)
        decode(key, seed, offset, lengthIndex, shift, out)
        // The error message is the decoded text followed directly by the service class's qualified
        // name.
        val message = StringUtils.concat(out[0] as String, builder)
        throw SdkException(message)
    }
}
