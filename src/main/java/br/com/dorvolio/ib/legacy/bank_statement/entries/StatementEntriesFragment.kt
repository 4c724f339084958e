/*
 * Shows a bank statement as a list grouped by day, loaded through StatementEntriesViewModel and
 * redrawn whenever its statement LiveData emits. onCreateView binds the required views, restores
 * the view model's count from saved state or arguments, builds the adapter and starts observing;
 * onResume then requests the last seven days. renderState rebuilds the adapter's items from each
 * state and shows an empty message, an error dialog or a logout as the state requires. The filter
 * sheet opened from the adapter reloads entries for the chosen range and remembers the chosen
 * offset so the sheet can highlight it next time.
 */
package br.com.dorvolio.ib.legacy.bank_statement.entries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.StatementEntry
import br.com.dorvolio.ib.commons.models.fixedDate
import app.session.SessionActivity
import br.com.dorvolio.ib.commons.ui.base.BaseFragment
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.bank_statement.receipt.ReceiptFragment
import app.binding.RefreshableListBinding
import app.receipt.ReceiptFragmentArgs
import org.greenrobot.eventbus.EventBus
import app.statement2.StatementDateComparator
import app.statement2.StatementEntriesState
import app.statement2.StatementEntriesViewModel
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class StatementEntriesFragment : BaseFragment() {
    /* ===============================================================
         Fields
       =============================================================== */
    private lateinit var binding: RefreshableListBinding
    /**
     * Assigned in onCreateView; any use before the view is created throws.
     */
    private lateinit var viewModel: StatementEntriesViewModel
    private lateinit var adapter: StatementEntriesAdapter

    /**
     * Negative day offset last chosen in the filter sheet; null until the first choice, then
     * passed back so the sheet highlights that option.
     */
    private var filterDialogItem: Int? = null

    /* ===============================================================
         BaseFragment
       =============================================================== */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_statement_entries,
            container,
            false
        )
        // id tracks the last looked-up ID so the exception below names the view that is missing.
        var id = R.id.empty_text_view
        val emptyTextView = ViewBindings.findChildViewById<TextView>(view, id)
        if (emptyTextView != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                id = R.id.swipe_refresh_layout
                val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
                if (swipeRefreshLayout != null) {
                    binding = RefreshableListBinding(
                        view as ConstraintLayout,
                        emptyTextView,
                        recyclerView,
                        swipeRefreshLayout
                    )
                    viewModel = ViewModelProvider(this).get(StatementEntriesViewModel::class.java)

                    // After recreation the saved state takes precedence over the arguments; with
                    // neither present, requireArguments throws, and a missing key gives mode 0.
                    val args = savedInstanceState ?: requireArguments()
                    viewModel.count.value = args.getInt(Companion.ARG_MODE, 0)

                    prepareViews()
                    addObservers()

                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Every resume requests the seven days ending now, whatever range the filter chose before.
        viewModel.loadStatementEntries(
            Date(addDay(-7)),
            Date(Calendar.getInstance().timeInMillis)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Requires count to be non-null; onCreateView always sets it, so the !! holds once the
        // view has been created.
        outState.putInt(ARG_MODE, viewModel.count.value!!)
    }

    /* ===============================================================
         DATA
       =============================================================== */
    private fun addObservers() {
        // Tying the observer to viewLifecycleOwner limits updates to the view's lifetime; null
        // states are skipped.
        viewModel.statement.observe(viewLifecycleOwner) { state ->
            state?.let { renderState(it) }
        }
    }

    /* ===============================================================
         VIEW MANIPULATION
       =============================================================== */
    private fun prepareViews() {
        val context = requireContext()
        val count = viewModel.count.value ?: 0

        adapter = StatementEntriesAdapter(
            context,
            object : StatementEntriesAdapter.OnFilterClickListener {
                override fun onFilterClick() {
                    showFilter()
                }

                override fun onEntryClick(entry: StatementEntry) {
                    showReceipt(entry)
                }
            },
        )

        // Turns off the pull gesture only; renderState still drives the spinner through isLoading.
        binding.refreshLayout.isEnabled = false
        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@StatementEntriesFragment.adapter
        }
    }

    private fun showReceipt(entry: StatementEntry) {
        // Posts the receipt arguments on the default EventBus, so showing the receipt depends on a
        // subscriber for ReceiptFragmentArgs.
        EventBus.getDefault().post(
            ReceiptFragmentArgs(
                ReceiptFragment.create(
                    entry
                )
            )
        )
    }

    private fun renderState(state: StatementEntriesState) {
        binding.refreshLayout.isRefreshing = state.isLoading

        // The message appears only once loading has finished with no entries; otherwise it is
        // cleared.
        binding.emptyText.text = if (state.entries.isNullOrEmpty() && !state.isLoading) {
            // Missing dates fall back to now, which yields a zero-day span.
            val startDate = state.startDate
                ?: Calendar.getInstance().time
            val endDate = state.endDate
                ?: Calendar.getInstance().time
            emptyStateMessage(startDate, endDate)
        } else {
            ""
        }
        val startDate = state.startDate
        val endDate = state.endDate
        // Items are rebuilt from scratch for each state; when entries is null the list stays
        // empty, with no header either.
        adapter.items.clear()
        // Entries from the 5th and the 3rd give: header, the 5th's date, its balance row, its
        // entries, and then the same for the 3rd, because reverseOrder puts the newest date first.
        state.entries?.let { entries ->
            adapter.items.run {
                add(
                    StatementEntriesAdapter.DateRangeHeader(
                        startDate,
                        endDate,
                    )
                )
                // Per day: the date, a balance row from the first sorted entry, then that day's entries
                addAll(
                    entries
                        .groupBy { it.fixedDate }
                        .toSortedMap(reverseOrder())
                        .map {
                            val (date, dayEntries) = it
                            val sortedEntries = dayEntries
                                .sortedWith(StatementDateComparator<StatementEntry>())
                            // first() cannot fail because groupBy never yields an empty group; the
                            // balance row comes from the first entry in StatementDateComparator
                            // order.
                            val firstEntry = sortedEntries.first()
                            listOf(
                                date,
                                StatementEntriesAdapter.StatementEntryRow(
                                    firstEntry.moveDate,
                                    firstEntry.updatedBalance
                                )
                            ) + sortedEntries
                        }
                        .flatten()
                )
            }
        }
        // Uses a full refresh because the whole item list was replaced.
        adapter.notifyDataSetChanged()
        state.run {
            if (hasError) {
                // Prefers the state's own message and falls back to the connection text formatted
                // with errorCode.
                showAlertDialog(
                    R.string.text_attention,
                    errorMessage ?: getString(R.string.text_could_not_load_data_please_check_connection, errorCode)
                )
            }

            // Assumes the host activity is a SessionActivity; any other host throws
            // ClassCastException here.
            if (sessionExpired) {
                (requireActivity() as SessionActivity).logout()
            }
        }
    }

    private fun emptyStateMessage(startDate: Date, endDate: Date): String {
        // toDays truncates, so a span of 7 days and 5 hours gives 7, and the defaulted now-to-now
        // span gives 0.
        val daysDifference = TimeUnit.MILLISECONDS.toDays(endDate.time - startDate.time).toString()
        // Mode 0 gets the past-days sentence; any other count, null included, gets the
        // future-empty string resource.
        return if (viewModel.count.value == 0) {
            "Não há movimentação nos últimos $daysDifference dias."
        } else {
            getString(R.string.text_bank_statement_future_empty)
        }
    }

    /**
     * Same calendar-day shift as the filter dialog's addDay: the current time moved by the given
     * number of days, with the time of day kept.
     */
    fun addDay(days: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Calendar.getInstance().time
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.timeInMillis
    }

    private fun showFilter() {

        val dialog = FilterBottomSheetDialog()
        dialog.arguments = Bundle().apply {
            // Sends 0 when nothing has been chosen yet, and 0 highlights no option.
            putInt("VALOR", filterDialogItem ?: 0)
        }

        dialog.listener = object : FilterBottomSheetDialog.FilterListener {
            override fun onDateRangeSelected(startDate: Date, endDate: Date) {
                // The result reaches the list through the statement observer, not through a return
                // value.
                viewModel.loadStatementEntries(startDate, endDate)
            }

            override fun onDaysSelected(days: Int) {
                // Stored after the range callback and read only when the sheet is next opened.
                filterDialogItem = days
            }
        }

        // Attached to the child fragment manager under the tag "FILTER", so the sheet is tied to
        // this fragment's lifecycle.
        dialog.show(childFragmentManager, "FILTER")
    }

    companion object {
        /**
         * Serves as the key for both the fragment argument and the saved-state entry.
         */
        private const val ARG_MODE = "ARG_MODE"
    }
}
