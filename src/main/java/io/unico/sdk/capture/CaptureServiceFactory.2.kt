/*
 * Supplies CaptureService instances to ServiceLocator: create pairs the stored context with the
 * CaptureHandler resolved from ServiceLocator, and invoke, the function form passed at
 * registration, delegates to create. When no handler is registered, create throws SdkException
 * whose message is CaptureHandler::class.B() followed by a text rebuilt by decrypt. decrypt reads
 * encoded tables and offsets kept in the companion, calling static helpers that it looks up by
 * reflection and caches in ReflectionCache.methodCache under fixed integer keys. The names of
 * those helpers come from methodName and keyBytes. The companion's init must run initKeys before
 * any of this, and calls advance counters that the companion shares across all calls.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Implementing () -> CaptureService lets the same object be passed as the factory to
 * ServiceLocator.register.
 */
internal class CaptureServiceFactory(private val context: Context) : () -> CaptureService {

    /**
     * The handler is looked up on each call rather than held, so the result depends on what
     * ServiceLocator holds at that moment.
     */
    fun create(): CaptureService {
        val instance = ServiceLocator.resolve(CaptureHandler::class)
        if (instance != null) {
            val handler = instance as CaptureHandler
            return CaptureService(context, handler)
        }
        // The exception text begins with whatever B() yields for the CaptureHandler class.
        val builder = StringBuilder().append(CaptureHandler::class.B())
        // key, seed, start, lookup and shift are derived from platform calls plus constants and
        // must keep their Byte, Int, Int, Int and Short types, since decrypt's arithmetic narrows
        // to them.
        val key = (-68 - KeyEvent.keyCodeFromString("")).toByte()
        val seed = (ViewConfiguration.getTapTimeout() shr 16) + 1089251750
        val minVolume = AudioTrack.getMinVolume()
        // Maps the sign of the minimum volume to -1, 0 or 1 before adding the constant.
        val start = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 720424081
        val lookup = TextUtils.lastIndexOf("", '0') - 101
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The sign of elapsedRealtime, again as -1, 0 or 1, is offset and narrowed to Short.
        val shift = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 52).toShort()
        // decrypt hands back its text through this one-slot array rather than a return value.
        val out = arrayOfNulls<Any>(1)
        decrypt(key, seed, start, lookup, shift, out)
        val message = builder.append(out[0] as String).toString()
        throw SdkException(message)
    }

    override fun invoke(): CaptureService {
        // invokeSeed is assigned only in init, to 1, so before is 82 and after is 76; 76 is even,
        // so the check below returns the service.
        val before = invokeSeed + 81
        invokeCounter = before % 128
        val beforeParity = before % 2
        val service = create()
        val after = invokeSeed + 75
        invokeCounter = after % 128
        if ((if (after % 2 != 0) 1 else 0) == 0) {
            return service
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Table entries are XORed with this 64-bit value and then narrowed, so only its low 8 or
         * 16 bits affect a decoded entry.
         */
        private const val XOR_KEY = 0x7b7b95aab8e3683dL

        /**
         * Tables, counters and offsets held in the companion and therefore shared across all
         * factory instances and calls.
         */
        private var keyBytes: ByteArray? = null
        private var keyMarker = 0
        private var encodedShorts: ShortArray? = null
        private var decodeCounter = 0
        private var decodeSeed = 0
        private var invokeCounter = 0
        private var invokeSeed = 0
        private var decodeKey = 0
        private var baseOffset = 0
        private var indexOffset = 0
        private var encodedBytes: ByteArray? = null

        /**
         * initKeys runs first so that methodName finds keyBytes set; the remaining lines fix the
         * counter seeds and the offsets that decrypt unmasks with XOR_KEY.
         */
        init {
            initKeys()
            decodeCounter = 0
            decodeSeed = 1
            invokeCounter = 0
            invokeSeed = 1
            decodeKey = 133185095
            baseOffset = -1193056168
            indexOffset = 1844206577
            encodedBytes = byteArrayOf()
        }

        /**
         * Resets keyBytes and keyMarker; it is called from init and is exposed as a static for
         * Java callers.
         */
        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyMarker = 46
        }

        // Rebuilds an encoded text; the counters decide which table each step reads from.
        private fun decrypt(key: Byte, seed: Int, start: Int, lookup: Int, shift: Short, out: Array<Any?>) {
            // CipherState carries the read index, the current and previous characters and the loop
            // counter between the reflective first step and the loop below.
            val state = CipherState()
            val builder = StringBuilder()
            val offset = baseOffset
            // count, the number of characters to build, first comes from a reflected static (Int,
            // Int) method given lookup and baseOffset; the Method is cached under -788997336, so
            // its class load and name build happen once.
            var count = try {
                val cache = ReflectionCache.methodCache
                var method = cache[-788997336]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        55 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        Color.rgb(0, 0, 0) + 16778253,
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    methodName(0, 0, 0, name)
                    method = owner.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    cache[-788997336] = method
                }
                (method as Method).invoke(null, lookup, offset) as Int
            } catch (e: Throwable) {
                // Reflection wraps the helper's own exceptions, so the underlying cause is
                // rethrown when there is one.
                throw e.cause ?: e
            }
            // A count of -1 switches to reading the length from the encoded tables; fallback is
            // also added into the starting index later.
            val fallback = if (count == -1) 1 else 0
            if (fallback != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var index = 0
                    // Each byte goes through a reflected (Int) -> Byte helper cached under
                    // 1731179746, and both parity branches resolve the same method; with the empty
                    // array set in init, the loop body does not run.
                    while (index < size) {
                        val step = decodeCounter + 17
                        decodeSeed = step % 128
                        if (step % 2 == 0) {
                            val value = bytes[index]
                            val decodedByte = try {
                                val cache = ReflectionCache.methodCache
                                var method = cache[1731179746]
                                if (method == null) {
                                    val owner = ReflectionCache.loadClass(
                                        28 - View.combineMeasuredStates(0, 0),
                                        (ViewConfiguration.getLongPressTimeout() shr 16) + 2688,
                                        (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    methodName(0, 0, 1, name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    cache[1731179746] = method
                                }
                                (method as Method).invoke(null, value.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = decodedByte
                            index = index shr 1
                        } else {
                            val value = bytes[index]
                            val decodedByte = try {
                                val cache = ReflectionCache.methodCache
                                var method = cache[1731179746]
                                if (method == null) {
                                    val owner = ReflectionCache.loadClass(
                                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 28,
                                        MotionEvent.axisFromString("") + 2689,
                                        TextUtils.getOffsetBefore("", 0).toChar()
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    methodName(0, 0, 1, name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    cache[1731179746] = method
                                }
                                (method as Method).invoke(null, value.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = decodedByte
                            index++
                        }
                    }
                    bytes = decoded
                }
                // Without a byte table, the length is taken from encodedShorts at start plus the
                // unmasked indexOffset, unmasked and narrowed to Short, then shifted by the
                // unmasked baseOffset.
                if (bytes == null) {
                    count = ((encodedShorts!![start + (indexOffset.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (baseOffset.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                } else {
                    // Otherwise the cached (Int, Int) helper, given start and indexOffset, picks
                    // the position in encodedBytes, and that entry is unmasked, offset and
                    // narrowed to Byte.
                    val table = encodedBytes
                    val shiftValue = indexOffset
                    val position = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-788997336]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.loadClass(
                                Gravity.getAbsoluteGravity(0, 0) + 55,
                                KeyEvent.normalizeMetaState(0) + 1037,
                                (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, 0, 0, name)
                            method = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache[-788997336] = method
                        }
                        (method as Method).invoke(null, start, shiftValue) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    count = ((table!![position].toLong() xor XOR_KEY).toInt().toByte() +
                        (baseOffset.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                }
            }
            // Characters are built only for a positive count; otherwise out receives the builder
            // untouched.
            if (count > 0) {
                val mix = decodeSeed + 101
                decodeCounter = mix % 128
                val mixParity = mix % 2
                // Reading starts at this index and moves down by one per character in the loop
                // below.
                state.index = start + count - 2 + (indexOffset.toLong() xor XOR_KEY).toInt() + fallback
                val firstKey = decodeKey
                // The first character comes from a reflected static helper that takes state, seed,
                // decodeKey and builder and is cached under -1387297828; after the call,
                // state.current is appended to the StringBuilder it returns.
                val first = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1387297828]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val owner = ReflectionCache.loadClass(
                            Process.getGidForName("") + 29,
                            3029 - (KeyEvent.getMaxKeyCode() shr 16),
                            (32616 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 2, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        cache[-1387297828] = method
                    }
                    (method as Method).invoke(null, state, seed, firstKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (first as StringBuilder).append(state.current)
                // Each later character is a delta from the one before it, so previous must be
                // updated after every append.
                state.previous = state.current
                // This unmasked copy only decides fromBytes; the loop still reads and unmasks
                // encodedBytes directly.
                var bytes = encodedBytes
                if (bytes != null) {
                    val step = decodeCounter + 47
                    decodeSeed = step % 128
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (bytes[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                val fromBytes: Int
                if (bytes != null) {
                    fromBytes = 1
                } else {
                    val tick = decodeCounter + 3
                    decodeSeed = tick % 128
                    val tickParity = tick % 2
                    fromBytes = 0
                }
                state.counter = 1
                // This loop builds characters 1 through count-1, each equal to previous.code plus
                // ((entry + shift), narrowed) xor key; for example, previous 65, entry plus shift
                // 3 and key 1 give 65 + (3 xor 1) = 67.
                while (state.counter < count) {
                    if (fromBytes != 0) {
                        val value = (encodedBytes!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        // The short table is used when encodedBytes is null, with Short narrowing
                        // in place of Byte.
                        val value = (encodedShorts!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor key.toInt())).toChar()
                        val tick = decodeSeed + 123
                        decodeCounter = tick % 128
                        val tickParity = tick % 2
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                }
            }
            out[0] = builder.toString()
        }

        // Builds the reflective method name from the key table.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun methodName(lengthSeed: Short, indexSeed: Byte, valueSeed: Byte, out: Array<Any?>) {
            // With lengthSeed 0, as in every call here, size is 1, so the loop stores one value
            // and returns before reading the table; valueSeed alone then tells the names apart.
            val table = keyBytes
            var value = 105 - valueSeed
            var index = 4 - indexSeed * 2
            val size = 1 - lengthSeed * 3
            val chars = ByteArray(size)
            val last = size - 1
            var position: Int
            // A null table moves the start index up by one and adds the old index to the first
            // value.
            if (table == null) {
                val skip = index
                index++
                value += skip
                position = 0
            } else {
                position = 0
            }
            while (true) {
                chars[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // The hibyte constructor with 0 turns each byte into the char with the same
                    // unsigned value.
                    out[0] = java.lang.String(chars, 0).toString()
                    return
                }
                // Each further character adds the next table byte as a delta to the previous
                // value.
                val delta = table!![index]
                index++
                value += delta
                position = next
            }
        }
    }
}
