/*
 * Builds a setPersistentDrawingCache by fetching an onDraw and an accesssetDorothyRetryColorscp
 * from ServiceLocator and passing both to setChoiceMode. If either lookup returns null, an
 * SdkException is thrown; its message is a decoded prefix followed by the missing type's qualified
 * name. The prefix comes from decodeString, which maps a range of seedChars through static methods
 * found by reflection and cached in ReflectionCache.methodCache. Those methods' names come from
 * decodeName, which reads keyBytes. The companion fills the key fields before it creates the
 * shared instance, so the tables are set before any call.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda
import app.log.StringUtils

/**
 * Has arity 0 and implements () -> setPersistentDrawingCache, so instance can be passed wherever
 * such a function is expected.
 */
internal class BindIsolatedService8 : Lambda<setPersistentDrawingCache>(0), () -> setPersistentDrawingCache {
    override operator fun invoke(): setPersistentDrawingCache {
        // stateA is never reassigned in this class, so with its starting value 0 the counter is
        // 85, which is odd, and the branch at 27 runs.
        val counter = stateA + 85
        stateB = counter % 128
        val cache: setPersistentDrawingCache
        if (counter % 2 == 0) {
            cache = createCache()
            throw ArithmeticException()
        } else {
            cache = createCache()
        }
        // Only stateB changes here. With stateA 0 it becomes 113, and the returned cache is
        // unaffected.
        val next = stateA + 113
        stateB = next % 128
        return cache
    }

    companion object {
        /**
         * decodeName uses keyBytes as its list of running-sum deltas. If keyBytes is null,
         * decodeName takes a different starting path.
         */
        private var keyBytes: ByteArray? = null
        private var keyBase: Int = 0
        private var seedLong: Long = 0
        /**
         * decodeString reads seedChars at start + index. seedLong is the fixed seed passed to the
         * mixing method on every character.
         */
        private var seedChars: CharArray? = null
        /**
         * decodeString updates slotA and slotB modulo 128 on every pass. They never affect the
         * decoded text.
         */
        private var slotA: Int = 0
        private var slotB: Int = 1
        private var stateA: Int = 0
        private var stateB: Int = 1

        @JvmField
        val instance: BindIsolatedService8

        /**
         * initKeys and initNames must run before instance is created, so the decode tables exist
         * before invoke can reach decodeString. With stateA 0 the counter here is 93, which is
         * odd, so no exception is thrown.
         */
        init {
            initKeys()
            initNames()
            instance = BindIsolatedService8()
            val counter = stateA + 93
            stateB = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = byteArrayOf()
            keyBase = 178
        }

        @JvmStatic
        fun initNames() {
            seedChars = charArrayOf()
            seedLong = 7625207012768979637L
        }
    }

    fun createCache(): setPersistentDrawingCache {
        // On a null lookup, both failure blocks compute key 9016, start 88 and length 28. Here the
        // packed type of 0L is 0, the degree conversion of 0 is 0.0 and Color.alpha(0) is 0.
        val draw = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(onDraw::class.java)) as onDraw? ?: run {
            val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(onDraw::class.java).qualifiedName)
            val key = (ExpandableListView.getPackedPositionType(0L) + 9016).toChar()
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val start = 88 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)
            val length = Color.alpha(0) + 28
            val decoded = arrayOfNulls<Any>(1)
            decodeString(key, start, length, decoded)
            throw SdkException(StringUtils.appendToString(decoded[0] as String, builder))
        }
        val colors = ServiceLocator.getDrawableState(
            Reflection.getOrCreateKotlinClass(accesssetDorothyRetryColorscp::class.java)
        ) as accesssetDorothyRetryColorscp? ?: run {
            val builder = StringBuilder().append(
                Reflection.getOrCreateKotlinClass(accesssetDorothyRetryColorscp::class.java).qualifiedName
            )
            // Shifting these small platform values right by 16 gives 0, so this block passes the
            // same key, start and length as the first one.
            val key = (9016 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
            val start = (Process.myTid() shr 22) + 88
            val length = 28 - (ViewConfiguration.getTapTimeout() shr 16)
            val decoded = arrayOfNulls<Any>(1)
            decodeString(key, start, length, decoded)
            throw SdkException(StringUtils.appendToString(decoded[0] as String, builder))
        }

        // At this point both dependencies are non-null, and they are passed in this order.
        return setChoiceMode(draw, colors)
    }

    // Builds a short name from keyBytes, starting at the given offset.
    private fun decodeName(start: Int, base: Byte, count: Byte, out: Array<Any?>) {
        val bytes = keyBytes
        // The three inputs scale linearly. For example, start 1 and count 2 give keyPtr 6 and
        // destSize 7.
        var keyBase = 101 - (base * 4)
        var keyPtr = 4 + (start * 2)
        val destSize = 1 + (count * 3)
        val byteArray = ByteArray(destSize)
        var i = 0
        // When keyBytes is null, the starting sum is shifted by keyPtr and reading begins one byte
        // later.
        if (bytes == null) {
            keyBase += keyPtr
            keyPtr++
        }

        while (true) {
            // Each output byte is the running sum truncated to a byte. The first byte is the
            // initial keyBase, so destSize n reads n - 1 entries of keyBytes. With count 0 only
            // that first byte is written and keyBytes is never indexed.
            byteArray[i++] = keyBase.toByte()
            if (i == destSize) break
            val key = bytes!![keyPtr]
            keyPtr++
            keyBase += key
        }
        // ISO_8859_1 maps each byte to one char. Negative bytes become chars 128 to 255.
        out[0] = String(byteArray, Charsets.ISO_8859_1)
    }

    // Decodes a string from seedChars; the helper methods are resolved reflectively and cached by key.
    private fun decodeString(key: Char, start: Int, length: Int, result: Array<Any?>) {
        // The loop index is stored in permission.dispatchDisplayHint rather than a local. The
        // shown code only resets it to 0, so each pass relies on the reflected step call to move
        // it forward.
        val permission = enforceCallingOrSelfPermission()
        val mixed = LongArray(length)
        permission.dispatchDisplayHint = 0
        try {
            while (permission.dispatchDisplayHint < length) {
                val index = permission.dispatchDisplayHint
                val counter = slotA + 103
                slotB = counter % 128
                val seedChar = seedChars!![start + index]
                // Each reflected method is looked up once under a fixed int key and reused
                // afterwards. The second loop uses the same key, -1779552714, so it reuses the
                // step method resolved in the first loop.
                val cache = ReflectionCache.methodCache
                var toLongMethod = cache[1526814333]
                if (toLongMethod == null) {
                    val owner = ReflectionCache.loadClass(
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 51,
                        867 - TextUtils.getOffsetBefore("", 0),
                        (30725 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    toLongMethod = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache.put(1526814333, toLongMethod)
                }
                // The method is static (null receiver) and takes the char's code as an int. Its
                // boxed result is cast to Long.
                val charValue = (toLongMethod as Method).invoke(null, seedChar.code) as Long

                val position = permission.dispatchDisplayHint.toLong()
                val seed = seedLong
                var mixMethod = cache[790308448]
                if (mixMethod == null) {
                    val delay = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47
                    val complex = TypedValue.complexToFloat(0)
                    val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val owner = ReflectionCache.loadClass(
                        delay,
                        (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 645,
                        groupPosition.compareTo(0L).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 1, 0, name)
                    val longType = Long::class.javaPrimitiveType
                    mixMethod = owner.getMethod(
                        name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType
                    )
                    cache.put(790308448, mixMethod)
                }
                // Every value is derived from four inputs: the char's long value, its position,
                // the shared seedLong and the caller's key.
                mixed[index] = (mixMethod as Method).invoke(null, charValue, position, seed, key.code) as Long

                var stepMethod = cache[-1779552714]
                if (stepMethod == null) {
                    stepMethod = (ReflectionCache.loadClass(
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 55,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 52,
                        (16897 - View.combineMeasuredStates(0, 0)).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, stepMethod)
                }
                (stepMethod as Method).invoke(null, permission, permission)
            }

            // The second pass keeps only the low 16 bits of each mixed long. For example, 70000L
            // becomes the int 70000 and then char 4464.
            val chars = CharArray(length)
            permission.dispatchDisplayHint = 0
            while (permission.dispatchDisplayHint < length) {
                val index = permission.dispatchDisplayHint
                val counter = slotA + 97
                slotB = counter % 128
                chars[index] = mixed[index].toInt().toChar()
                val cache = ReflectionCache.methodCache
                var stepMethod = cache[-1779552714]
                if (stepMethod == null) {
                    val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                    stepMethod = (ReflectionCache.loadClass(
                        54 - childPosition.compareTo(0L),
                        52 - groupPosition.compareTo(0L),
                        (TextUtils.lastIndexOf("", '0', 0) + 16898).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-1779552714, stepMethod)
                }
                (stepMethod as Method).invoke(null, permission, permission)
                val next = slotB + 57
                slotA = next % 128
            }

            // result[0] is set only after both passes finish. If anything throws before this
            // point, it stays null.
            val text = String(chars)
            val done = slotB + 33
            slotA = done % 128
            result[0] = text
        } catch (th: Throwable) {
            throw th.cause ?: th
        }
    }
}
