/*
 * Shows saved credit cards, each row with a selection radio button, an arrow that expands a detail
 * area, and a delete button. onCreateViewHolder checks the inflated row for every required child
 * and wraps them in a CardViewHolder, while onBindViewHolder fills the row from its model and
 * wires its clicks. Selection lives in selectedPosition and expansion in each model's
 * isExpandable, and clicks that change either redraw the whole list so every row's radio and arrow
 * stay consistent.
 */
package app.creditcard2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding2.CardBinding
import br.com.dorvolio.ib.credit_card.R
import br.com.dorvolio.ib.credit_card.data.model.CreditCardDataModel

/**
 * listenerItemSelected receives the card and its position when the row's divider view is clicked;
 * listenerDeleteCreditCard receives the card when its delete button is clicked.
 */
class CreditCardAdapter(private val listCreditCard: List<CreditCardDataModel>,
                        val listenerItemSelected: (it: CreditCardDataModel, position: Int) -> Unit,
                        val listenerDeleteCreditCard: (it: CreditCardDataModel) -> Unit
) :
    RecyclerView.Adapter<CreditCardAdapter.CardViewHolder>() {

    /**
     * Adapter position of the selected card; starting at 0 means the first row shows as checked
     * before any click.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val rootView = layoutInflater.inflate(R.layout.item_credit_card_payments, parent, false)
        // Looks up every child view in turn; the id of the first missing one is reported
        var id = R.id.buttonDeleteCreditCard
        val actionButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, id)
        if (actionButton != null) {
            id = R.id.constraintCreditCardDetail
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
            if (contentLayout != null) {
                id = R.id.imgArrowDown
                val leadingIcon = ViewBindings.findChildViewById<ImageView>(rootView, id)
                if (leadingIcon != null) {
                    id = R.id.imgCreditCard
                    // imgCreditCard, txtTitularName and txtValidityCard are only checked for
                    // presence and are not kept in the binding.
                    if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                        id = R.id.imgLogoCreditCard
                        val trailingIcon = ViewBindings.findChildViewById<ImageView>(rootView, id)
                        if (trailingIcon != null) {
                            id = R.id.radioButtonCard
                            val selectionRadio = ViewBindings.findChildViewById<RadioButton>(rootView, id)
                            if (selectionRadio != null) {
                                id = R.id.txtCreditCard
                                val titleText = ViewBindings.findChildViewById<TextView>(rootView, id)
                                if (titleText != null) {
                                    id = R.id.txtTitularName
                                    if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                        id = R.id.txtTitularNameValue
                                        val subtitleText = ViewBindings.findChildViewById<TextView>(rootView, id)
                                        if (subtitleText != null) {
                                            id = R.id.txtValidityCard
                                            if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                                id = R.id.txtValidityCardValue
                                                val amountText = ViewBindings.findChildViewById<TextView>(rootView, id)
                                                if (amountText != null) {
                                                    id = R.id.viewCard
                                                    val divider = ViewBindings.findChildViewById<View>(rootView, id)
                                                    if (divider != null) {
                                                        // Maps buttonDeleteCreditCard to actionButton,
                                                        // constraintCreditCardDetail to contentLayout,
                                                        // imgArrowDown to leadingIcon, imgLogoCreditCard to
                                                        // trailingIcon, txtCreditCard to titleText,
                                                        // txtTitularNameValue to subtitleText,
                                                        // txtValidityCardValue to amountText and viewCard to
                                                        // divider.
                                                        val binding = CardBinding(
                                                            rootView as ConstraintLayout, actionButton, contentLayout,
                                                            leadingIcon, trailingIcon, selectionRadio, titleText,
                                                            subtitleText, amountText, divider
                                                        )
                                                        return CardViewHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id still holds the resource being looked up, so the
        // message names that view.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {

        val model = listCreditCard[position]

        holder.binding.selectionRadio.isChecked = selectedPosition == holder.bindingAdapterPosition

        // Brand must match one of these lowercase names exactly; any other value gives resource id
        // 0, which names no drawable.
        val icon = when(model.brand){
            "mastercard" -> R.drawable.ic_logo_mastercard
            "hipercard" -> R.drawable.ic_logo_hipercard
            "elo" -> R.drawable.ic_logo_elo
            "amex" -> R.drawable.ic_logo_americanexpress
            "visa" -> R.drawable.ic_logo_visa_blue
            else ->  0
        }

        holder.binding.trailingIcon.setImageResource(icon)

        holder.binding.subtitleText.text = model.name

        // Masks all but the last four digits, e.g. "1234" becomes "***1234".
        val title = "***${model.lastFourDigits}"
        // Pads a one-character month with a zero: month "3" and year "27" give "03/27", while
        // month "12" gives "12/27"; the year is used as given.
        val amount = if (model.validityMonth.length == 1) "0${model.validityMonth}/${model.validityYear}" else "${model.validityMonth}/${model.validityYear}"
        holder.binding.titleText.text = title
        holder.binding.amountText.text = amount

        // The flag lives on the model, so after the full redraw the new state also applies to rows
        // whose views are recycled.
        holder.binding.leadingIcon.setOnClickListener {


            model.isExpandable = !model.isExpandable
            notifyDataSetChanged()

        }

        // Expanded rows show the detail area and hide the radio button; collapsed rows do the
        // reverse, and the arrow below matches.
        holder.binding.contentLayout.visibility =  if(model.isExpandable) View.VISIBLE else View.GONE
        holder.binding.selectionRadio.visibility =  if(model.isExpandable) View.GONE else View.VISIBLE

        if(model.isExpandable)
            holder.binding.leadingIcon.setImageResource(R.drawable.ic_arrow_up)
         else
            holder.binding.leadingIcon.setImageResource( R.drawable.ic_arrow_down)

        // Listeners are reattached on every bind so a recycled view always acts on the model now
        // shown in it.
        holder.binding.divider.setOnClickListener(CreditCardClickListener(owner = this, holder = holder, model = model))

        holder.binding.actionButton.setOnClickListener {
            // Only reports the card; the adapter itself does not remove it from listCreditCard.
            listenerDeleteCreditCard(model)
        }
    }

    override fun getItemCount() = listCreditCard.size

    inner class CardViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.rootView)

}
