package io.unico.sdk.capture

/** The value stores that a [ValueForwarder] puts each forwarded value into. */
class ValueStoreRegistry(val stores: List<Store>) {
    interface Store {
        fun putValue(key: String, value: String)
    }
}
