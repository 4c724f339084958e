package br.com.dorvolio.ib.legacy.forgot_password.new_password

sealed class PasswordViewState {
    object Initial : PasswordViewState()
    class Failure(val message: String) : PasswordViewState()
    class Editing : PasswordViewState() {
        /**
         * Must be assigned before reading, or access throws UninitializedPropertyAccessException.
         */
        lateinit var text: String
    }
    class Success(val message: String) : PasswordViewState()
    class Warning(val message: String) : PasswordViewState()
}
