/*
 * Outcome of a password reset request, emitted by NewPasswordViewModel in the order Loading(true),
 * Loading(false), then at most one of Error or Success.
 */
package app.security.fourdigits

sealed class ResetState {
  class Loading(val loading: Boolean) : ResetState()
  class Error(val message: String) : ResetState()
  class Success(val message: String) : ResetState()
}
