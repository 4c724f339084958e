/*
 * Sends the delete-favored request and turns the result into events. Loading is switched on first.
 * A lost connection or an expired session goes to its global handler; any other result switches
 * loading off and emits the error message if the request failed.
 */
package br.com.dorvolio.ib.commons.ui.components.favored_contacts

import appcontext.AppContextHolder
import session.SessionExpiredHandler
import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler

// Deletes the favored contact, then refreshes the favored list in every case
suspend fun FavoredContactsViewModel.loadFavoredContacts(id: Int) {
    emit(FavoredContactsEvent.LoadingState(true))
    // The response is checked in order: connection first, then session, then error or success.
    val response = RequestHandler.doRequest(true) {
        service.deleteFavored(id)
    }
    if (response.isNotConnected()) {
        ConnectionErrorHandler.handle(AppContextHolder.context)
    } else if (response.isSessionExpired()) {
        SessionExpiredHandler.handle(AppContextHolder.context)
    } else {
        emit(FavoredContactsEvent.LoadingState(false))
        if (response is ResponseWrapper.Error<*>) {
            emit(FavoredContactsEvent.ErrorMessage(response.message))
        }
        if (response is ResponseWrapper.Success<*>) {
            response.content?.let { }
        }
    }
    launch {
        fetchFavoredContacts()
    }
}
