package io.unico.sdk.capture

/** What an [ArchiveSource] fetches. */
class ArchiveData
