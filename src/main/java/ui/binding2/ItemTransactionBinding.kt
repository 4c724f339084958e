/*
 * Wraps one inflated transaction row, finding its three text views once at construction.
 */
package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.evravik.bmbankcards.R

/** View binding of bm_bank_cards_ui_transaction_item: one card transaction (place, kind, value). */
class ItemTransactionBinding(private val rootView: View) : ViewBinding {
    /**
     * Names differ from the ids: companyName is establishment_name and companyType is
     * transaction_type.
     */
    val companyName: TextView = rootView.findViewById(R.id.establishment_name)
    val companyType: TextView = rootView.findViewById(R.id.transaction_type)
    val value: TextView = rootView.findViewById(R.id.value)

    override fun getRoot() = rootView

    companion object {
        /**
         * Inflated unattached; parent only supplies layout parameters, and the caller attaches the
         * row.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            ItemTransactionBinding(inflater.inflate(R.layout.bm_bank_cards_ui_transaction_item, parent, false))
    }
}
