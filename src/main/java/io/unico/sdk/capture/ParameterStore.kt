/*
 * Keeps values in a string-keyed map, alongside a separately set list of names.
 */
package io.unico.sdk.capture

class ParameterStore : ValueStore, NamesHolder {
    private val store: MutableMap<String, Any> = mutableMapOf()
    private var names: List<String>? = null

    override fun <T> putValue(key: String, value: T?) {

        // A null value is ignored, so it never removes or replaces an existing entry.
        value?.let {
            this.store[key] = it
        }
    }

    override fun <T> getValue(key: String): T? {

        // The cast is unchecked, so a wrong T fails only where the caller uses the value.
        return this.store[key]?.let {
            it as T
        }
    }

    override fun setNames(names: List<String>): Boolean {
        this.names = names

        return true
    }

    override fun getNames(): List<String>? {
        return this.names
    }
}
