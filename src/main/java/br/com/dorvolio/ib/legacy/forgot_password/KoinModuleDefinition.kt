/*
 * Collects the forgot-password flow's seven Koin factory definitions, each binding one type to a
 * factory object that builds it from a dependency resolved in the same scope. A factory definition
 * yields a new instance on every resolution, so no two resolutions share one.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToMapper
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordProcessor
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordViewModel
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpActionHandler
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpStateMapper
import br.com.dorvolio.ib.legacy.forgot_password.validate_infos.ValidateInfosRepository
import org.koin.core.module.Module
import org.koin.dsl.module

internal object KoinModuleDefinition {
    // Builds a new module on every access.
    val module: Module
        get() = module {
            factory<QuanoToMapper>(definition = QuanoToViewModelFactory)
            factory<QuanoToHandler>(definition = QuanoToFactory)
            factory<NewPasswordViewModel>(definition = NewPasswordViewModelFactory)
            factory<NewPasswordProcessor>(definition = NewPasswordFactory)
            // This factory resolves OtpActionHandler through the definition on the next line; Koin
            // resolves at call time, so line order here does not matter.
            factory<OtpStateMapper>(definition = ValidateCodeViewModelFactory)
            factory<OtpActionHandler>(definition = ValidateCodeFactory)
            factory<ValidateInfosRepository>(definition = ValidateInfosViewModelFactory)
        }

}
