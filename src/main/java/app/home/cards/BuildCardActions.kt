/*
 * Chooses the service shortcuts shown for one home card and emits them to the view model as a
 * single CardsState.ServicesState. Debit cards get at most one item, chosen by status alone, and
 * carry three false flags. Credit cards branch first on processor (naoDefinida or orbitall versus
 * any other). For other processors they branch next on whether additionalCard equals "S", and
 * finally on status, filling the list and the three flags together. Cards of any other kind emit
 * nothing, so the previous state stays in place. The list keeps insertion order, which differs
 * between branches.
 */
package app.home.cards

import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmbankcards.models.CardProcessor
import br.com.evravik.bmbankcards.models.CardStatus
import br.com.evravik.bmbankcards.models.HomeCard

import home.services.CardActionType
import home.services.ServiceItem

/**
 * Suspends only to emit, so callers must run it from a coroutine. PERMANENT_BLOCK yields just the
 * duplicate-card item. ACTIVE, and for credit also TEMP_BLOCK, yields the full set for that
 * branch. Every other status yields an empty list, which is still emitted.
 */
internal suspend fun buildCardActions(
    card: HomeCard,
    viewModel: HomeCardsViewModel,
) {
    // Local aliases for the action types reused across branches; the limit-control, travel-notice
    // and due-date actions are referenced directly because each appears once.
    val virtualCard = CardActionType.VIRTUAL_CARD
    val changePassword = CardActionType.CHANGE_PASSWORD
    val viewPassword = CardActionType.VIEW_PASSWORD
    val duplicateCard = CardActionType.DUPLICATE_CARD
    if (card.cardKind == CardKind.DEBIT) {
        val array = mutableListOf<ServiceItem>()

        // For debit, TEMP_BLOCK and any status besides PERMANENT_BLOCK and ACTIVE leave the list
        // empty, unlike credit where TEMP_BLOCK still gets services.
        val status = card.status
        if (status == CardStatus.PERMANENT_BLOCK) {
            array.add(
                ServiceItem(
                    R.drawable.bm_bank_cards_ic_duplicate_card_service,
                    "2º via do cartão",
                    duplicateCard,
                )
            )
        } else {
            if (status == CardStatus.ACTIVE) {
                array.add(
                    ServiceItem(
                        R.drawable.bm_bank_cards_ic_recovery_password_service,
                        "Visualizar senha",
                        viewPassword,
                    )
                )
            }
        }
        // The flags are passed as false even when the list holds an item: an ACTIVE debit card
        // emits one view-password item with isHolderCard, hasServices and hasLegacyServices all
        // false.
        viewModel.emit(
            CardsState.ServicesState(
                array,
                card,
                false,
                false,
                false,
            )
        )
    } else {
        if (card.cardKind == CardKind.CREDIT) {
            val array = mutableListOf<ServiceItem>()
            // Set only for non-additional cards of a defined processor that got services
            var isHolderCard = false
            // Set whenever the card status allows any service
            val hasServices: Boolean
            // Mirrors hasServices only for undefined or orbitall processors
            val hasLegacyServices: Boolean
            // hasServices and hasLegacyServices are vals without initialisers, so Kotlin requires
            // every path below to assign each exactly once; a new status branch must assign
            // hasServices too or the file will not compile. Example: an orbitall card in
            // TEMP_BLOCK gets change password, virtual card and view password, with hasServices
            // and hasLegacyServices true and isHolderCard false.
            if (card.cardProcessor == CardProcessor.naoDefinida || card.cardProcessor == CardProcessor.orbitall) {
                if (card.status == CardStatus.PERMANENT_BLOCK) {
                    array.add(
                        ServiceItem(
                            R.drawable.bm_bank_cards_ic_duplicate_card_service,
                            "2º via do cartão",
                            duplicateCard,
                        )
                    )
                    hasServices = true
                } else {
                    // Any status other than PERMANENT_BLOCK, ACTIVE or TEMP_BLOCK lands here and
                    // emits an empty list with hasServices false.
                    if (card.status != CardStatus.ACTIVE && card.status != CardStatus.TEMP_BLOCK) {
                        hasServices = false
                    } else {
                        array.add(
                            ServiceItem(
                                R.drawable.bm_bank_cards_ic_recovery_password_service,
                                "Alterar senha",
                                changePassword,
                            )
                        )
                        array.add(
                            ServiceItem(
                                R.drawable.bm_bank_cards_ic_virtual_card_service,
                                "  Cartão Virtual",
                                virtualCard,
                            )
                        )
                        array.add(
                            ServiceItem(
                                R.drawable.bm_bank_cards_ic_recovery_password_service,
                                "Visualizar senha",
                                viewPassword,
                            )
                        )
                        hasServices = true
                    }
                }
                // Assigned after the status branches so it copies whichever value they gave
                // hasServices.
                hasLegacyServices = hasServices
            } else {
                // Exact string match: any other value, including a different letter case, takes
                // the holder branch below.
                if (card.additionalCard == "S") {
                    if (card.status == CardStatus.PERMANENT_BLOCK) {
                        array.add(
                            ServiceItem(
                                R.drawable.bm_bank_cards_ic_duplicate_card_service,
                                "2º via do cartão",
                                duplicateCard,
                            )
                        )
                        hasServices = true
                    } else {
                        if (card.status != CardStatus.ACTIVE && card.status != CardStatus.TEMP_BLOCK) {
                            hasServices = false
                        } else {
                            // Additional cards get limit control but neither travel notice nor
                            // due-date change.
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_virtual_card_service,
                                    "  Cartão Virtual",
                                    virtualCard,
                                )
                            )
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_additional_limit_control_service,
                                    "Controle de limite",
                                    CardActionType.ADDITIONAL_LIMIT_CONTROL_CARD,
                                )
                            )
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_recovery_password_service,
                                    "Visualizar senha",
                                    viewPassword,
                                )
                            )
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_recovery_password_service,
                                    "Alterar senha",
                                    changePassword,
                                )
                            )
                            hasServices = true
                        }
                    }
                } else {
                    if (card.status == CardStatus.PERMANENT_BLOCK) {
                        array.add(
                            ServiceItem(
                                R.drawable.bm_bank_cards_ic_duplicate_card_service,
                                "2º via do cartão",
                                duplicateCard,
                            )
                        )
                        hasServices = true
                        // Holder cards are flagged even when only the duplicate-card item is
                        // offered.
                        isHolderCard = true
                    } else {
                        if (card.status != CardStatus.ACTIVE && card.status != CardStatus.TEMP_BLOCK) {
                            hasServices = false
                        } else {
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_virtual_card_service,
                                    "  Cartão Virtual",
                                    virtualCard,
                                )
                            )
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_recovery_password_service,
                                    "Visualizar senha",
                                    viewPassword,
                                )
                            )
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_recovery_password_service,
                                    "Alterar senha",
                                    changePassword,
                                )
                            )
                            // Travel notice and due-date change appear only for holder cards of
                            // non-legacy processors. Example: an ACTIVE holder card of such a
                            // processor emits five items, with isHolderCard and hasServices true
                            // and hasLegacyServices false.
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_card_ic_travel_notice_service,
                                    "Aviso viagem",
                                    CardActionType.TRAVEL_NOTICE,
                                )
                            )
                            array.add(
                                ServiceItem(
                                    R.drawable.bm_bank_cards_ic_change_due_date,
                                    "Alterar dia do vencimento",
                                    CardActionType.CHANGE_DUE_DATE,
                                )
                            )
                            hasServices = true
                            isHolderCard = true
                        }
                    }
                }
                // Non-legacy processors never report legacy services, whatever hasServices became.
                hasLegacyServices = false
            }
            // Emitted once, after all branches have filled the list and assigned the flags.
            viewModel.emit(
                CardsState.ServicesState(
                    array,
                    card,
                    isHolderCard,
                    hasServices,
                    hasLegacyServices,
                )
            )
        }
    }
}
