/*
 * Supplies a CacheCleaner on demand: invoke delegates to create, which asks ServiceLocator for a
 * registered CaptureService and wraps it in DefaultCacheCleaner. When no service is registered,
 * create throws an SdkException. Its message is the CaptureService qualified name followed by text
 * that forceReflectiveInit builds from the companion's encodedChars. That text is produced one
 * character at a time by static methods that are loaded by reflection and kept in
 * ReflectionCache.methodCache; forcefulInit builds the names used to look those methods up. The
 * companion init must run initKeyBytes and initKey before any of this, because both helpers read
 * the fields those two methods set.
 */
package io.unico.sdk.capture

import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method

/**
 * Implements a no-argument function type, so the instance can be passed wherever a factory lambda
 * is expected; calling it yields a CacheCleaner typed as Any.
 */
internal class DestroyCacheFactory : () -> Any {

    override fun invoke(): Any {
        // The lastFlagX and lastFlagY updates around create are kept modulo 128 and never feed
        // into the returned cleaner.
        val i = lastFlagY + 17
        lastFlagX = i % 128
        val drawableState = create()
        val i2 = lastFlagX + 73
        lastFlagY = i2 % 128
        return drawableState
    }

    /**
     * Either returns a DefaultCacheCleaner around the located service or throws; it never returns
     * null.
     */
    fun create(): CacheCleaner {
        val found = ServiceLocator.find(CaptureService::class)
        if (found != null) {
            return DefaultCacheCleaner(found)
        }
        val builder = StringBuilder().append(CaptureService::class.qualifiedName)
        // c, i and i1 become the key char, start offset and length handed to forceReflectiveInit.
        val c = TextUtils.getTrimmedLength("").toChar()
        val i = TextUtils.getOffsetAfter("", 0) + 92
        val i1 = View.MeasureSpec.makeMeasureSpec(0, 0) + 28
        val out = arrayOfNulls<Any>(1)
        forceReflectiveInit(c, i, i1, out)
        // forceReflectiveInit always fills out[0] before it returns, so the cast here sees the
        // decoded text, which is appended directly after the qualified name.
        throw SdkException(builder.append(out[0] as String).toString())
    }

    companion object {
        /**
         * Byte table read by forcefulInit; a null value switches how forcefulInit computes its
         * first byte.
         */
        private var keyBytes: ByteArray? = null
        private var keyFlags: Int = 0
        /**
         * Source characters for forceReflectiveInit, read from the given offset onward; it is
         * lateinit, so reading it before initKey runs throws.
         */
        private lateinit var encodedChars: CharArray
        /**
         * Passed unchanged to the second reflective step for every character.
         */
        private var encodedKey: Long = 0L
        /**
         * indexA, indexB, lastFlagX and lastFlagY are counters updated modulo 128; in this class
         * none of them affects any returned value.
         */
        private var indexA: Int = 0
        private var indexB: Int = 0
        private var lastFlagX: Int = 0
        private var lastFlagY: Int = 0

        @JvmField
        val INSTANCE: DestroyCacheFactory

        /**
         * Order matters: the key tables must exist before any decoding, and INSTANCE is built only
         * after they are set.
         */
        init {
            initKeyBytes()
            indexA = 0
            indexB = 1
            lastFlagX = 0
            lastFlagY = 1
            initKey()
            INSTANCE = DestroyCacheFactory()
            val i = lastFlagY + 35
            lastFlagX = i % 128
        }

        // Decodes [length] chars of encodedChars starting at [offset] through reflectively loaded helpers.
        @JvmStatic
        private fun forceReflectiveInit(c: Char, offset: Int, length: Int, out: Array<Any?>) {
            // CipherState carries the loop position; the loop body never increments state.index
            // itself, so how far the loop runs depends on the reflective call at its end.
            val state = CipherState()
            // Holds one computed long per output character; the first pass fills it and the second
            // narrows each entry to a char.
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                val i2 = indexB + 3
                indexA = i2 % 128
                // Reads encodedChars at offset + index, so the array must hold at least offset +
                // length entries.
                val c1 = encodedChars[offset + index]
                val longValue: Long
                try {
                    val cache = ReflectionCache.methodCache
                    // Each lookup is cached under a fixed integer key, so the class is loaded and
                    // the method name built only on the first miss for that key.
                    var method = cache[1526814333]
                    if (method == null) {
                        val i4 = 51 - (ViewConfiguration.getTapTimeout() shr 16)
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val loaded = ReflectionCache.loadClass(
                            i4,
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 866,
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 30725).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val names = arrayOfNulls<Any>(1)
                        // Builds the method name into names[0], which getMethod uses to find the
                        // one-int static method.
                        forcefulInit(b.toShort(), b1.toShort(), (b1 + 1).toByte().toInt(), names)
                        method = loaded.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                        cache[1526814333] = method
                    }
                    // First step: maps the character's code to a long.
                    longValue = (method as Method).invoke(null, c1.code) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps any exception thrown inside the called method;
                    // rethrowing the cause surfaces that original exception, and the wrapper is
                    // thrown only when it has no cause.
                    throw e.cause ?: e
                }
                val l = state.index.toLong()
                val key = encodedKey
                val longValue1: Long
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[790308448]
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            47 - (ViewConfiguration.getTapTimeout() shr 16),
                            644 - TextUtils.lastIndexOf("", '0', 0),
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                        ) as Class<*>
                        val b: Byte = 0
                        val b1: Byte = b
                        val names = arrayOfNulls<Any>(1)
                        forcefulInit(b.toShort(), b1.toShort(), b1.toInt(), names)
                        val longType = Long::class.javaPrimitiveType
                        method = loaded.getMethod(
                            names[0] as String,
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType
                        )
                        cache[790308448] = method
                    }
                    // Second step: combines the first-step long with the position, encodedKey and
                    // key char c into the value stored for this position.
                    longValue1 = (method as Method).invoke(null, longValue, l, key, c.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = longValue1
                try {
                    val cache = ReflectionCache.methodCache
                    // Shares its cache key with the lookup in the second loop, so both passes call
                    // the same two-argument method.
                    var method = cache[-1779552714]
                    if (method == null) {
                        val i4 = 55 - Gravity.getAbsoluteGravity(0, 0)
                        val i5 = (ViewConfiguration.getEdgeSlop() shr 16) + 52
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = (ReflectionCache.loadClass(
                            i4,
                            i5,
                            (16897 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                val i2 = indexB + 35
                indexA = i2 % 128
                // toInt keeps the low 32 bits and toChar the low 16, so only the lowest 16 bits of
                // each computed long reach the output.
                chars[index] = values[index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1779552714]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        method = (ReflectionCache.loadClass(
                            56 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 52,
                            (16897 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(chars)
        }

        // Builds a short method name from keyBytes.
        @JvmStatic
        private fun forcefulInit(s: Short, s1: Short, i: Int, out: Array<Any?>) {
            // length = 1 - s1*2, so s1 = 0 gives a one-byte result, and the loop returns on its
            // first pass without reading keyBytes; value starts at i*4 + 97, for example 101 when
            // i = 1.
            var value = i * 4 + 97
            val bytes = keyBytes
            val length = 1 - s1 * 2
            var position = 3 - s * 4
            val result = ByteArray(length)
            val last = length - 1
            var index = 0
            // When keyBytes is null, value becomes last - value before the first write.
            if (bytes == null) {
                value = last + -value
            }
            while (true) {
                // Each byte after the first is the previous value minus the keyBytes entry at
                // position, which is advanced before each read and so first reads at 4 - s*4.
                result[index] = value.toByte()
                position++
                if (index == last) {
                    // ISO_8859_1 maps every byte to the char with the same unsigned value, so no
                    // byte is replaced.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += -bytes!![position]
            }
        }

        /**
         * Sets the two fields that forceReflectiveInit reads.
         */
        @JvmStatic
        fun initKey() {
            encodedChars = charArrayOf()
            encodedKey = -3556920718324270685L
        }

        /**
         * Leaves keyBytes non-null, so forcefulInit skips its null branch.
         */
        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyFlags = 40
        }
    }
}
