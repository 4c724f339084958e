/*
 * Supplies the DeviceInfoProvider registered in ServiceLocator, or throws SdkException with a
 * decrypted text followed by the provider's class name. The text comes from a 16-round
 * Feistel-style block decryption over pairs of ints, with round keys made by passing each stored
 * subkey through a static method looked up by reflection. Names for those lookups are rebuilt from
 * a byte table by unpackString. Each found Method is cached in ReflectionCache.methodCache under
 * an integer key so later calls skip the lookup, and failures inside reflective calls are rethrown
 * as their cause.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import names.ClassNameWriter
import app.log.StringUtils

internal object ChildGravitySupplier : Function0<DeviceInfoProvider> {
    /**
     * Each call repeats the registry lookup, so a provider registered later is picked up on the
     * next call.
     */
    override fun invoke(): DeviceInfoProvider = deviceInfo()

    /**
     * Precondition: DefaultDeviceInfoProvider must already be registered with ServiceLocator,
     * otherwise this always throws.
     */
    private fun deviceInfo(): DeviceInfoProvider {
        val key = DefaultDeviceInfoProvider::class
        val cached = ServiceLocator.resolve(key)
        if (cached != null) return cached
        val builder = StringBuilder()
        ClassNameWriter.appendClassName(DefaultDeviceInfoProvider::class.java, builder)
        val message = arrayOfNulls<Any>(1)
        // Color.argb(0, 0, 0, 0) is 0, so 28 chars are kept from the decrypted output.
        decryptToString(intArrayOf(), 28 - Color.argb(0, 0, 0, 0), message)
        throw SdkException(StringUtils.concat(message[0] as String, builder))
    }

    /**
     * Only its low three bits are used, to derive the arguments for unpackString.
     */
    private const val stringKey = 217
    private val stringTable: ByteArray? = byteArrayOf()

    /**
     * Source for the round keys; each entry is transformed before use, and at least 18 are needed
     * because the cipher reads indices 0 through 17.
     */
    private val encodedSubkeys: IntArray? = intArrayOf()

    // Decrypts the packed int blocks in keys into a string of readInts chars.
    private fun decryptToString(keys: IntArray, readInts: Int, os: Array<Any?>) {
        val data = CipherState()
        val cArr = CharArray(4)
        val out = CharArray(keys.size * 2)
        var subkeys = encodedSubkeys
        if (subkeys != null) {
            val length = subkeys.size
            val decoded = IntArray(length)
            for (i in 0 until length) {
                decoded[i] = try {
                    // Both subkey loops use the same cache key, so the second loop reuses the
                    // method found by the first.
                    var method = ReflectionCache.methodCache[317792223]
                    if (method == null) {
                        val c = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionType(0L) + 52,
                            2123 - TextUtils.indexOf("", ""),
                            Color.red(0).toChar()
                        ) as Class<*>
                        val b = (stringKey and 7).toByte()
                        val b1 = (b - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        unpackString(b.toShort(), b1, b1, name)
                        method = c.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[317792223] = method
                    }
                    (method as Method).invoke(null, subkeys[i]) as Int
                } catch (e: Throwable) {
                    // Reflective invoke wraps thrown exceptions, so rethrowing the cause surfaces
                    // the original failure rather than the wrapper.
                    throw e.cause ?: e
                }
            }
            subkeys = decoded
        }
        // Throws NullPointerException if encodedSubkeys is null; there is no other fallback.
        val length = subkeys!!.size
        val roundKeys = IntArray(length)
        var source = encodedSubkeys
        if (source != null) {
            val sourceLength = source.size
            val decoded = IntArray(sourceLength)
            for (i in 0 until sourceLength) {
                decoded[i] = try {
                    var method = ReflectionCache.methodCache[317792223]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val c = ReflectionCache.loadClass(
                            52 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                            2123 - (Process.myPid() shr 22),
                            View.getDefaultSize(0, 0).toChar()
                        ) as Class<*>
                        val b = (stringKey and 7).toByte()
                        val b1 = (b - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        unpackString(b.toShort(), b1, b1, name)
                        method = c.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[317792223] = method
                    }
                    (method as Method).invoke(null, source[i]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            source = decoded
        }
        // Only the first length transformed entries become round keys, and length comes from the
        // first pass, so both passes must produce arrays of equal size.
        System.arraycopy(source, 0, roundKeys, 0, length)
        data.index = 0
        while (data.index < keys.size) {
            var index = data.index
            // Splitting into 16-bit halves and joining them again on the next lines gives back the
            // same ints, so left is keys[index] and right is keys[index + 1], e.g. 0x00410042
            // becomes 'A' and 'B'. keys must have an even size or keys[index + 1] goes out of
            // bounds.
            cArr[0] = (keys[index] shr 16).toChar()
            cArr[1] = keys[index].toChar()
            cArr[2] = (keys[index + 1] shr 16).toChar()
            index++
            cArr[3] = keys[index].toChar()
            data.left = (cArr[0].code shl 16) + cArr[1].code
            data.right = (cArr[2].code shl 16) + cArr[3].code
            // Called once before the rounds and once after the output is formed, for every block.
            CipherState.reverseSubkeys(roundKeys)
            // 16 Feistel rounds over the block
            for (round in 0 until 16) {
                data.left = data.left xor roundKeys[round]
                val mixed = CipherState.roundFunction(data.left)
                val result = try {
                    var method = ReflectionCache.methodCache[2090314269]
                    if (method == null) {
                        val c = ReflectionCache.loadClass(
                            45 - ExpandableListView.getPackedPositionChild(0L),
                            KeyEvent.getModifierMetaStateMask().toByte() + 1940,
                            (TextUtils.indexOf("", "", 0) + 61820).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val name = arrayOfNulls<Any>(1)
                        unpackString(b.toShort(), b1, b1, name)
                        method = c.getMethod(
                            name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Any::class.java, Any::class.java
                        )
                        ReflectionCache.methodCache[2090314269] = method
                    }
                    (method as Method).invoke(null, data, mixed, data, data) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                data.left = data.right
                data.right = result
            }
            // Undoes the swap left by the final round, then mixes in round keys 16 and 17 as a
            // last step.
            val left = data.left
            val right = data.right
            data.left = right
            data.right = left
            val newRight = left xor roundKeys[16]
            data.right = newRight
            val newLeft = right xor roundKeys[17]
            data.left = newLeft
            cArr[0] = (newLeft ushr 16).toChar()
            cArr[1] = newLeft.toChar()
            cArr[2] = (newRight ushr 16).toChar()
            cArr[3] = newRight.toChar()
            CipherState.reverseSubkeys(roundKeys)
            // out holds two chars per input int, so the block that starts at int i fills chars 2i
            // to 2i + 3; the index therefore has to advance by two ints per block for blocks not
            // to overlap.
            val position = data.index
            out[position * 2] = cArr[0]
            out[position * 2 + 1] = cArr[1]
            out[position * 2 + 2] = cArr[2]
            out[position * 2 + 3] = cArr[3]
            // Moves data.index on to the next block
            try {
                var method = ReflectionCache.methodCache[-354853043]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        61 - TextUtils.getOffsetAfter("", 0),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 3289,
                        ((ViewConfiguration.getScrollBarSize() shr 8) + 43519).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[-354853043] = method
                }
                (method as Method).invoke(null, data, data)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // readInts must not exceed keys.size * 2, or the String constructor throws.
        os[0] = String(out, 0, readInts)
    }

    // Rebuilds a member name from the byte table.
    private fun unpackString(s: Short, b: Byte, b1: Byte, os: Array<Any?>) {
        // The three arguments set the starting value, the table offset and the output length (1 -
        // b1 * 4, so b1 = -1 gives 5 bytes).
        var i = 118 - s * 3
        var i1 = 3 - b * 3
        val table = stringTable
        val size = 1 - b1 * 4
        val bArr = ByteArray(size)
        var i2 = 0
        if (table == null) {
            i = -i + size
        }
        while (true) {
            i1 += 1
            val i5 = i2 + 1
            // Each output byte is the running value, and the next value is found by subtracting
            // the following table byte, so the table stores differences between successive chars.
            bArr[i2] = i.toByte()
            if (i5 == size) {
                // ISO-8859-1 maps each byte to exactly one char in the range 0 to 255, so the name
                // length equals size.
                os[0] = String(bArr, Charsets.ISO_8859_1)
                return
            }
            i = -table!![i1] + i
            i2 = i5
        }
    }
}
