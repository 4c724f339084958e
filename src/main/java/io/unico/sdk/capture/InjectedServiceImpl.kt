package io.unico.sdk.capture

/** The registered [InjectedService]. */
class InjectedServiceImpl : InjectedService
