/*
 * Shows the final screen for blocking or unblocking the card passed in the navigation arguments,
 * and sends each status change through CardBlockViewModel. The card's status and the isTemporary
 * argument choose the artwork, the labels and what the action button does: start an external
 * unblock flow, request a temporary block, or navigate onward. render maps each BlockCardState to
 * one of three layouts (content, loading or error) using visibilityContainer and the two overlay
 * containers. Both success and error send events through BankCardsConfig.appsFlyerEvents. The
 * companion's static click handlers reach the fragment's private state.
 */
package br.com.evravik.bmbankcards.ui.refactor.block.finally_

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.blockcard.BlockCardBottomSheetArgs as BlockCardArgs
import app.blockcard.BlockCardState
import app.blockcard.CardBlockViewModel
import app.blockcard.NavigateToSuccess as BlockSuccessDirection
import app.ui.click.CardNavigationDirection
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmbankcards.models.CardStatus
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.showModalError
import app.network.ConnectivityChecker
import org.greenrobot.eventbus.EventBus
import bank.cards.navigation.CardsChannelHandler as BankCardsConfig
import ui.binding2.CardDetailBinding
import events.NoConnectionEvent
import org.koin.android.ext.android.inject

class BlockCardFinallyFragment : SingleStateFragment<BlockCardState, BMBankCardsInitializer>(
    BMBankCardsInitializer::class.java
) {

    /**
     * Koin resolves this on first access. Every status change on this screen goes through its
     * updateCardStatus.
     */
    override val viewModel: CardBlockViewModel by inject()
    private val isTemporary by lazy { args.isTemporary }
    private val homeCard by lazy { args.homeCard }
    /**
     * Falls back to an empty string when no card was passed, so updateCardStatus still gets a
     * non-null value, though one with no digits.
     */
    private val lastDigits by lazy { args.homeCard?.lastDigits ?: "" }
    /**
     * navArgs is itself lazy, so the lazy properties above can read args before this declaration
     * appears; they resolve only on first use, after the fragment's arguments are set.
     */
    private val args: BlockCardArgs by navArgs()

    lateinit var binding: CardDetailBinding
    /**
     * Set in onCreate. The result callback and both companion click handlers read it, so none of
     * them may run before onCreate.
     */
    lateinit var connectionChecker: ConnectivityChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectionChecker = ConnectivityChecker(requireContext())
    }

    // Unblocks the card once the external flow returns successfully
    private val result =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is registered in a property initializer because the Activity Result API
            // needs registration before the fragment starts. Only RESULT_OK has any effect, and
            // when offline it posts NoConnectionEvent instead of requesting ACTIVE.
            if (it.resultCode == Activity.RESULT_OK) {
                if (!connectionChecker.isConnected()) {
                    EventBus.getDefault().post(NoConnectionEvent())
                } else {
                    viewModel.updateCardStatus(lastDigits, CardStatus.ACTIVE)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun render(state: BlockCardState) {
        // Only these three cases react. A Loading state whose isLoading is false, or any other
        // state, leaves the screen unchanged.
        when {
            state is BlockCardState.Success -> {
                dismissLoading()
                // dismissLoading restores the content views before navigation leaves the screen.
                goToSuccess()
            }
            state is BlockCardState.Error -> onError()
            state is BlockCardState.Loading && state.isLoading -> onLoading()
        }
    }

    override fun configureBindings() = with(binding) {
        customToolbar.apply {
            leftButtonClick = {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
        }
        makeDrawableCard()
        configureActionButton(this)
        configureLabelButton(this)
        makeHeader()
        // The loading overlay starts hidden and appears only when render receives a Loading state.
        containerLoadingFinallyBlock.containerLoading.visibility = View.GONE
    }

    private fun makeHeader() = with(binding) {
        mtvLastFourNumbers.text = getString(R.string.bm_bank_cards_template_last_digits, homeCard?.lastDigits)
        // For temporary blocks, the title and subtitle keep the text from the layout; only the
        // permanent flow replaces them.
        if (!isTemporary) {
            mtvBlockTitle.text = getString(R.string.bm_bank_cards_permanent_block)
            mtvBlockSubtitle.text = getString(R.string.bm_bank_cards_permanent_block_description)
        }
    }

    private fun makeDrawableCard() = with(binding) {
        // A missing card or any kind other than CREDIT gets the classic artwork.
        if (homeCard?.cardKind == CardKind.CREDIT) {
            imgCardBlock.setImageResource(R.drawable.bm_bank_cards_infinite_block)
        } else {
            imgCardBlock.setImageResource(R.drawable.bm_bank_cards_classic_block)
        }
    }

    private fun configureActionButton(binding: CardDetailBinding) = with(binding) {
        buttonBlock.setOnClickListener { onActionButtonClick(this@BlockCardFinallyFragment, it) }
    }

    private fun configureLabelButton(binding: CardDetailBinding) = with(binding) {
        // A null card or null status falls to the else branch. TEMP_BLOCK sets literal text
        // instead of string resources. PERMANENT_BLOCK changes only the button, leaving
        // mtvCardStatus as the layout defines it.
        when (homeCard?.status) {
            CardStatus.ACTIVE -> {
                mtvCardStatus.text = getString(R.string.bm_bank_cards_unblock_button)
                mtvCardStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.bm_bank_cards_unlocked))
                binding.buttonBlock.text = getString(R.string.bm_bank_cards_block_button)
            }
            CardStatus.TEMP_BLOCK -> {
                mtvCardStatus.text = "Bloqueado"
                mtvCardStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.bm_bank_cards_blocked))
                binding.buttonBlock.text = "Desbloquear"
            }
            CardStatus.PERMANENT_BLOCK -> {
                buttonBlock.text = getString(R.string.bm_bank_cards_new_card_button)
            }
            else -> {
                buttonBlock.text = getString(R.string.bm_bank_cards_block_button)
            }
        }
    }

    private fun connectionError() {
        showModalError(
            R.drawable.ic_error_connection,
            getString(R.string.no_internet_connection),
            getString(R.string.no_internet_connection_description)
        ) {
            // Dismissing the modal closes the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }
    }

    private fun dismissLoading() = with(binding) {
        containerLoadingFinallyBlock.containerLoading.visibility = View.GONE
        containerErrorFinallyBlock.containerError.visibility = View.GONE
        // Together with onError and onLoading, this keeps exactly one of content, error or loading
        // visible.
        visibilityContainer(true)
    }

    private fun goToSuccess() {
        // A TEMP_BLOCK card reaching success means the action was an unblock. So it shows the
        // unblock title with an empty subtitle and returns before the shared send and
        // block-success navigation below.
        if (homeCard?.status == CardStatus.TEMP_BLOCK) {
            BankCardsConfig.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_bdtemporario")
            BankCardsConfig.appsFlyerEvents?.appsFlyerEventValue(
                "bm_cartoes_bdtemporario",
                "ARG_CPF_CNPJ",
                BMAccount.document.onlyNumbers()
            )
            BankCardsConfig.appsFlyerEvents?.appsFlyerSendEvent()

            navigator.safeNavigate(
                BlockSuccessDirection(
                    subtitle = "",
                    title = getString(R.string.bm_bank_cards_unblock_success)
                )
            )
            return
        } else {
            // This branch only records the event; the send and the navigation follow after the if.
            BankCardsConfig.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_bdperdaroubo")
            BankCardsConfig.appsFlyerEvents?.appsFlyerEventValue(
                "bm_cartoes_bdperdaroubo",
                "ARG_CPF_CNPJ",
                BMAccount.document.onlyNumbers()
            )
        }
        BankCardsConfig.appsFlyerEvents?.appsFlyerSendEvent()

        navigator.safeNavigate(
            BlockSuccessDirection(
                title = getString(R.string.bm_bank_cards_block_success),
                subtitle = getString(R.string.bm_bank_cards_block_success_subtitle)
            )
        )
    }

    private fun onError() = with(binding) {
        containerErrorFinallyBlock.containerError.visibility = View.VISIBLE
        containerLoadingFinallyBlock.containerLoading.visibility = View.GONE
        visibilityContainer(false)

        // setOnClickListener replaces any earlier listener, so repeated error renders do not stack
        // handlers.
        containerErrorFinallyBlock.retryButton.setOnClickListener { onRetryClick(this@BlockCardFinallyFragment, it) }

        containerErrorFinallyBlock.homeButton.setOnClickListener {
            BankCardsConfig.onHomeRequested.invoke()
        }

        // The event name here depends on isTemporary, while goToSuccess chooses by the card's
        // status.
        if (isTemporary) {
            BankCardsConfig.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_bdtemporario")
            BankCardsConfig.appsFlyerEvents?.appsFlyerEventValue(
                "bm_cartoes_bdtemporario",
                "ARG_CPF_CNPJ",
                BMAccount.document.onlyNumbers()
            )
        } else {
            BankCardsConfig.appsFlyerEvents?.appsFlyerSetStatusSuccess("bm_cartoes_bdperdaroubo")
            BankCardsConfig.appsFlyerEvents?.appsFlyerEventValue(
                "bm_cartoes_bdperdaroubo",
                "ARG_CPF_CNPJ",
                BMAccount.document.onlyNumbers()
            )
        }
        BankCardsConfig.appsFlyerEvents?.appsFlyerSendEvent()
    }

    private fun onLoading() = with(binding) {
        // Each Loading render loads the animation again and starts it before the overlay is shown.
        containerLoadingFinallyBlock.loadingImage.startAnimation(
            AnimationUtils.loadAnimation(requireActivity(), R.anim.bm_bank_cards_loading)
        )
        containerLoadingFinallyBlock.containerLoading.visibility = View.VISIBLE
        visibilityContainer(false)
        containerErrorFinallyBlock.containerError.visibility = View.GONE
    }

    private fun visibilityContainer(isVisible: Boolean) = with(binding) {
        // Only these four views toggle here; callers handle the loading and error overlays.
        customToolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
        mtvBlockTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
        mtvBlockSubtitle.visibility = if (isVisible) View.VISIBLE else View.GONE
        cardBlock.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /** The block button's click (also app.ui.click.FragmentActionClickListenerExtended's case 0). */
        @JvmStatic
        fun onActionButtonClick(fragment: BlockCardFinallyFragment, view: View) = with(fragment) {
            // The checks are ordered. A TEMP_BLOCK card always hands the registered launcher to
            // activityResultHandler, even when isTemporary is true. Otherwise, a temporary request
            // checks connectivity first and shows the connection modal when offline. Any other
            // case navigates to CardNavigationDirection with the card. with(fragment) lets the
            // companion read the fragment's private members.
            when {
                homeCard?.status == CardStatus.TEMP_BLOCK ->
                    BankCardsConfig.activityResultHandler.invoke(result)

                isTemporary -> {
                    if (!connectionChecker.isConnected()) {
                        connectionError()
                    } else {
                        viewModel.updateCardStatus(lastDigits, CardStatus.TEMP_BLOCK)
                    }
                }
                else ->
                    navigator.safeNavigate(CardNavigationDirection(homeCard))
            }
        }

        /** The error state's retry (also app.ui.click.FragmentActionClickListener's case 0). */
        @JvmStatic
        fun onRetryClick(fragment: BlockCardFinallyFragment, view: View) {
            // Repeats the request based on the card's status. A TEMP_BLOCK card is retried as
            // ACTIVE, and every other status, including a missing card, is retried as TEMP_BLOCK.
            // When offline it posts NoConnectionEvent rather than showing the connection modal.
            if (!fragment.connectionChecker.isConnected()) {
                EventBus.getDefault().post(NoConnectionEvent())
            } else {
                fragment.viewModel.updateCardStatus(
                    fragment.lastDigits,
                    if (fragment.homeCard?.status == CardStatus.TEMP_BLOCK) CardStatus.ACTIVE else CardStatus.TEMP_BLOCK
                )
            }
        }
    }
}
