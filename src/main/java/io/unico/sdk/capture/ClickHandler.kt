package io.unico.sdk.capture

/**
 * Receives click events and forwards them to [target].
 *
 * @param target The [ClickTarget] that receives each click event.
 */
class ClickHandler(private val target: ClickTarget) : EventHandler {

    /**
     * Handles a click event and forwards it to [target].
     *
     * @param o The click event; must be a [ClickEvent].
     */
    override fun handle(o: Any?): Any? {
        val click = o as ClickEvent
        handleClick(click)
        return Unit
    }

    private fun handleClick(click: ClickEvent) {
        target.onClick(click)
    }
}
