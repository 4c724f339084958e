/*
 * Implements TextSource by forwarding every read and write of the text, null included, straight to
 * the wrapped TextStore.
 */
package io.unico.sdk.capture

class StoreTextSource constructor(private val store : TextStore) : TextSource {
    override fun getText(): String? = store.getText()

    override fun setText(text : String?) = store.setText(text)
}
