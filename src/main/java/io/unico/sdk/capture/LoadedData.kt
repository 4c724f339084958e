package io.unico.sdk.capture

/** The data that a [DataRepository] loads (no member is read). */
interface LoadedData
