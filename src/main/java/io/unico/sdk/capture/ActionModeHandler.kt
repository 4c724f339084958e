package io.unico.sdk.capture

/** Handles the capture screen's action mode. */
class ActionModeHandler
