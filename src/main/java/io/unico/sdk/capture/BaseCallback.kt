package io.unico.sdk.capture

/** The callback that the capture callbacks extend. */
interface BaseCallback
