/*
 * Looks up the status of a Pix key of the given type for the interactor's account, and reports
 * progress and outcome as GenerateKeyState values through the interactor's emit. Each invoke works
 * out the key type, emits KeyLoading(true), runs the request, and then emits KeyLoading(false) on
 * every branch. It then hands off to connection or session handling, or emits a failure or success
 * state.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.generate_key

import app.barcode.ConnectionErrorHandler
import app.form.getBiometricCpfCnpj
import app.form.sanitize
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.GenerateKeyState.KeyFailure
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.GenerateKeyState.KeyLoading
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.GenerateKeyState.KeyStatusSuccess
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import pix.generatekey.navigation.PixGenerateKeyInteractor

class CheckKeyStatusFlow(
    private val documentType: String,
    private val accountContext: PixGenerateKeyInteractor,
) {

    suspend operator fun invoke() {
        // A document key is a CPF when the sanitized document has 11 digits, otherwise a CNPJ
        val keyType = if (documentType == "DOCUMENT") {
            // Any length other than 11 gives CNPJ. For example, 14 digits gives CNPJ, and an empty
            // value does too.
            if (getBiometricCpfCnpj().sanitize().length == 11) "CPF" else "CNPJ"
        } else documentType
        accountContext.emit(KeyLoading(true))
        RequestHandler.instance.doRequest(true) {
            with(accountContext) { services.getStatusKey(account.branchCode, account.accountNumber, keyType) }
        }.also { result ->
            if (result.isNotConnected()) {
                accountContext.emit(KeyLoading(false))
                ConnectionErrorHandler.show(AppContextHolder.get())
                // Since also is inline, this return leaves invoke itself, so the when below is
                // skipped.
                return
            }
            if (result.isSessionExpired()) {
                accountContext.emit(KeyLoading(false))
                SessionExpiredHandler.handle(AppContextHolder.get())
                return
            }
            accountContext.emit(KeyLoading(false))
            // A Success with null content emits nothing more, and any other wrapper type is
            // ignored.
            when (result) {
                is ResponseWrapper.Error -> accountContext.emit(KeyFailure(result.message))
                is ResponseWrapper.Success -> result.content?.let { accountContext.emit(KeyStatusSuccess(it)) }
                else -> Unit
            }
        }
    }

}
