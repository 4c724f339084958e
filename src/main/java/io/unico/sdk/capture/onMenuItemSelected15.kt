/*
 * Provides a shared zero-argument factory that builds an Invalidate from the AutoSizeMaxTextSize
 * and Gson instances registered in ServiceLocator. If either is missing, createCoroutineHandle
 * decodes a message prefix with dispatchKey, appends the missing class's qualified name and throws
 * SdkException. dispatchKey decodes text two chars at a time over 16 rounds, calling static
 * helpers resolved by reflection and cached in ReflectionCache.cache, with decodeName supplying
 * their names. The companion init sets the four key chars before creating INSTANCE, and the
 * counters cursorA, cursorB, stateA and stateB are shared across calls.
 */
package io.unico.sdk.capture

import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import com.google.gson.Gson
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

internal class onMenuItemSelected15 : Lambda<CoroutineHandle>(0), () -> CoroutineHandle {

    /**
     * stateA is never written in the shown code, so i is 5 and i1 is 85. Both are odd, so the
     * handle is returned. The even branches build a handle and then throw NullPointerException.
     */
    override fun invoke(): CoroutineHandle {
        val i = stateA + 5
        stateB = i % 128
        if (i % 2 != 0) {
            val handle = createCoroutineHandle()
            val i1 = stateA + 85
            stateB = i1 % 128
            if (i1 % 2 != 0) {
                return handle
            }
            throw NullPointerException()
        }
        createCoroutineHandle()
        throw NullPointerException()
    }

    fun createCoroutineHandle(): CoroutineHandle {
        // AutoSizeMaxTextSize is checked first, so when both dependencies are missing the error
        // names AutoSizeMaxTextSize.
        val autoSize = ServiceLocator.find(Reflection.getOrCreateKotlinClass(AutoSizeMaxTextSize::class.java))
        if (autoSize != null) {
            val gson = ServiceLocator.find(Reflection.getOrCreateKotlinClass(Gson::class.java))
            if (gson != null) {
                return Invalidate(autoSize as AutoSizeMaxTextSize, gson as Gson)
            }
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(Gson::class.java).qualifiedName)
            // Both prefix lengths are 28 for any timeout or fading-edge length below 65536.
            // dispatchKey then needs at least that many decoded chars.
            val length = (ViewConfiguration.getJumpTapTimeout() shr 16) + 28
            val out = arrayOfNulls<Any>(1)
            dispatchKey("",
                length, out)
            throw SdkException(StringUtils.concat(out[0] as String, builder))
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(AutoSizeMaxTextSize::class.java).qualifiedName)
        val length = 28 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        val out = arrayOfNulls<Any>(1)
        dispatchKey("",
            length, out)
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }

    companion object {

        // 0xfcc25b32ffb13905
        private const val KEY_MASK = -0x33da4cd004ec6fbL

        /**
         * Read only by decodeName, which never indexes it while b is 0.
         */
        private var keyTable: ByteArray? = byteArrayOf()
        private var keyMask = 19
        /**
         * These are placeholders until setKeys runs from init. dispatchKey XORs keyChar and
         * keyChar3 with KEY_MASK and passes keyChar2 and keyChar4 straight to the round helper.
         */
        private var keyChar4 = '\u0000'
        private var keyChar2 = '\u0000'
        private var keyChar = '\u0000'
        private var keyChar3 = '\u0000'
        private var cursorA = 0
        private var cursorB = 1
        private var stateA = 0
        private var stateB = 1

        @JvmField
        val INSTANCE: onMenuItemSelected15

        /**
         * setKeys must run before INSTANCE exists so that any call through INSTANCE sees the key
         * chars. The parity check afterwards gives 99 with stateA at 0, so init does not throw.
         */
        init {
            setKeys()
            INSTANCE = onMenuItemSelected15()
            val i = stateA + 99
            stateB = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Assigns fixed values, so calling it again changes nothing.
         */
        @JvmStatic
        fun setKeys() {
            keyChar4 = '\ua59d'
            keyChar3 = '\u3a2a'
            keyChar = '\uc9dd'
            keyChar2 = '\u30e2'
        }

        /** Decodes [text] in two-char blocks over 16 rounds and stores the first [length] chars in out[0]. */
        private fun dispatchKey(text: String?, length: Int, out: Array<Any?>) {
            // text must be non-null and of even length, because each block reads chars[position +
            // 1], which throws on a trailing odd char.
            val chars = if (text != null) {
                val i1 = cursorB + 51
                cursorA = i1 % 128
                if (i1 % 2 != 0) {
                    throw NullPointerException()
                }
                text.toCharArray()
            } else null
            val feature = CipherState()
            val result = CharArray(chars!!.size)
            feature.index = 0
            val block = CharArray(2)
            while (feature.index < chars.size) {
                val position = feature.index
                block[0] = chars[position]
                block[1] = chars[position + 1]
                // sum starts at 58224 and drops by 40503 each round, so round two uses 17721 and
                // round three uses -22782.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val i3 = cursorB + 17
                    cursorA = i3 % 128
                    // Each round updates block[1] from block[0] and then block[0] from the new
                    // block[1], so the order of the two halves matters.
                    val second = block[1]
                    val mixedFirst = (block[0].code + sum) xor ((block[0].code shl 4) + (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedFirst = block[0].code ushr 5
                    block[1] = try {
                        // Both halves share cache key 622510083, so whichever lookup runs first
                        // fills it, and the other lookup's findClass arguments are then not used.
                        var method = ReflectionCache.cache[622510083]
                        if (method == null) {
                            val offset = TextUtils.lastIndexOf("", '0', 0, 0) + 45
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.findClass(offset,
                                517 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 1, 0, name)
                            method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
                            ReflectionCache.cache.put(622510083, method)
                        }
                        (method as Method).invoke(null, second.code, mixedFirst, shiftedFirst, keyChar2.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val first = block[0]
                    val mixedSecond = (block[1].code + sum) xor ((block[1].code shl 4) + (keyChar3.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedSecond = block[1].code ushr 5
                    block[0] = try {
                        var method = ReflectionCache.cache[622510083]
                        if (method == null) {
                            val type = ReflectionCache.findClass(44 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                517 - KeyEvent.keyCodeFromString(""),
                                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 1, 0, name)
                            method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
                            ReflectionCache.cache.put(622510083, method)
                        }
                        (method as Method).invoke(null, first.code, mixedSecond, shiftedSecond, keyChar4.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                    round++
                }
                val index = feature.index
                // Decoded pairs land at the same positions they were read from.
                result[index] = block[0]
                result[index + 1] = block[1]
                // Nothing else in the loop changes feature.index, so the loop ends only because
                // this call, given feature twice, advances it.
                try {
                    var method = ReflectionCache.cache[1070087820]
                    if (method == null) {
                        val type = ReflectionCache.findClass(28 - View.combineMeasuredStates(0, 0),
                            TextUtils.indexOf("", '0', 0) + 2853,
                            (25905 - (Process.myPid() shr 22)).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1070087820, method)
                    }
                    (method as Method).invoke(null, feature, feature)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, and a length above the decoded size throws.
            out[0] = String(result, 0, length)
        }

        /** Builds a reflective method name from [keyTable] and stores it in out[0]. */
        private fun decodeName(s: Short, s1: Short, b: Byte, out: Array<Any?>) {
            val bs = keyTable
            // With b at 0 the size is 1 and last is 0, so the loop stores 100 - s1 once and
            // returns without reading keyTable. Callers pass s1 as 1 or 0.
            var pos = s * 3 + 4
            val size = 1 - b * 2
            var value = 100 - s1
            val bytes = ByteArray(size)
            val last = size - 1
            var count = 0
            // For a null table, value becomes pos plus value and pos moves on one place.
            if (bs == null) {
                val next = pos + 1
                value = pos + value
                pos = next
            }
            while (true) {
                bytes[count] = value.toByte()
                if (count == last) {
                    out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // For longer names, each next byte is the previous one plus keyTable at pos,
                // starting at s * 3 + 4.
                val b1 = bs!![pos]
                count++
                pos++
                value = b1 + value
            }
        }
    }
}
