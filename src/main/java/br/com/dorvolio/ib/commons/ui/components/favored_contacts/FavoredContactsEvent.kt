/*
 * Lists the events a favored-contacts view model can emit to its screen: error and info messages,
 * loading on or off, and the loaded favored or historic contact lists. Because the class is
 * sealed, a when over these events can be exhaustive.
 */
package br.com.dorvolio.ib.commons.ui.components.favored_contacts

import br.com.dorvolio.ib.commons.models.ContactResponse

sealed class FavoredContactsEvent {

    class ErrorMessage(val message: String) : FavoredContactsEvent()

    class InfoMessage(val message: String) : FavoredContactsEvent()

    class LoadingState(val loading: Boolean) : FavoredContactsEvent()

    class FavoredListLoaded(val favoredList: List<ContactResponse>) : FavoredContactsEvent()

    class HistoricListLoaded(val historicList: List<ContactResponse>) : FavoredContactsEvent()

}
