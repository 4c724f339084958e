/*
 * Holds a named, mutable map of string parameters that implements ParameterSource, with every map
 * key, value and name it uses produced at runtime by two string decoders in the companion object.
 * decodeBlocks turns each pair of ints into four chars using round keys derived from keySchedule,
 * while decodeChars unmasks characters after a four-character header using charKey. Both decoders
 * call helpers resolved by reflection through ReflectionCache and stored in its method cache under
 * fixed integer keys. The companion's init block must run before any decoding, and equality and
 * hashing use the map and the name together.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Stores the given map itself rather than a copy, so later changes made through getParameters are
 * seen by equals, hashCode and toString.
 */
class ParameterSet private constructor(
    private val parameters: MutableMap<String, String>,
    private val name: String
) : ParameterSource {

    /**
     * Seeds the map with one decoded key/value pair and a decoded name; this runs after the
     * companion is initialised, so the decode tables are already set.
     */
    constructor() : this(
        mutableMapOf(
            decodeBlocks(intArrayOf(), 12 - View.combineMeasuredStates(0, 0)).intern() to
                decodeChars("", ExpandableListView.getPackedPositionGroup(0L)).intern()
        ),
        decodeBlocks(intArrayOf(), Color.alpha(0) + 19).intern()
    )

    companion object {
        // Read only by buildLookupName, which subtracts its bytes one at a time.
        private var decodeTable: ByteArray? = null
        private var charKey: Long = 0L
        // Decoding through decodeBlocks before initKeys has run would throw
        // UninitializedPropertyAccessException.
        private lateinit var keySchedule: IntArray

        // Kotlin runs companion initialisers in declaration order, so this block has to stay above
        // the decoded constants below; otherwise their decodeBlocks calls would reach an
        // uninitialised keySchedule.
        init {
            initDecodeTable()
            initKeys()
        }

        // Each constant is decoded once at class load; its length argument is a literal shifted by
        // the result of a framework call.
        @JvmField
        val SECOND_PARAMETER_KEY: String = decodeBlocks(intArrayOf(), TextUtils.indexOf("", '0') + 8).intern()

        @JvmField
        val DEFAULT_NAME: String = decodeBlocks(intArrayOf(), ImageFormat.getBitsPerPixel(0) + 20).intern()

        @JvmField
        val FIRST_PARAMETER_KEY: String =
            decodeBlocks(intArrayOf(), 5 - ExpandableListView.getPackedPositionGroup(0L)).intern()

        @JvmField
        val DEFAULT_PARAMETER_VALUE: String =
            decodeChars("", ViewConfiguration.getMaximumDrawingCacheSize() shr 24).intern()

        @JvmField
        val DEFAULT_PARAMETER_KEY: String = decodeBlocks(intArrayOf(), 11 - MotionEvent.axisFromString("")).intern()

        // Being public and static, calling this again resets both keySchedule and charKey for
        // every later decode.
        @JvmStatic
        fun initKeys() {
            keySchedule = intArrayOf()
            charKey = 1183270146029701149L
        }

        @JvmStatic
        fun initDecodeTable() {
            decodeTable = byteArrayOf()
        }

        // Builds the name of a reflectively resolved method from the decode table.
        private fun buildLookupName(offset: Short, count: Int, seed: Short): String {
            // The first output byte is 118 minus seed, and each later byte is the previous one
            // minus the next table byte. Table reads begin at offset + 5, so for offset 0 and
            // count 1 the five bytes use table entries 5 to 8. When count is 0 the method returns
            // after the first byte and never reads the table.
            var current = 118 - seed
            var position = offset + 4
            val bytes = decodeTable
            val size = count * 4 + 1
            val result = ByteArray(size)
            if (bytes == null) {
                current -= size
            }
            var i = 0
            while (true) {
                result[i] = current.toByte()
                i++
                position++
                if (i == size) {
                    return String(CharArray(size) { (result[it].toInt() and 0xFF).toChar() })
                }
                current -= bytes!![position]
            }
        }

        // Rethrows the cause of a failed reflective call, or the failure itself.
        private inline fun <T> unwrapped(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // The cause is usually the InvocationTargetException's target, so callers see the
                // helper's own exception instead of the reflection wrapper.
                throw e.cause ?: e
            }

        // The lookup runs only when cacheKey is absent from the cache; later calls reuse the
        // stored Method.
        private inline fun cachedMethod(cacheKey: Int, lookup: () -> Method): Method {
            val cache = ReflectionCache.methodCache
            var method = cache[cacheKey]
            if (method == null) {
                method = lookup()
                cache[cacheKey] = method
            }
            return method as Method
        }

        // Passes every key of the schedule through the reflectively resolved key transform.
        private fun decodeKeys(keys: IntArray): IntArray {
            val decoded = IntArray(keys.size)
            for (i in keys.indices) {
                decoded[i] = unwrapped {
                    cachedMethod(317792223) {
                        val cls = ReflectionCache.resolveClass(
                            52 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            KeyEvent.keyCodeFromString("") + 2123,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        ) as Class<*>
                        // The method is looked up as static and invoked with a null receiver, one
                        // int in and one Int out for each key.
                        cls.getMethod(buildLookupName((-1).toShort(), 0, 3.toShort()), Int::class.javaPrimitiveType)
                    }.invoke(null, keys[i]) as Int
                }
            }
            return decoded
        }

        // Decodes a string stored as 16-round Feistel blocks of two ints each.
        private fun decodeBlocks(data: IntArray, length: Int): String {
            val state = CipherState()
            val block = CharArray(4)
            val output = CharArray(data.size * 2)
            // decodeKeys runs twice, once for the count and once for the contents, so every key
            // goes through the reflective helper twice per call. Rounds and the final whitening
            // read indexes 0 to 17, so any non-empty data needs at least 18 keys.
            val keyCount = decodeKeys(keySchedule).size
            val roundKeys = IntArray(keyCount)
            System.arraycopy(decodeKeys(keySchedule), 0, roundKeys, 0, keyCount)
            state.index = 0
            // The loop body never assigns state.index itself, so ending the loop depends on the
            // reflective calls that are given state.
            while (state.index < data.size) {
                val index = state.index
                // Each int splits into high and low chars and is rebuilt below. For example,
                // 0x12345678 gives chars 0x1234 and 0x5678, and left becomes 0x12345678 again;
                // toChar keeps only the low 16 bits, so the sign of the shifted value does not
                // matter.
                block[0] = (data[index] shr 16).toChar()
                block[1] = data[index].toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                block[3] = data[index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKeys(roundKeys)
                // Each round XORs left with its round key, scrambles it, and passes it with state
                // to the helper; then left takes the old right and right takes the helper's
                // result.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val roundInput = CipherState.scramble(state.left)
                    val result = unwrapped {
                        cachedMethod(2090314269) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val cls = ReflectionCache.resolveClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 46,
                                Color.argb(0, 0, 0, 0) + 1939,
                                (61820 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                            ) as Class<*>
                            cls.getMethod(
                                buildLookupName((-1).toShort(), 0, 0.toShort()),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                        }.invoke(null, state, roundInput, state, state) as Int
                    }
                    state.left = state.right
                    state.right = result
                }
                // The halves are swapped back after the last round and XORed with keys 16 and 17.
                val left = state.left
                val right = state.right
                state.right = left xor roundKeys[16]
                state.left = right xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.mixKeys(roundKeys)
                // The pair starting at data index i fills output chars 2i to 2i+3; for example,
                // index 2 writes chars 4 to 7.
                val position = state.index * 2
                output[position] = block[0]
                output[position + 1] = block[1]
                output[position + 2] = block[2]
                output[position + 3] = block[3]
                unwrapped {
                    cachedMethod(-354853043) {
                        val cls = ReflectionCache.resolveClass(
                            62 - ViewConfiguration.getGlobalActionKeyTimeout().sign,
                            View.getDefaultSize(0, 0) + 3289,
                            (Color.blue(0) + 43519).toChar()
                        ) as Class<*>
                        cls.getMethod("", Any::class.java, Any::class.java)
                    }.invoke(null, state, state)
                }
            }
            // length trims the output and must not exceed data.size * 2, or the String constructor
            // throws.
            return String(output, 0, length)
        }

        // Decodes a string whose characters are unmasked one by one after a four-character header.
        private fun decodeChars(input: String?, seed: Int): String {
            val chars = input?.toCharArray()
            val state = CipherState()
            // The stored key is XORed with a fixed constant before prepare produces the char array
            // that is decoded in place.
            val decoded = CipherState.prepare(charKey xor 0xc6df1a4dd63d7407uL.toLong(), chars, seed)
            // The first four chars are a header; each later char at index i is XORed with header
            // char i % 4, so index 9 uses header char 1.
            state.index = 4
            while (state.index < decoded.size) {
                val index = state.index
                state.offset = index - 4
                val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                // offset is the char's position in the returned string, counted from just after
                // the header.
                val offset = (index - 4).toLong()
                val key = charKey
                decoded[index] = unwrapped {
                    cachedMethod(-1754741379) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val cls = ReflectionCache.resolveClass(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 44,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 719,
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                        ) as Class<*>
                        cls.getMethod(
                            buildLookupName((-1).toShort(), 0, 0x10.toShort()),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                    }.invoke(null, mixed, offset, key) as Char
                }
                unwrapped {
                    cachedMethod(1104599672) {
                        val cls = ReflectionCache.resolveClass(
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 27,
                            2277 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                        ) as Class<*>
                        cls.getMethod(buildLookupName((-1).toShort(), 0, 0xc.toShort()), Any::class.java, Any::class.java)
                    }.invoke(null, state, state)
                }
            }
            // Everything after the header is returned.
            return String(decoded, 4, decoded.size - 4)
        }
    }

    /**
     * Returns the live map, so writes through it change this object's hashCode.
     */
    override fun getParameters(): MutableMap<String, String> {
        return parameters
    }

    /**
     * The key is decoded and interned on every call, and an existing value under that key is
     * replaced.
     */
    fun setFirstParameter(value: String) {
        getParameters()[decodeBlocks(intArrayOf(), TextUtils.lastIndexOf("", '0', 0, 0) + 6).intern()] = value
    }

    fun setSecondParameter(value: String) {
        getParameters()[decodeBlocks(intArrayOf(), 7 - Gravity.getAbsoluteGravity(0, 0)).intern()] = value
    }

    override fun getName(): String {
        return name
    }

    /**
     * Map equality compares entries whatever the map implementation, so two sets with equal
     * entries and equal names are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParameterSet) return false

        if (this.getParameters() != other.getParameters()) return false
        if (this.getName() != other.getName()) return false
        return true
    }

    /**
     * For example, a map hash of 7 and a name hash of 3 give 31 * 7 + 3 = 220.
     */
    override fun hashCode(): Int {
        var result = getParameters().hashCode()
        result = 31 * result + getName().hashCode()
        return result
    }

    /**
     * Joins a decoded prefix, the map's own string form, a decoded separator and the name.
     */
    override fun toString(): String {
        return decodeBlocks(intArrayOf(), 26 - KeyEvent.keyCodeFromString("")).intern() + getParameters() +
            decodeChars("", ExpandableListView.getPackedPositionForChild(0, 0).sign + 1).intern() + getName() + ""
    }
}
