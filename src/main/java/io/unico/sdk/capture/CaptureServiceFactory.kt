/*
 * Builds a CaptureService by looking up a CaptureDependency through ServiceLocator and wrapping it
 * in DefaultCaptureService. If no dependency is found, it throws SdkException whose message is
 * text from decode followed by the dependency's qualified class name. The class also works as a
 * zero-argument function: invoke calls create, and the companion init builds the shared INSTANCE.
 * The companion's static tables, keys and counters are set by initNameTable and initCharTable in
 * init before INSTANCE exists. decode and decodeName read those fields, and decode reaches its
 * lookup helpers through methods resolved by reflection and cached in ReflectionCache.methods.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import coroutines.SdkException
import app.log.StringUtils
import textBuilder.IntMath

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

internal class CaptureServiceFactory : Lambda<CaptureService>(0), Function0<CaptureService> {

    /**
     * Succeeds only when a CaptureDependency is registered; on a miss it never returns and always
     * throws SdkException.
     */
    fun create(): CaptureService {
        val found = ServiceLocator.find(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java))
        if (found != null) {
            val dependency = found as CaptureDependency
            return DefaultCaptureService(dependency)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(CaptureDependency::class.java).qualifiedName)
        val length = TextUtils.getOffsetBefore("", 0) + 28
        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
        // The sign of packed (-1, 0 or 1) is added to 102, so offset is always 101, 102 or 103,
        // and decode subtracts it from characters.
        val offset = ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 102).toByte()
        val out = arrayOfNulls<Any>(1)
        decode(length, "", offset, out)
        val message = StringUtils.appendAndBuild(out[0] as String, builder)
        throw SdkException(message)
    }

    /**
     * invokeSeed is set once in init to (0 + 123) % 128 = 123, and the shown code never changes
     * it, so check is 123 + 111 = 234.
     */
    override fun invoke(): CaptureService {
        val step = invokeSeed + 1
        invokeCounter = step % 128
        val service = create()
        val check = invokeSeed + 111
        invokeCounter = check % 128
        // With check at 234 this branch is taken and the created service is returned; the throw
        // below runs only for an odd check.
        if (check % 2 == 0) {
            return service
        }
        throw NullPointerException()
    }

    companion object {
        /**
         * Source bytes for decodeName; initNameTable sets this before any decode call.
         */
        private var nameBytes: ByteArray? = null
        private var nameKey = 0
        /**
         * Key character that decode passes through the reflective lookup to get the grid width
         * (keyValue) used for every row and column index.
         */
        private var charKey = '\u0000'
        /**
         * Substitution grid read row by row, so cell (row, column) sits at row * keyValue +
         * column.
         */
        private var charTable: CharArray? = null
        private var decodeCounter = 0
        private var decodeSeed = 0
        private var invokeCounter = 0
        private var invokeSeed = 0

        /**
         * Built last in init, after both tables and all counters are set.
         */
        @JvmField
        val INSTANCE: CaptureServiceFactory

        /**
         * The order matters: the tables must exist before INSTANCE or any decode call, and
         * invokeSeed ends as (0 + 123) % 128 = 123.
         */
        init {
            initNameTable()
            decodeCounter = 0
            decodeSeed = 1
            invokeCounter = 0
            invokeSeed = 1
            initCharTable()
            INSTANCE = CaptureServiceFactory()
            val step = invokeCounter + 123
            invokeSeed = step % 128
        }

        // Decodes an obfuscated string of the given length into out[0], pair by pair through the char table.
        private fun decode(length: Int, text: String?, offset: Byte, out: Array<Any?>) {
            val step = decodeSeed + 87
            decodeCounter = step % 128
            val chars = text?.toCharArray()
            val state = CipherState()
            // Each grid character is passed through the cached reflective method, and the results
            // form a new local grid; charTable itself is not changed.
            var table = charTable
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val loopStep = decodeCounter + 37
                    decodeSeed = loopStep % 128
                    val c = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(c.code)
                        val methods = ReflectionCache.methods
                        var method = methods.get(2012443835)
                        // The Method is resolved once under key 2012443835 and reused by later
                        // calls and by the keyValue lookup below.
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                ((Process.getThreadPriority(0) + 20) shr 6) + 29,
                                3000 - ((Process.getThreadPriority(0) + 20) shr 6),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, nameOut)
                            method = owner.getMethod(nameOut[0] as String, Integer.TYPE)
                            methods.put(2012443835, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap failures in InvocationTargetException, so the
                        // cause is rethrown to show the target's own exception.
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                }
                table = mapped
            }
            // keyValue comes from the same cached method as the grid characters, applied to
            // charKey.
            val key = charKey
            val keyValue = try {
                val args = arrayOf<Any?>(key.code)
                val methods = ReflectionCache.methods
                var method = methods.get(2012443835)
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        TextUtils.getOffsetAfter("", 0) + 29,
                        View.resolveSizeAndState(0, 0, 0) + 3000,
                        Color.argb(0, 0, 0, 0).toChar()
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, nameOut)
                    method = owner.getMethod(nameOut[0] as String, Integer.TYPE)
                    methods.put(2012443835, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val end: Int
            // For an odd length the last character has no partner; it is decoded alone by
            // subtracting offset. For example, length 5 makes end 4 and decodes only chars[4]
            // here.
            if (length % 2 != 0) {
                end = length - 1
                result[end] = (chars!![end].code - offset).toChar()
            } else {
                end = length
            }
            // Characters are handled two at a time from position 0 up to end, and state.index
            // tracks the current pair.
            if (end > 1) {
                val pairStep = decodeSeed + 37
                decodeCounter = pairStep % 128
                var position = 0
                while (true) {
                    state.index = position
                    var index = state.index
                    if (index >= end) {
                        break
                    }
                    val branchStep = decodeSeed + 99
                    decodeCounter = branchStep % 128
                    val samePair: Boolean
                    if (branchStep % 2 != 0) {
                        state.first = chars!![index]
                        state.second = chars[index shl 1]
                        samePair = state.first == state.second
                    } else {
                        state.first = chars!![index]
                        state.second = chars[index + 1]
                        samePair = state.first == state.second
                    }
                    // A pair of identical characters skips the grid: each character is decoded by
                    // subtracting offset.
                    if (samePair) {
                        result[index] = (state.first.code - offset).toChar()
                        index++
                        result[index] = (state.second.code - offset).toChar()
                    } else {
                        // For differing characters, the reflective method with key -1628500186
                        // receives state and keyValue and returns an index that is compared with
                        // state.secondColumn.
                        val methods = ReflectionCache.methods
                        val firstIndex = try {
                            val args = arrayOf<Any?>(
                                state, state, keyValue.code, state, state, keyValue.code, state,
                                state, keyValue.code, state, state, keyValue.code, state
                            )
                            var method = methods.get(-1628500186)
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    29 - TextUtils.getTrimmedLength(""),
                                    3112 - Process.getGidForName(""),
                                    (26766 - TextUtils.indexOf("", "", 0)).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, (0 or 0x38).toByte(), 0, nameOut)
                                val name = nameOut[0] as String
                                val intType = Integer.TYPE
                                val types = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                    intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                    Any::class.java, intType, Any::class.java
                                )
                                method = owner.getMethod(name, *types)
                                methods.put(-1628500186, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // When that index matches secondColumn, a second reflective method (key
                        // 649808315) supplies the grid index for the first output character. The
                        // second output character is taken from (secondRow, secondColumn).
                        if (firstIndex == secondColumn) {
                            val secondIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, keyValue.code, keyValue.code, state, state,
                                    keyValue.code, keyValue.code, state, keyValue.code, state
                                )
                                var method = methods.get(649808315)
                                if (method == null) {
                                    val owner = ReflectionCache.loadClass(
                                        TextUtils.getCapsMode("", 0, 0) + 27,
                                        TextUtils.indexOf("", "", 0, 0) + 2633,
                                        (Process.myPid() shr 22).toChar()
                                    ) as Class<*>
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeName(0, (0 or 0x33).toByte(), 0, nameOut)
                                    val name = nameOut[0] as String
                                    val intType = Integer.TYPE
                                    val types = arrayOf<Class<*>>(
                                        Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                        Any::class.java, intType, intType, Any::class.java, intType,
                                        Any::class.java
                                    )
                                    method = owner.getMethod(name, *types)
                                    methods.put(649808315, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val otherIndex = state.secondRow * keyValue.code + state.secondColumn
                            val pos = state.index
                            result[pos] = table!![secondIndex]
                            result[pos + 1] = table[otherIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // For a pair in the same row, IntMath.nextIndex gives new column
                            // values. They are stored back into state and used to read both
                            // characters from that row.
                            if (firstRow == secondRow) {
                                val firstColumn = IntMath.nextIndex(state.firstColumn, keyValue.code, 1, keyValue.code)
                                state.firstColumn = firstColumn
                                val nextSecondColumn = IntMath.nextIndex(secondColumn, keyValue.code, 1, keyValue.code)
                                state.secondColumn = nextSecondColumn
                                val pos = state.index
                                result[pos] = table!![firstRow * keyValue.code + firstColumn]
                                result[pos + 1] = table[secondRow * keyValue.code + nextSecondColumn]
                            } else {
                                val otherIndex = secondRow * keyValue.code + state.firstColumn
                                val pos = state.index
                                result[pos] = table!![firstRow * keyValue.code + secondColumn]
                                result[pos + 1] = table[otherIndex]
                            }
                        }
                    }
                    // The next pair is found from state.index, not from position, so the loop
                    // advances from wherever state points.
                    position = state.index + 2
                }
            }
            // Every decoded character is XORed with 0x359a as a last step; for example 0x359b
            // becomes 0x0001.
            for (k in 0 until length) {
                result[k] = (result[k].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Builds a reflective member name from the byte table into out[0].
        private fun decodeName(first: Int, second: Byte, third: Short, out: Array<Any?>) {
            // The first output byte is 122 minus second, and each later byte subtracts the next
            // entry of nameBytes from the running value.
            var value = 122 - second
            var position = 3 - third * 3
            val bytes = nameBytes
            // Every call shown passes first = 0, so size is 1 and the loop returns after writing a
            // single byte without reading nameBytes.
            val size = 1 - first * 4
            val buffer = ByteArray(size)
            var index: Int
            if (bytes == null) {
                value = -size + position
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                val next = index + 1
                buffer[index] = value.toByte()
                if (next == size) {
                    // The String(bytes, hibyte) constructor turns each byte into one char with a
                    // zero high byte.
                    out[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                val current = bytes!![position]
                index = next
                value = -current + value
            }
        }

        @JvmStatic
        fun initCharTable() {
            // With an empty table, the mapping loop in decode runs zero times.
            charTable = charArrayOf()
            charKey = '\ue9a7'
        }

        @JvmStatic
        fun initNameTable() {
            // nameKey is set here but is not read by any shown method.
            nameBytes = byteArrayOf()
            nameKey = 40
        }
    }
}
