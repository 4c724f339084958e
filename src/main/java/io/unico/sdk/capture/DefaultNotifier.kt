package io.unico.sdk.capture

/** The [Notifier] made from the registered [NestedFling] and [FaceRects]. */
class DefaultNotifier(fling: NestedFling, faces: FaceRects) : Notifier
