package io.unico.sdk.capture

/** The registered service that a [DisplayHostContext] is made from. */
interface DisplayHost
