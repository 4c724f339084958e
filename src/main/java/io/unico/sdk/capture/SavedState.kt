package io.unico.sdk.capture

/** What a [StateSaver] saves. */
class SavedState
