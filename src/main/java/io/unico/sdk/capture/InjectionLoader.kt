/*
 * Passes load requests straight to an InjectionRepository. The companion's invokeReflective calls
 * a static four-argument method found by reflection. It caches that Method in ReflectionCache and
 * builds the method's name with decryptText from a byte table.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import java.lang.reflect.Method

class InjectionLoader(private val repository: InjectionRepository) {

    /**
     * Suspends until the repository answers and returns its result unchanged, including null.
     */
    suspend fun load(s: String): LoadResult<LoadedSdkInjections>? {
        return repository.load(s)
    }

    companion object {
        private val cipherBytes = byteArrayOf()
        private val cipherKeyOffset = 95

        // Builds a reflection member name from the byte table.
        private fun decryptText(i: Int, b: Byte, s: Short, os: Array<Any?>) {
            // i1 is the table read index, starting at 3 - b * 2 and incremented before each read.
            // The output length is 1 - s * 2, so s = 0 gives one char. The first byte is i * 2 +
            // 103, and each later byte subtracts the next table entry.
            var i1 = 3 - (b * 2)
            val bArr = cipherBytes
            val length: Int = 1 - (s * 2)
            var i2: Int = (i * 2) + 103
            val bArr2 = ByteArray(length)
            var i3 = 0
            if (bArr == null) {
                i2 += -i1
            }
            while (true) {
                i1++
                bArr2[i3] = i2.toByte()
                if (++i3 == length) {
                    os[0] = String(bArr2, Charsets.ISO_8859_1)
                    return
                }
                i2 += -bArr[i1]
            }
        }

        /**
         * The arguments are forwarded in order to a method taking (Any, int, int, Any). Exceptions
         * from the target are unwrapped to their cause, and a missing class or method propagates
         * as is.
         */
        @JvmStatic
        fun invokeReflective(o: Any?, i: Int, i1: Int, o1: Any?): Any? {
            try {
                val cache = ReflectionCache.methodCache
                val method = cache[-1387297828]
                    ?: run {
                        (ReflectionCache.loadClass(
                            28 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            Color.alpha(0) + 3029,
                            (32616 - TextUtils.getOffsetAfter("", 0)).toChar())
                                as Class<*>).getMethod(run {
                            val os: Array<Any?> = arrayOfNulls<Any>(1)
                            decryptText(0, 0.toByte(), 0.toShort(), os)
                            os[0] as String
                        }, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java
                        ).also { cache[-1387297828] = it }
                    }
                return (method as Method).invoke(null, o, i, i1, o1)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
