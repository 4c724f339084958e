package br.com.dorvolio.ib.password_4_digits.create_password

sealed class ViewState {
    object Loading : ViewState()
    object NavigateToValidate : ViewState()
    /** Ends the loading with no outcome: no connection or an expired session, handled app-wide. */
    object Idle : ViewState()
    /**
     * An empty message shows the default service-unavailable dialog.
     */
    class Error(val message: String) : ViewState()
}
