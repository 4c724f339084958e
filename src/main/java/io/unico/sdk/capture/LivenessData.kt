package io.unico.sdk.capture

/** What a liveness processor knows of its last session besides the FaceTec result: the group it ran for. */
class LivenessData(@JvmField val groupIndex: Int)
