package io.unico.sdk.capture

/** A [LayoutConfig] with the [FaceRects] that it lays out. */
class ComponentPair(layout: LayoutConfig, faces: FaceRects)
