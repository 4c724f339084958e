/*
 * Click handler that forwards the bound PixKeyResponse to the AcceptViewHolder's onClick, ignoring
 * which view was clicked.
 */
package talvizo

import android.view.View
import talvizo.ui.PixKeyListAdapter
import br.com.dorvolio.ib.commons.models.PixKeyResponse

class OnKeyClickAction(
  private val holder: PixKeyListAdapter.AcceptViewHolder,
  private val response: PixKeyResponse,
) : (View) -> Unit {
  override fun invoke(v: View) {
    holder.onClick(response)
  }
}
