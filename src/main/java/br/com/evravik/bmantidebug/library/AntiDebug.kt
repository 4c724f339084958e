/*
 * Wraps a native check whose library is loaded on first access to the object, so the library is in
 * place before startCheck runs.
 */
package br.com.evravik.bmantidebug.library

object AntiDebug {
    init {
        System.loadLibrary("AntiDebug")
    }

    external fun startCheck(callback: IAntiDebugCallback?)
}
