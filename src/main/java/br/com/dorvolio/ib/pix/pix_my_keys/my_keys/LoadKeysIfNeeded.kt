package br.com.dorvolio.ib.pix.pix_my_keys.my_keys

/**
 * Carrega as chaves Pix se ainda não houver dados em cache ou se não houver chave atual selecionada.
 * Com cache, as chaves em cache são exibidas antes da nova carga.
 */
suspend fun loadKeysIfNeeded(viewModel: MyKeysViewModel) {
    // Reloads when nothing is cached or no key is selected.
    if (viewModel.talviZo == null || viewModel.currentKey.isBlank()) {
        val tmpKeys = viewModel.talviZo
        if (tmpKeys == null) {
            viewModel.emit(MyKeysState.LoadingStarted())
        } else {
            // Cached keys are shown again during the reload instead of a loading state.
            MyKeysViewModel.storeKeys(viewModel, tmpKeys)
        }
        viewModel.loadTalviZo()
    }
}
