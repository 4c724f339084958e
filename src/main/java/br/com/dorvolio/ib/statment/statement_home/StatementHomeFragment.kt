/*
 * Shows an account statement screen: it binds its layout by hand, draws each StatementState the
 * view model emits, and lets the user pick a date range in a bottom sheet. fetch asks the view
 * model for statements from pageSize days ago up to today. The dialog's range callback asks again
 * for the chosen dates. Both requests go through loadStatements, and the resulting states come
 * back through render. The binding field is set in onCreateView and read by every renderer and
 * callback, so those must run only after the view exists.
 */
package br.com.dorvolio.ib.statment.statement_home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.ui.binding.ShimmerBinding
import bindings.StatementHomeBinding
import bindings.StatementHomeContentBinding
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.statment.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.form.currentIsoDate
import app.form.formatAmount
import app.form.formatDate
import app.form.setOnClickAction
import androidx.viewbinding.ViewBindings

/**
 * The view model comes from Koin, and render, fetch and configureBindings override the
 * SingleStateFragment hooks.
 */
class StatementHomeFragment : SingleStateFragment<StatementState>() {

    override val viewModel: StatementViewModel by viewModel()
    /**
     * Holds the last position reported by the dialog's day option. It stays null until the user
     * picks one; until then the dialog gets 0 and the empty message falls back to pageSize.
     */
    private var filterDialogItem: Int? = null
    /**
     * Set only at the end of a successful onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: StatementHomeBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_statment_home, container, false)
        // binds the layout by hand, failing on the first missing view
        var parentId = R.id.layout_detail
        val layoutDetail = ViewBindings.findChildViewById<View>(view, parentId)
        if (layoutDetail != null) {
            var childId = R.id.balance
            // Any missing child makes return@run leave this block and fall through to the throw
            // after it, which reports childId. Lookups whose results are discarded still make
            // creation fail if those views are absent.
            run {
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.balance_value
                val balanceValue = ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.btnClose
                val btnClose = ViewBindings.findChildViewById<View>(layoutDetail, childId) as View? ?: return@run
                childId = R.id.btn_date_range
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as CardView? ?: return@run
                childId = R.id.close_icon
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as ImageView? ?: return@run
                childId = R.id.empty_message
                val emptyMessage = ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.emptyView
                val emptyView = ViewBindings.findChildViewById<View>(layoutDetail, childId) as LinearLayout? ?: return@run
                childId = R.id.height_22_percent
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as Guideline? ?: return@run
                childId = R.id.imageView12
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as ImageView? ?: return@run
                childId = R.id.imageView13
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as ImageView? ?: return@run
                childId = R.id.lbl_end_date
                val lblEndDate = ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.lbl_start_date
                val lblStartDate = ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.nav_bar
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as View? ?: return@run
                childId = R.id.progress
                val progress = ViewBindings.findChildViewById<View>(layoutDetail, childId) as ProgressBar? ?: return@run
                childId = R.id.select_date
                val selectDate = ViewBindings.findChildViewById<View>(layoutDetail, childId) as ConstraintLayout? ?: return@run
                childId = R.id.select_time
                val selectTime = ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.statement_recycler
                val statementRecycler = ViewBindings.findChildViewById<View>(layoutDetail, childId) as RecyclerView? ?: return@run
                childId = R.id.textView15
                val textView15 = ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.textView17
                val textView17 = ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run
                childId = R.id.textViewTitlePixStatement
                ViewBindings.findChildViewById<View>(layoutDetail, childId) as TextView? ?: return@run

                // layoutDetail is cast here without a check, so a view of another type fails with
                // ClassCastException instead of the NullPointerException used for missing views.
                val content = StatementHomeContentBinding(
                    layoutDetail as ConstraintLayout,
                    balanceValue,
                    btnClose,
                    emptyMessage,
                    emptyView,
                    lblEndDate,
                    lblStartDate,
                    progress,
                    selectDate,
                    selectTime,
                    statementRecycler,
                    textView15,
                    textView17
                )
                // The shimmer is looked up on the outer view, not on layoutDetail. If it is
                // missing, the throw below runs inside the run block, with parentId already set to
                // the shimmer's ID.
                parentId = R.id.shimmer
                val shimmerView = ViewBindings.findChildViewById<View>(view, parentId)
                if (shimmerView != null) {
                    val root = view as ConstraintLayout
                    binding = StatementHomeBinding(root, content, ShimmerBinding(shimmerView as ConstraintLayout))
                    return root
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(parentId))
            }
            throw NullPointerException("Missing required view with ID: " + layoutDetail.resources.getResourceName(childId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(parentId))
    }

    /**
     * Routes each state to one renderer, passing only the field that renderer needs.
     */
    override fun render(state: StatementState) {
        when (state) {
            is StatementState.Loading -> renderLoading(state.enabled)
            is StatementState.Content -> renderSuccess(state.sections)
            is StatementState.Error -> renderError(state.message)
            is StatementState.Refreshing -> renderReloading(state.refreshing)
        }
    }

    /**
     * The message is never shown on screen: the modal uses fixed strings, and its button closes
     * the whole activity. The message only goes out as the failure reason of the analytics event.
     */
    private fun renderError(message: String) {
        showModalError(
            icon = R.drawable.ic_search_alert,
            title = getString(R.string.error_extract),
            description = getString(R.string.error_extract_description),
            onButtonClickAction = {
                requireActivity().finish()
            })
        sendEventAppsFlyer(false, message)
    }

    /**
     * enabled swaps content and shimmer: true shows only the shimmer, and false shows only the
     * content.
     */
    private fun renderLoading(enabled: Boolean) {
        binding.content.root.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.shimmer.root.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * While a reload runs, the list gives way to the progress bar. The empty view is hidden in
     * both cases.
     */
    private fun renderReloading(refreshing: Boolean) = with(binding.content) {
        statementRecycler.visibility = if (refreshing) View.GONE else View.VISIBLE
        progress.visibility = if (refreshing) View.VISIBLE else View.GONE
        emptyView.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun renderSuccess(sections: List<StatementListItem>) {
        // A new layout manager and adapter are built on every Content state, so the list is
        // rebuilt from sections rather than updated.
        with(binding.content.statementRecycler) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = StatementAdapter(requireContext(), sections)
        }


        binding.content.statementRecycler.visibility = View.VISIBLE
        binding.content.root.visibility = View.VISIBLE
        binding.shimmer.root.visibility = View.GONE
        // balance is read from the view model at render time, so the amount shown is whatever it
        // holds after this load.
        binding.content.balanceValue.text = viewModel.balance.formatAmount()

        // The empty view and its message use the same test: each is visible only when sections is
        // null or empty.
        binding.content.emptyView.visibility = if (sections.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The day count is the absolute value of filterDialogItem (for example, -15 shows 15), or
        // pageSize when no option was picked.
        binding.content.emptyMessage.text =
            "Não há movimentação nos últimos ${filterDialogItem?.absoluteValue ?: viewModel.pageSize} dias"

        binding.content.emptyMessage.visibility = if (sections.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Success is reported on every Content state, and sendEventAppsFlyer decides whether
        // anything is recorded.
        sendEventAppsFlyer(success = true)

    }

    private fun sendEventAppsFlyer(success: Boolean, errorMessage: String = "") {

        // Nothing is recorded unless viewModel.initialLoad is true.
        if (viewModel.initialLoad) {
            with(AppsFlyerCacheStore) {
                // The value is stored first, extra data is attached, and then the status is set.
                // scheduleSync runs last, after the entry has its value, data and status.
                putValue(requireContext(), AnalyticsEvent.ACCOUNT_STATEMENT, "Extrato", success)
                addDataIfPresent(requireContext(), AnalyticsEvent.ACCOUNT_STATEMENT)
                if (success) {
                    setStatusSuccess(requireContext(), AnalyticsEvent.ACCOUNT_STATEMENT)
                } else setStatusFailure(
                    requireContext(),
                    errorMessage,
                    AnalyticsEvent.ACCOUNT_STATEMENT
                )
                scheduleSync(requireContext())
            }
        }

    }

    private fun showDialog() {
        val bottomsheet = BottomSheetDialogFilter().apply {

            // The dialog receives the previous day option under the key VALOR, or 0 when none has
            // been chosen yet.
            arguments = Bundle().apply { putInt("VALOR", filterDialogItem ?: 0) }
            listener = object : BottomSheetDialogFilter.FilterListener {
                // This only records the position; no reload starts from this callback.
                override fun onDaysSelected(position: Int) {
                    filterDialogItem = position
                }

                override fun onRangeSelected(start: Date, end: Date) {

                    // The request uses yyyy-MM-dd dates, while the labels below show dd/MM/yyyy.
                    val startDate = start.formatDate("yyyy-MM-dd")
                    val endDate = end.formatDate("yyyy-MM-dd")

                    with(binding.content) {
                        // selectTime becomes INVISIBLE rather than GONE, so it keeps its space in
                        // the layout while lblStartDate, lblEndDate, textView15 and textView17
                        // appear.
                        selectTime.visibility = View.INVISIBLE
                        textView15.visibility = View.VISIBLE
                        textView17.visibility = View.VISIBLE
                        lblStartDate.visibility = View.VISIBLE
                        lblEndDate.visibility = View.VISIBLE
                        lblStartDate.text = start.formatDate("dd/MM/yyyy")
                        lblEndDate.text = end.formatDate("dd/MM/yyyy")
                    }

                    // Passes initialLoad = false, unlike the request started in fetch.
                    viewModel.loadStatements(dateEnd = endDate, dateStart = startDate, initialLoad = false)

                }


            }
        }

        // childFragmentManager scopes the dialog to this fragment, and FILTER is its tag.
        bottomsheet.show(childFragmentManager, "FILTER")

    }


    override fun configureBindings() {
        with(binding.content) {
            // Shows the balance before any statement state arrives; renderSuccess writes it again
            // after each load.
            balanceValue.text = viewModel.balance.formatAmount()

            btnClose.setOnClickAction {
                // The close button behaves like the back key.
                requireActivity().onBackPressed()
            }

            selectDate.setOnClickAction {
                showDialog()
            }
        }
    }

    override fun fetch() {
        super.fetch()

        val dateTo = currentIsoDate()
        // the default range starts pageSize days before today
        val days = viewModel.pageSize * -1
        val calendar = Calendar.getInstance()
        // The shift is done on a copy and then written back, so calendar ends up holding the
        // current moment moved by days.
        val shifted = Calendar.getInstance()
        shifted.time = calendar.time
        shifted.add(Calendar.DATE, days)
        calendar.time = shifted.time
        // The result is formatted with the default locale, in the same yyyy-MM-dd pattern the
        // range dialog uses for its request.
        val dateFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)

        // This is the only call in this class that passes initialLoad = true.
        viewModel.loadStatements(
            dateEnd = dateTo,
            dateStart = dateFrom,
            initialLoad = true
        )
    }
}
