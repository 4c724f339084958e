/*
 * Shows section headers and messages in one RecyclerView with a single view type. submitList hands
 * a new list to AsyncListDiffer, which computes the changes off the main thread and then updates
 * the adapter. Binding reads differ.currentList, shows the message views only for Notification
 * rows, and passes tapped messages to onOpen and onRemove.
 */
package br.com.dorvolio.ib.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.settings.R
import databinding.ItemNotificationBinding

/** The inbox list: section titles and messages; a message can be opened or deleted. */
class NotificationAdapter(
    private val onRemove: (NotificationItem.Notification) -> Unit,
    private val onOpen: (NotificationItem.Notification) -> Unit
) : RecyclerView.Adapter<NotificationViewHolder>() {

    /**
     * Rows are matched by id(). The headers use fixed negative ids (-1, -2, -3), so each header
     * keeps its identity across submitted lists.
     */
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<NotificationItem>() {
        override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem.id() == newItem.id()
        // Notification is a data class, so a change to any field, isRemoved included, counts as
        // changed content and triggers a rebind.
        override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem == newItem
    })

    /**
     * currentList changes only after the diff finishes, so getItemCount and binding keep using the
     * previous list until then.
     */
    fun submitList(notifications: List<NotificationItem>) = differ.submitList(notifications)

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NotificationViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val binding = holder.binding
        val item = differ.currentList[position]
        val isMessage = item is NotificationItem.Notification
        // Holders are recycled between headers and messages, so visibility is set on every bind
        // rather than only when the view is created.
        listOf(binding.message, binding.date, binding.delete).forEach {
            it.visibility = if (isMessage) View.VISIBLE else View.GONE
        }
        // This is cleared first so that a header reusing a message's holder does not keep opening
        // the old message. Delete keeps its listener, but it is hidden on headers.
        binding.root.setOnClickListener(null)
        when (item) {
            is NotificationItem.Notification -> {
                binding.title.text = item.title
                binding.message.text = item.message
                binding.date.text = item.date
                binding.delete.setOnClickListener { onRemove(item) }
                binding.root.setOnClickListener { onOpen(item) }
            }
            // Header rows set only the title. Their other views are already hidden above.
            NotificationItem.Unread -> binding.title.setText(R.string.notifications_unread)
            NotificationItem.RecentRead -> binding.title.setText(R.string.notifications_recent_read)
            NotificationItem.OlderRead -> binding.title.setText(R.string.notifications_older_read)
        }
    }
}
