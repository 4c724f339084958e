/*
 * Provides a zero-argument factory that builds an Immersive from the LogoDescription registered in
 * ServiceLocator and the text given to the constructor. When no LogoDescription is registered,
 * createImmersive decodes a message prefix through dispatchKey, appends the missing class's
 * qualified name and throws SdkException. dispatchKey runs a per-character loop whose helper steps
 * are static methods found by reflection and cached in ReflectionCache.cache, and decodeName
 * produces each method name. The companion counters cursorA, cursorB, stateA and stateB are shared
 * by every instance and change on each call.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils
import java.lang.reflect.Method

/**
 * Keeps text so that each invoke pairs the same string with whatever LogoDescription is found at
 * call time.
 */
internal class onMenuItemSelected14(private val text: String) : Lambda<Immersive>(0), () -> Immersive {

    /**
     * stateA is only read in the shown code, so it stays 0. That makes i2 equal 35, which is odd,
     * so the built Immersive is returned and the NullPointerException line is not reached.
     */
    override fun invoke(): Immersive {
        val i = stateA + 13
        stateB = i % 128
        val immersive = createImmersive()
        val i2 = stateA + 35
        stateB = i2 % 128
        if (i2 % 2 != 0) {
            return immersive
        }
        throw NullPointerException()
    }

    fun createImmersive(): Immersive {
        // The lookup runs on every call, so a LogoDescription registered after construction is
        // still found.
        val description = ServiceLocator.find(Reflection.getOrCreateKotlinClass(LogoDescription::class.java))
        if (description != null) {
            return Immersive(description as LogoDescription, text)
        }
        // Reached only when the lookup returns null. The message is the decoded prefix followed by
        // the missing class's qualified name.
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(LogoDescription::class.java).qualifiedName)
        // Shifting right by 16 gives 0 for any timeout below 65536 ms, so keyCopy[2] is left
        // unchanged for such timeouts.
        val shift = ViewConfiguration.getDoubleTapTimeout() shr 16
        val xorKey = (TextUtils.lastIndexOf("", '0', 0, 0) + 9365).toChar()
        // dispatchKey writes its decoded text into out[0] instead of returning it.
        val out = arrayOfNulls<Any>(1)
        dispatchKey(shift, "\u0000\u0000\u0000\u0000",
            "",
            "", xorKey, out)
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }

    companion object {

        // 0xb3507951f789f159
        private const val KEY_MASK = -0x4caf86ae08760ea7L

        /**
         * Read by decodeName, which never indexes it while its b argument is 0.
         */
        private var keyTable: ByteArray? = byteArrayOf()
        private var keyMask = 255
        /**
         * cursorA and cursorB are bumped in dispatchKey's branches and loop. Their parity decides
         * whether the seed and key conversions throw.
         */
        private var cursorA = 0
        private var cursorB = 1
        private var stateA = 0
        private var stateB = 1
        /**
         * keyChar, keyInt and keyLong are each XORed with KEY_MASK inside the loop before being
         * folded into every output char.
         */
        private var keyChar = '\u5bc6'
        private var keyInt = -141954727
        private var keyLong = -5525783349831274151L

        /** Decodes [data] with the given key material and stores the text in out[0]. */
        private fun dispatchKey(shift: Int, keyText: String?, data: String?, seed: String?, xorKey: Char, out: Array<Any?>) {
            // All three inputs must be non-null, because the !! below throws NullPointerException
            // otherwise. seed needs at least one char and keyText at least three, since
            // seedCopy[0] and keyCopy[2] are written unconditionally.
            val seedChars = if (seed != null) {
                val i1 = cursorA + 79
                cursorB = i1 % 128
                if (i1 % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                seed.toCharArray()
            } else null
            val dataChars = if (data != null) {
                val i1 = cursorB + 25
                cursorA = i1 % 128
                data.toCharArray()
            } else null
            val keyChars = if (keyText != null) {
                val i1 = cursorA + 53
                cursorB = i1 % 128
                if (i1 % 2 == 0) {
                    throw NullPointerException()
                }
                keyText.toCharArray()
            } else null
            val state = DecodeState()
            // The loop rewrites seedCopy and keyCopy in place, so each call starts decoding from
            // the seed and key as adjusted just below.
            val seedCopy = CharArray(seedChars!!.size)
            val keyCopy = CharArray(keyChars!!.size)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            // The seed's first char is XORed with xorKey and the key's third char is raised by
            // shift, so the same strings give different output for different keys.
            seedCopy[0] = (seedCopy[0].code xor xorKey.code).toChar()
            keyCopy[2] = (keyCopy[2].code + shift).toChar()
            // One output char is produced per data char, and state.index walks from 0 to
            // dataChars.size - 1.
            val output = CharArray(dataChars!!.size)
            state.index = 0
            while (state.index < output.size) {
                val i1 = cursorB + 95
                cursorA = i1 % 128
                // Resolves a one-argument static method once, caches it under a fixed key and
                // calls it with state to get an index into keyCopy. Later iterations and later
                // calls skip findClass and decodeName.
                val intValue = try {
                    var method = ReflectionCache.cache[1701627852]
                    if (method == null) {
                        val type = ReflectionCache.findClass((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 27,
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 2012,
                            (ExpandableListView.getPackedPositionGroup(0L) + 33769).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, keyTable!!.size.toByte().toInt(), name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.cache.put(1701627852, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps the target's exception in InvocationTargetException, so
                    // rethrowing the cause surfaces the original error. Errors without a cause are
                    // rethrown unchanged.
                    throw e.cause ?: e
                }
                // This second index picks the seedCopy and keyCopy slots that are rewritten at the
                // end of the step.
                val intValue1 = try {
                    var method = ReflectionCache.cache[1686150497]
                    if (method == null) {
                        val type = ReflectionCache.findClass((Process.myPid() shr 22) + 55,
                            1092 - (ViewConfiguration.getScrollBarSize() shr 8),
                            TextUtils.indexOf("", "").toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.cache.put(1686150497, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Seed chars repeat with period 4, so once data has four or more chars, seedCopy
                // needs at least four. For 'A' (65) the product is 2,126,670.
                val i3 = seedCopy[state.index % 4].code * 32718
                val c1 = keyCopy[intValue]
                // The return value is ignored, so this call matters only through what it does to
                // state, which is read back below as state.nextKey.
                try {
                    var method = ReflectionCache.cache[1798546916]
                    if (method == null) {
                        val type = ReflectionCache.findClass(28 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            2522 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            (Process.getGidForName("") + 5644).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 3, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Integer.TYPE, Integer.TYPE)
                        ReflectionCache.cache.put(1798546916, method)
                    }
                    (method as Method).invoke(null, state, i3, c1.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val i4 = seedCopy[intValue1].code * 32718
                val c2 = keyCopy[intValue]
                // Combines the scaled seed char and a key char into the char stored back at
                // keyCopy[intValue1].
                val charValue = try {
                    var method = ReflectionCache.cache[44862285]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.findClass(Color.rgb(0, 0, 0) + 16777243,
                            2440 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 2, name)
                        method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
                        ReflectionCache.cache.put(44862285, method)
                    }
                    (method as Method).invoke(null, i4, c2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // These writes feed later iterations, because the next step reads the updated
                // keyCopy and seedCopy slots.
                keyCopy[intValue1] = charValue
                seedCopy[intValue1] = state.nextKey
                val index = state.index
                val c3 = dataChars[index]
                // Each output char is the updated seed char XOR the data char XOR the three
                // companion key values, each first XORed with KEY_MASK. Truncating to Int and then
                // Char keeps the low 16 bits.
                val l = seedCopy[intValue1].code.toLong() xor c3.code.toLong() xor (keyLong xor KEY_MASK)
                val keyPart = (keyInt.toLong() xor KEY_MASK).toInt()
                val hintPart = (keyChar.code.toLong() xor KEY_MASK).toInt().toChar()
                output[index] = (keyPart.toLong() xor l xor hintPart.code.toLong()).toInt().toChar()
                state.index = index + 1
            }
            // The caller casts out[0] to String.
            out[0] = String(output)
        }

        /** Builds a reflective method name from [keyTable] and stores it in out[0]. */
        private fun decodeName(b: Byte, b1: Byte, i: Int, out: Array<Any?>) {
            // With b at 0 the size is 1, so the loop stores 116 - i once and returns before
            // reading keyTable. Callers pass i as 0, 2, 3 or keyTable's size.
            val size = b * 2 + 1
            val bs = keyTable
            var value = 116 - i
            var pos = 3 - b1 * 3
            val bytes = ByteArray(size)
            var count = 0
            // If keyTable is null, value becomes pos minus value.
            if (bs == null) {
                value = pos + -value
            }
            while (true) {
                bytes[count] = value.toByte()
                count++
                pos++
                if (count == size) {
                    // Each byte is widened with and 0xff, so values above 127 map to chars 128 to
                    // 255 rather than to negatives.
                    out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // For longer names, each next byte is the previous one minus keyTable at the
                // advanced position, starting from index 3 - b1 * 3 + 1.
                value += -bs!![pos]
            }
        }
    }
}
