package io.unico.sdk.capture

import java.nio.ByteBuffer

abstract class StringTable {

    companion object {
        private var seed: Long = 0L

        private lateinit var charTable: CharArray

        @Deprecated("")
        @JvmStatic
        lateinit var text: String

        // Unpacks the character table from its byte string and sets the seed.
        @JvmStatic
        fun initialize() {
            val chars = CharArray(1770)
            ByteBuffer.wrap(""
                    .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 1770)
            charTable = chars
            seed = 264739606145084299L
        }
    }
}
