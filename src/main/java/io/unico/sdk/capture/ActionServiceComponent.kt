package io.unico.sdk.capture

/** The [ActionComponent] made from the registered [ActionService]. */
class ActionServiceComponent(source: ActionService) : ActionComponent
