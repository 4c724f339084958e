/*
 * Shows one card per option of a question and reports taps by the option's index.
 */
package suitability

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.investments.databinding.CardTextBinding

/** The options of the current question, ";"-separated in [options]; a tap hands the option's index to [onClick]. */
class SuitabilityQuizAdapter(options: String, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<SuitabilityQuizAdapter.OptionViewHolder>() {

    /**
     * Splitting keeps empty parts: "" gives one blank option and "a;b;" gives three, the last one
     * blank.
     */
    var answers: List<String> = options.split(";")

    class OptionViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(CardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = answers.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.binding.text.text = answers[position]
        // Read when tapped, so it follows the row's current index; it is -1 (NO_POSITION) if the
        // row has none.
        holder.binding.card.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
