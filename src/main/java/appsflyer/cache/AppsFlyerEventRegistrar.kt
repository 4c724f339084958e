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

/**
 * Each method forwards to a top-level helper with the held context. Event names arrive here as
 * strings.
 */
internal class AppsFlyerEventRegistrar(val context: Context) : BMAppsFlyerRegisterEvents {
    override fun appsFlyerEventValue(eventName: String, key: String, value: Any?) {
        // Every value or status call first registers the sanitized CPF or CNPJ, then writes the
        // event.
        registerCpf(context, getBiometricCpfCnpj().sanitize())
        registerAppsFlyerEventValue(context, eventName, key, value)
    }

    override fun appsFlyerSetStatusExpired() {
        registerCpf(context, getBiometricCpfCnpj().sanitize())
        registerAppsFlyerSetStatusExpired(context)
    }

    override fun appsFlyerSetStatusFailure(messageError: String, eventName: String) {
        registerCpf(context, getBiometricCpfCnpj().sanitize())
        registerAppsFlyerSetStatusFailure(context, messageError, eventName)
    }

    override fun appsFlyerSetStatusSuccess(eventName: String) {
        registerCpf(context, getBiometricCpfCnpj().sanitize())
        registerAppsFlyerSetStatusSuccess(context, eventName)
    }

    override fun appsFlyerSetStatusWaiver(eventName: String) {
        registerCpf(context, getBiometricCpfCnpj().sanitize())
        registerAppsFlyerSetStatusWaiver(context, eventName)
    }

    override fun appsFlyerSendEvent() {
        // Unlike the other methods, this one registers no CPF before sending.
        registerAppsFlyerSendEvent(context)
    }

    override fun appsFlyerSendFlutterEvent(args: Map<String, Any>) {}
}
