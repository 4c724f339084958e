package io.unico.sdk.capture

/** The [PlatformComponent] for Android 6 (API 23) and later. */
class PlatformComponentApi23(context: android.content.Context) : PlatformComponent
