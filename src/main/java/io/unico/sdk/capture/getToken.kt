package io.unico.sdk.capture

/** The listener that a [measureChildCollapseMargins] hands its token to. */
interface getToken
