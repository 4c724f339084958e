/*
 * Routes one tap by tag to one of three adapters, casting target and extra to the pair of types
 * that tag expects, so a mismatched pair throws ClassCastException.
 */
package app.home.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.creditcard2.CreditCardAdapter
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.dorvolio.ib.commons.models.TradingNoteDateResponse
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel
import id.TradingNoteDateAdapter

class TaggedClickListener(
    val target: RecyclerView.Adapter<*>,
    val extra: Any,
    val tag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            // Sends the same CardSelected action as the PENDING activate button in
            // HomeCardAdapter.
            0 -> {
                val adapter = this.target as HomeCardAdapter
                val card = this.extra as HomeCard
                adapter.onClick(HomeCardAdapter.CardAction.CardSelected(card))
            }

            1 -> {
                val adapter = this.target as CreditCardAdapter
                val item = this.extra as CreditCardDataModel
                // The item is handed to the adapter's delete listener first; notifyDataSetChanged
                // then redraws every row.
                adapter.listenerDeleteCreditCard(item)
                adapter.notifyDataSetChanged()
            }

            else -> {
                // Any tag other than 0 or 1 lands here. onDateClick may be null, and the safe call
                // then does nothing, so the tap is dropped.
                val adapter = this.target as TradingNoteDateAdapter
                val date = this.extra as TradingNoteDateResponse
                try {
                    (adapter.onDateClick)?.invoke(date)
                } catch (e: Exception) {
                    // failures of the click callback are ignored
                }
            }
        }

    }
}
