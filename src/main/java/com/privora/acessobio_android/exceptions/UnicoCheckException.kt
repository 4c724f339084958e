package com.privora.acessobio_android.exceptions

/**
 * Exception thrown when an error with UnicoCheck SDK occurs.
 */
class UnicoCheckException(message: String?) : RuntimeException(message) {

    // All instances of this exception are considered equal, regardless of message.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return UnicoCheckException::class.java == other?.javaClass
    }

    /**
     * Matches equals: every instance gives the same hash, so all instances fall into one slot of
     * any hash-based collection.
     */
    override fun hashCode(): Int {
        return UnicoCheckException::class.java.hashCode()
    }
}
