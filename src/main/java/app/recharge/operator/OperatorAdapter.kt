/*
 * Shows operators as cards in a RecyclerView and marks the chosen one. Each bind sets the operator
 * name, then compares the row's position with selectedPosition to apply either the resting look
 * with the arrow icon or the highlighted look with a spinner. The OperatorClickListener attached
 * on each bind sets selectedPosition and calls onItemClick. The adapter does not rebind rows
 * itself, so a change to selectedPosition only shows on rows that are bound again.
 */
package app.recharge.operator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.views.CardBindings
import br.com.dorvolio.ib.commons.models.RechargeOperator
import br.com.dorvolio.ib.recharge.R
import com.google.android.material.card.MaterialCardView

class OperatorAdapter(
    val operators: List<RechargeOperator>, val onItemClick: (item: RechargeOperator) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means nothing is picked. Once it is set, every other row keeps the resting look, and
     * the listener ignores further taps until it is set back to null.
     */
    var selectedPosition: Int? = null

    inner class OperatorViewHolder(val binding: CardBindings) : RecyclerView.ViewHolder(binding.firstCard)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_operator, parent, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = R.id.arrow_imageView
        val icon = view.findViewById<ImageView>(missingId)
        if (icon != null) {
            // The layout root must be a MaterialCardView; any other root throws ClassCastException
            // here.
            val card = view as MaterialCardView
            missingId = R.id.operator_name_textView
            val label = view.findViewById<TextView>(missingId)
            if (label != null) {
                missingId = R.id.progressBar
                val progress = view.findViewById<ProgressBar>(missingId)
                if (progress != null) {
                    val binding = CardBindings(card, icon, card, label, progress)
                    return OperatorViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return operators.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as OperatorViewHolder
        val operator = operators[position]
        holder.binding.label.text = operator.nome
        // Example: with selectedPosition 2, rows 0 and 1 get the semi-gray stroke of width 2 and
        // elevation 2, while row 2 hides the icon and shows the spinner, with a gray stroke of
        // width 4 and elevation 12.
        if (selectedPosition == null || position != selectedPosition) {
            holder.binding.icon.visibility = View.VISIBLE
            holder.binding.progress.visibility = View.GONE

            holder.binding.secondCard.setStrokeColor(ContextCompat.getColor(holder.binding.firstCard.context,R.color.semi_gray_500))
            holder.binding.secondCard.strokeWidth = 2
            holder.binding.secondCard.cardElevation = 2f
        } else {
            holder.binding.icon.visibility = View.GONE
            holder.binding.progress.visibility = View.VISIBLE

            holder.binding.secondCard.setStrokeColor(ContextCompat.getColor(holder.binding.firstCard.context,R.color.gray_500))
            holder.binding.secondCard.strokeWidth = 4
            holder.binding.secondCard.cardElevation = 12f
        }
        // A new listener is set on every bind, so the position it captures matches the row after
        // the view holder is recycled.
        holder.itemView.setOnClickListener(OperatorClickListener(this, position, operator))
    }
}
