/*
 * Click handler that passes the response's key to onKey, then dismisses the bottom sheet; a null
 * key throws before dismissal.
 */
package talvizo

import android.view.View
import br.com.dorvolio.ib.commons.models.PixKeyResponse
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConfirmDeleteAction(
  private val onKey: (String) -> Unit,
  private val response: PixKeyResponse,
  private val dialog: BottomSheetDialog,
) : (View?) -> Unit {
  override fun invoke(v: View?) {
    onKey(response.key!!)
    dialog.dismiss()
  }
}
