/*
 * Shows a list of trading notes in a RecyclerView, one card per note. onCreateViewHolder inflates
 * the trading_note layout, checks each required child by id and builds a TradingNoteBinding from
 * them. onBindViewHolder fills the texts from the note at that position and chooses the value and
 * date fields by operation type. A click on the card passes that note to the onClick callback.
 */
package id

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.form.formatDateLocal
import app.form.formatSignedCurrency
import app.form.setOnClickAction
import app.investments.databinding.TradingNoteBinding
import br.com.dorvolio.ib.commons.models.TradingNoteResponse
import br.com.dorvolio.ib.investments.R

class TradingNoteAdapter(
    val context: Context,
    notes: List<TradingNoteResponse>,
    private val onClick: (note: TradingNoteResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * notes is a public var. Assigning it changes what getItemCount and onBindViewHolder read, but
     * nothing in this class notifies the RecyclerView of the change.
     */
    var notes = notes

    class TradingNoteViewHolder(val binding: TradingNoteBinding) : RecyclerView.ViewHolder(binding.root){}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.trading_note, parent, false)
        // The root must be a CardView. It is passed to the binding twice, as root and as
        // cardTorneMex.
        val cardTorneMex = view as CardView

        // Every required child view must be present; the first missing one is reported by its id
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // layoutClickItemTorneMex, linearLayout2 and operationsLabel are checked only for presence
        // and are not passed to the binding.
        requireView<ConstraintLayout>(R.id.layoutClickItemTorneMex)
        requireView<LinearLayout>(R.id.linearLayout2)
        val noteNumber = requireView<TextView>(R.id.noteNumber)
        val operations = requireView<TextView>(R.id.operations)
        requireView<TextView>(R.id.operationsLabel)
        val textViewDate = requireView<TextView>(R.id.textViewDate)
        val textViewDateTitle = requireView<TextView>(R.id.textViewDateTitle)
        val textViewValue = requireView<TextView>(R.id.textViewValue)
        val textViewValueTitle = requireView<TextView>(R.id.textViewValueTitle)
        val titleTorneMex = requireView<TextView>(R.id.title_my_investments)
        // The arguments are positional and must follow the order of TradingNoteBinding's
        // constructor.
        return TradingNoteViewHolder(
            TradingNoteBinding(
                cardTorneMex, cardTorneMex, noteNumber, operations, textViewDate,
                textViewDateTitle, textViewValue, textViewValueTitle, titleTorneMex
            )
        )
    }

    override fun getItemCount(): Int {
        return notes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a TradingNoteViewHolder is bound; any other holder is left unchanged.
        if (holder is TradingNoteViewHolder) {
            val note = notes[position]
            holder.binding.apply {
                operations.text = note.tipoOperacao
                titleTorneMex.text = note.ativo
                // For example, numeroNota 1234 shows as "Nª 1234".
                noteNumber.text = "Nª ${note.numeroNota}"
                // The listener captures this note, so a recycled card reports the note most
                // recently bound to it.
                cardTorneMex.setOnClickAction {
                    onClick(note)
                }

                when {
                    // Operation types are matched ignoring case. Any type other than these three
                    // clears the value, date and both titles.
                    note.tipoOperacao.equals("APLICACAO FINANCEIRA", ignoreCase = true) -> {
                        // A financial application shows the gross value as signed currency,
                        // together with the maturity date (dataVencimento).
                        textViewValue.text = note.valorBruto.formatSignedCurrency()
                        textViewDate.text = note.dataVencimento.formatDateLocal()
                        textViewValueTitle.text = context.getText(R.string.amount_invested)
                        textViewDateTitle.text = context.getString(R.string.text_title_investment_date)
                    }
                    note.tipoOperacao.equals("RESGATE APLICACAO", ignoreCase = true)
                            || note.tipoOperacao.equals("RESGATE", ignoreCase = true)
                    -> {
                        textViewValue.text = note.valorBruto.formatSignedCurrency()
                        // Redemptions show the operation date (dataOperacao) instead of the
                        // maturity date, under gross-value titles.
                        textViewDate.text = note.dataOperacao.formatDateLocal()
                        textViewValueTitle.text = context.getText(R.string.gross_value)
                        textViewDateTitle.text = context.getString(R.string.date_of_operation)
                    }
                    else -> listOf(textViewValue, textViewDate, textViewValueTitle, textViewDateTitle).forEach { it.text = "" }
                }
            }
        }
    }
}
