/*
 * Groups Pix keys by status, orders the groups with compareValues on the status, and turns each
 * group with a status into a section header followed by its keys mapped per status. The rows are
 * emitted as KeysLoaded together with the raw keys, or as IdleState when no row was built.
 */
package br.com.dorvolio.ib.pix.pix_my_keys.my_keys

import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse
import br.com.dorvolio.ib.commons.models.PixKeyStatus
import talvizo.AcceptItemCtor
import talvizo.AcceptItemCtor2
import talvizo.AcceptItemCtor3
import talvizo.AcceptItemCtor4
import talvizo.ComparatorWrapper
import talvizo.InProgressItemCtor
import talvizo.InProgressItemCtor2
import talvizo.InProgressItemCtor3
import talvizo.RegisteredItemCtor

/**
 * Agrupa chaves por status, ordena os status e monta a lista de seções (itens da UI).
 * Gera uma seção por status com os itens mapeados para o tipo correto de KeyItem.
 */
internal suspend fun buildKeySections(
    viewModel: MyKeysViewModel,
    keys: List<PixKeyResponse>
) {
    // The full list is stored before any filtering, so keys with a null status are kept here too.
    viewModel.talviZo = keys
    // groupBy keeps keys in first-seen order, and toSortedMap then reorders the groups by status.
    val groupedMap = keys.groupBy { it.status }.toSortedMap(ComparatorWrapper { a, b -> compareValues(a as PixKeyStatus?, b as PixKeyStatus?) })
    val data = groupedMap.flatMap { (status, items) ->
        when (status) {
            // Keys with no status get no section and no rows.
            null -> emptyList()
            else -> {
                // Only CADASTRADO shows a count: three registered keys give its title plus " (3)".
                val sectionTitle = if (status == PixKeyStatus.CADASTRADO) {
                    status.title + " (${items.size})"
                } else "${status.title}"
                val section = PixKeyItem.Section(sectionTitle)
                // Every PixKeyStatus is listed and there is no else branch, so a new constant
                // needs a branch here.
                val map = when (status) {
                    PixKeyStatus.RESPONDER_REIVINDICACAO -> AcceptItemCtor
                    PixKeyStatus.RESPONDER_PORTABILIDADE -> AcceptItemCtor2
                    PixKeyStatus.AGUARDANDO_REIVINDICACAO -> InProgressItemCtor
                    PixKeyStatus.AGUARDANDO_PORTABILIDADE -> InProgressItemCtor2
                    PixKeyStatus.VALIDAR_PORTABILIDADE -> AcceptItemCtor3
                    PixKeyStatus.VALIDAR_REIVINDICACAO -> AcceptItemCtor4
                    PixKeyStatus.CADASTRADO -> RegisteredItemCtor
                    PixKeyStatus.PROGRESSO -> InProgressItemCtor3
                }
                listOf(section) + items.map(map)
            }
        }
    }
    // A blank trailing Section is added only when there is at least one row.
    val updatedData = if (data.isNotEmpty()) data + PixKeyItem.Section() else data
    // If every key lacks a status, data is empty and IdleState is emitted even though keys was not
    // empty.
    if (updatedData.isEmpty()) viewModel.emit(MyKeysState.IdleState) else viewModel.emit(
        MyKeysState.KeysLoaded(
            updatedData,
            keys
        )
    )
}
