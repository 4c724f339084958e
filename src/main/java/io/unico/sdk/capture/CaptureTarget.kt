package io.unico.sdk.capture

/** A capture target that a [TargetNotifier] hands on. */
interface CaptureTarget
