package app.flow

/** The status of one load side (prepend or append) that HintDropCollector reads and sets. */
internal sealed class Marker {
    /** A load of that side is running. */
    object Active : Marker()

    sealed class Idle : Marker() {
        /** Waiting for a hint. */
        object Pending : Idle()

        /** The side has loaded all it can: it takes no more hints. */
        object Done : Idle()
    }
}
