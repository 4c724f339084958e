/*
 * Maps a non-null CaptureTarget to true after every registered listener has been told of it with
 * the current event type; a null target yields null and notifies no one.
 */
package io.unico.sdk.capture

class TargetNotifier(private val registry: TargetListenerRegistry) : Mapper<CaptureTarget?, Boolean?> {

    override fun map(target: CaptureTarget?): Boolean? {
        var result: Boolean? = null
        if (target != null) {
            val it = registry.listeners().iterator()
            while (it.hasNext()) {
                it.next().onTarget(TargetEventType.Companion.current(), target)
            }
            // true is returned even when the registry has no listeners.
            result = true
        }
        return result
    }
}
