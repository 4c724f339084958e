/*
 * Koin factory building an OtpActionHandler from one dependency resolved by type in the scope;
 * passed parameters are ignored.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpActionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValidateCodeFactory : (Scope, ParametersHolder) -> OtpActionHandler {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OtpActionHandler {
        return OtpActionHandler(scope.get())
    }
}
