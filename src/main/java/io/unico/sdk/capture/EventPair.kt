package io.unico.sdk.capture

/** A capture key with its selector key; either may be missing. */
class EventPair(capture: CaptureKey?, selector: SelectorKey?)
