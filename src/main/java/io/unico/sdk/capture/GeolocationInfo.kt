package io.unico.sdk.capture

/** The location that a [GeolocationRepository] gives (no member is read). */
class GeolocationInfo
