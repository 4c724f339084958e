package io.unico.sdk.capture

/** The registered service that a [ActionServiceComponent] is made from. */
interface ActionService
