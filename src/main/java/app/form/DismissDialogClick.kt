/*
 * Click handler that only dismisses the bottom sheet it holds and ignores the clicked view.
 */
package app.form

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissDialogClick(
    private val bottomSheet: BottomSheetDialog
) : Function1<View?, Unit> {

    override operator fun invoke(v: View?) {
        bottomSheet.dismiss()
    }
}
