package io.unico.sdk.capture

/**
 * Runtime exception with an optional numeric code; equality and hash depend only on class and
 * code, so messages are ignored.
 */
class TokenException(message: String?, val code: Int? = null) : RuntimeException(message) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TokenException

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code hashes to 0.
        return code ?: 0
    }
}
