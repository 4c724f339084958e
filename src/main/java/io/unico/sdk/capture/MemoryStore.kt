/*
 * A process-wide singleton that holds items in a HashMap by string key; put replaces existing
 * values and get returns null when a key is absent.
 */
package io.unico.sdk.capture

object MemoryStore : BackgroundTintBlend {

    @JvmStatic
    fun instance(): MemoryStore = this

    override operator fun get(key: String): Any? = store[key]

    private val store = hashMapOf<String, Any>()

    override fun put(key : String, item: Any) {
        store[key] = item
    }
}
