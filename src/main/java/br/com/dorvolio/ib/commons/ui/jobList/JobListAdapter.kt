/*
 * Shows job descriptions in a RecyclerView and filters them by search text. listJob keeps the full
 * list, while filterList is what is drawn and counted. JobFilter builds a filtered list from
 * listJob on a worker thread. publishResults then swaps that list into filterList and redraws
 * every row. A click reports its position together with filterList, so the index points into the
 * list being shown and not into the full one.
 */
package br.com.dorvolio.ib.commons.ui.jobList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.models.JobItemResponse
import app.form.setOnClickAction
import androidx.viewbinding.ViewBindings
import java.util.Locale

class JobListAdapter(var listJob: List<JobItemResponse>,
                     var listener: JobClickListener) :
        RecyclerView.Adapter<JobListAdapter.JobViewHolder>(), Filterable {
    /**
     * Starts as the same list as listJob and is replaced only in publishResults.
     */
    var filterList = listJob

    /**
     * Checks the item layout's children as a generated binding would. The image and the divider
     * must exist, though only the text view is kept.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_job, parent, false)
        val root = view as ConstraintLayout
        var missingId = R.id.imageView10
        if ((ViewBindings.findChildViewById<ImageView>(view, missingId)) != null) {
            missingId = R.id.textJob
            val text = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (text != null) {
                missingId = R.id.view_line
                if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                    val binding = TwoTextBinding(root, text)
                    return JobViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: JobViewHolder, position: Int) {
        val jobListResponse = filterList[position]
        holder.binding.text.text = jobListResponse.descricao
    }

    override fun getItemCount() = filterList.size

    inner class JobViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickAction {
                // A holder without an adapter position ignores the click, so jobClick never gets
                // NO_POSITION.
                adapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let { position ->
                    listener.jobClick(position, filterList)
                }
            }
        }
    }

    interface JobClickListener {
        fun jobClick(position: Int, list: List<JobItemResponse>)
    }

    override fun getFilter(): Filter {
        return JobFilter()
    }

    inner class JobFilter: Filter(){
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filtered = if (constraint.toString().isEmpty()) {
               listJob
            } else {
                // Both sides are lowercased with Locale.ROOT, so a search for Sold becomes sold
                // and matches a description Soldador.
                val searchedText = constraint.toString().lowercase(Locale.ROOT)
                // Entries described as "outras" stay visible for any search
                listJob.filter {
                    it.descricao.lowercase(Locale.ROOT).contains(searchedText)
                            || it.descricao.lowercase(Locale.ROOT) == "outras"
                }
            }
            return FilterResults().apply {
                values = filtered
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Runs on the main thread after performFiltering, whose values is always a List of
            // jobs, so the cast holds.
            filterList = results?.values as List<JobItemResponse>
            notifyDataSetChanged()
        }

    }
}
