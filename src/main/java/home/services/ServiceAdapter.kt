/*
 * Shows ServiceItem entries as cards in a RecyclerView, all tied to one HomeCard.
 * onCreateViewHolder inflates the item layout, stores a new ImageCardBinding in the adapter's
 * binding field, and then builds a ServiceViewHolder that copies it. onBindViewHolder fills that
 * holder's icon and text and attaches a ServiceClickListener, which sends taps back to the
 * adapter's listener.
 */
package home.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.HomeCard
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ui.binding2.ImageCardBinding

class ServiceAdapter(
    var items: List<ServiceItem>,
    val card: HomeCard,
    var listener: ((CardActionType, HomeCard) -> Unit)
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder just before each holder is built, because the holder reads this
     * field only while it is being constructed.
     */
    lateinit var binding: ImageCardBinding

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ServiceViewHolder).apply {
            // Inside apply, binding means the holder's own copy, so a recycled view updates its
            // own image and text.
            items[position].also {
                binding.image.setImageResource(it.icon)
                binding.text.setText(it.description)
                // A new listener is set on every bind, replacing the one left from the view's
                // previous item.
                view.setOnClickListener(ServiceClickListener(this@ServiceAdapter, it))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bm_bank_cards_item_service, parent, false)
        val root = view as MaterialCardView
        // Looks up the item's child views, reporting the first one missing
        var id = R.id.icon_service
        val image = ViewBindings.findChildViewById<ImageView>(view, id)
        if (image != null) {
            id = R.id.mtv_service_title
            val text = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (text != null) {
                binding = ImageCardBinding(root, image, text)
                return ServiceViewHolder(binding.root)
            }
        }
        // Reached when either lookup fails; id still names the view that was missing, for example
        // icon_service when the image is absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount(): Int = items.size

    inner class ServiceViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        val binding: ImageCardBinding = this@ServiceAdapter.binding
    }
}
