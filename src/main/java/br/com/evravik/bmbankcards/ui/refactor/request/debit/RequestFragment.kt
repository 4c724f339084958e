/*
 * Runs a card request screen. On view creation it checks connectivity and either shows a modal
 * that finishes the activity or asks the view model to fetch the delivery address. render then
 * maps each RequestState to the loading, error and form views. Tapping request calls
 * BMSecurity.authenticate with a callback that hands the registered result launcher to
 * CardsChannelHandler, and an OK result calls fetchCardIsDebit. binding and connectionChecker are
 * lateinit, assigned in onCreateView and onCreate, so both must run before onViewCreated or the
 * result callback reads them.
 */
package br.com.evravik.bmbankcards.ui.refactor.request.debit

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import br.com.evravik.bmsecurity.BMSecurity
import app.duplicate.request.RequestFragmentArgs
import app.duplicate.request.NavigateToSuccess
import app.duplicate.request.fetchAddress
import app.duplicate.request.RequestState
import app.duplicate.request.RequestViewModel
import ui.binding2.ButtonFormBinding
import bank.cards.navigation.CardsChannelHandler
import org.koin.android.ext.android.inject

class RequestFragment :
    SingleStateFragment<RequestState, BMBankCardsInitializer>(
        BMBankCardsInitializer::class.java,
    ) {

    private val args: RequestFragmentArgs by navArgs()

    /**
     * Lazy, so the nav arguments are read on first use. A null homeCard becomes an empty
     * lastDigits string when the card is requested.
     */
    private val homeCard: HomeCard? by lazy { args.homeCard }
    private val isDuplicated: Boolean by lazy { args.isDuplicated }

    /**
     * Resolved through Koin's inject delegate on first access.
     */
    override val viewModel: RequestViewModel by inject()

    lateinit var binding: ButtonFormBinding

    lateinit var connectionChecker: ConnectivityChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate because requireContext needs an attached fragment. onViewCreated
        // and the result callback both read it later.
        connectionChecker = ConnectivityChecker(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ButtonFormBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline no fetch starts, and dismissing the modal finishes the host activity.
        if (!connectionChecker.isConnected()) {
            connectionError()
        } else {
            viewModel.launch { viewModel.fetchAddress() }
        }
    }

    override fun configureBindings() {
        binding.customToolbar.leftButtonClick = {
            requireActivity().onBackPressed()
            hideKeyboard()
        }
        // Only the duplicate flow replaces the toolbar and title text. Otherwise the layout's own
        // text stays.
        if(isDuplicated) {
            binding.customToolbar.setTitle("2º via do cartão")
            binding.mtvRequestTitle.setText("Solicitar 2ª via do cartão")
        }
        binding.bmCardsRequest.setOnClickListener { onRequestClick(this, it) }
    }

    override fun render(state: RequestState) {
        when (state) {
            is RequestState.AddressLoaded -> {
                // Hides both overlay panels and restores the form, undoing what onLoading hid.
                binding.mtvAddress.setText(state.address)
                binding.dismissLoading()
                visibilityContainer(true)
            }

            is RequestState.DebitSuccess -> {
                binding.dismissLoading()
                // Navigation runs before the form is shown again and before the analytics event is
                // sent.
                goToSuccess()
                visibilityContainer(true)
                // Status and value are set first, then appsFlyerSendEvent sends them. The Error
                // branch repeats this three-call order with a failure status and an empty first
                // argument. The value is the account document reduced to digits by onlyNumbers.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_segundavia")
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    "bm_cartoes_segundavia",
                    "ARG_CPF_CNPJ",
                    BMAccount.document.onlyNumbers()
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }

            is RequestState.Error -> {
                binding.dismissLoading()
                onError()
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusFailure(
                    "",
                    "bm_cartoes_segundavia"
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    "bm_cartoes_segundavia",
                    "ARG_CPF_CNPJ",
                    BMAccount.document.onlyNumbers()
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }

            is RequestState.Loading -> if (state.isLoading) {
                onLoading()
            }
        }
    }

    // Launched after authentication; requests the card once the launched screen reports success.
    private val result = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Connectivity is checked again here, separately from the check in onViewCreated. Any
            // result other than RESULT_OK is ignored and leaves the screen unchanged.
            if (!connectionChecker.isConnected()) {
                connectionError()
            } else {
                // For example, with a null homeCard and isDuplicated true, this sends lastDigits
                // "" and isDuplicated true.
                viewModel.fetchCardIsDebit(
                    lastDigits = homeCard?.lastDigits.orEmpty(),
                    isDuplicated = isDuplicated
                )
            }
        }
    }


    private fun onLoading() {
        binding.containerLoadingRequest.loadingImage.startAnimation(
            AnimationUtils.loadAnimation(requireActivity(), R.anim.bm_bank_cards_loading)
        )
        binding.containerLoadingRequest.containerLoading.visibility = View.VISIBLE
        // After this step only the loading panel is visible, since the form and error panel are
        // both hidden.
        visibilityContainer(false)
        binding.containerErrorRequest.containerError.visibility = View.GONE
    }

    private fun onError() {
        binding.containerErrorRequest.containerError.visibility = View.VISIBLE
        binding.containerLoadingRequest.containerLoading.visibility = View.GONE
        // The error panel replaces the form, so the toolbar's back button is hidden too.
        visibilityContainer(false)
        // Listeners are reassigned each time an error is shown.
        binding.containerErrorRequest.retryButton.setOnClickListener { onRetryClick(this, it) }
        binding.containerErrorRequest.homeButton.setOnClickListener {
            // Leaves the screen through the channel handler's home callback rather than local
            // navigation.
            CardsChannelHandler.onHomeRequested.invoke()
        }
    }

    private fun goToSuccess() {
        // The success screen gets a fixed title with an embedded line break and an empty subtitle.
        navigator.safeNavigate(
            NavigateToSuccess(
                title = "Cartão solicitado com\nsucesso!",
                subtitle = ""
            )
        )
    }

    private fun connectionError() {
        showModalError(
            icon = R.drawable.ic_error_connection,
            title = getString(R.string.no_internet_connection),
            description = getString(R.string.no_internet_connection_description)
        ) { requireActivity().finish() }
    }

    /**
     * Clears both overlay panels but leaves the form's visibility to the caller.
     */
    private fun ButtonFormBinding.dismissLoading() {
        containerLoadingRequest.containerLoading.visibility = View.GONE
        containerErrorRequest.containerError.visibility = View.GONE
    }

    /**
     * Toggles all seven form views together. true gives VISIBLE and false gives GONE, so hidden
     * views take no layout space.
     */
    private fun visibilityContainer(visibility: Boolean) = with(binding) {
        customToolbar.visibility = if (visibility) View.VISIBLE else View.GONE
        mtvRequestTitle.visibility = if (visibility) View.VISIBLE else View.GONE
        mtvRequestSubtitle.visibility = if (visibility) View.VISIBLE else View.GONE
        mtvRequestLabel.visibility = if (visibility) View.VISIBLE else View.GONE
        mtvAddress.visibility = if (visibility) View.VISIBLE else View.GONE
        mtvRequestFooter.visibility = if (visibility) View.VISIBLE else View.GONE
        bmCardsRequest.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    companion object {
        /** The request button's click (also app.blockcard.ClickDispatcher's case 1). */
        @JvmStatic
        fun onRequestClick(fragment: RequestFragment, view: View) = with(fragment) {
            // with(fragment) gives the companion access to the private result launcher and the
            // fragment's context and lifecycleScope.
            BMSecurity.authenticate(requireContext(), lifecycleScope, {
                CardsChannelHandler.activityResultHandler.invoke(result)
            })
        }

        /** The error state's retry (also app.blockcard.ActionClickListener's case 1). */
        fun onRetryClick(fragment: RequestFragment, view: View) = with(fragment) {
            // Retry repeats the full authentication step rather than calling the view model
            // directly.
            BMSecurity.authenticate(requireContext(), lifecycleScope, {
                // Same body as onRequestClick, so a retry authenticates again and relaunches
                // through the same launcher.
                CardsChannelHandler.activityResultHandler.invoke(result)
            })
        }
    }
}
