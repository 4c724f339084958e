/*
 * Supplies a CaptureService by wrapping the CaptureClient registered in ServiceLocator, and throws
 * SdkException with a decoded message when none is found. The companion init fills static tables
 * and mode flags through initKeys and initState. decode later reads those tables to turn an int
 * array, a string or key bytes into text. It does this by reading the input in reverse, indexing a
 * char table and subtracting a shift. Helper methods used by decode are found by reflection under
 * names built by decodeName and kept in ReflectionCache.methodCache. The companion init must
 * finish before any decode runs.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import coroutines.SdkException

import java.lang.reflect.Method

import app.log.StringUtils

internal class ReflectiveStringDecoder : () -> CaptureService {
    override operator fun invoke(): CaptureService {
        val step = outerIndex + 21
        outerStep = step % 128
        // Any exception from provide, including a missing client, propagates before the parity
        // check.
        val service = provide()
        // With outerIndex left at 0 by the companion init, nextStep is 43, which is odd, so the
        // service is returned rather than the throw reached.
        val nextStep = outerIndex + 43
        outerStep = nextStep % 128
        if (nextStep % 2 != 0) {
            return service
        }
        throw NullPointerException()
    }

    /**
     * Looks the client up on every call, so each DefaultCaptureService wraps whatever
     * CaptureClient is registered at that moment.
     */
    fun provide(): CaptureService {
        // The message joins element 0 of decode's result with the class's simple name; the fling
        // velocity shifted right by 16 is 0 for any value under 65536, giving offset 127.
        return (ServiceLocator.get(CaptureClient::class) as CaptureClient?)?.let { DefaultCaptureService(it) } ?: throw SdkException(
            StringUtils.concat(
                decode(
                    null,
                    127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, ""
                )[0] as String,
                StringBuilder().append(CaptureClient::class.simpleName)
            )
        )
    }

    companion object {
        /**
         * Step table for decodeName: each further name byte is the previous byte minus the next
         * entry here.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0
        /**
         * decode tests byteMode first, so charMode matters only when byteMode is false.
         */
        private var charMode: Boolean = false
        private var byteMode: Boolean = false
        private var keyChars: CharArray? = null
        /**
         * Passed through a reflected Int method on each decode; the result is subtracted from
         * every looked-up char.
         */
        private var keyShift: Int = 0
        private var stackIndex: Int = 0
        private var stackStep: Int = 0
        /**
         * Read only by invoke and the second init block, whose parity tests depend on it; no shown
         * code changes it from 0.
         */
        private var outerIndex: Int = 0
        private var outerStep: Int = 0

        /**
         * Companion initializers run in textual order, so tables and counters are set here before
         * INSTANCE is built and before the parity check below.
         */
        init {
            initKeys()
            stackIndex = 0
            stackStep = 1
            outerIndex = 0
            outerStep = 1
            initState()
        }

        @JvmField
        val INSTANCE: ReflectiveStringDecoder = ReflectiveStringDecoder()

        /**
         * outerIndex is 0 here, so step is 87, odd, and class initialization completes without
         * throwing.
         */
        init {
            val step = outerIndex + 87
            outerStep = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated string from one of the three inputs, using the static key tables
        private fun decode(
            codes: IntArray?,
            offset: Int,
            text: String?,
            key: String?,
        ): Array<Any?> {
            val byteKeys: ByteArray? = key?.toByteArray(Charsets.ISO_8859_1)
            val charText: CharArray? = text?.toCharArray()

            // Holds length and index in an object so the reflected advance method can move the
            // loop position.
            val mode: DecodeState =
                DecodeState()
            var charKeys: CharArray? = keyChars
            // Each key char is mapped through a method resolved at runtime
            if (charKeys != null) {
                stackIndex = (stackStep + 125) % 128
                val mappedKeys = CharArray(charKeys.size)
                for (index in charKeys.indices) {
                    val mapped: Char = try {
                        val args = arrayOf<Any?>(charKeys[index].code)
                        // Resolution, decodeName and getMethod run only while the cache holds no
                        // entry for this key.
                        val cache = ReflectionCache.methodCache
                        var method = cache[1989253885]
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = ReflectionCache.resolve(
                                View.resolveSize(0, 0) + 27,
                                2441 - elapsedRealtime.compareTo(0L),
                                (Process.myPid() shr 22).toChar()
                            ) as Class<*>
                            val base = 0
                            val seed = base + 2
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, seed, seed - 2, name)
                            // getMethod asks for one primitive int parameter, so the target must
                            // be public with exactly that signature.
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[1989253885] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invocation wraps the target's exception, so its cause is
                        // rethrown; exceptions without a cause are rethrown unchanged.
                        throw e.cause ?: e
                    }
                    mappedKeys[index] = mapped
                }
                charKeys = mappedKeys
            }
            // Unlike the table mapping, which is skipped when keyChars is null, the shift goes
            // through its reflected method on every decode call.
            val shift: Int = try {
                val args = arrayOf<Any?>(keyShift)
                val cache = ReflectionCache.methodCache
                var method = cache[2121126195]
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val owner = ReflectionCache.resolve(
                        uptimeMillis.compareTo(0L) + 58,
                        1723 - elapsedCpuTime.compareTo(0L),
                        (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                    ) as Class<*>
                    val base = 0
                    val seed = base + 1
                    val name = arrayOfNulls<Any>(1)
                    decodeName(base, seed, seed - 1, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[2121126195] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // initState leaves both flags true, so this key-byte path is taken; a null key makes
            // the !! throw.
            if (byteMode) {
                stackIndex = (stackStep + 87) % 128
                mode.length = byteKeys!!.size
                val decodedKeyCharArray = CharArray(mode.length)
                mode.index = 0
                while (true) {
                    val index = mode.index
                    var last = mode.length
                    // Key bytes are signed, from -128 to 127, so offset must bring each into
                    // keyChars' bounds or indexing throws.
                    if (index >= last) {
                        break
                    }
                    // last becomes the final index, so output position i reads input position
                    // length-1-i, reversing the order.
                    last--
                    decodedKeyCharArray[index] = charKeys!![byteKeys[last - index] + offset] - shift
                    // The resolved method moves the decode position forward
                    try {
                        // The loop has no increment of its own and ends only when this call moves
                        // mode.index up to length.
                        val args = arrayOfNulls<Any>(2)
                        args[1] = mode
                        args[0] = mode
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            // These arguments come to 34, 2818 and char 0. The text loop's lookup
                            // also comes to these values when the tap timeout is under 65536,
                            // matching the shared cache key.
                            val owner = ReflectionCache.resolve(
                                Color.alpha(0) + 34,
                                2818 - View.combineMeasuredStates(0, 0),
                                packedPositionForGroup.compareTo(0L).toChar()
                            ) as Class<*>
                            val base = 0
                            val seed = base
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, seed, seed, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    stackIndex = (stackStep + 51) % 128
                }
                return arrayOf(String(decodedKeyCharArray))
            }
            // Reached only when byteMode is false; reads the text in reverse and subtracts offset
            // from each char code instead of adding it.
            if (charMode) {
                mode.length = charText!!.size
                val decodedKeyCharArray = CharArray(mode.length)
                mode.index = 0
                stackIndex = (stackStep + 35) % 128
                while (true) {
                    val index = mode.index
                    var last = mode.length
                    if (index >= last) {
                        // This branch returns from inside the loop once the reflected advance
                        // reaches the end.
                        return arrayOf(String(decodedKeyCharArray))
                    }
                    last--
                    decodedKeyCharArray[index] = charKeys!![charText[last - index].code - offset] - shift
                    // The resolved method moves the decode position forward
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = mode
                        args[0] = mode
                        val cache = ReflectionCache.methodCache
                        var method = cache[-511316555]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = ReflectionCache.resolve(
                                (ViewConfiguration.getTapTimeout() shr 16) + 34,
                                zoomControlsTimeout.compareTo(0L) + 2817,
                                Color.blue(0).toChar()
                            ) as Class<*>
                            val base = 0
                            val seed = base
                            val name = arrayOfNulls<Any>(1)
                            decodeName(base, seed, seed, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-511316555] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Used when neither flag is set: a local counter advances the index instead of the
            // reflected method.
            var index = 0
            mode.length = codes!!.size
            val decodedKeyCharArray = CharArray(mode.length)
            while (true) {
                mode.index = index
                index = mode.index
                var last = mode.length
                if (index >= last) {
                    break
                }
                stackStep = (stackIndex + 111) % 128
                // For example, codes [5, 6] with offset 1 give keyChars[5] - shift, then
                // keyChars[4] - shift.
                last--
                decodedKeyCharArray[index] = charKeys!![codes[last - index] - offset] - shift
                index++
            }
            // Every path returns a one-element array, so callers take element 0 and cast it to
            // String.
            return arrayOf(String(decodedKeyCharArray))
        }

        // Builds a method name from the key bytes
        private fun decodeName(indexSeed: Int, charSeed: Int, lengthSeed: Int, out: Array<Any?>) {
            // Each call in decode passes lengthSeed 0, so length is 1 and lastIndex is 0. The loop
            // stores current once and returns before reading keyBytes.
            var current = 111 - charSeed
            val length = 1 - lengthSeed * 2
            val bytes = keyBytes
            // Key bytes are read starting at indexSeed*2+4, which is 4 when indexSeed is 0.
            var position = indexSeed * 2 + 4
            val result = ByteArray(length)
            val lastIndex = length - 1
            var index: Int
            // initKeys assigns a non-null table before any call, so this adjustment applies only
            // if keyBytes is null.
            if (bytes == null) {
                var next = position
                next++
                index = 0
                current = -position + current
                position = next
            } else {
                index = 0
            }
            while (true) {
                result[index] = current.toByte()
                if (index == lastIndex) {
                    // Each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                    return
                }
                index++
                val step = bytes!![position]
                position++
                current = -step + current
            }
        }

        @JvmStatic
        fun initState() {
            // Runs from the companion init after initKeys; with byteMode set, every decode takes
            // the key-byte path.
            charMode = true
            byteMode = true
            keyChars = charArrayOf()
            keyShift = 224900942
        }

        @JvmStatic
        fun initKeys() {
            // Gives decodeName a non-null step table, so it skips its null-table adjustment.
            keyBytes = ByteArray(0)
            keyOffset = 58
        }
    }
}
