/*
 * Models the three states the change-limit screen renders: loading on or off, an error message, or
 * success.
 */
package br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit

import java.math.BigDecimal

sealed class ChangeLimitState {
    class LoadingState(val enabled: Boolean) : ChangeLimitState()
    class ErrorState(val message: String) : ChangeLimitState()
    class SuccessState(val message: String, val newLimit: BigDecimal) : ChangeLimitState()
}
