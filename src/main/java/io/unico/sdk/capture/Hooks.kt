/*
 * Routes SDK events and queries to one HookHandler held in handler, which install overwrites.
 * Every method is null-safe: notifications are dropped while no handler is set, runCheck and
 * readActive fall back to false, and readEnabled, requestText and readLabel return null. Loading
 * the object runs HooksInitializer.initialize before any method body executes.
 */
package io.unico.sdk.capture

/**
 * Forwards each call to the installed [HookHandler]; does nothing while none is installed.
 */
object Hooks {
    /**
     * Holds the only handler. install replaces any previous one rather than adding to it.
     */
    private var handler: HookHandler? = null

    init {
        HooksInitializer.initialize()
    }

    @JvmStatic
    fun notifyReady() {
        handler?.onReady()
    }

    /**
     * Null means no handler, which callers can tell apart from a handler answering false.
     */
    @JvmStatic
    fun readEnabled(): Boolean? = handler?.isEnabled()

    @JvmStatic
    fun runCheck(item: HookItem, text: String): Boolean {
        // Returns false both when the handler rejects the item and when no handler is installed.
        return handler?.check(item, text) ?: false
    }

    @JvmStatic
    fun readActive(): Boolean {
        return handler?.isActive() ?: false
    }

    @JvmStatic
    fun reportStatus(code: Int, message: String) {
        handler?.onStatus(code, message)
    }

    @JvmStatic
    fun requestText(
        flagA: Boolean,
        textA: String?,
        flagB: Boolean,
        listener: TextListener,
    ): String? {
        return handler?.resolveText(flagA, textA, flagB, listener)
    }

    @JvmStatic
    fun reportProgress(progress: Int) {
        handler?.onProgress(progress)
    }

    fun install(newHandler: DefaultHookHandler): Hooks {
        handler = newHandler
        return this
    }

    @JvmStatic
    fun reportTimings(first: Long, second: Long, third: Long) {
        handler?.onTimings(first, second, third)
    }

    @JvmStatic
    fun reportState(event: StateEvent) {
        handler?.onState(event)
    }

    @JvmStatic
    fun reportProperty(name: String, value: String) {
        handler?.onProperty(name, value)
    }

    @JvmStatic
    fun reportDuration(duration: Long) {
        handler?.onDuration(duration)
    }

    @JvmStatic
    fun requestProgress(flag: Boolean?, listener: ProgressListener) {
        handler?.onProgressRequest(flag, listener)
    }

    @JvmStatic
    fun notifyReset() {
        handler?.onReset()
    }

    @JvmStatic
    fun reportAction(event: ActionEvent) {
        handler?.onAction(event)
    }

    @JvmStatic
    fun reportLayout(event: LayoutEvent) {
        handler?.onLayout(event)
    }

    @JvmStatic
    fun reportNode(event: NodeEvent) {
        handler?.onNode(event)
    }

    @JvmStatic
    fun notifyStopped() {
        handler?.onStopped()
    }

    @JvmStatic
    fun notifyPaused() {
        handler?.onPaused()
    }

    @JvmStatic
    fun notifyResumed() {
        handler?.onResumed()
    }

    @JvmStatic
    fun readLabel(): String? = handler?.currentLabel()
}
