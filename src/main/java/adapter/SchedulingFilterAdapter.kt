/*
 * Shows the scheduling filter options as rows built from FilterItemBinding. setItems replaces the
 * list and redraws every row, and onBindViewHolder hands each row its option and the shared
 * listener as layout variables.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterOptionClickListener
import app.scheduling.databinding.FilterItemBinding
import app.widget.BindingViewHolder
import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption

/** Rows of the scheduling filter sheet: one radio row per option, a tap goes to [listener]. */
class SchedulingFilterAdapter(private val listener: FilterOptionClickListener) :
    RecyclerView.Adapter<BindingViewHolder>() {

    private var items: List<SchedulingFilterOption> = emptyList()

    /**
     * Keeps the given list as the new item source; notifyDataSetChanged then rebinds all rows,
     * since no per-row change is worked out.
     */
    fun setItems(items: List<SchedulingFilterOption>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * executePendingBindings applies the two variables now rather than on the next frame, so a
     * recycled row never shows the previous option.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.setFilterOption(items[position])
        holder.binding.setFilterViewModel(listener)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}
