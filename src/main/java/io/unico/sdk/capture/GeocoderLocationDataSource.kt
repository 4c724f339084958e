/*
 * Builds a LocationData record from the device's last known location and the first address the
 * Geocoder returns for it. getLocationData first gets the provider name from decodeString, which
 * mixes key characters in pairs over 16 rounds. The rounds use the companion's four char keys and
 * a round function found by reflection and cached in ReflectionCache.methodCache. decodeKeyed
 * rebuilds the reflected method names from the companion's stringData bytes. Any Exception on the
 * way makes getLocationData return null instead of throwing.
 */
package io.unico.sdk.capture

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PointF
import android.location.Geocoder
import android.location.LocationManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.collections.firstOrNull

/**
 * The LocationManager and Geocoder are injected and used only inside getLocationData.
 */
class GeocoderLocationDataSource(
    private val locationManager: LocationManager,
    private val geocoder: Geocoder
) : LocationDataSource {

    /**
     * Shared by every instance: decodeString reads the char keys and decodeKeyed reads stringData.
     */
    private companion object {
        private var stringData: ByteArray? = null
        private var dataOffset = 0
        private var charKeyA: Char = 0.toChar()
        private var charKeyB: Char = 0.toChar()
        private var charKeyC: Char = 0.toChar()
        private var charKeyD: Char = 0.toChar()


        private fun initChars() {
            charKeyC = 53096.toChar()
            charKeyB = 18685.toChar()
            charKeyD = 16756.toChar()
            charKeyA = 51303.toChar()
        }

        private fun init0() {
            stringData = ByteArray(
                0
            )
            dataOffset = 59
        }
        /**
         * Runs once, on first use of the companion, so both decoders see the table and keys
         * already set.
         */
        init {
            init0()
            initChars()
        }
    }

    /**
     * Works on key chars two at a time, so the key length must be even, and writes the first size
     * decoded chars to outputHolder[0]. In each round, one half is replaced by the reflected
     * function of the other half, a shifted and keyed transform of it, its value shifted right by
     * 5, and a char key.
     */
    private fun decodeString(
        key: String,
        size: Int,
        outputHolder: Array<Any?>
    ) {
        var keyChars = key.toCharArray()
        var state = DecodeState()
        var data = CharArray(keyChars.size)
        state.index = 0
        var pair = CharArray(2)

        while (state.index < keyChars.size) {
            pair[0] = keyChars[state.index]
            pair[1] = keyChars[state.index + 1]
            // The round constant falls by 40503 after each round, for example 58224, then 17721,
            // then -22782.
            var constant = 58224

            for (i in 0..15) {
                val x = pair[1]
                val transform = (pair[0].code + constant) xor
                    ((pair[0].code shl 4) + (charKeyD.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shift = pair[0].code ushr 5

                // The round function lives in a class resolved at runtime and cached by id
                pair[1] = try {
                    // Both halves share cache id 622510083, so whichever lookup runs first fills
                    // the entry for the other and for later pairs.
                    var method = ReflectionCache.methodCache[622510083]
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val loaderClass = ReflectionCache.loadClass(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 44,
                            516 - TextUtils.lastIndexOf("", '0'),
                            length.compareTo(0.0f).toChar()
                        ) as Class<*>
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeKeyed(0, 1, 0, nameHolder)
                        method = loaderClass.getMethod(
                            nameHolder[0] as String,
                            Int::class.java, Int::class.java, Int::class.java, Int::class.java
                        )
                        ReflectionCache.methodCache[622510083] = method
                    }
                    (method as Method).invoke(null, x.code, transform, shift, charKeyA.code) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the helper's exception in InvocationTargetException, so the
                    // cause is rethrown to surface the helper's own exception.
                    throw e.cause ?: e
                }

                val y = pair[0]

                val newTransform = (pair[1].code + constant) xor
                    ((pair[1].code shl 4) + (charKeyB.code.toLong() xor 0xfcc25b32ffb13905uL.toLong()).toInt().toChar().code)
                val shiftedFirst = pair[1].code ushr 5

                pair[0] = try {
                    var method = ReflectionCache.methodCache[622510083]
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val loaderClass = ReflectionCache.loadClass(
                            globalActionKeyTimeout.compareTo(0L) + 43,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 517,
                            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                        ) as Class<*>
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeKeyed(0, 1, 0, nameHolder)
                        method = loaderClass.getMethod(
                            nameHolder[0] as String,
                            Int::class.java, Int::class.java, Int::class.java, Int::class.java
                        )
                        ReflectionCache.methodCache[622510083] = method
                    }
                    (method as Method).invoke(null, y.code, newTransform, shiftedFirst, charKeyC.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                constant -= 40503
            }

            // The mixed pair goes back into the same two slots it came from.
            data[state.index] = pair[0]
            data[state.index + 1] = pair[1]

            // Updates the decode state through the runtime-resolved helper
            try {
                // Nothing else in the loop changes state.index, so the loop ends only if this call
                // advances it.
                var method = ReflectionCache.methodCache[1070087820]
                if (method == null) {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val loaderClass = ReflectionCache.loadClass(
                        KeyEvent.keyCodeFromString("") + 28,
                        2853 - globalActionKeyTimeout.compareTo(0L),
                        ((ViewConfiguration.getScrollBarSize() shr 8) + 25905).toChar()
                    ) as Class<*>
                    val nameHolder = arrayOfNulls<Any>(1)
                    decodeKeyed(0, 0, 0, nameHolder)
                    method = loaderClass.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1070087820] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        outputHolder[0] = String(data, 0, size)
    }

    /**
     * Writes length*3+1 bytes as a running sum. The sum starts at 100 minus offset, and each later
     * byte adds the next stringData byte, read from index key*3+4 onward. For example, key 0 and
     * length 2 give 7 output bytes, built from stringData[4] through stringData[9].
     */
    private fun decodeKeyed(key: Byte, offset: Byte, length: Short, outputHolder: Array<Any?>) {
        val data = stringData
        var acc = 100 - offset
        var i = 0
        var pos = key * 3 + 4
        val size = length * 3 + 1
        var output = ByteArray(size)

        if (data == null) {
            acc += pos
            pos++
        }
        while (true) {
            // Only the low 8 bits of the Int sum are kept, so the sum wraps per byte.
            output[i++] = acc.toByte()
            if (i == size) {
                break
            }
            acc += data!![pos++]
        }

        // Each byte becomes the char with the same low 8 bits
        outputHolder[0] = String(output, Charsets.ISO_8859_1)
    }

    @SuppressLint("MissingPermission", "Deprecated")
    override suspend fun getLocationData(): LocationData? {
        return try {
            val out = arrayOfNulls<Any>(1)
            decodeString("", (Color.alpha(0) + 7), out)
            val provider = out[0] as String

            // This can be null when the provider has no cached fix. The lookup below then uses 0.0
            // for latitude and longitude, while the location fields stay null.
            val location = locationManager.getLastKnownLocation(provider.intern())

            // The geocoder is asked for at most one result.
            val addresses = geocoder.getFromLocation(
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0,
                1
            )

            // Gives null for both a null list and an empty one.
            val address = addresses?.firstOrNull()

            // Each field is null when its source object or value is missing.
            LocationData(
                street = address?.getAddressLine(0),
                altitude = location?.altitude,
                city = address?.subAdminArea,
                country = address?.countryName,
                latitude = location?.latitude,
                longitude = location?.longitude,
                postalCode = address?.postalCode,
                precision = location?.accuracy?.toDouble(),
                state = address?.adminArea
            )
        } catch (e: Exception) {
            // Only Exception subclasses are caught, for example a SecurityException without
            // permission or an IOException from the geocoder. Errors still propagate.
            null
        }
    }
}
