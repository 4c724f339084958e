package io.unico.sdk.capture

/** An entry of a loaded session list (see [SessionListMapper]). */
interface SessionEntry
