package io.unico.sdk.capture

/** The SDK's platform, as an [com.privora.acessobio_android.onboarding.types.OriginType] maps to it. */
enum class SdkPlatform {
    ANDROID,
    FLUTTER,
    REACT_NATIVE,
}
