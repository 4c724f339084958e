/*
 * Closed set of states the flow emits: one loading state plus a success and error pair for each
 * request, fetching channels and sending the SMS or email.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms

import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsResponse

sealed class RegisterEmailSmsState {
    data class ErrorGetChannels(val message: String) : RegisterEmailSmsState()
    data class SuccessGetChannels(val successChannels: List<ChannelsResponse>) : RegisterEmailSmsState()
    data class ErrorEmailSms(val message: String) : RegisterEmailSmsState()
    data class SuccessEmailSms(val successRegisterEmailSmsResponse: RegisterEmailSmsResponse) : RegisterEmailSmsState()
    /**
     * Stateless singletons, so repeated emissions are the same instance.
     */
    object LoadingChannels : RegisterEmailSmsState()
    object SendingEmailSms : RegisterEmailSmsState()
}
