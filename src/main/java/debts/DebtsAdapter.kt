/*
 * Shows a list of GalleZaModel entries as rows that each pair a description with a formatted
 * value. onCreateViewHolder inflates item_taxes_paid and wraps its two text views in a
 * TwoTextViewBinding held by DebitViewHolder. onBindViewHolder casts each holder back to that type
 * and fills it from list at that position. The styled flag is fixed at construction and decides
 * whether the value keeps the layout's typeface.
 */
package debts

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.models.GalleZaModel
import br.com.dorvolio.ib.melterel.R
import app.databinding.TwoTextViewBinding
import app.form.formatAmount

class DebtsAdapter(
    val list: List<GalleZaModel>,
    private val styled: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_taxes_paid,parent,false)
        // Binds both text views; the id of the first one missing goes into the error
        var missingId = R.id.text_view_debit_title
        val firstText = view.findViewById<TextView>(missingId)
        if (firstText != null) {
            missingId = R.id.text_view_debit_value
            val secondText = view.findViewById<TextView>(missingId)
            if (secondText != null) {
                // The root is cast to ConstraintLayout, so a layout with any other root type
                // throws ClassCastException here.
                return DebitViewHolder(
                    TwoTextViewBinding(
                        view as ConstraintLayout,
                        firstText,
                        secondText
                    )
                )
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun getItemCount(): Int {
       // The list is read on each call, so the row count follows the list the adapter was given.
       return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // This cast holds because onCreateViewHolder returns only DebitViewHolder, whatever the
       // view type.
       val debitHolder = holder as DebitViewHolder
        val debit = list[position]
        with(debitHolder.binding){
            // When styled is false, the value is reset to a normal typeface on every bind. When it
            // is true, whatever typeface the layout gives is kept.
            if(!styled)  debitHolder.binding.secondText.setTypeface(null, Typeface.NORMAL)
            firstText.text = debit.description
            secondText.text = debit.value.formatAmount()
        }
    }



inner class DebitViewHolder(val binding: TwoTextViewBinding) : RecyclerView.ViewHolder(binding.root)
}
