package integrity

object IntegrityState {
    /**
     * MD5 of the packaged arm64 libflutter.so, in hex, as the splash computed it; null when none.
     */
    var libDigest: String? = null
}
