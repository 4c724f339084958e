/*
 * Wraps a PixKeyResponse in a new PixKeyItem.Accept, exposing that constructor as a function
 * value.
 */
package talvizo

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse

object AcceptItemCtor : (PixKeyResponse) -> PixKeyItem.Accept {
  override operator fun invoke(p1: PixKeyResponse): PixKeyItem.Accept {
    return PixKeyItem.Accept(p1)
  }
}
