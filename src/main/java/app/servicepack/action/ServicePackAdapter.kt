/*
 * Shows service-pack cards, each with a name, a formatted amount, a nested benefits list and a
 * radio button, and keeps at most one card selected through selectedPosition. Tapping the card,
 * tapping any of its benefit rows or checking its radio sets selectedPosition to that row's
 * position, hands the item to servicePackSelected and redraws every row with notifyDataSetChanged.
 * Each bind then checks the radio only on the selected row, and the radio's listener paints the
 * card blue when checked and gray when not.
 */
package app.servicepack.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.form.formatAmount
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.signup.R
import viewbinding.ErrorCloseAction

class ServicePackAdapter(
    private val servicePackSelected: (ServicePackModel) -> Unit
) :
    ListAdapter<ServicePackModel, ServicePackAdapter.ServicePackViewHolder>(ServicePackDiffCallback()) {

    /**
     * Adapter position of the chosen pack; -1 matches no row, so every radio starts unchecked.
     */
    var selectedPosition: Int = -1

    inner class ServicePackViewHolder(
        val binding: ErrorCloseAction
    ) : RecyclerView.ViewHolder(binding.rootView)

    override fun onBindViewHolder(holder: ServicePackViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            tvNamePack.text = item.packName
            tvValuePack.text = item.value.formatAmount()
            // A new inner adapter is made on each bind, and the position captured here is the one
            // at bind time.
            rvProducts.adapter = BenefitsAdapter({
                selectedPosition = position
                servicePackSelected(item)
                notifyDataSetChanged()
            }).apply {
                submitList(item.benefits)
            }

            constraint.setOnClickListener {
                selectedPosition = position
                servicePackSelected(item)
                notifyDataSetChanged()
            }

            // The listener is set before isChecked is assigned below, so that assignment fires it
            // for the current item rather than for the one this holder showed before it was
            // recycled.
            radioButtonPack.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // When the bind itself checks the selected row, selectedPosition already
                    // equals position, so this guard skips the callback and stops each bind from
                    // starting another full redraw.
                    if (selectedPosition != position) {
                        selectedPosition = position
                        servicePackSelected(item)
                        notifyDataSetChanged()
                    }
                    constraint.background = androidx.core.content.ContextCompat.getDrawable(
                        radioButtonPack.context,
                        R.drawable.background_blue_borderless
                    )
                } else {
                    constraint.background = androidx.core.content.ContextCompat.getDrawable(
                        radioButtonPack.context,
                        R.drawable.background_gray_borderless
                    )
                }
            }
            // For example, with selectedPosition 2, row 2 becomes checked with the blue background
            // and every other row unchecked with the gray one. A radio fires its listener only
            // when its state actually changes.
            radioButtonPack.isChecked = selectedPosition == position

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicePackViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_basket, parent, false)
        // Binds the item views; a missing child view fails with its resource name
        var id = R.id.constraint
        val constraint = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (constraint != null) {
            id = R.id.radioButtonPack
            val radioButtonPack = androidx.viewbinding.ViewBindings.findChildViewById<RadioButton>(view, id)
            if (radioButtonPack != null) {
                id = R.id.rvProducts
                val rvProducts = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (rvProducts != null) {
                    id = R.id.tvNamePack
                    val tvNamePack = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvNamePack != null) {
                        id = R.id.tvPeriod
                        // tvPeriod is only checked for presence; it is not kept in the binding.
                        if (androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.tvValuePack
                            val tvValuePack = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvValuePack != null) {
                                // The inflated root must be a CardView, or this cast throws
                                // ClassCastException.
                                val binding = ErrorCloseAction(
                                    view as CardView,
                                    constraint,
                                    radioButtonPack,
                                    rvProducts,
                                    tvNamePack,
                                    tvValuePack
                                )
                                return ServicePackViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    class ServicePackDiffCallback : DiffUtil.ItemCallback<ServicePackModel>() {
        override fun areContentsTheSame(oldItem: ServicePackModel, newItem: ServicePackModel): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ServicePackModel, newItem: ServicePackModel): Boolean {
            // Packs are matched by id, so a pack whose other fields change is redrawn as an update
            // to the same row.
            return oldItem.id == newItem.id
        }
    }
}
