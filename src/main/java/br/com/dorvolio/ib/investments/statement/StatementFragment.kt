/*
 * Shows the investment statement list, which can be filtered by a date range picked from a
 * calendar. The fragment overrides fetch, configureBindings and render from SingleStateFragment.
 * render maps each StatementState variant to a screen update: loading toggles the swipe spinner
 * and window flags, success fills or refreshes the adapter, and error shows a dialog that finishes
 * the activity. A confirmed date range launches a StatementCollector for that range inside the
 * view model and logs an analytics event. dateRangeLiveData from the view model feeds the date
 * labels. Views come from StatementBindingFactory, which throws on the first missing required
 * view.
 */
package br.com.dorvolio.ib.investments.statement

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.DateRange
import br.com.dorvolio.ib.commons.models.StatementItem
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import app.investments.databinding.CardListBinding
import app.investments.databinding.SimpleRootBinding
import app.investments.databinding.SwipeListBinding
import app.form.viewBinding
import app.form.hideSoftInput
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.statement.StatementAdapter
import app.statement.StatementViewModel

class StatementFragment : SingleStateFragment<StatementState>(), AnalyticsHelper {
    /**
     * Built from the fragment's view by StatementBindingFactory.
     */
    private val binding by viewBinding(StatementBindingFactory)

    /**
     * Stays null until the first success render, and the same instance is reused after that.
     */
    private var adapter: StatementAdapter? = null
    override val viewModel by viewModel<StatementViewModel>()
    /**
     * DateValidatorPointBackward.now() takes the current time when the fragment instance is
     * created, so only dates up to that moment are selectable.
     */
    val constraintsBuilder =
        CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.now())

    /**
     * There is one picker per fragment instance, and it outlives view recreation. This is why
     * configureBindings clears old listeners before adding new ones.
     */
    private val datePicker = MaterialDatePicker.Builder
        .dateRangePicker()
        .setCalendarConstraints(constraintsBuilder.build())
        .setTheme(R.style.Custom_MaterialCalendar)
        .build()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_statement, container, false)
    }


    /**
     * The when is exhaustive over the sealed StatementState, so a new state forces a new branch
     * here.
     */
    override fun render(state: StatementState) = when (state) {
        is StatementState.ErrorState -> renderError(state.message)
        is StatementState.LoadingState -> setupSwipeRefresh(state.refreshing)
        is StatementState.SuccessState -> renderSuccess(state.sections)
    }

    private fun openDatePicker() {
        // Showing a DialogFragment that is already added throws IllegalStateException, so a second
        // tap while the picker is open does nothing.
        if (datePicker.isAdded) return
        datePicker.show(parentFragmentManager, "DatePicker")
    }

    private fun renderSuccess(sections: List<StatementItem>) = with(binding) {
        swipeRefreshLayout.visibility = View.VISIBLE
        // Once data arrives, the footer part of the binding is hidden and the swipe list is shown.
        footerBinding.root.visibility = View.GONE
        // The container is visible only for an empty result; for example, zero sections gives
        // VISIBLE and three sections gives GONE.
        listBinding.container.visibility =
            if (sections.isEmpty()) View.VISIBLE else View.GONE

        if (adapter == null) {
            adapter = StatementAdapter(sections)
        } else {
            // The adapter gets no diff, so every row is rebound.
            adapter?.items = sections
            adapter?.notifyDataSetChanged()
        }
        // The layout manager and adapter are set again on every success render, even when the
        // adapter instance is unchanged.
        listBinding.recycler.layoutManager = LinearLayoutManager(requireContext())
        listBinding.recycler.adapter = adapter
    }

    private fun setupSwipeRefresh(show: Boolean) = with(binding) {
        swipeRefreshLayout.isRefreshing = show
        // The same loading flag is passed to setFragmentWindowFlags, so it is toggled on and off
        // with the spinner.
        setFragmentWindowFlags(show)
    }

    private fun renderError(message: String) {
        // The activity is captured now, because requireActivity inside the later callback would
        // throw if the fragment had been detached by then.
        val activity = requireActivity()
        showErrorDialog(
            message = message,
            onFinish = { activity.finish() }
        )
    }

    override fun fetch() {
        viewModel.fetchStatements()
    }

    override fun configureBindings() {
        // Pull-to-refresh reruns the same fetch, which again asks the view model for statements.
        binding.swipeRefreshLayout.setOnRefreshListener { fetch() }

        with(binding.listBinding) {
            card.setOnClickAction { openDatePicker() }
        }
        // Clearing first keeps repeated configureBindings calls on the same picker from stacking
        // duplicate listeners.
        datePicker.clearOnDismissListeners()
        datePicker.clearOnPositiveButtonClickListeners()
        datePicker.addOnDismissListener { requireActivity().hideSoftInput() }
        // The range picker delivers its selection as a pair of start and end times, which
        // DateRange.fromPair converts.
        datePicker.addOnPositiveButtonClickListener { item ->
            viewModel.launch { StatementCollector(viewModel, DateRange.fromPair(item)).collect() }
            logEvent(this@StatementFragment, "investimento_extrato_periodo")
        }
        // Tapping the divider goes through onCloseClick, which finishes the activity.
        binding.listBinding.divider.setOnClickListener { onCloseClick(this, it) }
        // The pair is destructured so that start goes to subtitleText and end goes to titleText.
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.dateRangeLiveData.observe(viewLifecycleOwner) { (start, end) ->
            binding.listBinding.subtitleText.text = start
            binding.listBinding.titleText.text = end
        }
    }

    // Binds the statement layout, failing with the id of the first required view that is missing.
    object StatementBindingFactory : (View) -> SwipeListBinding {
        override fun invoke(view: View): SwipeListBinding {
            // These lookups are scoped to layoutStatement, while shimmer_layout and swipeRefresh
            // further down are searched from the root view.
            val statementView = ViewBindings.findChildViewById<View>(view, R.id.layoutStatement)
                ?: missingView(view, R.id.layoutStatement)
            val btnClose = ViewBindings.findChildViewById<View>(statementView, R.id.btnClose)
                ?: missingView(statementView, R.id.btnClose)
            val btnDateRange = ViewBindings.findChildViewById<CardView>(statementView, R.id.btn_date_range)
                ?: missingView(statementView, R.id.btn_date_range)
            // These results are not kept; the lookups only check that each view exists before the
            // binding is built.
            ViewBindings.findChildViewById<ImageView>(statementView, R.id.close_icon)
                ?: missingView(statementView, R.id.close_icon)
            ViewBindings.findChildViewById<TextView>(statementView, R.id.empty_message)
                ?: missingView(statementView, R.id.empty_message)
            ViewBindings.findChildViewById<Guideline>(statementView, R.id.height_22_percent)
                ?: missingView(statementView, R.id.height_22_percent)
            ViewBindings.findChildViewById<ImageView>(statementView, R.id.imageView12)
                ?: missingView(statementView, R.id.imageView12)
            ViewBindings.findChildViewById<ImageView>(statementView, R.id.imageView13)
                ?: missingView(statementView, R.id.imageView13)
            val lblEndDate = ViewBindings.findChildViewById<TextView>(statementView, R.id.lbl_end_date)
                ?: missingView(statementView, R.id.lbl_end_date)
            val lblStartDate = ViewBindings.findChildViewById<TextView>(statementView, R.id.lbl_start_date)
                ?: missingView(statementView, R.id.lbl_start_date)
            ViewBindings.findChildViewById<View>(statementView, R.id.nav_bar)
                ?: missingView(statementView, R.id.nav_bar)
            val emptyView = ViewBindings.findChildViewById<LinearLayout>(statementView, R.id.statement_empty_view)
                ?: missingView(statementView, R.id.statement_empty_view)
            val recycler = ViewBindings.findChildViewById<RecyclerView>(statementView, R.id.statement_recycler)
                ?: missingView(statementView, R.id.statement_recycler)
            ViewBindings.findChildViewById<TextView>(statementView, R.id.textView14)
                ?: missingView(statementView, R.id.textView14)
            ViewBindings.findChildViewById<TextView>(statementView, R.id.textView15)
                ?: missingView(statementView, R.id.textView15)
            ViewBindings.findChildViewById<TextView>(statementView, R.id.textView17)
                ?: missingView(statementView, R.id.textView17)
            // The cast checks the type only; a root of another class throws ClassCastException.
            statementView as ConstraintLayout
            val swipeBinding = CardListBinding(
                btnClose,
                btnDateRange,
                lblEndDate,
                lblStartDate,
                emptyView,
                recycler
            )

            // Looked up from the root view, because the shimmer is a sibling of layoutStatement
            // rather than a child of it.
            val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.shimmer_layout)
                ?: missingView(view, R.id.shimmer_layout)
            val shimmerBinding = SimpleRootBinding(shimmerView as ConstraintLayout)
            val swipeRefreshLayout =
                ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh)
                    ?: missingView(view, R.id.swipeRefresh)
            view as ConstraintLayout

            return SwipeListBinding(
                swipeBinding,
                shimmerBinding,
                swipeRefreshLayout
            )
        }

        /**
         * Returning Nothing lets each ?: use this as its fallback, so every looked-up val above is
         * non-null.
         */
        private fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: ".plus(parent.resources.getResourceName(id))
            )
    }

    companion object {
        /** The close control's click (also app.ui.click.FragmentActionClickListenerExtended's case 5). */
        @JvmStatic
        fun onCloseClick(fragment: StatementFragment, view: View) = fragment.requireActivity().finish()
    }
}
