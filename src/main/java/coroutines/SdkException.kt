package coroutines

/** Thrown when a service or dependency lookup of the SDK code finds nothing; the message says what. */
class SdkException(message: String?) : RuntimeException(message)
