/*
 * Routes a confirmed edit by field. Email and phone changes go to the view model's OTP request.
 * Marital status and monthly income only dismiss, and any other action emits an error with an
 * empty message.
 */
package br.com.dorvolio.ib.profile.editInfo

import br.com.dorvolio.ib.profile.EditAction

class EditInfoEmitterLambda(
    val action: EditAction,
    val collector: EditInfoViewModel,
    val input: String
) {
    suspend operator fun invoke() {
        when (action) {
            EditAction.EMAIL, EditAction.PHONE -> {
                collector.sendUpdateRequest(input, action)
            }
            EditAction.MARITAL_STATUS -> {
                collector.emit(EditInfoEvent.DismissedEvent)
            }
            EditAction.MONTHLY_INCOME -> {
                collector.emit(EditInfoEvent.DismissedEvent)
            }
            else -> collector.emit(EditInfoEvent.ErrorEvent(""))
        }
    }
}
