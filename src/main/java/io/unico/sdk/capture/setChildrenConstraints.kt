package io.unico.sdk.capture

/** A text service that ensureContentInsets resolves from [ServiceLocator]. */
interface setChildrenConstraints {
    fun dispatchDisplayHint(): String
}
