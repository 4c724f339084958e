package io.unico.sdk.capture

/** Holds the registered [SdkEntry] list. */
object SdkEntryRegistry {
    private val entries = ArrayList<SdkEntry>()

    @Synchronized
    fun register(list: List<SdkEntry>) {
        entries.addAll(list)
    }
}
