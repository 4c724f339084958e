/*
 * Holds one capture setting as four immutable values: an enabled flag, a name, a count and a
 * SettingValue. It exposes them through getters and gives value-based equals and hashCode over the
 * same four fields. toString builds a label by decoding four text segments at run time and
 * interleaving them with the field values. Each decode call takes five arguments derived from
 * platform calls. The companion's decode gets its length and start index from static methods
 * looked up by reflection and cached in ReflectionCache, then appends characters into a
 * StringBuilder. The companion init runs initTables before any decoding, and all calls share the
 * companion's static tables and keys.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

class CaptureSetting(
    private val enabled: Boolean,
    private val name: String,
    private val count: Int,
    private val value: SettingValue
)  : CaptureEntry {

    public fun getValue(): SettingValue {
        return this.value
    }

    public fun getCount(): Int {
        return this.count
    }

    public fun isEnabled(): Boolean {
        return this.enabled
    }

    public fun getName(): String {
        return this.name
    }

    // The label parts are stored encoded and decoded on each call.
    override fun toString(): String {
        // The five arguments for each segment combine a fixed constant with a platform result
        // mapped to -1, 0 or 1 or shifted down. For example, a positive action key timeout gives a
        // sign of 1, so firstMask is 1 - 1 = 0.
        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val firstMask = (1 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toByte()
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val firstCharSeed = 599483985 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        val firstStart = 926370772 - Color.argb(0, 0, 0, 0)
        val firstLengthSeed = -15 - MotionEvent.axisFromString("")
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val firstDelta = (-6 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toShort()
        // decode writes its result into element 0 of this one-slot array, which is then cast to
        // String and interned.
        val first = arrayOfNulls<Any>(1)
        decode(firstMask, firstCharSeed, firstStart, firstLengthSeed, firstDelta, first)
        val firstPart = (first[0] as String).intern()

        // The right shifts drop the low bits of the platform values, so small timeouts and sizes
        // contribute 0 to these arguments.
        val secondMask = (ViewConfiguration.getLongPressTimeout() shr 16).toByte()
        val secondCharSeed = Color.green(0) + 599483959
        val secondStart = (android.os.Process.myTid() shr 22) + 926370799
        val secondLengthSeed = -15 - android.os.Process.getGidForName("")
        val secondDelta = (ExpandableListView.getPackedPositionChild(0L) - 33).toShort()
        val second = arrayOfNulls<Any>(1)
        decode(secondMask, secondCharSeed, secondStart, secondLengthSeed, secondDelta, second)
        val secondPart = (second[0] as String).intern()

        val thirdMask = (ViewConfiguration.getScrollBarSize() shr 8).toByte()
        val thirdCharSeed = 599483959 - (ViewConfiguration.getTouchSlop() shr 8)
        val thirdStart = 926370807 - View.MeasureSpec.getSize(0)
        val thirdLengthSeed = TextUtils.indexOf("", "", 0, 0) - 14
        val thirdDelta = (109 - View.resolveSizeAndState(0, 0, 0)).toShort()
        val third = arrayOfNulls<Any>(1)
        decode(thirdMask, thirdCharSeed, thirdStart, thirdLengthSeed, thirdDelta, third)
        val thirdPart = (third[0] as String).intern()

        val fourthMask = (ViewConfiguration.getEdgeSlop() shr 16).toByte()
        val fourthCharSeed = (ViewConfiguration.getWindowTouchSlop() shr 8) + 599483959
        val complexToFloat = TypedValue.complexToFloat(0)
        val fourthStart = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 926370827
        val fourthLengthSeed = -14 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val fourthDelta = (MotionEvent.axisFromString("") - 16).toShort()
        val fourth = arrayOfNulls<Any>(1)
        decode(fourthMask, fourthCharSeed, fourthStart, fourthLengthSeed, fourthDelta, fourth)

        // The output order is segment, enabled, segment, name, segment, count, segment, then
        // value's own toString and a closing parenthesis.
        return firstPart + enabled + secondPart + name + thirdPart + count + (fourth[0] as String).intern() +
            value + ")"
    }

    /**
     * Each step multiplies by 31 and adds the next field, wrapping on Int overflow. For example,
     * enabled true, a name hash h and count 2 give ((1*31 + h)*31 + 2)*31 + value.hashCode().
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = (result * 31 + name.hashCode()) * 31 + count
        return result * 31 + value.hashCode()
    }

    /**
     * Compares the same four fields hashCode uses, so equal settings always share a hash code;
     * name and value are compared with ==, which calls their equals.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CaptureSetting) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (count != other.count) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return true

    }

    public companion object {

        /**
         * Every key and table entry read in decode is XORed with this and then narrowed to byte,
         * short or int, so only the low bits for that width take effect.
         */
        private const val KEY_MASK = 0x7b7b95aab8e3683dL

        /**
         * These companion fields are static and shared by every decode call across all instances.
         */
        private var bytesTable: ByteArray? = null
        private var tableSize = 0
        private var decodeKeyBytes: ShortArray? = null
        private var charKey: Int = 1688728008
        private var lengthKey: Int = -1193056208
        private var offsetKey: Int = 1881922577
        private var encodedBytes: ByteArray? = byteArrayOf()

        /**
         * Runs on companion initialisation, so bytesTable is set before decodeName reads it.
         */
        init {
            initTables()
        }

        // Builds the name of a reflected method from bytesTable.
        private fun decodeName(offset: Short, lengthSeed: Int, seed: Byte, out: Array<Any?>) {
            val length = 1 - lengthSeed * 4
            val table = bytesTable
            var index = offset + 4
            var current = seed + 103
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                current = last + -current
            }
            while (true) {
                position++
                index++
                bytes[position] = current.toByte()
                if (position == last) {
                    // Masking with 0xff maps each byte to a char from 0 to 255, keeping negative
                    // bytes from sign-extending.
                    out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                current += -table!![index]
            }
        }

        // Decodes one encoded string into out[0]; failures of the reflected calls rethrow their cause.
        private fun decode(mask: Byte, charSeed: Int, start: Int, lengthSeed: Int, delta: Short, out: Array<Any?>) {
            // state carries the read index, the current and previous characters and the loop
            // position across the reflected call and the loop below.
            val state = DecodeState()
            val builder = StringBuilder()
            // The length comes from a static two-int method, found once from a loaded class and a
            // name from decodeName. It is cached under a fixed key that the index lookup further
            // down shares.
            var length = try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache.get(-788997336)
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        Color.red(0) + 55,
                        1037 - (android.os.Process.myTid() shr 22),
                        KeyEvent.normalizeMetaState(0).toChar()
                    ) as Class<*>
                    val names = arrayOfNulls<Any>(1)
                    decodeName(-1, 0, 2, names)
                    method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    methodCache.put(-788997336, method)
                }
                (method as Method).invoke(null, lengthSeed, lengthKey) as Int
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in an
                // InvocationTargetException, so the underlying cause is rethrown instead; a
                // throwable with no cause is rethrown as is.
                throw e.cause ?: e
            }
            // A length of -1 means the real length must be read from a table.
            val fromTable = length == -1
            if (fromTable) {
                // Each byte of the copy passes through a reflected single-int static method,
                // cached under its own key.
                var table = encodedBytes
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (k in table.indices) {
                        val current = table[k]
                        decoded[k] = try {
                            val methodCache = ReflectionCache.methodCache
                            var method = methodCache.get(1731179746)
                            if (method == null) {
                                val classIndex = TextUtils.indexOf("", "") + 28
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val cls = ReflectionCache.loadClass(
                                    classIndex,
                                    2688 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                                ) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeName(-1, 0, 1, names)
                                method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                methodCache.put(1731179746, method)
                            }
                            (method as Method).invoke(null, current.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = decoded
                }
                if (table != null) {
                    val source = encodedBytes
                    // The read position in encodedBytes comes from the cached two-int method
                    // applied to start and offsetKey.
                    val index = try {
                        val methodCache = ReflectionCache.methodCache
                        var method = methodCache.get(-788997336)
                        if (method == null) {
                            val classIndex = (ViewConfiguration.getLongPressTimeout() shr 16) + 55
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                classIndex,
                                1037 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                KeyEvent.getDeadChar(0, 0).toChar()
                            ) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeName(-1, 0, 2, names)
                            method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            methodCache.put(-788997336, method)
                        }
                        (method as Method).invoke(null, start, offsetKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The entry and lengthKey are each unmasked and then summed and narrowed to a
                    // byte, so this length lies between -128 and 127.
                    length = ((source!![index].toLong() xor KEY_MASK).toByte() +
                        (lengthKey.toLong() xor KEY_MASK).toInt()).toByte().toInt()
                } else {
                    // This branch reads decodeKeyBytes and narrows through short.
                    length = ((decodeKeyBytes!![start + (offsetKey.toLong() xor KEY_MASK).toInt()].toLong() xor KEY_MASK).toShort() +
                        (lengthKey.toLong() xor KEY_MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or below skips decoding, and out[0] is then an empty string.
            if (length > 0) {
                // The index starts at the last encoded entry for this segment and is decremented
                // in the loop, so characters are read backwards, one position further along when
                // the length came from the table.
                state.index = start + length - 2 + (offsetKey.toLong() xor KEY_MASK).toInt() + (if (fromTable) 1 else 0)
                // A reflected four-argument static method gets the state, charSeed, charKey and
                // the builder. Its result must be a StringBuilder, or the cast below throws, and
                // state.current is then appended as the first character.
                val result = try {
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache.get(-1387297828)
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "") + 28,
                            3029 - KeyEvent.getDeadChar(0, 0),
                            (-16744600 - Color.rgb(0, 0, 0)).toChar()
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeName(-1, 0, 0, names)
                        method = cls.getMethod(
                            names[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        methodCache.put(-1387297828, method)
                    }
                    (method as Method).invoke(null, state, charSeed, charKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                var table = encodedBytes
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (k in table.indices) {
                        decoded[k] = (table[k].toLong() xor KEY_MASK).toByte()
                    }
                    table = decoded
                }
                // useTable depends only on whether encodedBytes is non-null; the loop reads
                // encodedBytes directly, not the copy.
                val useTable = table != null
                state.position = 1
                // Each further character is the previous character's code plus ((entry + delta)
                // narrowed, XOR mask). For example, previous 'A' (65), with entry + delta equal to
                // 3 and mask 0, gives 'D' (68).
                while (state.position < length) {
                    if (useTable) {
                        val encoded = (encodedBytes!![state.index--].toLong() xor KEY_MASK).toByte()
                        state.current = (state.previous.code + ((encoded + delta).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val encoded = (decodeKeyBytes!![state.index--].toLong() xor KEY_MASK).toShort()
                        state.current = (state.previous.code + ((encoded + delta).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            out[0] = builder.toString()
        }

        @JvmStatic
        fun initTables() {
            bytesTable = byteArrayOf()
            tableSize = 45
        }
    }
}
