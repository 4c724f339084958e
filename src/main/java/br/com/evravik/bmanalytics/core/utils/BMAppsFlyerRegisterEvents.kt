/*
 * Contract for setting event statuses, recording event values and sending events; the Flutter
 * variant receives all its arguments packed in one map.
 */
package br.com.evravik.bmanalytics.core.utils

interface BMAppsFlyerRegisterEvents {
    fun appsFlyerSetStatusExpired()
    fun appsFlyerSetStatusWaiver(eventName: String)
    fun appsFlyerSetStatusSuccess(eventName: String)
    fun appsFlyerSetStatusFailure(messageError: String, eventName: String)
    fun appsFlyerSendEvent()
    fun appsFlyerEventValue(eventName:String ,key: String, value: Any?)

    fun appsFlyerSendFlutterEvent(args: Map<String, Any>)
}
