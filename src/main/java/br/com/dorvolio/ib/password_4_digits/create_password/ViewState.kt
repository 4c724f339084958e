package br.com.dorvolio.ib.password_4_digits.create_password

sealed class ViewState {
    object Loading : ViewState()
    object NavigateToValidate : ViewState()
    /**
     * An empty message shows the default service-unavailable dialog.
     */
    class Error(val message: String) : ViewState()
}
