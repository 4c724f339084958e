/*
 * Shows one row per notification setting in a RecyclerView, with a label, a switch and an icon
 * chosen by type. onCreateViewHolder stores the row binding in the adapter-wide binding field and
 * then builds the holder. The holder's initializer reads that field and attaches a
 * NotificationToggleListener. Switch changes call listener with the new state and the row
 * position.
 */
package notification.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.view.View
import br.com.dorvolio.ib.commons.models.NotificationModel
import br.com.dorvolio.ib.settings.R
import settingsbinding.SwitchRowBinding

class NotificationAdapter(var list: List<NotificationModel>,var listener: (Boolean,Int) -> Unit) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>(){

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        var notification = list[position]
        val binding = holder.rowBinding
        binding.labelText.text = notification.name
        binding.toggle.isChecked = notification.enabled
        // A type other than SMS, PUSH or EMAIL leaves the icon as it was.
        when(notification.type){
            "SMS" -> binding.iconImage.setImageResource(R.drawable.ic_sms_notification)
            "PUSH" -> binding.iconImage.setImageResource(R.drawable.ic_notification_bell)
            "EMAIL" -> binding.iconImage.setImageResource(R.drawable.ic_email_notification)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification,parent, false)
        // Look up each child view; the id of the first missing one is reported
        var id = R.id.iconNotificationEmail
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, id)
        if (iconImage != null) {
            id = R.id.switchIsBlocked
            val toggle = ViewBindings.findChildViewById<SwitchCompat>(view, id)
            if (toggle != null) {
                id = R.id.textTitleEmail
                val labelText = ViewBindings.findChildViewById<TextView>(view, id)
                if (labelText != null) {
                    // This assignment must come before the holder is constructed, because its
                    // initializer reads binding.
                    binding = SwitchRowBinding(view as ConstraintLayout, iconImage, toggle, labelText)
                    return NotificationViewHolder(binding.root)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getItemCount(): Int = list.size

    inner class NotificationViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        /**
         * Captures whichever binding was set last, which is the one onCreateViewHolder has just
         * created.
         */
        val rowBinding: SwitchRowBinding = binding
        init {
            binding.toggle.setOnCheckedChangeListener(NotificationToggleListener(this,this@NotificationAdapter))
        }
    }

    lateinit var binding: SwitchRowBinding
}
