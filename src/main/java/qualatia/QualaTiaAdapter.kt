/*
 * Shows a list of QualaTiaListModel rows in a RecyclerView, inflating each row from one item
 * layout and binding it through ImageTextBinding. onCreateViewHolder checks that the layout's
 * views exist and builds the binding. onBindViewHolder fills the title and icon according to the
 * item's action string. A tap on a row passes that same action string to the listener given to the
 * constructor.
 */
package qualatia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.form.setOnClickAction
import app.ui.bindings2.ImageTextBinding

import br.com.dorvolio.ib.valrovia.R

class QualaTiaAdapter(
    var items: List<QualaTiaListModel>,
    val listener: (action: String) -> Unit
) : RecyclerView.Adapter<QualaTiaAdapter.ViewHolder>() {

    /**
     * Each onCreateViewHolder call overwrites this, so it holds only the most recently created
     * row's binding; each holder keeps its own binding in itemBinding.
     */
    lateinit var binding: ImageTextBinding

    inner class ViewHolder(itemView: View, val itemBinding: ImageTextBinding) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_valrovia, parent, false)

        // Every view of the layout must be present before the binding is built
        var missingId = R.id.background
        /**
         * The lookups run in layout order, and missingId is moved forward before each one, so when
         * a lookup fails it still names the first absent view.
         */
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
            missingId = R.id.iconMenuOption
            val iconMenuOption: ImageView? = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (iconMenuOption != null) {
                missingId = R.id.imageView10
                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                    missingId = R.id.textMenuOption
                    val textMenuOption: TextView? = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (textMenuOption != null) {
                        missingId = R.id.textMenuOptionDescription
                        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                            // Only the root, icon and title views go into the binding; the
                            // background, imageView10 and description views are only checked to
                            // exist.
                            binding = ImageTextBinding(view as ConstraintLayout, iconMenuOption, textMenuOption)

                            return ViewHolder(binding.root, binding)
                        }
                    }
                }
            }
        }
        /**
         * This is reached only when a lookup fails, and the message gives the resource name of
         * that view's ID.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.itemBinding) {
            label.text = item.title
            label.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray_03))
            label.setPadding(0, 24, 0, 24)
            // Only the actions CCB and OPERACOES set an icon; any other action returns here, after
            // the label is styled but before a click action is attached.
            when (item.action) {
                "CCB" -> {
                    image.setImageResource(R.drawable.ic_credit_personal_icon)
                }

                "OPERACOES" -> {
                    image.setImageResource(R.drawable.ic_operations_credit_personal_icon)
                }

                else -> return
            }
        }
        holder.itemView.setOnClickAction {  listener(item.action)}
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
