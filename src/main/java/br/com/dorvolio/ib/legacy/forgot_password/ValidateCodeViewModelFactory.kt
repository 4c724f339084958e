/*
 * Koin factory building an OtpStateMapper around an OtpActionHandler resolved from the scope,
 * which the forgot-password module defines as a factory, so each mapper gets a new handler.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpActionHandler
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpStateMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValidateCodeViewModelFactory : (Scope, ParametersHolder) -> OtpStateMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OtpStateMapper {
        val actionsHandler: OtpActionHandler = scope.get()
        return OtpStateMapper(actionsHandler)
    }
}
