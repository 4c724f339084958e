package br.com.dorvolio.ib.credit_card.data.enums

/** Outcome of a card payment as the status screen shows it. */
enum class PaymentStatusEnum { EFFECTED, PROCESSING, REJECT }
