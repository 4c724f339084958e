/*
 * RecyclerView holder that keeps a receipt-line binding so adapters can set its model.
 */
package app.scheduling.receipt

import androidx.recyclerview.widget.RecyclerView
import app.scheduling.databinding.ScheduleReceiptItemBinding

class ScheduleReceiptViewHolder(val binding: ScheduleReceiptItemBinding) : RecyclerView.ViewHolder(binding.root)
