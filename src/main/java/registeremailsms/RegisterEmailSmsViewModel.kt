package registeremailsms

import app.state3.BaseViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsAction
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsFlow
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsState

/** The register e-mail/SMS screen: each result of the flow is the screen state as it comes. */
class RegisterEmailSmsViewModel(flow: RegisterEmailSmsFlow) :
    BaseViewModel<RegisterEmailSmsAction, RegisterEmailSmsState, RegisterEmailSmsState>(flow) {
    override fun reduce(result: RegisterEmailSmsState): RegisterEmailSmsState = result
}
