package br.com.dorvolio.ib.password_4_digits.create_password

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import app.barcode.ConnectionErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.SessionExpiredHandler
import password2.createPassword

class SubmitPasswordLambda(
    private val vm: CreatePasswordViewModel,
    private val password: String,
    private val document: String
) {

    /**
     * Emits Loading first, then exactly one outcome. On session expiry or no connection that is
     * Idle, which ends the loading, and the app-wide handler takes over.
     */
    suspend operator fun invoke() {
        vm.emit(ViewState.Loading)
        // The request runs on Dispatchers.IO, and the emits run back on the calling context.
        val respose: ResponseWrapper<Any> = withContext(Dispatchers.IO) {
            createPassword(password, document, vm)
        }

        when {
            respose.isSessionExpired() -> {
                vm.emit(ViewState.Idle)
                SessionExpiredHandler.handle(AppContextHolder.get())
            }
            respose.isNotConnected() -> {
                vm.emit(ViewState.Idle)
                ConnectionErrorHandler.show(AppContextHolder.get())
            }
            else -> vm.emit(
                if (respose.hasError) ViewState.Error(respose.message!!)
                else ViewState.NavigateToValidate
            )
        }
    }

}
