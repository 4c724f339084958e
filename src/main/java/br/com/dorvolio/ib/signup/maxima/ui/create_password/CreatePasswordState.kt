/*
 * Results the create-password use case emits and the event mapper reduces into view state: one
 * loading singleton, terms and password successes carrying a response, and two failures carrying a
 * message. The three classes that override equals compare only their single field, and hashCode
 * comes from that same field so equal values hash alike.
 */
package br.com.dorvolio.ib.signup.maxima.ui.create_password

import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class CreatePasswordState {
    object CreatePasswordLoading : CreatePasswordState()

    class SuccessGetTerms(
        val successGetTerms: TermsModelResponse
    ) : CreatePasswordState() {
        override fun toString(): String = "SuccessGetTerms(successGetTerms=$successGetTerms)"

        override fun equals(other: Any?): Boolean = other is SuccessGetTerms && (successGetTerms == other.successGetTerms)

        override fun hashCode(): Int = successGetTerms.hashCode()
    }

    /**
     * TermsError keeps the default identity equality, so two instances with the same message are
     * not equal.
     */
    class TermsError(
        val message: String
    ) : CreatePasswordState()

    class SuccessCreatePassword(
        val successCreatePassword: CreatePassword6DigitsResponse
    ) : CreatePasswordState() {
        override fun toString(): String = "SuccessCreatePassword(successCreatePassword=$successCreatePassword)"

        override fun equals(other: Any?): Boolean = other is SuccessCreatePassword && (successCreatePassword == other.successCreatePassword)

        override fun hashCode(): Int = successCreatePassword.hashCode()
    }


    class ErrorCreatePassword(val message: String) : CreatePasswordState() {
        override fun toString(): String = "ErrorCreatePassword(message=$message)"

        override fun equals(other: Any?): Boolean = other is ErrorCreatePassword && (message == other.message)

        override fun hashCode(): Int = message.hashCode()
    }
}
