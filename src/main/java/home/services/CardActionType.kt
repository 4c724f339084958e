package home.services

/** The card actions offered on the cards home (ServiceItem.route); the home screen opens each one. */
enum class CardActionType {
    VIRTUAL_CARD, CHANGE_PASSWORD, VIEW_PASSWORD, DUPLICATE_CARD, ADDITIONAL_LIMIT_CONTROL_CARD, TRAVEL_NOTICE, CHANGE_DUE_DATE, ADDITIONAL_CARD_INFORMATION
}
