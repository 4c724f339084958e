/*
 * Records acceptance of the current terms for a document, then chains into EpvInfoSubmitter.
 * submit shows loading and posts the terms product and key through RequestHandler. On success it
 * launches the info submission in the view model, and that submission later hides loading itself.
 * Errors and connection failures hide loading here.
 */
package br.com.dorvolio.ib.signup.epv.info

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.TermsModelRequest
import br.com.dorvolio.ib.commons.utils.RequestHandler
import epv.info.ui.EpvInfoViewModel

internal class TermsSubmitter(
    private val viewModel: EpvInfoViewModel,
    private val document: String
) {

    suspend fun submit() {
        viewModel.emit(EpvInfoEvent.LoadingChanged(true))

        // viewModel.terms must be set before submit is called, or the !! throws while loading is
        // already shown.
        val model = TermsModelRequest(
            document = document,
            product = viewModel.terms!!.product,
            key = viewModel.terms!!.key
        )
        val wrapper = RequestHandler.instance.doRequest(true) {
            viewModel.services.postTerms(model)
        }

        // The session-expired return leaves the loading shown at the start in place.
        if (wrapper.isNotConnected()) {
            viewModel.emit(EpvInfoEvent.LoadingChanged(false))
            ConnectionErrorHandler.handle(AppContextHolder.get())
            return
        } else if (wrapper.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.get())
            return
        }

        // A Success with null content emits nothing, so the loading shown at the start stays on.
        when (wrapper) {
            is ResponseWrapper.Error -> {
                viewModel.emit(EpvInfoEvent.LoadingChanged(false))
                viewModel.emit(EpvInfoEvent.ShowError(wrapper.message))
            }
            is ResponseWrapper.Success -> wrapper.content?.let {
                // terms accepted: go on with the signup data
                viewModel.launch {
                    // Loading is left on here, because EpvInfoSubmitter emits
                    // LoadingChanged(false) once its own request ends.
                    EpvInfoSubmitter(document, viewModel).submit()
                }
            }
            else -> Unit
        }
    }
}
