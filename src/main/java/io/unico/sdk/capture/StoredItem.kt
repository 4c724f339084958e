package io.unico.sdk.capture

/** An item kept by an [ItemRepository], known by its id. */
data class StoredItem(private val id: String) {
    fun id(): String = id
}
