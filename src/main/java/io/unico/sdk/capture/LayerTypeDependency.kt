package io.unico.sdk.capture

/** The registered dependency of a [LayerTypeComponent]. */
interface LayerTypeDependency
