package io.unico.sdk.capture

/** The highlight of a capture view. */
interface Highlight
