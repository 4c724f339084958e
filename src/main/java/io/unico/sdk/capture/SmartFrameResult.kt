package io.unico.sdk.capture

/** The result of a smart frame capture (see [SmartFrameHandler]). */
interface SmartFrameResult
