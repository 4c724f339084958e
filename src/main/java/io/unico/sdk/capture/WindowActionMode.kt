package io.unico.sdk.capture

/** The registered window action mode. */
interface WindowActionMode
