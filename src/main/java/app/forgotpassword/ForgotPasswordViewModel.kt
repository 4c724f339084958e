/*
 * Holds a single ForgotPasswordState and exposes the ForgotPasswordApi as service.
 */
package app.forgotpassword

import br.com.evravik.bmcommons.core.SingleStateViewModel

import security.api.ForgotPasswordApi

class ForgotPasswordViewModel(val service: ForgotPasswordApi) :
    SingleStateViewModel<ForgotPasswordState>()
