/*
 * Routes one tap by tag. With 0, target is cast to HomeCardAdapter and owner to HomeCard, and
 * CardToggled is sent through the adapter's onClick. Any other tag swaps the roles, flips the
 * CreditCardDataModel's isExpandable and redraws every row. A mismatched pair throws
 * ClassCastException.
 */
package app.home.cards

import android.view.View
import app.creditcard2.CreditCardAdapter
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel

class SwitchClickListener(
    val target: Any,
    val owner: Any,
    val tag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> {
                val adapter = this.target as  HomeCardAdapter
                val card = this.owner as  HomeCard
                adapter.onClick(HomeCardAdapter.CardAction.CardToggled(card))
            }

            else -> {
                val item = this.target as  CreditCardDataModel
                val adapter = this.owner as  CreditCardAdapter
                item.isExpandable = !item.isExpandable
                adapter.notifyDataSetChanged()
            }
        }
    }
}
