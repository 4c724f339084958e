package io.unico.sdk.capture

/** Removes the capture screen when a new intent arrives. */
class RemoveOnNewIntent
