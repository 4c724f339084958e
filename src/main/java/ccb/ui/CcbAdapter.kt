/*
 * Shows CCB credit entries in a RecyclerView, one card per model with its proposal number,
 * formatted date and value, and a spinner in place of the download icon while that model is
 * loading. Tapping a card records its position in loadingPosition and passes the model to onClick,
 * but only when no other tap is pending. The caller then drives setItemLoading, which sets that
 * model's isLoading flag and rebinds the row. Passing false also clears the pending position, so
 * taps are accepted again. The last card gets a larger bottom margin.
 */
package ccb.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsHelper
import br.com.dorvolio.ib.commons.models.CcbcreditModel
import app.ui.bindings2.ItemCcbCreditBinding
import app.form.formatAmount
import app.form.formatBrDate

class CcbAdapter(
    private val list: List<CcbcreditModel>,
    private val onClick: (CcbcreditModel) -> Unit
) : RecyclerView.Adapter<CcbAdapter.CcbViewHolder>() {

    /**
     * Captures the card's bottom margin as inflated, before any binding changes it, so a recycled
     * holder can get it back after it has shown the last row.
     */
    inner class CcbViewHolder(val binding: ItemCcbCreditBinding) : RecyclerView.ViewHolder(binding.root) {
        val defaultBottomMargin = (binding.card.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
    }

    /**
     * Position of the tapped item whose load is under way. Null means no tap is pending, and any
     * tap is ignored while it is non-null.
     */
    private var loadingPosition: Int? = null

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CcbViewHolder {
        val binding = ItemCcbCreditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CcbViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CcbViewHolder, position: Int) {
        val model = list[position]
        with(holder.binding) {
            ccbContractEntry.text = model.proposalNumber
            ccbDateEntry.text = model.dataBase.formatBrDate()
            ccbValueEntry.text = model.value.formatAmount()
            progressDownload.visibility = if (model.isLoading) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // while the spinner shows.
            imageDownload.visibility = if (model.isLoading) View.INVISIBLE else View.VISIBLE

            //Barra de margem no final da lista
            if (position == list.lastIndex) {
                // Both branches are needed because holders are recycled: without the reset, a
                // holder that once showed the last item would keep the larger margin in the middle
                // of the list.
                val params = card.layoutParams as ConstraintLayout.LayoutParams
                // Converts 32dp to pixels with the system density, rounding by adding 0.5 before
                // truncating. For example, density 2.0 gives 64.5, which becomes 64 px.
                params.bottomMargin = (32 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            } else {
                (card.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = holder.defaultBottomMargin
            }

            // The listener captures the position and model from this bind, so it reports the item
            // the row showed when it was bound.
            card.setOnClickListener {
                if (loadingPosition == null) {
                    AnalyticsHelper.logViewHolderEvent(holder, "master_facil_contratos_pdf", holder.binding.root.context)
                    // Set before onClick so that a setItemLoading call made from inside onClick
                    // already finds the position.
                    loadingPosition = position
                    onClick(model)
                }
            }
        }
    }

    /**
     * Does nothing when no tap is pending. Otherwise it writes the flag into the shared model and
     * notifies only that row, so onBindViewHolder redraws its spinner and icon.
     */
    fun setItemLoading(loading: Boolean) {
        loadingPosition?.let { position ->
            list[position].isLoading = loading
            if (!loading) loadingPosition = null
            notifyItemChanged(position)
        }
    }
}
