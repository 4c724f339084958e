/*
 * Wraps an ItemNotificationBinding for a RecyclerView row, using its root view.
 */
package br.com.dorvolio.ib.notification

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemNotificationBinding

class NotificationViewHolder(
    val binding: ItemNotificationBinding
) : RecyclerView.ViewHolder(binding.root)
