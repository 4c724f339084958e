/*
 * Passes a PixKeyResponse unchanged into a new PixKeyItem.InProgress, the same mapping as
 * InProgressItemCtor.
 */
package talvizo

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse

object InProgressItemCtor2 : (PixKeyResponse) -> PixKeyItem.InProgress {
  override operator fun invoke(p1: PixKeyResponse): PixKeyItem.InProgress {
    return PixKeyItem.InProgress(p1)
  }
}
