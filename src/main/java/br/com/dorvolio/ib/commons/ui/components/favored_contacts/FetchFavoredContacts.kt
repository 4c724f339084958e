/*
 * Loads the favored contact list: one request through RequestHandler, with connection loss and
 * session expiry routed to app-wide handlers that end the call. A success is filtered, cached and
 * emitted, and then starts the historic fetch in a new coroutine.
 */
package br.com.dorvolio.ib.commons.ui.components.favored_contacts

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler

suspend fun FavoredContactsViewModel.fetchFavoredContacts() {
    emit(FavoredContactsEvent.LoadingState(true))
    val response = RequestHandler.doRequest(true) { service.getFavoredList() }

    if (response.isNotConnected) {
        ConnectionErrorHandler.show(AppContextHolder.context())
        return
    }

    if (response.isSessionExpired) {
        SessionExpiredHandler.handle(AppContextHolder.context())
        return
    }

    emit(FavoredContactsEvent.LoadingState(false))

    when (response) {
        is ResponseWrapper.Error -> emit(FavoredContactsEvent.InfoMessage(response.message))
        is ResponseWrapper.Success -> {
            // A success with null content ends the call silently, so no list is emitted and the
            // historic fetch is not launched.
            val contacts = response.content ?: return
            val listFavored =
                FavoredContactsViewModel.filterContacts(contacts, transferType, pixType)
            cacheFavored = listFavored
            emit(FavoredContactsEvent.FavoredListLoaded(listFavored))
            // The historic list is only fetched once the favored list has loaded
            launch { fetchHistoricFavoredContacts() }
        }
        else -> {
        }
    }
}
