package io.unico.sdk.capture

/** What [Hooks] hands on to its [HookHandler] (no member is called). */
interface ProgressListener
