/*
 * Shows each PayerItem as a label/value row: onCreateViewHolder inflates a row binding,
 * onBindViewHolder fills it from items at that position, and getItemCount gives the list size.
 */
package receipt.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.models.PayerItem
import databinding.ItemComprovantDetailBinding

class PayerAdapter(source: List<PayerItem>) : RecyclerView.Adapter<PayerAdapter.ItemViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items = source
    class ItemViewHolder(val binding: ItemComprovantDetailBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.textTitle.text = item.label
        holder.binding.textValue.text = item.getValueFormated()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        return ItemViewHolder(ItemComprovantDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
    override fun getItemCount() = items.size
}
