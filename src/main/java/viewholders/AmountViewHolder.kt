/*
 * Holds a CheckBoxNestedListBinding row. setColors takes a color resource id, resolves it through
 * the given context and applies it to both text views.
 */
package viewholders

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import settingsbinding.CheckBoxNestedListBinding

class AmountViewHolder(
    val binding: CheckBoxNestedListBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.rootView) {

    // color is a color resource id
    fun setColors(color: Int) {
        with(binding) {
            firstText.setTextColor(ContextCompat.getColor(context, color))
            secondText.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    companion object

}
