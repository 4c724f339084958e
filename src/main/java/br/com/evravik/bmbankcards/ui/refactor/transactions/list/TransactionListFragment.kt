/*
 * Shows a card's transactions as a paged list, with loading, error, empty and no-connection
 * screens around it. onCreate builds the connectivity checker before onViewCreated uses it, and
 * onCreateView fills the lateinit binding that every later method reads. A one-off load runs
 * through the view model, and its states reach render, which only switches the overlays.
 * Separately, configureBindings wires the adapter and starts a Pager whose pages reach the
 * adapter. Both the load and the Pager are keyed by the card's last digits, or an empty string
 * when no card was passed.
 */
package br.com.evravik.bmbankcards.ui.refactor.transactions.list

import ui.transactions.TransactionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import bank.cards.navigation.CardsChannelHandler
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ui.binding2.ErrorContainerBinding
import ui.binding2.LoadingBinding
import ui.binding2.RecyclerScreenBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.transaction.LoadTransactionsCoroutine
import app.transaction.ScreenFactory
import app.transaction.TransactionDetailFlow
import app.transaction.TransactionListFragmentArgs
import app.transaction.TransactionListState
import app.transaction.TransactionListViewModel
import app.transaction.TransactionSummaryFlow

/**
 * States of type TransactionListState arrive in render, and the view model is supplied by Koin
 * injection instead of a ViewModelProvider.
 */
class TransactionListFragment :
    SingleStateFragment<TransactionListState, BMBankCardsInitializer>(BMBankCardsInitializer::class.java) {

    private val args: TransactionListFragmentArgs by navArgs()
    override val viewModel: TransactionListViewModel by inject()
    lateinit var binding: RecyclerScreenBinding
    private lateinit var transactionAdapter: TransactionAdapter
    /**
     * Read once on first access. When the argument is null, every load and paging source receives
     * an empty string instead of digits.
     */
    private val homeCard: HomeCard? by lazy {
        args.homeCard
    }
    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException, so
     * onViewCreated and onRetryClick depend on onCreate having run.
     */
    lateinit var connectionChecker: ConnectivityChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectionChecker = ConnectivityChecker(requireContext())

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment machinery adds the view itself and container only
        // supplies layout params.
        val view = inflater.inflate(R.layout.bm_bank_cards_fragment_transaction_list, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        var id = R.id.container_error_transactions
        val errorView = ViewBindings.findChildViewById<View>(view, id)
        if (errorView != null) {
            val containerErrorTransactions = ErrorContainerBinding.bind(errorView)
            id = R.id.container_loading_transactions
            val loadingView = ViewBindings.findChildViewById<View>(view, id)
            if (loadingView != null) {
                val containerLoadingTransactions = LoadingBinding.bind(loadingView)
                id = R.id.customToolbar
                val customToolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id)
                if (customToolbar != null) {
                    id = R.id.empty_view
                    val emptyView = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (emptyView != null) {
                        id = R.id.inputLayoutSearch
                        // The two search views must be present or inflation fails, but neither is
                        // kept in the binding.
                        if (ViewBindings.findChildViewById<TextInputLayout>(view, id) != null) {
                            id = R.id.inputTextSearch
                            if (ViewBindings.findChildViewById<TextInputEditText>(view, id) != null) {
                                id = R.id.transactions
                                val transactions = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                if (transactions != null) {
                                    // The root must be a ConstraintLayout, otherwise this cast
                                    // throws ClassCastException instead of the missing-view error
                                    // below.
                                    binding = RecyclerScreenBinding(
                                        view as ConstraintLayout,
                                        containerErrorTransactions,
                                        containerLoadingTransactions,
                                        customToolbar,
                                        emptyView,
                                        transactions
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last lookup attempted, so the message names the first child that was
        // not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a connection, nothing is loaded and the modal's button closes the whole
        // activity.
        if (!connectionChecker.isConnected()) {
            connectionError()
        } else {
            viewModel.launch {
                LoadTransactionsCoroutine(
                    viewModel,
                    homeCard?.lastDigits ?: ""
                ).load()
            }
        }
    }

    /**
     * The answer (Loading) only clears the loading and error overlays; the items themselves arrive through the
     * paging flow.
     */
    override fun render(state: TransactionListState) {
        when (state) {
            // LoadTransactionsCoroutine emits Empty before the request and Loading once it answered.
            is TransactionListState.Loading -> dismissLoading()
            is TransactionListState.Failure -> onError()
            is TransactionListState.Empty -> onLoading()
        }
    }

    private fun connectionError() {
        showModalError(
            R.drawable.ic_error_connection,
            getString(R.string.no_internet_connection),
            getString(R.string.no_internet_connection_description),
            onButtonClickAction = { requireActivity().finish() }
        )
    }

    /**
     * Reads binding, so this must run only after onCreateView has assigned it.
     */
    override fun configureBindings() {

        // Back pops the screen, hides the keyboard and reports a fixed status key through the
        // channel handler when one is set.
        binding.customToolbar.leftButtonClick = {
            requireActivity().onBackPressed()
            hideKeyboard()
            CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusWaiver("bm_cartoes_faturacartao")
        }

        transactionAdapter = TransactionAdapter().apply {
            // Runs on every load-state change of the adapter, including refreshes and appends.
            addLoadStateListener { loadState ->
                // The empty view is shown only once paging has finished without any item.
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                    if (transactionAdapter.itemCount < 1) {
                        with(binding) {
                            transactions.isVisible = false
                            emptyView.isVisible = true
                        }
                    } else {
                        with(binding) {
                            transactions.isVisible = true
                            emptyView.isVisible = false
                        }
                    }
                } else {
                    // While a refresh is still running or more pages may follow, the list stays
                    // visible and the empty view stays hidden.
                    with(binding) {
                        transactions.isVisible = true
                        emptyView.isVisible = false
                    }
                }
            }
        }
        binding.transactions.adapter = transactionAdapter

        collectUiState()
    }

    /**
     * A new Pager with pages of 100 items is built on each call. ScreenFactory creates its paging
     * source, keyed by the same digits as the direct load. The result replaces the flow stored on
     * the view model.
     */
    private fun collectUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            val listResults = Pager(
                config = PagingConfig(pageSize = 100),
                pagingSourceFactory = ScreenFactory(
                    viewModel,
                    homeCard?.lastDigits ?: ""
                )
            ).flow

            // The pages pass through TransactionDetailFlow and then TransactionSummaryFlow.
            // cachedIn shares the result inside viewModelScope, so later collectors do not start a
            // new load.
            viewModel.userItemsUiStates = TransactionSummaryFlow(TransactionDetailFlow(listResults))
                .cachedIn(viewModel.viewModelScope)

            // submitData suspends while each PagingData is active. Collection runs in the view
            // lifecycle scope and stops when the view is destroyed.
            viewModel.userItemsUiStates.collect(transactionAdapter::submitData)
        }
    }

    /**
     * Restarts the loading animation on every call. It shows only the loading overlay and hides
     * the toolbar and the list through visibilityContainer(false).
     */
    private fun onLoading() {
        binding.containerLoadingTransactions.loadingImage.startAnimation(
            AnimationUtils.loadAnimation(
                requireActivity(),
                R.anim.bm_bank_cards_loading
            )
        )
        binding.containerLoadingTransactions.containerLoading.isVisible = true
        visibilityContainer(false)
        binding.containerErrorTransactions.containerError.isVisible = false
    }

    /**
     * Hides both overlays and brings back the toolbar and the list.
     */
    private fun dismissLoading() {
        binding.containerLoadingTransactions.containerLoading.isVisible = false
        binding.containerErrorTransactions.containerError.isVisible = false
        visibilityContainer(true)
    }

    /**
     * The click listeners are set again on each failure, and each new one replaces the previous
     * listener on the same button.
     */
    private fun onError() {
        binding.containerErrorTransactions.containerError.isVisible = true
        binding.containerLoadingTransactions.containerLoading.isVisible = false
        visibilityContainer(false)

        binding.containerErrorTransactions.retryButton.setOnClickListener(::onRetryClick)
        binding.containerErrorTransactions.homeButton.setOnClickListener { CardsChannelHandler.onHomeRequested() }
    }

    /**
     * Repeats the startup path: it checks connectivity again, then either shows the modal or
     * reruns the same load with the same digits.
     */
    private fun onRetryClick(view: View) {
        if (!connectionChecker.isConnected()) {
            connectionError()
        } else {
            viewModel.launch {
                LoadTransactionsCoroutine(
                    viewModel,
                    homeCard?.lastDigits ?: ""
                ).load()
            }
        }
    }

    /**
     * Toggles the toolbar and the list together. For example, value false sets both to GONE, since
     * isVisible = false also means GONE. Value true makes both visible.
     */
    private fun visibilityContainer(value: Boolean) {
        with(binding) {
            customToolbar.isVisible = value
            transactions.isGone = !value
        }
    }
}
