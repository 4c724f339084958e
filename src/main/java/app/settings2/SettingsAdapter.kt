/*
 * Shows a list of settings rows in a RecyclerView, each tied to a SettingsIdentifier by enum name.
 * onCreateViewHolder inflates the row, checks every required child view and stores the built
 * binding as a tag on the root view. onBindViewHolder reads that tag back, fills in the title,
 * loading state and icon for the identifier, and sends clicks to the listener with the row's
 * position and identifier. Each position is its own view type, so a row view is only recycled for
 * the same position.
 */
package app.settings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.LanralorReasonState
import settingsbinding.CardImageBinding
import app.form.setOnClickAction
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import br.com.dorvolio.ib.commons.models.SettingsModel
import br.com.dorvolio.ib.settings.R

class SettingsAdapter(
    private val list: List<SettingsModel>,
    private val listener: (position: Int, settingsIdentifier: SettingsIdentifier) -> Unit
) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {

    /**
     * Overwritten on every onCreateViewHolder call, so it only holds the most recently created
     * binding; each row's own binding is read from the view tag instead.
     */
    private lateinit var binding: CardImageBinding

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val item = list[position]
        // Reads the binding stored under the R.id.background key in onCreateViewHolder.
        val binding = holder.view.getTag(R.id.background) as CardImageBinding
        // Matches the item's identifier string to an enum constant by exact name, e.g. "HELP" to
        // SettingsIdentifier.HELP; with no match the result is null and the row is left unbound,
        // with no click action and no title.
        val settingsIdentifier =
            SettingsIdentifier.values().find {
                it.name == item.identifier
            }

        settingsIdentifier?.also { identifier ->
            holder.view.setOnClickAction {
                // adapterPosition is read when the click happens, so it gives the row's current
                // place rather than the position it had at bind time.
                listener(holder.adapterPosition, identifier)
            }
            binding.textView.text = item.title
            // The progress bar and the first image are shown one at a time: loading shows the bar,
            // otherwise the image.
            binding.progressBar.visibility = if (item.showLoading) View.VISIBLE else View.GONE
            binding.imageView.visibility = if (item.showLoading) View.GONE else View.VISIBLE
            // The text color is reset on every bind because the SIGNOUT branch turns it red.
            binding.textView.setTextColor(ContextCompat.getColor(holder.view.context, R.color.gray_03))
            when (identifier) {
                SettingsIdentifier.PROFILE -> binding.secondImage.setImageResource(R.drawable.ic_profile_settings)
                SettingsIdentifier.MY_ACCOUNT -> binding.secondImage.setImageResource(R.drawable.ic_limit_settings)
                SettingsIdentifier.TABLE_LIMITS_PIX -> binding.secondImage.setImageResource(R.drawable.ic_limit_settings)
                SettingsIdentifier.TERMS_PRIVACY -> binding.secondImage.setImageResource(R.drawable.ic_limit_settings)
                SettingsIdentifier.TERMS_PAYMENT_ACCOUNT -> binding.secondImage.setImageResource(R.drawable.ic_limit_settings)
                SettingsIdentifier.TABLE_LIMITS_OTHERS -> binding.secondImage.setImageResource(R.drawable.ic_limit_settings)
                SettingsIdentifier.TARIFF_PLANS -> {
                    // Only this row sets the card's visibility, shown or hidden by the
                    // SERVICE_PACK remote feature flag.
                    binding.cardView.visibility =
                        if (RemoteConfigManager.instance.isFeatureEnabled(LanralorReasonState.SERVICE_PACK)) View.VISIBLE else View.GONE
                    binding.secondImage.setImageResource(R.drawable.ic_tariff_settings)
                }
                SettingsIdentifier.TABLE_TARIFF -> binding.secondImage.setImageResource(R.drawable.ic_tariff_settings)
                SettingsIdentifier.NOTIFICATIONS -> binding.secondImage.setImageResource(R.drawable.ic_notification_bell)
                SettingsIdentifier.TABLE_CONSUMPITION_TIMES -> binding.secondImage.setImageResource(R.drawable.ic_limit_settings)
                SettingsIdentifier.CLOSURE_ACCOUNT -> binding.secondImage.setImageResource(R.drawable.ic_limit_settings)
                SettingsIdentifier.HELP -> binding.secondImage.setImageResource(R.drawable.ic_claims_pix)
                // The sign-out row gets red text and hides the image, overriding the loading-based
                // visibility set above.
                SettingsIdentifier.SIGNOUT -> {
                    binding.secondImage.setImageResource(R.drawable.ic_signout_settings)
                    binding.textView.setTextColor(ContextCompat.getColor(holder.view.context, R.color.red_400))
                    binding.imageView.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false)
        // Look up every required child view, reporting the first one that is missing
        var missingId = R.id.background
        // Each lookup sets missingId first, so if one returns null the exception below names that
        // id; e.g. a missing iconSettings leaves missingId at R.id.iconSettings.
        val cardView = ViewBindings.findChildViewById<CardView>(view, missingId)
        if (cardView != null) {
            missingId = R.id.iconEnd
            val iconEnd = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (iconEnd != null) {
                missingId = R.id.iconSettings
                val iconSettings = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (iconSettings != null) {
                    missingId = R.id.progressItem
                    val progressItem = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
                    if (progressItem != null) {
                        missingId = R.id.textTitle
                        val textTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (textTitle != null) {
                            binding = CardImageBinding(
                                view as ConstraintLayout,
                                cardView,
                                iconEnd,
                                iconSettings,
                                progressItem,
                                textTitle
                            )
                            // Storing the binding on the root view lets onBindViewHolder find the
                            // matching binding for each holder.
                            binding.rootView.setTag(R.id.background, binding)
                            return SettingsViewHolder(binding.rootView)
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        // Item ids are equal to positions.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets a distinct view type, so RecyclerView never reuses a row view across
        // positions.
        return position
    }

    inner class SettingsViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
