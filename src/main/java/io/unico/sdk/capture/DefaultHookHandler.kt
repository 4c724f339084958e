package io.unico.sdk.capture

/** The kind of [HookHandler] that [Hooks.install] takes. */
interface DefaultHookHandler : HookHandler
