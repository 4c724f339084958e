/*
 * Shows a list of trading notes with a period picker, driven by the states that the view model
 * passes to render. A loading state shows a placeholder. An error state shows the retry view. A
 * success state stores the notes and periods and builds the list, and a partial state replaces
 * only the list contents. Pull-to-refresh and retry both launch ClearTradingNotesSelection, and
 * picking a period in the bottom sheet launches RequestPeriodAction; all of these run on the IO
 * dispatcher in the view model's scope. The title is later rewritten from periodRequestLive by
 * PeriodLabelUpdater, and tapping a note navigates to its detail.
 */
package br.com.dorvolio.ib.investments.trading_notes

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.models.TradingNoteDateResponse
import br.com.dorvolio.ib.commons.models.TradingNoteResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.ErrorState
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.LoadingState
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.PartialState
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesState.SuccessState
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.form.formatMonthYear
import app.form.setOnClickListenerForReferencedIds
import app.form.showDefaultServiceUnavailable
import app.form.TradingNotesObserver
import app.form.viewBinding
import id.ActionMyTradingNotesFragmentToNegotiation
import id.ClearTradingNotesSelection
import id.TradingNoteAdapter
import id.TradingNoteDateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyTradingNotesFragment : SingleStateFragment<TradingNotesState>(), AnalyticsHelper {
    /**
     * Resolved through ViewBinder, which throws if the inflated layout lacks any view it requires.
     */
    private val binding by viewBinding(ViewBinder)
    override val viewModel: TradingNotesViewModel by viewModel()

    /**
     * The initializer reads tradingNotesResponse, so the adapter must not be reached before
     * renderSuccess assigns that field; reaching it earlier throws
     * UninitializedPropertyAccessException.
     */
    val adapter by lazy {
        TradingNoteAdapter(requireContext(), tradingNotesResponse, ::onClick)
    }

    /**
     * Both lists are assigned only in renderSuccess, and then read by bindViews, the adapter and
     * the date picker.
     */
    private lateinit var tradingNotesResponse: List<TradingNoteResponse>
    private lateinit var periodsResponse: List<TradingNoteDateResponse>

    /**
     * Runs at the end of each success render: it points the adapter at the latest notes, attaches
     * it again and installs the refresh, selector and close listeners.
     */
    private fun bindViews() {
        val profile = binding.profileBinding
        with(profile) {
            recycler.layoutManager = LinearLayoutManager(requireContext())
            adapter.notes = tradingNotesResponse
            adapter.notifyDataSetChanged()
            recycler.adapter = adapter

            setSwipe()

            group.setOnClickListenerForReferencedIds { onDatePickerClick(this@MyTradingNotesFragment, it) }
            closeButton.setOnClickListener { onBackClick(this@MyTradingNotesFragment, it) }
            // This runs after renderSuccess has made its own visibility choice, so for a non-empty
            // list the INVISIBLE set there ends up as GONE.
            includedContent.root.visibility = if (tradingNotesResponse.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The work is launched in the view model's scope, so it outlives this view; the spinner stays
     * on until a later render sets isRefreshing to false.
     */
    private fun setSwipe() {

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                ClearTradingNotesSelection(viewModel)()
            }
        }
    }

    /**
     * Holds the most recently shown sheet, so that onClick can dismiss a sheet that is still open
     * before it navigates.
     */
    private var dialog: BottomSheetDialog? = null

    /**
     * Each tap builds a new sheet that lists periodsResponse; renderSuccess stores that list
     * before bindViews installs the listener that opens the sheet.
     */
    private fun showDatePickerDialog() {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetPixKeyOptions)
        val contentView =
            LayoutInflater.from(requireContext()).inflate(R.layout.trading_notes_date_picker, null, false)

        // The picker layout must contain all of these views before it is shown
        val datePicker = ViewBindings.findChildViewById<RecyclerView>(contentView, R.id.dateList)
            ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(R.id.dateList)
            )
        ViewBindings.findChildViewById<ImageView>(contentView, R.id.iconTop)
            ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(R.id.iconTop)
            )
        ViewBindings.findChildViewById<TextView>(contentView, R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(R.id.title)
            )
        // The cast assumes the picker layout's root is a ConstraintLayout; any other root type
        // throws ClassCastException.
        dialog.setContentView(contentView as ConstraintLayout)

        datePicker.layoutManager = LinearLayoutManager(requireContext())

        // Choosing a row logs the event, starts the request for that period and closes the sheet.
        datePicker.adapter = TradingNoteDateAdapter(requireContext(), periodsResponse) {
            logEvent("investimento_nota_de_negociacao_periodo")
            dialogClick(it)
            dialog.dismiss()
        }

        // The local variable shadows the field, so the field has to be assigned explicitly for
        // onClick to reach this sheet.
        this.dialog = dialog

        dialog.show()
    }

    /**
     * Shows the picked period in the title and turns the spinner on at once; the request then runs
     * on IO, and whichever render follows clears the spinner.
     */
    private fun dialogClick(dateItem: TradingNoteDateResponse): Job {
        binding.profileBinding.titleText.text = dateItem.periodo.toString().formatMonthYear()
        binding.swipeRefreshLayout.isRefreshing = true
        return viewModel.viewModelScope.launch(Dispatchers.IO) {
            RequestPeriodAction(viewModel, dateItem).run()
        }
    }

    /**
     * Wired once here; the observer is tied to viewLifecycleOwner, so it stops when the view is
     * destroyed.
     */
    override fun configureBindings() {
        with(binding) {

            swipeRoot.retryButton.setOnClickListener { onRetryClick(this@MyTradingNotesFragment, it) }

            // The cast is unchecked: periodRequestLive must carry only TradingNotePeriodRequest
            // values, or the call into PeriodLabelUpdater fails with ClassCastException. Inside
            // with(binding), `this` is the whole binding.
            @Suppress("UNCHECKED_CAST")
            viewModel.periodRequestLive.observe(viewLifecycleOwner, TradingNotesObserver(PeriodLabelUpdater(this) as (Any?) -> Unit, 0))
        }
    }

    override fun render(state: TradingNotesState) {
        with(binding) {

            // Set for every state before the branch runs, so any state other than an error hides
            // the retry view.
            swipeRoot.root.visibility = if (state is ErrorState) View.VISIBLE else View.GONE
            when (state) {
                is LoadingState -> {
                    showShimmer()
                }

                is ErrorState -> {
                    renderErrorState(state.message)
                }

                is SuccessState -> {
                    renderSuccess(state.tradingNotes, state.periods)
                }

                is PartialState -> {
                    updateTradingNotes(state.tradingNotes)
                }
            }
        }
    }

    /**
     * Handles PartialState: only the list and its empty panel change, and the periods and picker
     * keep what the last success stored.
     */
    private fun updateTradingNotes(tradingNotes: List<TradingNoteResponse>) {

        hideShimmer()

        binding.profileBinding.includedContent.root.visibility =
            if (tradingNotes.isEmpty()) View.VISIBLE else View.GONE

        adapter.notes = tradingNotes
        adapter.notifyDataSetChanged()
    }

    /**
     * Stops the spinner and hides both the placeholder and the content; only an empty message
     * triggers the default service-unavailable display.
     */
    private fun renderErrorState(errorMessage: String) {

        binding.swipeRefreshLayout.isRefreshing = false
        binding.expiredBinding.root.visibility = View.GONE
        binding.profileBinding.root.visibility = View.GONE
        binding.swipeRoot.root.visibility = View.VISIBLE

        if (errorMessage.isEmpty()) {
            showDefaultServiceUnavailable()
        }
    }

    /**
     * Loading shows expiredBinding and hides the content; hideShimmer reverses both.
     */
    private fun showShimmer() {

        binding.swipeRefreshLayout.isRefreshing = false
        binding.expiredBinding.root.visibility = View.VISIBLE
        binding.profileBinding.root.visibility = View.GONE
    }

    private fun hideShimmer() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.expiredBinding.root.visibility = View.GONE
        binding.profileBinding.root.visibility = View.VISIBLE
    }

    /**
     * Stores both lists before calling hideShimmer and bindViews, because bindViews and the lazy
     * adapter read them. With no periods, the selector group and divider are hidden, so the picker
     * cannot be opened.
     */
    private fun renderSuccess(tradingNotes: List<TradingNoteResponse>, periods: List<TradingNoteDateResponse>) {
        with(binding) {

            profileBinding.includedContent.root.visibility = if (tradingNotes.isEmpty()) {
                profileBinding.includedContent.message.text = resources.getString(R.string.emptyTradingNoteText)
                View.VISIBLE
            } else {
                profileBinding.includedContent.message.text = ""
                View.INVISIBLE
            }

            profileBinding.group.visibility = if (periods.isEmpty()) View.GONE else View.VISIBLE
            profileBinding.divider.visibility = if (periods.isEmpty()) View.GONE else View.VISIBLE

            swipeRoot.root.visibility = View.GONE

            this@MyTradingNotesFragment.tradingNotesResponse = tradingNotes
            this@MyTradingNotesFragment.periodsResponse = periods

            hideShimmer()
            bindViews()
        }
    }

    /**
     * Passed to the adapter as a function reference; it closes an open picker before navigating
     * with the tapped note.
     */
    fun onClick(tradeNoteModel : TradingNoteResponse) {
        logEvent("investimento_nota_de_negociacao_detalhes")
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        val action = ActionMyTradingNotesFragmentToNegotiation(tradeNoteModel)
        findNavController().navigate(action)
    }

    override fun fetch() {
        viewModel.startLoading()
    }

    /**
     * startLoading runs on every resume as well as from fetch, so returning from a note's detail
     * reloads the list.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startLoading()
    }

    /**
     * Only inflates the layout; the views are looked up later through the binding delegate.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_trading_notes, parent, false)
    }

    companion object {
        /** The close button's click (also app.blockcard.ClickDispatcher's case 3). */
        @JvmStatic
        fun onBackClick(fragment: MyTradingNotesFragment, view: View) = fragment.requireActivity().finish()

        /** The period selector's click (also click.FragmentClickListener's case 3). */
        @JvmStatic
        fun onDatePickerClick(fragment: MyTradingNotesFragment, view: View) = fragment.showDatePickerDialog()

        /** The error state's retry (also app.blockcard.ActionClickListener's case 6). */
        fun onRetryClick(fragment: MyTradingNotesFragment, view: View) {
            // Does the same work as pull-to-refresh: ClearTradingNotesSelection is launched on IO
            // in the view model's scope.
            fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                ClearTradingNotesSelection(fragment.viewModel)()
            }
        }
    }
}
