package io.unico.sdk.capture

/** The child information of an [ArchiveSource] or [ChildSource]. */
class ChildInfo
