package io.unico.sdk.capture

/** What [DecryptingFunction] hands out. */
interface TargetProvider
