/*
 * Adapts a flat list that mixes section headers and statement rows for a `RecyclerView`.
 * `getItemViewType` maps each item kind to a number. `onCreateViewHolder` inflates the matching
 * layout and binds its children by hand, failing fast when a required child id is missing.
 * `onBindViewHolder` then fills the holder for that position. `items` is a public var, so a caller
 * that replaces it must also notify the adapter before the list redraws.
 */
package app.statement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.form.formatSignedCurrency
import app.investments.databinding.StatementRowBinding
import app.ui.binding.LinearBinding
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.OperationsTypeEnum
import br.com.dorvolio.ib.commons.models.StatementItem
import br.com.dorvolio.ib.commons.models.getColor
import br.com.dorvolio.ib.commons.models.getIcon
import br.com.dorvolio.ib.commons.models.getTipoOperacao
import br.com.dorvolio.ib.investments.R
import java.text.SimpleDateFormat
import java.util.Locale
import br.com.dorvolio.ib.commons.R as CommonsR

class StatementAdapter(_data: List<StatementItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<StatementItem> = _data

    private val PATTERN = "dd/MM/yyyy"

    /**
     * Sections map to 0 and rows to 1. These numbers must match the branches in
     * `onCreateViewHolder`, and the `when` must stay exhaustive over the item kinds.
     */
    override fun getItemViewType(position: Int): Int {
        val value = when (items[position]) {
            is StatementItem.Section -> 0
            is StatementItem.Row -> 1
        }
        return value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the two type numbers from `getItemViewType` are valid; any other `viewType` throws.
        val holder = when (viewType) {
            0 -> {
                val view = inflater.inflate(CommonsR.layout.section_statement, parent, false)
                // `findChildViewById` yields null when the id is absent from the inflated layout.
                // The elvis operator turns that into an exception that names the missing resource.
                val sectionCell = ViewBindings.findChildViewById(view, CommonsR.id.section_cell) as ConstraintLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(CommonsR.id.section_cell)
                    )
                val sectionName = ViewBindings.findChildViewById(view, CommonsR.id.section_name) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(CommonsR.id.section_name)
                    )
                // The section layout's root must be a `LinearLayout`, otherwise this cast throws.
                val binding = LinearBinding(view as LinearLayout, sectionCell, sectionName)
                SectionViewHolder(binding)
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_statement, parent, false)
                val statementRowIcon = ViewBindings.findChildViewById(view, R.id.statement_row_icon) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.statement_row_icon)
                    )
                val statementRowSpacer = ViewBindings.findChildViewById(view, R.id.statement_row_spacer) as View?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.statement_row_spacer)
                    )
                val statementRowTitle = ViewBindings.findChildViewById(view, R.id.statement_row_title) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.statement_row_title)
                    )
                val statementRowValue = ViewBindings.findChildViewById(view, R.id.statement_row_value) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.statement_row_value)
                    )
                val statementText = ViewBindings.findChildViewById(view, R.id.statement_text) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.statement_text)
                    )
                // `view6` is only checked for presence; it is not passed into the binding.
                ViewBindings.findChildViewById(view, R.id.view6) as View?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.view6)
                    )
                // The row layout's root must be a `ConstraintLayout` for this cast to succeed.
                val binding = StatementRowBinding(
                    view as ConstraintLayout,
                    statementRowIcon,
                    statementRowSpacer,
                    statementRowTitle,
                    statementRowValue,
                    statementText
                )
                StatementRowViewHolder(binding)
            }
            else -> throw Exception("Invalid viewType: $viewType")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below relies on the holder having been created for this same position's view
        // type. A `Row` bound to a section holder would throw.
        val item = items[position]
        if (item is StatementItem.Row) {
            holder as StatementRowViewHolder
            val value = item.value
            with(holder.binding) {
                val dateFormat = SimpleDateFormat(PATTERN, Locale("pt", "BR"))

                // The spacer is hidden when `item.isLast` is true and shown again otherwise, so
                // recycled holders never keep a stale state.
                statementRowSpacer.visibility = if (item.isLast) View.GONE else View.VISIBLE

                statementRowValue.setTextColor(value.getColor())
                // An operation type of "C" shows the formatted amount as is. Any other value gets
                // a leading minus and a trailing space.
                statementRowValue.text = if (value.getTipoOperacao() == "C"){
                    value.valorLiquido.formatSignedCurrency()
                }  else {"-${value.valorLiquido.formatSignedCurrency()} "}

                // When `codigoOperacao` is null, the label falls back to the `APLICACAO` type
                // text.
                statementText.text = value.operacao.codigoOperacao?.type
                    ?: OperationsTypeEnum.APLICACAO.type

                statementRowIcon.setImageResource(value.getIcon())
                statementRowTitle.text = value.operacao.nomeOperacao

                // Balance rows use `INVISIBLE` rather than `GONE`, so the text keeps its space and
                // the row height matches the other rows.
                statementText.visibility =
                    if (value.operacao.codigoOperacao == OperationsTypeEnum.SALDO_ATUAL || value.operacao.codigoOperacao == OperationsTypeEnum.SALDO_ANTERIOR
                    ) View.INVISIBLE else View.VISIBLE
            }
        } else if (item is StatementItem.Section) {
            // `item.name` drives both the label text and the collapse rule below.
            val label = item.name
            holder as SectionViewHolder
            with(holder.binding) {
                this.label.text = label

                // A blank name collapses the cell to height 0; a non-blank name wraps its content.
                // Recycled holders get reset on every bind.
                root.layoutParams.height = if (label.isNotBlank()) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else 0
            }
        }
    }

    /**
     * The count covers sections and rows together, matching the positions used by the other
     * methods.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holds the hand-built section binding; its container is the item view.
     */
    internal class SectionViewHolder(val binding: LinearBinding) :
        RecyclerView.ViewHolder(binding.container)

    /**
     * Holds the hand-built row binding; its root is the item view.
     */
    internal class StatementRowViewHolder(val binding: StatementRowBinding) :
        RecyclerView.ViewHolder(binding.root)
}
