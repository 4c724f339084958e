/*
 * Supplies a CaptureEnvironment built around the CaptureComponent held by ServiceLocator; when
 * none is registered, it throws an SdkException whose message is that class's qualified name
 * followed by text produced by decodeString. The init block calls initKeyBytes and then
 * initDecoderState, which set the shared fields that decodeName and decodeString read later.
 * decodeString chooses one of three inputs based on two flags, remaps the alphabet through a
 * static method found by reflection, and writes the characters in reverse order into out[0].
 * Reflected Method objects are cached in ReflectionCache.methods under fixed integer keys, so the
 * class loading and decodeName lookup happen only on a cache miss.
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method

object CaptureEnvironmentProvider {
    /**
     * decodeName reads its bytes from this array; only initKeyBytes assigns it.
     */
    private var keyBytes: ByteArray? = null
    private var keySeed: Int = 0
    /**
     * decodeString maps this table into a local copy on every call, so the field itself keeps the
     * value initDecoderState gave it.
     */
    private var alphabet: CharArray? = null
    private var alphabetShift: Int = 0
    /**
     * byteInputEnabled is checked first; if it is false, the int array is used while
     * intInputDisabled is false, and the char string is used otherwise.
     */
    private var intInputDisabled: Boolean = false
    private var byteInputEnabled: Boolean = false
    /**
     * Each of these counters is updated as a non-negative sum modulo 128, so after an update it
     * stays in the range 0 to 127.
     */
    private var decodeTick: Int = 0
    private var decodeTock: Int = 0
    private var initTick: Int = 0
    private var initTock: Int = 0

    /**
     * keyBytes and the decoder flags must both be set before provide can reach decodeString, so
     * this block runs both initializers first.
     */
    init {
        initKeyBytes()
        decodeTick = 0
        decodeTock = 1
        initTick = 0
        initTock = 1
        initDecoderState()
        val tick = initTick + 17
        initTock = tick % 128
        if (tick % 2 == 0) {
            val quotient = 75 / 0
        }
    }

    /**
     * Decodes an encoded string from [codes], [bytes] or [chars] (depending on the decoder flags)
     * and stores the result in `out[0]`.
     */
    private fun decodeString(
        codes: IntArray?,
        offset: Int,
        chars: String?,
        bytes: String?,
        out: Array<Any?>
    ) {
        val entry = decodeTick + 99
        decodeTock = entry % 128
        // ISO_8859_1 encodes each char as a single byte, so byteInput has the same length as the
        // string.
        val byteInput = bytes?.toByteArray(Charsets.ISO_8859_1)
        var charInput: CharArray? = null
        if (chars != null) {
            charInput = chars.toCharArray()
            val step = decodeTick + 107
            decodeTock = step % 128
        }
        // In the byte and char branches, the cursor's index advances only through the reflective
        // call that receives the cursor twice.
        val cursor = CipherState()
        var table = alphabet
        // Each alphabet char code is passed to a static method taking an Int, and the result is
        // cast back to Char; an empty alphabet produces an empty table.
        if (table != null) {
            val mapped = CharArray(table.size)
            for (position in table.indices) {
                val character = table[position]
                val mappedValue = try {
                    val arguments = arrayOf<Any?>(character.code)
                    val cache = ReflectionCache.methods
                    // On a miss, the owning class comes from ReflectionCache.loadClass with three
                    // computed arguments, and the method name comes from decodeName with start 2;
                    // both are stored under this key.
                    var method = cache[1989253885]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            26 - TextUtils.indexOf("", '0', 0, 0),
                            AndroidCharacter.getMirror('0').code + 2392,
                            Gravity.getAbsoluteGravity(0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 2, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[1989253885] = method
                    }
                    (method as Method).invoke(null, *arguments) as Char
                } catch (e: Throwable) {
                    // Unwrapping the cause makes the reflected method's own exception reach the
                    // caller instead of a reflection wrapper; if there is no cause, the original
                    // is rethrown.
                    throw e.cause ?: e
                }
                mapped[position] = mappedValue
            }
            table = mapped
        }
        // The shift is produced by passing alphabetShift through a second reflected static method,
        // whose name comes from decodeName with start 1.
        val shift = try {
            val arguments = arrayOf<Any?>(alphabetShift)
            val cache = ReflectionCache.methods
            var method = cache[2121126195]
            if (method == null) {
                val first = 58 - TextUtils.lastIndexOf("", '0')
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val owner = ReflectionCache.loadClass(
                    first,
                    1722 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 1, name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[2121126195] = method
            }
            (method as Method).invoke(null, *arguments) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Output position i reads input[n - 1 - i], so the result is reversed; for example, with n
        // = 3, position 0 reads input[2] and position 2 reads input[0]. Bytes are signed, so
        // values above 127 are negative before offset is added.
        if (byteInputEnabled) {
            val input = byteInput!!
            cursor.length = input.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (true) {
                // The index is read again from the cursor on every pass, because the loop can end
                // only after the reflective call has moved cursor.index up to cursor.length.
                val index = cursor.index
                var length = cursor.length
                if (index >= length) {
                    out[0] = String(decoded)
                    return
                }
                val step = decodeTock + 35
                decodeTick = step % 128
                // Only the local copy is decremented, which turns length into the last valid
                // position of the input without changing cursor.length.
                length--
                decoded[index] = (table!![input[length - index] + offset].code - shift).toChar()
                // advances the cursor
                try {
                    val arguments = arrayOf<Any?>(cursor, cursor)
                    val cache = ReflectionCache.methods
                    var method = cache[-511316555]
                    if (method == null) {
                        val first = ExpandableListView.getPackedPositionChild(0L) + 35
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val volume = AudioTrack.getMaxVolume()
                        val owner = ReflectionCache.loadClass(
                            first,
                            (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 2817,
                            (1 - (if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-511316555] = method
                    }
                    (method as Method).invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // This branch runs only when byteInputEnabled is false; here offset is subtracted from
        // each code before the table lookup, whereas the byte branch adds it.
        if (!intInputDisabled) {
            val input = codes!!
            cursor.length = input.size
            val decoded = CharArray(cursor.length)
            var index = 0
            while (true) {
                cursor.index = index
                index = cursor.index
                var length = cursor.length
                if (index >= length) {
                    out[0] = String(decoded)
                    return
                }
                val step = decodeTock + 9
                decodeTick = step % 128
                if (step % 2 != 0) {
                    decoded[index] = (table!![input[(length ushr 0) shr index] - offset].code shl shift).toChar()
                    index = index ushr 0
                    continue
                }
                // The even branch also reads from the end of the input, and it moves forward
                // through the local index rather than through the reflective cursor call.
                length--
                decoded[index] = (table!![input[length - index] - offset].code - shift).toChar()
                index++
            }
        }
        // The char branch is reached only when byteInputEnabled is false and intInputDisabled is
        // true; chars must therefore be non-null, and each char's code minus offset indexes the
        // table.
        val input = charInput!!
        cursor.length = input.size
        val decoded = CharArray(cursor.length)
        cursor.index = 0
        while (true) {
            val index = cursor.index
            var length = cursor.length
            // When the cursor reaches the length, the reversed characters become the result; an
            // empty input gives an empty string right away.
            if (index >= length) {
                val result = String(decoded)
                val step = decodeTick + 99
                decodeTock = step % 128
                out[0] = result
                return
            }
            length--
            decoded[index] = (table!![input[length - index].code - offset].code - shift).toChar()
            // advances the cursor
            try {
                val arguments = arrayOf<Any?>(cursor, cursor)
                val cache = ReflectionCache.methods
                var method = cache[-511316555]
                if (method == null) {
                    val first = TextUtils.indexOf("", "", 0) + 34
                    val second = 2818 - View.resolveSizeAndState(0, 0, 0)
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val owner = ReflectionCache.loadClass(
                        first,
                        second,
                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[-511316555] = method
                }
                (method as Method).invoke(null, *arguments)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Java callers get this as a static method. The happy path never decodes anything; decoding is
     * needed only to build the message when the component is missing.
     */
    @JvmStatic
    fun provide(): CaptureEnvironment {
        val instance = ServiceLocator.get(CaptureComponent::class)
        if (instance != null) {
            return CaptureEnvironment(instance)
        }
        val builder = StringBuilder().append(CaptureComponent::class.qualifiedName)
        val out = arrayOfNulls<Any>(1)
        // Only the bytes argument is passed, and with the flags set by initDecoderState,
        // decodeString takes the byte branch.
        decodeString(null, Process.getGidForName("") + 128, null, "", out)
        throw SdkException(builder.append(out[0] as String).toString())
    }

    /**
     * Decodes a short name from [keyBytes] into `out[0]`.
     */
    private fun decodeName(
        seed: Int,
        offset: Short,
        start: Byte,
        out: Array<Any?>
    ) {
        // The output length is 1 - 2 * seed, so seed 0 yields one byte. The first byte is 111 -
        // start, and each later byte subtracts the next keyBytes entry, starting at position 4 - 3
        // * offset.
        var position = 4 - offset * 3
        val size = 1 - seed * 2
        var value = 111 - start
        val source = keyBytes
        val result = ByteArray(size)
        val last = size - 1
        // If keyBytes is null, value and position are recomputed here; any output longer than one
        // byte still dereferences source, so keyBytes must be set in that case.
        if (source == null) {
            value = position++ + -value
        }
        var index = 0
        while (true) {
            result[index] = value.toByte()
            val next = index + 1
            // With seed 0, last is 0, so the loop writes one byte and returns before reading
            // source at all.
            if (index == last) {
                // ISO_8859_1 maps each byte to the char with the same code in the range 0 to 255.
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            val current = source!![position]
            position++
            value += -current
            index = next
        }
    }

    /**
     * Setting both flags to true routes every decodeString call into the byte branch; the value of
     * alphabetShift is passed through the reflected method before it is used as the shift.
     */
    @JvmStatic
    fun initDecoderState() {
        intInputDisabled = true
        byteInputEnabled = true
        alphabet = charArrayOf()
        alphabetShift = 224901039
    }

    /**
     * This assigns the array that decodeName reads; the init block calls it before
     * initDecoderState.
     */
    @JvmStatic
    fun initKeyBytes() {
        keyBytes = byteArrayOf()
        keySeed = 222
    }
}
