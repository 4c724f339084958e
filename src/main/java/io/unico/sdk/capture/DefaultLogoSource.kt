package io.unico.sdk.capture

/** The [LogoSource] that [LogoFactoryFunction] makes. */
class DefaultLogoSource : LogoSource
