/*
 * Deletes the selected key. The cached list without that key goes to storeKeys before the request
 * is made. The delete call then runs, and the function reports loading, clears currentKey and
 * passes on any error.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.my_keys

import br.com.dorvolio.ib.commons.models.DeletePixKeyBody
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler

/**
 * Remove a chave selecionada da lista local (otimista) e chama a API para excluí-la.
 * A lista é atualizada antes da resposta da API.
 */
suspend fun deleteKeyAndRefresh(viewModel: MyKeysViewModel) {
    // A null cache counts as empty, and every entry that matches currentKey is dropped.
    val keysWithoutCurrent = (viewModel.talviZo ?: emptyList()).filter { it.key != viewModel.currentKey }
    MyKeysViewModel.storeKeys(viewModel, keysWithoutCurrent)
    viewModel.emit(MyKeysState.LoadingChanged(true))

    val response = RequestHandler.instance.doRequest(true) {
        viewModel.service.deletePixKey(DeletePixKeyBody(viewModel.currentKey))
    }

    // Both early returns skip the steps below, so currentKey stays set and no
    // LoadingChanged(false) is emitted.
    if (response.isNotConnected()) {
        ConnectionErrorHandler.handleNotConnected(AppContextHolder.getContext())
        return
    }
    if (response.isSessionExpired()) {
        SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
        return
    }
    // On success, only loading is reset. An Error also emits its message.
    viewModel.currentKey = ""
    viewModel.emit(MyKeysState.LoadingChanged(false))
    if (response is ResponseWrapper.Error) viewModel.emit(MyKeysState.ErrorState(response.message))
}
