/*
 * Compile-time constants for the secure preference file name, the token keys and the fallback
 * error message shown to users.
 */
package br.com.evravik.bmnetwork.utils

object Constants {
    const val SHARED_PREFERENCE_SECURITY = "maxima_security_preference"

    const val ACCESS_TOKEN = "maxima_access_token"
    const val TRANSACTION_TOKEN = "maxima_transaction_token"

    const val UNEXPECTED_ERROR = "Ops! Não foi possível processar a sua solicitação, tente novamente ou entre em contato com a Central de Relacionamento."
}
