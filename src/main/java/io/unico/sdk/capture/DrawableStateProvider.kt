/*
 * Supplies a getFirstBaselineToTopHeight value by asking ServiceLocator for the one registered
 * under getChildVerticalGravity. When none is registered, it builds an error message and throws
 * SdkException. The message text comes from decodeString, which turns pairs of characters into
 * output characters through a character table. decodeString finds its helper methods by reflection
 * and caches them in ReflectionCache.methodCache under fixed integer keys, and decodeBytes
 * supplies those method names from keyBytes. The companion's table and key fields are read by both
 * decoders, and instance gives callers a single shared provider.
 */
package io.unico.sdk.capture

import textBuilder.IntMath
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import coroutines.SdkException

/**
 * Implementing Function0 lets this object be passed wherever a no-argument supplier of
 * getFirstBaselineToTopHeight is expected.
 */
internal class DrawableStateProvider : Function0<getFirstBaselineToTopHeight> {

    fun getDrawableState(): getFirstBaselineToTopHeight {
        // A non-null lookup returns at once, so message decoding and the throw happen only when
        // nothing is registered.
        val drawableState = ServiceLocator.getDrawableState(getChildVerticalGravity::class)
        if (drawableState != null) {
            return drawableState
        }

        // The length argument below is 29 minus the sign of the CPU time, for example 28 when the
        // time is positive. makeMeasureSpec(0, 0) is 0, so the key byte is 21.
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val message: Array<Any?> = arrayOfNulls(1)
        decodeString(
            29 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
            "",
            (View.MeasureSpec.makeMeasureSpec(0, 0) + 21).toByte(),
            message
        )

        // Because this throws, getDrawableState never returns null; the message starts with the
        // simple class name of getChildVerticalGravity.
        throw SdkException("${getChildVerticalGravity::class.simpleName}${message[0] as String}")
    }

    override fun invoke(): getFirstBaselineToTopHeight {
        // Delegates, so calling the provider as a function and calling getDrawableState behave the
        // same.
        return getDrawableState()
    }

    companion object {
        /**
         * Byte source that decodeBytes walks as a running difference; when it is null, decodeBytes
         * moves its start by one.
         */
        private val keyBytes: ByteArray? = byteArrayOf()
        private var keyMask: Int = 205
        /**
         * Character table that decodeString copies and maps entry by entry before using it for
         * row-and-column lookups.
         */
        private var dispatchDisplayHint: CharArray? = charArrayOf()
        /**
         * Mapped through the same reflected method as the table, its code becomes the row width
         * (modulus) in decodeString.
         */
        private var setY: Char = '\ue9a4'

        @JvmField
        val instance: DrawableStateProvider = DrawableStateProvider()

        // Decodes an obfuscated string; the decoded text is stored in result[0].
        private fun decodeString(
            length: Int,
            encoded: String?,
            key: Byte,
            result: Array<Any?>,
        ) {
            // encoded may be null; chars is dereferenced only when length is odd or at least 2.
            val chars: CharArray? = encoded?.toCharArray()
            // The state object carries the loop position and the row and column values that the
            // reflected helpers read and update.
            val state = getMinEms()

            // Each entry is mapped into a new array, and only the local table is replaced, so the
            // companion field keeps its value.
            var table: CharArray? = dispatchDisplayHint
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (index in table.indices) {
                    decodedTable[index] = try {
                        val args = arrayOf<Any?>(table[index].code)
                        val cache = ReflectionCache.methodCache
                        // The cache is checked first, so the class load and getMethod call happen
                        // once per key and later calls reuse the Method.
                        var method = cache.get(2012443835)
                        if (method == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val type = ReflectionCache.loadClass(
                                29 - TextUtils.getOffsetBefore("", 0),
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 2999,
                                (TextUtils.indexOf("", '0', 0) + 1).toChar()
                            ) as Class<*>
                            val name: Array<Any?> = arrayOfNulls(1)
                            decodeBytes(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(2012443835, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException; rethrowing the
                        // cause lets callers see the underlying exception.
                        throw e.cause ?: e
                    }
                }
                table = decodedTable
            }

            // The row width for every index below, computed as row * modulus + column. For
            // example, with modulus 5, row 2 and column 3 select entry 13.
            val modulus: Int = (try {
                val args = arrayOf<Any?>(setY.code)
                val cache = ReflectionCache.methodCache
                var method = cache.get(2012443835)
                if (method == null) {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val type = ReflectionCache.loadClass(
                        29 - (ViewConfiguration.getEdgeSlop() shr 16),
                        (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 2999,
                        Color.green(0).toChar()
                    ) as Class<*>
                    val name: Array<Any?> = arrayOfNulls(1)
                    decodeBytes(0, 0, 0, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2012443835, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }).code

            // For an odd length the last character is decoded alone by subtracting the key,
            // leaving an even prefix for the pair loop. For example, length 5 gives pairedLength 4
            // and decoded[4] = chars[4] - key.
            val decoded = CharArray(length)
            val pairedLength: Int
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = chars!![pairedLength] - key.toInt()
            } else {
                pairedLength = length
            }

            // Characters are decoded two at a time.
            if (pairedLength > 1) {
                // The position lives in state, not a local, so the reflected helpers can read it.
                state.iAcessoBioSelfie = 0
                while (state.iAcessoBioSelfie < pairedLength) {
                    var position = state.iAcessoBioSelfie
                    val first = chars!![position]
                    state.dispatchDisplayHint = first
                    val second = chars[position + 1]
                    state.setY = second
                    // A pair of equal characters skips the table and only has the key subtracted
                    // from both.
                    if (first == second) {
                        decoded[position] = first - key.toInt()
                        // This increment changes only the local copy; the loop still advances
                        // through state.iAcessoBioSelfie.
                        position++
                        decoded[position] = second - key.toInt()
                    } else {
                        // The result is compared with state.deleteDatabase to choose which of the
                        // two lookup cases below applies.
                        val firstIndex: Int = try {
                            val args = arrayOf<Any?>(
                                state, state, modulus, state, state, modulus,
                                state, state, modulus, state, state, modulus, state
                            )
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(-1628500186)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.getTrimmedLength("") + 29,
                                    Color.argb(0, 0, 0, 0) + 3113,
                                    (26766 - Color.red(0)).toChar()
                                ) as Class<*>
                                val name: Array<Any?> = arrayOfNulls(1)
                                decodeBytes(0, 0, 0x38, name)
                                val intType = Int::class.javaPrimitiveType
                                val parameterTypes = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = type.getMethod(name[0] as String, *parameterTypes)
                                cache.put(-1628500186, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        val deleteDatabase = state.deleteDatabase
                        // In this case a second reflected helper gives the first character's table
                        // index directly. The second character uses row setX and column
                        // deleteDatabase.
                        if (firstIndex == deleteDatabase) {
                            val tableIndex: Int = try {
                                val args = arrayOf<Any?>(
                                    state, state, modulus, modulus, state, state,
                                    modulus, modulus, state, modulus, state
                                )
                                val cache = ReflectionCache.methodCache
                                var method = cache.get(649808315)
                                if (method == null) {
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    val type = ReflectionCache.loadClass(
                                        27 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                        2633 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                        ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                                    ) as Class<*>
                                    val name: Array<Any?> = arrayOfNulls(1)
                                    decodeBytes(0, 0, 0x33, name)
                                    val intType = Int::class.javaPrimitiveType
                                    val parameterTypes = arrayOf<Class<*>?>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = type.getMethod(name[0] as String, *parameterTypes)
                                    cache.put(649808315, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }

                            val secondIndex = state.setX * modulus + state.deleteDatabase
                            val current = state.iAcessoBioSelfie
                            // tableIndex and secondIndex must fall inside the table, which needs
                            // at least modulus * (largest row + 1) entries.
                            decoded[current] = table!![tableIndex]
                            decoded[current + 1] = table[secondIndex]
                        } else {
                            val drawableState = state.getDrawableState
                            val setX = state.setX
                            // When both rows are equal, each column is replaced by
                            // IntMath.wrapIndex with the modulus and written back to state before
                            // indexing.
                            if (drawableState == setX) {
                                val firstColumn = IntMath.wrapIndex(state.setZ, modulus, 1, modulus)
                                state.setZ = firstColumn
                                val secondColumn = IntMath.wrapIndex(deleteDatabase, modulus, 1, modulus)
                                state.deleteDatabase = secondColumn
                                val current = state.iAcessoBioSelfie
                                decoded[current] = table!![drawableState * modulus + firstColumn]
                                decoded[current + 1] = table[setX * modulus + secondColumn]
                            } else {
                                // When rows and columns both differ, the columns are exchanged:
                                // the first character takes deleteDatabase, and the second takes
                                // setZ.
                                val secondIndex = setX * modulus + state.setZ
                                val current = state.iAcessoBioSelfie
                                decoded[current] = table!![drawableState * modulus + deleteDatabase]
                                decoded[current + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Moving by two keeps the loop aligned on pairs; pairedLength is even, so it
                    // ends exactly at pairedLength.
                    state.iAcessoBioSelfie += 2
                }
            }

            // The XOR runs over every character, including an odd tail decoded outside the pair
            // loop.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }

            // The result is returned through the array slot, so callers pass a one-element array
            // and cast result[0].
            result[0] = String(decoded)
        }

        // Decodes a method name from the key bytes; the result is stored in result[0].
        private fun decodeBytes(
            count: Byte,
            offset: Int,
            seed: Short,
            result: Array<Any?>,
        ) {
            // The first output byte is 122 - seed. Each later byte is the previous value minus the
            // next key byte.
            var value: Int = 122 - seed
            val key: ByteArray? = keyBytes
            // Three bytes per count plus one. For example, count 2 gives 7 output bytes and reads
            // 6 key bytes starting at offset * 3 + 4.
            val size = count * 3 + 1
            var position = offset * 3 + 4
            val out = ByteArray(size)
            var index = 0
            if (key == null) {
                value = -position + value
                position++
            }
            while (true) {
                out[index] = value.toByte()
                // The first value is written before any key byte is read, so a size of 1 never
                // touches keyBytes.
                if (++index == size) {
                    // Each byte is widened as unsigned (0 to 255) straight to a char, with no
                    // charset decoding.
                    result[0] = String(CharArray(size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                // Reading past the end of keyBytes throws ArrayIndexOutOfBoundsException, so count
                // and offset must fit its length.
                val next = key!![position]
                position++
                value = -next + value
            }
        }
    }
}
