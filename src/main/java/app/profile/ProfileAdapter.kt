/*
 * Shows the profile rows in a RecyclerView and decides, for each row, whether it can be edited and
 * where a tap leads. onCreateViewHolder writes a view binding into the shared binding field, and
 * the new holder copies that field when it is built. onBindViewHolder picks a navigation action
 * from the item's edit action and wires up an ItemClickHandler. replaceItem swaps one row, found
 * by its label, and refreshes only that row.
 */
package app.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.form.setOnClickAction
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.ProfileToEditInfoAction
import br.com.dorvolio.ib.profile.ProfileToUpdateAddressAction
import br.com.dorvolio.ib.profile.ProfileToUpdateJobAction
import br.com.dorvolio.ib.profile.R
import ui.binding.ImageTextBinding

class ProfileAdapter(
    val fragment: Fragment,
    val items: MutableList<ProfileItem>,
    val birthday: String,
    val navigate: (NavDirections) -> Unit,
    var editable: Boolean,
    var premium: Boolean,
    var notifyOnEdit: Boolean
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = items[position]
        items.size
        with(holder) {
            // Every destination receives premium; only the generic edit screen also receives the
            // action and the birthday.
            val action = when (item.action) {
                EditAction.PROFESSION -> {
                    ProfileToUpdateJobAction(premium)
                }
                EditAction.ADDRESS -> {
                    ProfileToUpdateAddressAction(premium)
                }
                else -> {
                    // The action at ordinal 5 opens no edit screen
                    if (item.action.ordinal == 5) {
                        null
                    } else {
                        ProfileToEditInfoAction(item.action, birthday, premium)
                    }
                }
            }

            binding.rootView.run {
                // A row is tappable only when it has a destination and the adapter is editable.
                // For example, a profession row with editable false still gets an action, but it
                // stays disabled and hides its icon below.
                isEnabled = action != null && editable
                isClickable = action != null && editable

                val handler = ItemClickHandler(action, this@ProfileAdapter, item)
                setOnClickAction { handler(this) }
            }

            binding.iconImage.visibility = if (action == null || !editable) View.GONE else View.VISIBLE

            binding.descriptionText.text = item.label
            // A null entry shows as empty text rather than as "null".
            binding.titleText.text = item._entry ?: ""
        }
    }


    /**
     * Each onCreateViewHolder call overwrites this field, and the next ProfileViewHolder copies
     * it, so it must be set before that holder is built.
     */
    lateinit var binding:ImageTextBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_profile, parent, false)

        // Looks up the row's child views; a missing one fails with its resource name
        var id = R.id.editIcon
        val iconImage: AppCompatImageView? = ViewBindings.findChildViewById(view, id)
        if (iconImage != null) {
            id = R.id.fieldEntry
            val titleText: TextView? = ViewBindings.findChildViewById(view, id)
            if (titleText != null) {
                id = R.id.fieldLabel
                val descriptionText: TextView? = ViewBindings.findChildViewById(view, id)
                if (descriptionText != null) {
                    id = R.id.separator
                    // The separator must exist, but it is not kept in the binding.
                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                        binding = ImageTextBinding(
                            view as ConstraintLayout,
                            iconImage,
                            titleText,
                            descriptionText
                        )

                        return ProfileViewHolder(binding.rootView)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount(): Int = items.size

    @Suppress("InnerClassCanBeStatic")
    inner class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Copies the adapter's binding at construction, so a later onCreateViewHolder that
         * overwrites the field does not change this holder's views.
         */
        val binding: ImageTextBinding = this@ProfileAdapter.binding
    }


    /**
     * Stores the field name under the profile settings event first, so the value is already in
     * place when addDataIfPresent runs for the same event.
     */
    fun showMessage(value: String) {
        val context = fragment.requireContext()

        AppsFlyerCacheStore.putValue(
            context,
            AnalyticsEvent.SETTINGS_PROFILE,
            value,
            true
        )

        AppsFlyerCacheStore.addDataIfPresent(fragment.requireContext(), AnalyticsEvent.SETTINGS_PROFILE)
    }

    fun replaceItem(label: String, item: ProfileItem) {
        // Throws NoSuchElementException when no row has the label; if several rows share the
        // label, only the first is replaced.
        val existing = items.first { it.label == label }
        val idx = items.indexOf(existing)
        items[idx] = item
        notifyItemChanged(idx)
    }
}
