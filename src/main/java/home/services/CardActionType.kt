package home.services

/** The card actions offered on the cards home (ServiceItem.route). */
enum class CardActionType {
    VIRTUAL_CARD, CHANGE_PASSWORD, VIEW_PASSWORD, DUPLICATE_CARD, ADDITIONAL_LIMIT_CONTROL_CARD, TRAVEL_NOTICE, CHANGE_DUE_DATE
}
