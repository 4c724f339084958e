/*
 * Builds the Koin module for the card screens: it registers a Unit singleton and two singletons
 * from the RetrofitSetup and RetrofitServiceDefinition definitions, then ties one view model to
 * each card fragment or bottom sheet. Each view model takes one constructor argument that get()
 * resolves by type, so that type must be registered here or in another loaded module before a
 * screen asks for its view model.
 */
package app.cards.di

import app.activate.ActivateViewModel
import api.CardApi
import app.blockcard.CardBlockViewModel
import br.com.evravik.bmbankcards.ui.refactor.activate.ActivateFragment
import br.com.evravik.bmbankcards.ui.refactor.block.finally_.BlockCardFinallyFragment
import br.com.evravik.bmbankcards.ui.refactor.block.init.BlockCardFragment
import br.com.evravik.bmbankcards.ui.refactor.block.modal.BlockCardPermanentBottomSheet
import br.com.evravik.bmbankcards.ui.refactor.createPassword.CreatePasswordFragment
import br.com.evravik.bmbankcards.ui.refactor.homeCards.HomeCardsFragment
import br.com.evravik.bmbankcards.ui.refactor.homeCards.invoices.modal.EmptyInvoiceBottomSheet
import br.com.evravik.bmbankcards.ui.refactor.invoice.fragment.InvoiceFragment
import br.com.evravik.bmbankcards.ui.refactor.request.debit.RequestFragment
import br.com.evravik.bmbankcards.ui.refactor.transactions.list.TransactionListFragment
import br.com.evravik.bmbankcards.ui.refactor.visualize.modal.PasswordBottomSheet
import br.com.evravik.bmbankcards.ui.refactor.visualize.password.VisualizePasswordFragment
import app.bankcards.activation.CardActivationViewModel
import app.viewmodel.ServiceViewModel
import app.home.cards.HomeCardsViewModel
import invoice.InvoicePagingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.evnoro.PasswordBottomSheetViewModel
import app.duplicate.request.RequestViewModel
import app.transaction.TransactionListViewModel
import visualizepassword.VisualizePasswordViewModel
import org.koin.core.module.Module

// Card screens: two singletons, then one view model per fragment scope.
object CardsModules {
/**
 * Nothing is registered until this module is loaded into Koin.
 */
val cardsModule: Module = module {
    // Registers a Unit singleton with an empty body, so any request for Unit in this graph
    // resolves to it.
    single<Unit> { }
    // A single is created on its first request and then reused for the life of the Koin
    // application.
    single(definition = RetrofitSetup)
    single(definition = RetrofitServiceDefinition)

    // Each scope block resolves its view model from that screen's own scope rather than from the
    // root.
    scope<HomeCardsFragment> {
        viewModel { HomeCardsViewModel(get()) }
    }

    scope<ActivateFragment> {
        viewModel { ActivateViewModel(get()) }
    }

    // CardBlockViewModel is declared in three separate scopes, so these definitions give each
    // block screen its own instance, with no state shared between them.
    scope<BlockCardFragment> {
        viewModel { CardBlockViewModel(get()) }
    }

    scope<BlockCardFinallyFragment> {
        viewModel { CardBlockViewModel(get()) }
    }

    scope<BlockCardPermanentBottomSheet> {
        viewModel { CardBlockViewModel(get()) }
    }

    scope<PasswordBottomSheet> {
        viewModel { PasswordBottomSheetViewModel(get()) }
    }

    scope<EmptyInvoiceBottomSheet> {
        viewModel { ServiceViewModel(get()) }
    }

    scope<TransactionListFragment> {
        viewModel { TransactionListViewModel(get()) }
    }

    scope<CreatePasswordFragment> {
        viewModel { CardActivationViewModel(get()) }
    }

    scope<RequestFragment> {
        viewModel { RequestViewModel(get()) }
    }

    scope<VisualizePasswordFragment> {
        viewModel { VisualizePasswordViewModel(get()) }
    }

    scope<InvoiceFragment> {
        viewModel { InvoicePagingViewModel(get()) }
    }
}
}
