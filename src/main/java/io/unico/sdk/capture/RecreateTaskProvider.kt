/*
 * Supplies a resumeWith value: it asks the service locator for the registered
 * getLastCustomNonConfigurationInstance and wraps it with shouldUpRecreateTask. When there is
 * none, it throws SdkException with text decoded here, ending with the missing class name.
 * decodeMessage first works out how many chars to produce through a reflectively resolved int
 * helper, falling back to a byte or short table when that helper yields -1. It then emits chars
 * where each one is the previous char plus a transformed table entry. Reflective methods are
 * cached by fixed keys, and all calls share the companion's tables and counters, so setX runs in
 * init before the instance is created.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method
import app.log.StringUtils
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Lambda

/**
 * A no-argument function object whose invoke hands back the value built by getDrawableState.
 */
internal class RecreateTaskProvider : Lambda<resumeWith>(0), () -> resumeWith {

    /**
     * Returns shouldUpRecreateTask built from the locator's instance; a null lookup leads to the
     * throw below.
     */
    fun getDrawableState(): resumeWith {
        val drawableState = ServiceLocator.getDrawableState(Reflection.getOrCreateKotlinClass(getLastCustomNonConfigurationInstance::class.java))
        if (drawableState != null) {
            val instance = drawableState as getLastCustomNonConfigurationInstance
            return shouldUpRecreateTask(instance)
        }
        val builder = StringBuilder().append(Reflection.getOrCreateKotlinClass(getLastCustomNonConfigurationInstance::class.java).qualifiedName)
        // Each sign test turns a platform reading into -1, 0 or 1, so every argument is a fixed
        // constant shifted by at most one. For example, a thread time above -1 makes seed
        // -229460550.
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val key = (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toByte()
        val threadTime = SystemClock.currentThreadTimeMillis()
        val seed = -229460549 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
        val start = -864172024 - Gravity.getAbsoluteGravity(0, 0)
        // resolveSizeAndState(0, 0, 0) is 0, so encodedLength is -49.
        val encodedLength = View.resolveSizeAndState(0, 0, 0) - 49
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val shift = (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toShort()
        val out = arrayOfNulls<Any>(1)
        decodeMessage(key, seed, start, encodedLength, shift, out)
        throw SdkException(StringUtils.concat(out[0] as String, builder))
    }

    /**
     * Init sets invokeStep to 18 and invoke never changes it, so step is always 45. That is odd,
     * so each call returns the provider's value.
     */
    override fun invoke(): resumeWith {
        val step = invokeStep + 27
        invokeCheck = step % 128
        if (step % 2 != 0) {
            return getDrawableState()
        }
        getDrawableState()
        throw NullPointerException()
    }

    companion object {
        /**
         * Table entries and keys are XORed with this Long and then narrowed, so only its low bits
         * take effect.
         */
        private const val MASK = 0x7b7b95aab8e3683dL

        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        /**
         * Short table, read when the byte table setY is null.
         */
        private var deleteDatabase: ShortArray? = null
        /**
         * Key passed along with seed to the reflective call that starts the output.
         */
        private var dispatchDisplayHint = 0
        /**
         * Key for the length helper, and the addend when a length comes from a table.
         */
        private var getDrawableState = 0
        /**
         * Key for locating the length entry and the first output index.
         */
        private var setX = 0
        /**
         * Byte table; when non-null it is used instead of deleteDatabase.
         */
        private var setY: ByteArray? = null
        private var decodeStep = 0
        private var decodeCheck = 0
        private var invokeStep = 0
        private var invokeCheck = 0

        /**
         * Shared provider instance, registered by getGravity under resumeWith.
         */
        @JvmField
        val iAcessoBioSelfie: RecreateTaskProvider

        /**
         * The tables and keys must be set by setX before the instance is built and before any
         * decode runs.
         */
        init {
            initNameKeys()
            decodeStep = 0
            decodeCheck = 1
            invokeStep = 0
            invokeCheck = 1
            setX()
            iAcessoBioSelfie = RecreateTaskProvider()
            val step = invokeCheck + 17
            invokeStep = step % 128
        }

        // Builds the error message from the encoded tables, using reflectively resolved helpers.
        private fun decodeMessage(key: Byte, seed: Int, start: Int, encodedLength: Int, shift: Short, out: Array<Any?>) {
            // Holder state: dispatchDisplayHint is the table index walked downward, setX counts
            // emitted chars, setY is the current char and iAcessoBioSelfie the previous one.
            val height = setLastBaselineToBottomHeight()
            val builder = StringBuilder()
            val lengthKey = getDrawableState
            // The length helper (int, int) maps encodedLength and lengthKey to a char count; -1
            // means the count is kept in a table.
            var length = try {
                val cache = ReflectionCache.methodCache
                var method = cache.get(-788997336)
                if (method == null) {
                    val x = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 55
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val owner = ReflectionCache.loadClass(x,
                            1038 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            TextUtils.getOffsetBefore("", 0).toChar()) as Class<*>
                    val first: Byte = 0
                    val second = (first + 2).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second.toShort(), (second - 2).toByte(), name)
                    val intType = Int::class.javaPrimitiveType
                    method = owner.getMethod(name[0] as String, intType, intType)
                    cache.put(-788997336, method)
                }
                (method as Method).invoke(null, encodedLength, lengthKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val fromTable = length == -1
            if (fromTable) {
                // When the byte table exists, each entry is passed through a reflective byte(int)
                // helper into a new array.
                var bytes = setY
                if (bytes != null) {
                    val entry = decodeCheck + 105
                    var check = entry % 128
                    decodeStep = check
                    val decoded = ByteArray(bytes.size)
                    var index = if (entry % 2 != 0) 1 else 0
                    check += 105
                    decodeCheck = check % 128
                    while (index < bytes.size) {
                        val item = bytes[index]
                        decoded[index] = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache.get(1731179746)
                            if (method == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val owner = ReflectionCache.loadClass(
                                        27 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 2688,
                                        (-1 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), second.toShort(), (second - 1).toByte(), name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache.put(1731179746, method)
                            }
                            (method as Method).invoke(null, item.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        index++
                    }
                    bytes = decoded
                }
                // Without a byte table, the count is the short at start offset by setX xor MASK,
                // plus getDrawableState xor MASK, narrowed to Short. Otherwise it is the byte at a
                // reflectively computed position plus the same addend, narrowed to Byte.
                length = if (bytes == null) {
                    ((deleteDatabase!![start + (setX.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                            + (getDrawableState.toLong() xor MASK).toInt()).toShort().toInt()
                } else {
                    val step = decodeStep + 115
                    decodeCheck = step % 128
                    val table = setY
                    val tableKey = setX
                    val position = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(-788997336)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(55 - Drawable.resolveOpacity(0, 0),
                                    1037 - View.MeasureSpec.getMode(0),
                                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()) as Class<*>
                            val first: Byte = 0
                            val second = (first + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second.toShort(), (second - 2).toByte(), name)
                            val intType = Int::class.javaPrimitiveType
                            method = owner.getMethod(name[0] as String, intType, intType)
                            cache.put(-788997336, method)
                        }
                        (method as Method).invoke(null, start, tableKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((table!![position].toLong() xor MASK).toInt().toByte()
                            + (getDrawableState.toLong() xor MASK).toInt()).toByte().toInt()
                }
            }
            // A count of zero or less skips decoding, leaving out[0] an empty string.
            if (length > 0) {
                val step = decodeStep + 75
                decodeCheck = step % 128
                val base: Int
                val adjust: Int
                // The start index depends on step parity. On the odd branch it is start + length -
                // 2 + (setX xor MASK), one higher when the count came from a table.
                if (step % 2 == 0) {
                    base = ((start * length) ushr 4) * (setX.toLong() and MASK).toInt()
                    adjust = if (fromTable) 1 else 0
                } else {
                    base = start + length - 2 + (setX.toLong() xor MASK).toInt()
                    adjust = if (fromTable) 1 else 0
                }
                height.dispatchDisplayHint = base + adjust
                val offsetKey = dispatchDisplayHint
                // This reflective call receives the holder, seed, offsetKey and builder. The
                // builder it returns then gets height.setY appended as the first char.
                val target = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(-1387297828)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(28 - KeyEvent.keyCodeFromString(""),
                                3029 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                (32616 - TextUtils.getOffsetAfter("", 0)).toChar()) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first.toInt(), second.toShort(), second, name)
                        val intType = Int::class.javaPrimitiveType
                        method = owner.getMethod(name[0] as String, Any::class.java, intType, intType, Any::class.java)
                        cache.put(-1387297828, method)
                    }
                    (method as Method).invoke(null, height, seed, offsetKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(height.setY)
                // Storing the first char as the previous one seeds the chain below.
                height.iAcessoBioSelfie = height.setY
                var bytes = setY
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    var index = 0
                    while (index < bytes.size) {
                        val check = decodeStep + 9
                        decodeCheck = check % 128
                        if (check % 2 != 0) {
                            decoded[index] = (bytes[index].toLong() xor MASK).toInt().toByte()
                            index++
                            continue
                        }
                        decoded[index] = (bytes[index].toLong() xor MASK).toInt().toByte()
                        index = index ushr 0
                    }
                    bytes = decoded
                }
                val fromBytes = bytes != null
                height.setX = 1
                // Each remaining char is the previous char plus ((entry + shift) narrowed, xor
                // key), with entries read downward from the start index, so length chars are
                // emitted in total. A change at any position shifts every later char.
                while (height.setX < length) {
                    if (fromBytes) {
                        val current = decodeStep
                        decodeCheck = (current + 19) % 128
                        val item = (setY!![height.dispatchDisplayHint--].toLong() xor MASK).toInt().toByte()
                        height.setY = (height.iAcessoBioSelfie.code + ((item + shift).toByte().toInt() xor key.toInt())).toChar()
                        decodeCheck = (current + 33) % 128
                    } else {
                        // The short path chains the same way but narrows to Short, so each entry
                        // keeps 16 bits instead of 8.
                        val item = (deleteDatabase!![height.dispatchDisplayHint--].toLong() xor MASK).toInt().toShort()
                        height.setY = (height.iAcessoBioSelfie.code + ((item + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(height.setY)
                    height.iAcessoBioSelfie = height.setY
                    height.setX++
                }
            }
            out[0] = builder.toString()
        }

        // Decodes a reflective method name; each byte maps to the char of the same unsigned value.
        private fun decodeName(first: Int, second: Short, third: Byte, out: Array<Any?>) {
            // length is 3 * third + 1, so third 0 gives a one-byte name built from second + 103
            // without reading nameBytes. Longer names subtract successive nameBytes entries.
            val bytes = nameBytes
            val length = third * 3 + 1
            var source = 3 - first * 4
            var value = second + 103
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            if (bytes == null) {
                value += -last
            }
            while (true) {
                source++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                val item = bytes!![source]
                position++
                value += -item
            }
        }

        /**
         * Loads the name table and seed; called first in init.
         */
        @JvmStatic
        fun initNameKeys() {
            nameBytes = byteArrayOf()
            nameSeed = 102
        }

        /**
         * Sets every key and the byte table that decodeMessage reads.
         */
        @JvmStatic
        fun setX() {
            dispatchDisplayHint = -1253170597
            getDrawableState = -1193056243
            setX = -1956556715
            setY = byteArrayOf()
        }
    }
}
