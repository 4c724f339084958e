/*
 * Click callback taking a View; it ignores the view and dismisses the bottom sheet dialog it was
 * built with.
 */
package epv.options

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Lambda

class DismissBottomSheetListener(val dialog: BottomSheetDialog) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
