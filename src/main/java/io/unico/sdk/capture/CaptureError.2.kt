/*
 * Holds a captured error's tag, message, cause and timestamp, and gives them value-style equality,
 * hashing and a text form. Each accessor and override first advances two shared counters in the
 * companion, accessStepA and accessStepB, keeping each below 128, then acts on the fields.
 * toString joins the four fields with separator strings that it builds at run time through
 * decrypt. decrypt maps a character table and a width key through methods loaded by reflection and
 * cached in ReflectionCache.methodCache, then decodes its input two characters at a time and XORs
 * every output character. decodeName builds the member names that the reflective lookups ask for.
 */
package io.unico.sdk.capture

import textBuilder.IntMath

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import app.dispatch2.HashCombiner

import java.lang.reflect.Method
import java.util.Date

/**
 * All four values are fixed at construction and are non-null by their Kotlin types; equals,
 * hashCode and toString read all four.
 */
class CaptureError constructor(private val tag: String, private val message: String, private val cause: Throwable, private val timestamp: Date) {

    fun tag(): String {
        // The counters are shared by every instance. For example, with accessStepB at its starting
        // value 1, this sets i to 94 and accessStepA to 94 % 128 = 94.
        val i = accessStepB + 93
        accessStepA = i % 128
        if ((if (i % 2 == 0) 65 else 2) == 65) {
            return tag
        }
        throw NullPointerException()
    }

    fun cause(): Throwable {
        val i = accessStepB + 61
        // i1 is first stored in accessStepA, then raised by 81 and stored in accessStepB. From
        // accessStepB = 1: i = 62, accessStepA = 62, then 143 % 128 gives accessStepB = 15.
        var i1 = i % 128
        accessStepA = i1
        val result: Throwable
        if ((if (i % 2 != 0) 46 else 23) != 23) {
            result = this.cause
            val trap = 95 / 0
        } else {
            result = this.cause
        }
        i1 += 81
        accessStepB = i1 % 128
        if ((if (i1 % 2 == 0) 0 else 1) != 1) {
            val trap = 24 / 0
            return result
        }
        return result
    }

    fun timestamp(): Date {
        // Both counter updates derive from the single read of accessStepA, so accessStepB ends as
        // (stepA + 63) % 128 and the first update is overwritten.
        val stepA = accessStepA
        val i = stepA + 29
        accessStepB = i % 128
        val i1 = i % 2
        val result = this.timestamp
        val i2 = stepA + 63
        accessStepB = i2 % 128
        if ((if (i2 % 2 == 0) 16 else 88) != 16) {
            return result
        }
        val trap = 14 / 0
        return result
    }

    override fun hashCode(): Int {
        val i = accessStepB + 21
        accessStepA = i % 128
        val i1 = i % 2
        // Fields fold in a fixed order: tag times 31, merged with message through
        // HashCombiner.combine, cause added and times 31 again, then timestamp added. Reordering
        // these steps would change every hash value.
        val i2 = tag.hashCode() * 31
        val combined = HashCombiner.combine(message, i2, 31)
        val i3 = (cause.hashCode() + combined) * 31
        val i4 = timestamp.hashCode() + i3
        val i5 = accessStepB + 7
        accessStepA = i5 % 128
        if ((if (i5 % 2 != 0) 78 else 74) != 78) {
            return i4
        }
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        // Identical references return true at once. Otherwise the fields are compared in the same
        // order hashCode uses, and the first mismatch in message, cause or timestamp returns
        // false.
        if ((if (this === other) 75 else 12) != 75) {
            if (other !is CaptureError) {
                val i = accessStepA + 111
                accessStepB = i % 128
                val i1 = i % 2
                return false
            }
            // Matching tags lead to the checks on message, cause and timestamp.
            if ((if (tag != other.tag) 1 else 0) != 1) {
                if (message != other.message) {
                    return false
                }
                if (cause != other.cause) {
                    return false
                }
                if (timestamp != other.timestamp) {
                    val i = accessStepB + 73
                    accessStepA = i % 128
                    val i1 = i % 2
                    return false
                }
                return true
            }
            val i = accessStepA + 99
            accessStepB = i % 128
            if ((if (i % 2 == 0) 0 else 1) != 0) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        // Each separator is decoded from a length and a shift byte built from platform calls. Here
        // the length is 15 minus the sign of the uptime, so a positive uptime gives 14.
        val uptimeMillis = SystemClock.uptimeMillis()
        val i = 15 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
        val b = (android.os.Process.getGidForName("") + 7).toByte()
        val out = arrayOfNulls<Any>(1)
        decrypt(i, "", b, out)
        // The decoded separator is interned, so repeated calls share one String instance.
        val s = (out[0] as String).intern()
        val tag = this.tag
        val minVolume = AudioTrack.getMinVolume()
        val i1 = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 10
        val b1 = (98 - TextUtils.getCapsMode("", 0, 0)).toByte()
        val out1 = arrayOfNulls<Any>(1)
        decrypt(i1, "", b1, out1)
        val s1 = (out1[0] as String).intern()
        val message = this.message
        val i2 = 12 - KeyEvent.normalizeMetaState(0)
        val b2 = (85 - View.MeasureSpec.getMode(0)).toByte()
        val out2 = arrayOfNulls<Any>(1)
        decrypt(i2, "", b2, out2)
        val s2 = (out2[0] as String).intern()
        val s3 = cause.toString()
        val i3 = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 12
        val b3 = (109 - (android.os.Process.myPid() shr 22)).toByte()
        val out3 = arrayOfNulls<Any>(1)
        decrypt(i3, "", b3, out3)
        // Output order is separator, tag, separator, message, separator, cause.toString(),
        // separator, timestamp.
        val s4 = s + tag + s1 + message + s2 + s3 + (out3[0] as String).intern() + timestamp + ""
        val i4 = accessStepA + 115
        accessStepB = i4 % 128
        if ((if (i4 % 2 == 0) 0 else 1) != 1) {
            val trap = 23 / 0
            return s4
        }
        return s4
    }

    companion object {
        /**
         * Read by decodeName, which subtracts these bytes one at a time when it needs more than
         * one character.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0

        /**
         * Companion initializers run in textual order, so nameBytes and nameSeed are set here,
         * before the counters and the table below get their initial values.
         */
        init {
            initNameBytes()
        }

        private var decodeStepA: Int = 0
        private var decodeStepB: Int = 1
        private var accessStepA: Int = 0
        private var accessStepB: Int = 1
        /**
         * When non-null, each entry is mapped through a reflective call before use, and decrypt
         * reads the mapped copy as a grid that is width columns wide.
         */
        private var cipherTable: CharArray? = charArrayOf()
        private var tableWidthKey: Char = '\ue9a7'

        @JvmStatic
        fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 217
        }

        // Rethrows the underlying cause of a failed reflective call
        private fun throwCause(e: Throwable): Nothing {
            // Reflective calls wrap thrown exceptions, so the wrapped cause is thrown when present
            // and the caught throwable itself otherwise.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }

        // Deciphers a digraph-encoded string using the reflectively loaded helpers
        private fun decrypt(length: Int, input: String?, shift: Byte, out: Array<Any?>) {
            // input may be null; chars is then null and is only dereferenced for a non-zero
            // length.
            val chars: CharArray?
            if (input != null) {
                chars = input.toCharArray()
                val i1 = decodeStepA + 7
                decodeStepB = i1 % 128
                val i2 = i1 % 2
            } else {
                chars = null
            }
            // One state object carries the current pair's position, characters, rows and columns
            // between this method and the reflective helpers, which receive it as arguments.
            val state = CipherState()
            var table = cipherTable
            // Builds a same-size copy of the table, one reflective call per entry, without
            // changing cipherTable itself.
            if (table != null) {
                var i1 = decodeStepB
                val i2 = i1 + 117
                decodeStepA = i2 % 128
                val size: Int
                val copy: CharArray
                var i3: Int
                if (i2 % 2 != 0) {
                    size = table.size
                    copy = CharArray(size)
                    i3 = 1
                } else {
                    size = table.size
                    copy = CharArray(size)
                    i3 = 0
                }
                i1 += 29
                decodeStepA = i1 % 128
                val i4 = i1 % 2
                while ((if (i3 < size) 34 else 98) != 98) {
                    val c = table[i3]
                    val mapped = try {
                        val args = arrayOf<Any?>(c.code)
                        val cache = ReflectionCache.methodCache
                        // The same cache key serves the table mapping and the width lookup below,
                        // so one loaded Method handles both, and a lookup happens only on the
                        // first miss.
                        var method = cache[2012443835]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                29 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                3000 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                            ) as Class<*>
                            val b1: Byte = 0
                            val b2: Byte = b1
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b1.toInt(), b2, (b2 - 1).toShort(), name)
                            // The Method is found by decoded name with one primitive int parameter
                            // and is invoked static, with a null receiver.
                            method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[2012443835] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throwCause(e)
                    }
                    copy[i3] = mapped
                    i3++
                }
                table = copy
            }
            val keyChar = tableWidthKey
            // width is the number of columns of the mapped table, used to turn a row and column
            // into an index as row * width + column.
            val width = try {
                val args = arrayOf<Any?>(keyChar.code)
                val cache = ReflectionCache.methodCache
                var method = cache[2012443835]
                if (method == null) {
                    val i1 = Drawable.resolveOpacity(0, 0) + 29
                    val i2 = KeyEvent.keyCodeFromString("") + 3000
                    val maxVolume = AudioTrack.getMaxVolume()
                    val loaded = ReflectionCache.loadClass(
                        i1, i2,
                        (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                    ) as Class<*>
                    val b1: Byte = 0
                    val b2: Byte = b1
                    val name = arrayOfNulls<Any>(1)
                    decodeName(b1.toInt(), b2, (b2 - 1).toShort(), name)
                    method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2012443835] = method
                }
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                throwCause(e)
            }
            // An odd length leaves one final character without a partner; it is written separately
            // before pairing starts.
            val result = CharArray(length)
            val end: Int
            if (length % 2 != 0) {
                val i2 = decodeStepB + 115
                decodeStepA = i2 % 128
                if ((if (i2 % 2 != 0) 0 else 1) != 1) {
                    end = length + 25
                    result[end] = (chars!![end].code + shift).toChar()
                } else {
                    // The unpaired last character is shifted down by shift, so the pair loop only
                    // runs up to end = length - 1.
                    end = length - 1
                    result[end] = (chars!![end].code - shift).toChar()
                }
            } else {
                end = length
            }
            // Pairs are handled two characters at a time; end of 0 or 1 leaves no pair.
            if (end > 1) {
                state.index = 0
                while (true) {
                    var index = state.index
                    if ((if (index < end) 80 else 2) != 80) {
                        break
                    }
                    val c = chars!![index]
                    state.first = c
                    val c1 = chars[index + 1]
                    state.second = c1
                    // A pair of equal characters skips the table and only shifts each character
                    // down by shift.
                    if (c == c1) {
                        result[index] = (c.code - shift).toChar()
                        index++
                        result[index] = (c1.code - shift).toChar()
                    } else {
                        val cache = ReflectionCache.methodCache
                        val column = try {
                            // The state object and width are passed in a fixed interleaved order
                            // that must match the types array used to find the Method.
                            val args = arrayOf<Any?>(
                                state, state, width, state, state, width, state,
                                state, width, state, state, width, state
                            )
                            var method = cache[-1628500186]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    ImageFormat.getBitsPerPixel(0) + 30,
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3113,
                                    ((ViewConfiguration.getTapTimeout() shr 16) + 26766).toChar()
                                ) as Class<*>
                                val b1: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeName(56, b1, (b1 - 1).toShort(), name)
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = loaded.getMethod(name[0] as String, *types)
                                cache[-1628500186] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throwCause(e)
                        }
                        // Whether the returned column matches secondColumn chooses between a
                        // second reflective index lookup and the row and column rules below.
                        val secondColumn = state.secondColumn
                        if ((if (column == secondColumn) 0 else 1) != 1) {
                            val i2 = decodeStepA + 39
                            decodeStepB = i2 % 128
                            val i3 = i2 % 2
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width, width, state, state,
                                    width, width, state, width, state
                                )
                                var method = cache[649808315]
                                if (method == null) {
                                    val loaded = ReflectionCache.loadClass(
                                        27 - KeyEvent.normalizeMetaState(0),
                                        2633 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                                        TextUtils.indexOf("", "", 0).toChar()
                                    ) as Class<*>
                                    val b1: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(51, b1, (b1 - 1).toShort(), name)
                                    val intType = Int::class.javaPrimitiveType
                                    val types = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = loaded.getMethod(name[0] as String, *types)
                                    cache[649808315] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throwCause(e)
                            }
                            // The second character's index is secondRow * width + secondColumn;
                            // the first index comes from the helper call just above.
                            val secondIndex = state.secondRow * width + state.secondColumn
                            val position = state.index
                            result[position] = table!![firstIndex]
                            result[position + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Characters in the same row each have their column passed through
                            // IntMath.wrap with width and 1, and the new columns are written back
                            // into state before lookup.
                            if (firstRow == secondRow) {
                                val firstColumn = IntMath.wrap(state.firstColumn, width, 1, width)
                                state.firstColumn = firstColumn
                                val newSecondColumn = IntMath.wrap(secondColumn, width, 1, width)
                                state.secondColumn = newSecondColumn
                                val position = state.index
                                result[position] = table!![firstRow * width + firstColumn]
                                result[position + 1] = table[secondRow * width + newSecondColumn]
                            } else {
                                // Otherwise rows are kept and columns swapped. For example, with
                                // width 5, first at row 1 column 2 and second at row 3 column 4,
                                // the outputs are table[1*5+4] = table[9] and table[3*5+2] =
                                // table[17].
                                val i2 = secondRow * width + state.firstColumn
                                val position = state.index
                                result[position] = table!![firstRow * width + secondColumn]
                                result[position + 1] = table[i2]
                            }
                        }
                    }
                    // The index advances by two after every pair, whichever branch ran.
                    state.index += 2
                }
            }
            // Each character of the output, including the unpaired last one, is XORed with 0x359a
            // as the final step.
            var i2 = 0
            while ((if (i2 < length) 33 else 3) == 33) {
                result[i2] = (result[i2].code xor 0x359a).toChar()
                i2++
            }
            // The result goes back through out[0], which callers cast to String.
            out[0] = String(result)
        }

        // Builds a reflective member name from nameBytes
        private fun decodeName(offset: Int, length: Byte, start: Short, out: Array<Any?>) {
            // Each caller passes length 0, so size is 1: one character with code 122 - offset is
            // written and the method returns before nameBytes is read.
            var index = start + 4
            // Each further character needs three more bytes of room, so size grows as length * 3 +
            // 1.
            val size = length * 3 + 1
            var value = 122 - offset
            val bytes = nameBytes
            val result = ByteArray(size)
            var position: Int
            if (bytes == null) {
                value += -index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                index++
                if (next == size) {
                    out[0] = String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each later character is the previous value minus the next byte of nameBytes,
                // read from index onward.
                value += -bytes!![index]
                position = next
            }
        }
    }
}
