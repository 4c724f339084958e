/*
 * Shared AppsFlyer values: the Logcat tag and provider label used in error logs, the preferences
 * key for the queued events, and the parameter names and status values that events carry.
 */
package br.com.evravik.bmanalytics.core.appsflyer

object BMAppsFlyerConstants {
    const val TAG: String = "BMANALYTICS"
    const val PROVIDER: String = "APPS FLYER ANALYTICS"
    /**
     * The worker deletes this preference once it has sent every queued event.
     */
    const val KEY_PREFERENCES_APPSFLYER: String = "bm_preferences_new_appsflyer"

    const val CPF_CNPJ: String = "cpf_cnpj"
    const val DATE: String = "Data"
    const val DOCUMENT: String = "CPF"
    const val ERROR_MESSAGE: String = "Mensagem de erro"
    const val STATUS: String = "Status"
    const val STATUS_CLOSED: String = "Encerrado"
    const val STATUS_EXPIRED: String = "Expirado"
    const val STATUS_FAILURE: String = "Insucesso"
    const val STATUS_SUCCESS: String = "Sucesso"
    const val STATUS_WAIVER: String = "Desist\u00eancia"
}
