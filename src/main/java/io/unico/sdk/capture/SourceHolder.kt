package io.unico.sdk.capture

/** The items that a [StringChecker] hands each checked string to. */
class SourceHolder(private val items: List<Item>) {
    fun items(): List<Item> = items

    interface Item {
        fun accept(key: String, value: String)
    }
}
