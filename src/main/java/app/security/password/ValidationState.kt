/*
 * States emitted during password validation: a loading toggle, an error message, or completion.
 */
package app.security.password

sealed class ValidationState {

    class Loading(val loading : Boolean) : ValidationState()

    class Error(val message : String) : ValidationState()

    object Completed : ValidationState()

}
