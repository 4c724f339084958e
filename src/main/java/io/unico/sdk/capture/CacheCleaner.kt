package io.unico.sdk.capture

/** Clears what a capture component cached. */
interface CacheCleaner
