package io.unico.sdk.capture

/** The settings an SDK set-up starts with (no member is read). */
interface SdkSettings
