/*
 * Shows a bottom-sheet dialog with a title, a message and two buttons taken from a
 * BottomSheetCustomModel in the fragment arguments. onCreate sets the style, and onCreateDialog
 * opens the sheet fully expanded and stops outside taps from closing it. onCreateView inflates the
 * layout, then onViewCreated fills the text first and wires the buttons second. Only the confirm
 * button reports back to the caller, through the fragment result API. Cancel just closes the
 * dialog.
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
import br.com.dorvolio.ib.commons.databinding.BottomSheetCustomBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.form.setOnClickAction
import app.form.viewBinding

class BottomSheetCustom : BottomSheetDialogFragment() {
    /**
     * Built by the viewBinding delegate from the view that onCreateView inflates, so it is read
     * only from onViewCreated onward.
     */
    private val binding by viewBinding(BottomSheetCustomBinding::bind)

    /**
     * Read once, on the first setView call. It is null when there are no arguments or no DATA
     * entry, and then setView leaves the layout's own text.
     */
    private val data by lazy {
        arguments?.getParcelable<BottomSheetCustomModel>(DATA)
    }

    private fun setListener() {
        binding.buttonConfirm.setOnClickAction {
            // A listener registered for REQUEST receives a bundle whose ACTION value is CONFIRM.
            // Cancel sends no result.
            setFragmentResult(REQUEST, bundleOf(ACTION to CONFIRM))
            dialog?.dismiss()
        }
        binding.buttonCancel.setOnClickAction {
            dialog?.dismiss()
        }
    }

    private fun setView() = data?.let {
        binding.tvTitle.text = it.title
        binding.tvMessage.text = it.message
        binding.buttonConfirm.text = it.positiveButtonText.toString()
        binding.buttonCancel.text = it.negativeButtonText.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opening the sheet expanded shows the whole content at once instead of a partly raised
        // sheet.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setView()
        setListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_custom, container, false)
    }

    /**
     * REQUEST, ACTION and CONFIRM are public so callers can match the result bundle, while DATA
     * stays private to this class.
     */
    companion object {
        private const val DATA = "DATA"
        const val REQUEST = "REQUEST"
        const val ACTION = "ACTION"
        const val CONFIRM = "CONFIRM"
    }
}
