/*
 * Shows a bottom sheet with one card's password, taking the card and the password from navigation
 * arguments. onCreateView inflates the layout, checks that every required view is present, and
 * builds the binding by hand from the five views used later. onViewCreated then fills the card
 * label, the last digits, an image chosen by card kind, and the password, and the confirm button
 * dismisses the sheet. render receives only LoadingState and currently does nothing with it.
 */
package br.com.evravik.bmbankcards.ui.refactor.visualize.modal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import bindings.PasswordBottomSheetBinding
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.core.SingleStateBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import org.koin.core.component.inject
import app.evnoro.PasswordBottomSheetArgs
import evnoro.PasswordBottomSheetState
import app.evnoro.PasswordBottomSheetViewModel

class PasswordBottomSheet :
    SingleStateBottomSheetFragment<PasswordBottomSheetState, BMBankCardsInitializer>(BMBankCardsInitializer::class.java) {

    /**
     * This is assigned in onCreateView, which the fragment lifecycle runs before onViewCreated
     * reads it.
     */
    private lateinit var binding: PasswordBottomSheetBinding

    private val args: PasswordBottomSheetArgs by navArgs()
    /**
     * These are lazy so the arguments are read only on first use, once the fragment's arguments
     * exist. Either value may be null.
     */
    private val homeCard: HomeCard? by lazy { args.homeCard }
    private val password: String? by lazy { args.password }

    override val viewModel: PasswordBottomSheetViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, so that it takes
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    /**
     * The cast assumes the base class returns a BottomSheetDialog. The sheet opens fully expanded
     * rather than peeking, and a tap outside closes it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        (this as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bm_bank_cards_password_bottom_sheet, container, false)

        // Every view of the layout must be present, in this order, or inflation fails
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The guidelines, titles and icon are fetched only to check that they are present and are
        // not kept.
        val buttonConfirm = findRequiredView<AppCompatButton>(R.id.button_confirm)
        findRequiredView<Guideline>(R.id.guideline_horizontal_center)
        findRequiredView<Guideline>(R.id.guideline_vertical_center)
        val imgCardPassword = findRequiredView<ImageView>(R.id.img_card_password)
        val lastFourNumbers = findRequiredView<MaterialTextView>(R.id.last_four_numbers)
        val mtvLabelCard = findRequiredView<MaterialTextView>(R.id.mtv_label_card)
        val mtvPassword = findRequiredView<MaterialTextView>(R.id.mtv_password)
        findRequiredView<MaterialTextView>(R.id.mtv_password_complement_subtitle)
        findRequiredView<MaterialTextView>(R.id.mtv_password_title)
        findRequiredView<ImageView>(R.id.top_icon)

        // The binding holds only the views read in onViewCreated.
        binding = PasswordBottomSheetBinding(buttonConfirm, imgCardPassword, lastFourNumbers, mtvLabelCard, mtvPassword)
        return view as ConstraintLayout
    }

    override fun render(state: PasswordBottomSheetState) {
        when(state) {
            PasswordBottomSheetState.LoadingState -> {

            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // A null card gives an empty label. For example, lastDigits "1234" shows "... 1234",
            // while a null card shows "... ".
            mtvLabelCard.text = homeCard?.cardTypeTitle ?: ""
            lastFourNumbers.text = "... ${homeCard?.lastDigits ?: ""}"
            // Every case other than a DEBIT card, including a null card, falls to the second
            // image.
            if (homeCard?.cardKind == CardKind.DEBIT) {
                imgCardPassword.setImageResource(R.drawable.bm_bank_cards_img_debit_password)
            } else {
                imgCardPassword.setImageResource(R.drawable.bm_bank_cards_img_black_infinite)
            }

            // A null password leaves the text empty, because TextView shows null as empty.
            mtvPassword.text = password

            buttonConfirm.setOnClickListener { dismiss() }
        }
    }
}
