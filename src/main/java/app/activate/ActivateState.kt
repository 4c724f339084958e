/*
 * The states the activate screen receives: a loading flag, a failure message, or a URL to open.
 */
package app.activate

sealed class ActivateState {
    class Loading(val isLoading: Boolean) : ActivateState()
    class Failure(val message: String) : ActivateState()
    class OpenUrl(val url: String) : ActivateState()
}
