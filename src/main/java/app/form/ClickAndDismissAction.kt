/*
 * Click handler for a bottom sheet that runs the confirm callback first and then dismisses the
 * sheet.
 */
package app.form

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ClickAndDismissAction(
    private val onConfirm : () -> Unit,
    private val bottomSheet : BottomSheetDialog
) : Function1<View?, Unit> {
    override fun invoke(it: View?) {
        onConfirm()
        bottomSheet.dismiss()
    }
}
