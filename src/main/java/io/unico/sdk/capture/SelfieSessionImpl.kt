package io.unico.sdk.capture

/** The [SelfieSession] made from the registered [SelfieSessionDependency]. */
class SelfieSessionImpl(source: SelfieSessionDependency) : SelfieSession
