/*
 * Renders a bank statement as one mixed RecyclerView list, where items holds filter headers, day
 * labels, balance rows and entries in display order. getItemViewType maps each element by its
 * runtime class to a code from 0 to 3, and onCreateViewHolder and onBindViewHolder both switch on
 * that code, so all three must stay in step. Dates and money are formatted with a shared pt-BR
 * locale, and entry colours come from the entry's nature letter. Clicks on the header's action
 * view and on entry rows go to the optional listener. items is a public mutable list and nothing
 * here calls notify, so callers must notify after changing it.
 */
package br.com.dorvolio.ib.legacy.bank_statement.entries

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.DividerLabelBinding
import app.binding.LabelValueBinding
import app.binding.PairTextBinding
import app.binding.TitleValueBinding
import br.com.dorvolio.ib.commons.models.StatementEntry
import br.com.dorvolio.ib.legacy.R
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

class StatementEntriesAdapter(val context: Context, val listener: OnFilterClickListener?) :
    RecyclerView.Adapter<StatementEntriesAdapter.StatementViewHolder>() {

    /**
     * The element's class alone picks the row type; an element of any other class maps to -1,
     * which onCreateViewHolder rejects with "Unknown type".
     */
    val items = ArrayList<Any>()

    /**
     * The formatters are built once and reused on every bind, so all rows share pt-BR month names,
     * the R$ symbol and the comma decimal separator.
     */
    val locale = Locale("pt", "BR")
    val monthDayFormat = SimpleDateFormat("MMM dd", locale)
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", locale)
    val currencyFormat = NumberFormat.getCurrencyInstance(locale)

    /**
     * Colours are resolved at construction, so the context must already be able to resolve
     * resources when the adapter is created.
     */
    val negativeColor = ContextCompat.getColor(context, R.color.red_500)
    val positiveColor = ContextCompat.getColor(context, R.color.green_500)

    override fun getItemViewType(position: Int): Int {
        // Each element matches at most one branch, because Date, DateRangeHeader,
        // StatementEntryRow and StatementEntry are unrelated classes.
        return when (items[position]) {
            is Date -> 1
            is DateRangeHeader -> 0
            is StatementEntryRow -> 2
            is StatementEntry -> 3
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val vh = holder as FilterViewHolder
                val data = items[position] as DateRangeHeader

                // If either date is null the label is disabled and shows the empty-filter text;
                // only when both are set does it read "start - end", each in dd/MM/yyyy.
                if (data.startDate == null || data.endDate == null) {
                    with(vh.binding.labelText) {
                        isEnabled = false
                        text = this@StatementEntriesAdapter.context.getString(R.string.text_filter_empty)
                    }
                } else {
                    with(vh.binding.labelText) {
                        isEnabled = true
                        text =
                            "${dateFormat.format(data.startDate)} - ${dateFormat.format(data.endDate)}"
                    }
                }
            }
            1 -> {
                val vh = holder as DateViewHolder
                val data = items[position] as Date
                // The pattern gives an abbreviated month and a two-digit day, and uppercasing with
                // the same locale puts the month abbreviation in capitals.
                vh.binding.secondText.text = monthDayFormat.format(data).uppercase(locale)
            }
            2 -> {
                val vh = holder as BalanceViewHolder
                val data = items[position] as StatementEntryRow
                // The date is passed as the string resource's format argument, so the resource
                // decides where it appears in the title.
                vh.binding.titleText.text =
                    context.getString(R.string.text_account_balance_at, dateFormat.format(data.date))

                vh.binding.valueText.text = currencyFormat.format(data.balance)
            }
            3 -> {
                val vh = holder as EntryViewHolder
                val data = items[position] as StatementEntry
                vh.binding.labelText.text = data.description

                vh.binding.valueText.text = currencyFormat.format(data.amount)
                // The nature letter is lowercased first, so "D" and "d" both colour the amount
                // red; any other value, empty included, colours it green. The colour ignores the
                // sign of amount, which is formatted as stored.
                val nature = data.nature.lowercase(locale)
                if (nature == "d") {
                    vh.binding.valueText.setTextColor(negativeColor)
                } else {
                    vh.binding.valueText.setTextColor(positiveColor)
                }
            }
        }
    }

    // Each layout is bound by hand; a missing required child view fails with its resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_statement_filter, parent, false)
                // id is reassigned before each lookup, so the exception message names the first
                // child view that was not found.
                var id = R.id.filter_action_view
                val actionView: View? = ViewBindings.findChildViewById<View>(view, id)
                if (actionView != null) {
                    id = R.id.filter_text_view
                    val textView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (textView != null) {
                        val binding = DividerLabelBinding(view as ConstraintLayout, actionView, textView)
                        return FilterViewHolder(
                            binding = binding
                        )
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            1 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_statement_section, parent, false)
                // The section layout's root is itself the TextView, and it is passed as both
                // binding fields, so firstText and secondText are the same view: the holder roots
                // on one name and the binder writes through the other.
                Objects.requireNonNull(view, "rootView")
                val textView = view as TextView
                val binding = PairTextBinding(textView, textView)
                DateViewHolder(
                    binding = binding
                )
            }

            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_statement_balance, parent, false)
                var id = R.id.text_view_1
                val titleView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (titleView != null) {
                    id = R.id.text_view_2
                    val valueView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (valueView != null) {
                        // view_1 must be present for the holder to be built, even though the
                        // binding does not keep it.
                        id = R.id.view_1
                        val dividerView: View? = ViewBindings.findChildViewById<View>(view, id)
                        if (dividerView != null) {
                            val binding = TitleValueBinding(view as ConstraintLayout, titleView, valueView)
                            return BalanceViewHolder(
                                binding = binding
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            3 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_statement_entry, parent, false)
                // Same lookup chain as the balance row, with the same three view ids.
                var id = R.id.text_view_1
                val labelView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (labelView != null) {
                    id = R.id.text_view_2
                    val valueView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (valueView != null) {
                        id = R.id.view_1
                        val dividerView: View? = ViewBindings.findChildViewById<View>(view, id)
                        if (dividerView != null) {
                            val binding = LabelValueBinding(view as ConstraintLayout, labelView, valueView)
                            return EntryViewHolder(
                                binding = binding
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }

            else -> throw RuntimeException("Unknown type")
        }
    }

    override fun getItemCount() = items.size

    /**
     * As a data class it compares by date and balance; toString labels it "Balance".
     */
    data class StatementEntryRow(
        val date: Date,
        val balance: BigDecimal
    ) {
        override fun toString() = "Balance(date=$date, balance=$balance)"
    }

    /**
     * This adapter reads only startDate and endDate; the other fields are carried for whoever
     * builds the header.
     */
    data class DateRangeHeader(
        val startDate: Date?,
        val endDate: Date?,
        val nature: String? = null,
        val type: List<String>? = null,
        val minValue: BigDecimal? = null,
        val maxValue: BigDecimal? = null
    ) {
        override fun toString() =
            "Filter(startDate=$startDate, endDate=$endDate, nature=$nature, type=$type, " +
                "minValue=$minValue, maxValue=$maxValue)"
    }

    /**
     * The base click handler does nothing; a holder reacts to clicks only if it both overrides
     * onClick and registers itself as a listener.
     */
    abstract class StatementViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    inner class EntryViewHolder(val binding: LabelValueBinding) :
        StatementViewHolder(binding.rootLayout) {
        override fun onClick(v: View?) {
            // As in the header: a late click on a detached holder is dropped.
            if (adapterPosition < 0 || adapterPosition >= items.size) return
            // The cast relies on this holder being created only for type 3, so the element at its
            // position is a StatementEntry as long as items is not changed without notifying.
            listener?.onEntryClick(items[adapterPosition] as StatementEntry)
        }

        init {
            binding.rootLayout.setOnClickListener(this)
        }
    }

    inner class DateViewHolder(val binding: PairTextBinding) :
        StatementViewHolder(binding.firstText) {
    }

    inner class BalanceViewHolder(val binding: TitleValueBinding) :
        StatementViewHolder(binding.rootLayout)

    inner class FilterViewHolder(val binding: DividerLabelBinding) :
        StatementViewHolder(binding.rootLayout) {
        init {
            // Only the action view found by filter_action_view is clickable, not the whole header
            // row.
            binding.divider.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val itemCount = items.size
            // A holder that is no longer bound reports a negative position, and a position past
            // the list end can occur after items shrinks, so both cases are dropped.
            if (adapterPosition < 0 || adapterPosition >= itemCount) return
            val data = items[adapterPosition] as DateRangeHeader
            listener?.onFilterClick()
        }

    }

    /**
     * The listener is nullable; with null, both filter and entry clicks are ignored.
     */
    interface OnFilterClickListener {
        fun onFilterClick()

        fun onEntryClick(entry: StatementEntry)
    }
}
