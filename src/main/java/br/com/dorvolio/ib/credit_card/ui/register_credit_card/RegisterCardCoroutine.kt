/*
 * Runs the register-card screen's profile load as a suspend function over a coroutine scope. It
 * emits LoadingProfile, asks the repository for the profile, and emits ProfileLoaded or Error from
 * the callbacks; the completion argument is ignored.
 */
package br.com.dorvolio.ib.credit_card.ui.register_credit_card

import app.creditcard.register.RegisterCreditCardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The registration screen's first load: the client's profile, which fills the form. */
class RegisterCardCoroutine(
    private val viewModel: RegisterCreditCardViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Emitted before the request so the screen shows loading while it runs.
        viewModel.emit(RegisterCardState.LoadingProfile)
        viewModel.repository.getProfile(
            onSuccess = { viewModel.emit(RegisterCardState.ProfileLoaded(it)) },
            onError = { viewModel.emit(RegisterCardState.Error) }
        )
    }
}
