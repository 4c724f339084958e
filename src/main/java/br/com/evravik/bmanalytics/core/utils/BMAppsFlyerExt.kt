/*
 * Thin Context extensions that forward each call to the matching BMAppsFlyerEventsImpl method,
 * passing the receiver as the Context. They let any holder of a Context record event values, set
 * an event's status (expired, waiver, success, failure) and trigger sending without reaching that
 * object directly.
 */
package br.com.evravik.bmanalytics.core.utils

import android.content.Context
import br.com.evravik.bmanalytics.core.BMAppsFlyerEventsImpl

fun Context.appsFlyerSendFlutterEvent(statusName: String, eventName: String, mapvalues : Map<String, Any>,exception:String) {
    BMAppsFlyerEventsImpl.registerEvent(this,statusName, eventName,mapvalues,exception)
}

fun Context.registerAppsFlyerEventValue(eventName: String, key: String, value: Any?) {
    BMAppsFlyerEventsImpl.setEventValue(this,eventName, key, value)
}

fun Context.registerAppsFlyerSendEvent( ) {
    BMAppsFlyerEventsImpl.logEventWithWorkerManager(this)
}

fun Context.registerAppsFlyerSetStatusExpired() {
    BMAppsFlyerEventsImpl.setStatusExpired(this)
}

/**
 * The argument order changes here: the error message comes before the Context in the forwarded
 * call.
 */
fun Context.registerAppsFlyerSetStatusFailure(messageError: String, eventName: String) {
    BMAppsFlyerEventsImpl.setStatusErrorFailure(messageError, this, eventName)
}

fun Context.registerAppsFlyerSetStatusSuccess(eventName: String) {
    BMAppsFlyerEventsImpl.setStatusSuccess(this, eventName)
}

fun Context.registerAppsFlyerSetStatusWaiver(eventName: String) {
    BMAppsFlyerEventsImpl.setStatusWaiver(this, eventName)
}

fun Context.registerCpf(cpf: String) {
    BMAppsFlyerEventsImpl.addCpf(this, cpf)
}
