package io.unico.sdk.capture

/** The callbacks an SDK set-up reports to (no member is read). */
interface SdkCallbacks
