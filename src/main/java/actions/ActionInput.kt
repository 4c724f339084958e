package actions

/** The input that an [ErrorCloseAction] is made with. */
class ActionInput
