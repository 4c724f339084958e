package io.unico.sdk.capture

class ChildTopProcessor(private val source: TopEventDispatcher) : EventHandler {

    // Notifies every listener of the dispatcher; null input yields null.
    private fun applyTop(top: ChildTopEvent?): Boolean? {
        return top?.let {
            for (builderFunc in source.listeners()) builderFunc.onEvent(
                EventContext.Companion.current(),
                it
            )
            true
        }
    }

    override fun handle(t: Any?): Any? {
        return applyTop(t as ChildTopEvent?)
    }
}
