/*
 * Holds the favored-contacts screen state and the service that extension functions such as
 * loadFavoredContacts call. Each field is read once from the SavedStateHandle under a fixed key
 * when the view model is built. Setting a field later does not write to the handle, so values
 * persist only when they are stored back through savedStateHandle. filterContacts narrows a
 * contact list to one transfer type and splits PIX contacts by key type.
 */
package br.com.dorvolio.ib.commons.ui.components.favored_contacts

import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.models.ContactResponse
import br.com.dorvolio.ib.commons.models.ExternalTransferType
import br.com.dorvolio.ib.commons.models.KeyTypeEnum
import br.com.dorvolio.ib.commons.models.TransferType
import br.com.dorvolio.ib.commons.services.Services
import app.event.MviViewModel

class FavoredContactsViewModel(
    savedState: SavedStateHandle,
    val service: Services
) : MviViewModel<FavoredContactsEvent>() {
    /** The screen writes its state back here when it is saved. */
    val savedStateHandle = savedState


    var transferType: TransferType? = savedState["TransferType"]
    var pixType: KeyTypeEnum? = savedState["PixType"]
    var idFavored: Int = savedState["IdFavored"] ?: 0
    var cacheFavored: List<ContactResponse>? =
        savedState["CacheFavored"]
    var historicFavored: List<ContactResponse>? =
        savedState["HistoricFavored"]
    /**
     * On a first start none of these keys exist, so the tab index starts at 0 and both removal
     * flags start as false.
     */
    var selectedTab: Int = savedState["SelectedTabFavored"] ?: 0
    var contactTabRemoved: Boolean =
        savedState["IsContactTabRemovedFavored"] ?: false
    var recentTabRemoved: Boolean =
        savedState["IsRecentTabRemovedFavored"] ?: false

    companion object {

        // Keeps contacts of the given transfer type; for PIX, also splits account-data keys from the others
        fun filterContacts(
            list: List<ContactResponse>,
            transferType: TransferType?,
            keyPix: KeyTypeEnum?
        ): List<ContactResponse> {
            var filteredList = list.filter {
                // External transfers match contacts of either TED or DOC type, and every other
                // type must match its own type string. With a null transferType, only contacts
                // whose transferType is null are kept.
                if (transferType == TransferType.EXTERNAL_TRANSFER) {
                    it.transferType == ExternalTransferType.TED.type ||
                            it.transferType == ExternalTransferType.DOC.type
                } else {
                    it.transferType == transferType?.type
                }
            }
            if (transferType == TransferType.PIX) {
                // For example, with keyPix ACCOUNT_DATA only account-data contacts remain, while
                // any other key, null included, drops them and keeps the rest.
                filteredList = if (keyPix == KeyTypeEnum.ACCOUNT_DATA) filteredList.filter {
                    it.typeKeyPix == KeyTypeEnum.ACCOUNT_DATA
                } else filteredList.filter {
                    it.typeKeyPix != KeyTypeEnum.ACCOUNT_DATA
                }

            }
            return filteredList
        }

    }
}
