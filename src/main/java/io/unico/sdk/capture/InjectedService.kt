package io.unico.sdk.capture

/** A service that the SDK injection loader resolves. */
interface InjectedService
