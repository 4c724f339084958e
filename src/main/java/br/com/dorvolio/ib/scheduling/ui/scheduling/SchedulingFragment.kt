/*
 * Shows scheduled items for a chosen date range and filter, and renders each SchedulingState it is
 * given as a loading header, the content list or an error view. The user changes the range through
 * a Material date range picker and the filter through a bottom sheet. Both write the choice into
 * the shared view model (startDate, endDate, selectedFilterOption, filterOptions) and then call
 * loadSchedulings. The view binding is built by hand in onCreateView, which must run before
 * setupActions, setupViews or any render touches binding. Each success or error render also
 * records its outcome with AppsFlyerCacheStore under SCHEDULES and schedules a sync.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import br.com.dorvolio.ib.commons.R as CommonsR
import br.com.dorvolio.ib.commons.models.SchedulingModel
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.scheduling.R
import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.dialog.SchedulingFilterBottomSheet
import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.scheduling.ui.SchedulingAdapter
import app.form.showServiceUnavailable
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.ui.binding.ButtonLayoutBinding
import app.ui.binding.ErrorViewBinding
import scheduling.navigation.ActionSchedulingToSchedulingDetails
import app.date.DateUtils
import app.transaction.TransactionClickListener
import app.scheduling.databinding.HeaderBinding
import app.scheduling.databinding.SchedulingDetailsBinding
import app.scheduling.databinding.StatusBinding
import app.scheduling.ui.BuildItemsCoroutine
import app.scheduling.databinding.SheetRootBinding

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

internal class SchedulingFragment : SingleStateFragment<SchedulingState>() {

    /**
     * Assigned only in onCreateView; because it is lateinit, any read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SheetRootBinding

    /**
     * Resolved lazily through Koin; it holds the date range, filter options and selected filter
     * that the picker, the bottom sheet result listener and each reload read and overwrite.
     */
    override val viewModel: SchedulingViewModel by viewModel()

    /**
     * Created once per fragment instance, not once per view, so the same adapter is attached to
     * the list in setupViews and filled in renderSuccess.
     */
    private val schedulingAdapter = SchedulingAdapter()

    /**
     * Limits selection to dates from today to about 60 days ahead, and preselects the range
     * currently stored in the view model.
     */
    private fun openDateRangerPicker() {
        val minDate = MaterialDatePicker.todayInUtcMilliseconds()
        val calendar = Calendar.getInstance()
        // Adds 60 days in milliseconds to the current local time: 60 × 86,400,000 = 5,184,000,000.
        // So maxDate keeps the current time of day rather than a midnight.
        calendar.timeInMillis += TimeUnit.MILLISECONDS.convert(
            60,
            TimeUnit.DAYS
        )
        val maxDate = calendar.timeInMillis
        val dateValidator: MutableList<CalendarConstraints.DateValidator> = ArrayList()
        dateValidator.add(DateValidatorPointForward.from(minDate))
        dateValidator.add(DateValidatorPointBackward.before(maxDate))
        val validators = CompositeDateValidator.allOf(dateValidator)
        val constraintsBuilder = CalendarConstraints.Builder()
            .setValidator(validators)
        val dateRange = MaterialDatePicker
            .Builder
            .dateRangePicker()
            // Sets the custom theme on it
            .setTheme(R.style.Custom_MaterialCalendar_FullScreen)
            .setCalendarConstraints(constraintsBuilder.build())
            .setSelection(Pair(viewModel.startDate.time, viewModel.endDate.time))
            .build()

        // The selection arrives as a pair of UTC milliseconds. Both ends are stored on the view
        // model before loadSchedulings, so the reload uses the new range.
        dateRange.addOnPositiveButtonClickListener {
            viewModel.startDate = Date(it.first)
            viewModel.endDate = Date(it.second)
            viewModel.loadSchedulings()
        }

        if (!dateRange.isAdded) {
            dateRange.show(parentFragmentManager, "DatePicker")
        }
    }

    /**
     * Passes copies of the options, so the sheet toggles selection on its own objects and leaves
     * the view model's list unchanged. The choice comes back only through the REQUEST_FILTER
     * listener set in onCreate.
     */
    private fun openFilterBottomSheet() {
        val filterValue = viewModel.filterOptions.map { it.copy() }

        val bottom = SchedulingFilterBottomSheet()
        val args = Bundle()
        args.putParcelableArray("KEY_FILTER", filterValue.toTypedArray())
        bottom.arguments = args
        // Shown on childFragmentManager, the same manager on which onCreate registers the result
        // listener, so the sheet's result reaches that listener.
        bottom.show(childFragmentManager, SchedulingFragment::class.simpleName)
    }

    /**
     * Idle is shown as the loading header. Success and Error each switch visibility and also
     * record an analytics outcome.
     */
    override fun render(state: SchedulingState) {
        when (state) {
            is SchedulingState.Success -> renderSuccess(state)
            is SchedulingState.Idle -> renderLoading()
            is SchedulingState.Error -> renderError(state)
        }
    }

    private fun renderError(error: SchedulingState.Error) {
        // An empty message leads to the service-unavailable screen, whose callback goes back. Any
        // other message keeps the content area visible with the toolbar shown, and tapping the
        // toolbar reloads.
        if (error.message.isEmpty()) {
            val activity = requireActivity()
            showServiceUnavailable { activity.onBackPressed() }
        } else {
            binding.header.root.visibility = GONE
            binding.content.root.visibility = VISIBLE
            binding.content.toolbar.root.visibility = VISIBLE
            binding.content.cancelLayout.visibility = GONE
            binding.content.toolbar.root.setOnClickListener {
                viewModel.loadSchedulings()
            }
        }
        // Runs after either branch, so every error, including an empty message, is stored as a
        // failure for SCHEDULES. Pending data is then added and a sync scheduled, in that order.
        AppsFlyerCacheStore
            .setStatusFailure(
                requireContext(),
                error.message,
                AnalyticsEvent.SCHEDULES
            )
        AppsFlyerCacheStore
            .addDataIfPresent(
                requireContext(), AnalyticsEvent.SCHEDULES
            )
        AppsFlyerCacheStore
            .scheduleSync(requireContext())
    }

    private fun renderLoading() {
        binding.header.root.visibility = VISIBLE
        binding.content.root.visibility = GONE
    }

    private fun renderSuccess(success: SchedulingState.Success) {
        binding.header.root.visibility = GONE
        binding.content.root.visibility = VISIBLE
        binding.content.cancelLayout.visibility = VISIBLE

        // BuildItemsCoroutine builds the list items on the IO dispatcher. launch returns at once,
        // so the visibility and text updates below run without waiting for the adapter to be
        // filled.
        CoroutineScope(Dispatchers.IO).launch {
            BuildItemsCoroutine(success.items, schedulingAdapter).run()
        }

        binding.content.transactionList.visibility = (
                if (success.items
                        .isNotEmpty()
                )
                    VISIBLE else GONE)
        // receiptText shows the end date and cancelText the start date, both formatted by
        // DateUtils.formatDateBr. valueText gets the string resource referenced by the filter
        // type's description.
        binding.content.receiptText.text = DateUtils.formatDateBr(success.filterEndDate)
        binding.content.valueText.text = getString(success.filterOption.type.description)
        binding.content.cancelText.text = DateUtils.formatDateBr(success.filterStartDate)

        binding.content.seeReceiptButton.root.visibility = (
                if (success.items
                        .isNotEmpty()
                )
                    GONE else VISIBLE)
        binding.content.seeReceiptButton.button.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Records the filter type under the "Filtros" key before marking the status as success,
        // then adds pending data and schedules a sync, mirroring renderError for failures.
        AppsFlyerCacheStore
            .putValue(
            requireContext(),
            AnalyticsEvent.SCHEDULES,
            "Filtros",
            success.filterOption.type
        )
        AppsFlyerCacheStore
            .setStatusSuccess(requireContext(), AnalyticsEvent.SCHEDULES)
        AppsFlyerCacheStore
            .addDataIfPresent(requireContext(), AnalyticsEvent.SCHEDULES)
        AppsFlyerCacheStore
            .scheduleSync(requireContext())
    }

    /**
     * Needs binding to be set, so it is called from onViewCreated after onCreateView has built it.
     */
    private fun setupActions() = binding.content.run {
        detailsHeader.closeImageButton.setOnClickListener { requireActivity().onBackPressed() }
        receiptLayout.setOnClickListener { openDateRangerPicker() }
        valueLayout.setOnClickListener { openFilterBottomSheet() }
    }

    /**
     * The listener set here turns a tap on an item into navigation to the details destination,
     * carrying the tapped SchedulingModel.
     */
    private fun setupViews() = binding.content.run {
        detailsHeader.titleTextView.text = getString(R.string.schedules)
        transactionList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = schedulingAdapter
        }
        schedulingAdapter.itemListener = object : TransactionClickListener {
            override fun onItemClick(schedulingModel: SchedulingModel) {
                findNavController().navigate(
                    ActionSchedulingToSchedulingDetails(
                        schedulingModel
                    )
                )
            }
        }
    }

    /**
     * Keeps the base class behaviour of fetch, then asks the view model for a fresh load with its
     * current dates and filter.
     */
    override fun fetch() {
        super.fetch()
        viewModel.loadSchedulings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any sheet can be shown, under the "REQUEST_FILTER" key
        // that the sheet's result must use. The option arrives under "KEY_FILTER".
        childFragmentManager.setFragmentResultListener(
            "REQUEST_FILTER",
            this
        ) { _: String, bundle: Bundle ->
            with(bundle.getParcelable<SchedulingFilterOption?>("KEY_FILTER")) {
                // A result without an option leaves the current filter and list untouched.
                if (this == null) return@setFragmentResultListener
                // Matches by type against the view model's own options, because the bundle holds a
                // copy. first throws NoSuchElementException if no option has that type.
                val option = viewModel.filterOptions.first { it.type == type }
                // Choosing the filter already selected does nothing. Otherwise every option is
                // re-marked so only those of the chosen type are selected, the choice is stored
                // and the list reloads.
                if (option != viewModel.selectedFilterOption) {
                    viewModel.filterOptions.forEach { it.selected = it.type == option.type }
                    viewModel.selectedFilterOption = option
                    viewModel.loadSchedulings()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the exception thrown for an absent view. getResourceName gives the full name, so
        // a missing date_range reads like "Missing required view with ID:
        // <package>:id/date_range".
        fun missingView(parent: View, id: Int) = NullPointerException(
            "Missing required view with ID: ".plus(parent.resources.getResourceName(id))
        )

        val view = inflater.inflate(R.layout.fragment_scheduling, container, false)

        // Every required child view must be present, otherwise binding fails with its resource name
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.layout_loading)
            ?: throw missingView(view, R.id.layout_loading)
        // This cast throws ClassCastException if layout_loading is not a ConstraintLayout. The
        // same holds for the casts on layout_empty_list, layout_scheduling and the root view.
        val header = StatusBinding(loadingView as ConstraintLayout)
        val contentView = ViewBindings.findChildViewById<View>(view, R.id.layout_scheduling)
            ?: throw missingView(view, R.id.layout_scheduling)
        val dateRange = ViewBindings.findChildViewById<ConstraintLayout>(contentView, R.id.date_range)
            ?: throw missingView(contentView, R.id.date_range)
        // Lookups whose results are discarded only check that the view exists, and fail early
        // through missingView otherwise.
        ViewBindings.findChildViewById<TextView>(contentView, R.id.divider_text_view)
            ?: throw missingView(contentView, R.id.divider_text_view)
        val endDateText = ViewBindings.findChildViewById<TextView>(contentView, R.id.end_date_text_view)
            ?: throw missingView(contentView, R.id.end_date_text_view)
        ViewBindings.findChildViewById<TextView>(contentView, R.id.filter_at_text_view)
            ?: throw missingView(contentView, R.id.filter_at_text_view)
        val filterBy = ViewBindings.findChildViewById<ConstraintLayout>(contentView, R.id.filter_by)
            ?: throw missingView(contentView, R.id.filter_by)
        ViewBindings.findChildViewById<View>(contentView, R.id.filter_divider)
            ?: throw missingView(contentView, R.id.filter_divider)
        val filterResultText = ViewBindings.findChildViewById<TextView>(contentView, R.id.filter_result_text_view)
            ?: throw missingView(contentView, R.id.filter_result_text_view)
        ViewBindings.findChildViewById<ImageView>(contentView, R.id.ic_date_range)
            ?: throw missingView(contentView, R.id.ic_date_range)
        ViewBindings.findChildViewById<ImageView>(contentView, R.id.ic_filter_list)
            ?: throw missingView(contentView, R.id.ic_filter_list)
        ViewBindings.findChildViewById<ImageView>(contentView, R.id.ic_next)
            ?: throw missingView(contentView, R.id.ic_next)
        ViewBindings.findChildViewById<ImageView>(contentView, R.id.ic_next_filter)
            ?: throw missingView(contentView, R.id.ic_next_filter)
        val emptyListView = ViewBindings.findChildViewById<View>(contentView, R.id.layout_empty_list)
            ?: throw missingView(contentView, R.id.layout_empty_list)
        // The button and the empty-list icon and text are looked up inside emptyListView with ids
        // from the commons module, so they must be children of that layout.
        val backToTopButton = ViewBindings.findChildViewById<AppCompatButton>(
            emptyListView,
            CommonsR.id.back_to_top_button
        ) ?: throw missingView(emptyListView, CommonsR.id.back_to_top_button)
        ViewBindings.findChildViewById<ImageView>(emptyListView, CommonsR.id.icon_empty)
            ?: throw missingView(emptyListView, CommonsR.id.icon_empty)
        ViewBindings.findChildViewById<TextView>(emptyListView, CommonsR.id.text_empty)
            ?: throw missingView(emptyListView, CommonsR.id.text_empty)
        val emptyList = ButtonLayoutBinding(emptyListView as ConstraintLayout, backToTopButton)
        val errorViewRoot = ViewBindings.findChildViewById<View>(contentView, R.id.layout_error_view)
            ?: throw missingView(contentView, R.id.layout_error_view)
        val errorView = ErrorViewBinding.bind(errorViewRoot)
        ViewBindings.findChildViewById<TextView>(contentView, R.id.of_text_view)
            ?: throw missingView(contentView, R.id.of_text_view)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.recycler_view_scheduling)
            ?: throw missingView(contentView, R.id.recycler_view_scheduling)
        val schedulingContainer = ViewBindings.findChildViewById<ConstraintLayout>(
            contentView,
            R.id.scheduling_container
        ) ?: throw missingView(contentView, R.id.scheduling_container)
        val startDateText = ViewBindings.findChildViewById<TextView>(contentView, R.id.start_date_text_view)
            ?: throw missingView(contentView, R.id.start_date_text_view)
        val toolbarView = ViewBindings.findChildViewById<View>(contentView, R.id.toolbar)
            ?: throw missingView(contentView, R.id.toolbar)
        val toolbar = HeaderBinding.bind(toolbarView)
        ViewBindings.findChildViewById<TextView>(contentView, R.id.until_text_view)
            ?: throw missingView(contentView, R.id.until_text_view)

        // The arguments are positional, so their order must match the SchedulingDetailsBinding
        // constructor.
        val content = SchedulingDetailsBinding(
            contentView as ConstraintLayout,
            dateRange,
            endDateText,
            filterBy,
            filterResultText,
            emptyList,
            errorView,
            recyclerView,
            schedulingContainer,
            startDateText,
            toolbar
        )
        val root = view as ConstraintLayout
        // binding gets its value only here. The returned root is not attached to container,
        // because inflate was given false.
        binding = SheetRootBinding(root, header, content)
        return root
    }

    /**
     * Wiring runs after binding exists. setupActions and setupViews can run in either order, since
     * neither reads what the other sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActions()
        setupViews()
    }

    /**
     * onScheduleClick ignores its view argument and reloads through the given fragment's view
     * model, which it can reach because viewModel is not private.
     */
    companion object {
        /** The error state's reload (also DeepLinkClickListener's case 8). */
        fun onScheduleClick(fragment: SchedulingFragment, view: View) = fragment.viewModel.loadSchedulings()
    }
}
