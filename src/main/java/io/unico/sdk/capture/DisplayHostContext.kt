package io.unico.sdk.capture

/** The [DisplayContext] made from the registered [DisplayHost]. */
class DisplayHostContext(source: DisplayHost) : DisplayContext
