package io.unico.sdk.capture

/** Holds the listeners that receive capture results. */
interface ListenerStore {
    fun listeners(): List<ResultListener>

    interface ResultListener {
        fun onResult(origin: String, result: CaptureResult<*>)
    }
}
