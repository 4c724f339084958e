package io.unico.sdk.capture

/** What a [SuspendingProvider] provides. */
class ProviderResult
