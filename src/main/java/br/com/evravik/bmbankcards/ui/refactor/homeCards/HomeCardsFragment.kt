/*
 * Shows the signed-in user's bank cards as a horizontally snapping carousel, and for the card in
 * view shows invoices, transactions and a grid of service shortcuts. fetch checks connectivity and
 * launches loadHomeCards on the view model's scope. The view model then emits CardsState values,
 * which render turns into screen modes: error, loading, the loaded carousel, or the per-card
 * services panel. makeCards launches buildCardActions for the first card, and again each time
 * scrolling settles on a card. Taps either start an activity with the card in the "homeCard" extra
 * or push a Flutter route through CardsChannelHandler.flutterModule. connectionChecker is created
 * in onCreate and binding in onCreateView, so both exist before any state is rendered or any retry
 * runs.
 */
package br.com.evravik.bmbankcards.ui.refactor.homeCards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmbankcards.ui.refactor.activate.BMBankCardsActivateActivity
import br.com.evravik.bmbankcards.ui.refactor.block.BMBankCardsBlockActivity
import br.com.evravik.bmbankcards.ui.refactor.invoice.BMBankInvoicesActivity
import br.com.evravik.bmbankcards.ui.refactor.request.BMBankCardsRequestActivity
import br.com.evravik.bmbankcards.ui.refactor.transactions.BMBankTransactionsActivity
import br.com.evravik.bmbankcards.ui.refactor.visualize.BMBankCardsVisualizePasswordActivity
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.core.flutter.BMFlutterCall
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.setOnBackPressed
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import app.home.cards.CardsState
import app.home.cards.HomeCardAdapter
import app.home.cards.HomeCardsViewModel
import app.home.cards.buildCardActions
import app.home.cards.loadHomeCards
import bank.cards.navigation.CardsChannelHandler
import ui.binding2.ListScreenBinding as BmBankCardsFragmentHomeCardsBinding
import app.invoices.InvoiceAdapter
import kotlinx.coroutines.launch
import androidx.navigation.ActionOnlyNavDirections
import org.koin.android.ext.android.inject
import home.services.CardActionType
import home.services.ServiceAdapter
import services.ServiceItemDecoration

/**
 * The base class receives the initializer class and the state type, and calls configureBindings,
 * fetch and render on this fragment.
 */
class HomeCardsFragment : SingleStateFragment<CardsState, BMBankCardsInitializer>(BMBankCardsInitializer::class.java) {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BmBankCardsFragmentHomeCardsBinding
    /**
     * Assigned in onCreate; both fetch and the error-screen retry read it.
     */
    lateinit var connectionChecker: ConnectivityChecker
    /**
     * Resolved lazily through Koin on first access; the coroutines in this file run on its
     * viewModelScope.
     */
    override val viewModel: HomeCardsViewModel by inject()

    companion object {
        // Used by the error screen's home button; it hands control back to the home screen through
        // the channel handler and ignores the clicked view.
        private fun onErrorDismissClick(view: View) {
            CardsChannelHandler.onHomeRequested.invoke()
        }

        // Repeats the connectivity guard from fetch, so a retry while offline shows the connection
        // modal instead of starting another load.
        @JvmStatic
        fun onErrorRetryClick(fragment: HomeCardsFragment, view: View) {
            if (!fragment.connectionChecker.isConnected()) {
                fragment.connectionError()
                return
            }

            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch {
                loadHomeCards(viewModel)
            }
        }

        // Opens the empty-invoice bottom sheet through safeNavigate, reached from the "no
        // invoices" placeholder.
        private fun onEmptyInvoiceClick(fragment: HomeCardsFragment, view: View) {
            ActionOnlyNavDirections(R.id.navigate_to_empty_invoice_bottom_sheet).also {
                fragment.navigator.safeNavigate(it)
            }
        }

        // Only the ServicesState branch of render calls this, so the cast holds there; any other
        // state type would throw ClassCastException.
        internal fun onInvoicesClick(state: CardsState, fragment: HomeCardsFragment, view: View) {
            val cardsState = state as CardsState.ServicesState
            val homeCard = cardsState.card
            // A null or empty invoice list leads to the empty-invoice bottom sheet rather than an
            // invoices screen with nothing to show.
            if (homeCard.invoices.isNullOrEmpty()) {
                ActionOnlyNavDirections(R.id.navigate_to_empty_invoice_bottom_sheet).also {
                    fragment.navigator.safeNavigate(it)
                }
            } else {
                fragment.requireContext().also {
                    it.startActivity(
                            Intent(
                                    it,
                                    BMBankInvoicesActivity::class.java
                            ).apply {
                                putExtra("homeCard", homeCard)
                                // Position 0 opens the invoices screen on the first invoice;
                                // tapping a row in rvInvoices passes that row's index instead.
                                putExtra("position", 0)
                            }
                    )
                }
            }
        }
    }

    /**
     * Implemented as an object of function type so one instance can be handed to setOnBackPressed;
     * like the toolbar button it returns to home, but it does not hide the keyboard.
     */
    private object OnBackPressedAction : () -> Unit {
        override fun invoke() {
            CardsChannelHandler.onHomeRequested.invoke()
        }
    }

    /**
     * Dismissing the modal finishes the whole host activity, not just this fragment.
     */
    private fun connectionError() {
        showModalError(
                R.drawable.ic_error_connection,
                getString(R.string.no_internet_connection),
                getString(R.string.no_internet_connection_description)
        ) {
            requireActivity().finish()
        }
    }

    override fun configureBindings() {
        // The toolbar's left button returns to home and then hides any open soft keyboard.
        binding.toolbarHomeCards.leftButtonClick = {
            CardsChannelHandler.onHomeRequested()
            hideKeyboard()
        }

        setOnBackPressed(OnBackPressedAction)
    }

    override fun fetch() {
        // When offline no coroutine is launched, and the render state does not change.
        if (!connectionChecker.isConnected()) {
            connectionError()
            return
        }

        viewModel.viewModelScope.launch {
            loadHomeCards(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext is safe here because onCreate runs after the fragment is attached.
        connectionChecker = ConnectivityChecker(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = BmBankCardsFragmentHomeCardsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Switches to the error mode: only the error container stays visible.
     */
    private fun onError() {
        binding.containerErrorHomeCards.containerError.visibility = View.VISIBLE
        binding.containerLoadingHomeCards.containerLoading.visibility = View.GONE
        binding.toolbarHomeCards.visibility = View.GONE
        binding.containerHomeCards.visibility = View.GONE

        // Listeners are set again on every error render; each call replaces the previous one, so
        // they never accumulate.
        binding.containerErrorHomeCards.retryButton.setOnClickListener { onErrorRetryClick(this, it) }
        binding.containerErrorHomeCards.homeButton.setOnClickListener { onErrorDismissClick(it) }

        // Each error render marks the "bm_cartoes_home" event as failed, attaches the account
        // document reduced to digits, and sends it; with no appsFlyerEvents set, all three calls
        // are skipped.
        CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusFailure("","bm_cartoes_home")

        CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                "bm_cartoes_home", "ARG_CPF_CNPJ",
                BMAccount.document.onlyNumbers()
        )

        CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()

    }

    /**
     * Starts the spinner animation, then shows only the loading container.
     */
    private fun onLoading() {
        binding.containerLoadingHomeCards.loadingImage.startAnimation(
                AnimationUtils.loadAnimation(
                        requireActivity(),
                        R.anim.bm_bank_cards_loading
                )
        )
        binding.containerLoadingHomeCards.containerLoading.visibility = View.VISIBLE
        binding.toolbarHomeCards.visibility = View.GONE
        binding.containerHomeCards.visibility = View.GONE
        binding.containerErrorHomeCards.containerError.visibility = View.GONE
    }

    /**
     * Shows the toolbar and content together; both onError and onLoading hide them.
     */
    private fun dismissLoading() {
        binding.containerLoadingHomeCards.containerLoading.visibility = View.GONE
        binding.containerErrorHomeCards.containerError.visibility = View.GONE
        binding.toolbarHomeCards.visibility = View.VISIBLE
        binding.containerHomeCards.visibility = View.VISIBLE
    }

    private fun makeCards(cards: List<HomeCard>) {
        // attachToRecyclerView throws if an OnFlingListener is already set, and makeCards runs on
        // every LoadedState render, so the snap helper is attached only the first time.
        if (binding.rvHomeCards.onFlingListener == null) {
            PagerSnapHelper().also {
                it.attachToRecyclerView(binding.rvHomeCards)
            }
        }

        // first() throws NoSuchElementException on an empty list, so a LoadedState must carry at
        // least one card.
        val firstCard = cards.first()
        // Services are built for the first card right away, because the scroll listener below only
        // fires after the user scrolls.
        viewModel.launch {
            buildCardActions(firstCard, viewModel)
        }

        binding.rvHomeCards.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // A new adapter is built for each card list; the callback maps each card action to the
            // activity it opens, and other actions are ignored.
            adapter = HomeCardAdapter(cards) { action ->
                when (action) {
                    is HomeCardAdapter.CardAction.CardSelected -> {
                        // A CardSelected action opens BMBankCardsActivateActivity with the tapped
                        // card.
                        action.card.also {
                            val context = requireContext()
                            val intent = Intent(context, BMBankCardsActivateActivity::class.java)
                            intent.putExtra("homeCard", it)
                            context.startActivity(intent)
                        }
                    }

                    is HomeCardAdapter.CardAction.CardActivated -> {
                        // A CardActivated action opens BMBankCardsBlockActivity.
                        action.card.also {
                            val context = requireContext()
                            val intent = Intent(context, BMBankCardsBlockActivity::class.java)
                            intent.putExtra("homeCard", it)
                            context.startActivity(intent)
                        }
                    }

                    is HomeCardAdapter.CardAction.CardToggled -> {
                        action.card.also {
                            val context = requireContext()
                            val intent =
                                    Intent(context, BMBankCardsRequestActivity::class.java).apply {
                                        putExtra("homeCard", it)
                                        // isDuplicated false requests a new card; the
                                        // DUPLICATE_CARD service passes true to the same activity.
                                        putExtra("isDuplicated", false)
                                    }
                            context.startActivity(intent)
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        // The listener captures this call's cards list and resolves the card from the carousel
        // position when clicked.
        binding.containerCardTransactions.setOnClickListener { view ->
            val layoutManager = (binding.rvHomeCards.layoutManager as LinearLayoutManager)
            // Returns RecyclerView.NO_POSITION (-1) when no card is fully on screen, for example
            // mid-swipe; the check below then makes the tap do nothing.
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()

            if (position >= 0) {
                val homeCard = cards[position]

                requireContext().also {
                    val intent = Intent(it, BMBankTransactionsActivity::class.java)
                    intent.putExtra("homeCard", homeCard)
                    it.startActivity(intent)
                }
            }
        }

        binding.rvHomeCards.apply {
            // Without clearing, each makeCards call would add another listener holding an older
            // cards list, and one scroll would build actions several times.
            clearOnScrollListeners()

            // Reloads the services of the fully visible card once scrolling stops
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = (binding.rvHomeCards.layoutManager as LinearLayoutManager)
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()

                    if (position >= 0) {
                        // Only an idle state counts, so one swipe builds actions once, after the
                        // snap completes, and not for every dragging or settling step.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val homeCard = cards[position]

                            viewModel.launch {
                                buildCardActions(homeCard, viewModel)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Dispatches on the sealed state; EmptyState is shown as loading, since data has not arrived
     * yet.
     */
    override fun render(state: CardsState) {
        when (state) {
            is CardsState.ErrorState -> onError()
            is CardsState.EmptyState -> onLoading()

            is CardsState.LoadedState -> {
                dismissLoading()

                // Mirrors the failure tracking in onError, but marks the event as a success before
                // adding the document and sending.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_home")

                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                        "bm_cartoes_home", "ARG_CPF_CNPJ",
                        BMAccount.document.onlyNumbers()
                )

                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()

                makeCards(state.cards)
            }

            is CardsState.ServicesState -> {
                // The three panels below follow ServicesState's own flags: enabled shows the
                // invoices container, visible shows the info alert, and animated shows the
                // transactions entry.
                binding.containerInvoices.visibility =
                        if (state.enabled) View.VISIBLE else View.GONE

                binding.containerInvoicesInfoAlert.visibility =
                        if (state.visible) View.VISIBLE else View.GONE
                binding.containerCardTransactions.visibility =
                        if (state.animated) View.VISIBLE else View.GONE

                binding.containerServices.visibility =
                        if (state.services.isNotEmpty()) View.VISIBLE else View.GONE

                // Invoices Recycler View
                binding.rvInvoices.apply {
                    // A new horizontal layout manager and adapter are set on each ServicesState,
                    // replacing those of the previous card.
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

                    // Null invoices become an empty list, so the adapter always gets a list.
                    val invoices = state.card.invoices ?: emptyList()
                    // The tapped row's position goes into the "position" extra, so the invoices
                    // screen opens on that invoice.
                    adapter = InvoiceAdapter(invoices) { position ->
                        requireContext().also {
                            val intent =
                                    Intent(it, BMBankInvoicesActivity::class.java).apply {
                                        putExtra("homeCard", state.card)
                                        putExtra("position", position)
                                    }
                            it.startActivity(intent)
                        }
                    }
                }

                // The listener captures this state; a later ServicesState replaces it with a new
                // one.
                binding.invoicesAll.setOnClickListener { onInvoicesClick(state, this, it) }

                // Null and empty invoices both show the placeholder and hide the list; only the
                // placeholder is clickable, and it leads to the empty-invoice bottom sheet.
                if (state.card.invoices.isNullOrEmpty()) {
                    binding.emptyInvoice.visibility = View.VISIBLE
                    binding.rvInvoices.visibility = View.GONE

                    binding.emptyInvoice.setOnClickListener { onEmptyInvoiceClick(this, it) }
                } else {
                    binding.emptyInvoice.visibility = View.GONE
                    binding.rvInvoices.visibility = View.VISIBLE
                }

                binding.rvServices.apply {
                    layoutManager = GridLayoutManager(requireContext(), 2)

                    // Without removing the old ones first, every ServicesState render would stack
                    // another ServiceItemDecoration and the grid spacing would grow each time.
                    removeItemDecorations()
                    addItemDecoration(ServiceItemDecoration())

                    // The adapter passes back both the action type and the card, so each branch
                    // uses the card the services were built for. Unlisted action types are
                    // ignored.
                    adapter = ServiceAdapter(state.services, state.card) { serviceAction, card ->
                        when (serviceAction) {
                            CardActionType.VIRTUAL_CARD -> {
                                // flutterModule is nullable; when it is null, the safe call skips
                                // the push and the tap does nothing.
                                CardsChannelHandler.flutterModule?.pushFlutterRoute(
                                        BMFlutterCall(
                                                "/cards",
                                                mapOf(
                                                        "last_digits" to card.lastDigits,
                                                        "card_processor" to card.cardProcessor.toString()
                                                )
                                        )
                                )
                            }

                            CardActionType.DUPLICATE_CARD -> {
                                requireContext().also {
                                    val intent =
                                            Intent(it, BMBankCardsRequestActivity::class.java).apply {
                                                putExtra("homeCard", card)
                                                // Same request activity as a new card, with
                                                // isDuplicated true marking it as a replacement
                                                // request.
                                                putExtra("isDuplicated", true)
                                            }
                                    it.startActivity(intent)
                                }
                            }

                            CardActionType.CHANGE_DUE_DATE -> {
                                val lastDigits = card.lastDigits
                                val cardTitle = card.cardTypeTitle
                                // Keeps the last two characters of dueDate: "X15" gives "15", a
                                // single-character "7" is kept whole, and a null dueDate gives an
                                // empty string through orEmpty.
                                val month =  card.dueDate?.run {
                                    val takeLast = 2
                                    substring(length - if (takeLast <= length) takeLast else length)
                                }.orEmpty()

                                CardsChannelHandler.flutterModule?.pushFlutterRoute(
                                        BMFlutterCall(
                                                "/due_date_control",
                                                mapOf(
                                                        "last_digits" to lastDigits,
                                                        "card_title" to cardTitle,
                                                        "dueDate" to month
                                                )
                                        )
                                )
                            }

                            CardActionType.TRAVEL_NOTICE -> {
                                CardsChannelHandler.flutterModule?.pushFlutterRoute(
                                        BMFlutterCall(
                                                "/travel_alert",
                                                mapOf("last_digits" to card.lastDigits)
                                        )
                                )
                            }

                            // Card details for the password screen travel as the Parcelable-style
                            // "homeCard" extra, as with the other native screens.
                            CardActionType.VIEW_PASSWORD -> {
                                requireContext().also {
                                    val intent =
                                            Intent(it, BMBankCardsVisualizePasswordActivity::class.java).apply {
                                                putExtra("homeCard", card)
                                            }
                                    it.startActivity(intent)
                                }
                            }

                            CardActionType.CHANGE_PASSWORD -> {
                                // Sends the same two arguments as the virtual card route, but to
                                // the change-password route.
                                CardsChannelHandler.flutterModule?.pushFlutterRoute(
                                        BMFlutterCall(
                                                "/change_password",
                                                mapOf(
                                                        "last_digits" to card.lastDigits,
                                                        "card_processor" to card.cardProcessor.toString()
                                                )
                                        )
                                )
                            }

                            CardActionType.ADDITIONAL_LIMIT_CONTROL_CARD -> {
                                // This route gets limit through orEmpty, so it receives an empty
                                // string when limit is null.
                                CardsChannelHandler.flutterModule?.pushFlutterRoute(
                                        BMFlutterCall(
                                                "/additional_limit_control",
                                                mapOf(
                                                        "last_digits" to card.lastDigits,
                                                        "used_limit_value" to card.usedLimitValue,
                                                        "card_title" to card.cardTypeTitle,
                                                        "limit" to (card.limit.orEmpty()),
                                                        "card_title" to card.cardTypeTitle
                                                )
                                        )
                                )
                            }

                            CardActionType.ADDITIONAL_CARD_INFORMATION -> {
                                // Here limit is passed as-is, so the map value can be null.
                                CardsChannelHandler.flutterModule?.pushFlutterRoute(
                                        BMFlutterCall(
                                                "/additional_card_information",
                                                mapOf(
                                                        "last_digits" to card.lastDigits,
                                                        "limit" to card.limit
                                                )
                                        )
                                )
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes index 0 until none are left, since removing decorations shifts the remaining indexes
     * down.
     */
    private fun RecyclerView.removeItemDecorations() {
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
    }
}
