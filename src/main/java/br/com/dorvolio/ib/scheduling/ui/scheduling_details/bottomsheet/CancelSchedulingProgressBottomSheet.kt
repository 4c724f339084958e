/*
 * Shows a bottom sheet with no controls of its own. The back key is swallowed and outside touches
 * do not cancel it, so nothing in this class can close it and dismissal must come from the code
 * that shows it. onCreate sets the style whose theme onCreateDialog passes to the dialog, and
 * onCreateView inflates LoadingSheetBinding and keeps the binding.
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
import app.scheduling.databinding.LoadingSheetBinding

class CancelSchedulingProgressBottomSheet : BottomSheetDialogFragment() {

    // Ignores the back button so the sheet stays open while the cancellation runs.
    class BackDisabledDialog(context: Context, theme: Int): BottomSheetDialog(context, theme) {
        override fun onBackPressed() {}
    }

    private lateinit var binding: LoadingSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to precede onCreateDialog, which builds the dialog from the resulting `theme`.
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
            // Opening expanded shows the whole sheet at once, and disabling outside touches keeps
            // a tap on the dimmed area from closing it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { return LoadingSheetBinding.inflate(inflater, container, false).run {
        // Lets any LiveData bound in the layout update under this fragment's lifecycle.
        lifecycleOwner = this@CancelSchedulingProgressBottomSheet
        binding = this
        root
    }
    }
}
