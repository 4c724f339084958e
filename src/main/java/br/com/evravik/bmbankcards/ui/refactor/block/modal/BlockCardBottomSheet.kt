/*
 * Shows a block-confirmation bottom sheet that opens fully expanded and tailors its content to a
 * temporary or permanent block. The isTemporary flag and HomeCard come from the navigation
 * arguments. The permanent case swaps in its own image and texts, while the temporary case keeps
 * the layout's defaults. Cancel dismisses the sheet and then records and sends an analytics event
 * named for the block type. Confirm passes the same card and flag on to the final block step
 * through NavigateToBlockFinally. Both buttons are handled by companion functions, and
 * onViewCreated wires them to the binding that onCreateView builds.
 */
package br.com.evravik.bmbankcards.ui.refactor.block.modal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.blockcard.BlockCardBottomSheetArgs
import app.blockcard.NavigateToBlockFinally
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmcommons.extensions.safeNavigate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import ui.binding2.BlockCardBottomSheetBinding

internal class BlockCardBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BlockCardBottomSheetBinding
    private val args: BlockCardBottomSheetArgs by navArgs()
    /**
     * Both values are read lazily from the navigation arguments on first use and then stay fixed
     * for the life of this instance.
     */
    private val isTemporary: Boolean by lazy { args.isTemporary }
    private val homeCard: HomeCard? by lazy { args.homeCard }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog exists, because onCreateDialog builds the
        // dialog from it; the result has no title and uses the BaseBottomSheetDialog theme.
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setCanceledOnTouchOutside(true)
            // The sheet opens at full height instead of the collapsed peek height, and a touch
            // outside it cancels the dialog.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bm_bank_cards_block_card_bottom_sheet, container, false)
        // Binds the layout's views, failing on the first required one that is missing
        var id = R.id.button_cancel
        val buttonCancel = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (buttonCancel != null) {
            id = R.id.button_confirm
            val buttonConfirm = ViewBindings.findChildViewById<AppCompatButton>(view, id)
            if (buttonConfirm != null) {
                id = R.id.img_block
                val imgBlock = ViewBindings.findChildViewById<ImageView>(view, id)
                if (imgBlock != null) {
                    id = R.id.mtv_block_subtitle
                    val mtvBlockSubtitle = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                    if (mtvBlockSubtitle != null) {
                        id = R.id.mtv_block_title
                        val mtvBlockTitle = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                        if (mtvBlockTitle != null) {
                            id = R.id.scroll_view_container
                            // The scroll container and the top icon are required to exist, but
                            // they are not kept in the binding.
                            if (ViewBindings.findChildViewById<NestedScrollView>(view, id) != null) {
                                id = R.id.top_icon
                                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                    val root = view as ConstraintLayout
                                    // The binding holds only the five child views and not the
                                    // root, so the root is returned separately.
                                    binding = BlockCardBottomSheetBinding(
                                        buttonCancel,
                                        buttonConfirm,
                                        imgBlock,
                                        mtvBlockSubtitle,
                                        mtvBlockTitle
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID that was checked, so the message names the first required view that
        // is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For a permanent block, the image, title and subtitle are replaced with the loss-or-theft
        // texts; a temporary block shows whatever the layout defines.
        if (!isTemporary) {
            binding.imgBlock.setImageResource(R.drawable.bm_bank_cards_img_block)
            binding.mtvBlockTitle.text = "Bloqueio por perda ou roubo"
            binding.mtvBlockSubtitle.text = "Ao bloquear o cartão por perda ou roubo, o bloqueio será definitivo, inutilizando seu cartão. Se necessário, solicite posteriormente uma segunda via."
        }

        // Both listeners hand this sheet to the companion functions, which read its isTemporary
        // and homeCard values.
        binding.buttonCancel.setOnClickListener { onCancelClick(this, it) }

        binding.buttonConfirm.setOnClickListener { onConfirmClick(this, it) }
    }

    companion object {
        /** The cancel button's click (also app.blockcard.ClickDispatcher's case 0). */
        @JvmStatic
        fun onCancelClick(sheet: BlockCardBottomSheet, view: View) = with(sheet) {
            // The sheet is dismissed before any events are recorded. For example, with isTemporary
            // false, both calls use "bm_cartoes_bdperdaroubo"; with true, both use
            // "bm_cartoes_bdtemporario".
            dismiss()
            if (!isTemporary) {
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusWaiver("bm_cartoes_bdperdaroubo")
                // The value is keyed "ARG_CPF_CNPJ" and carries BMAccount.document after it has
                // passed through onlyNumbers.
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    "bm_cartoes_bdperdaroubo",
                    "ARG_CPF_CNPJ",
                    BMAccount.document.onlyNumbers()
                )
            } else {
                CardsChannelHandler.appsFlyerEvents?.appsFlyerSetStatusWaiver("bm_cartoes_bdtemporario")
                CardsChannelHandler.appsFlyerEvents?.appsFlyerEventValue(
                    "bm_cartoes_bdtemporario",
                    "ARG_CPF_CNPJ",
                    BMAccount.document.onlyNumbers()
                )
            }
            // The event is sent after the status and value calls. Because every call is a safe
            // call, nothing is recorded or sent when appsFlyerEvents is null.
            CardsChannelHandler.appsFlyerEvents?.appsFlyerSendEvent()
        }

        /** The confirm button's click (also app.blockcard.ActionClickListener's case 0). */
        fun onConfirmClick(sheet: BlockCardBottomSheet, view: View) = with(sheet) {
            // The final step receives the same homeCard and isTemporary values this sheet was
            // opened with. The sheet itself is not dismissed here; only navigation is requested.
            val action = NavigateToBlockFinally(homeCard, isTemporary)
            navigator.safeNavigate(action)
        }
    }
}
