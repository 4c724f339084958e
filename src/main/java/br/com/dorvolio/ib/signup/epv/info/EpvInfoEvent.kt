/*
 * Lists the one-off events the info screen reports: terms loaded or failed, a signup success
 * carrying both the sent request and its response, a general error message, and loading changes.
 */
package br.com.dorvolio.ib.signup.epv.info

import br.com.dorvolio.ib.commons.models.EpvInfoResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class EpvInfoEvent {
    class TermsLoaded(val term: TermsModelResponse) : EpvInfoEvent()
    class TermsError(val message: String) : EpvInfoEvent()
    class SignupSuccess(val request: EpvSignupRequest, val response: EpvInfoResponse) : EpvInfoEvent()
    class ShowError(val message: String) : EpvInfoEvent()
    class LoadingChanged(val loading: Boolean) : EpvInfoEvent()
}
