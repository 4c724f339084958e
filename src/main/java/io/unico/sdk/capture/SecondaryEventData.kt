package io.unico.sdk.capture

/** The data of a secondary capture event (no member is read). */
interface SecondaryEventData
