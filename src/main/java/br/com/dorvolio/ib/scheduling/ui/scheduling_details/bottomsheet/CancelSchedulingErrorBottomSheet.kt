/*
 * Shows a bottom sheet whose only actions are two close controls, both of which just dismiss the
 * dialog. The style set in onCreate supplies the theme that onCreateDialog passes to the dialog,
 * which opens expanded and does not close on outside touches. onCreateView keeps the binding that
 * onViewCreated later reads to attach the click listeners. No fragment result is posted, so the
 * host is not told which control closed the sheet or that it closed at all.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import br.com.dorvolio.ib.scheduling.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.scheduling.databinding.CloseSheetBinding

class CancelSchedulingErrorBottomSheet: BottomSheetDialogFragment() {

    // Ignores the back button so the sheet can only be closed through its own buttons.
    class BackDisabledDialog(context: Context, theme: Int): BottomSheetDialog(context, theme) {
        override fun onBackPressed() {}
    }

    private lateinit var binding: CloseSheetBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog reads `theme`.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BaseBottomSheetDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackDisabledDialog(
            requireContext(),
            theme
        ).apply {
            // This keeps the sheet fully expanded and stops outside touches from cancelling it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { return CloseSheetBinding.inflate(inflater, container, false).run {
        // Lets data-bound expressions in the layout observe LiveData against this fragment's
        // lifecycle.
        lifecycleOwner = this@CancelSchedulingErrorBottomSheet
        binding = this
        root
    }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.also {
            it.closeImageButton.setOnClickListener {
                // Here `view` is the sheet's root from onViewCreated, not the clicked icon.
                dismissSheet(this, view)
            }
            it.closeButton.setOnClickListener {
                dismissSheetOnClick(this)
            }
        }
    }

    companion object {
        @JvmStatic
        fun dismissSheet(fragment: CancelSchedulingErrorBottomSheet, view: View) {
            // If no dialog exists, this does nothing.
            fragment.dialog?.dismiss()
        }

        private fun dismissSheetOnClick(fragment: CancelSchedulingErrorBottomSheet) {
            fragment.dialog?.dismiss()
        }

    }

}
