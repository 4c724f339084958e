package io.unico.sdk.capture

/** The capture screen's action mode. */
class CaptureActionMode
