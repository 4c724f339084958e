/*
 * Three states rendered by PixLimitsFragment: a limit list, a loading toggle, or an error message.
 */
package br.com.dorvolio.ib.commons.ui.pix_limits.listLimit

import br.com.dorvolio.ib.commons.models.PixLimitsItem

sealed class PixLimitsState {
    class Content(val items: List<PixLimitsItem>) : PixLimitsState()
    class Loading(val loading: Boolean) : PixLimitsState()
    class Error(val message: String) : PixLimitsState()
}
