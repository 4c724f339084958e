package io.unico.sdk.capture

/** The registered service that a [SelfieSessionImpl] is made from. */
interface SelfieSessionDependency
