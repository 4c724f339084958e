package io.unico.sdk.capture

/** The capture screen's default component. */
class DefaultComponent
