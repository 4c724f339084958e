/*
 * Shows a card summary and lets the user, after authenticating, fetch the card's four-digit
 * password and move to a success screen with it. A card tap authenticates through BMSecurity, then
 * hands the registered result launcher to CardsChannelHandler.activityResultHandler. An OK result
 * runs VerifyCardCoroutine on the view model with the card's last digits, if the device is online.
 * The view model's states come back through render, which switches the loading, error and content
 * containers of the shared binding and sends analytics events. The error container's retry button
 * repeats authentication and verification without the activity-result step, and an offline check
 * at either point opens a modal that finishes the activity.
 */
package br.com.evravik.bmbankcards.ui.refactor.visualize.password

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import br.com.evravik.bmsecurity.BMSecurity

import bank.cards.navigation.CardsChannelHandler

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import ui.binding2.CardSummaryBinding
import ui.binding2.ErrorContainerBinding
import ui.binding2.LoadingBinding

import java.nio.charset.Charset

import org.koin.android.ext.android.inject

import security.SecurityContextHelper

import app.blockcard.BlockCardPermanentBottomSheetArgs as VisualizePasswordArgs
import visualizepassword.ToSuccessDirection
import visualizepassword.VisualizePasswordState
import visualizepassword.VisualizePasswordViewModel
import visualizepassword.VerifyCardCoroutine

class VisualizePasswordFragment :
    SingleStateFragment<VisualizePasswordState, BMBankCardsInitializer>(BMBankCardsInitializer::class.java) {
    private val args: VisualizePasswordArgs by navArgs()
    /**
     * Read once from the navigation arguments on first access; it is null when the arguments carry
     * no card, and the verification calls below then receive an empty last-digits string through
     * orEmpty.
     */
    internal val homeCard: HomeCard? by lazy {
        args.homeCard
    }

    override val viewModel: VisualizePasswordViewModel by inject()

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException, so configureBindings and render depend on the view
     * having been created first.
     */
    lateinit var binding: CardSummaryBinding

    /**
     * Created in onCreate from the fragment's context, so the result callback and the retry
     * handler, which both read it, must not run before onCreate.
     */
    lateinit var connectionChecker: ConnectivityChecker

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires; any result code other than RESULT_OK is ignored and leaves
     * the screen unchanged.
     */
    private val result = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            if (connectionChecker.isConnected()) {
                // VerifyCardCoroutine is built with the view model and the last digits, then
                // invoked inside the view model's launch, so its outcome reaches render as a new
                // state.
                viewModel.launch {
                    VerifyCardCoroutine(
                        viewModel,
                        homeCard?.lastDigits.orEmpty()
                    )()
                }
            } else {
                connectionError()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectionChecker = ConnectivityChecker(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the caller attaches the returned root.
        val view = inflater.inflate(R.layout.bm_bank_cards_fragment_visualize_password, container, false)
        // Binds each required view in turn; the id of the first one missing is reported below.
        var id = R.id.container_error_visualize_password
        val errorView = ViewBindings.findChildViewById<View>(view, id)
        if (errorView != null) {
            val errorBinding = ErrorContainerBinding.bind(errorView)
            id = R.id.container_loading_visualize_password
            val loadingView = ViewBindings.findChildViewById<View>(view, id)
            if (loadingView != null) {
                val loadingBinding = LoadingBinding.bind(loadingView)
                id = R.id.container_visualize_password_card
                val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, id)
                if (cardView != null) {
                    id = R.id.customToolbar
                    val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id)
                    if (toolbar != null) {
                        id = R.id.mtv_card_type_title
                        val cardTypeTitle = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                        if (cardTypeTitle != null) {
                            id = R.id.mtv_last_four_numbers
                            val lastFourNumbers = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                            if (lastFourNumbers != null) {
                                id = R.id.mtv_visualize_password_title
                                val title = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                                if (title != null) {
                                    binding = CardSummaryBinding(
                                        view as ConstraintLayout,
                                        errorBinding,
                                        loadingBinding,
                                        cardView,
                                        toolbar,
                                        cardTypeTitle,
                                        lastFourNumbers,
                                        title
                                    )
                                    // Reached only when all seven views were found; the root cast
                                    // throws ClassCastException if the layout's root is not a
                                    // ConstraintLayout.
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if container_loading_visualize_password is absent, id still holds that id,
        // so its full resource name appears in the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun configureBindings() {
        with(binding) {
            // Back navigation is triggered first, and the keyboard is hidden after it.
            customToolbar.leftButtonClick = {
                requireActivity().onBackPressed()
                hideKeyboard()
            }

            showCardData()
        }
    }

    override fun render(state: VisualizePasswordState) {
        when (state) {
            is VisualizePasswordState.FourDigitsSuccessState -> {
                dismissLoading()
                // The state's pass4Digits is Base64 text; it is decoded with the default flags and
                // read as UTF-8 before being passed to the success destination, and malformed
                // input makes Base64.decode throw IllegalArgumentException.
                goToSuccess(String(Base64.decode(state.pass4Digits, Base64.DEFAULT), Charset.forName("UTF-8")))

                // Each analytics call is skipped when appsFlyerEvents is null; the status and the
                // digits-only account document are set before the event is sent.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_recuperacaosenha")
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    "bm_cartoes_recuperacaosenha",
                    "ARG_CPF_CNPJ",
                    BMAccount.document.onlyNumbers()
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }
            is VisualizePasswordState.LoadingState -> {
                // Shows the error container with its retry and home handlers, then records a
                // failure status with an empty first argument before sending the event.
                onError()

                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusFailure(
                    "",
                    "bm_cartoes_recuperacaosenha"
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    "bm_cartoes_recuperacaosenha",
                    "ARG_CPF_CNPJ",
                    BMAccount.document.onlyNumbers()
                )
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
            }
            is VisualizePasswordState.UnlockSuccessState -> if (state.isLoading) {
                onLoading()
            }
        }
    }

    private fun goToSuccess(data: String) {
        // safeNavigate receives the nullable card as it stands, together with the decoded
        // password.
        navigator.safeNavigate(ToSuccessDirection(homeCard, data))
    }

    private fun showCardData() {
        with(binding) {
            mtvLastFourNumbers.text = "**** ${homeCard?.lastDigits}"
            mtvCardTypeTitle.text = homeCard?.cardTypeTitle
            // The tap goes through the companion's onCardDataClick, so authentication always comes
            // before the result launcher is handed over.
            containerVisualizePasswordCard.setOnClickListener { onCardDataClick(this@VisualizePasswordFragment, it) }
        }
    }

    private fun onLoading() {
        with(binding) {
            // The animation restarts each time this runs, and the content and error containers are
            // hidden so that only the loading overlay shows.
            containerLoadingVisualizePassword.loadingImage.startAnimation(
                AnimationUtils.loadAnimation(
                    requireActivity(),
                    R.anim.bm_bank_cards_loading
                )
            )
            containerLoadingVisualizePassword.containerLoading.isVisible = true
            visibilityContainer(false)
            containerErrorVisualizePassword.containerError.isVisible = false
        }
    }

    private fun onError() {
        with(binding) {
            containerErrorVisualizePassword.containerError.isVisible = true
            containerLoadingVisualizePassword.containerLoading.isVisible = false
            visibilityContainer(false)

            // setOnClickListener replaces the previous handler, so repeated errors leave a single
            // one; unlike the card tap, a successful authentication here verifies directly without
            // launching the external activity.
            containerErrorVisualizePassword.retryButton.setOnClickListener {
                BMSecurity.authenticate(
                    requireContext(),
                    SecurityContextHelper.securityContext(this@VisualizePasswordFragment),
                    {
                        if (connectionChecker.isConnected()) {
                            viewModel.launch {
                                VerifyCardCoroutine(
                                    viewModel,
                                    homeCard?.lastDigits.orEmpty()
                                )()
                            }
                        } else {
                            connectionError()
                        }
                    }
                )
            }

            containerErrorVisualizePassword.homeButton.setOnClickListener {
                // Leaves this flow through the channel's home callback instead of popping the
                // fragment.
                CardsChannelHandler.onHomeRequested.invoke()
            }
        }
    }

    private fun dismissLoading() {
        with(binding) {
            containerLoadingVisualizePassword.containerLoading.isVisible = false
            containerErrorVisualizePassword.containerError.isVisible = false
            // Clears both overlays and restores the toolbar, title and card in one step.
            visibilityContainer(true)
        }
    }

    /**
     * Switches the toolbar, title and card together, so the content area is either fully shown or
     * fully hidden.
     */
    private fun visibilityContainer(isVisible: Boolean) {
        with(binding) {
            customToolbar.isVisible = isVisible
            mtvVisualizePasswordTitle.isVisible = isVisible
            containerVisualizePasswordCard.isVisible = isVisible
        }
    }

    internal fun connectionError() {
        // The modal's button finishes the whole host activity rather than only this fragment.
        showModalError(
            icon = R.drawable.ic_error_connection,
            title = getString(R.string.no_internet_connection),
            description = getString(R.string.no_internet_connection_description),
            onButtonClickAction = { requireActivity().finish() }
        )
    }

    companion object {
        /** The card's click (also app.ui.click.FragmentActionClickListenerExtended's case 1). */
        @JvmStatic
        fun onCardDataClick(fragment: VisualizePasswordFragment, view: View) {
            BMSecurity.authenticate(
                fragment.requireContext(),
                SecurityContextHelper.securityContext(fragment),
                {
                    // Passes the fragment's launcher to the channel's activityResultHandler; a
                    // RESULT_OK that comes back through it triggers the verification in the result
                    // callback.
                    CardsChannelHandler.activityResultHandler.invoke(fragment.result)
                }
            )
        }
    }
}
