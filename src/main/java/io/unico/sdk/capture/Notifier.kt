package io.unico.sdk.capture

/** Notifies the capture screen. */
interface Notifier
