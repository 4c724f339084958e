package app.cards.di

import app.activate.ActivateViewModel
import api.CardApi
import blockfinally.BlockCardFinallyViewModel
import blockmodal.BlockCardPermanentViewModel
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
import click.BlockCardInitViewModel
import createpassword.CreatePasswordViewModel
import emptyinvoice.EmptyInvoiceViewModel
import app.home.cards.HomeCardsViewModel
import invoice.InvoicePagingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.evnoro.PasswordBottomSheetViewModel
import app.duplicate.request.RequestViewModel
import app.transaction.TransactionListViewModel
import visualizepassword.VisualizePasswordViewModel

// Card screens: two singletons, then one view model per fragment scope.
val cardsModule = module {
    // Any get() that asks for Unit resolves to this empty definition. Removing it leaves such
    // lookups without a binding.
    single<Unit> { }
    // Built once, on first request, and shared by every consumer. Its constructor argument comes
    // from whatever binding the loaded modules provide for that type.
    single { CardApi(get()) }

    // Each view model lives inside its screen's scope, so it resolves only from that screen's
    // scope, not from the root. Inner get() calls can still reach root definitions such as the
    // singletons above.
    scope<HomeCardsFragment> {
        viewModel { HomeCardsViewModel(get()) }
    }

    scope<ActivateFragment> {
        viewModel { ActivateViewModel(get()) }
    }

    scope<BlockCardFragment> {
        viewModel { BlockCardInitViewModel(get()) }
    }

    scope<BlockCardFinallyFragment> {
        viewModel { BlockCardFinallyViewModel(get()) }
    }

    scope<BlockCardPermanentBottomSheet> {
        viewModel { BlockCardPermanentViewModel(get()) }
    }

    scope<PasswordBottomSheet> {
        viewModel { PasswordBottomSheetViewModel(get()) }
    }

    scope<EmptyInvoiceBottomSheet> {
        viewModel { EmptyInvoiceViewModel(get()) }
    }

    scope<TransactionListFragment> {
        viewModel { TransactionListViewModel(get()) }
    }

    scope<CreatePasswordFragment> {
        viewModel { CreatePasswordViewModel(get()) }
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
