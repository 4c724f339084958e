package com.privora.acessobio_android.onboarding.types

/** The platform that the capture SDK is called from. */
enum class OriginType {
    ANDROID,
    FLUTTER,
    REACT_NATIVE,
}
