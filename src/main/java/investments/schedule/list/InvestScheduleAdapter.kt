/*
 * Shows a list of investment schedules in a RecyclerView, one card per schedule, and reports taps
 * back to the caller. onCreateViewHolder inflates the item layout and builds its binding by hand,
 * checking that each required child view exists. onBindViewHolder then fills those views from the
 * schedule at the given position. Each card's click is wrapped in an InvestScheduleClickAction
 * that calls back into this adapter's onClick with that schedule. The list is read from invests on
 * every count and bind, so the adapter keeps no copy of its own.
 */
package investments.schedule.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.form.formatAmount
import app.form.formatDate
import app.form.setOnClickAction
import app.investments.databinding.ItemInvestmentScheduleBinding
import br.com.dorvolio.ib.commons.models.InvestSchedule
import br.com.dorvolio.ib.investments.R

/**
 * invests is mutable and read live, but assigning a new list does not refresh the view by itself;
 * onClick receives the schedule whose card was tapped.
 */
class InvestScheduleAdapter(
    var invests: List<InvestSchedule>,
    val onClick: (InvestSchedule) -> Unit
) :
    RecyclerView.Adapter<InvestScheduleAdapter.ScheduleViewHolder>() {

    /**
     * Fills the card for invests[position], where position falls in the range given by
     * getItemCount.
     */
    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        invests[position]
            .also { schedule ->
                with(holder.binding) {
                    titleInvestSchedule.text = schedule.modality
                    numberScheduleValue.text = schedule.numberScheduling.toString()
                    value.text = schedule.value.formatAmount()
                    date.text = schedule.date.formatDate("dd/MM/yyyy")
                    // Trimming lets padded values match, so " RESGATE " still becomes "Resgate"; a
                    // null or unrecognised type gives an empty label.
                    val typeTransition = schedule.typeTransition?.trim()
                    val typeTransitionLabel = when(typeTransition){
                        "APLICACAO" -> "Aplicação"
                        "RESGATE" -> "Resgate"
                        else -> ""
                    }

                    titleType.text = typeTransitionLabel
                    // Singular only for exactly one day: a deadline of 1 shows "1 dia" and 5 shows
                    // "5 dias".
                    valueTime.text = "${schedule.deadline} ${if (schedule.deadline == 1) "dia" else "dias"}"
                    if (titleType.text == null){
                        titleType.text = "Aplicação"
                    }


                    // The deadline appears only for applications and is hidden for "Resgate" or an
                    // empty label. Visibility is set on every bind so a recycled card does not
                    // keep the previous row's state.
                    valueTime.isVisible = typeTransitionLabel=="Aplicação"

                    // This double negation reduces to the same test as the line above, so the
                    // title and its value are always shown or hidden together.
                    titleTime.isVisible = !(typeTransitionLabel!="Aplicação")

                    // A new click action is attached on each bind so a recycled card reports the
                    // schedule it now shows, not one it showed earlier.
                    cardInvestSchedule.setOnClickAction(InvestScheduleClickAction(this@InvestScheduleAdapter,schedule))
                }
            }
    }

    /**
     * Inflates the card without attaching it to parent, because RecyclerView attaches item views
     * itself, then builds the binding by hand.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvestScheduleAdapter.ScheduleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_investment_schedule, parent, false)
        // The layout's root must be a CardView; any other root makes this cast throw
        // ClassCastException.
        val cardInvestSchedule = view as CardView
        // Every required child view must be present; otherwise the first missing id is reported
        var id = R.id.constraint
        // id always holds the last id looked up, so when a lookup fails it names the missing view.
        // Some ids, such as the constraint and label views, are only checked for presence and are
        // not passed to the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = R.id.date
            val date = ViewBindings.findChildViewById<TextView>(view, id)
            if (date != null) {
                id = R.id.date_label
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.layoutClickItemTorneMex
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        id = R.id.linear1
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            id = R.id.linearLayout2
                            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                id = R.id.number_schedule_title
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.number_schedule_value
                                    val numberScheduleValue = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (numberScheduleValue != null) {
                                        id = R.id.title_invest_schedule
                                        val titleInvestSchedule = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (titleInvestSchedule != null) {
                                            id = R.id.title_time
                                            val titleTime = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (titleTime != null) {
                                                id = R.id.title_type
                                                val titleType = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (titleType != null) {
                                                    id = R.id.value
                                                    val value = ViewBindings.findChildViewById<TextView>(view, id)
                                                    if (value != null) {
                                                        id = R.id.value_label
                                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                            id = R.id.value_time
                                                            val valueTime = ViewBindings.findChildViewById<TextView>(view, id)
                                                            if (valueTime != null) {
                                                                // The CardView fills two arguments because the card
                                                                // is itself the layout root. Only the views that
                                                                // onBindViewHolder uses are passed.
                                                                return ScheduleViewHolder(
                                                                    ItemInvestmentScheduleBinding(
                                                                        cardInvestSchedule,
                                                                        cardInvestSchedule,
                                                                        date,
                                                                        numberScheduleValue,
                                                                        titleInvestSchedule,
                                                                        titleTime,
                                                                        titleType,
                                                                        value,
                                                                        valueTime
                                                                    )
                                                                )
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
            }
        }
        // Reached only when some lookup returned null; getResourceName turns that id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Reads invests on each call, so a reassigned list changes the count at once, even before the
     * view refreshes.
     */
    override fun getItemCount() = invests.size

    /**
     * Being inner, the holder keeps a reference to the adapter; binding.root, the card, is the
     * item view that RecyclerView recycles.
     */
    inner class ScheduleViewHolder(val binding: ItemInvestmentScheduleBinding) :
        RecyclerView.ViewHolder(binding.root)
}
