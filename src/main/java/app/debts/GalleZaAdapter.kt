/*
 * Shows debts grouped under type headers and lets the user toggle their selection, carrying the
 * toggle over to related debts. The raw models are kept in items, and groupAndSubmit turns them
 * into header and debt rows on a background coroutine before submitting them on the main thread.
 * Each debt row's click action is built with this adapter as its VehicleDebtListener.
 * onDebtReceived flips the selection on a copied list, reports the change to listener and
 * regroups. getItemViewType decides which holder onCreateViewHolder builds, and onBindViewHolder
 * relies on that pairing when it casts each item.
 */
package app.debts

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.databinding.SingleTextBinding
import app.databinding.VehicleDebitItemBinding
import app.date.DateUtils
import app.form.formatAmount
import app.form.setOnClickAction
import app.ui.holders.BindingViewHolder
import app.ui.holders.OptionBindingViewHolder
import app.ui.holders.VehicleDebtClickAction
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.GalleZaModel
import br.com.dorvolio.ib.melterel.R
import br.com.dorvolio.ib.melterel.ui.vehicle_debts.adapter.model.GalleZaAdapterModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vehicle.debts.VehicleDebtListener
import vehicle.debts.GalleZaCallback
import java.math.BigDecimal

/**
 * The constructor list is grouped straight away by init; after that, items always holds the most
 * recent list passed to groupAndSubmit.
 */
class GalleZaAdapter(private var items: List<GalleZaModel>) :
    ListAdapter<GalleZaAdapterModel, RecyclerView.ViewHolder>(DebtsDiffCallback()), VehicleDebtListener {

    /**
     * Gets the related debts whose state is being changed, and then every selected debt after each
     * toggle.
     */
    var listener: GalleZaCallback? = null

    /**
     * The grouping coroutine that is still running, kept so a newer list can cancel it.
     */
    private var groupJob: Job? = null

    /**
     * The value text colors taken from the first inflated debt row, used to undo the gray applied
     * to zero-value rows when views are recycled.
     */
    private var defaultValueColors: ColorStateList? = null

    init {
        groupAndSubmit(items)
    }

    override fun onDebtReceived(model: GalleZaModel) {
        // The models are copied so flipping selected leaves the objects in the displayed list
        // untouched.
        val debts = ArrayList(items.map { it.copy() })
        // The lookup uses equals against the copies, which still carry the same selected value as
        // model at this point.
        val indexOfModel = debts.indexOf(model)
        debts[indexOfModel].selected = debts[indexOfModel].selected.not()
        // Deselecting, or selecting a debt with dependents, applies the same state to related debts
        if (model.dependents.isNotEmpty() || debts[indexOfModel].selected.not()) {
            // This picks debts that list the clicked debt's dependencyCode, plus debts whose
            // dependencyCode the clicked debt lists. For example, deselecting a debt whose code
            // another debt depends on also deselects that other debt.
            val dependents = debts.filter {
                it.dependents.contains(model.dependencyCode) || model.dependents.contains(it.dependencyCode)
            }
            // This is called before the related debts take the new state.
            listener?.onDebtsLoaded(dependents)
            dependents.forEach { debt ->
                debt.selected = debts[indexOfModel].selected
            }
        }
        // Only debts that are selected after the change is carried over are reported.
        listener?.onDebtsUpdated(debts.filter { it.selected })
        // This replaces items with the copies and rebuilds the rows from them.
        groupAndSubmit(debts)
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed row model, so no else branch is needed.
        return when (getItem(position)) {
            is GalleZaAdapterModel.GalleZaHeaderItemModel -> TYPE_HEADER
            is GalleZaAdapterModel.GalleZaDebtsItemModel -> TYPE_DEBT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type stands for the row type, so each cast below matches what
        // onCreateViewHolder built for that position's view type.
        when (holder) {
            is BindingViewHolder -> {
                val header = (getItem(position) as GalleZaAdapterModel.GalleZaHeaderItemModel).header
                holder.binding.label.text = header
            }

            is OptionBindingViewHolder -> {
                val debt = (getItem(position) as GalleZaAdapterModel.GalleZaDebtsItemModel).model
                val binding = holder.binding
                binding.checkbox.isChecked = debt.selected
                binding.textViewDebitReference.text = DateUtils.toBrDateString(debt.date)
                binding.textViewDebitDescription.text = debt.description
                val valueView = binding.textViewDebitValue
                // Only a positive value is shown as an amount; zero or a negative value shows the
                // no-debts text in gray.
                if (debt.value > BigDecimal.valueOf(0L)) {
                    valueView.text = debt.value.formatAmount()
                    // The default color is put back because a recycled view may still be gray from
                    // a zero-value debt.
                    defaultValueColors?.let { valueView.setTextColor(it) }
                } else {
                    valueView.text = binding.root.context.getText(R.string.there_are_no_debts)
                    valueView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_text))
                }
                // The click action is handed this adapter and the bound debt.
                binding.vehicleDebtContainer.setOnClickAction(VehicleDebtClickAction(this, debt))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.vehicle_debit_header_item, parent, false)
                val id = R.id.textViewDebitType
                val textViewDebitType = ViewBindings.findChildViewById<TextView>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                // The inflated root is cast to ConstraintLayout to build the binding.
                BindingViewHolder(SingleTextBinding(view as ConstraintLayout, textViewDebitType))
            }

            TYPE_DEBT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.vehicle_debit_item, parent, false)
                // Remembers which view was missing for the error message
                var id = R.id.checkbox
                val checkbox = ViewBindings.findChildViewById<CheckBox>(view, id)
                if (checkbox != null) {
                    id = R.id.text_view_debit_description
                    val textViewDebitDescription = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textViewDebitDescription != null) {
                        id = R.id.text_view_debit_reference
                        val textViewDebitReference = ViewBindings.findChildViewById<TextView>(view, id)
                        if (textViewDebitReference != null) {
                            id = R.id.text_view_debit_value
                            val textViewDebitValue = ViewBindings.findChildViewById<TextView>(view, id)
                            if (textViewDebitValue != null) {
                                // The color is captured only once, from a freshly inflated view,
                                // before any bind could have grayed it.
                                if (defaultValueColors == null) defaultValueColors = textViewDebitValue.textColors
                                val root = view as ConstraintLayout
                                return OptionBindingViewHolder(
                                    VehicleDebitItemBinding(
                                        root,
                                        checkbox,
                                        textViewDebitDescription,
                                        textViewDebitReference,
                                        textViewDebitValue,
                                        root
                                    )
                                )
                            }
                        }
                    }
                }
                // This is reached when any lookup returns null, and id names the view that was not
                // found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            else -> {
                // Any view type other than the two constants is rejected.
                throw ClassCastException("Unknown viewType ${viewType}")
            }
        }
    }

    fun groupAndSubmit(items: List<GalleZaModel>) {
        this.items = items
        // Cancelling the earlier job stops its grouping from being submitted over this newer list.
        groupJob?.cancel()
        groupJob = CoroutineScope(Dispatchers.IO)
            .launch {
                // Insert a header before each run of debts of the same type
                var currentType: String? = null
                val groupedItems = mutableListOf<GalleZaAdapterModel>()
                // A header is added at each run of debts of one type, not once per distinct type.
                // For example, types A, A, B, A give header A, two debts, header B, one debt,
                // header A, one debt: seven rows in total.
                items.forEach { debt ->
                    val type = debt.type.toString()
                    if (type != currentType) {
                        groupedItems.add(GalleZaAdapterModel.GalleZaHeaderItemModel(type))
                        currentType = type
                    }
                    groupedItems.add(GalleZaAdapterModel.GalleZaDebtsItemModel(debt))
                }
                withContext(Dispatchers.Main) {
                    // submitList is called on the main thread.
                    submitList(groupedItems)
                }
                // items is replaced before grouping starts, so a click handled before submitList
                // already works on the new list.
            }
    }

    class DebtsDiffCallback : DiffUtil.ItemCallback<GalleZaAdapterModel>(){

        override fun areItemsTheSame(
            oldItem: GalleZaAdapterModel,
            newItem: GalleZaAdapterModel
        ): Boolean {
            // Rows are matched by their id property.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: GalleZaAdapterModel,
            newItem: GalleZaAdapterModel
        ): Boolean {
            // Contents count as unchanged only when the rows are equal.
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * View types for header rows and debt rows, returned by getItemViewType and handled by
         * onCreateViewHolder.
         */
        const val TYPE_HEADER = 0
        const val TYPE_DEBT = 1
    }
}
