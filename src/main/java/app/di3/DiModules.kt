/*
 * Registers Koin definitions for the imported view models, reducers, handlers, use cases, services
 * and repositories, grouped into five module values that the app loads into one Koin container.
 * Each get() resolves a constructor argument by its type when the object is requested. Every
 * requested type must therefore be declared in some loaded module, or resolution fails at that
 * request rather than at startup. A single is built once per container and shared, while a factory
 * builds a new instance on every request.
 */
package app.di3

import address.AddressService
import signup.addressregister.AddressRegisterReducer
import androidx.lifecycle.SavedStateHandle
import viewmodel.ApplicationViewModel
import benefits.di.BenefitsServices
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.ui.jobList.JobListViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register.AddressRegisterHandler
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordMapper
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsFlow
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaUseCase
import br.com.dorvolio.ib.signup.epv.createPassword.CreatePasswordViewModel as EpvCreatePasswordViewModel
import br.com.dorvolio.ib.signup.epv.options.EpvOptionsViewModel
import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeEventHandler
import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordEventMapper
import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordUseCase
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataHandler
import br.com.dorvolio.ib.signup.products.service_pack.ui.ServicePackViewModel
import signup.card.CardAddressViewModel
import app.state2.ConfirmCodeViewModel
import app.debit.repository.DebitRepository
import app.debit.repository.DebitRepositoryImpl
import epv.signup.ui.EpvDetailsViewModel
import epv.info.ui.EpvInfoViewModel
import signup.epv.otp.EpvOtpViewModel
import org.koin.dsl.module
import personaldata2.PersonalDataReducer
import registeremailsms.RegisterEmailSmsViewModel
import app.servicepack.ServicePackRepository
import app.servicepack.ServicePackRepositoryImpl
import services.holder.ServicesHolder
import terms.TermsViewModel
import user.validation.UserValidationViewModel
import velvilia.VelviLiaReducer

object DiModules {

    val mainModule = module {
        // As a single, the constructor runs once, on first request, and every consumer then
        // receives that same BenefitsServices instance.
        single { BenefitsServices(get()) }
        // The definition lambda is a named value passed in rather than an inline block, so that
        // value's body decides what this factory builds and which dependencies it resolves.
        factory(definition = CreatePassword6DigitsViewModelDefinition)
        factory { CreatePasswordViewModel(get()) }

        // Register email sms
        factory { RegisterEmailSmsViewModel(get()) }
        factory { RegisterEmailSmsFlow(get()) }
        factory { VelviLiaReducer(get()) }
        factory { VelviLiaUseCase(get()) }
        factory(definition = ServicesApplicationViewModelDefinition)
        factory { TermsViewModel(get()) }
    }

    val maximaSignupModule = module {
        // Only one ServicesHolder exists per container, however many times it is injected.
        single { ServicesHolder(get()) }
        factory { PersonalDataReducer(get()) }
        factory { PersonalDataHandler(get()) }
        factory { ConfirmCodeViewModel(get()) }
        factory { ConfirmCodeEventHandler(get()) }
        factory(definition = MaximaCreatePasswordViewModelDefinition)
        factory { CreatePasswordUseCase(get()) }
        factory { ApplicationViewModel(get()) }
    }

    val addressModule = module {
        single { AddressService(get()) }

        factory { AddressRegisterHandler(get()) }
        factory { AddressRegisterReducer(get()) }
        // The job list is served by the Services definition
        factory { JobListViewModel(get<Services>()) }
    }

    val epvModule = module {
        // The SavedStateHandle is passed in as a definition parameter
        factory { (handle: SavedStateHandle) -> EpvInfoViewModel(handle, get()) }
        factory { (handle: SavedStateHandle) -> EpvCreatePasswordViewModel(handle, get()) }
        // This view model needs no parameter, so each injection yields a fresh instance built from
        // one resolved dependency.
        factory { EpvOptionsViewModel(get()) }
        factory { EpvDetailsViewModel(get()) }
        factory { EpvOtpViewModel(get()) }
    }

    val servicePackModule = module {
        // Registered under the interface type, so lookups must ask for DebitRepository; a request
        // for DebitRepositoryImpl does not match this definition.
        single<DebitRepository> { DebitRepositoryImpl(get()) }
        single<ServicePackRepository> { ServicePackRepositoryImpl(get()) }
        factory { CardAddressViewModel(get()) }
        factory { ServicePackViewModel(get()) }
    }

}
