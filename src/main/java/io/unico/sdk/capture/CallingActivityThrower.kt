/*
 * Supplies a CallingActivity on demand: invoke calls throwCallingActivity, which looks up a
 * CallingActivityDependency in ServiceLocator and wraps it in CallingActivityImpl, or else throws
 * SdkException whose message is text built by decryptString followed by the dependency's qualified
 * class name. decryptString first maps charTable through a reflectively loaded method, then
 * rewrites the input two characters at a time using row and column values kept in a shared
 * CipherState, and finally XORs every character with a fixed value. decodeBytes builds the names
 * of the methods those reflective lookups need, from keyBytes. The companion init must fill
 * keyBytes and charTable before INSTANCE exists, and the counters it resets are mutable state
 * shared by every call.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import textBuilder.IntMath
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument function object; callers normally use the shared INSTANCE created in the companion
 * init.
 */
internal class CallingActivityThrower : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // invokeCounterMirror is set to 1 in init and never written again in this class, so first
        // is always 66 and second always 98.
        val first = invokeCounterMirror + 65
        invokeCounter = first % 128
        val activity = throwCallingActivity()
        val second = invokeCounterMirror + 97
        invokeCounter = second % 128
        // Since second is always 98, this even branch is the one taken and the activity is
        // returned.
        if (second % 2 == 0) {
            return activity
        }
        throw NullPointerException()
    }

    fun throwCallingActivity(): CallingActivity {
        // Only a non-null lookup result gets past this point; it is cast to
        // CallingActivityDependency before wrapping.
        val dependency = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(CallingActivityDependency::class.java))
        if (dependency != null) {
            return CallingActivityImpl(dependency as CallingActivityDependency)
        }
        // The qualified class name is appended after the decoded text, so the exception message
        // names the dependency that was not found.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CallingActivityDependency::class.java).qualifiedName)
        // For any tap timeout below 65536 ms the shift yields 0, making length 28, so
        // decryptString produces an even number of characters and takes no odd-tail step.
        val length = (ViewConfiguration.getTapTimeout() shr 16) + 28
        // compareTo yields -1, 0 or 1, so offset is 128, 127 or 126 before the byte cast; a
        // positive timeout gives 1 and therefore 126.
        val offset = (127 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toByte()
        val message = arrayOfNulls<Any>(1)
        decryptString(length, "", offset, message)
        throw SdkException(StringUtils.concat(message[0] as String, builder))
    }

    companion object {
        /**
         * Read by decodeBytes as successive deltas added to the running byte value.
         */
        private var keyBytes: ByteArray? = null

        private var keyOffset: Int = 0

        /**
         * Square of characters indexed as row * width + column in decryptString.
         */
        private var charTable: CharArray? = null

        /**
         * Mapped through the same reflective method as the table entries; the code of the result
         * becomes the table row width.
         */
        private var fallbackChar: Char = '\u0000'

        private var decodeCounter: Int = 0

        private var decodeCounterMirror: Int = 0

        private var invokeCounter: Int = 0

        private var invokeCounterMirror: Int = 0

        @JvmField
        val INSTANCE: CallingActivityThrower

        /**
         * keyBytes and charTable must be set before INSTANCE is built, because decryptString reads
         * both.
         */
        init {
            initKeyBytes()
            decodeCounter = 0
            decodeCounterMirror = 1
            invokeCounter = 0
            invokeCounterMirror = 1
            initCipherTable()
            INSTANCE = CallingActivityThrower()
            val next = invokeCounterMirror + 67
            invokeCounter = next % 128
        }

        @JvmStatic
        fun initCipherTable() {
            charTable = charArrayOf()
            fallbackChar = '\ue9a4'
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 46
        }

        // Decodes the obfuscated text pair by pair against the character table and stores it in out[0].
        private fun decryptString(length: Int, encrypted: String?, offset: Byte, out: Array<Any?>) {
            var start = 0
            val chars: CharArray?
            if (encrypted == null) {
                chars = null
            } else {
                chars = encrypted.toCharArray()
                val next = decodeCounter + 23
                decodeCounterMirror = next % 128
            }
            val state = CipherState()
            var table = charTable
            // The stored table is never changed; a mapped copy is built on each call and used for
            // all lookups below.
            if (table != null) {
                val next = decodeCounterMirror + 13
                decodeCounter = next % 128
                val size = table.size
                val decodedTable = CharArray(size)
                if (next % 2 != 0) {
                    start = 1
                }
                while (start < size) {
                    val code = table[start].code
                    val decodedChar = try {
                        val cache = ReflectionCache.methodCache
                        // The Method is looked up once under this integer key and reused from
                        // ReflectionCache.methodCache afterward.
                        var method = cache[2012443835]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                29 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                3000 - View.resolveSize(0, 0),
                                (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(56, zero.toShort(), zero - 1, name)
                            // The method is static with one int parameter, which is why invoke
                            // passes a null receiver and the character code.
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(2012443835, method)
                        }
                        (method as Method).invoke(null, code) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause strips the InvocationTargetException wrapper, so
                        // callers see the invoked method's own exception.
                        throw e.cause ?: e
                    }
                    decodedTable[start] = decodedChar
                    start++
                }
                val after = decodeCounterMirror + 39
                decodeCounter = after % 128
                table = decodedTable
            }
            // width is the row length of the table; every row * width + column index below depends
            // on it.
            val width = try {
                val cache = ReflectionCache.methodCache
                var method = cache[2012443835]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        29 - TextUtils.getCapsMode("", 0, 0),
                        3000 - Color.alpha(0),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(56, zero.toShort(), zero - 1, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2012443835, method)
                }
                ((method as Method).invoke(null, fallbackChar.code) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairEnd: Int
            // With an odd length the final character is handled alone by subtracting offset, and
            // pairEnd excludes it from the pair loop; length 28 gives pairEnd 28 and 14 pairs.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (chars!![pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                var pos = 0
                while (true) {
                    // state.index holds the start of the current pair, and the reflective calls
                    // below read it through state.
                    state.index = pos
                    var current = state.index
                    if (current >= pairEnd) {
                        break
                    }
                    val first = chars!![current]
                    state.firstChar = first
                    val second = chars[current + 1]
                    state.secondChar = second
                    // Two identical characters are not looked up in the table; each is simply
                    // shifted down by offset.
                    if (first == second) {
                        result[current] = (first.code - offset).toChar()
                        current++
                        result[current] = (second.code - offset).toChar()
                    } else {
                        // The call receives state and width; the row and column fields read from
                        // state afterward are not assigned anywhere else in this method.
                        val column = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1628500186]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    SystemClock.elapsedRealtime().compareTo(0L) + 28,
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 3113,
                                    (SystemClock.uptimeMillis().compareTo(0L) + 26765).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(zero, zero.toShort(), zero - 1, name)
                                val objectType = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                method = type.getMethod(
                                    name[0] as String,
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                                cache.put(-1628500186, method)
                            }
                            (method as Method).invoke(
                                null,
                                state, state, width, state, state, width, state, state, width, state, state, width, state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When both characters share a column, the first output comes from the row
                        // returned by the second call and the second from secondRow * width +
                        // secondColumn.
                        if (column == secondColumn) {
                            val row = try {
                                val cache = ReflectionCache.methodCache
                                var method = cache[649808315]
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        27 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                        2633 - ExpandableListView.getPackedPositionGroup(0L),
                                        KeyEvent.getDeadChar(0, 0).toChar()
                                    ) as Class<*>
                                    val five: Byte = 5
                                    val zero = (five - 5).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeBytes(five, zero.toShort(), zero - 1, name)
                                    val objectType = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    method = type.getMethod(
                                        name[0] as String,
                                        objectType, objectType, intType, intType, objectType, objectType, intType,
                                        intType, objectType, intType, objectType
                                    )
                                    cache.put(649808315, method)
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, width, width, state, state, width, width, state, width, state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val below = state.secondRow * width + state.secondColumn
                            val target = state.index
                            result[target] = table!![row]
                            result[target + 1] = table[below]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // When both share a row, each column goes through IntMath.wrap with
                            // width, and the new columns are written back into state before the
                            // table is indexed.
                            if (firstRow == secondRow) {
                                val shiftedFirst = IntMath.wrap(state.firstColumn, width, 1, width)
                                state.firstColumn = shiftedFirst
                                val shiftedSecond = IntMath.wrap(secondColumn, width, 1, width)
                                state.secondColumn = shiftedSecond
                                val target = state.index
                                result[target] = table!![firstRow * width + shiftedFirst]
                                result[target + 1] = table[secondRow * width + shiftedSecond]
                            } else {
                                // Otherwise the rectangle rule swaps columns: with width 5, first
                                // (row 0, column 1) and second (row 2, column 3) give indices 0 *
                                // 5 + 3 = 3 and 2 * 5 + 1 = 11.
                                val crossed = secondRow * width + state.firstColumn
                                val target = state.index
                                result[target] = table!![firstRow * width + secondColumn]
                                result[target + 1] = table[crossed]
                            }
                        }
                    }
                    // Moves to the next pair; the loop ends once state.index reaches pairEnd.
                    pos = state.index + 2
                }
            }
            var k = 0
            while (k < length) {
                // Applied to every position, including an odd tail character, after all pair
                // substitutions are finished.
                result[k] = (result[k].code xor 0x359a).toChar()
                k++
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from the key bytes and stores it in out[0].
        private fun decodeBytes(base: Byte, lengthSeed: Short, offset: Int, out: Array<Any?>) {
            // With lengthSeed 0 the length is 1, so one byte is stored and the method returns
            // before any key byte is read; decodeBytes(56, 0, -1) gives position 3 and value 122.
            var position = offset + 4
            var value = base + 66
            val key = keyBytes
            val length = 1 - lengthSeed * 2
            val bytes = ByteArray(length)
            var index = -1
            val last = length - 1
            if (key == null) {
                // With no key, the start value is lowered by last so that no key bytes are needed.
                value += -last
                index = -1
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    // Each byte becomes one char whose high byte is 0.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Each later byte is the previous value minus the key byte at the next position.
                value += -key!![position]
            }
        }
    }
}
