/*
 * Shows recharge values as cards and tracks which card is selected. onBindViewHolder draws each
 * card's label from valorMaximo and styles the card from selectedPosition. It also attaches a
 * RechargeValueClickListener, which writes selectedPosition and previousSelectedPosition back into
 * this adapter and asks it to redraw the affected rows.
 */
package app.recharge

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.RechargeValue
import br.com.dorvolio.ib.recharge.R
import com.google.android.material.card.MaterialCardView
import app.form.formatCurrency
import app.ui.views.DoubleCardBindings

class RechargeValueAdapter(
    private val values: List<RechargeValue>,
    val onClickListener: (value: RechargeValue) -> Unit
) : RecyclerView.Adapter<RechargeValueAdapter.RechargeValueViewHolder>() {

    /**
     * Null until the first click; only RechargeValueClickListener sets it, and bind reads it to
     * decide which card to highlight.
     */
    var selectedPosition: Int? = null
    var previousSelectedPosition: Int? = null

    inner class RechargeValueViewHolder(val binding: DoubleCardBindings) :
        RecyclerView.ViewHolder(binding.firstCard)

    override fun onBindViewHolder(holder: RechargeValueViewHolder, position: Int) {
        val value = values[position]
        with(holder.binding) {
            label.text = formatCurrency(value.valorMaximo)

            // Every card except the one at selectedPosition gets the thin, low style (stroke 2,
            // elevation 2); the selected card gets stroke 4 and elevation 12.
            if (selectedPosition == null || position != selectedPosition) {
                secondCard.strokeColor =
                    ContextCompat.getColor(firstCard.context, R.color.semi_gray_500)
                secondCard.strokeWidth = 2
                secondCard.cardElevation = 2f
            } else {
                secondCard.strokeColor = ContextCompat.getColor(firstCard.context, R.color.gray_500)
                secondCard.strokeWidth = 4
                secondCard.cardElevation = 12f
            }
        }
        /**
         * The listener captures this bind's position, so a row rebound at another position gets a
         * new listener.
         */
        holder.itemView.setOnClickListener(RechargeValueClickListener(this, position, value))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RechargeValueViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_value, parent, false)
        val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.recharge_value_textView)
        if (firstText == null) {
            val missingId = view.resources.getResourceName(R.id.recharge_value_textView)
            throw NullPointerException("Missing required view with ID: $missingId")
        } else {
            // The inflated root is cast to MaterialCardView and also passed as the last argument,
            // so a root of any other type throws ClassCastException here.
            val binding = DoubleCardBindings(view as MaterialCardView, firstText, view)
            return RechargeValueViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = values.size
}
