/*
 * Shows trading note dates in a RecyclerView, one label per date, with the text formatted as month
 * and year from periodo. onCreateViewHolder inflates date_list_item and wraps its root and
 * date_item label in a LabelBinding. onBindViewHolder sets the label text and a click listener
 * that passes the date to onDateClick.
 */
package id

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.form.formatMonthYear
import app.investments.databinding.LabelBinding
import br.com.dorvolio.ib.commons.models.TradingNoteDateResponse
import br.com.dorvolio.ib.investments.R

class TradingNoteDateAdapter(
    context: Context,
    dates: List<TradingNoteDateResponse>,
    val onDateClick: ((date: TradingNoteDateResponse) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning dates changes the list that later binds read, but nothing here notifies the
     * RecyclerView of the change.
     */
    var dates = dates

    class DateViewHolder(val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.date_list_item, parent, false)
        val labelId = R.id.date_item
        val label = ViewBindings.findChildViewById<TextView>(view, labelId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(labelId))
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        return DateViewHolder(LabelBinding(view as ConstraintLayout, label))
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DateViewHolder) {
            val date = dates[position]
            holder.binding.apply {
                label.text = date.periodo.toString().formatMonthYear()
                // When onDateClick is null, the row still accepts clicks but does nothing.
                root.setOnClickListener { onDateClick?.invoke(date) }
            }
        }
    }

    override fun getItemCount(): Int {
        return dates.size
    }
}
