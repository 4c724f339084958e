/*
 * Maps any input to a FeatureFlags built from five flag use cases and ignores the input value. The
 * use cases run in a fixed order, first to fifth, and each result is cast to Boolean?. If any call
 * or cast throws an Exception, a message prefix is decoded and a new Exception carrying the prefix
 * and the original's text is thrown. The decode routine works like the one in AppKey: reflected
 * methods are cached in ReflectionCache and named by methodName.
 */
package io.unico.sdk.capture

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The mapper keeps no per-call state, so repeated map calls re-run all five use cases.
 */
class FeatureFlagsMapper(

    private val firstFlagUseCase: FirstFlagUseCase,

    private val secondFlagUseCase: SecondFlagUseCase,

    private val thirdFlagUseCase: ThirdFlagUseCase,

    private val fourthFlagUseCase: FourthFlagUseCase,

    private val fifthFlagUseCase: FifthFlagUseCase,

    ) : Mapper<Any?, FeatureFlags> {

    /**
     * Input is accepted but not read; all five values come from the use cases.
     */
    private fun toFlags(
        input: Boolean?
    ): FeatureFlags {
        // Any Exception from an execute call or a Boolean? cast ends the construction; no partial
        // FeatureFlags is returned.
        return try {
            FeatureFlags(
                this.firstFlagUseCase.execute() as Boolean?,
                this.secondFlagUseCase.execute() as Boolean?,
                this.thirdFlagUseCase.execute() as Boolean?,
                this.fourthFlagUseCase.execute() as Boolean?,
                this.fifthFlagUseCase.execute() as Boolean?,
            )
        } catch (e: Exception) {
            val message = arrayOfNulls<Any>(1)
            decode("", (ViewConfiguration.getJumpTapTimeout() shr 16) + 1, message)
            // The original exception is joined through its toString into the new message rather
            // than passed as a cause.
            throw Exception((message[0] as String).intern() + e)
        }
    }

    /**
     * Monta [FeatureFlags] a partir dos casos de uso; o valor recebido não é usado.
     */
    override fun map(input: Any?) = toFlags(input as Boolean?)

    /**
     * The init block fills table at class initialization, before the first decode runs; cipherKey
     * is shared by every decode call.
     */
    private companion object {

        private var table: ByteArray? = null

        private const val seed = 113

        private var cipherKey = 4249932044277534474L

        init {
            initTable()
        }

        /**
         * Decodes an obfuscated string: chars from index 4 on go through a method loaded at
         * runtime, and the cursor is advanced by a second runtime method.
         */
        private fun decode(encoded: String, count: Int, result: Array<Any?>) {
            val source = encoded.toCharArray()
            val cursor = CipherState()
            // CipherState.prepare receives cipherKey combined by xor with a constant, and the char
            // array it returns keeps a four-char block ahead of the payload, so the loop starts at
            // index 4.
            val chars = CipherState.prepare(cipherKey xor -0x3920e5b229c28bf9L, source, count)
            cursor.index = 4
            while (cursor.index < chars.size) {
                val index = cursor.index
                cursor.position = index - 4
                // Each payload char is xored with the block char at index % 4, so index 9 uses
                // chars[1]; its payload position (5 for index 9) and cipherKey go to the reflected
                // method.
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val position = (index - 4).toLong()
                val key = cipherKey
                val cache = ReflectionCache.methodCache
                try {
                    // The key -1754741379 caches the three-long char method, and 1104599672 below
                    // caches the cursor-advance method; each is resolved only on its first use.
                    var charMethod = cache[-1754741379]
                    if (charMethod == null) {
                        val classIndex = 44 - ExpandableListView.getPackedPositionType(0L)
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val decoderClass = ReflectionCache.loadClass(
                            classIndex,
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 720,
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 0, name)
                        charMethod = decoderClass.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        cache[-1754741379] = charMethod
                    }
                    chars[index] = (charMethod as Method).invoke(null, mixed, position, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    var advanceMethod = cache[1104599672]
                    if (advanceMethod == null) {
                        val cursorClass = ReflectionCache.loadClass(
                            27 - ImageFormat.getBitsPerPixel(0),
                            TextUtils.indexOf("", "", 0) + 2277,
                            Drawable.resolveOpacity(0, 0).toChar()
                        ) as Class<*>
                        // With seed 113 (binary 1110001), seed and 7 is 1, so lengthSeed is 0 and
                        // methodName yields a one-char name.
                        val valueSeed = (seed and 7).toByte()
                        val lengthSeed = (valueSeed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        methodName(valueSeed, lengthSeed, lengthSeed.toShort(), name)
                        advanceMethod = cursorClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[1104599672] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four-char block and keeps only the decoded payload.
            result[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * Builds a method name from [table]; each byte becomes one char with a zero high byte.
         */
        private fun methodName(valueSeed: Byte, lengthSeed: Byte, indexSeed: Short, result: Array<Any?>) {
            // Trace for (1, 0, 0): index 4, initial 1*4+102 = 106, length 1; a non-null table
            // gives value 106, and the loop stores that one byte and returns without reading
            // bytes.
            var index = 4 - indexSeed * 4
            val initial = valueSeed * 4 + 102
            val length = 1 - lengthSeed * 2
            val bytes = table
            val out = ByteArray(length)
            val last = length - 1
            var position = 0
            var value: Int
            // A null table instead starts the value at last + index, and index moves past the
            // consumed slot.
            if (bytes == null) {
                value = last + index++
            } else {
                value = initial
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                // For longer names each further char code is the running sum of the previous value
                // and the next table byte, truncated to a byte.
                val next = bytes!![index]
                position++
                index++
                value = next + value
            }
        }

        // Leaves table non-null, which is what the value branch in methodName tests.
        private fun initTable() {
            table = byteArrayOf()
        }
    }
}
