/*
 * Reports the active network's transport type, downstream bandwidth and first IPv4 address, all
 * read from the Network captured once at construction. The transport labels are built at call time
 * by decodeString, which maps each char through methods looked up reflectively and cached in
 * ReflectionCache.methodCache, then rotates and optionally reverses the result. Those method names
 * come from decodeBytes, which reads keyBytes, so the companion's init block calls initKeys before
 * any decoding can run.
 */
package io.unico.sdk.capture

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import java.lang.reflect.Method
import java.net.Inet4Address

class ActiveNetworkInfoProvider(context: Context) : NetworkInfoProvider(context) {
    /**
     * Read once at construction, so later calls keep querying this Network even if the active
     * network changes; it is null when no network was active at that point.
     */
    private val network: Network? = connectivityManager().activeNetwork

    companion object {
        /**
         * Byte table read by decodeBytes when it builds more than one byte; assigned only by
         * initKeys.
         */
        private var keyBytes: ByteArray? = null
        private var keyMask = 0

        init {
            initKeys()
        }

        @JvmStatic
        fun initKeys() {
            keyBytes = ByteArray(0)
            keyMask = 220
        }

        /**
         * Passed as the seed to transformChar for every decoded char.
         */
        private var zSeed = -1870008719

        // Decodes an obfuscated string: shifts each char by the offset, passes it through the
        // runtime-resolved transform, then optionally rotates and reverses the result.
        private fun decodeString(shift: Int, reverse: Boolean, encoded: String?, offset: Int, length: Int, out: Array<Any?>) {
            val source = encoded?.toCharArray()
            val state = DecodeState()
            var buf = CharArray(length)
            state.index = 0
            // The index is only incremented inside advance, so this loop ends only if the resolved
            // method moves state.index forward.
            while (state.index < length) {
                val idx = state.index
                state.current = source!![idx]
                buf[idx] = (offset + state.current.code).toChar()
                buf[idx] = transformChar(buf[idx], zSeed)
                advance(state)
            }
            // The two copies rotate left by shift, e.g. length 4, shift 1 turns abcd into bcda; a
            // shift larger than length makes arraycopy throw.
            if (shift > 0) {
                state.shift = shift
                val tmp = CharArray(length)
                System.arraycopy(buf, 0, tmp, 0, length)
                System.arraycopy(tmp, 0, buf, length - state.shift, state.shift)
                System.arraycopy(tmp, state.shift, buf, 0, length - state.shift)
            }
            if (reverse) {
                val tmp = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    tmp[state.index] = buf[length - state.index - 1]
                    advance(state)
                }
                buf = tmp
            }
            // The result is returned through out[0], which callers read back immediately.
            out[0] = String(buf)
        }

        // Moves the decoder state forward through a method resolved and cached at runtime.
        private fun advance(state: DecodeState) {
            // The Method is cached under a fixed key, so reflection lookup happens once per
            // process and later calls only invoke it.
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[698798718]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(44, 1271, 0.toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[698798718] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps InvocationTargetException, so callers see the
                // invoked method's own exception.
                throw e.cause ?: e
            }
        }

        // Maps one char with the seed through a method resolved and cached at runtime.
        private fun transformChar(value: Char, seed: Int): Char {
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[-636811389]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(27, 2578, 0.toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(1, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[-636811389] = method
                }
                return (method as Method).invoke(null, value.code, seed) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds a short string from the key table; each byte becomes one char (0-255).
        private fun decodeBytes(base: Byte, offset: Int, length: Byte, out: Array<Any?>) {
            // Each length unit adds four bytes plus one, e.g. length 0 gives size 1 and last 0.
            val size = length * 4 + 1
            var position = 3 - offset * 4
            var value = 108 - base
            val table = keyBytes
            val buffer = ByteArray(size)
            val last = size - 1
            if (table == null) {
                value = position + -last
            }
            var idx = 0
            // The break comes before the table read, so with last 0 only the first byte is written
            // and keyBytes is never indexed.
            while (true) {
                buffer[idx] = value.toByte()
                position++
                if (idx == last) break
                idx++
                value += -table!![position]
            }
            // ISO_8859_1 maps each byte to exactly one char.
            out[0] = String(buffer, Charsets.ISO_8859_1)
        }
    }

    /**
     * WiFi is tested first, so a network with both transports gets the WiFi label; it returns null
     * when capabilities are missing or neither transport is present.
     */
    override fun connectionType(): String? {
        val caps = connectivityManager().getNetworkCapabilities(network)
        return if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            run { val so = arrayOfNulls<Any>(1); decodeString(2, true, "", 226+0, 4, so); so[0] as String }.intern()
        } else if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            run { val so = arrayOfNulls<Any>(1); decodeString(6, false, "", 224, 6, so); so[0] as String }.intern()
        } else null
    }

    /**
     * Returns null when there was no active network or it has no capabilities; otherwise returns
     * the Kbps value as a decimal string.
     */
    override fun downstreamBandwidth(): String? {
        val capabilities = network?.let { connectivityManager().getNetworkCapabilities(it) }
        return capabilities?.linkDownstreamBandwidthKbps?.toString()
    }

    /**
     * Only the first IPv4 link address is used, returned as its host address followed by its
     * prefix length.
     */
    override fun ipAddress(): String? {
        val linkProps = connectivityManager().getLinkProperties(network)
        return linkProps?.linkAddresses?.firstOrNull { it.address is Inet4Address }
            ?.let { it.address.hostAddress + "" + it.prefixLength.toString() }
    }

}
