/*
 * Shows a list of ClosureReasonModel entries as rows, each showing only the description as its
 * title, and reports a tap on a row through the listener.
 */
package closereason

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.form.setOnClickAction
import br.com.dorvolio.ib.commons.models.ClosureReasonModel
import settingsbinding.PendenceItemBinding

class ClosureReasonAdapter(
    private var list: List<ClosureReasonModel>,
    private val listener: ((String?, Int, String) -> Unit)
) : RecyclerView.Adapter<ClosureReasonAdapter.ClosureReasonViewHolder>() {

    /**
     * Holds the binding from the most recent onCreateViewHolder call; each new holder copies it at
     * construction, so it must be assigned before the holder is built.
     */
    private lateinit var binding: PendenceItemBinding

    override fun onBindViewHolder(holder: ClosureReasonViewHolder, position: Int) {
        val reason = list[position]
        holder.binding.subtitleText.visibility = View.GONE
        holder.binding.titleText.text = reason.description

        holder.itemView.setOnClickAction {
            // The description goes in as both the first and third argument, with the reason id in
            // between.
            listener.invoke(reason.description, reason.id, reason.description)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ClosureReasonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = PendenceItemBinding.inflate(inflater, parent)

        binding.group.visibility = if (list.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        return ClosureReasonViewHolder(binding.root)
    }

    override fun getItemCount(): Int = list.size

    inner class ClosureReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: PendenceItemBinding = this@ClosureReasonAdapter.binding
    }
}
