/*
 * Holds at most one FlutterCallback and fires it once on token success, then drops it; registering
 * again replaces any earlier callback.
 */
package br.com.evravik.bmcommons.core.flutter

object FlutterCallbackManager {

    private var flutterCallback: FlutterCallback? = null

    fun notifyTokenSuccess() {
        flutterCallback?.tokenSuccess()
        clearCallback()
    }

    private fun clearCallback() {
        flutterCallback = null
    }

    fun registerCallback(callback: FlutterCallback) {
        flutterCallback = callback
    }
}
