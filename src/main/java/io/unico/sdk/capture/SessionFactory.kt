/*
 * SessionFactory is a singleton function object that returns the CaptureService registered in
 * ServiceLocator, and throws SdkException with a built message when none is registered. The suffix
 * of that message comes from decode, which turns a slice of encodedChars into text by passing each
 * char through helper methods found by reflection, keyed by seed. Four counters are kept in 0..127
 * by taking them mod 128, and the parity of their sums picks the branch. Reflected Method objects
 * are cached in ReflectionCache.methodCache, so each one is looked up once. The init block sets
 * all state before the first call.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import coroutines.SdkException
import java.lang.reflect.Method

@Suppress("KotlinConstantConditions")
object SessionFactory : () -> CaptureService {

    private var keyBytes: ByteArray? = null

    private var keyMask: Int = 0

    /**
     * decode reads index offset+index, so offset plus length must not go past its size or indexing
     * throws.
     */
    private var encodedChars: CharArray = charArrayOf()

    /**
     * Passed as the third long argument to the mixing helper for every decoded char.
     */
    private var seed: Long = 0L

    /**
     * These four counters are only ever assigned values mod 128, and decode and invoke branch on
     * the parity of sums built from them.
     */
    private var barCodeView: Int = 0

    private var previewView: Int = 0

    private var cameraSurfaceView: Int = 0

    private var cameraView: Int = 0

    /**
     * initKeys and initChars run here, so keyBytes, encodedChars and seed are set before invoke or
     * decode can read them.
     */
    init {
        initKeys()
        barCodeView = 0
        previewView = 1
        cameraSurfaceView = 0
        cameraView = 1
        initChars()
        // With cameraSurfaceView at 0, cameraView becomes 3.
        val next = cameraSurfaceView + 3
        cameraView = next % 128
    }

    override operator fun invoke(): CaptureService {
        // With cameraSurfaceView at 0, next is 101, which is odd, so the else branch runs.
        val next = cameraSurfaceView + 101
        cameraView = next % 128
        val service: CaptureService
        if (next % 2 == 0) {
            service = resolveService()
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 95 / 0
        } else {
            service = resolveService()
        }
        // After the example above, cameraView is 101, so after is 226 and cameraSurfaceView
        // becomes 98.
        val after = cameraView + 125
        cameraSurfaceView = after % 128
        return service
    }

    fun resolveService(): CaptureService {
        val found = ServiceLocator.getOrNull(CaptureService::class)
        if (found != null) {
            var next = cameraSurfaceView
            // This value is overwritten two lines later, so cameraView ends as (cameraSurfaceView
            // + 39) mod 128.
            cameraView = (next + 113) % 128
            next += 39
            cameraView = next % 128
            return found
        }
        // complexToFraction of 0 compares equal to zero, so the key is char 0, and getMaxVolume
        // returns 1.0f, so offset is 97 and length is 28.
        val message = "${CaptureService::class.qualifiedName}${
            decode(
                TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f).toChar(),
                98 - AudioTrack.getMaxVolume().compareTo(0.0f),
                29 - AudioTrack.getMaxVolume().compareTo(0.0f)
            )
        }"
        throw SdkException(message)
    }

    @JvmStatic
    fun initKeys() {
        keyBytes = byteArrayOf()
        keyMask = 29
    }

    @JvmStatic
    fun initChars() {
        encodedChars = charArrayOf()
        seed = -5914041336828526178L
    }

    // Builds a method name from the key bytes as a running sum of offsets.
    private fun decodeName(start: Int, count: Short, step: Int): String {
        // Start value is 101 - 4*step, start index is 3 - 2*start, and output size is 3*count + 1.
        // For example, decodeName(0, 0, 0) gives size 1, so only the start value is written and
        // the method returns before it reads keyBytes.
        var value = 101 - step * 4
        var position = 3 - start * 2
        val size = count * 3 + 1
        val source = keyBytes
        val decoded = ByteArray(size)
        var written = 0
        // A null keyBytes shifts the start value by position.
        if (source == null) {
            value += position
        }
        // Each pass writes the current value, then moves position forward and adds that key byte
        // to get the next value.
        while (true) {
            position++
            val nextWritten = written + 1
            decoded[written] = value.toByte()
            if (nextWritten == size) {
                // The deprecated String(bytes, hibyte) constructor puts 0 in each char's high
                // byte, so each byte becomes one char from 0 to 255.
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
                return java.lang.String(decoded, 0).toString()
            }
            value += source!![position]
            written = nextWritten
        }
    }

    // Decodes a slice of the encoded chars through reflectively resolved helpers.
    private fun decode(key: Char, offset: Int, length: Int): String {
        // state.index is the loop counter, but this loop never increments it; only the third
        // reflective helper, given state, can advance it.
        val state = DecodeState()
        val values = LongArray(length)
        state.index = 0
        while (state.index < length) {
            val index = state.index
            val encoded = encodedChars[offset + index]
            val cache = ReflectionCache.methodCache
            val widened: Long
            try {
                // Each Method is looked up once by its int key and then served from the shared
                // cache.
                var method = cache[1526814333]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        51 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        867 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 30726).toChar()
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                    cache[1526814333] = method
                }
                // The helper turns the char code into a long.
                widened = (method as Method).invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // Rethrows the cause, so an exception thrown inside the helper surfaces in place
                // of the reflection wrapper.
                throw e.cause ?: e
            }
            val position = state.index.toLong()
            val currentSeed = seed
            val mixed: Long
            try {
                var method = cache[790308448]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        47 - ExpandableListView.getPackedPositionType(0L),
                        TextUtils.getTrimmedLength("") + 645,
                        KeyEvent.keyCodeFromString("").toChar()
                    ) as Class<*>
                    val name = decodeName(0, 0, 1)
                    val longType = Long::class.javaPrimitiveType
                    method = owner.getMethod(name, longType, longType, longType, Int::class.javaPrimitiveType)
                    cache[790308448] = method
                }
                // Each value is mixed from the widened char, its position, seed and the key char
                // code.
                mixed = (method as Method).invoke(null, widened, position, currentSeed, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            values[index] = mixed
            try {
                var method = cache[-1779552714]
                if (method == null) {
                    val first = 55 - (Process.myPid() shr 22)
                    val elapsed = SystemClock.elapsedRealtimeNanos()
                    method = (ReflectionCache.loadClass(
                        first,
                        elapsed.compareTo(0L) + 51,
                        ((ViewConfiguration.getTapTimeout() shr 16) + 16897).toChar()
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
        // With previewView at 1, barCodeView becomes 92.
        val next = previewView + 91
        barCodeView = next % 128
        while (state.index < length) {
            val index = state.index
            // barCodeView does not change inside this loop, so step has the same parity on every
            // pass; with 92, step is 139, which is odd, and the code below runs.
            val step = barCodeView + 47
            previewView = step % 128
            if (step % 2 == 0) {
                chars[index] = values[index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1779552714]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            55 - TextUtils.getCapsMode("", 0, 0),
                            View.resolveSize(0, 0) + 52,
                            (16897 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1779552714] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                throw NullPointerException()
            }
            // Converting to Int and then Char keeps only the low 16 bits of the mixed value.
            chars[index] = values[index].toInt().toChar()
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[-1779552714]
                if (method == null) {
                    val first = 55 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val second = 52 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    method = (ReflectionCache.loadClass(
                        first,
                        second,
                        (16898 - scrollFriction.compareTo(0.0f)).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-1779552714] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Returns the decoded chars as a String, whose length equals the length argument.
        return String(chars)
    }
}
