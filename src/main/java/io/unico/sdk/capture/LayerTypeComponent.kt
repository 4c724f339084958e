package io.unico.sdk.capture

/** The LayerType component, made from its registered [LayerTypeDependency]. */
class LayerTypeComponent(dependency: LayerTypeDependency) : updateDisplayRotationIfNeeded
