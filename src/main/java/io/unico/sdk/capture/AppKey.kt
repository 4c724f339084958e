/*
 * Holds an application key record (appId, expiryDate, key) and gives it value semantics: equals
 * and hashCode both use exactly those three fields, and toString joins them with three text
 * fragments. Each fragment is produced by the private decode routine. Decode maps every input char
 * through a static method found by reflection, advances a shared CipherState cursor through a
 * second reflected method, and may then rotate and reverse the chars. Both reflected methods are
 * looked up once, stored in ReflectionCache.methodCache and reused by later calls. Their names
 * come from methodName, which reads the companion's byte table.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

class AppKey {

    @SerializedName("appId")
    lateinit var appId: String
        private set

    @SerializedName("expiryDate")
    lateinit var expiryDate: String
        private set

    @SerializedName("key")
    lateinit var key: String
        private set

    /**
     * Returns a hash code value for the object.
     *
     * @return a hash code value for this object
     */
    override fun hashCode() = appId.hashCode().times(31).plus(expiryDate.hashCode()).times(31).plus(key.hashCode())

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object
     */
    override fun toString(): String {
        // Decode returns nothing and writes its string into slot 0 of the array it is given, so
        // each fragment needs its own one-element holder.
        val firstPart = arrayOfNulls<Any>(1)
        decode(
            58 - AndroidCharacter.getMirror('0').code,
            false,
            "",
            TextUtils.getTrimmedLength("") + 196,
            12 - TextUtils.getCapsMode("", 0, 0),
            firstPart
        )
        val secondPart = arrayOfNulls<Any>(1)
        decode(
            11 - TextUtils.getTrimmedLength(""),
            true,
            "",
            198 - ((Process.getThreadPriority(0) + 20) shr 6),
            12 - TextUtils.indexOf("", '0', 0, 0),
            secondPart
        )
        val thirdPart = arrayOfNulls<Any>(1)
        decode(
            (Process.myTid() shr 22) + 2,
            false,
            "",
            TextUtils.indexOf("", '0', 0, 0) + 185,
            6 - KeyEvent.keyCodeFromString(""),
            thirdPart
        )
        // Produces fragment1 + appId + fragment2 + expiryDate + fragment3 + key + ')'; intern()
        // swaps each fragment for its pooled instance before appending.
        return StringBuilder().append((firstPart[0] as String).intern()).append(appId).append((secondPart[0] as String).intern()).append(expiryDate).append((thirdPart[0] as String).intern()).append(key).append(')').toString()
    }

    /**
     * Compares the object to the specified object.
     *
     * @param other the other object
     * @return `true` if the objects are equal, `false` otherwise
     */
    override fun equals(other: Any?): Boolean {
        // The identity check is only a shortcut, and the field checks that follow give the same
        // answer for the same object.
        if (this === other) {
            return true
        }
        if (other !is AppKey) {
            return false
        }
        // String comparison with != is content-based. It covers the same three fields that
        // hashCode mixes, so equal objects always hash alike.
        if (this.appId != other.appId) {
            return false
        }
        if (this.expiryDate != other.expiryDate) {
            return false
        }
        if (this.key != other.key) {
            return false
        }
        return true
    }

    /**
     * State here is shared by every decode call in the process; the init block runs at class
     * initialization, so table is already a non-null empty array when decode first runs.
     */
    private companion object {

        private var table: ByteArray? = null

        private const val seed = 126

        /**
         * Passed unchanged as the second int argument to the reflected char method for every
         * character.
         */
        private var charKey = -1870008723

        init {
            initTable()
        }

        /**
         * Decodes an obfuscated string: every char is shifted by [offset] and passed through a
         * method loaded at runtime, then the result is rotated by [shift] and optionally reversed.
         * The cursor is advanced by a second runtime method.
         */
        private fun decode(shift: Int, reverse: Boolean, encoded: String, offset: Int, length: Int, result: Array<Any?>) {
            val source = encoded.toCharArray()
            // The cursor carries the loop index so that the reflected advance method, which
            // receives the cursor, can move it; the loop only ends once that method raises index
            // to length.
            val cursor = CipherState()
            var chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                cursor.current = source[index]
                // The offset is added to the char code before the reflected transform sees it,
                // e.g. offset 196 and char code 10 give 206.
                chars[index] = (offset + cursor.current.code).toChar()
                // Key -636811389 names the char transform in the shared cache; the class load and
                // getMethod lookup happen only when the slot is empty.
                val cache = ReflectionCache.methodCache
                try {
                    var charMethod = cache[-636811389]
                    if (charMethod == null) {
                        val decoderClass = ReflectionCache.loadClass(
                            TextUtils.getCapsMode("", 0, 0) + 27,
                            ExpandableListView.getPackedPositionChild(0L) + 2579,
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(-1, 0, 1, name)
                        charMethod = decoderClass.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[-636811389] = charMethod
                    }
                    // A null receiver means the target is static; its return value is unboxed as a
                    // Char and replaces the shifted char.
                    chars[index] = (charMethod as Method).invoke(null, chars[index].code, charKey) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException;
                    // rethrowing the cause surfaces the target's own exception, and a throwable
                    // without a cause is rethrown as is.
                    throw e.cause ?: e
                }
                try {
                    var advanceMethod = cache[698798718]
                    if (advanceMethod == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val cursorClass = ReflectionCache.loadClass(
                            45 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                            1270 - TextUtils.indexOf("", '0', 0, 0),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(-1, 0, 0, name)
                        advanceMethod = cursorClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[698798718] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by shift: for "abcd" with shift 1, copy[0] goes to the last slot and
            // copy[1..3] to the front, giving "bcda".
            if (shift > 0) {
                cursor.shift = shift
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - cursor.shift, cursor.shift)
                System.arraycopy(copy, cursor.shift, chars, 0, length - cursor.shift)
            }
            // Builds the mirror image, reversed[i] = chars[length - 1 - i], so "bcda" becomes
            // "adcb"; the cursor is again advanced only through the reflected method.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    val index = cursor.index
                    reversed[index] = chars[length - index - 1]
                    try {
                        val cache = ReflectionCache.methodCache
                        var advanceMethod = cache[698798718]
                        if (advanceMethod == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val minVolume = AudioTrack.getMinVolume()
                            val cursorClass = ReflectionCache.loadClass(
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 43,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1271,
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(-1, 0, 0, name)
                            advanceMethod = cursorClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[698798718] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            result[0] = String(chars)
        }

        /**
         * Builds a method name from [table]; each byte becomes one char with a zero high byte.
         */
        private fun methodName(start: Int, lengthSeed: Byte, valueSeed: Short, result: Array<Any?>) {
            // With lengthSeed 0 the length is 1, so the loop stores one byte and returns before it
            // reads bytes; a longer name would add successive table bytes as running sums.
            val length = 1 - lengthSeed * 2
            var index = start + 4
            val bytes = table
            // For the calls in this class, valueSeed 1 gives 107 and valueSeed 0 gives 108 as the
            // single name char code, unless table is null.
            var value = 108 - valueSeed
            val out = ByteArray(length)
            val last = length - 1
            var position = 0
            if (bytes == null) {
                value = index + value
            }
            while (true) {
                out[position] = value.toByte()
                val next = position + 1
                index++
                if (position == last) {
                    // Masking with 0xff reads each byte as unsigned, so every char lies in 0..255.
                    result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                value = bytes!![index] + value
                position = next
            }
        }

        private fun initTable() {
            table = byteArrayOf()
        }
    }
}
