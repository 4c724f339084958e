/*
 * Click handler that dismisses the given bottom sheet, ignoring the clicked view.
 */
package talvizo

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissAction(
  private val dialog: BottomSheetDialog,
) : (View?) -> Unit {
  override fun invoke(v: View?) {
    dialog.dismiss()
  }
}
