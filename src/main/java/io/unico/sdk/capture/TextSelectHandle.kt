package io.unico.sdk.capture

/** The handle that [onMenuItemSelected18] makes. */
class TextSelectHandle
