/*
 * Creates a random UUID string the first time id is read and returns that same value on every
 * later read.
 */
package io.unico.sdk.capture

import java.util.UUID

class SelectorIdHolder {
    private var selectorId: String? = null

    val id: String?
        get() {
            if (selectorId == null) {
                selectorId = UUID.randomUUID().toString()
            }
            return selectorId
        }
}
