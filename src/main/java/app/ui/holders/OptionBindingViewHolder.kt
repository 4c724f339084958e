/*
 * Wraps a VehicleDebitItemBinding so an adapter can reach a vehicle debit row's views.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding.VehicleDebitItemBinding

class OptionBindingViewHolder(val binding: VehicleDebitItemBinding): RecyclerView.ViewHolder(binding.root) {
    companion object
}
