/*
 * Produces a ListenerPair from the ListenerKey and EventPair held by ServiceLocator, and throws
 * SdkException naming the first missing type when one is absent. decode builds the message text
 * from encodedChars in stages. First, each char is mapped through a reflectively found method and
 * a slice is copied. Next, optional flag bytes chain each char with the previous output. Optional
 * rotation, reversal and shift follow. Found Methods are cached in ReflectionCache.methodCache
 * under fixed int keys, and decodeName builds their names from keyBytes, so init must run initKeys
 * and loadEncodedChars before decode.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import names.ClassNameWriter
import util.ArrayCopier
import app.log.StringUtils

/**
 * Implements () -> ListenerPair, so the object itself can be registered as the factory for
 * ListenerPair; invoke leads to create.
 */
internal object ListenerPairFactory : () -> ListenerPair {

    private var keyBytes: ByteArray? = null
    private var keySeed = 0
    private var encodedChars: CharArray? = null
    /**
     * decodeCounter and decodeParity are written in turn as the other one plus a constant, modulo
     * 128, so both stay in 0..127; the parity of each sum chooses the branch.
     */
    private var decodeCounter = 0
    private var decodeParity = 0
    private var invokeCounter = 0
    private var invokeParity = 0

    /**
     * keySeed is reset here and then set by initKeys; both tables must be loaded before decode or
     * decodeName runs.
     */
    init {
        keySeed = 0
        initKeys()
        decodeCounter = 0
        decodeParity = 1
        invokeCounter = 0
        invokeParity = 1
        loadEncodedChars()
        // invokeCounter is 0 here, so flow is 87, which is odd, and init finishes with
        // invokeParity at 87.
        val flow = invokeCounter + 87
        invokeParity = flow % 128
        if (flow % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /** Decodes an obfuscated string into out[0]. */
    private fun decode(input: String?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
        // Holds the String at first and then its ISO-8859-1 bytes, one byte per char, which serve
        // as per-position flags.
        var source: Any? = input
        // decodeParity starts at 1, so the first call computes 126, which is even, and carries on.
        val entry = decodeParity + 125
        var flow = entry % 128
        decodeCounter = flow
        if (entry % 2 != 0) {
            throw NullPointerException()
        }
        if (input != null) {
            flow += 15
            decodeParity = flow % 128
            source = input.toByteArray(Charsets.ISO_8859_1)
        }
        // A null input leaves flags null, which skips the mixing stage.
        val flags = source as ByteArray?
        val cursor = CipherState()
        // params holds, in order, the slice start, the slice length, the shift amount and the
        // rotation amount.
        val start = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var table = encodedChars
        // Each table char is replaced by the Char returned from a static method taking one Int;
        // the mapped copy stands in for the table from here on, while the field keeps its old
        // contents.
        if (table != null) {
            val mapped = CharArray(table.size)
            for (index in table.indices) {
                val value = table[index]
                mapped[index] = try {
                    val args = arrayOf<Any?>(value.code)
                    val cache = ReflectionCache.methodCache
                    var method = cache[192865687]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 28,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2762,
                            Color.alpha(0).toChar()
                        ) as Class<*>
                        // The name parameters for this method come from keyBytes[2].
                        val nameKey = (-keyBytes!![2]).toByte()
                        val nameLength = (nameKey - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(nameKey.toInt(), nameLength, nameLength, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[192865687] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            table = mapped
        }
        // Copies length chars from the mapped table, starting at start; start + length must not
        // exceed the table size.
        var chars = CharArray(length)
        System.arraycopy(table, start, chars, 0, length)
        if (flags != null) {
            val mixed = CharArray(length)
            cursor.index = 0
            var previous = '\u0000'
            while (true) {
                val position = cursor.index
                if (position >= length) {
                    val done = decodeCounter + 59
                    decodeParity = done % 128
                    chars = mixed
                    break
                }
                val step = decodeCounter + 31
                decodeParity = step % 128
                // The flag byte at each position picks one of two methods that take two Ints; the
                // parity of step decides whether flag 0 or flag 1 selects the first method.
                if (if (step % 2 == 0) flags[position].toInt() == 0 else flags[position].toInt() == 1) {
                    val current = chars[position]
                    mixed[position] = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        val cache = ReflectionCache.methodCache
                        var method = cache[-906496827]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                53 - (KeyEvent.getMaxKeyCode() shr 16),
                                2387 - TextUtils.getTrimmedLength(""),
                                (38561 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                            ) as Class<*>
                            val nameKey = (keyBytes!![2] + 1).toByte()
                            val nameLength = nameKey
                            val name = arrayOfNulls<Any>(1)
                            decodeName(nameKey.toInt(), nameLength, nameLength, name)
                            method = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache[-906496827] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val current = chars[position]
                    mixed[position] = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        val cache = ReflectionCache.methodCache
                        var method = cache[1875659467]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                29 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                View.MeasureSpec.getSize(0) + 3113,
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 26766).toChar()
                            ) as Class<*>
                            // keySeed is 231, and 231 and 0xa is 2, so nameLength is 0 and
                            // decodeName writes a one-byte name whose value is 121 - 2 = 119.
                            val nameKey = (keySeed and 0xa).toByte()
                            val nameLength = (nameKey - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(nameKey.toInt(), nameLength, nameLength, name)
                            method = owner.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache[1875659467] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Read before the cursor advances, so the next position is combined with this
                // output.
                previous = mixed[cursor.index]
                // Advances cursor; nothing else in this loop changes cursor.index.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methodCache
                    var method = cache[266633811]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            28 - (Process.myPid() shr 22),
                            2095 - View.getDefaultSize(0, 0),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        ) as Class<*>
                        val nameKey = (keyBytes!![2] + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(56, nameKey, nameKey, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[266633811] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        if (rotation > 0) {
            val rotated = CharArray(length)
            ArrayCopier.rotate(
                chars, 0, rotated, 0, length, length, rotation, rotated, 0,
                chars, rotation, rotated, rotation, chars, 0
            )
        }
        // Reverses the slice, so for length 3, c0 c1 c2 becomes c2 c1 c0; this loop moves
        // cursor.index itself.
        if (reverse) {
            val entryFlow = decodeCounter + 123
            var next = entryFlow % 128
            decodeParity = next
            val reversed = if (entryFlow % 2 == 0) CharArray(length) else CharArray(length)
            cursor.index = 0
            next += 27
            decodeCounter = next % 128
            while (true) {
                var position = cursor.index
                if (position >= length) {
                    chars = reversed
                    break
                }
                reversed[position] = chars[length - position - 1]
                position++
                cursor.index = position
            }
        }
        // Subtracts the shift from every char, so a shift of 3 turns 'd' into 'a'; the subtraction
        // is per char, so running it after reversal gives the same chars.
        if (shift > 0) {
            cursor.index = 0
            val shiftFlow = decodeCounter + 109
            decodeParity = shiftFlow % 128
            while (true) {
                var position = cursor.index
                if (position >= length) {
                    break
                }
                chars[position] = chars[position] - params[2]
                position++
                cursor.index = position
            }
        }
        // The result goes to out[0] for the caller.
        out[0] = String(chars)
    }

    /**
     * Checks ListenerKey before EventPair; only the first missing one is reported, because that
     * failure throws.
     */
    fun create(): ListenerPair {
        val listener =
            ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(ListenerKey::class.java)) as ListenerKey?
                ?: run {
                    val builder = StringBuilder()
                    ClassNameWriter.appendClassName(ListenerKey::class.java, builder)
                    val message = arrayOfNulls<Any>(1)
                    // A null input means there are no flag bytes, so decode skips the mixing stage
                    // for this message.
                    decode(null, intArrayOf(), true, message)
                    throw SdkException(StringUtils.concat(message[0] as String, builder))
                }
        val events = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(EventPair::class.java)) as EventPair?
            ?: run {
                val builder = StringBuilder()
                ClassNameWriter.appendClassName(EventPair::class.java, builder)
                val message = arrayOfNulls<Any>(1)
                decode(null, intArrayOf(), true, message)
                throw SdkException(StringUtils.concat(message[0] as String, builder))
            }

        return ListenerPair(listener, events)
    }

    // Builds a reflective method name from the key bytes; ISO-8859-1 maps each byte to one char.
    private fun decodeName(seed: Int, indexKey: Byte, lengthKey: Byte, out: Array<Any?>) {
        // A negative lengthKey gives a longer name: lengthKey -2 gives 1 + 6 = 7 bytes, while 0
        // gives a single byte.
        val length = 1 - lengthKey * 3
        // The first byte is 121 - seed, and reading of keyBytes starts at index 4 - indexKey * 3.
        var value = 121 - seed
        var index = 4 - indexKey * 3
        val key = keyBytes
        val bytes = ByteArray(length)
        var position: Int
        // Without a key table, the first byte becomes length plus the starting index instead, and
        // index moves on by one.
        if (key == null) {
            val previousIndex = index
            position = 0
            index++
            value = length + previousIndex
        } else {
            position = 0
        }
        // Writes the current value and stops once length bytes are written; otherwise it adds
        // keyBytes[index] to the running value.
        while (true) {
            bytes[position] = value.toByte()
            if (++position == length) {
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            val next = key!![index]
            index++
            value += next
        }
    }

    /**
     * Sets the table that decode maps and slices.
     */
    fun loadEncodedChars() {
        encodedChars = charArrayOf()
    }

    /**
     * Sets keyBytes for decodeName, plus keySeed, whose bits masked with 0xa feed one method name.
     */
    fun initKeys() {
        keyBytes = byteArrayOf()
        keySeed = 231
    }

    /**
     * invokeParity is 87 after init, so flow is 188, which is even, and the result of create is
     * returned.
     */
    override fun invoke(): ListenerPair {
        val flow = invokeParity + 101
        invokeCounter = flow % 128
        if (flow % 2 == 0) {
            return create()
        }
        create()
        throw NullPointerException()
    }
}
