/*
 * Wraps a PixKeyResponse in a new PixKeyItem.Registered, exposing that constructor as a function
 * value.
 */
package talvizo

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse

object RegisteredItemCtor : (PixKeyResponse) -> PixKeyItem.Registered {
  override operator fun invoke(p1: PixKeyResponse): PixKeyItem.Registered {
    return PixKeyItem.Registered(p1)
  }
}
