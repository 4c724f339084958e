/*
 * RecyclerView adapter that shows each InvestmentProduct in source as one row and reports taps
 * through onClick. onCreateViewHolder inflates the item binding without attaching it to the
 * parent, and onBindViewHolder fills the row's texts from the product at that position.
 */
package app.investments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.form.formatAmount
import app.investments.databinding.LayoutItemInvestDetailsBinding
import br.com.dorvolio.ib.commons.models.InvestmentProduct

class InvestmentProductAdapter(
    var source: Array<InvestmentProduct>,
    val onClick: (product: InvestmentProduct) -> Unit
    ) : RecyclerView.Adapter<InvestmentProductAdapter.ProductViewHolder>() {

    override fun getItemCount(): Int {
        return source.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvestmentProductAdapter.ProductViewHolder {
        val binding = LayoutItemInvestDetailsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: InvestmentProductAdapter.ProductViewHolder,
        position: Int
    ) {
        val product = source[position]
        with(holder.binding) {
            // The listener is set again on each bind, so a recycled row reports the product it
            // shows now, not one from an earlier position.
            root.setOnClickListener { onClick.invoke(product) }
            investmentTitle.text = product.nome
            textViewDueTime.text = "Prazo: ${product.prazo} dias"
            textViewProftability.text = "Rentabilidade: ${product.taxes}"
            // Only valorMinimo goes through formatAmount; the other fields are inserted in their
            // default string form.
            textViewMinimumValue.text = "Mínimo: ${product.valorMinimo.formatAmount()}"
            textViewLiquidValue.text = "Resgate: ${product.liquidez}"
        }
    }

    class ProductViewHolder(internal val binding: LayoutItemInvestDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /** The one view type of the list (getItemViewType is not overridden). */
            const val ITEM_VIEW_TYPE = 0
        }
    }
}
