package io.unico.sdk.capture

/** The views of the capture screen's header. */
class HeaderViews
