package app.password

/** What the password check screen shows: a user with or without a 4-digit password, loading, or an error. */
sealed class PasswordState {
    object ErrorState : PasswordState()
    object NoPasswordState : PasswordState()
    object PasswordDone : PasswordState()
    class PasswordLoading(val loading: Boolean) : PasswordState()
}
