/*
 * Sends each click to one of three handlers chosen by actionId, casting the untyped owner and
 * state to the types that handler expects.
 */
package app.activate

import android.view.View
import app.databinding.MiveDorMethodsBinding
import app.home.cards.HomeCardAdapter
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmbankcards.ui.refactor.activate.ActivateFragment
import br.com.dorvolio.ib.melterel.ui.payment.methods.MiveDorMethodsFragment
import ui.binding2.ActivateBinding

/**
 * owner and state must match the actionId; a mismatch throws ClassCastException when the click
 * arrives, not at construction.
 */
class ActivateClickRouter(private val owner: Any, private val state: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> ActivateFragment.setupObservables(owner as ActivateBinding, state as ActivateFragment, v)
            1 -> {
                val adapter = owner as HomeCardAdapter
                val homeCard = state as HomeCard
                // Action 1 ignores the clicked view and reports the card as activated to the
                // adapter.
                adapter.onClick(HomeCardAdapter.CardAction.CardActivated(homeCard))
            }
            else -> MiveDorMethodsFragment.initButtons(owner as MiveDorMethodsBinding, state as MiveDorMethodsFragment, v)
        }
    }

}
