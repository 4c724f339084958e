/*
 * Shows each titled group of investment products as a text card in a RecyclerView.
 * onCreateViewHolder inflates a card per row. onBindViewHolder sets the group's title and attaches
 * an InvestmentProductClickAction, which passes that group's products to onClickItem. getItemCount
 * reads source directly, so replacing source needs a RecyclerView notify call before the list
 * shows it.
 */
package app.investment.args

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.form.setOnClickAction
import app.investments.databinding.CardTextBinding
import br.com.dorvolio.ib.commons.models.InvestmentProduct

class InvestmentOptionsAdapter(
    val ctx: Context,
    var source: List<Pair<String, List<InvestmentProduct>>>,
    val onClickItem: (List<InvestmentProduct>) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class InvestmentOptionViewHolder( val binding: CardTextBinding):
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder only ever builds InvestmentOptionViewHolder,
         * whatever the viewType.
         */
        val holder1 = holder as InvestmentOptionViewHolder
        val item = source[position]
        val title = item.first
        val products = item.second

        holder1.binding.text.text = title
        holder1.binding.root.setOnClickAction(InvestmentProductClickAction(this, products, holder1, title))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardTextBinding.inflate(inflater, parent, false)
        return InvestmentOptionViewHolder(binding)
    }

    override fun getItemCount(): Int = source.size
}
