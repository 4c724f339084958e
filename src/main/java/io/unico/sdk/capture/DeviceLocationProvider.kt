/*
 * Supplies the device's last known position plus geocoder address fields as a LocationData from a
 * suspend call. getLocation gets a provider name from decrypt, reads the last known fix under it,
 * and stores the coordinates in latitude and longitude. The address helpers then read those fields
 * through findAddress. Any exception resumes the coroutine with null. decrypt runs sixteen rounds
 * over each two-char block through helpers found by reflection and cached by id in
 * ReflectionCache.methodCache, whose method names buildMethodName builds from nameData.
 */
package io.unico.sdk.capture

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeviceLocationProvider(
        private val locationManager: LocationManager,
        private val geocoder: Geocoder
) : LocationSource {

    /**
     * Default 0.0 and overwritten on every getLocation call; with no last known fix both stay 0.0,
     * so the geocoder is then asked about the point (0, 0).
     */
    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * Lint permission checks are suppressed, so the caller must hold location permission; a
     * SecurityException from its absence is an Exception and ends in the null result below.
     */
    @SuppressLint("MissingPermission", "Deprecated")
    override suspend fun getLocation() = suspendCoroutine<LocationData?> { continutation ->
        try {
            // This value becomes the length argument of decrypt and so sets how many decoded chars
            // reach provider[0].
            val providerLength = 7 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            val provider = arrayOfNulls<Any>(1)
            decrypt("", providerLength, provider)
            // If decrypt leaves provider[0] null, the cast throws and the catch resumes with null.
            val locationRaw = locationManager.getLastKnownLocation((provider[0] as String).intern())
            // Must be stored before LocationData is built, because every address helper reads
            // these fields rather than locationRaw.
            latitude = locationRaw?.latitude ?: 0.0
            longitude = locationRaw?.longitude ?: 0.0

            // Each address helper calls findAddress on its own, so building this object runs up to
            // five geocoder lookups for the same point.
            val location = LocationData(
                    locationRaw?.latitude,
                    locationRaw?.longitude,
                    locationRaw?.altitude,
                    locationRaw?.accuracy?.toDouble(),
                    subAdminArea(),
                    adminArea(),
                    countryName(),
                    postalCode(),
                    addressLine(),
                    "",
                    ""
            )

            continutation.resume(location)
        } catch (e: Exception) {
            // Covers geocoder I/O errors, bad casts and anything thrown from decrypt's reflected
            // calls.
            continutation.resume(null)
        }
    }

    private fun subAdminArea() = findAddress()?.subAdminArea
    private fun countryName() = findAddress()?.countryName
    private fun adminArea() = findAddress()?.adminArea

    /**
     * Asks for at most one result; a null or empty list yields null, which every helper passes on
     * as a null field.
     */
    private fun findAddress(): Address? = geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
    private fun addressLine() = findAddress()?.getAddressLine(0)
    private fun postalCode() = findAddress()?.postalCode

    companion object {
        /**
         * Each mix key is XORed with MIX_MASK and truncated to a Char before use in decrypt; the
         * round keys are passed unchanged as ints.
         */
        private const val FIRST_MIX_KEY = '\u2979'
        private const val FIRST_ROUND_KEY = '\u2c47'
        private const val SECOND_MIX_KEY = '\ud655'
        private const val SECOND_ROUND_KEY = '\u300b'
        private const val MIX_MASK = -0x33da4cd004ec6fbL

        // Byte table the reflective method names are built from.
        private val nameData: ByteArray? = byteArrayOf()

        // Decodes an obfuscated string two chars at a time through reflectively resolved helpers.
        private fun decrypt(encrypted: String, length: Int, out: Array<Any?>) {
            // Reads input in pairs, so input must have even length or input[index] past the end
            // throws.
            val input = encrypted.toCharArray()
            val state = CipherState()
            val output = CharArray(input.size)
            state.position = 0
            val block = CharArray(2)
            // The loop never advances state.position itself; only the reflected call at the end of
            // each block gets state and can move it.
            while (state.position < input.size) {
                var index = state.position
                block[0] = input[index]
                index++
                block[1] = input[index]
                // Starts at 58224 and drops by 40503 per round, so it is 17721 after round one and
                // -22782 after round two.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val previous = block[1]
                    // Mixes block[0] with sum using a left shift by 4 and, below, an unsigned
                    // right shift by 5; the helper's result replaces block[1].
                    val firstMixed = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (FIRST_MIX_KEY.code.toLong() xor MIX_MASK).toInt().toChar().code)
                    val firstShifted = block[0].code ushr 5
                    val methodCache = ReflectionCache.methodCache
                    val firstValue = try {
                        val args = arrayOf<Any?>(previous.code, firstMixed, firstShifted, FIRST_ROUND_KEY.code)
                        // Both halves share id 622510083, so whichever half resolves the method
                        // first fills the cache and the other half's loadClass branch never runs.
                        var method = methodCache[622510083]
                        if (method == null) {
                            val target = ReflectionCache.loadClass(43 - TextUtils.lastIndexOf("", '0', 0),
                                    517 - View.resolveSize(0, 0),
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar()) as Class<*>
                            val seed: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            // With lengthIndex 0 the name has length 1, so buildMethodName writes
                            // only seed + 99 and returns before reading nameData.
                            buildMethodName(seed, seed.toInt(), seed.toInt(), nameOut)
                            val intType = Int::class.javaPrimitiveType
                            method = target.getMethod(nameOut[0] as String, intType, intType, intType, intType)
                            methodCache[622510083] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the InvocationTargetException from invoke so the helper's own
                        // exception propagates; without a cause the throwable is rethrown as is.
                        throw e.cause ?: e
                    }
                    block[1] = firstValue
                    val current = block[0]
                    // Mirror of the first step: mixes the new block[1] and the result replaces
                    // block[0].
                    val secondMixed = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (SECOND_MIX_KEY.code.toLong() xor MIX_MASK).toInt().toChar().code)
                    val secondShifted = block[1].code ushr 5
                    val secondValue = try {
                        val args = arrayOf<Any?>(current.code, secondMixed, secondShifted, SECOND_ROUND_KEY.code)
                        var method = methodCache[622510083]
                        if (method == null) {
                            val target = ReflectionCache.loadClass((ViewConfiguration.getDoubleTapTimeout() shr 16) + 44,
                                    View.combineMeasuredStates(0, 0) + 517,
                                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()) as Class<*>
                            val seed: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            buildMethodName(seed, seed.toInt(), seed.toInt(), nameOut)
                            val intType = Int::class.javaPrimitiveType
                            method = target.getMethod(nameOut[0] as String, intType, intType, intType, intType)
                            methodCache[622510083] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = secondValue
                    sum -= 40503
                    round++
                }
                val position = state.position
                // Both chars of the finished block go back to the position they were read from.
                output[position] = block[0]
                output[position + 1] = block[1]
                try {
                    val args = arrayOf<Any?>(state, state)
                    val methodCache = ReflectionCache.methodCache
                    var method = methodCache[1070087820]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val target = ReflectionCache.loadClass(
                                29 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 2852,
                                (25905 - KeyEvent.normalizeMetaState(0)).toChar()) as Class<*>
                        // A seed one higher than in the rounds gives a one-char name whose byte is
                        // one greater.
                        val seed: Byte = 1
                        val nameIndex = (seed - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        buildMethodName(seed, nameIndex.toInt(), nameIndex.toInt(), nameOut)
                        method = target.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        methodCache[1070087820] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length chars; a length above input.size throws.
            out[0] = String(output, 0, length)
        }

        // Builds a method name from the byte table, one char per byte.
        private fun buildMethodName(seed: Byte, lengthIndex: Int, offsetIndex: Int, out: Array<Any?>) {
            val data = nameData
            // lengthIndex 1 gives 4 bytes: the first is seed + 99 and each later byte subtracts
            // the next nameData byte, starting at offsetIndex * 4 + 4.
            val length = lengthIndex * 3 + 1
            var value = seed + 99
            var offset = offsetIndex * 4 + 4
            val bytes = ByteArray(length)
            var index = 0
            // When nameData is null, the start offset moves by one and the first byte drops by
            // length.
            if (data == null) {
                offset++
                value += -length
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name length equals
                    // length.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = data!![offset]
                offset++
                value += -delta
                index = next
            }
        }
    }
}
