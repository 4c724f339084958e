/*
 * Looks up a drawable in the host app's resources by a name and resource type that are built at
 * run time by decode, and falls back to the bundled ic_unico drawable when the lookup returns 0.
 * decode turns a char array into a string through CipherState.prepare and two methods fetched by
 * reflection and kept in ReflectionCache.methodCache, whose names come from decodeName reading
 * keyBytes. The companion's init sets keyBytes, keyIndex and keySeed before its own decode calls,
 * since decode and decodeName read them. stateA to stateD are shared counters that each call
 * advances.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import com.privora.acessobio_android.R
import java.lang.reflect.Method

internal class IconResolver(private val context: Context) {
    /** Returns (true, id) for a matching drawable in the host app, else (false, bundled icon). */
    fun resolveIcon(): Pair<Boolean, Int> {
        // The parity of stateD + 45 picks the branch: an odd step yields 26 and takes the else
        // branch. After init stateD is 41, so step is 86 and the first branch runs.
        val step = stateD + 45
        stateC = step % 128
        val identifier: Int
        if ((if (step % 2 != 0) 26 else 45) != 26) {
            val resources = context.resources
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // A positive scroll friction gives seed 1 - 1 = 0, zero gives -1 and a negative value
            // gives -2.
            val nameSeed = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1
            val nameHolder = arrayOfNulls<Any>(1)
            decode("", nameSeed, nameHolder)
            val name = (nameHolder[0] as String).intern()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            // A positive CPU time gives 1 - 1 = 0, so the type string is decoded with seed 0.
            val typeSeed = 1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
            val typeHolder = arrayOfNulls<Any>(1)
            decode("", typeSeed, typeHolder)
            // getIdentifier returns 0 when no resource of that name and type exists in the host
            // package.
            identifier = resources.getIdentifier(name, (typeHolder[0] as String).intern(), context.packageName)
        } else {
            val resources = context.resources
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // ushr uses only the low five bits of its count, so the seed is Int.MAX_VALUE above
            // 2.0, -1 at exactly 2.0 and -1 ushr 31 = 1 below it.
            val nameSeed = -1 ushr (if (scrollFriction > 2.0f) 1 else if (scrollFriction == 2.0f) 0 else -1)
            val nameHolder = arrayOfNulls<Any>(1)
            decode("", nameSeed, nameHolder)
            val name = (nameHolder[0] as String).intern()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            // Shifting 0 by any amount stays 0, so typeSeed is 0 here too.
            val typeSeed = 0 shr (if (elapsedCpuTime < 1L) -1 else if (elapsedCpuTime == 1L) 0 else 1)
            val typeHolder = arrayOfNulls<Any>(1)
            decode("", typeSeed, typeHolder)
            identifier = resources.getIdentifier(name, (typeHolder[0] as String).intern(), context.packageName)
        }
        if (identifier != 0) {
            return Pair(true, identifier)
        }
        val fallback = Pair(false, R.drawable.ic_unico)
        // Only advances the shared counter; the parity result on the next line is discarded.
        val next = stateD + 81
        stateC = next % 128
        next % 2
        return fallback
    }

    private companion object {
        @JvmStatic
        private lateinit var firstValue: String
        @JvmStatic
        private var stateA: Int = 0
        @JvmStatic
        private var stateB: Int = 1
        @JvmStatic
        private var stateC: Int = 0
        @JvmStatic
        private var stateD: Int = 1
        @JvmStatic
        private lateinit var secondValue: String
        @JvmStatic
        private var keySeed: Long = 0L
        @JvmStatic
        private var keyBytes: ByteArray? = null
        @JvmStatic
        private var keyIndex: Int = 0

        /**
         * Order matters: decode reads keySeed and, via decodeName, keyBytes and keyIndex, so both
         * setters must run before the first decode below.
         */
        init {
            initKeyTable()

            stateA = 0
            stateB = 1
            stateC = 0
            stateD = 1
            setSeed()
            // Shifting right by 16 gives seed 0 for any duration below 65536.
            val firstSeed = ViewConfiguration.getPressedStateDuration() shr 16
            val firstHolder = arrayOfNulls<Any>(1)
            decode("", firstSeed, firstHolder)
            firstValue = (firstHolder[0] as String).intern()
            // Process ids below 4194304 give seed 0 after the 22-bit shift.
            val secondSeed = android.os.Process.myPid() shr 22
            val secondHolder = arrayOfNulls<Any>(1)
            decode("", secondSeed, secondHolder)
            secondValue = (secondHolder[0] as String).intern()
            // stateC was reset to 0 above and decode does not change it, so stateD ends as 41.
            val next = stateC + 41
            stateD = next % 128
            next % 2
        }

        @JvmStatic
        private fun initKeyTable() {
            keyBytes = byteArrayOf()
            // decode passes keyIndex and 7 to decodeName; 153 and 7 is 1.
            keyIndex = 153
        }

        @JvmStatic
        private fun setSeed() {
            keySeed = 5503216493483105723L
        }

        /** Decodes an obfuscated literal and stores the result in out[0]. */
        @JvmStatic
        private fun decode(encoded: String?, seed: Int, out: Array<Any?>) {
            var counter = stateA
            val step = counter + 121
            stateB = step % 128
            step % 2
            val chars: CharArray?
            if ((if (encoded != null) 93 else 64) != 64) {
                counter += 107
                stateB = counter % 128
                counter % 2
                chars = encoded!!.toCharArray()
            } else {
                chars = null
            }
            // The decoded array carries four leading chars that act as a rolling key; output chars
            // start at index 4.
            val state = CipherState()
            val decoded = CipherState.prepare(keySeed xor 0xC6DF1A4DD63D7407uL.toLong(), chars, seed)
            state.index = 4
            while (true) {
                val index = state.index
                if ((if (index < decoded.size) 76 else 60) == 60) {
                    break
                }
                // position is the index within the output string, stored in state.offset for the
                // reflective calls.
                val position = index - 4
                state.offset = position
                // Each char is combined with one of the first four, cycling by index % 4; index 6
                // uses decoded[2].
                val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                val positionValue = position.toLong()
                val currentSeed = keySeed
                val cache = ReflectionCache.methodCache
                val charValue = try {
                    // The method is resolved once and cached under a fixed key, so later chars and
                    // later decode calls skip the class load and name building.
                    var method = cache.get(-1754741379)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            44 - Color.blue(0),
                            719 - TextUtils.lastIndexOf("", '0'),
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        ) as Class<*>
                        val low = (keyIndex and 7).toByte()
                        // With keyIndex 153, low is 1 and high is 0, so decodeName gets count 0
                        // and builds a one-byte name without reading the table.
                        val high = (low - 1).toByte()
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeName(low, high.toShort(), high.toInt(), nameHolder)
                        val longType = Long::class.javaPrimitiveType
                        method = type.getMethod(nameHolder[0] as String, longType, longType, longType)
                        cache.put(-1754741379, method)
                    }
                    (method as Method).invoke(null, mixed, positionValue, currentSeed) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException; rethrowing its
                    // cause surfaces the invoked method's own exception.
                    throw e.cause ?: e
                }
                // The result is written back in place, so the array ends up holding the output
                // chars after the four key chars.
                decoded[index] = charValue
                try {
                    var method = cache.get(1104599672)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 27,
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 2277,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        ) as Class<*>
                        val zero = 0.toByte()
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeName(zero, zero.toShort(), zero.toInt(), nameHolder)
                        method = type.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                        cache.put(1104599672, method)
                    }
                    // Advances state.index for the next round
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four key chars; an array of exactly four gives an empty string.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /** Builds a reflective member name from the key table and stores it in out[0]. */
        @JvmStatic
        private fun decodeName(first: Byte, count: Short, start: Int, out: Array<Any?>) {
            // Each name has count * 4 + 1 bytes; the table is read from start * 3 + 4, and each
            // byte after the first is the previous one minus the next table entry.
            var position = start * 3 + 4
            val initial = 106 - first * 4
            val table = keyBytes
            val length = count * 4 + 1
            val result = ByteArray(length)
            var written = -1
            val last = length - 1
            var value: Int
            if (table == null) {
                written = -1
                value = -last + position++
            } else {
                value = initial
            }
            while (true) {
                written++
                result[written] = value.toByte()
                if (written == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string has the same
                    // length as the byte array.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val delta = table!![position]
                position++
                value = -delta + value
            }
        }
    }
}
