/*
 * Click handler for a view that calls onClick and then dismisses the bottom sheet, always in that
 * order.
 */
package app.ui.support

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetCloseActionFive(
    private val onClick: () -> Unit,
    private val bottomSheet: BottomSheetDialog
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        onClick()
        bottomSheet.dismiss()
    }
}
