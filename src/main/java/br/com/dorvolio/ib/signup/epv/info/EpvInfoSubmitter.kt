/*
 * Validates the EPV personal data for a document and reports the result as view-model events. It
 * builds an EpvInfoRequest from the form and sends it through RequestHandler. It then either hands
 * off to the connection or session handler, or hides loading and emits an error or a
 * SignupSuccess. It never shows loading itself.
 */
package br.com.dorvolio.ib.signup.epv.info

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.form.sanitize
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.EpvInfoRequest
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import epv.info.ui.EpvInfoViewModel
import java.math.BigDecimal

internal class EpvInfoSubmitter(
    private val document: String,
    private val viewModel: EpvInfoViewModel
) {

    suspend fun submit() {
        val form = viewModel.form
        // With no form, every field except document falls back to empty text, and income falls
        // back to zero. Example: 25/12/1990 becomes 1990-12-25, and R$ 1.234,56 becomes 1234.56.
        // Income text that is not numeric after stripping makes BigDecimal throw.
        val model = EpvInfoRequest(
            document = document.sanitize(),
            email = form?.email ?: "",
            // date parts in reverse order, joined with "-"
            birthdate = form?.birthday?.split("/")?.reversed()?.joinToString("-") ?: "",
            cellphone = form?.cellphone?.sanitize() ?: "",
            // strips the currency prefix and thousand separators before parsing
            income = if (form != null) BigDecimal(
                Regex("(R\\$ |\\.)").replace(form.income, "").replace(",", ".")
            ) else BigDecimal(0)
        )

        val response = RequestHandler.instance.doRequest(true) {
            viewModel.services.validateEpvInfo(model)
        }

        // The session-expired return skips the LoadingChanged(false) below.
        if (response.isNotConnected()) {
            viewModel.emit(EpvInfoEvent.LoadingChanged(false))
            ConnectionErrorHandler.handle(AppContextHolder.get())
            return
        } else if (response.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.get())
            return
        }

        viewModel
            .emit(EpvInfoEvent.LoadingChanged(false))

        // A Success with null content emits nothing, and any other wrapper kind is ignored,
        // although loading is already hidden by this point.
        when (response) {
            is ResponseWrapper.Error -> viewModel.emit(EpvInfoEvent.ShowError(response.message))
            is ResponseWrapper.Success -> response.content?.let {
                // The signup request wraps the same model just validated, so it carries the
                // sanitized values that were sent.
                val signupModel =
                    EpvSignupRequest(model)
                viewModel.emit(
                    EpvInfoEvent.SignupSuccess(signupModel, it)
                )
            }
            else -> Unit
        }
    }
}
