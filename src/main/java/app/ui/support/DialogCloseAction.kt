/*
 * Close action for the call-center sheet: dismisses it, runs onClose, then clears callCenterShown
 * so the sheet can be shown again.
 */
package app.ui.support

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogCloseAction(
    private val dialog: BottomSheetDialog,
    private val onClose: () -> Unit
) : (View?) -> Unit {
    override fun invoke(v: View?) {
        dialog.dismiss()
        onClose()
        callCenterShown = false
    }
}
