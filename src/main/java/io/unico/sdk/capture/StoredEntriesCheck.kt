/*
 * Runs a check that copies the values held in titleSource into items, removes them from
 * titleSource and returns the validator's verdict on the list. The keys for reading and removing
 * are built at run time by decode. decode feeds each char through reflected static methods cached
 * in ReflectionCache.methodCache, whose names methodName builds. Any Exception along the way gives
 * false, and so does a null verdict. items is changed in place and never cleared, so each call
 * appends again.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Adds the values read from [titleSource] to [items], removes them there and
 * returns what [validator] says of the list; false if it says nothing or anything fails.
 */
class StoredEntriesCheck(private val titleSource: TitleSource,
                         private val validator: LayoutValidator,
                         private val items: MutableList<StoredEntry>) : BioCheck {
    override fun check(): Boolean {
        // Only Exception is caught. Errors, including ones that decode rethrows, still propagate.
        return try {
            val valuesKey = arrayOfNulls<Any>(1)
            // The decode key depends on the sign of elapsedRealtime, so the key shifts by one if
            // that reading is zero.
            decode("", 7854 - SystemClock.elapsedRealtime().sign, valuesKey)
            // A null result from getValues adds nothing, and the check carries on to remove and
            // validate.
            titleSource.getValues((valuesKey[0] as String).intern())?.run { forEach { items.add(StoredEntry(it)) } }
            val removedKey = arrayOfNulls<Any>(1)
            decode("", Drawable.resolveOpacity(0, 0) + 7853, removedKey)
            // Removal comes after reading, so values already copied into items are kept. If
            // reading throws, remove is skipped.
            titleSource.remove((removedKey[0] as String).intern())
            // A null from validate is turned into false.
            validator.validate(items) ?: false
        } catch (ioe: Exception) {
            // Ignore
            false
        }
    }

    companion object {
        // Source of the reflected method names
        private val NAME_BYTES: ByteArray? = byteArrayOf()

        private const val NAME_SEED = 201

        /**
         * Combined with a second constant, this forms a fixed mask applied to every mixed value.
         */
        private const val XOR_KEY = 3117315968841404681L

        /**
         * Decodes [source] with [key] into out[0]; each char is mixed through a reflected method
         * and xor-ed with [XOR_KEY].
         */
        private fun decode(source: String, key: Int, out: Array<Any?>) {
            // decode makes two passes. The first stores one Long per char from a reflected method.
            // The second narrows each Long to a char. In both passes state.index only moves
            // through the method cached under -731638236. key is stored in state before the first
            // call.
            val chars = source.toCharArray()
            val state = CipherState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val c = chars[index]
                val mixed = try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[-1189392097]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(28 - SystemClock.elapsedRealtimeNanos().sign,
                                2633 - (android.os.Process.myTid() shr 22),
                                (ViewConfiguration.getZoomControlsTimeout().sign - 1).toChar()) as Class<*>
                        // 201 and 7 = 1, so first=1 and second=third=0. methodName then builds a
                        // name of length 1-0*4 = 1.
                        val first = (NAME_SEED and 7).toByte()
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        methodName(first.toShort(), second.toShort(), second, name)
                        method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        methodCache[-1189392097] = method
                    }
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Every mixed value is xor-ed with the same mask: XOR_KEY xor the unsigned
                // literal.
                values[index] = mixed xor (XOR_KEY xor 0xb1197bfa120771aauL.toLong())
                try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[-731638236]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(MotionEvent.axisFromString("") + 47,
                                2716 - (android.os.Process.myTid() shr 22),
                                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 45117).toChar()) as Class<*>
                        // With first=second=0, the name is one byte long.
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        methodName(first.toShort(), second.toShort(), second, name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[-731638236] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                // toInt().toChar() keeps only the low 16 bits of each Long.
                result[index] = values[index].toInt().toChar()
                try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[-731638236]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(android.os.Process.getElapsedCpuTime().sign + 45,
                                (KeyEvent.getMaxKeyCode() shr 16) + 2716,
                                (ExpandableListView.getPackedPositionType(0L) + 45117).toChar()) as Class<*>
                        val first: Byte = 0
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        methodName(first.toShort(), second.toShort(), second, name)
                        method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[-731638236] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
        }

        /**
         * Builds the name of a reflected method from [NAME_BYTES] into out[0].
         */
        private fun methodName(first: Short, second: Short, third: Byte, out: Array<Any?>) {
            // length is 1-second*4, so second=0 gives 1 and a negative second gives a longer name.
            // Bytes start at 68-first, and each later byte subtracts NAME_BYTES[index], with the
            // index starting at third*2+4. A null array only changes the starting value and index.
            var index = third * 2 + 4
            val length = 1 - second * 4
            val bytes = NAME_BYTES
            var value = 68 - first
            val result = ByteArray(length)
            if (bytes == null) {
                value = length + -index
                index++
            }
            var position = 0
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                // For a one-byte name this returns before NAME_BYTES is read.
                if (next == length) {
                    // ISO-8859-1 maps each byte to the char (byte and 0xFF), like String(bytes, 0)
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value += -bytes!![index]
                index++
                position = next
            }
        }
    }
}
