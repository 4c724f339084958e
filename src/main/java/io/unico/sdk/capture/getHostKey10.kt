/*
 * Supplies an AutoFitTextureView on demand as a zero-argument function. invoke delegates to setY,
 * which looks up the registered setLogoDescription through ServiceLocator and passes it to the
 * package-level toString function. If nothing is registered, setY decodes a message prefix,
 * appends the qualified class name and throws SdkException. The companion object sets the decode
 * table and three XOR keys before it creates the shared instance setX. decodeString walks a
 * removeViewsInLayout state object whose setX field is the output position, combining four
 * reflectively resolved helpers with copied key and table arrays.
 */
package io.unico.sdk.capture

import app.log.StringUtils
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import coroutines.SdkException
import kotlin.jvm.internal.Reflection

internal class getHostKey10 : Lambda<AutoFitTextureView>(0), Function0<AutoFitTextureView>
{
    // Resolves the registered setLogoDescription and wraps it, or fails naming the missing type.
    fun setY(): AutoFitTextureView
    {
        val instance = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(setLogoDescription::class.java))
        if (instance != null) {
            // The fully qualified call selects the package-level toString function rather than
            // Any.toString.
            return io.unico.sdk.capture.toString(instance as setLogoDescription)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(setLogoDescription::class.java).qualifiedName)
        // Shifting right by 16 keeps only the high bits of the platform value; decodeString adds
        // the result to the third table character.
        val offset = ViewConfiguration.getMinimumFlingVelocity() shr 16
        // PointF.length(0, 0) is the length of a zero vector, 0, so the sign term is 0 and seed is
        // char code 43871, which is later XORed into the first key character.
        val length = PointF.length(0.0f, 0.0f)
        val seed = ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 43871).toChar()
        val result = arrayOfNulls<Any>(1)
        decodeString(offset, "", "", "", seed, result)
        val message = StringUtils.concat(result[0] as String, builder)
        throw SdkException(message)
    }

    override operator fun invoke(): AutoFitTextureView
    {
        // The counters wrap at 128 and do not affect the returned view.
        val step = flowStep + 11
        flowCounter = step % 128
        val view = setY()
        val next = flowCounter + 47
        flowStep = next % 128
        return view
    }

    companion object {

        // 0xb3507951f789f159 as a signed long
        private const val KEY_MASK = -0x4caf86ae08760ea7L

        private var decodeTable: ByteArray? = null
        private var decodeSeed = 0
        /**
         * xorKeyLong, xorKeyInt and xorKeyChar are set by initDecodeKeys and are combined into
         * every output character.
         */
        private var xorKeyLong = 0L
        private var xorKeyInt = 0
        private var xorKeyChar = '\u0000'
        private var decodeCounter = 0
        private var decodeStep = 0
        private var flowCounter = 0
        private var flowStep = 0

        @JvmField
        val setX: getHostKey10

        /**
         * The table and keys are initialized before the singleton is created, so decoding through
         * it reads assigned values.
         */
        init {
            initDecodeTable()
            decodeCounter = 0
            decodeStep = 1
            flowCounter = 0
            flowStep = 1
            initDecodeKeys()
            setX = getHostKey10()
            flowCounter = (flowStep + 89) % 128
        }

        // Decodes an obfuscated string; helper methods are looked up reflectively and cached.
        private fun decodeString(offset: Int, table: String?, data: String?, key: String?, seed: Char, result: Array<Any?>)
        {
            val keySource = key?.toCharArray()
            val dataSource: CharArray?
            if (data != null) {
                val step = decodeCounter + 45
                decodeStep = step % 128
                if (step % 2 == 0) {
                    dataSource = data.toCharArray()
                    val trap = 46 / 0
                } else {
                    dataSource = data.toCharArray()
                }
            } else {
                dataSource = null
            }
            val tableSource: CharArray?
            if (table != null) {
                tableSource = table.toCharArray()
                decodeCounter = (decodeStep + 53) % 128
            } else {
                tableSource = null
            }
            val state = removeViewsInLayout()
            // Key, table and data must all be non-null. The key must cover indices 0 to 3 once
            // four or more characters are produced, and the table needs at least three entries
            // because index 2 is adjusted.
            val keyLength = keySource!!.size
            val keyChars = CharArray(keyLength)
            val tableLength = tableSource!!.size
            val tableChars = CharArray(tableLength)
            // The loop works on copies, so the caller's strings are untouched while key and table
            // slots are rewritten.
            System.arraycopy(keySource, 0, keyChars, 0, keyLength)
            System.arraycopy(tableSource, 0, tableChars, 0, tableLength)
            // Only the first key character is mixed with seed and only the third table character
            // with offset; the addition wraps within 16 bits.
            keyChars[0] = (keyChars[0].code xor seed.code).toChar()
            tableChars[2] = tableChars[2] + offset.toChar().code
            val dataLength = dataSource!!.size
            val output = CharArray(dataLength)
            // state.setX starts at 0 and grows by one at the end of each iteration, so exactly
            // dataLength characters are written.
            state.setX = 0
            var error: Throwable? = null
            while (true)
            {
                if (state.setX >= dataLength) {
                    result[0] = String(output)
                    return
                }
                decodeCounter = (decodeStep + 17) % 128
                val cache = ReflectionCache.methodCache
                var nextIndex = 0
                var swapIndex = 0
                try {
                    val args = arrayOf<Any?>(state)
                    var method = cache[1701627852]
                    if (method == null) {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val loaded = ReflectionCache.loadClass(
                            (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 26,
                            2012 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (Color.alpha(0) + 33769).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decrypt(0, 0, 0, name)
                        method = loaded.getMethod(name[0] as String, Any::class.java)
                        cache[1701627852] = method
                    }
                    // The two single-argument helpers read the state and return indices. nextIndex
                    // selects a table character, and swapIndex selects the key and table slots to
                    // rewrite; both must be within their arrays.
                    nextIndex = (method as Method).invoke(null, *args) as Int
                    val args2 = arrayOf<Any?>(state)
                    var method2 = cache[1686150497]
                    if (method2 == null) {
                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                        val first = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 55
                        val second = 1091 - TextUtils.indexOf("", '0', 0, 0)
                        val elapsed = SystemClock.elapsedRealtime()
                        val loaded = ReflectionCache.loadClass(
                            first,
                            second,
                            (1 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decrypt(0, 0, decodeTable!!.size.toByte().toShort(), name)
                        method2 = loaded.getMethod(name[0] as String, Any::class.java)
                        cache[1686150497] = method2
                    }
                    swapIndex = (method2 as Method).invoke(null, *args2) as Int
                } catch (e: Throwable) {
                    error = e
                    break
                }
                // The key character at position modulo 4 is scaled by 32718 in Int arithmetic; for
                // example, key code 2 gives 65436.
                val product = keyChars[state.setX % 4].code * 32718
                val tableChar = tableChars[nextIndex]
                try {
                    // This helper returns nothing, so its effect reaches the loop only through the
                    // state object, whose dispatchDisplayHint is read after the next call.
                    val args = arrayOf<Any?>(state, product, tableChar.code)
                    var method = cache[1798546916]
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val loaded = ReflectionCache.loadClass(
                            29 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                            (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 2521,
                            (5643 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decrypt(0, 0, 1, name)
                        method = loaded.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[1798546916] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    error = e
                    break
                }
                val swapProduct = keyChars[swapIndex].code * 32718
                val swapChar = tableChars[nextIndex]
                var replacement = '\u0000'
                try {
                    val args = arrayOf<Any?>(swapProduct, swapChar.code)
                    var method = cache[44862285]
                    if (method == null) {
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val loaded = ReflectionCache.loadClass(
                            (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) + 26,
                            2441 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decrypt(0, 0, 2, name)
                        method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[44862285] = method
                    }
                    replacement = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    error = e
                    break
                }
                // The slot chosen by swapIndex is rewritten in both arrays, so later positions see
                // values changed by earlier ones and the output depends on processing order.
                tableChars[swapIndex] = replacement
                keyChars[swapIndex] = state.dispatchDisplayHint
                val position = state.setX
                val dataChar = dataSource[position]
                // The output is the updated key character XOR the data character XOR the three
                // unmasked keys. Because the final toChar keeps only the low 16 bits, only the low
                // 16 bits of each key contribute.
                val mixed = (keyChars[swapIndex].code xor dataChar.code).toLong() xor (xorKeyLong xor KEY_MASK)
                output[position] = ((xorKeyInt.toLong() xor KEY_MASK).toInt().toLong() xor mixed
                        xor (xorKeyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.setX = position + 1
            }
            // A failure raised inside an invoked helper arrives wrapped, so its cause is rethrown;
            // an error without a cause is thrown directly.
            val cause = error!!.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }

        // Builds a short name from the decode table.
        private fun decrypt(seed: Short, start: Short, size: Short, result: Array<Any?>)
        {
            // The starting byte is size + 112, so calls with size 0, 1 and 2 give 112, 113 and
            // 114. Since start is 0, the length is 1 and the table is never read.
            var value = size + 112
            val table = decodeTable
            var index = 4 - seed * 4
            val length = 1 - start * 3
            val buffer = ByteArray(length)
            var position = -1
            val last = length - 1
            // A null table moves the index by one and raises the starting value by last; otherwise
            // cumulative deltas are read from index 4 - 4*seed.
            if (table == null) {
                index++
                position = -1
                value = last + value
            }
            while (true) {
                position++
                buffer[position] = value.toByte()
                if (position == last) {
                    // The high-byte String constructor turns each byte into a char with high byte
                    // 0.
                    result[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                val delta = table!![index]
                index++
                value = delta + value
            }
        }

        @JvmStatic
        fun initDecodeKeys()
        {
            // These values are used only after being XORed with KEY_MASK in decodeString.
            xorKeyChar = '\uf159'
            xorKeyInt = -141954727
            xorKeyLong = -7247967155316712108L
        }

        @JvmStatic
        fun initDecodeTable()
        {
            // The empty, non-null table makes decrypt skip its null branch, and for the one-byte
            // names requested here it is never indexed.
            decodeTable = byteArrayOf()
            decodeSeed = 195
        }
    }
}
