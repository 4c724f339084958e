/*
 * Registers the investment feature's dependencies in a Koin module. Every binding except
 * PixGenerateKeyServices is a factory, so each request builds a new instance.
 * PixGenerateKeyServices is a single, shared for the container's lifetime. Each constructor
 * argument comes from get(), resolved by type from whatever modules are loaded alongside this one.
 */
package app.investment.di

import app.di4.AccountInfoProvider
import android.app.Application
import payment.billet.RenneViaEntryReducer
import payment.billet.scan.RenneViaScanReducer
import app.rennevia.BilletSuccessPresenter
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.RenneViaEntryHandler
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.RenneViaScanUseCase
import payments.dates.DateFormatter
import pix.generatekey.di.PixGenerateKeyServices
import org.koin.dsl.module
import rennevia.RenneViaConfirmationReducer
import rennevia.RenneViaConfirmationUseCase

object InvestmentModules {
    val investmentModule = module {
        factory { DateFormatter() }
        // The account info is loaded from the container's Application each time a presenter is
        // created, not once for the module.
        factory { BilletSuccessPresenter(get(), AccountInfoProvider.loadAccountInfo(get<Application>())) }
        single { PixGenerateKeyServices(get()) }
        factory { RenneViaScanReducer(get()) }
        factory { RenneViaScanUseCase(get()) }
        factory { RenneViaEntryReducer(get()) }
        factory { RenneViaEntryHandler(get()) }
        factory { RenneViaConfirmationReducer(get()) }
        factory { RenneViaConfirmationUseCase(get()) }
    }
}
