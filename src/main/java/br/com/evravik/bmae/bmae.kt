/*
 * Loads the native bmae library when the class is initialized, then exposes its Boolean isDetected
 * check.
 */
package br.com.evravik.bmae

class bmae {
    companion object {
        init {
            System.loadLibrary("bmae")
        }
    }

    external fun isDetected(): Boolean
}
