/*
 * Forwards each boolean passed to setFlag straight to the listener given at construction.
 */
package io.unico.sdk.capture

class FlagNotifier(private val listener: FlagListener) {
    fun setFlag(value: Boolean){
        listener.onFlagChanged(value)
    }

}
