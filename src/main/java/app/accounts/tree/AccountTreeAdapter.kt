/*
 * Shows a list of accounts as cards in a RecyclerView and reports a tap with the whole list and
 * the tapped position. onCreateViewHolder inflates a card, finds its four child views and stores
 * them in the shared binding field. The new holder copies that field when it is built.
 * onBindViewHolder then fills that holder's own views from the account at its position. The
 * binding must be assigned before the holder is constructed, or the holder would pick up another
 * card's views.
 */
package app.accounts.tree

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.form.formatAccountNumber
import app.form.setOnClickAction
import app.ui.binding.CardBinding
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.models.AccountInfo

class AccountTreeAdapter(
    private var accounts: List<AccountInfo>,
    val onItemClick: (List<AccountInfo>, Int) -> Unit
) : RecyclerView.Adapter<AccountTreeAdapter.AccountViewHolder>() {
    /**
     * Overwritten on every onCreateViewHolder call, so it is only meaningful as a handoff to the
     * holder being created at that moment.
     */
    lateinit var binding: CardBinding

    inner class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Holds this item's own views; the adapter's binding moves on to items created later
        val itemBinding: CardBinding = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_accounts_tree, parent, false)
        // Looks up the item views, reporting the first one missing from the layout
        var id = R.id.ic_arrow
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.textAccount
            val textAccount = ViewBindings.findChildViewById<TextView>(view, id)
            if (textAccount != null) {
                id = R.id.textAgency
                val textAgency = ViewBindings.findChildViewById<TextView>(view, id)
                if (textAgency != null) {
                    id = R.id.textTitle
                    val textTitle = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textTitle != null) {
                        // Assigned before the holder is created because the holder's initializer
                        // reads this field.
                        binding = CardBinding(view as CardView, textAccount, textAgency, textTitle)
                        return AccountViewHolder(binding.root)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val accountInfo = accounts[position]
        with(holder.itemBinding) {
            value.text = accountInfo.modality.description
            subtitle.text = buildString { append("Agência: ").append(accountInfo.branchCode) }
            title.text =
                buildString { append("Conta: ").append(accountInfo.accountNumber.formatAccountNumber()) }
            holder.itemView.setOnClickAction {
                // layoutPosition is read when the tap happens, not when the item was bound, so the
                // reported index follows any later moves.
                onItemClick(accounts, holder.layoutPosition)
            }
        }
    }
}
