/*
 * Implemented by a host that wants to hear that a token step succeeded.
 */
package br.com.evravik.bmcommons.core.flutter

interface FlutterCallback {
    fun tokenSuccess()
}
