/*
 * Loads the historic favored list the same way the favored list is loaded, but stores the filtered
 * result in historicFavored and emits HistoricListLoaded. It is launched from fetchFavoredContacts
 * only after that list has loaded.
 */
package br.com.dorvolio.ib.commons.ui.components.favored_contacts

import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler

suspend fun FavoredContactsViewModel.fetchHistoricFavoredContacts() {
    emit(FavoredContactsEvent.LoadingState(true))
    val response = RequestHandler.doRequest(true) { service.getHistoricFavoredList() }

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
            val contacts = response.content ?: return
            // Filtered with the same transferType and pixType as the favored list, so both lists
            // are narrowed by the same criteria.
            val listHistoric =
                FavoredContactsViewModel.filterContacts(contacts, transferType, pixType)
            historicFavored = listHistoric
            emit(FavoredContactsEvent.HistoricListLoaded(listHistoric))
        }
        else -> {
        }
    }
}
