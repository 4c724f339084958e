package io.unico.sdk.capture

/** [getHostKey10]'s name for [LogoWrapper], the [AutoFitTextureView] around a [setLogoDescription]. */
typealias toString = LogoWrapper
