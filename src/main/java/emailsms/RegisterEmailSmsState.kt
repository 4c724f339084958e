package emailsms

/** What the register e-mail/SMS screen shows, with the server's text for an error or a sent code. */
data class RegisterEmailSmsState(
    val uiState: RegisterEmailSmsUiState,
    val errorMessage: String = "",
    val successMessage: String? = null
)

sealed class RegisterEmailSmsUiState {
    object Idle : RegisterEmailSmsUiState()
    object Loading : RegisterEmailSmsUiState()
    object Success : RegisterEmailSmsUiState()
    object Error : RegisterEmailSmsUiState()
}
