package io.unico.sdk.capture

/** An action that an [ActionRunner] performs. */
interface Action {
    fun perform()
}
