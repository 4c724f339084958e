package io.unico.sdk.capture

/** The data of a primary capture event (no member is read). */
interface PrimaryEventData
