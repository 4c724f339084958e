/*
 * A bottom sheet asks the user to confirm a permanent block of the card passed in its navigation
 * arguments. The confirm button checks connectivity and then calls viewModel.blockCard with the
 * card's last digits. The resulting BlockCardState comes back through render: Loading and Error
 * swap which container is visible, and Success logs an analytics event and navigates away. The
 * connectivity checker is created in onCreate and the binding in onCreateView, and every click
 * handler and render branch reads one or both of them.
 */
package br.com.evravik.bmbankcards.ui.refactor.block.modal

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.core.SingleStateBottomSheetFragment
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.evravik.bmcommons.extensions.color
import app.network.ConnectivityChecker
import br.com.evravik.bmcommons.utils.bold
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import app.blockcard.BlockCardPermanentBottomSheetArgs
import app.blockcard.BlockCardState
import app.blockcard.CardBlockViewModel
import app.blockcard.NavigateToSuccess
import bank.cards.navigation.CardsChannelHandler
import databinding.BlockCardPermanentBinding
import ui.binding2.ErrorContainerBinding
import ui.binding2.LoadingBinding
import org.koin.core.component.inject

class BlockCardPermanentBottomSheet :
    SingleStateBottomSheetFragment<BlockCardState, BMBankCardsInitializer>(BMBankCardsInitializer::class.java) {

    /**
     * Assigned in onCreateView; reading it earlier, as onLoading, onError or onViewCreated do,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BlockCardPermanentBinding

    private val args: BlockCardPermanentBottomSheetArgs by navArgs()

    /**
     * Null when the arguments carry no card; the title and the blockCard call then fall back to
     * empty text through orEmpty.
     */
    private val homeCard: HomeCard? by lazy { args.homeCard }

    /**
     * Created in onCreate from the fragment's context; both companion click handlers read
     * isConnected before any block request.
     */
    lateinit var connectionChecker: ConnectivityChecker

    override val viewModel: CardBlockViewModel by inject()

    /**
     * Shows only the error container. The retry and home listeners are set again each time an
     * Error state is rendered, replacing the previous ones.
     */
    private fun onError() {

        binding.containerErrorPermanentBlock.containerError.isVisible = true
        binding.containerPermanentBlock.isVisible = false
        binding.containerLoadingPermanentBlock.containerLoading.isVisible = false

        binding.containerErrorPermanentBlock.retryButton.setOnClickListener { onErrorRetryClick(this, it) }

        binding.containerErrorPermanentBlock.homeButton.setOnClickListener { CardsChannelHandler.onHomeRequested.invoke() }

    }

    private fun onLoading() {

        // The animation restarts on every Loading render, and only the loading container is left
        // visible.
        binding.containerLoadingPermanentBlock.loadingImage.startAnimation(
            AnimationUtils.loadAnimation(
                requireActivity(),
                R.anim.bm_bank_cards_loading
            )
        )
        binding.containerLoadingPermanentBlock.containerLoading.isVisible = true

        binding.containerPermanentBlock.isVisible = false
        binding.containerErrorPermanentBlock.containerError.isVisible = false
    }

    private fun connectionError() {

        // Dismissing this modal finishes the whole host activity, not just this sheet.
        showModalError(
            icon = R.drawable.ic_error_connection,
            title = getString(R.string.no_internet_connection),
            description = getString(R.string.no_internet_connection_description)
        ) { requireActivity().finish() }

    }

    /**
     * Formats card title and last digits into the template, then the helpers bold and color each
     * of those substrings; for a title "Gold" and digits "1234", both pieces are styled inside the
     * final sentence.
     */
    private fun getTitleSpannable(): SpannableString {
        val cardName = homeCard?.cardTypeTitle.orEmpty()
        val number = homeCard?.lastDigits.orEmpty()

        return SpannableString(getString(R.string.bm_bank_cards_template_block_title, cardName, number))
            .bold(cardName)
            .color("#00305B", cardName)
            .bold(number)
            .color("#00305B", number)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the style reaches onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
        connectionChecker = ConnectivityChecker(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens fully expanded instead of at the sheet's collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(true)

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(
            R.layout.bm_bank_cards_block_card_permanent_bottom_sheet,
            container,
            false
        )

        // Every child of the layout must be present, otherwise inflation fails with the missing id
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val buttonCancel = requireChild<AppCompatButton>(R.id.button_cancel)
        val buttonConfirm = requireChild<AppCompatButton>(R.id.button_confirm)
        val errorContainer = ErrorContainerBinding.bind(requireChild<View>(R.id.container_error_permanent_block))
        val loadingContainer = LoadingBinding.bind(requireChild<View>(R.id.container_loading_permanent_block))
        val containerPermanentBlock = requireChild<ConstraintLayout>(R.id.container_permanent_block)
        // Views whose results are not kept are still looked up so that their absence fails here.
        requireChild<Guideline>(R.id.guideline_horizontal_center)
        requireChild<Guideline>(R.id.guideline_vertical_center)
        val imgCardsVerticalBlock = requireChild<ImageView>(R.id.img_cards_vertical_block)
        requireChild<MaterialTextView>(R.id.mtv_block_complement_answer)
        requireChild<MaterialTextView>(R.id.mtv_block_complement_subtitle)
        val mtvBlockSubtitle = requireChild<MaterialTextView>(R.id.mtv_block_subtitle)
        requireChild<MaterialTextView>(R.id.mtv_block_title)
        requireChild<ImageView>(R.id.top_icon)

        // The layout's root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = BlockCardPermanentBinding(buttonCancel, buttonConfirm, errorContainer, loadingContainer, containerPermanentBlock, imgCardsVerticalBlock, mtvBlockSubtitle)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only DEBIT cards swap the image; every other kind keeps the layout's default drawable.
        if (homeCard?.cardKind == CardKind.DEBIT)
            binding.imgCardsVerticalBlock.setImageResource(R.drawable.bm_bank_cards_vertical_debit_block)

        binding.buttonCancel.setOnClickListener { dismiss() }

        // Confirming routes through the same companion handler that gates the request on
        // connectivity.
        binding.buttonConfirm.setOnClickListener { onRetryClick(this, it) }

        binding.mtvBlockSubtitle.text = getTitleSpannable()
    }


    /**
     * Reports one analytics event through CardsChannelHandler.appsFlyerEvents; when that is null,
     * every call here does nothing because of the safe calls.
     */
    fun registerEvent(
        statusName: String,
        eventName: String,
        mapvalues: Map<String, Any>,
        exception: String
    ) {
        // Sets at most one status: an unrecognized statusName sets none, but the values below are
        // still added and the event is still sent.
        when (statusName) {
            "success" -> {
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusSuccess(eventName)
            }
            "failure" -> CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusFailure(
                exception,
                eventName
            )
            "expired" -> CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusExpired()
            "waiver" -> CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusWaiver(
                eventName
            )
        }
        // Each map entry is attached to the event before the send call below, so values must be
        // added first.
        mapvalues.forEach { entry ->
            CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                eventName,
                entry.key,
                entry.value
            )
        }
        CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
    }

    /**
     * Dispatches each state to its view change; only Error and Success also log an event.
     */
    override fun render(state: BlockCardState) {
        when (state) {
            is BlockCardState.Loading -> onLoading()
            is BlockCardState.Error -> {
                // Logs a failure with the account document reduced to digits and an empty
                // exception text.
                registerEvent(
                    "failure",
                    "bm_cartoes_bdperdaroubo",
                    mutableMapOf(
                        Pair(
                            "ARG_CPF_CNPJ",
                            BMAccount.document.onlyNumbers()
                        )
                    ),
                    ""
                )
                onError()
            }
            BlockCardState.Success -> {
                registerEvent(
                    "success",
                    "bm_cartoes_bdperdaroubo",
                    mutableMapOf(
                        Pair(
                            "ARG_CPF_CNPJ",
                            BMAccount.document.onlyNumbers()
                        )
                    ),
                    ""
                )
                // Navigation happens only after the success event has been sent.
                navigator.safeNavigate(NavigateToSuccess())
            }
        }
    }

    companion object {
        /** The confirm button's click (also app.blockcard.PermanentBlockClickListener's case 0). */
        @JvmStatic
        fun onRetryClick(sheet: BlockCardPermanentBottomSheet, view: View) = with(sheet) {
            // Offline, only the connection modal is shown and no block request is made.
            if (!connectionChecker.isConnected) {

                connectionError()

            } else {

                // The view model receives an empty string when no card was passed.
                viewModel.blockCard(homeCard?.lastDigits.orEmpty())

            }
        }

        /** The error state's retry (also DeepLinkClickListener's case 0). */
        fun onErrorRetryClick(sheet: BlockCardPermanentBottomSheet, view: View) = with(sheet) {
            // Same connectivity gate as the confirm button, so a retry while offline shows the
            // connection modal instead.
            if (!connectionChecker.isConnected) {
                connectionError()
            } else {

                viewModel.blockCard(homeCard?.lastDigits.orEmpty())

            }
        }
    }
}
