/*
 * Wraps a PixKeyResponse in a new PixKeyItem.InProgress, exposing that constructor as a function
 * value.
 */
package talvizo

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse

object InProgressItemCtor : (PixKeyResponse) -> PixKeyItem.InProgress {
  override operator fun invoke(p1: PixKeyResponse): PixKeyItem.InProgress {
    return PixKeyItem.InProgress(p1)
  }
}
