/*
 * Host operations that push Flutter routes or invoke Flutter methods, each described by a
 * BMFlutterCall.
 */
package br.com.evravik.bmcommons.core.flutter

interface FlutterModuleContract {
    fun pushFlutterRoute(call: BMFlutterCall)
    fun invokeFlutterMethod(method: BMFlutterCall)
}
