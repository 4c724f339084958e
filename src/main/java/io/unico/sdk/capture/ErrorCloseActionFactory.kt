/*
 * Creates an ErrorCloseAction from an ActionInput; Default passes the input straight to the
 * constructor.
 */
package io.unico.sdk.capture

import actions.ActionInput
import actions.ErrorCloseAction

fun interface ErrorCloseActionFactory {
    public fun create(input: ActionInput):  ErrorCloseAction

    public class Default : ErrorCloseActionFactory {
        override fun create(input: ActionInput): ErrorCloseAction {
            return ErrorCloseAction(input)
        }
    }
}
