/*
 * Reports a click on the captured card to the adapter's onClick callback as a CardActivated
 * action.
 */
package app.home.cards

import android.view.View
import br.com.evravik.bmbankcards.models.HomeCard

class HomeCardClickListener(val presenter: HomeCardAdapter,
    val card: HomeCard,) : View.OnClickListener {

    override fun onClick(view: View) {
        presenter.onClick.invoke(HomeCardAdapter.CardAction.CardActivated(card))
    }
}
