/*
 * Holds a list of key strings that is compared and hashed by value. Its text form is built from a
 * decoded string plus the keys. decode fills a char array through CipherState.prepare and then
 * rewrites each character after the first four. It does this through two static methods that are
 * looked up by reflection and cached in ReflectionCache under fixed integer keys. decodeName
 * builds those method names from the companion's byte table, which initNameTable sets when the
 * companion loads.
 */
package io.unico.sdk.capture

import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import names.ClassNameWriter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

/**
 * Gson fills the private flagListKeys list from the JSON field of the same name, as set by the
 * SerializedName annotation.
 */
class FlagList(
    @field:SerializedName("flagListKeys")
    private val flagListKeys: List<String>
) {
    override fun toString(): String {
        val builder = StringBuilder()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The flag is one minus the sign of the scroll friction: a positive friction gives 0, zero
        // gives 1 and a negative value gives 2.
        val flag = 1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        val out = arrayOfNulls<Any>(1)
        decode("", flag, out)
        // The decoded text is interned and appended first, then the keys and a closing parenthesis
        // are handed to ClassNameWriter.appendClosing.
        return ClassNameWriter.appendClosing(builder.append((out[0] as String).intern()), flagListKeys, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlagList) return false

        // Only the key lists are compared, which matches hashCode, so equal instances always hash
        // alike.
        if (flagListKeys != other.flagListKeys) return false
        return true
    }

    override fun hashCode(): Int {
        return flagListKeys.hashCode()
    }

    companion object {
        private const val CIPHER_KEY = -6929672543554676281L
        private var nameBytes: ByteArray? = null

        /**
         * This runs once when the companion is first loaded, so nameBytes is assigned before any
         * decode call can reach decodeName.
         */
        init {
            initNameTable()
        }

        @JvmStatic
        fun initNameTable() {
            nameBytes = byteArrayOf()
        }

        // Decodes an encrypted string; each character is transformed by methods looked up reflectively.
        private fun decode(s: String?, flag: Int, out: Array<Any?>) {
            val chars = s?.toCharArray()
            val state = CipherState()
            val decoded = CipherState.prepare(CIPHER_KEY xor 0xc6df1a4dd63d7407UL.toLong(), chars, flag)
            // The first four characters serve as a repeating key and are left out of the result,
            // so processing starts at index 4 and offset counts from zero.
            state.index = 4
            while (state.index < decoded.size) {
                val index = state.index
                state.offset = index - 4
                // Each character is XORed with the key character at index modulo 4; for example,
                // index 6 is mixed with index 2.
                val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                val position = state.offset.toLong()
                val methodCache = ReflectionCache.methods
                try {
                    // The method is resolved only on the first miss and then stored, so later
                    // characters skip the class load and name lookup.
                    var charMethod = methodCache[-1754741379]
                    if (charMethod == null) {
                        val cls = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionType(0L) + 44,
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 720,
                            (TextUtils.lastIndexOf("", '0') + 1).toChar()
                        ) as Class<*>
                        val first: Byte = -1
                        // Negating -1 gives 1 here, so the name length factor passed on is 0.
                        val second = (-first).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toInt(), (second - 1).toByte().toInt(), nameOut)
                        val longType = Long::class.javaPrimitiveType
                        charMethod = cls.getMethod(nameOut[0] as String, longType, longType, longType)
                        methodCache.put(-1754741379, charMethod)
                    }
                    decoded[index] = (charMethod as Method).invoke(null, mixed, position, CIPHER_KEY) as Char

                    var stepMethod = methodCache[1104599672]
                    if (stepMethod == null) {
                        val cls = ReflectionCache.loadClass(
                            (Process.myTid() shr 22) + 28,
                            KeyEvent.normalizeMetaState(0) + 2277,
                            (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toInt(), second.toInt(), nameOut)
                        stepMethod = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        methodCache.put(1104599672, stepMethod)
                    }
                    // Advances the cipher state to the next character
                    (stepMethod as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    // Reflection wraps thrown errors, so the cause is rethrown to surface the
                    // invoked method's own exception.
                    throw e.cause ?: e
                }
            }
            // The four key characters at the front are dropped, leaving size minus four
            // characters.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a method name from the byte table.
        private fun decodeName(start: Int, seed: Int, lengthFactor: Int, out: Array<Any?>) {
            // A factor of 0 gives one byte, and each extra unit of the factor removes four.
            val length = 1 - lengthFactor * 4
            val source = nameBytes
            var sourceIndex = start + 4
            var value = 106 - seed * 4
            val bytes = ByteArray(length)
            val last = length - 1
            var i = 0
            // Without a table, the starting value comes from the index and the length instead of
            // from the seed.
            if (source == null) {
                value = sourceIndex + -last
            }
            while (true) {
                // The index moves before any read, so the first table byte used is at start plus
                // five.
                sourceIndex++
                bytes[i] = value.toByte()
                if (i == last) {
                    // Each byte becomes a char with a zero high byte
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                i++
                value += -source!![sourceIndex]
            }
        }
    }
}
