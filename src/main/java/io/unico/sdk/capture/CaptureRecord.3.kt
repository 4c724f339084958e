/*
 * Holds five capture values (a drawable state string, a label, an enabled flag, a CaptureStrength
 * and a tail string) and gives them value semantics through equals, hashCode and a labelled
 * toString. toString gets each field's prefix from the companion's decodeString, which transforms
 * its input one char at a time with helper methods resolved through ReflectionCache and cached in
 * methodCache by integer key. Along the way the members step shared counters held in the
 * companion, so all instances and calls share chainSeed, chainIndex, stateIndexA and stateIndexB.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class CaptureRecord(

    private var drawableState: String,
    private var label: String,
    private var enabled: Boolean,
    private var strength: CaptureStrength,
    private var tail: String,
) {
    /**
     * Combines the five fields in declaration order with multiplier 31, so records that are equal
     * under equals get the same hash; the counter updates never feed into the result.
     */
    override fun hashCode(): Int {
        val counter = chainSeed + 23
        chainIndex = counter % 128
        var result = drawableState.hashCode()
        result = 31 * result + label.hashCode()
        val enabledBit = if (enabled) 1 else 0
        // chainSeed moves only when the flag is set, so the shared counters depend on which
        // records have been hashed.
        if (enabledBit != 0) {
            val next = chainIndex + 65
            chainSeed = next % 128
        }
        result = 31 * result + enabledBit
        result = 31 * result + strength.hashCode()
        result = 31 * result + tail.hashCode()
        return result
    }

    /**
     * Builds prefix, field, prefix, field and so on, then a closing ')', in the same field order
     * that equals compares. Each prefix comes from decodeString, whose numeric argument is only
     * stored as DecodeState.key.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val os = arrayOfNulls<Any>(1)
        decodeString("", 9227 - Color.red(0), os)
        // decodeString returns its text through the one-slot array; intern() returns the pooled
        // instance of that text.
        val builder1 = builder.append((os[0] as java.lang.String).intern()).append(drawableState)
        val os1 = arrayOfNulls<Any>(1)
        decodeString("", TextUtils.lastIndexOf("", '0') + 4328, os1)
        val builder2 = builder1.append((os1[0] as java.lang.String).intern()).append(label)
        val os2 = arrayOfNulls<Any>(1)
        decodeString("", 59141 - View.resolveSize(0, 0), os2)
        val builder3 = builder2.append((os2[0] as java.lang.String).intern()).append(enabled)
        val os3 = arrayOfNulls<Any>(1)
        decodeString("", 14737 - View.getDefaultSize(0, 0), os3)
        val builder4 = builder3.append((os3[0] as java.lang.String).intern()).append(strength)
        val os4 = arrayOfNulls<Any>(1)
        decodeString("", 64451 - (android.os.Process.myTid() shr 22), os4)
        val text = builder4.append((os4[0] as java.lang.String).intern()).append(tail).append(')').toString()
        val counter = chainSeed + 5
        chainIndex = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Returns the enabled flag unchanged; the two counter steps only move the shared chainSeed and
     * chainIndex.
     */
    fun isEnabled(): Boolean {
        val counter = chainIndex + 115
        chainSeed = counter % 128
        val value = enabled
        val next = chainSeed + 25
        chainIndex = next % 128
        return value
    }

    /**
     * Shared by every instance: the chain counters, the byte table and key read by decodeBytes,
     * and the mask values used by decodeString.
     */
    companion object {
        // State used by the string decoders below
        private var encodedKeyIndex = 0
        /**
         * Set by initEncodedBytes; decodeBytes reads entries after its start position from this
         * table.
         */
        private var encodedBytes: ByteArray? = null

        /**
         * Each update is (other counter + constant) % 128, so these stay in 0..127 while they
         * start non-negative.
         */
        private var chainSeed = 1
        private var chainIndex = 0

        /**
         * decodeString combines this with MASK: it divides by (maskValue and MASK) on one branch
         * and xors with (maskValue xor MASK) on the other.
         */
        private var maskValue = 704315966178062253L

        /**
         * Stepped the same way as the chain counters; the parity of stateIndexB + 61 chooses the
         * branch for each char in decodeString.
         */
        private var stateIndexA = 0
        private var stateIndexB = 1

        // 0xB1197BFA120771AA as a signed long
        private const val MASK = -0x4EE68405EDF88E56L

        // Decodes a string through helper methods that are looked up reflectively and cached.
        private fun decodeString(
            stringIndex: String,
            tempByte: Int,
            result: Array<Any?>,
        ) {
            // Reflective failures are rethrown as their cause when one exists, so callers see the
            // helper's own exception instead of an InvocationTargetException wrapper.
            try {
                var counter = stateIndexA + 23
                stateIndexB = counter % 128
                // The output has exactly one char per input char, so its length equals the input
                // length.
                val strVal = stringIndex.toCharArray()
                counter = stateIndexA + 27
                stateIndexB = counter % 128
                // DecodeState carries the key and the current index between this method and the
                // reflective helpers. This method never increments index itself; both loops rely
                // on the advance helper, invoked with keepMemory, to move it forward.
                val keepMemory = DecodeState()
                keepMemory.key = tempByte
                val length = strVal.size
                val tmpResult = LongArray(length)
                keepMemory.index = 0
                // nameSeed is -1, so nameShift is 0; both are passed to decodeBytes to produce
                // helper method names.
                val nameSeed: Byte = -1
                val nameShift = (nameSeed + 1).toByte()

                while (keepMemory.index < strVal.size) {
                    counter = stateIndexB + 61
                    stateIndexA = counter % 128
                    val position = keepMemory.index
                    val c = strVal[position]
                    // Both branches fetch the same two cached helpers and differ only in how the
                    // encoded value is combined with the masks.
                    if (counter % 2 != 0) {
                        val methods = ReflectionCache.methodCache
                        // The lookup is lazy. The first use loads the class through
                        // ReflectionCache.loadClass, gets the method name from decodeBytes, and
                        // stores the Method under this key, where the other branch and later calls
                        // find it.
                        var encode = methods[-1189392097]
                        if (encode == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 27,
                                2632 - KeyEvent.getModifierMetaStateMask().toByte(),
                                Color.red(0).toChar(),
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed.toInt(), nameShift.toShort(), nameShift, name)
                            encode = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java,
                            )
                            methods[-1189392097] = encode
                        }
                        // Invoked as a static method with a null receiver; the char code and the
                        // state are passed in, and the result is unboxed as a Long.
                        val longValue = (encode as Method).invoke(null, c.code, keepMemory, keepMemory) as Long
                        tmpResult[position] = longValue / (maskValue and MASK)

                        var advance = methods[-731638236]
                        if (advance == null) {
                            val first = 46 - Gravity.getAbsoluteGravity(0, 0)
                            val second = 2716 - KeyEvent.getDeadChar(0, 0)
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(
                                first,
                                second,
                                (45118 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // Passing index 1 instead of 0 makes decodeBytes start from 68 rather
                            // than 67, so the name differs from the encode helper's.
                            decodeBytes(nameSeed.toInt(), nameShift.toShort(), (nameShift + 1).toByte(), name)
                            advance = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[-731638236] = advance
                        }
                        (advance as Method).invoke(null, keepMemory, keepMemory)
                    } else {
                        val methods = ReflectionCache.methodCache
                        var encode = methods[-1189392097]
                        if (encode == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 27,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2633,
                                Color.green(0).toChar(),
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed.toInt(), nameShift.toShort(), nameShift, name)
                            encode = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java,
                            )
                            methods[-1189392097] = encode
                        }
                        val longValue = (encode as Method).invoke(null, c.code, keepMemory, keepMemory) as Long
                        tmpResult[position] = longValue xor (maskValue xor MASK)

                        var advance = methods[-731638236]
                        if (advance == null) {
                            val first = 46 - View.resolveSizeAndState(0, 0, 0)
                            val second = TextUtils.getTrimmedLength("") + 2716
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                first,
                                second,
                                (45118 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(nameSeed.toInt(), nameShift.toShort(), (nameShift + 1).toByte(), name)
                            advance = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[-731638236] = advance
                        }
                        (advance as Method).invoke(null, keepMemory, keepMemory)
                    }
                }

                // The second pass narrows each transformed long to Int and then to Char, which
                // keeps only its low 16 bits.
                val out = CharArray(length)
                keepMemory.index = 0
                while (keepMemory.index < strVal.size) {
                    val position = keepMemory.index
                    out[position] = tmpResult[position].toInt().toChar()
                    val methods = ReflectionCache.methodCache
                    // The advance helper is reused here only to step keepMemory.index through the
                    // output.
                    var advance = methods[-731638236]
                    if (advance == null) {
                        val type = ReflectionCache.loadClass(
                            -16777170 - Color.rgb(0, 0, 0),
                            (android.os.Process.myTid() shr 22) + 2716,
                            (45117 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(nameSeed.toInt(), nameShift.toShort(), (nameShift + 1).toByte(), name)
                        advance = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methods[-731638236] = advance
                    }
                    (advance as Method).invoke(null, keepMemory, keepMemory)
                    counter = stateIndexA + 85
                    stateIndexB = counter % 128
                }
                result[0] = String(out)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds a Latin-1 string of 1 - 2 * kotlinK bytes. The first byte is index + 67, or a
         * value derived from it when the table is null, and each later byte subtracts the next
         * table entry from the running value, starting at decodeIndex + 5. With kotlinK 0 the
         * length is 1, so the method returns after the first byte without reading the table.
         */
        private fun decodeBytes(
            decodeIndex: Int,
            kotlinK: Short,
            index: Byte,
            result: Array<Any?>,
        ) {
            var position = decodeIndex + 4
            var value = index + 67
            val bytes = encodedBytes
            // A negative kotlinK lengthens the output, while a kotlinK of 1 or more gives a
            // negative size, which ByteArray rejects with an exception.
            val decodeLength: Int = 1 - kotlinK * 2
            val tempResult = ByteArray(decodeLength)
            var tempIndex = 0
            if (bytes == null) {
                value = decodeLength + -value
            }
            while (true) {
                tempResult[tempIndex] = value.toByte()
                if (++tempIndex == decodeLength) {
                    // ISO_8859_1 maps each byte to the char with the same unsigned value, so the
                    // string length equals decodeLength.
                    result[0] = String(tempResult, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += -bytes!![position]
            }
        }

        @JvmStatic
        fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            encodedKeyIndex = 207
        }

        /**
         * Runs when the companion is initialised and sets the counters and mask to their starting
         * values before any instance method reads them.
         */
        init {
            initEncodedBytes()
            stateIndexA = 0
            stateIndexB = 1
            chainIndex = 0
            chainSeed = 1
            maskValue = 704315966178062253L
        }
    }

    /**
     * The identity check comes first, so a record equals itself without any field comparison.
     * After that the fields are compared in declaration order, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val counter = chainSeed + 13
            chainIndex = counter % 128
            return true
        }
        if (other !is CaptureRecord) {
            val counter = chainSeed + 71
            chainIndex = counter % 128
            return false
        }
        if (drawableState != other.drawableState) {
            val counter = chainIndex + 117
            chainSeed = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        if (label != other.label) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        // != on CaptureStrength calls its equals, so that type's own equality decides this step.
        if (strength != other.strength) {
            val counter = chainSeed + 123
            chainIndex = counter % 128
            return false
        }
        return tail == other.tail
    }
}
