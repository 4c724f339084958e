package contacts

import br.com.dorvolio.ib.commons.ui.components.favored_contacts.FavoredContactsViewModel
import br.com.dorvolio.ib.commons.ui.components.favored_contacts.FetchFavoredContacts

/**
 * Starts a favored-contacts fetch on the given view model.
 */
fun loadFavoredContacts(viewModel: FavoredContactsViewModel) {
    viewModel.launch(FetchFavoredContacts(viewModel, null))

}
