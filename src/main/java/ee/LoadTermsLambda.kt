package ee

import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadTermsLambda(private val viewModel: TermsFlow) : suspend (CoroutineScope) -> Unit {
    // Starts the three term loads in parallel, then waits for each of them in turn
    override suspend fun invoke(scope: CoroutineScope): Unit = with(scope) {
        // All three loads start before any await, so they run concurrently.
        val secondaryTerms = async { viewModel.loadSecondaryTerms() }

        val primaryTerms = async { viewModel.loadPrimaryTerms() }

        val tertiaryTerms = async { viewModel.loadTertiaryTerms() }

        // Awaiting in this order only fixes which failure surfaces first; await rethrows a failed
        // load's exception.
        secondaryTerms.await()
        primaryTerms.await()
        tertiaryTerms.await()
    }
}
