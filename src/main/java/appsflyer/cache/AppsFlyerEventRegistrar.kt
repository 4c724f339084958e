/*
 * Adapts the BMAppsFlyerRegisterEvents callbacks to Context extension functions from the analytics
 * library. Each value and status callback first registers the sanitized result of
 * getBiometricCpfCnpj. It then forwards its own arguments unchanged to the matching register
 * function, so the identifier is set before the event data. Sending an event skips the identifier
 * step, and Flutter events are dropped.
 */
package appsflyer.cache

import android.content.Context
import app.form.getBiometricCpfCnpj
import app.form.sanitize
import br.com.evravik.bmanalytics.core.utils.BMAppsFlyerRegisterEvents
import br.com.evravik.bmanalytics.core.utils.registerAppsFlyerEventValue
import br.com.evravik.bmanalytics.core.utils.registerAppsFlyerSendEvent
import br.com.evravik.bmanalytics.core.utils.registerAppsFlyerSetStatusExpired
import br.com.evravik.bmanalytics.core.utils.registerAppsFlyerSetStatusFailure
import br.com.evravik.bmanalytics.core.utils.registerAppsFlyerSetStatusSuccess
import br.com.evravik.bmanalytics.core.utils.registerAppsFlyerSetStatusWaiver
import br.com.evravik.bmanalytics.core.utils.registerCpf

internal class AppsFlyerEventRegistrar(val context: Context) : BMAppsFlyerRegisterEvents {
    /**
     * eventName stays a String here; this class does no lookup of the event itself.
     */
    override fun appsFlyerEventValue(eventName: String, key: String, value: Any?) {
        context.registerCpf(getBiometricCpfCnpj().sanitize())
        context.registerAppsFlyerEventValue(eventName, key, value)
    }

    override fun appsFlyerSetStatusExpired() {
        context.registerCpf(getBiometricCpfCnpj().sanitize())
        context.registerAppsFlyerSetStatusExpired()
    }

    override fun appsFlyerSetStatusFailure(messageError: String, eventName: String) {
        context.registerCpf(getBiometricCpfCnpj().sanitize())
        context.registerAppsFlyerSetStatusFailure(messageError, eventName)
    }

    override fun appsFlyerSetStatusSuccess(eventName: String) {
        context.registerCpf(getBiometricCpfCnpj().sanitize())
        context.registerAppsFlyerSetStatusSuccess(eventName)
    }

    override fun appsFlyerSetStatusWaiver(eventName: String) {
        context.registerCpf(getBiometricCpfCnpj().sanitize())
        context.registerAppsFlyerSetStatusWaiver(eventName)
    }

    /**
     * Forwards directly, without registering the identifier first.
     */
    override fun appsFlyerSendEvent() {
        context.registerAppsFlyerSendEvent()
    }

    /**
     * Accepted and ignored; args are never read.
     */
    override fun appsFlyerSendFlutterEvent(args: Map<String, Any>) {}
}
