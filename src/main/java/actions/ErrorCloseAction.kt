package actions

/** The action that closes the capture after an error, made from its [ActionInput]. */
class ErrorCloseAction(input: ActionInput)
