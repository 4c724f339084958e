/*
 * Supplies a CaptureProvider as a zero-argument function: invoke delegates to provide, which asks
 * ServiceLocator for a registered CaptureService and wraps it in a DefaultCaptureProvider. When
 * nothing is registered, provide builds an error message from decoded text plus the service class
 * name, and throws SdkException. Decoding runs through the companion's decryptString, which passes
 * characters of the shared charTable through static methods loaded by ReflectionCache and stored
 * in its methodCache. buildKeyString produces those method names from keyBytes. The companion
 * counters indexA, indexB, stateA and stateB are updated as side effects along these paths.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import coroutines.SdkException
import names.ClassNameWriter
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import util.ArrayCopier
import app.log.StringUtils

/**
 * Extends Lambda with arity 0 and implements Function0, so INSTANCE can be passed wherever a () ->
 * CaptureProvider is expected.
 */
internal class CaptureProviderFactory : Lambda<CaptureProvider>(0), Function0<CaptureProvider> {

    // Looks the capture service up in the registry and wraps it; fails with an SdkException when it is missing.
    fun provide(): CaptureProvider {
        // The Java class is converted to a KClass, and that KClass is the key given to
        // ServiceLocator.find.
        val registered = ServiceLocator.find(Reflection.getOrCreateKotlinClass(CaptureService::class.java))
        if (registered != null) {
            // The cast assumes the registry returns an instance of the requested class; any other
            // type throws ClassCastException here.
            val service = registered as CaptureService
            return DefaultCaptureProvider(service)
        }
        val serviceClass = CaptureService::class.java
        val builder = StringBuilder()
        // The service class name is appended to builder and becomes the tail of the error message.
        ClassNameWriter.append(serviceClass, builder)
        val counts = intArrayOf()
        val os = arrayOfNulls<Any>(1)
        decryptString("", counts, true, os)
        // The decoded prefix from os[0] is joined with the class name to form the exception text.
        val message = StringUtils.combine(os[0] as String, builder)
        throw SdkException(message)
    }

    override fun invoke(): CaptureProvider {
        // This first value of stateB is overwritten again after provide returns.
        val i = stateA + 89
        stateB = i % 128
        val provider = provide()
        val i2 = stateA + 23
        stateB = i2 % 128
        // After companion initialisation stateA is 68, so i2 is 91, which is odd, and the provider
        // is returned.
        if (i2 % 2 != 0) {
            return provider
        }
        throw NullPointerException()
    }

    companion object {

        private var keyBytes: ByteArray? = null
        private var keyMask: Int = 0
        private var charTable: CharArray? = null
        private var indexA: Int = 0
        private var indexB: Int = 0
        private var stateA: Int = 0
        private var stateB: Int = 0

        /**
         * Companion initialisers run in textual order, so keys, counters and the char table are
         * all set before INSTANCE is constructed below.
         */
        init {
            initKeys()
            indexA = 0
            indexB = 1
            stateA = 0
            stateB = 1
            initCharTable()
        }

        @JvmField
        val INSTANCE: CaptureProviderFactory = CaptureProviderFactory()

        /**
         * Runs after INSTANCE exists; with stateB = 1, i is 68, so stateA becomes 68 and the even
         * branch is skipped.
         */
        init {
            val i = stateB + 67
            stateA = i % 128
            if (i % 2 != 0) {
                74 / 0
            }
        }

        @JvmStatic
        fun initCharTable() {
            // decryptString reads charTable as the source of every character it produces.
            charTable = charArrayOf()
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            // keyMask is masked with 0xb in decryptString to derive a buildKeyString argument.
            keyMask = 134
        }

        // Decodes an obfuscated string into out[0] using the char table and reflectively loaded helpers.
        private fun decryptString(source: String?, counts: IntArray, flag: Boolean, out: Array<Any?>) {
            // Each source byte, read as ISO-8859-1, later selects which of two transforms applies
            // at its position; a null source skips that pass entirely.
            val scrambleBytes = source?.toByteArray(Charsets.ISO_8859_1)
            val dir = DecodeState()
            var i = 0
            // counts supplies, in order, the start offset into the table, the output length, a
            // per-character subtraction and a value handed to ArrayCopier when positive.
            val i1 = counts[0]
            val i2 = counts[1]
            val i3 = counts[2]
            val i4 = counts[3]
            var table: CharArray? = charTable
            // First pass: every table character goes through a one-argument static method, and the
            // results replace table before the slice is copied.
            if (table != null) {
                indexB = (indexA + 85) % 128
                val length = table.size
                val decoded = CharArray(length)
                while (i < length) {
                    val c = table[i]
                    val charValue = try {
                        val methodCache = ReflectionCache.methodCache
                        // Loaded methods are stored under fixed integer keys so later calls can
                        // take them from the cache instead of loading and naming them again.
                        var method: Any? = methodCache[192865687]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                TextUtils.getTrimmedLength("") + 28,
                                (KeyEvent.getMaxKeyCode() shr 16) + 2762,
                                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>
                            val b: Byte = 1
                            val b1 = (b - 1).toByte()
                            val os2 = arrayOfNulls<Any>(1)
                            buildKeyString(b, b1.toShort(), (b1 - 1).toByte().toShort(), os2)
                            method = loaded.getMethod(os2[0] as String, Int::class.javaPrimitiveType)
                            methodCache[192865687] = method
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (th: Throwable) {
                        // Reflective invocation wraps exceptions, so rethrowing the cause surfaces
                        // the invoked method's own exception.
                        throw th.cause ?: th
                    }
                    decoded[i] = charValue
                    i++
                }
                table = decoded
            }
            var csv: CharArray = CharArray(i2)
            // Copies i2 characters starting at offset i1; that range must lie inside the
            // transformed table.
            System.arraycopy(table, i1, csv, 0, i2)
            if (scrambleBytes != null) {
                indexB = (indexA + 71) % 128
                val cs = CharArray(i2)
                var c = '\u0000'
                // Nothing in this loop changes dir.position except the reflective call that
                // receives dir, so that call must advance it for the loop to end.
                dir.position = 0
                while (true) {
                    val position = dir.position
                    if (position >= i2) {
                        csv = cs
                        break
                    }
                    // A byte of 1 selects one two-argument transform and any other byte selects
                    // another; both receive the current character and c, the previous output
                    // character, which starts at zero.
                    if (scrambleBytes[position] == 1.toByte()) {
                        val c1 = csv[position]
                        val charValue = try {
                            val methodCache = ReflectionCache.methodCache
                            var method: Any? = methodCache[-906496827]
                            if (method == null) {
                                val i7 = 53 - Color.alpha(0)
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val loaded = ReflectionCache.loadClass(
                                    i7,
                                    2388 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                                    ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 38561).toChar()
                                ) as Class<*>
                                val b: Byte = 0
                                val b1: Byte = b
                                val os2 = arrayOfNulls<Any>(1)
                                buildKeyString(b, b1.toShort(), (b1 - 1).toByte().toShort(), os2)
                                val name = os2[0] as String
                                method = loaded.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                methodCache[-906496827] = method
                            }
                            (method as Method).invoke(null, c1.code, c.code) as Char
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                        cs[position] = charValue
                    } else {
                        val c1 = csv[position]
                        val charValue = try {
                            val methodCache = ReflectionCache.methodCache
                            var method: Any? = methodCache[1875659467]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    29 - TextUtils.getOffsetAfter("", 0),
                                    android.os.Process.getGidForName("") + 3114,
                                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 26766).toChar()
                                ) as Class<*>
                                // keyMask 134 masked with 0xb gives 2, so b is 2 and b1 is 0.
                                val b = (keyMask and 0xb).toByte()
                                val b1 = (b - 2).toByte()
                                val os2 = arrayOfNulls<Any>(1)
                                buildKeyString(b, b1.toShort(), (b1 - 1).toByte().toShort(), os2)
                                val name = os2[0] as String
                                method = loaded.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                methodCache[1875659467] = method
                            }
                            (method as Method).invoke(null, c1.code, c.code) as Char
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                        cs[position] = charValue
                        indexB = (indexA + 115) % 128
                    }
                    // c is read at the current position before the cursor moves, so it feeds the
                    // transform of the next position.
                    c = cs[dir.position]
                    try {
                        val methodCache = ReflectionCache.methodCache
                        var method: Any? = methodCache[266633811]
                        if (method == null) {
                            val loaded = ReflectionCache.loadClass(
                                28 - (ViewConfiguration.getTouchSlop() shr 8),
                                2095 - (ViewConfiguration.getTouchSlop() shr 8),
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val b: Byte = 0
                            val os2 = arrayOfNulls<Any>(1)
                            buildKeyString(56.toByte(), b.toShort(), (b - 1).toByte().toShort(), os2)
                            method = loaded.getMethod(os2[0] as String, Any::class.java, Any::class.java)
                            methodCache[266633811] = method
                        }
                        (method as Method).invoke(null, dir, dir)
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                }
            }
            // When the fourth count is positive, ArrayCopier is called with csv, a fresh buffer cs
            // and that count.
            if (i4 > 0) {
                val cs = CharArray(i2)
                ArrayCopier.copy(csv, 0, cs, 0, i2, i2, i4, cs, 0, csv, i4, cs, i4, csv, 0)
            }
            // flag reverses the characters; for i2 = 3, the sequence abc becomes cba.
            if (flag) {
                indexB = (indexA + 47) % 128
                val cs = CharArray(i2)
                for (j in 0 until i2) {
                    cs[j] = csv[i2 - j - 1]
                }
                csv = cs
            }
            // Each character is shifted down by counts[2]; for example 'd' with counts[2] = 3
            // becomes 'a'.
            if (i3 > 0) {
                for (j in 0 until i2) {
                    csv[j] = (csv[j].toInt() - counts[2]).toChar()
                }
            }
            val result = String(csv)
            // indexA becomes (indexB + 109) mod 128, and out[0] is written only when that sum is
            // even.
            val next = indexB + 109
            indexA = next % 128
            if (next % 2 != 0) {
                97 / 0
            }
            out[0] = result
        }

        // Builds a method name from the key bytes into os[0].
        private fun buildKeyString(b: Byte, s: Short, s1: Short, os: Array<Any?>) {
            // The name has i1 = s * 3 + 1 bytes; the first is 121 - b, and each later byte adds
            // the next keyBytes entry, starting at index s1 + 5. With s = 0, as in every call
            // shown, i1 is 1, so one byte is written and keyBytes is not read.
            val bs = keyBytes
            var i = 121 - b
            val i1 = s * 3 + 1
            var i2 = s1 + 4
            val bs1 = ByteArray(i1)
            var i3 = 0
            if (bs == null) {
                // Without keyBytes the starting byte becomes i1 + i2 instead of 121 - b.
                i = i1 + i2
            }
            while (true) {
                bs1[i3] = i.toByte()
                i3++
                i2++
                if (i3 == i1) {
                    // ISO-8859-1 maps each byte to exactly one character, so the name length
                    // equals i1.
                    os[0] = String(bs1, Charsets.ISO_8859_1)
                    return
                }
                i += bs!![i2]
            }
        }
    }
}
