/*
 * Shows a searchable list of jobs, loaded either from the list the view model already holds or
 * from a repository request. fetch emits states through the view model, and render turns each
 * state into view changes. Connection and session failures go to their own handlers instead of
 * becoming states. Typing in the search field runs the current adapter's filter, so it has no
 * effect until a success state has created an adapter. Subclasses supply the view model and what a
 * job click does.
 */
package br.com.dorvolio.ib.commons.ui.jobList

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import app.ui.binding.ListInputBinding
import app.ui.binding.ListProgressBinding
import app.ui.binding.ShimmerBinding
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.JobItemResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.utils.RequestHandler
import com.google.android.material.textfield.TextInputEditText
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import kotlinx.coroutines.launch
import session.SessionExpiredHandler
import androidx.viewbinding.ViewBindings

abstract class AbstractJobListFragment : SingleStateFragment<JobListState>(), JobListAdapter.JobClickListener {

    /**
     * Stays null until the first success state is rendered, and each success replaces it with a
     * new adapter over the given list.
     */
    open var adapter: JobListAdapter? = null
    /**
     * Assigned only in onCreateView, and being lateinit it throws if read before that.
     */
    lateinit var binding: ListProgressBinding

    override fun configureBindings() {
        binding.listBinding.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }
        binding.listBinding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // NOP
            }

            // Each change filters the adapter's full list with the whole current text, so clearing
            // the field shows every job again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter?.JobFilter()?.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // NOP
            }

        })
    }

    override fun fetch() {
        val model = viewModel
        // Runs in the view model's scope, so the request belongs to the view model's lifetime
        // rather than to this fragment's view.
        model.viewModelScope.launch {
            // Jobs loaded before are shown again without a new request
            val content = model.jobs
            if (content != null) {
                model.emit(JobListState.SuccessState(content))
                return@launch
            }
            val response = RequestHandler.doRequest(true) {
                model.service.getJobList()
            }
            // Lost connection and expired session are checked before the response type, so either
            // one skips emitting any state.
            if (response.isNotConnected()) {
                ConnectionErrorHandler.show(AppContextHolder.context())
            } else if (response.isSessionExpired()) {
                SessionExpiredHandler.handle(AppContextHolder.context())
            } else {
                when (response) {
                    is ResponseWrapper.Error -> model.emit(JobListState.ErrorState(response.message))
                    is ResponseWrapper.Success -> response.content?.let {
                        // publishJobs both emits the success state and stores the list, so the
                        // next fetch takes the early return above. A success whose content is null
                        // emits nothing.
                        model.publishJobs(it)
                    }
                    else -> Unit
                }
            }
        }
    }


    /**
     * Looks up each required child by id, the way a generated view binding does: first the nested
     * list layout with its list, search card, search field and toolbar, then the progress bar and
     * the shimmer layout. The id being checked is kept in missingId or missingListId, so the
     * exception names the first absent view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_valrovia_job, container, false)
        var missingId = R.id.layout_job_list
        val listLayout = ViewBindings.findChildViewById<View>(view, missingId)
        if (listLayout != null) {
            var missingListId = R.id.recycler_view_job
            val list = ViewBindings.findChildViewById<RecyclerView>(listLayout, missingListId)
            if (list != null) {
                missingListId = R.id.search_card_view
                if ((ViewBindings.findChildViewById<CardView>(listLayout, missingListId)) != null) {
                    missingListId = R.id.search_job_text
                    val search = ViewBindings.findChildViewById<TextInputEditText>(listLayout, missingListId)
                    if (search != null) {
                        missingListId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(listLayout, missingListId)
                        if (toolbar != null) {
                            val listBinding = ListInputBinding(listLayout as ConstraintLayout, list, search, toolbar)
                            missingId = R.id.progress
                            val progress = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
                            if (progress != null) {
                                missingId = R.id.shimmer_layout
                                val shimmerLayout = ViewBindings.findChildViewById<View>(view, missingId)
                                if (shimmerLayout != null) {
                                    val shimmerBinding = ShimmerBinding.bind(shimmerLayout)
                                    binding = ListProgressBinding(view as ConstraintLayout, listBinding, progress, shimmerBinding)
                                    return binding.root
                                }
                            }
                            // Reached when the progress bar or shimmer layout is absent, and
                            // missingId then holds that id.
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                        }
                    }
                }
            }
            // Reached when a view inside the list layout is absent; those ids were looked up in
            // listLayout.
            throw NullPointerException("Missing required view with ID: " + listLayout.resources.getResourceName(missingListId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun renderLoading() {
        binding.listBinding.root.visibility = View.GONE
        binding.shimmerBinding.root.visibility = View.VISIBLE
    }

    private fun renderProgress(shouldShow: Boolean) {
        binding.progress.visibility = if (shouldShow) View.VISIBLE else View.GONE
        setFragmentWindowFlags(shouldShow)
    }

    /**
     * Swaps the shimmer placeholder for the list and builds a fresh adapter, which shows the whole
     * given list until the search text next changes.
     */
    private fun renderSuccess(jobList: List<JobItemResponse>) {
        binding.listBinding.root.visibility = View.VISIBLE
        binding.shimmerBinding.root.visibility = View.GONE
        adapter = JobListAdapter(jobList, this@AbstractJobListFragment)
        binding.listBinding.list.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because inside run the bare name adapter refers to the
            // RecyclerView's own adapter property.
            adapter = this@AbstractJobListFragment.adapter
        }
    }

    /**
     * The when covers every JobListState subclass. UpdateSuccessState calls onUpdateSuccess, which
     * does nothing unless a subclass overrides it.
     */
    override fun render(state: JobListState) {
        when (state) {
            is JobListState.SuccessState -> renderSuccess(state.listDoubt)
            is JobListState.ErrorState -> renderError(state.message)
            is JobListState.ProgressState -> renderProgress(state.loading)
            is JobListState.UpdateSuccessState -> onUpdateSuccess()
        }
    }

    open fun onUpdateSuccess() = Unit

    /**
     * Closing the dialog presses back on the activity, so the screen is left rather than retried.
     */
    private fun renderError(message: String) {
        val activity = requireActivity()
        showErrorDialog(
            message = message,
            onClose = activity::onBackPressed
        )
    }

    abstract override val viewModel: JobListViewModel
    abstract override fun jobClick(position: Int, jobList: List<JobItemResponse>)
}
