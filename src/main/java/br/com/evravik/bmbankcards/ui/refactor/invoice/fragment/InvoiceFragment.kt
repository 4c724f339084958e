/*
 * Shows a card's invoices as tabs, with the chosen invoice's summary and a paged list of its
 * transactions. onViewCreated runs FetchInvoicesAction through the view model, and render turns
 * each InvoicesState into loading, error or content views, sending analytics events on success and
 * failure. On success loadData builds the tabs, fills the header from the first invoice, starts
 * that invoice's transaction load and, after TAB_BAR_DELAY, selects the tab at the position
 * argument. Each later tab selection refreshes the header and calls fetchTransactions.
 * Transactions reach transactionAdapter through collectUiState, which keeps one collecting job at
 * a time, and everything that reads binding needs onCreateView to have run first.
 */
package br.com.evravik.bmbankcards.ui.refactor.invoice.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.Invoice
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.core.flutter.BMFlutterCall
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import ui.binding2.ErrorContainerBinding
import ui.binding2.LoadingBinding
import ui.binding2.TabbedScreenBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import invoice.FetchInvoicesAction
import invoice.InvoiceFragmentArgs
import invoice.InvoicePagingViewModel
import invoice.InvoiceStatus
import invoice.InvoicesState
import invoice.parseStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import bank.cards.navigation.CardsChannelHandler
import org.koin.android.ext.android.inject
import bankcards.transactions.ui.TransactionAdapter

/**
 * binding is lateinit and is set only at the end of onCreateView, so render, loadData and the
 * helpers must not run before the view exists.
 */
class InvoiceFragment :
    SingleStateFragment<InvoicesState, BMBankCardsInitializer>(
        BMBankCardsInitializer::class.java
    ) {
    /**
     * homeCard and position are lazy, so the navigation arguments are read on first use rather
     * than while the fragment is being constructed.
     */
    private val args by navArgs<InvoiceFragmentArgs>()
    override val viewModel: InvoicePagingViewModel by inject()
    /**
     * homeCard may be null. Every use goes through ?. or orEmpty, so a missing card gives empty
     * last digits and a payment button whose click does nothing.
     */
    val homeCard by lazy {
        args.homeCard
    }
    /**
     * position is the tab index that gets the highlight colors when tabs are built and is selected
     * after the delay. If it is outside the invoice list, getTabAt returns null, nothing is
     * selected, and no tab gets the highlight colors.
     */
    private val position by lazy {
        args.position
    }
    lateinit var binding: TabbedScreenBinding
    lateinit var connectionChecker: ConnectivityChecker
    private lateinit var transactionAdapter: TransactionAdapter
    /**
     * Holds the one coroutine that collects pagingFlow. collectUiState cancels it before starting
     * another, so two collectors never submit data to the adapter at once.
     */
    private var uiStateJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before the view exists, so it is ready when loadData and
        // fetchTransactions check connectivity.
        connectionChecker = ConnectivityChecker(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root view itself.
        val view = inflater.inflate(R.layout.bm_bank_cards_fragment_invoice, container, false)
        // Looks up every required child view; the id of the first missing one is reported below
        var id = R.id.button_invoice
        run {
            val buttonInvoice = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = R.id.chevron_left
            // Views whose result is discarded here (chevrons, constraint, the cards, the list
            // title) are only checked for presence. They are not passed to TabbedScreenBinding.
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.chevron_right
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.constraint
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.container_card
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = R.id.container_error_invoices
            // The error and loading containers are included layouts. bind wraps each in its own
            // binding so children such as containerError, retryButton and loadingImage can be
            // reached.
            val containerErrorInvoices =
                ErrorContainerBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.container_invoice
            val containerInvoice = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = R.id.container_invoice_card
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = R.id.container_loading_invoices
            val containerLoadingInvoices =
                LoadingBinding.bind(ViewBindings.findChildViewById<View>(view, id) ?: return@run)
            id = R.id.customToolbar
            val customToolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id) ?: return@run
            id = R.id.due_date_label_invoice
            val dueDateLabelInvoice = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = R.id.empty_view
            val emptyView = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.icon_status_invoice
            val iconStatusInvoice = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.invoices
            val invoices = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.invoices_tab_layout
            val invoicesTabLayout = ViewBindings.findChildViewById<TabLayout>(view, id) ?: return@run
            id = R.id.loading_transactions
            val loadingTransactions = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.mtv_card_type_title
            val mtvCardTypeTitle = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = R.id.mtv_last_four_numbers
            val mtvLastFourNumbers = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = R.id.subtitle_month_invoice
            val subtitleMonthInvoice = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = R.id.title_invoice_list
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = R.id.title_status_invoice
            val titleStatusInvoice = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = R.id.value_invoice
            val valueInvoice = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            // Reached only when every lookup succeeded. The cast requires the inflated root to be
            // a ConstraintLayout.
            binding =
                TabbedScreenBinding(
                    view as ConstraintLayout,
                    buttonInvoice,
                    containerErrorInvoices,
                    containerInvoice,
                    containerLoadingInvoices,
                    customToolbar,
                    dueDateLabelInvoice,
                    emptyView,
                    iconStatusInvoice,
                    invoices,
                    invoicesTabLayout,
                    loadingTransactions,
                    mtvCardTypeTitle,
                    mtvLastFourNumbers,
                    subtitleMonthInvoice,
                    titleStatusInvoice,
                    valueInvoice
                )

            return binding.root
        }
        // Reached only through a return@run. id still holds the id of the lookup that failed, and
        // getResourceName turns it into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first invoice load each time the view is created, passing empty last digits
        // when there is no card.
        viewModel.launch {
            FetchInvoicesAction(viewModel, homeCard?.lastDigits.orEmpty()).execute()
        }
    }

    override fun configureBindings() {
        // Only touches binding. All wiring of tabs, buttons and the adapter happens in loadData
        // after a successful load.
        binding
    }

    override fun render(state: InvoicesState) {
        when (state) {
            is InvoicesState.Success -> {
                // Content containers are made visible before loadData fills them.
                dismissLoading()
                loadData(state.invoices)
                // Success and error send events in the same three steps: set the status, attach
                // the document value, then send.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess(
                    eventName = "bm_cartoes_faturas"
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    eventName = "bm_cartoes_faturas",
                    key = "ARG_CPF_CNPJ",
                    value = BMAccount.document.onlyNumbers()
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }

            is InvoicesState.Error -> {
                onError()
                // On failure the event name goes in eventName and messageError is left empty.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusFailure(
                    messageError = "",
                    eventName = "bm_cartoes_faturas"
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    eventName = "bm_cartoes_faturas",
                    key = "ARG_CPF_CNPJ",
                    value = BMAccount.document.onlyNumbers()
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }

            is InvoicesState.Loading -> {
                onLoading()
            }

            else -> {}
        }
    }

    private fun connectionError() {
        showModalError(
            icon = R.drawable.ic_error_connection,
            title = getString(R.string.no_internet_connection),
            description = getString(R.string.no_internet_connection_description)
        ) {
            // The lambda passed to showModalError finishes the whole host activity, not just this
            // fragment.
            requireActivity().finish()
        }
    }

    private fun loadData(allInvoices: List<Invoice>) {
        // First invoice, or null for an empty list. The initial header and transaction query come
        // from it regardless of position.
        val invoice = allInvoices.firstOrNull()
        // Clears tabs left over from an earlier Success before the new list is added.
        binding.invoicesTabLayout.removeAllTabs()
        allInvoices.forEachIndexed { index, invoice ->
            val tab = binding.invoicesTabLayout.newTab()
            val customTabView =
                InvoiceTabView(requireContext()).apply {
                    setTitle(invoice.month)
                    setSubtitle(invoice.status.parseStatus().type)
                    // Example: with position 2 and three invoices, tab 2 gets the value color and
                    // its status color, and tabs 0 and 1 get the unselected color for title and
                    // subtitle.
                    if (index == position) {
                        setTitleColor(R.color.bm_bank_cards_value_transaction)
                        setSubtitleColor(invoice.status.parseStatus().color)
                    } else {
                        setTitleColor(R.color.bm_bank_card_tab_unselected)
                        setSubtitleColor(R.color.bm_bank_card_tab_unselected)
                    }
                }
            tab.customView = customTabView
            // The tag holds the index, so the listener can map a tab back to allInvoices; it must
            // stay an Int for the cast below.
            tab.tag = index
            binding.invoicesTabLayout.addTab(tab)
        }
        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed. By the
        // time it resumes, the listener below is registered. TabLayout auto-selects the first tab
        // added, so for position 0 select() only triggers onTabReselected, which is empty, and the
        // header keeps the first invoice's data.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(TAB_BAR_DELAY)
            binding.invoicesTabLayout.getTabAt(position)?.select()
        }
        binding.invoicesTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Every tab created above carries a InvoiceTabView; a tab built any other way
                    // would fail this cast.
                    val customTabView = tab.customView as InvoiceTabView
                    customTabView.setTitleColor(R.color.bm_bank_cards_value_transaction)
                    // Reads the allInvoices list captured by this loadData call.
                    val invoice = allInvoices[tab.tag as Int]
                    val status = invoice.status.parseStatus()
                    val isOpenInvoiceView = status is InvoiceStatus.Open
                    with(binding) {
                        // On tab selection the button is shown for every invoice; its label
                        // depends on the status.
                        buttonInvoice.visibility = View.VISIBLE
                        buttonInvoice.text =
                            if (isOpenInvoiceView) "Antecipar Pagamento" else "Pagar fatura"
                        buttonInvoice.setOnClickListener {
                            // Pushes the Flutter payment route with arguments built from the
                            // card's last digits and this invoice. Nothing happens when homeCard
                            // or flutterModule is null.
                            homeCard?.let { card ->
                                CardsChannelHandler.flutterModule?.pushFlutterRoute(
                                    BMFlutterCall(
                                        "/invoice_payment",
                                        CardsChannelHandler.buildInvoiceArguments(card.lastDigits, invoice)
                                    )
                                )
                            }
                        }
                        titleStatusInvoice.setText(status.description)
                        subtitleMonthInvoice.text =
                            getString(
                                R.string.bm_bank_cards_invoice_payment_subtitle_month,
                                invoice.month,
                                invoice.year
                            )
                        valueInvoice.text = invoice.value
                        dueDateLabelInvoice.text =
                            getString(R.string.bm_bank_cards_invoice_due_date_label, invoice.dueDate)
                        iconStatusInvoice.setImageResource(status.icon)
                        customTabView.setSubtitleColor(status.color)
                    }
                    // A null query becomes an empty string before the transaction load.
                    fetchTransactions(invoice.query.orEmpty())
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Both colors are reset here; onTabSelected restores the value color for the
                    // title and the status color for the subtitle.
                    val customTabView = tab.customView as InvoiceTabView
                    customTabView.setTitleColor(R.color.bm_bank_card_tab_unselected)
                    customTabView.setSubtitleColor(R.color.bm_bank_card_tab_unselected)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
        )
        with(binding) {
            // The card fields are filled even when the invoice list is empty.
            mtvCardTypeTitle.text = homeCard?.cardTypeTitle.orEmpty()
            mtvLastFourNumbers.text =
                getString(
                    R.string.bm_bank_cards_invoice_mtv_last_four_numbers,
                    homeCard?.lastDigits.orEmpty()
                )
            // With an empty list, the status fields and the payment button keep whatever they
            // showed before.
            invoice?.let {
                val status = it.status.parseStatus()
                titleStatusInvoice.setText(status.description)
                subtitleMonthInvoice.text =
                    getString(
                        R.string.bm_bank_cards_invoice_payment_subtitle_month,
                        invoice.month,
                        invoice.year
                    )
                valueInvoice.text = invoice.value
                dueDateLabelInvoice.text =
                    getString(R.string.bm_bank_cards_invoice_due_date_label, invoice.dueDate)
                iconStatusInvoice.setImageResource(status.icon)
                buttonInvoice.visibility = View.VISIBLE
                buttonInvoice.text =
                    if (status is InvoiceStatus.Open) "Antecipar Pagamento" else "Pagar fatura"
                buttonInvoice.setOnClickListener {
                    homeCard?.let { card ->
                        CardsChannelHandler.flutterModule?.pushFlutterRoute(
                            BMFlutterCall(
                                "/invoice_payment",
                                CardsChannelHandler.buildInvoiceArguments(card.lastDigits, invoice)
                            )
                        )
                    }
                }
            }
            customToolbar.leftButtonClick = {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
            // A new adapter is created on every loadData and replaces the list's adapter below.
            transactionAdapter = TransactionAdapter()
            // Any loading state shows the spinner. Once refresh is done and append has reached its
            // end, zero items shows the empty view and one or more shows the list.
            transactionAdapter.addLoadStateListener { loadState: CombinedLoadStates ->
                if (loadState.source.refresh is LoadState.Loading ||
                    loadState.source.prepend is LoadState.Loading ||
                    loadState.source.append is LoadState.Loading ||
                    loadState.prepend is LoadState.Loading ||
                    loadState.append is LoadState.Loading
                ) {
                    binding.loadingTransactions.visibility = View.VISIBLE
                }
                // loadingTransactions is hidden only in this branch and the next, so it stays
                // visible until refresh is done and append has reached its end. Example: itemCount
                // 0 shows the empty view, and itemCount 4 shows the list.
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && transactionAdapter.itemCount < 1) {
                    binding.invoices.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    binding.loadingTransactions.visibility = View.GONE
                }
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && transactionAdapter.itemCount >= 1) {
                    binding.invoices.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                    binding.loadingTransactions.visibility = View.GONE
                }
            }
            invoices.adapter = transactionAdapter
            // Without a connection the modal is shown and no transactions are requested. Otherwise
            // the first invoice's query is loaded.
            if (!connectionChecker.isConnected()) {
                connectionError()
            } else {
                viewModel.loadInvoices(
                    homeCard?.lastDigits.orEmpty(),
                    invoice?.query.orEmpty()
                )
            }
        }
        // Restarts collection so the new adapter receives pagingFlow.
        collectUiState()
    }

    private fun collectUiState() {
        uiStateJob?.cancel()
        uiStateJob = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submitData when a newer PagingData arrives.
            viewModel.pagingFlow.collectLatest { pagingData ->
                transactionAdapter.submitData(pagingData)
            }
        }
    }

    private fun onError() {
        // Shows the error container and hides the loading views, the toolbar and the invoice
        // content.
        binding.containerErrorInvoices.containerError.visibility = View.VISIBLE
        binding.containerLoadingInvoices.containerLoading.visibility = View.GONE
        visibilityContainer(false)
        with(binding.containerErrorInvoices) {
            retryButton.setOnClickListener {
                // Retry repeats the same fetch as onViewCreated, which routes its states through
                // render again.
                viewModel.launch {
                    FetchInvoicesAction(viewModel, homeCard?.lastDigits.orEmpty()).execute()
                }
            }
            homeButton.setOnClickListener {
                // The home button hands control to whatever CardsChannelHandler.onHomeRequested
                // holds.
                CardsChannelHandler.onHomeRequested.invoke()
            }
        }
    }

    private fun dismissLoading() {
        binding.containerLoadingInvoices.containerLoading.visibility = View.GONE
        binding.containerErrorInvoices.containerError.visibility = View.GONE
        visibilityContainer(true)
    }

    fun fetchTransactions(query: String) {
        // The connectivity check and load run in a coroutine, while collectUiState below runs at
        // once. Collection can therefore restart before loadInvoices is called.
        viewLifecycleOwner.lifecycleScope.launch {
            if (!connectionChecker.isConnected()) {
                connectionError()
            } else {
                viewModel.loadInvoices(
                    homeCard?.lastDigits.orEmpty(),
                    query
                )
            }
        }
        collectUiState()
    }

    private fun onLoading() =
        with(binding) {
            // The loading animation is restarted each time a Loading state is rendered.
            containerLoadingInvoices.loadingImage.startAnimation(
                AnimationUtils.loadAnimation(
                    requireActivity(),
                    R.anim.bm_bank_cards_loading
                )
            )
            containerLoadingInvoices.containerLoading.visibility = View.VISIBLE
            visibilityContainer(false)
            containerErrorInvoices.containerError.visibility = View.GONE
        }

    private fun visibilityContainer(isVisible: Boolean) {
        // true shows both the toolbar and the invoice container; false sets both to GONE.
        binding.customToolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.containerInvoice.visibility = if (!isVisible) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Milliseconds loadData waits after building the tabs before selecting the tab at
         * position.
         */
        private const val TAB_BAR_DELAY = 500L
    }
}
