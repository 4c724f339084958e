package io.unico.sdk.capture

/** The platform part of the capture SDK, chosen by the SDK version. */
interface PlatformComponent
