/*
 * A view model that emits ViewState values and starts the validation flow, passing itself as the
 * emitter.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_infos

import br.com.dorvolio.ib.commons.models.FourDigitsInfoRequest
import br.com.dorvolio.ib.commons.services.Services
import app.event.MviViewModel

class ValidateInfosRepository(val service: Services) : MviViewModel<ViewState>() {
    fun getPasswordValidate(request: FourDigitsInfoRequest) = launch { ValidateInfosFlowLambda(this@ValidateInfosRepository, request)() }
}
