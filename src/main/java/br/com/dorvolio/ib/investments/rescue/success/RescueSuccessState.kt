/*
 * States the success screen renders. Loading toggles the receipt button spinner, success carries
 * the receipt to open and error carries a dialog message.
 */
package br.com.dorvolio.ib.investments.rescue.success

import br.com.dorvolio.ib.commons.models.PostInvestmentResponse

sealed class RescueSuccessState {

    class LoadingState(val loading: Boolean): RescueSuccessState()

    class SuccessState(val rescueReceiptResponse: PostInvestmentResponse):RescueSuccessState()

    class ErrorState(val message: String):RescueSuccessState()

}
