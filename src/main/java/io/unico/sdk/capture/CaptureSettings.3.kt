/*
 * Holds a nullable selfie-access flag and a nullable list of items, and gives them a map form, a
 * text form and value-based equality and hashing. Map keys and text labels come from decode, which
 * runs each input character through two methods found by reflection and kept in a shared method
 * cache. lookupName builds those method names using the byte table set up in the companion's init,
 * which runs before any decode call. toMap leaves each item's conversion to the item's own toMap.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import text.StringBuilderHelper
import util.ListHelper
import util.MapHelper
import java.lang.reflect.Method

class CaptureSettings(
    private val selfieAccess: Boolean?,
    private val items: List<CaptureSettingsItem>?,
) {

    /**
     * Builds a two-entry map whose keys come from decode; the flag goes in as-is, and a null items
     * list becomes an empty list rather than null.
     */
    public fun toMap(): Map<String, Any?> {
        val selfieAccessKey = decode("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 27259).intern()
        val itemsKey = decode("", (android.os.Process.myTid() shr 22) + 20743).intern()
        // The right side still reads the property, because the new local is not in scope inside
        // its own initializer.
        val items: List<Map<String, Any?>> = items.toMapList()
        return MapHelper.fromPairs(Pair(selfieAccessKey, selfieAccess), Pair(itemsKey, items))
    }

    /**
     * Joins a decoded label, the flag and a second decoded label, then passes the items and ')' to
     * StringBuilderHelper.appendWithSuffix to finish the text.
     */
    override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append(decode("", TextUtils.indexOf("", "", 0) + 48751).intern()).append(selfieAccess)
        val packedPosition: Long = ExpandableListView.getPackedPositionForGroup(0)
        // compareTo returns -1, 0 or 1, so this key is always within one of the constant.
        sb.append(decode("", packedPosition.compareTo(0L) + 26153).intern())
        return StringBuilderHelper.appendWithSuffix(sb, items, ')')
    }

    /**
     * Both fields are compared with ==, which handles null and compares lists element by element,
     * matching what hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CaptureSettings) {
            return false
        }
        if (selfieAccess != other.selfieAccess) {
            return false
        }
        return items == other.items
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so two instances with both fields null hash to 0 and are also
        // equal.
        var result: Int = selfieAccess?.hashCode() ?: 0
        result = result * 31 + (items?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * decode XORs this with a second constant and applies the result to every transformed
         * character.
         */
        private val decodeMask: Long = 106252233794646658L
        /**
         * Filled by initNameTable and read only by lookupName.
         */
        private var nameTable: ByteArray? = null

        init {
            initNameTable()
        }

        @JvmStatic
        fun initNameTable() {
            // With every shown call, lookupName never indexes the table, so an empty array is
            // enough for them.
            nameTable = byteArrayOf()
        }

        /**
         * Null input gives an empty list; the result goes through ListHelper.copyOf instead of
         * being returned directly.
         */
        private fun List<CaptureSettingsItem>?.toMapList(): List<Map<String, Any?>> {
            val result = ArrayList<Map<String, Any?>>()
            if (this != null) {
                for (item in this) {
                    result.add(item.toMap())
                }
            }
            return ListHelper.copyOf(result)
        }

        // Each character is transformed by a reflectively resolved method and masked;
        // a second resolved method advances the shared decode state.
        private fun decode(s: String, key: Int): String {
            val cs = s.toCharArray()
            // One state object is passed as both object arguments to each reflective call; the key
            // seeds it and its index drives both loops.
            val state = DecodeState()
            state.key = key
            val length = cs.size
            // All transformed values are computed first and turned into characters in a second
            // pass.
            val values = LongArray(length)
            state.index = 0
            try {
                while (state.index < cs.size) {
                    val index = state.index
                    val c = cs[index]
                    // Each method is resolved only when its fixed id is missing from the cache, so
                    // later calls skip reflection.
                    val methodCache = ReflectionCache.methodCache
                    var transform = methodCache.get(-1189392097)
                    if (transform == null) {
                        val type = ReflectionCache.resolve(
                            TextUtils.getCapsMode("", 0, 0) + 27,
                            (android.os.Process.myTid() shr 22) + 2633,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        transform = type.getMethod(
                            lookupName(b, b1.toInt(), b1.toShort()),
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java,
                        )
                        methodCache.put(-1189392097, transform)
                    }
                    // The null receiver means the resolved method has to be static.
                    val value = (transform as Method).invoke(null, c.code, state, state) as Long
                    values[index] = value xor (decodeMask xor 0xb1197bfa120771aaUL.toLong())
                    var advance = methodCache.get(-731638236)
                    if (advance == null) {
                        val type = ReflectionCache.resolve(
                            TextUtils.getCapsMode("", 0, 0) + 46,
                            2716 - Color.alpha(0),
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 45117).toChar(),
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = (b + 1).toByte()
                        advance = type.getMethod(
                            lookupName(b, b1.toInt(), (b1 - 1).toByte().toShort()),
                            Any::class.java,
                            Any::class.java,
                        )
                        methodCache.put(-731638236, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                }
                // Each value is cut down to its low 16 bits to become one char.
                val chars = CharArray(length)
                // The loops depend on the advance method to move state.index forward; nothing else
                // here changes it.
                state.index = 0
                while (state.index < cs.size) {
                    val index = state.index
                    chars[index] = values[index].toInt().toChar()
                    val methodCache = ReflectionCache.methodCache
                    var advance = methodCache.get(-731638236)
                    if (advance == null) {
                        val type = ReflectionCache.resolve(
                            TextUtils.lastIndexOf("", '0') + 47,
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2716,
                            (45117 - View.combineMeasuredStates(0, 0)).toChar(),
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = (b + 1).toByte()
                        advance = type.getMethod(
                            lookupName(b, b1.toInt(), (b1 - 1).toByte().toShort()),
                            Any::class.java,
                            Any::class.java,
                        )
                        methodCache.put(-731638236, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                }
                return String(chars)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        // Builds a method name from a start value plus the offsets in the name table.
        private fun lookupName(b: Byte, start: Int, s: Short): String {
            // Shown callers pass s as 0, so size is 1 and the name is the single byte start + 67,
            // built without reading the table.
            var position = 4 - b * 2
            val size = s * 3 + 1
            val table = nameTable
            var value = start + 67
            val bytes = ByteArray(size)
            var index = -1
            val last = size - 1
            if (table == null) {
                position++
                value += last
                index = -1
            }
            // Writes the current value, returns once the last slot is filled, and otherwise adds
            // the next table offset.
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val offset = table!![position]
                position++
                value += offset
            }
        }
    }
}
