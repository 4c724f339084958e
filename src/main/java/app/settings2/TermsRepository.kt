/*
 * Starts a terms load by running a new TermsCollector that emits into this state holder.
 */
package app.settings2

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.services.Services

class TermsRepository(val service: Services) : MviViewModel<TermsState>() {
    fun getTerms(termsKey: String) = launch { TermsCollector(this@TermsRepository, termsKey).collect() }
}
