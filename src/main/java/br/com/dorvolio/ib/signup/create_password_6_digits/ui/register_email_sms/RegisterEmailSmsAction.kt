/*
 * Models the intents the registration screen can send to its view model: submitting an SMS/email
 * registration request, or fetching channels with an optional request.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms

import br.com.dorvolio.ib.commons.models.RegisterEmailSmsRequest

sealed class RegisterEmailSmsAction {
    data class SendSmsEmail(val registerEmailSmsResponseRequest: RegisterEmailSmsRequest) :
        RegisterEmailSmsAction()

    data class GetChannels(val channelsRequest: RegisterEmailSmsRequest? = null) :
        RegisterEmailSmsAction()
}
