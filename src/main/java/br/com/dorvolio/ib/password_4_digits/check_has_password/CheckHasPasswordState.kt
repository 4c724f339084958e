package br.com.dorvolio.ib.password_4_digits.check_has_password

/**
 * States rendered by CheckHasPasswordFragment. A new subclass needs its own branch in render.
 */
sealed class CheckHasPasswordState {

    /**
     * Display empty password
     */
    object CreatePasswordState : CheckHasPasswordState()

    /**
     * Display password exists
     */
    object ValidatePasswordState : CheckHasPasswordState()

    /**
     * Loading request
     * @param loading Boolean
     */
    class LoadingState(val loading: Boolean) : CheckHasPasswordState()

    /**
     * Error request message
     * @param message which error occured
     */
    class ErrorState(val message: String) : CheckHasPasswordState()

}
