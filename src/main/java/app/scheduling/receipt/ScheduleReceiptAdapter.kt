/*
 * RecyclerView adapter that shows scheduling receipt items with a single item layout, reformatting
 * DATE items once at construction and then binding each item to its row through data binding.
 */
package app.scheduling.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.scheduling.databinding.ScheduleReceiptItemBinding
import br.com.dorvolio.ib.commons.models.SchedulingReceiptModel

class ScheduleReceiptAdapter(val items: List<SchedulingReceiptModel.SchedulingReceiptItemModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Mutates the caller's item objects in place; doing it only in init keeps rebinds from
        // converting an already converted value again.
        items.forEach { if (it.type == "DATE") it.value = DateUtils.toBrDateString(it.value) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ScheduleReceiptItemBinding.inflate(inflater, parent, false)
        return ScheduleReceiptViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder, the only place holders are made here, always
        // returns a ScheduleReceiptViewHolder.
        val binding = (holder as ScheduleReceiptViewHolder).binding
        binding.setModel(items[position])
        // Applies the model immediately so a recycled row never briefly shows its previous item.
        binding.executePendingBindings()
    }

    override fun getItemCount() = this.items.size
}
