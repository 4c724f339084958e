package io.unico.sdk.capture

/** The [PlatformComponent] before Android 6 (API 23). */
class LegacyPlatformComponent(context: android.content.Context) : PlatformComponent
