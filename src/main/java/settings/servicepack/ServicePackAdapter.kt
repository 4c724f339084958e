/*
 * Shows a list of service packs, each with its nested benefits, in a ListAdapter. The user's
 * current pack uses viewType 0 and a ContractViewHolder whose checkbox is checked and disabled.
 * Other packs use viewType 1 and an AmountViewHolder that selects the pack on click unless
 * readOnly is set. A selection goes through onPackSelected, which reports the toggled pack to
 * onSelectedServicePackItem and builds a new list in which at most the clicked pack is selected.
 * It then submits that list for diffing and stores it in items for the next click.
 */
package settings.servicepack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.form.capitalizeWords
import app.form.formatAmount
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.settings.R
import settingsbinding.CheckBoxListBinding
import settingsbinding.CheckBoxNestedListBinding
import listeners.PackSelectionListener
import viewholders.AmountViewHolder
import viewholders.ContractViewHolder

internal class ServicePackAdapter(
        items: List<ServicePackModel>,
        private val readOnly: Boolean,
        private val context: Context,
        private val onSelectedServicePackItem: (ServicePackModel) -> Unit
) :
        ListAdapter<ServicePackModel, RecyclerView.ViewHolder>(ServicePackDiffCallback()),
        PackSelectionListener {

  /**
   * Holds the list last submitted. onPackSelected derives each new list from it, so it must be
   * replaced after every submit.
   */
  internal var items: List<ServicePackModel> = items

  init {
    submitList(items)
  }

  override fun onPackSelected(model: ServicePackModel) {
    // The callback gets a copy with selected already flipped, before the list is rebuilt, so it
    // sees the state the click produces.
    val modelCopy = model.copy(selected = !model.selected)
    onSelectedServicePackItem(modelCopy)

    // Each model is copied so the objects in the list already shown are left untouched. Flipping
    // them in place would make the old and new lists compare equal, and DiffUtil would redraw
    // nothing.
    val newList = items.map { model -> model.copy() }

    // Example: with A unselected and B selected, clicking A leaves A selected and B unselected,
    // and clicking A again leaves both unselected. The match uses equals, not id.
    newList.forEach { m ->
      if (m == model) {
        m.selected = !m.selected
      } else {
        m.selected = false
      }
    }

    submitList(newList)

    this.items = newList
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is ContractViewHolder -> {
        val item = getItem(position)

        holder.binding.apply {
          subtitleText.text = item.packName.lowercase().capitalizeWords()
          // The current pack always shows as checked and cannot be toggled, because the box is
          // disabled exactly when the pack is current.
          checkBox.isChecked = item.isUserCurrentPackage
          checkBox.isEnabled = !item.isUserCurrentPackage
          titleText.text = item.value.formatAmount()
          // A new BenefitsAdapter is attached on every bind, so the nested list always matches the
          // bound pack.
          recyclerView.adapter = BenefitsAdapter(item.benefits)
        }
      }
      is AmountViewHolder -> {
        val item = getItem(position)

        holder.binding.run {
          // In read-only mode no click listener is set and the checkbox is hidden below, so the
          // row only displays the pack.
          if (!readOnly) {
            contentLayout.setOnClickListener { this@ServicePackAdapter.onPackSelected(item) }
            checkBox.isChecked = item.selected
            holder.setColors(R.color.primary)
          } else {
            holder.setColors(R.color.gray_text)
          }

          checkBox.visibility = if (!readOnly) View.VISIBLE else View.GONE
          secondText.text = item.packName.lowercase().capitalizeWords()
          firstText.text = item.value.formatAmount()

          recyclerView.adapter = BenefitsAdapter(item.benefits)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (viewType) {
      // Type 0 is the current-pack layout, built into a CheckBoxListBinding. Type 1 below is the
      // selectable layout, whose footer_container also becomes the clickable contentLayout.
      0 -> {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_current_service_pack, parent, false)
        // missingId tracks the ID being checked, so the exception names the first absent view.
        // Some views are only checked for presence and are not kept in the binding.
        var missingId = R.id.checkbox_package
        val checkBox = ViewBindings.findChildViewById<CheckBox>(view, missingId)
        if (checkBox != null) {
          missingId = R.id.divider_bottom
          if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
            missingId = R.id.footer_container
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
              missingId = R.id.recycler_view_benefits
              val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
              if (recyclerView != null) {
                missingId = R.id.service_pack_header_container
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                  missingId = R.id.text_view_current_package
                  if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                    missingId = R.id.text_view_monthly_value
                    val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (titleText != null) {
                      missingId = R.id.text_view_monthly_value_title
                      if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                        missingId = R.id.text_view_package_value
                        val subtitleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (subtitleText != null) {
                          val binding = CheckBoxListBinding(
                                  view as ConstraintLayout, checkBox, recyclerView, titleText, subtitleText)
                          return ContractViewHolder(binding)
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      1 -> {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_service_pack, parent, false)
        var missingId = R.id.checkbox_package
        val checkBox = ViewBindings.findChildViewById<CheckBox>(view, missingId)
        if (checkBox != null) {
          missingId = R.id.divider_bottom
          if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
            missingId = R.id.footer_container
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
            if (contentLayout != null) {
              missingId = R.id.recycler_view_benefits
              val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
              if (recyclerView != null) {
                missingId = R.id.service_pack_header_container
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                  missingId = R.id.text_view_monthly_value
                  val firstText = ViewBindings.findChildViewById<TextView>(view, missingId)
                  if (firstText != null) {
                    missingId = R.id.text_view_monthly_value_title
                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                      missingId = R.id.text_view_package_value
                      val secondText = ViewBindings.findChildViewById<TextView>(view, missingId)
                      if (secondText != null) {
                        val binding = CheckBoxNestedListBinding(
                                view as ConstraintLayout, checkBox, contentLayout, recyclerView, firstText, secondText)
                        return AmountViewHolder(binding, context)
                      }
                    }
                  }
                }
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      else -> throw ClassCastException("Unknown viewType ${viewType}")
    }
  }

  /**
   * Returns 0 for the user's current pack and 1 for any other pack, matching the two branches of
   * onCreateViewHolder.
   */
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    val isCurrentPackage = item.isUserCurrentPackage

    return if (isCurrentPackage) 0
    else 1
  }

  /**
   * Two items are treated as the same only when equals holds for them; their contents are then
   * treated as the same when their ids match.
   */
  class ServicePackDiffCallback : DiffUtil.ItemCallback<ServicePackModel>() {
    override fun areItemsTheSame(oldItem: ServicePackModel, newItem: ServicePackModel) =
            oldItem == newItem

    override fun areContentsTheSame(oldItem: ServicePackModel, newItem: ServicePackModel) =
            oldItem.id == newItem.id
  }
}
