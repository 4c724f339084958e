/*
 * Builds a statement list of three row kinds: date headers, entries and daily balance rows.
 * getItemViewType maps each item subclass to an integer view type, and onCreateViewHolder inflates
 * the matching layout and assembles its binding by hand. onBindViewHolder then picks a branch from
 * the item's subclass and casts the holder to the matching type without checking it, so the
 * item-to-type mapping and the holder created for each type must stay in step. Colors are resolved
 * once at construction and shared by every entry row.
 */
package br.com.dorvolio.ib.statment.statement_home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.form.formatAmount
import app.form.formatSignedCurrency
import databinding.ItemBalanceBinding
import databinding.ItemExtractBinding
import databinding.SectionsStatementBinding
import br.com.dorvolio.ib.statment.R

/**
 * Renders a flat list of StatementListItem as date headers, entries and daily balance rows; after
 * replacing items, callers must notify the adapter.
 */
class StatementAdapter(
    context: Context,
    var items: List<StatementListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both colors come from the constructor context and are reused on every bind: red for debit
     * amounts, green for everything else.
     */
    private val redColor = ContextCompat.getColor(context, R.color.red_500)
    private val greenColor = ContextCompat.getColor(context, R.color.green_500)

    companion object {
        // These values only need to be distinct. The when in getItemViewType has no else, so
        // StatementListItem must be sealed, and adding a subclass forces a new constant here and a
        // new branch in each method below.
        private const val TYPE_DATE = 0
        private const val TYPE_ENTRY = 1
        private const val TYPE_BALANCE_HEADER = 2
    }

    // -------------------------------
    // ViewHolders
    // -------------------------------

    inner class SectionViewHolder(val binding: SectionsStatementBinding)
        : RecyclerView.ViewHolder(binding.root)

    inner class ExtractViewHolder(val binding: ItemExtractBinding)
        : RecyclerView.ViewHolder(binding.root)

    inner class BalanceViewHolder(val binding: ItemBalanceBinding)
        : RecyclerView.ViewHolder(binding.root)

    // -------------------------------
    // ADAPTER OVERRIDES
    // -------------------------------

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is StatementListItem.DateHeaderItem -> TYPE_DATE
            is StatementListItem.EntryItem -> TYPE_ENTRY
            is StatementListItem.BalanceHeaderItem -> TYPE_BALANCE_HEADER
        }

    override fun getItemCount(): Int = items.size

    // Each layout is inflated and its required child views looked up by id;
    // a missing view fails with the id's resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type outside the three constants reaches the else branch and throws.
        when (viewType) {
            TYPE_DATE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sections_statement, parent, false)
                // id is reassigned before each lookup. When the chain falls through, it still
                // holds the id of the first view that was not found, which the exception names;
                // for example, a missing section_name reports R.id.section_name, not section_cell.
                var id = R.id.section_cell
                val sectionCell = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                if (sectionCell != null) {
                    id = R.id.section_name
                    val sectionName = ViewBindings.findChildViewById<TextView>(view, id)
                    if (sectionName != null) {
                        // The casts assume the layout roots are a LinearLayout here and a
                        // ConstraintLayout in the other branches; any other root type throws
                        // ClassCastException.
                        val binding = SectionsStatementBinding(view as LinearLayout, sectionCell, sectionName)
                        return SectionViewHolder(binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            TYPE_ENTRY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_extract, parent, false)
                var id = R.id.desc
                val desc = ViewBindings.findChildViewById<TextView>(view, id)
                if (desc != null) {
                    id = R.id.spacer
                    val spacer = ViewBindings.findChildViewById<View>(view, id)
                    if (spacer != null) {
                        id = R.id.statement_row
                        val statementRow = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (statementRow != null) {
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(view, id)
                            if (title != null) {
                                id = R.id.value
                                val value = ViewBindings.findChildViewById<TextView>(view, id)
                                if (value != null) {
                                    // view6 is only checked for presence and never passed to the
                                    // binding; spacers and statement_row_icon in the balance
                                    // branch are handled the same way.
                                    id = R.id.view6
                                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                        // Arguments are positional (root, desc, spacer,
                                        // statementRow, title, value) and must match the binding
                                        // constructor's parameter order.
                                        val binding = ItemExtractBinding(
                                            view as ConstraintLayout, desc, spacer, statementRow, title, value
                                        )
                                        return ExtractViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            TYPE_BALANCE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_balance, parent, false)
                var id = R.id.balanceDay
                val balanceDay = ViewBindings.findChildViewById<TextView>(view, id)
                if (balanceDay != null) {
                    id = R.id.spacers
                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                        id = R.id.statement_row_icon
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.valueBalance
                            val valueBalance = ViewBindings.findChildViewById<TextView>(view, id)
                            if (valueBalance != null) {
                                id = R.id.view6
                                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                    val binding = ItemBalanceBinding(
                                        view as ConstraintLayout, balanceDay, valueBalance
                                    )
                                    return BalanceViewHolder(binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            else -> throw Exception("Invalid viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item at this position decides the cast. getItemViewType uses the same list, so the
        // holder type matches unless items is replaced between creation and binding without
        // notifying.
        when (val item = items[position]) {

            is StatementListItem.DateHeaderItem -> {
                val h = holder as SectionViewHolder
                h.binding.sectionName.text = item.name
                // A blank name collapses the header cell to zero height instead of showing an
                // empty header. Both heights are assigned explicitly because recycled holders keep
                // the previous value.
                h.binding.sectionCell.layoutParams.height =
                    if (item.name.isBlank()) 0 else ViewGroup.LayoutParams.MATCH_PARENT
            }

            is StatementListItem.EntryItem -> {
                val h = holder as ExtractViewHolder
                // Spacer visibility is set both ways for the same recycling reason: only an item
                // with isLast true hides it.
                h.binding.spacer.visibility = if (item.isLast) View.GONE else View.VISIBLE
                h.binding.title.text = item.value.descricao
                h.binding.value.text = item.value.valor.formatAmount()

                // Natureza is compared case-insensitively with "d", so "D" and "d" both count as
                // debit. Any other value, including an empty one, is shown in green with
                // ic_apply_dark.
                val isDebit = item.value.natureza.lowercase() == "d"

                h.binding.value.setTextColor(if (isDebit) redColor else greenColor)

                h.binding.statementRow.setImageResource(
                    if (isDebit) R.drawable.ic_statment_red else R.drawable.ic_apply_dark
                )

                // A null or empty counterparty name becomes "", so desc always receives a non-null
                // string.
                h.binding.desc.text = item.value.nomeContraparte.let {
                    if (it.isNullOrEmpty()) "" else it
                }
            }

            is StatementListItem.BalanceHeaderItem -> {
                // The label is built inline from the item's date. The amount uses
                // formatSignedCurrency, while entry rows use formatAmount.
                val h = holder as BalanceViewHolder

                // SALDO
                h.binding.balanceDay.text = "Saldo no dia ${item.name.date}"
                h.binding.valueBalance.text = item.name.amount.formatSignedCurrency()
            }
        }
    }
}
