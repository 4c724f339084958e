package io.unico.sdk.capture

/** An error of a smart frame capture (see [SmartFrameHandler]). */
interface SmartFrameError
