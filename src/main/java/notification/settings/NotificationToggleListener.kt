/*
 * Forwards a row's switch change to the adapter's listener. Rows without a valid adapter position
 * are ignored.
 */
package notification.settings

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView

class NotificationToggleListener(val viewHolder: NotificationAdapter.NotificationViewHolder, val adapter: NotificationAdapter): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val position = viewHolder.bindingAdapterPosition
        if(position != RecyclerView.NO_POSITION) {
            adapter.listener(isChecked,position)
        }
    }
}
