package io.unico.sdk.capture

/** The logo description that the capture screen registers; a [LogoWrapper] wraps it. */
interface setLogoDescription
