/*
 * Shows a list of Invoice records in a RecyclerView. onCreateViewHolder inflates the row, checks
 * the required child views and stores a TextRowBinding in the shared binding field. The inner
 * InvoiceViewHolder copies that field when it is built, so binding must be set just before each
 * holder is created. onBindViewHolder fills the row and attaches an InvoiceClickListener that
 * reports the position through onItemClick.
 */
package app.invoices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.Invoice

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import ui.binding2.TextRowBinding

class InvoiceAdapter(
    var invoices: List<Invoice>,
    var onItemClick: (invoicePosition: Int) -> Unit,
) : RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder>() {
    /**
     * Holds the binding of the most recently created row; reading it before the first
     * onCreateViewHolder throws because it is lateinit.
     */
    lateinit var binding: TextRowBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bm_bank_cards_item_invoice, parent, false)
        // Binds the item layout, failing on the first view that is missing
        var id = R.id.background
        // id always holds the view being looked up, so the exception below can name the missing
        // one; background, constraint and the label are checked but not kept.
        if (ViewBindings.findChildViewById<MaterialCardView>(view, id) != null) {
            id = R.id.constraint
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                id = R.id.due_date_invoice
                val dueDate = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                if (dueDate != null) {
                    id = R.id.due_date_label_invoice
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                        id = R.id.month_invoice
                        val month = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                        if (month != null) {
                            id = R.id.status_invoice
                            val status = ViewBindings.findChildViewById<TextView>(view, id)
                            if (status != null) {
                                id = R.id.value_invoice
                                val value = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                                if (value != null) {
                                    // The cast requires the layout root to be a ConstraintLayout,
                                    // otherwise it throws ClassCastException.
                                    binding = TextRowBinding(view as ConstraintLayout, dueDate, month, status, value)
                                    return InvoiceViewHolder(binding.root)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; if month_invoice is missing, the message names
        // month_invoice.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount() = invoices.size

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        // Stops RecyclerView from reusing this holder for another position.
        holder.setIsRecyclable(false)
        val invoice = invoices[position]
        with(holder.rowBinding) {
            textB.text = invoice.month
            // Case-insensitive, so "OPEN" or "Open" shows the open label; any other status,
            // including empty, shows the closed one.
            if (invoice.status.lowercase() == "open") {
                textView.text = "Aberta"
                textView.setBackgroundResource(R.drawable.bm_bank_cards_bg_open_invoice)
            } else {
                textView.text = "Fechada"
                textView.setBackgroundResource(R.drawable.bm_bank_cards_bg_closed_invoice)
            }
            textC.text = invoice.value
            textA.text = invoice.dueDate
        }
        // Each bind sets a new listener that carries this position.
        holder.view.setOnClickListener(InvoiceClickListener(this, position))
    }

    inner class InvoiceViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Read once at construction, so it keeps the binding set just before this holder was
         * created.
         */
        val rowBinding: TextRowBinding = binding
    }
}
