/*
 * Turns a CaptureSettings instance into a CaptureConfig. When the settings have no value key, it
 * builds one from an embedded character table. Each table character passes through helper methods
 * that are found by reflection on first use and then reused through ids in
 * ReflectionCache.methodCache. Two of those method names are built by decodeString from keyBytes,
 * which initKeys assigns while the object initialises. Results come back through one-element
 * arrays, not return values.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

internal object CaptureConfigMapper {
    /**
     * Bytes read by decodeString; its first byte also seeds both reflective name lookups.
     */
    private var keyBytes: ByteArray? = null
    private var seed: Int = 0

    /**
     * Kotlin runs initialisers in declaration order, so this runs before the properties declared
     * below are set; initKeys should touch only the fields declared above it.
     */
    init {
        initKeys()
    }

    private var branchSeed: Int = 0
    /**
     * decryptString overwrites this from branchSeed; with branchSeed at 0 it becomes 65 and then
     * 15.
     */
    private var branchState: Int = 1
    /**
     * Table read from offset by decryptString; each entry's char code is the input to the
     * transform step.
     */
    private var encryptedChars: CharArray = charArrayOf()

    // Key mixed into every decrypted character
    private var cipherKey: Long = 3833514898803267883L

    @JvmStatic
    fun map(handle: CaptureSettings): CaptureConfig {
        var encryptedValueKey: String? = handle.getEncryptedValueKey()
        // A non-null key from the settings is used as is; only null falls back to the table.
        if (encryptedValueKey == null) {
            // Color.alpha(0) is 0, so key is the character with code 60705 and length is 12.
            val key = (Color.alpha(0) + 60705).toChar()
            // Shifting right by 16 gives 0 for any non-negative slop below 65536, so offset is
            // normally 0.
            val offset = ViewConfiguration.getEdgeSlop() shr 16
            val length = 12 - Color.alpha(0)
            val decrypted = arrayOfNulls<Any>(1)
            decryptString(key, offset, length, decrypted)
            encryptedValueKey = (decrypted[0] as String).intern()
        }

        val firstImageId = handle.getFirstImageId()
        val secondImageId = handle.getSecondImageId()
        val driverId = CaptureDriver.DEFAULT
        val authenticationServerUrl = handle.getAuthenticationServerUrl()
        val environmentType = handle.getEnvironmentType()
        val identificationKey = handle.getIdentificationKey()
        val livenessKey = handle.getLivenessKey()
        // The sound path comes from a dispatch call rather than a getter; a non-String result
        // would throw ClassCastException here.
        val soundPath = CaptureSettings.dispatch(
            arrayOf<Any>(handle),
            -1711203289,
            1711203290,
            System.identityHashCode(handle)
        ) as String?
        val encryptedFaceKey = handle.getEncryptedFaceKey()
        // Arguments are positional and must follow the CaptureConfig constructor's parameter
        // order.
        val activity = CaptureConfig(
            encryptedValueKey,
            firstImageId,
            secondImageId,
            driverId,
            authenticationServerUrl,
            environmentType,
            identificationKey,
            livenessKey,
            soundPath,
            encryptedFaceKey
        )
        return activity
    }

    // Decrypts [length] characters of the embedded table starting at [offset]
    // through reflectively loaded helpers and stores the result in out[0].
    private fun decryptString(key: Char, offset: Int, length: Int, out: Array<Any?>) {
        // state.index is the loop counter, and only the cached advance method moves it, so each
        // pass depends on that call incrementing it.
        val state = CipherState()
        val values = LongArray(length)
        state.index = 0
        try {
            while (state.index < length) {
                val index = state.index
                val encrypted = encryptedChars[offset + index]
                val methodCache = ReflectionCache.methodCache
                // The first pass loads the class and resolves the method; later passes and later
                // calls reuse the cached Method.
                var transformChar = methodCache[1526814333]
                if (transformChar == null) {
                    val transformClass = ReflectionCache.loadClass(
                        ExpandableListView.getPackedPositionGroup(0L) + 51,
                        866 - TextUtils.lastIndexOf("", '0'),
                        (30725 - Color.blue(0)).toChar()
                    ) as Class<*>
                    val nameSeed = keyBytes!![0]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeString(nameSeed.toShort(), nameSeed.toInt(), nameSeed.toShort(), methodName)
                    transformChar = transformClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    methodCache[1526814333] = transformChar
                }
                val transformed = (transformChar as Method).invoke(null, encrypted.code) as Long

                val position = state.index.toLong()
                val mask = cipherKey
                var mixChar = methodCache[790308448]
                if (mixChar == null) {
                    // makeMeasureSpec(0, 0) is 0, so the class argument is 47.
                    val first = 47 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    // Process IDs below 4194304 shift to 0, so this is normally 645.
                    val second = 645 - (Process.myPid() shr 22)
                    val minVolume = AudioTrack.getMinVolume()
                    // The char argument is the sign of the minimum volume, code 0 when it is 0.0.
                    val mixClass = ReflectionCache.loadClass(
                        first,
                        second,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                    ) as Class<*>
                    val nameSeed = keyBytes!![0]
                    val methodName = arrayOfNulls<Any>(1)
                    // The third argument is one more than in the transform lookup, so a different
                    // name is built.
                    decodeString(nameSeed.toShort(), nameSeed.toInt(), (nameSeed + 1).toByte().toShort(), methodName)
                    val longType = Long::class.javaPrimitiveType
                    mixChar = mixClass.getMethod(
                        methodName[0] as String,
                        longType,
                        longType,
                        longType,
                        Int::class.javaPrimitiveType
                    )
                    methodCache[790308448] = mixChar
                }
                // Mixes the transformed code with the position, cipherKey and the key character.
                values[index] = (mixChar as Method).invoke(null, transformed, position, mask, key.code) as Long

                var advance = methodCache[-1779552714]
                if (advance == null) {
                    val first = 55 - Gravity.getAbsoluteGravity(0, 0)
                    val cpuTime = Process.getElapsedCpuTime()
                    // compareTo gives 1 for positive CPU time, so the loader gets 55, 52 and char
                    // 16897.
                    advance = (ReflectionCache.loadClass(
                        first,
                        cpuTime.compareTo(0L) + 51,
                        (Drawable.resolveOpacity(0, 0) + 16897).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    methodCache[-1779552714] = advance
                }
                (advance as Method).invoke(null, state, state)
            }

            val chars = CharArray(length)
            // Reset because the first loop left the counter at length.
            state.index = 0
            branchState = (branchSeed + 65) % 128
            while (state.index < length) {
                val index = state.index
                branchState = (branchSeed + 15) % 128
                // Narrowing keeps the low 16 bits; for example, 0x10041L becomes 65601 and then
                // char code 65.
                chars[index] = values[index].toInt().toChar()
                val methodCache = ReflectionCache.methodCache
                var advance = methodCache[-1779552714]
                if (advance == null) {
                    // Under normal values these expressions also give 55, 52 and char 16897, so
                    // both loops resolve the same cached entry.
                    val first = (ViewConfiguration.getFadingEdgeLength() shr 16) + 55
                    val uptime = SystemClock.uptimeMillis()
                    advance = (ReflectionCache.loadClass(
                        first,
                        53 - uptime.compareTo(0L),
                        (16897 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    methodCache[-1779552714] = advance
                }
                (advance as Method).invoke(null, state, state)
            }
            out[0] = String(chars)
        } catch (e: Throwable) {
            // Reflective calls wrap failures in InvocationTargetException; rethrowing the cause
            // shows callers the helper's own exception.
            throw e.cause ?: e
        }
    }

    // Builds a string from the key bytes by running subtraction over them.
    private fun decodeString(i: Short, j: Int, k: Short, arr: Array<Any?>) {
        // The first byte is 101 minus four times k; with k = 0 it is 101.
        var value = 101 - k * 4
        var position = j * 2 + 4
        val source = keyBytes
        // The output has 4i + 1 bytes, so i = 0 writes one byte and returns without reading
        // source.
        val size = i * 4 + 1
        val decoded = ByteArray(size)
        val last = size - 1
        var index = 0
        // Without a source, reading starts one byte later and the first value is reflected against
        // the last index.
        if (source == null) {
            position++
            value = last - value
        }
        while (true) {
            decoded[index] = value.toByte()
            if (index == last) {
                // ISO-8859-1 maps each byte to one character with the same code from 0 to 255.
                arr[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            // Each later byte is the previous value minus the next source byte, wrapped to a byte
            // by toByte.
            val delta = source!![position]
            index++
            position++
            value -= delta.toInt()
        }
    }

    /**
     * Calling this again resets keyBytes and seed.
     */
    fun initKeys() {
        keyBytes = byteArrayOf()
        seed = 28
    }
}
