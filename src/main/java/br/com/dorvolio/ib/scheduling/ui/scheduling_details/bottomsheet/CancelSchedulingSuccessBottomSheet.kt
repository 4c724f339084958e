/*
 * Shows a bottom sheet with two close controls, and either one posts a fragment result before
 * dismissing. The result goes under SCHEDULE_CANCEL_REQUEST with SCHEDULE_CANCEL_CLOSE_BUTTON =
 * true, so the host hears about the close whichever control is used. As with the other sheets,
 * onCreate sets the style for onCreateDialog's theme, and the dialog opens expanded and ignores
 * back presses and outside touches. onCreateView stores the binding that onViewCreated reads.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import br.com.dorvolio.ib.scheduling.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.scheduling.databinding.CloseSheetAltBinding

class CancelSchedulingSuccessBottomSheet: BottomSheetDialogFragment() {

    // Ignores the back button so the sheet can only be closed through its own buttons.
    class BackDisabledDialog(context: Context, theme: Int): BottomSheetDialog(context, theme) {
        override fun onBackPressed() {}
    }

    private lateinit var binding: CloseSheetAltBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BaseBottomSheetDialog
        )
    }

    /**
     * This posts a result rather than registering anything. The bundle reaches the listener that
     * the same FragmentManager holds for SCHEDULE_CANCEL_REQUEST. Being private, it is reachable
     * only from this class and its companion, where both click paths call it.
     */
    private fun setResultListener () {
        setFragmentResult(SCHEDULE_CANCEL_REQUEST, bundleOf(SCHEDULE_CANCEL_CLOSE_BUTTON to true))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackDisabledDialog(
            requireContext(),
            theme
        ).apply {
            // This keeps the sheet expanded and ignores taps outside it, so closing always goes
            // through a path that posts the result.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { return CloseSheetAltBinding.inflate(inflater, container, false).run {
        // Gives data binding this fragment's lifecycle for observing LiveData.
        lifecycleOwner = this@CancelSchedulingSuccessBottomSheet
        binding = this
        root
    }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.also {
            // The lambda's `view` parameter shadows onViewCreated's, so confirmAndDismiss receives
            // the clicked icon, not the sheet root.
            it.closeImageButton.setOnClickListener { view ->
                confirmAndDismiss(this, view)
            }
            it.closeButton.setOnClickListener {
                confirmAndDismissOnClick(this)
            }
        }
    }

    companion object {
        const val SCHEDULE_CANCEL_REQUEST = "SCHEDULE_CANCEL_REQUEST"
        const val SCHEDULE_CANCEL_CLOSE_BUTTON = "SCHEDULE_CANCEL_CLOSE_BUTTON"

        /** The close icon's click (also click.FragmentClickListener's case 5). */
        @JvmStatic
        fun confirmAndDismiss(fragment: CancelSchedulingSuccessBottomSheet, view: View) {
            // The result is posted before dismissal, while the sheet is still attached to its
            // FragmentManager.
            fragment.setResultListener()
            fragment.dialog?.dismiss()
        }

        /**
         * This does the same as confirmAndDismiss for the text close button, without taking a
         * view.
         */
        private fun confirmAndDismissOnClick(fragment: CancelSchedulingSuccessBottomSheet) {
            fragment.setResultListener()
            fragment.dialog?.dismiss()
        }
    }

}
