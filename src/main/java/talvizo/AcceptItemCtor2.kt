/*
 * Passes a PixKeyResponse unchanged into a new PixKeyItem.Accept, the same mapping as
 * AcceptItemCtor.
 */
package talvizo

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse

object AcceptItemCtor2 : (PixKeyResponse) -> PixKeyItem.Accept {
  override operator fun invoke(p1: PixKeyResponse): PixKeyItem.Accept {
    return PixKeyItem.Accept(p1)
  }
}
