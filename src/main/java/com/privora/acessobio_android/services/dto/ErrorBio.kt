/*
 * Holds an error code and description and renders them as text whose fixed pieces are kept encoded
 * and rebuilt on each call. toString asks the companion's decrypt for a leading piece and a
 * separator, then joins them with the code, the description and a closing parenthesis. decrypt
 * maps character pairs through a grid built from charTable, takes the grid width from mask through
 * a static method found by reflection, and then XORs every char. Each reflected method is cached
 * in ReflectionCache.methodCache under a fixed integer key, and its name comes from decodeBytes,
 * which reads keyBytes as set by initKeys during companion initialisation.
 */
package com.privora.acessobio_android.services.dto

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import io.unico.sdk.capture.DecodeState
import io.unico.sdk.capture.ReflectionCache
import java.lang.reflect.Method

/**
 * As a data class, equals, hashCode and copy use both code and description; only toString is
 * replaced.
 */
data class ErrorBio(
    val code: Int,
    val description: String
) {
    /**
     * The result has the shape prefix, code, separator, description, ')', where prefix and
     * separator come back from decrypt through one-element arrays.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val firstLength = 14 - TextUtils.getCapsMode("", 0, 0)
        val uptimeMillis = SystemClock.uptimeMillis()
        // The shift is the sign of the uptime plus 5; uptime is positive on a running device,
        // which gives 6.
        val firstShift = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 5).toByte()
        val prefix = arrayOfNulls<Any>(1)
        decrypt(firstLength, "", firstShift, prefix)
        // decrypt writes its String into prefix[0], so the cast relies on decrypt having returned
        // normally; intern hands back the pooled instance of equal text.
        builder.append((prefix[0] as String).intern()).append(code)
        val secondLength = TextUtils.indexOf("", '0', 0, 0) + 15
        val secondShift = (TextUtils.indexOf("", '0', 0) + 3).toByte()
        val separator = arrayOfNulls<Any>(1)
        decrypt(secondLength, "", secondShift, separator)
        val text = builder.append((separator[0] as String).intern())
            .append(description)
            .append(')')
            .toString()
        // The % 128 keeps mark within 0..127; with cursor still at its initial 0 this stores 13.
        val counter = cursor + 13
        mark = counter % 128
        val parity = counter % 2
        return text
    }

    // Decoding helpers for the strings built in toString
    companion object {
        /**
         * Read by decodeBytes as per-step byte deltas; a null value changes how the first byte is
         * computed.
         */
        private var keyBytes: ByteArray? = null
        private var keyBase: Int = 0
        /**
         * Only read here: each step stores (sequenceSeed + constant) % 128 into sequenceIndex, and
         * the parity of the same sum picks branches in decrypt.
         */
        private var sequenceSeed: Int = 0
        private var sequenceIndex: Int = 0
        private var cursor: Int = 0
        private var mark: Int = 0
        /**
         * Alphabet for decrypt's grid; every entry is passed through a reflected method, and the
         * mapped chars are laid out row by row with key.code columns.
         */
        private var charTable: CharArray? = CharArray(0)
        /**
         * Passed through the same reflected method as charTable; the resulting char's code is the
         * grid width used for every row and column calculation.
         */
        private var mask: Char = '\ue9a6'

        /**
         * Companion property initialisers and this block run in source order, so these assignments
         * run after the declarations above and set the same starting values again, with initKeys
         * first.
         */
        init { initKeys()
            sequenceSeed = 0
            sequenceIndex = 1
            cursor = 0
            mark = 1
            charTable = CharArray(0)
            mask = '\ue9a6'
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = ByteArray(0)
            keyBase = 65
        }

    // b - shift
   // c - length
        private fun decrypt(c: Int, data: String?, b: Byte, out: Array<Any?>) {
            // Produces c chars from data, using b as the shift and writing the String into out[0]
            // instead of returning it.
            val chars: CharArray?
            if (data != null) {
                // With sequenceSeed at its initial 0 the sum is 95, which is odd, so the throwing
                // branch is not reached.
                val seed = sequenceSeed + 95
                sequenceIndex = seed % 128
                if (seed % 2 == 0) {
                    data.toCharArray()
                    throw NullPointerException()
                }
                chars = data.toCharArray()
            } else {
                chars = null
            }
            // Carries the current index, the pair's two chars and their grid rows and columns
            // between the steps below and the reflective calls, which receive it as an argument.
            val mCache = DecodeState()
            var keyList = charTable
            if (keyList != null) {
                val arr = CharArray(keyList.size)
                for (i in arr.indices) {
                    arr[i] = try {
                        val args = arrayOf<Any?>(keyList[i].code)
                        val cache = ReflectionCache.methodCache
                        // The method is looked up only when cache 2012443835 is empty; after the
                        // put, later calls reuse the cached Method and skip loadClass and
                        // getMethod.
                        var method = cache.get(2012443835)
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                Drawable.resolveOpacity(0, 0) + 29,
                                3000 - (android.os.Process.myTid() shr 22),
                                Gravity.getAbsoluteGravity(0, 0).toChar()
                            ) as Class<*>
                            val b1: Byte = -1
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(56, b1.toInt(), (b1 + 1).toShort(), name)
                            // The parameter type is the primitive int class, so only a method
                            // taking int matches, not one taking Integer.
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache.put(2012443835, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps anything the target throws in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception.
                        throw e.cause ?: e
                    }
                }
                keyList = arr
            }
            // Uses the same cache key 2012443835 as the charTable mapping, so both calls share one
            // reflected method.
            val key: Char = try {
                val args = arrayOf<Any?>(mask.code)
                val cache = ReflectionCache.methodCache
                var method = cache.get(2012443835)
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        TextUtils.indexOf("", "") + 29,
                        3000 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                    ) as Class<*>
                    val b1: Byte = -1
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(56, b1.toInt(), (b1 + 1).toShort(), name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache.put(2012443835, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(c)
            var length = c
            // For an odd length the last char skips pairing and is only shifted: with c = 15,
            // length becomes 14 and result[14] = chars[14] - b.
            if (c % 2 != 0) {
                length = c - 1
                result[length] = (chars!![length].code - b).toChar()
            }

            // Decodes two chars per step, so an output of length 1 or 0 skips the pair loop.
            if (length > 1) {
                var pos = 0
                while (true) {
                    mCache.index = pos
                    var index = mCache.index
                    if (index >= length) {
                        break
                    }
                    // With sequenceSeed at 0 the sum is 79, which is odd, so the else branch runs
                    // and compares the chars at index and index + 1.
                    val seed = sequenceSeed + 79
                    sequenceIndex = seed % 128
                    val samePair = if (seed % 2 == 0) {
                        mCache.first = chars!![index]
                        mCache.second = chars[index + 0]
                        mCache.first == mCache.second
                    } else {
                        mCache.first = chars!![index]
                        mCache.second = chars[index + 1]
                        mCache.first == mCache.second
                    }
                    // Two identical chars are each shifted down by b and bypass the grid.
                    if (samePair) {
                        result[index] = (mCache.first.code - b).toChar()
                        index++
                        result[index] = (mCache.second.code - b).toChar()
                    } else {
                        val methodCache = ReflectionCache.methodCache
                        val methodInvoke = try {
                            // The 13 arguments must line up with the 13 parameter types below;
                            // key.code is boxed here and Method.invoke unboxes it for the int
                            // parameters.
                            val args = arrayOf<Any?>(
                                mCache, mCache, key.code,
                                mCache, mCache, key.code,
                                mCache, mCache, key.code,
                                mCache, mCache, key.code,
                                mCache
                            )
                            var method = methodCache.get(-1628500186)
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val cls = ReflectionCache.loadClass(
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29,
                                    3114 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                    (Color.alpha(0) + 26766).toChar()
                                ) as Class<*>
                                val b1: Byte = 0
                                val b2 = (b1 - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(b1, b2.toInt(), (b2 + 1).toShort(), name)
                                val intType = Int::class.java
                                // getMethod matches parameter types exactly, so any change to this
                                // list must match the target's signature or a
                                // NoSuchMethodException is thrown.
                                val types = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = cls.getMethod(name[0] as String, *types)
                                methodCache.put(-1628500186, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = mCache.secondColumn
                        // secondColumn is read from mCache after the reflected call, which
                        // receives mCache and may change it; equality selects the branch with a
                        // second reflected call.
                        if (methodInvoke == secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    mCache, mCache, key.code, key.code,
                                    mCache, mCache, key.code, key.code,
                                    mCache, key.code, mCache
                                )
                                var method = methodCache.get(649808315)
                                if (method == null) {
                                    val cls = ReflectionCache.loadClass(
                                        27 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                                        KeyEvent.keyCodeFromString("") + 2633,
                                        View.MeasureSpec.getSize(0).toChar()
                                    ) as Class<*>
                                    val b1: Byte = -1
                                    val name = arrayOfNulls<Any>(1)
                                    decodeBytes(5, b1.toInt(), (b1 + 1).toShort(), name)
                                    val intType = Int::class.java
                                    val types = arrayOf<Class<*>>(
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, intType, Any::class.java
                                    )
                                    method = cls.getMethod(name[0] as String, *types)
                                    methodCache.put(649808315, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The second output position is computed row-major: row times grid
                            // width plus column.
                            val methodInvokeNew = mCache.secondRow * key.code + mCache.secondColumn
                            val current = mCache.index
                            result[current] = keyList!![firstIndex]
                            result[current + 1] = keyList[methodInvokeNew]
                        } else {
                            val firstRow = mCache.firstRow
                            val secondRow = mCache.secondRow
                            if (firstRow == secondRow) {
                                val counter = sequenceSeed + 63
                                sequenceIndex = counter % 128
                                val parity = counter % 2
                                // same row: both columns move one step back, wrapping around
                                mCache.firstColumn = (mCache.firstColumn + key.code - 1) % key.code
                                // With a width of 5 a column of 0 becomes (0 + 5 - 1) % 5 = 4, so
                                // the step back wraps to the last column.
                                val firstColumn = mCache.firstColumn
                                mCache.secondColumn = (secondColumn + key.code - 1) % key.code
                                val newSecondColumn = mCache.secondColumn
                                val current = mCache.index
                                result[current] = keyList!![firstRow * key.code + firstColumn]
                                result[current + 1] = keyList[secondRow * key.code + newSecondColumn]
                            } else {
                                // Different rows and columns: each char keeps its row but takes
                                // the other's column; with width 5, (row 1, col 3) and (row 2, col
                                // 0) give keyList[5] and keyList[13].
                                val swapped = secondRow * key.code + mCache.firstColumn
                                val current = mCache.index
                                result[current] = keyList!![firstRow * key.code + secondColumn]
                                result[current + 1] = keyList[swapped]
                            }
                        }
                    }
                    // Advances two places from the pair start kept in mCache, so the local index++
                    // in the identical-pair branch does not change the step.
                    pos = mCache.index + 2
                }
            }

            var i = 0
            while (i < c) {
                val seed = sequenceSeed + 49
                sequenceIndex = seed % 128
                val parity = seed % 2
                // XOR with the same constant is its own inverse, so it flips back a matching XOR
                // applied when the encoded text was made.
                result[i] = (result[i].code xor 13722).toChar()
                i++
            }
            out[0] = String(result)
        }

        /**
         * Builds a String of size chars, one per byte, where each byte is the previous one minus
         * the next entry of keyBytes, and stores it in result[0].
         */
        private fun decodeBytes(c: Byte, idx: Int, len: Short, result: Array<Any?>) {
            // With len 0 the size is 1, so one byte is written and the method returns before
            // keyBytes is read; with len -1 the size would be 5.
            val size = 1 - len * 4
            val sm = keyBytes
            var bIdx = c + 66
            var src = idx + 4
            val res = ByteArray(size)

            var p = 0
            // With no keyBytes the first byte comes from the source index and the size instead of
            // from c.
            if (sm == null) {
                bIdx = -src + size
            }
            while (true) {
                val next = p + 1
                res[p] = bIdx.toByte()
                if (next == size) {
                    // each byte becomes the low half of a char, the high half stays zero
                    result[0] = String(CharArray(size) { (res[it].toInt() and 0xff).toChar() })
                    return
                }
                // src is incremented before keyBytes is indexed, so the first delta read is at idx
                // + 5.
                src++
                p = next
                bIdx -= sm!![src]
            }
        }
    }
}
