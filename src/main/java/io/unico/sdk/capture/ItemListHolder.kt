/*
 * Declares a holder for a list of strings that is set whole and read back, possibly as null.
 */
package io.unico.sdk.capture

interface ItemListHolder {
    fun setItems(paramList: List<String>)
    fun getItems(): List<String>?
}
