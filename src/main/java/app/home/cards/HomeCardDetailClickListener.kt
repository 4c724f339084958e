/*
 * Forwards a click as CardActivated for its card through the adapter's onClick, the same action
 * HomeCardClickListener sends.
 */
package app.home.cards

import android.view.View
import br.com.evravik.bmbankcards.models.HomeCard

class HomeCardDetailClickListener(val presenter: HomeCardAdapter,
    val card: HomeCard,) : View.OnClickListener {

    override fun onClick(view: View) {
        presenter.onClick.invoke(HomeCardAdapter.CardAction.CardActivated(card))
    }
}
