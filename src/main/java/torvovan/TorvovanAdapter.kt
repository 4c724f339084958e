/*
 * Shows each validation as a row, with its type as the subtitle and its message as the title.
 * Clicking a row calls the listener with that row's validation. onCreateViewHolder inflates into
 * the shared binding field, and the holder built right after copies that field.
 */
package torvovan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.form.setOnClickAction
import br.com.dorvolio.ib.commons.models.TorvovanValidation
import settingsbinding.PendenceItemBinding

/**
 * Reassigning torvovanList does not notify the adapter; item count and binding read the list
 * directly.
 */
class TorvovanAdapter(
    var torvovanList: List<TorvovanValidation>,
    val listener: (TorvovanValidation) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TorvovanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Copied when the holder is built, so each holder keeps its own binding after a later
         * onCreateViewHolder overwrites the adapter field.
         */
        val binding: PendenceItemBinding = this@TorvovanAdapter.binding
    }

    lateinit var binding: PendenceItemBinding

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TorvovanViewHolder).apply {

            val validation = torvovanList[position]
            binding.subtitleText.text = validation.type
            binding.titleText.text = validation.message
            // The click action is replaced on every bind, so a recycled row reports the validation
            // at its latest bound position.
            itemView.setOnClickAction { view: View? ->
                listener(validation)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = PendenceItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The group is hidden when torvovanList is empty at the moment the view is created.
        binding.group.visibility = if (torvovanList.isNotEmpty()) View.VISIBLE else View.GONE
        return TorvovanViewHolder(binding.root)
    }

    override fun getItemCount(): Int = torvovanList.size

}
