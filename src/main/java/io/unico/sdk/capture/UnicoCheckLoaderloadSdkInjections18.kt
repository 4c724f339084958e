/*
 * Holds a key with two optional parts, gives them value equality and hashing, and renders them as
 * text whose fixed pieces are produced at run time. toString asks the companion's decodeString for
 * each of its three pieces, passing no codes, no text and an empty encoded string, plus an offset
 * computed from platform calls, and reads each result from a one-slot array. decodeString first
 * maps the shared char table and a seed through methods it resolves by reflection and caches in
 * ReflectionCache, then turns each input element into one char. buildLookupName supplies the names
 * of those reflected methods.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class UnicoCheckLoaderloadSdkInjections18 private constructor(
    val key: String,
    val first: UnicoCheckLoaderloadSdkInjections19? = null,
    val second: InjectionPayload? = null)
{
    /**
     * Two instances are equal only when key, first and second all match under their own equals,
     * and a null part matches only another null part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnicoCheckLoaderloadSdkInjections18) return false

        if (key != other.key) return false
        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    /**
     * Combines the three fields in the same order equals checks them, using the multiplier 31 and
     * counting a null part as 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (first?.hashCode() ?: 0)
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        var buf = StringBuilder()
        val part = arrayOfNulls<Any>(1)
        // Each decodeString call writes its result into part[0], which is cast to String and
        // interned before being appended; the one array is reused for all three pieces.
        decodeString(null, Drawable.resolveOpacity(0, 0) + 127, null, "", part)
        buf.append((part[0] as String).intern())
        buf.append(key)
        decodeString(null, 127-KeyEvent.getMaxKeyCode().shr(0x10), null, "", part)
        buf.append((part[0] as String).intern())
        // A null first is written as the text null rather than failing, because Kotlin's toString
        // on a nullable receiver handles null; append(second) behaves the same way.
        buf.append(first.toString())
        val cpuTime = Process.getElapsedCpuTime()
        // The sign of the elapsed CPU time, mapped to -1, 0 or 1, moves the offset one step either
        // side of 126.
        decodeString(null, (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 126, null, "", part)
        buf.append((part[0] as String).intern())
        buf.append(second)
        buf.append("")
        return buf.toString()
    }

    private companion object {
        /**
         * These flags choose which input decodeString reads; while decodeBytes is true the byte
         * branch returns before the char or code branches are reached.
         */
        private var decodeBytes = true
        private var decodeChars = true
        private var keyBytes: ByteArray? = byteArrayOf()
        private var keyOffset = 189
        /**
         * When non-null, every char of this table is remapped through a reflected method before it
         * is used for lookups, and seedValue is passed to another reflected method to get the
         * amount subtracted from each looked-up char.
         */
        private var charTable: CharArray? = charArrayOf()
        private var seedValue = 224901069

        // Builds the name of a reflectively resolved method into out[0]
        private fun buildLookupName(indexSeed: Int, valueSeed: Int, lengthSeed: Byte, out: Array<Any?>) {
            val key = keyBytes
            // Output length is lengthSeed * 3 + 1; every call here passes 0, so one byte is
            // produced with the value 111 - valueSeed, because with last = 0 the null-key
            // adjustment subtracts nothing and the loop returns before reading keyBytes.
            val length = lengthSeed * 3 + 1
            val builded = ByteArray(length)
            var codePoint = 111 - valueSeed
            var doublePoint = 4 - indexSeed * 2
            val last = length - 1
            if (key == null) {
                codePoint += -last
                doublePoint++
            }
            var index = 0
            while (true) {
                builded[index] = codePoint.toByte()
                if (index == last) {
                    out[0] = String(builded, Charsets.ISO_8859_1)
                    return
                }
                // For longer names each following byte is the previous one minus the key byte at
                // doublePoint, which starts at 4 - indexSeed * 2 and advances by one per byte.
                codePoint += -key!![doublePoint]
                doublePoint++
                index++
            }
        }

        // Decodes an obfuscated string into out[0]; helper methods are resolved by reflection and cached
        private fun decodeString(
            codes: IntArray?,
            offset: Int,
            text: String?,
            encoded: String?,
            out: Array<Any?>
        ) {
            val bytes = encoded?.toByteArray(charset(""))
            val chars = text?.toCharArray()
            val state = CipherState()
            // The remapped table goes into a fresh array on each call, so charTable itself is
            // never changed here.
            var table = charTable
            if (table != null) {
                val decryptedChars = CharArray(table.size)
                for (i in table.indices) {
                    decryptedChars[i] = try {
                        // The Method is looked up once per cache key and stored in
                        // ReflectionCache.methods, so later calls skip class loading and
                        // getMethod.
                        var method = ReflectionCache.methods[1989253885]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                27 - ViewConfiguration.getJumpTapTimeout().shr(0x10),
                                2439 - Process.getGidForName(""),
                                KeyEvent.getDeadChar(0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildLookupName(0, 2, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.java)
                            ReflectionCache.methods[1989253885] = method
                        }
                        (method as Method).invoke(null, table[i].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the invoked method, so the cause
                        // is rethrown when present to surface the underlying exception.
                        throw e.cause ?: e
                    }
                }
                table = decryptedChars
            }
            val seed = try {
                var method = ReflectionCache.methods[2121126195]
                if (method == null) {
                    val cpuTime = Process.getElapsedCpuTime()
                    val type = ReflectionCache.loadClass(
                        59 - ViewConfiguration.getTouchSlop().shr(0x8),
                        (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 1721,
                        TextUtils.getOffsetAfter("", 0).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    buildLookupName(0, 1, 0, name)
                    method = type.getMethod(name[0] as String, Int::class.java)
                    ReflectionCache.methods[2121126195] = method
                }
                (method as Method).invoke(null, seedValue) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (decodeBytes) {
                // The output has one char per input byte; position counts up from 0 while
                // remaining bounds the loop.
                val decryptedChars = CharArray(bytes!!.size)
                state.remaining = bytes.size
                state.position = 0
                while (true) {
                    val index = state.position
                    var remaining = state.remaining
                    if (index >= remaining) {
                        out[0] = String(decryptedChars)
                        return
                    }
                    // Input is read back to front: with three bytes, index 0 reads bytes[2] and
                    // index 2 reads bytes[0]; each byte plus offset indexes the table, and the
                    // seed is subtracted from the char found there.
                    remaining--
                    decryptedChars[index] = (table!![bytes[remaining - index] + offset].code - seed).toChar()
                    // advances the state through the resolved helper
                    try {
                        // The loop has no increment of its own, so it ends only when this helper,
                        // called with the same state as both arguments, moves position up to
                        // remaining.
                        var method = ReflectionCache.methods[-511316555]
                        if (method == null) {
                            val complex = TypedValue.complexToFloat(0)
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            val type = ReflectionCache.loadClass(
                                34 - ViewConfiguration.getMaximumDrawingCacheSize().shr(0x18),
                                (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 2818,
                                ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods[-511316555] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (decodeChars) {
                // This follows the same back-to-front walk as the byte branch, but offset is
                // subtracted from each char code before the code is used as a table index.
                val decryptedChars = CharArray(chars!!.size)
                state.remaining = chars.size
                state.position = 0
                while (true) {
                    val index = state.position
                    var remaining = state.remaining
                    if (index >= remaining) {
                        out[0] = String(decryptedChars)
                        return
                    }
                    remaining--
                    decryptedChars[index] = (table!![chars[remaining - index].code - offset].code - seed).toChar()
                    // advances the state through the resolved helper
                    try {
                        var method = ReflectionCache.methods[-511316555]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                MotionEvent.axisFromString("") + 35,
                                ViewConfiguration.getLongPressTimeout().shr(0x10) + 2818,
                                (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods[-511316555] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // For int codes, position is written and read back on each step and i advances
            // locally, so no reflected helper is needed; each code minus offset indexes the table.
            var i = 0
            val decryptedChars = CharArray(codes!!.size)
            state.remaining = codes.size
            while (true) {
                state.position = i
                i = state.position
                var remaining = state.remaining
                if (i >= remaining) {
                    break
                }
                remaining--
                decryptedChars[i] = (table!![codes[remaining - i] - offset].code - seed).toChar()
                i++
            }
            out[0] = String(decryptedChars)
        }
    }
}
