/*
 * Bottom-sheet dialog built from a DefaultBottomSheetModel that newInstance stores in the
 * arguments. It reports the tapped button to the caller through the fragment result API under
 * KEY_REQUEST. onCreate sets the style, onCreateDialog expands the sheet and ignores outside taps,
 * and onCreateView inflates the view and keeps the binding. onViewCreated then applies the model.
 * Each title, message and button is hidden when its text is null or blank, so one layout serves
 * sheets with any mix of these parts.
 */
package br.com.dorvolio.ib.commons.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.databinding.DefaultBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.form.setOnClickAction

class DefaultBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DefaultBottomSheetBinding

    /**
     * requireArguments throws IllegalStateException when no arguments were set, for example when
     * the fragment is built without newInstance. If KEY_DATA is missing, the value is null and
     * onViewCreated leaves the inflated layout unchanged.
     */
    private val data by lazy {
        requireArguments().getParcelable<DefaultBottomSheetModel>(KEY_DATA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Stores the binding for onViewCreated and returns its root as the fragment's view.
        return DefaultBottomSheetBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let { uiBinding ->
            data?.apply {
                // Visibility follows showTopIcon alone, and the image is replaced only when
                // topIcon is non-null. So a true flag with a null icon shows the layout's default
                // image.
                uiBinding.topIcon.visibility = if (showTopIcon) View.VISIBLE else View.GONE
                topIcon?.let { icon ->
                    uiBinding.topIcon.setImageResource(icon)
                }
                uiBinding.textViewTitle.text = title
                uiBinding.textViewTitle.visibility =
                    if (title.isNullOrBlank()) View.GONE else View.VISIBLE
                uiBinding.textViewMessage.text = message
                uiBinding.textViewMessage.visibility =
                    if (message.isNullOrBlank()) View.GONE else View.VISIBLE
                uiBinding.buttonCancel.apply {
                    // For example, a negativeButtonText of "" or "  " hides the cancel button, and
                    // a text of "Voltar" shows it.
                    visibility = if (negativeButtonText.isNullOrBlank()) View.GONE else View.VISIBLE
                    text = negativeButtonText
                    setOnClickAction {
                        // Both buttons post to KEY_REQUEST and differ only in the KEY_ACTION
                        // value, so a listener tells them apart by that value before the dialog
                        // closes.
                        setFragmentResult(KEY_REQUEST, bundleOf(KEY_ACTION to KEY_CANCEL))
                        dialog?.dismiss()
                    }
                }

                uiBinding.buttonConfirm.apply {
                    visibility = if (positiveButtonText.isNullOrBlank()) View.GONE else View.VISIBLE
                    text = positiveButtonText
                    setOnClickAction {
                        setFragmentResult(KEY_REQUEST, bundleOf(KEY_ACTION to KEY_CONFIRM))
                        dialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * These keys are public so a caller can listen on KEY_REQUEST and compare KEY_ACTION with
     * KEY_CONFIRM or KEY_CANCEL.
     */
    companion object {
        const val KEY_DATA = "KEY_DATA"
        const val KEY_REQUEST = "KEY_REQUEST"
        const val KEY_ACTION = "KEY_ACTION"
        const val KEY_CONFIRM = "KEY_CONFIRM"
        const val KEY_CANCEL = "KEY_CANCEL"

        /**
         * Puts the model in the arguments bundle, which Android keeps when it recreates the
         * fragment, so the data lookup still finds KEY_DATA.
         */
        fun newInstance(
            data: DefaultBottomSheetModel
        ): DefaultBottomSheet {
            return DefaultBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_DATA, data)
                }
            }
        }
    }
}
