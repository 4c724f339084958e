/*
 * Binds a list of benefits into rows that show each benefit's description as the title and its
 * value as the subtitle. The row views are looked up once when a holder is created and reused on
 * every bind.
 */
package settings.servicepack

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.BenefitsModel
import br.com.dorvolio.ib.settings.R
import settingsbinding.TwoTextBinding

class BenefitsAdapter(private val list: List<BenefitsModel>) :
    RecyclerView.Adapter<BenefitsAdapter.BenefitsViewHolder>() {

    inner class BenefitsViewHolder(val binding: TwoTextBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BenefitsViewHolder, position: Int) {
        val benefits = list[position]
        holder.binding.run {
            titleText.text = benefits.description
            subtitleText.text = benefits.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_benefits_package, parent, false)
        // missingId always holds the ID being looked up, so the exception names the first absent
        // view. For example, if the description text is found but the value text is not, the
        // message names text_view_description_value.
        var missingId = R.id.text_view_description
        val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (titleText != null) {
            missingId = R.id.text_view_description_value
            val subtitleText = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (subtitleText != null) {
                // The root of item_benefits_package must be a ConstraintLayout, or the cast
                // throws.
                return BenefitsViewHolder(
                    TwoTextBinding(view as ConstraintLayout, titleText, subtitleText)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
