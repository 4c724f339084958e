/*
 * Runs the wrapped action by calling its perform method on each execute.
 */
package io.unico.sdk.capture

class ActionRunner(
    private val action: Action
) {

    fun execute() {
        action.perform()
    }
}
