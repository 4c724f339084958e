package io.unico.sdk.capture

/** What a [RotationCallback] maps. */
class MapperInput
