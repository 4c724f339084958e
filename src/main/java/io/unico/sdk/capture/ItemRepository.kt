package io.unico.sdk.capture

/** The stored items of the capture SDK: added, listed and removed by id. */
interface ItemRepository {
    fun add(item: StoredItem)

    fun getAll(): MutableList<StoredItem>

    fun remove(id: String)
}
