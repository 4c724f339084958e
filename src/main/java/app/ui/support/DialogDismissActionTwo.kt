/*
 * View click callback that calls onClick first and then dismisses the given dialog.
 */
package app.ui.support

import android.app.Dialog
import android.view.View

class DialogDismissActionTwo(
    private val onClick: () -> Unit,
    private val dialog: Dialog
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        onClick()
        dialog.dismiss()
    }
}
