package io.unico.sdk.capture

/** The listeners that a [TargetNotifier] tells of each capture target. */
class TargetListenerRegistry(private val listeners: List<Listener>) {
    fun listeners(): List<Listener> = listeners

    interface Listener {
        fun onTarget(type: TargetEventType, target: CaptureTarget)
    }
}
