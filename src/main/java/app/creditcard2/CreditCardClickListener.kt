/*
 * Marks a card row selected when its divider is clicked, then notifies the adapter's listener and
 * redraws every row.
 */
package app.creditcard2

import android.view.View
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel

class CreditCardClickListener(private val owner: CreditCardAdapter,
                              private val holder: CreditCardAdapter.CardViewHolder,
                              private val model: CreditCardDataModel) : View.OnClickListener {
    override fun onClick(view: View) {

        // Read at click time, not bind time.
        val position = holder.bindingAdapterPosition
        owner.selectedPosition = position
        owner.listenerItemSelected(model, position)
        owner.notifyDataSetChanged()
    }
}
