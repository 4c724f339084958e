/*
 * Loads the client profile through the interactor's services and reports progress and result as
 * the profile-specific GenerateKeyState values. The flow holds no state beyond the interactor, and
 * each invoke issues one request. The result states use their own types, separate from the
 * key-status ones, so both flows can share one interactor's state stream without their states
 * being confused.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.generate_key

import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.GenerateKeyState.ProfileFailure
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.GenerateKeyState.ProfileLoading
import br.com.dorvolio.ib.pix.pix_generate_keys.generate_key.GenerateKeyState.ProfileSuccess
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import pix.generatekey.navigation.PixGenerateKeyInteractor

class FetchProfileFlow(
    private val accountContext: PixGenerateKeyInteractor
) {

    /**
     * Same sequence as CheckKeyStatusFlow: ProfileLoading(true), then ProfileLoading(false),
     * followed by at most one result state unless the request found no connection or an expired
     * session.
     */
    suspend operator fun invoke() {
        accountContext.emit(ProfileLoading(true))
        RequestHandler.instance.doRequest(
            true
        ) { accountContext.services.getClientProfile() }
            .also { result ->
                if (result.isNotConnected()) {
                    accountContext.emit(ProfileLoading(false))
                    ConnectionErrorHandler.show(AppContextHolder.get())
                    // This non-local return exits invoke, not just the also block, so no
                    // ProfileFailure or ProfileSuccess follows.
                    return
                }
                if (result.isSessionExpired()) {
                    accountContext.emit(ProfileLoading(false))
                    SessionExpiredHandler.handle(AppContextHolder.get())
                    return
                }
                // Loading is cleared before the result, so a result state never arrives while
                // loading is still true.
                accountContext.emit(ProfileLoading(false))
                when (result) {
                    is ResponseWrapper.Error -> accountContext.emit(ProfileFailure(result.message))
                    is ResponseWrapper.Success -> result.content?.let { accountContext.emit(ProfileSuccess(it)) }
                    else -> Unit
                }
            }
    }

}
