/*
 * States a RequestViewModel emits: loading on or off, an address, debit success, or an error
 * message.
 */
package app.duplicate.request

sealed class RequestState {
    class Loading(val isLoading: Boolean) : RequestState()

    class AddressLoaded(val address: String) : RequestState()
    object DebitSuccess : RequestState()

    class Error(val message: String) : RequestState()
}
