/*
 * Shows a confirmation bottom sheet for cancelling a scheduling. onCreate sets the style,
 * onCreateDialog builds the dialog from that theme, onCreateView stores the binding, and
 * onViewCreated reads the binding to wire three buttons. The two close controls only dismiss the
 * dialog. The confirm button first posts a fragment result under SCHEDULING_KEY with
 * SCHEDULING_CANCEL_KEY = true, then dismisses, so a listener for that key is how the host learns
 * the user confirmed. Closing any other way posts nothing.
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
import app.scheduling.databinding.CancelSheetBinding

class CancelSchedulingBottomSheet: BottomSheetDialogFragment() {

    // Ignores the back button so the sheet can only be closed through its own buttons.
    class BackDisabledDialog(context: Context, theme: Int): BottomSheetDialog(context, theme) {
        override fun onBackPressed() {}
    }

    private lateinit var binding: CancelSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run in onCreate, before onCreateDialog, because the `theme` passed to the
        // dialog there comes from the style set here.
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
            // The sheet opens fully expanded rather than at its peek height. With outside touches
            // not cancelling it and back ignored, the buttons are the only way to close it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { return CancelSheetBinding.inflate(inflater, container, false).run {
        // Giving the data binding this fragment as lifecycle owner lets LiveData used in the
        // layout update the views while the fragment is active.
        lifecycleOwner = this@CancelSchedulingBottomSheet
        // The binding is lateinit, so onViewCreated relies on this assignment having happened
        // first.
        binding = this
        root
    }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.also {
            it.closeImageButton.setOnClickListener {
                dismissSheet(this, view)
            }
            it.closeButton.setOnClickListener {
                dismissSheetOnClick(this)
            }
            it.cancelSchedulingButton.setOnClickListener {
                confirmAndDismiss(this, view)
            }
        }
    }

    companion object {
        const val SCHEDULING_CANCEL_KEY = "SCHEDULING_CANCEL_KEY"
        const val SCHEDULING_KEY = "SCHEDULING_KEY"

        fun dismissSheet(fragment: CancelSchedulingBottomSheet, view: View) {
            fragment.dialog?.dismiss()
        }

        private fun dismissSheetOnClick(fragment: CancelSchedulingBottomSheet) {
            fragment.dialog?.dismiss()
        }

        @JvmStatic
        fun confirmAndDismiss(fragment: CancelSchedulingBottomSheet, view: View) {
            // The result goes to the listener registered for SCHEDULING_KEY on the same
            // FragmentManager. If none is registered yet, the manager keeps only the latest result
            // for that key until one is.
            fragment.setFragmentResult(SCHEDULING_KEY, bundleOf(SCHEDULING_CANCEL_KEY to true))
            // If the fragment has no dialog, nothing is dismissed, but the result above has
            // already been posted.
            fragment.dialog?.dismiss()
        }
    }

}
