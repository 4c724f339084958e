/*
 * Answers three device-state questions for DeviceStateProvider: whether the device has no
 * keyboard, whether a secure setting equals 1, and whether the external storage state matches a
 * decoded string. The setting name and the compared state are not literals. Each is rebuilt at
 * call time by decodeString, which maps source bytes through charTable and subtracts a shift
 * obtained from a reflected method. Method names for those reflective calls come from decodeName
 * over keyBytes. The resolved Method objects are cached in ReflectionCache.methods, so each lookup
 * runs once per key. All decoding state lives in the companion and is shared by every instance.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class DeviceStateChecker(private val context: Context) : DeviceStateProvider {
    companion object {
        private var keyBytes: ByteArray? = null
        private var keySeed = 0

        /**
         * Companion initializers run in textual order, so keyBytes and keySeed are set before any
         * decodeName call, and the fields declared below initialize after this block.
         */
        init {
            initKeyTable()
        }

        private var decodeCount = 0
        private var decodeTurn = 1
        private var callCount = 0
        private var callTurn = 1
        private var decodeFromChars = true
        private var decodeFromBytes = true
        private var charTable: CharArray? = charArrayOf()
        private var charOffset = 224900912

        @JvmStatic
        fun initKeyTable() {
            keyBytes = byteArrayOf()
            keySeed = 105
        }

        // Builds a method name from the key bytes by running subtraction.
        private fun decodeName(seed: Int, lengthFactor: Short, startFactor: Short, out: Array<Any?>) {
            // Output length comes from lengthFactor: 0 gives 1 byte and -1 gives 4. Each byte
            // after the first is the previous value minus the key byte at the advancing position.
            val size = 1 - lengthFactor * 3
            val key = keyBytes
            var value = 111 - seed
            var position = 4 - startFactor * 2
            val result = ByteArray(size)
            val last = size - 1
            var index = 0
            var delta: Int
            // With a null key the first delta is the start position itself. Otherwise the first
            // byte is written before the key is read, and a one-byte result returns at once
            // without touching the key.
            if (key == null) {
                delta = position
            } else {
                result[index] = value.toByte()
                if (index++ == last) {
                    // The hibyte constructor with 0 widens each byte to a char in 0 to 255 with no
                    // charset decoding, so byte -1 becomes char 255.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                delta = key[position].toInt()
            }
            while (true) {
                position++
                value -= delta
                result[index] = value.toByte()
                if (index++ == last) {
                    break
                }
                delta = key!![position].toInt()
            }
            out[0] = java.lang.String(result, 0).toString()
        }

        // Decodes a string from ints, chars or bytes through the char table; some steps run through methods looked up by reflection and cached.
        private fun decodeString(ints: IntArray?, offset: Int, chars: String?, bytesSource: String?, out: Array<Any?>) {
            var bytes: ByteArray? = null
            if (bytesSource != null) {
                decodeTurn = (decodeCount + 53) % 128
                bytes = bytesSource.toByteArray(charset(""))
            }
            val charArray = chars?.toCharArray()
            val state = DecodeState()
            var table = charTable
            // Each table entry is passed through the method cached under 1989253885. The returned
            // chars replace the table for this call only, and charTable itself is left unchanged.
            // An empty table skips the loop.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                decodeCount = (decodeTurn + 51) % 128
                for (i in 0 until length) {
                    decodeCount = (decodeTurn + 69) % 128
                    val charValue = try {
                        val args = arrayOf<Any?>(table[i].code)
                        var method = ReflectionCache.methods[1989253885]
                        // The method is resolved on first use only: the class comes from
                        // ReflectionCache.loadClass and the name from decodeName. The Method is
                        // then stored so later iterations and later calls reuse it.
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val complex = TypedValue.complexToFloat(0)
                            val type = ReflectionCache.loadClass(
                                28 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                2440 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1),
                                TextUtils.indexOf("", "").toChar()
                            ) as Class<*>
                            val b: Byte = 2
                            val b1 = (b - 2).toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeName(b.toInt(), b1.toShort(), b1.toShort(), names)
                            method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[1989253885] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps the target's exception, so its cause is rethrown
                        // to surface the original error. Failures without a cause are rethrown as
                        // they are.
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                }
                table = mapped
            }
            val offsetKey = charOffset
            // shift is computed once per call from charOffset through a second cached reflective
            // method and is subtracted from every output char.
            val shift = try {
                val args = arrayOf<Any?>(offsetKey)
                var method = ReflectionCache.methods[2121126195]
                if (method == null) {
                    val first = TextUtils.getOffsetBefore("", 0) + 59
                    val minVolume = AudioTrack.getMinVolume()
                    val type = ReflectionCache.loadClass(
                        first,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1722,
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    ) as Class<*>
                    // keySeed is 105 after initKeyTable, so keySeed and 7 is 1 and b1 is 0, which
                    // gives decodeName a one-byte name.
                    val b = (keySeed and 7).toByte()
                    val b1 = (b - 1).toByte()
                    val names = arrayOfNulls<Any>(1)
                    decodeName(b.toInt(), b1.toShort(), b1.toShort(), names)
                    method = type.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[2121126195] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // With decodeFromBytes and decodeFromChars both true as initialized, neither branch
            // here runs, and the byte path below produces the result.
            if (!decodeFromBytes) {
                if (decodeFromChars) {
                    val source = charArray!!
                    state.length = source.size
                    val result = CharArray(state.length)
                    state.index = 0
                    while (true) {
                        val index = state.index
                        var length = state.length
                        if (index >= length) {
                            out[0] = String(result)
                            return
                        }
                        // Reading source[length - 1 - index] reverses the input: for 3 elements,
                        // result[0] comes from source[2] and result[2] from source[0].
                        length--
                        result[index] = (table!![source[length - index].code - offset].code - shift).toChar()
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method = ReflectionCache.methods[-511316555]
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val type = ReflectionCache.loadClass(
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 33,
                                    2818 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                    KeyEvent.keyCodeFromString("").toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1 = b
                                val names = arrayOfNulls<Any>(1)
                                decodeName(b.toInt(), b1.toShort(), b1.toShort(), names)
                                method = type.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methods[-511316555] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // This int path advances the index locally instead of through a reflected call.
                val source = ints!!
                state.length = source.size
                val result = CharArray(state.length)
                state.index = 0
                while (true) {
                    val index = state.index
                    var length = state.length
                    if (index >= length) {
                        out[0] = String(result)
                        return
                    }
                    length--
                    result[index] = (table!![source[length - index] - offset].code - shift).toChar()
                    state.index = index + 1
                }
            }
            decodeTurn = (decodeCount + 93) % 128
            // bytes must be non-null on this path, so callers that reach it pass a bytesSource.
            val source = bytes!!
            state.length = source.size
            val result = CharArray(state.length)
            state.index = 0
            decodeCount = (decodeTurn + 23) % 128
            while (true) {
                val index = state.index
                var length = state.length
                if (index >= length) {
                    out[0] = String(result)
                    return
                }
                // Signed bytes plus offset select the table index: with offset 127, byte -127
                // reads entry 0 and byte 127 reads entry 254.
                length--
                result[index] = (table!![source[length - index] + offset].code - shift).toChar()
                // This loop has no local index increment. It moves on only through what the method
                // cached under -511316555 does with state.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methods[-511316555]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val first = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 34
                        val second = 2817 - TextUtils.indexOf("", '0', 0, 0)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val type = ReflectionCache.loadClass(
                            first,
                            second,
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        val names = arrayOfNulls<Any>(1)
                        decodeName(b.toInt(), b1.toShort(), b1.toShort(), names)
                        method = type.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-511316555] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

    override fun isExternalStorageStateMatching(): Boolean {
        callTurn = (callCount + 21) % 128
        // getDefaultSize with a zero spec (unspecified mode) returns the size 0, so offset is 127,
        // which matches the byte path's index mapping.
        val offset = View.getDefaultSize(0, 0) + 127
        val objArr = arrayOfNulls<Any>(1)
        decodeString(null, offset, null, "", objArr)
        // Kotlin == on strings compares content, so the result is true only when the decoded text
        // equals the current storage state string.
        val z = (objArr[0] as String).intern() == Environment.getExternalStorageState()
        callTurn = (callCount + 15) % 128
        return z
    }

    override fun hasNoKeyboard(): Boolean {
        callTurn = (callCount + 101) % 128
        // A Configuration.keyboard value of 1 is KEYBOARD_NOKEYS. Any other type, including
        // undefined, yields false.
        val keyboard = context.resources.configuration.keyboard
        var bool8 = false
        if (keyboard == 1) {
            val step = callCount + 111
            callTurn = step % 128
            // callCount is never written in this class, so step is 111, which is odd, and the
            // result is true whenever keyboard is 1.
            if (step % 2 != 0) {
                bool8 = true
            }
        }
        return bool8
    }

    override fun isSecureSettingEnabled(): Boolean {
        callTurn = (callCount + 111) % 128
        val contentResolver = context.contentResolver
        // Shifting the maximum fling velocity right by 16 gives 0 for any velocity under 65536,
        // which keeps offset at 127.
        val offset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 127
        var bool3 = true
        val objArr = arrayOfNulls<Any>(1)
        decodeString(null, offset, null, "", objArr)
        // getInt falls back to 0 when the setting is absent, so only a stored value of exactly 1
        // returns true.
        if (Settings.Secure.getInt(contentResolver, (objArr[0] as String).intern(), 0) != 1) {
            bool3 = false
        } else {
            callTurn = (callCount + 83) % 128
        }
        return bool3
    }
}
