package appsflyer.cache

import appcontext.AppContextHolder
import br.com.evravik.bmanalytics.core.utils.BMAppsFlyerRegisterEvents

/** The app's AppsFlyer event registrar, on the application context, made on first use. */
val bmAppsFlyerRegisterEvents: BMAppsFlyerRegisterEvents by lazy { AppsFlyerEventRegistrar(AppContextHolder.context) }

/** The callers that reach the registrar through a holder; the application may hand in its own. */
object AppsFlyerRegistrarHolder {
    private var registrar: BMAppsFlyerRegisterEvents? = null

    var bmAppsFlyerRegisterEvents: BMAppsFlyerRegisterEvents
        get() = registrar ?: appsflyer.cache.bmAppsFlyerRegisterEvents
        set(value) {
            registrar = value
        }
}
