/*
 * Runs fetchFavoredContacts inside the given view model's launch block, leaving the call to it.
 */
package contacts

import br.com.dorvolio.ib.commons.ui.components.favored_contacts.FavoredContactsViewModel
import br.com.dorvolio.ib.commons.ui.components.favored_contacts.fetchFavoredContacts

fun loadFavoredContacts(viewModel: FavoredContactsViewModel) {
    viewModel.launch { viewModel.fetchFavoredContacts() }

}
