/*
 * Shows a bottom-sheet dialog that asks for the card's CVV before moving on to the transaction
 * summary. The vehicle, card and installments arrive as a BottomSheetCvvModel in the arguments
 * under CREDIT_CARD_DATA. onCreateView checks that every layout view exists and wraps five of them
 * in an InputBinding. onViewCreated then sets the title, attaches the text watcher and the focus
 * action, wires both buttons and sets the starting enabled state of confirm. The binding is valid
 * only from onCreateView until onDestroyView.
 */
package br.com.dorvolio.ib.credit_card.ui.card.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.binding2.InputBinding
import app.clicks.ActionCreditCardToTransactionSummary
import app.form.capitalizeWords
import app.form.setOnFocusChangeAction
import app.helpers.textLength
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

import br.com.dorvolio.ib.credit_card.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class BottomSheetCvv : BottomSheetDialogFragment() {

    private var _binding: InputBinding? = null
    /**
     * Read lazily on first use, during setTitle in onViewCreated; requireArguments throws if the
     * fragment has no arguments, and a missing key yields null, which makes the title and the
     * navigation steps do nothing.
     */
    private val data: BottomSheetCvvModel? by lazy {
        requireArguments().getParcelable(CREDIT_CARD_DATA)
    }
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog runs, for it to apply to the dialog.
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Opens fully expanded instead of at the collapsed peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Touches outside the sheet no longer dismiss it; only the buttons or a cancel close
            // it.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_bottom_sheet_cvv, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name.
        var id = R.id.buttonCancel
        val cancelButton = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (cancelButton != null) {
            id = R.id.buttonConfirm
            val confirmButton = ViewBindings.findChildViewById<AppCompatButton>(view, id)
            if (confirmButton != null) {
                id = R.id.imageCvv
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.nestedScrollView
                    if (ViewBindings.findChildViewById<NestedScrollView>(view, id) != null) {
                        id = R.id.textInformation
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.textInputCvv
                            val inputField = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                            if (inputField != null) {
                                id = R.id.textInputLayoutCvv
                                val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id)
                                if (inputLayout != null) {
                                    id = R.id.textTitle
                                    val helperText = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (helperText != null) {
                                        id = R.id.top_icon
                                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                            // Only the two buttons, the input field, its layout
                                            // and the title text are kept; the two images, the
                                            // scroll view and textInformation are only checked for
                                            // presence.
                                            _binding = InputBinding(
                                                view as ConstraintLayout,
                                                cancelButton,
                                                confirmButton,
                                                inputField,
                                                inputLayout,
                                                helperText
                                            )
                                            return binding.rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view that failed the check; for example, a missing textInputCvv
        // reports R.id.textInputCvv here.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not hold them after its view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: listeners are attached first, then fieldValidation sets the initial
        // state, so an empty field starts with confirm disabled (length 0 < 3).
        setFields()
        setListener()
        fieldValidation()
    }

    /**
     * Public so BottomSheetCvvFieldValidation can call it; "12" disables confirm and "123" enables
     * it, and this check sets no upper limit.
     */
    fun fieldValidation(): Unit = binding.run {
        confirmButton.isEnabled = inputField.textLength() >= 3
    }

    private fun setCVV(): Unit = binding.run {

        // Re-runs the error and enable logic on every keystroke.
        inputField.addTextChangedListener(
            BottomSheetCvvTextWatcher(
                binding = binding,
                cvv = this@BottomSheetCvv
            )
        )
        // Runs BottomSheetCvvErrorUpdater when the field's focus changes, which applies the
        // text_cvv_error message.
        inputField.setOnFocusChangeAction(
            BottomSheetCvvErrorUpdater(
                binding = binding,
                cvv = this@BottomSheetCvv
            )
        )
    }

    private fun setFields() {
        setTitle();
        setCVV();
    }

    private fun setListener() = binding.run {
        cancelButton.setOnClickListener {
            onCancelClick(it)
        }
        confirmButton.setOnClickListener {
            // this@run is the InputBinding, passed so onConfirmClick can read the typed CVV.
            onConfirmClick(this@run, it)
        }
    }

    private fun setTitle(): Unit = binding.run {
        data?.let {
            // Fills the string with the card name in capitalized words and its last four digits;
            // if data is null, the layout's default text stays.
            helperText.text = String.format(
                getString(R.string.information_title_cvv),
                it.cardSelect.name.capitalizeWords(),
                it.cardSelect.lastFourDigits
            )

        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(binding: InputBinding, view: View) {
        // The typed CVV travels as a plain string alongside the three model values into the
        // summary action.
        data?.let {
            NavHostFragment.findNavController(this).navigate(
                ActionCreditCardToTransactionSummary(
                    it.vehicleData,
                    it.cardSelect,
                    it.installments,
                    binding.inputField.text.toString()
                )
            )
        }
        // Runs even when data is null, so confirm always closes the sheet, with or without
        // navigating.
        dismiss()
    }

    companion object {
        /**
         * Argument key that callers must use when putting the BottomSheetCvvModel into the
         * fragment's arguments.
         */
        const val CREDIT_CARD_DATA = "CREDIT_CARD_DATA"
    }
}
