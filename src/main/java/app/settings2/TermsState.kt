/*
 * The three states of a terms load: waiting, loaded with a response, or failed with a message.
 */
package app.settings2

import br.com.dorvolio.ib.commons.models.TermsModelResponse

sealed class TermsState {
    class Loading : TermsState()
    class Success(val response: TermsModelResponse) : TermsState()
    class Error(val message: String) : TermsState()
}
