package io.unico.sdk.capture

/** The module made from the host's Context that ensureContentInsets installs: the ContextModule. */
typealias setOutlineProvider = ContextModule
