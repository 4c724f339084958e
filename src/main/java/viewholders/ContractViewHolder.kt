/*
 * Holds a CheckBoxListBinding row for a RecyclerView, with no behavior of its own.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import settingsbinding.CheckBoxListBinding

class ContractViewHolder(
    val binding: CheckBoxListBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    companion object

}
