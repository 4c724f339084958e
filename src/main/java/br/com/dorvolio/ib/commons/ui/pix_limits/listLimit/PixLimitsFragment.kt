/*
 * Shows a screen listing Pix limits, driven by PixLimitsState values that render turns into list,
 * loading or error display. fetch either re-emits the items the view model already holds or calls
 * fetchLimits when the saved REFRESH_PIX_LIMIT_LIST flag is true. Each edit tap from the adapter
 * navigates with ChangeLimitArgs built from the chosen limit and the sanitized getBiometricCpfCnpj
 * value. The lateinit binding that the view methods use is assigned only in onCreateView. The
 * popBackStack flag, set by showError and cleared in onStop, decides whether dismissing an error
 * dialog finishes the activity.
 */
package br.com.dorvolio.ib.commons.ui.pix_limits.listLimit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListToolbarBinding
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.EditPixLimit
import br.com.dorvolio.ib.commons.models.PixLimitsItem
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import app.form.getBiometricCpfCnpj
import app.form.getSavedBoolean
import app.form.navigateSafely
import app.form.registerBackAction
import app.form.sanitize
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import appsflyer.cache.AppsFlyerCacheStore
import appsflyer.cache.AnalyticsEvent
import pix.limits.ui.ChangeLimitArgs
import pix.limits.ui.PixLimitsAdapter
import androidx.viewbinding.ViewBindings

class PixLimitsFragment : SingleStateFragment<PixLimitsState>() {

    companion object {
        /**
         * Key read by fetch; a saved true value forces a new fetch instead of reusing the cached
         * items.
         */
        const val REFRESH_PIX_LIMIT_LIST = "REFRESH_PIX_LIMIT_LIST"
    }

    override val viewModel: PixLimitsListFlow by viewModel()

    /**
     * Checked when the error dialog button is pressed, not when the dialog opens, so a dialog
     * dismissed after onStop leaves the activity open unless a later error set it true again.
     */
    private var popBackStack: Boolean = true
    private lateinit var binding: ListToolbarBinding

    private fun onClickEdit(item: EditPixLimit) {
        // Read anew on every tap, so the value passed on is the current one.
        val tax = getBiometricCpfCnpj().sanitize()
        NavHostFragment.findNavController(this).navigateSafely(
            ChangeLimitArgs(
                item,
                tax,
            )
        )
    }

    private fun setupRecycler(items: List<PixLimitsItem>) {
        binding.title.visibility = View.VISIBLE

        // A new adapter and layout manager are set for every Content state, so a refreshed list
        // replaces the old one.
        binding.list.adapter = PixLimitsAdapter(
            data = items,
            onClickEdit = ::onClickEdit
        )
        binding.list.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun showError(message: String) {
        binding.title.visibility = View.GONE
        popBackStack = true
        // An empty message shows the generic unavailability screen, which finishes the activity;
        // any other message shows a dialog instead.
        if (message.isEmpty()) {
            val activity = requireActivity()
            showServiceUnavailable(
                activity::finish,
            )
        } else {

            showErrorDialog(
                message = message,
                onClickButton = {
                    if (popBackStack) requireActivity().finish()
                },
            )
        }
        // Every error, including an empty message, is recorded as a failure for
        // MY_ACCOUNT_LIMIT_PIX.
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            message,
            AnalyticsEvent.MY_ACCOUNT_LIMIT_PIX
        )
    }

    private fun showLoading(loading: Boolean) {
        // The progress bar and the title are shown alternately; the title comes back when loading
        // ends.
        if (loading) {
            binding.progress.visibility = View.VISIBLE
            binding.title.visibility = View.GONE
        } else {
            binding.progress.visibility = View.GONE
            binding.title.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_pix_limits, container, false)
        // Each required child must exist, otherwise the missing id is reported
        var id = R.id.header_name
        val headerName = ViewBindings.findChildViewById<TextView>(view, id)
        if (headerName != null) {
            id = R.id.pixLimitsRecycler
            val pixLimitsRecycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (pixLimitsRecycler != null) {
                id = R.id.progress
                val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                if (progress != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                    if (toolbar != null) {
                        // The cast requires the layout root to be a ConstraintLayout; any other
                        // root type throws ClassCastException.
                        val root = view as ConstraintLayout
                        binding = ListToolbarBinding(
                            root,
                            headerName,
                            pixLimitsRecycler,
                            progress,
                            toolbar
                        )
                        return root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if pixLimitsRecycler is absent,
        // id is still R.id.pixLimitsRecycler and that name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun configureBindings() {
        // Both the toolbar's right button and the back action finish the whole activity, not only
        // this fragment.
        binding.toolbar.setRightButtonClick(requireActivity()::finish)
        registerBackAction { requireActivity().finish() }

    }

    override fun fetch() {
        // A flag that was never saved counts as false.
        val refreshList = getSavedBoolean(REFRESH_PIX_LIMIT_LIST) ?: false
        viewModel.launch {
            // Cached items are reused only when no refresh was requested and the view model
            // already holds a list.
            if (refreshList.not() && viewModel.items != null)
                viewModel.emit(PixLimitsState.Content(viewModel.items!!))
            else viewModel.fetchLimits()
        }
    }

    override fun render(state: PixLimitsState) {
        when (state) {
            is PixLimitsState.Content -> setupRecycler(state.items)
            is PixLimitsState.Loading -> showLoading(state.loading)
            is PixLimitsState.Error -> showError(state.message)
        }
    }

    override fun onStop() {
        super.onStop()
        popBackStack = false
    }
}
