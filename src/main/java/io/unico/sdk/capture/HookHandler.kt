/*
 * Declares the notices an installed handler receives (lifecycle, status, progress, timings and
 * events) and the queries it answers; isEnabled, resolveText and currentLabel may answer null,
 * while check and isActive always give a Boolean.
 */
package io.unico.sdk.capture

/** What [Hooks] forwards each of its calls to, once one is installed. */
interface HookHandler {
    fun onReady()
    fun isEnabled(): Boolean?
    fun check(item: HookItem, text: String): Boolean
    fun isActive(): Boolean
    fun onStatus(code: Int, message: String)
    fun resolveText(flagA: Boolean, textA: String?, flagB: Boolean, listener: TextListener): String?
    fun onProgress(progress: Int)
    fun onTimings(first: Long, second: Long, third: Long)
    fun onState(event: StateEvent)
    fun onProperty(name: String, value: String)
    fun onDuration(duration: Long)
    /**
     * Unlike the flags of resolveText, this flag is nullable.
     */
    fun onProgressRequest(flag: Boolean?, listener: ProgressListener)
    fun onReset()
    fun onAction(event: ActionEvent)
    fun onLayout(event: LayoutEvent)
    fun onNode(event: NodeEvent)
    fun onStopped()
    fun onPaused()
    fun onResumed()
    fun currentLabel(): String?
}
