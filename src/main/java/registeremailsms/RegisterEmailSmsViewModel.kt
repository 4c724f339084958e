/*
 * Maps each flow result of the register e-mail/SMS screen to the screen state to show. The
 * BaseViewModel base takes the flow and passes its results through reduce. Loading and sending
 * both show a loader. Errors carry their message, and a successful send carries the server's
 * message.
 */
package registeremailsms

import app.state3.BaseViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsAction
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsFlow
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsState
import emailsms.RegisterEmailSmsState as ScreenState
import emailsms.RegisterEmailSmsUiState

/** The register e-mail/SMS screen: each result of the flow becomes what the screen shows. */
class RegisterEmailSmsViewModel(flow: RegisterEmailSmsFlow) :
    BaseViewModel<RegisterEmailSmsAction, RegisterEmailSmsState, ScreenState>(flow) {
    /**
     * The when has no else branch, so adding a result type to the flow's state makes this stop
     * compiling until it is mapped here.
     */
    override fun reduce(result: RegisterEmailSmsState): ScreenState = when (result) {
        // Fetching channels and sending a code share one loading state. Fetched channels then only
        // return the screen to Idle and pass on no data.
        RegisterEmailSmsState.LoadingChannels, RegisterEmailSmsState.SendingEmailSms -> ScreenState(RegisterEmailSmsUiState.Loading)
        is RegisterEmailSmsState.SuccessEmailSms -> ScreenState(RegisterEmailSmsUiState.Success, successMessage = result.successRegisterEmailSmsResponse.message)
        is RegisterEmailSmsState.ErrorEmailSms -> ScreenState(RegisterEmailSmsUiState.Error, errorMessage = result.message)
        is RegisterEmailSmsState.ErrorGetChannels -> ScreenState(RegisterEmailSmsUiState.Error, errorMessage = result.message)
        is RegisterEmailSmsState.SuccessGetChannels -> ScreenState(RegisterEmailSmsUiState.Idle)
    }
}
