package io.unico.sdk.capture

/** An update of a smart frame capture (see [SmartFrameHandler]). */
interface SmartFrameUpdate
