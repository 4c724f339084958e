/*
 * Models the four invoice statuses as a sealed hierarchy, each carrying Android resource ids for
 * its color, icon and two strings, so a when over InvoiceStatus is exhaustive. The defaults let
 * the no-argument constructors, as parseStatus uses them, give each status its standard look.
 */
package invoice

import br.com.evravik.bmbankcards.R

sealed class InvoiceStatus {
    abstract val color: Int
    abstract val icon: Int
    abstract val description: Int
    /**
     * Like description, type holds a string resource id rather than a code.
     */
    abstract val type: Int

    /**
     * As data classes, two instances are equal only when all four ids match, so Paid() equals any
     * other Paid() built with defaults.
     */
    data class Paid(
        override val color: Int = R.color.bm_bank_card_invoice_paid,
        override val icon: Int = R.drawable.bm_bank_cards_ic_invoice_paid,
        override val description: Int = R.string.bm_bank_cards_invoice_paid,
        override val type: Int = R.string.bm_bank_cards_paid,
    ) : InvoiceStatus()

    data class Closed(
        override val color: Int = R.color.bm_bank_card_invoice_closed,
        override val icon: Int = R.drawable.bm_bank_cards_ic_invoice_closed,
        override val description: Int = R.string.bm_bank_cards_invoice_closed,
        override val type: Int = R.string.bm_bank_cards_closed,
    ) : InvoiceStatus()

    data class Open(
        override val color: Int = R.color.bm_bank_card_invoice_open,
        override val icon: Int = R.drawable.bm_bank_cards_ic_invoice_open,
        override val description: Int = R.string.bm_bank_cards_invoice_open,
        override val type: Int = R.string.bm_bank_cards_open,
    ) : InvoiceStatus()

    data class Overdue(
        override val color: Int = R.color.bm_bank_card_invoice_overdue,
        override val icon: Int = R.drawable.bm_bank_cards_ic_invoice_overdue,
        override val description: Int = R.string.bm_bank_cards_invoice_overdue,
        override val type: Int = R.string.bm_bank_cards_overdue
    ) : InvoiceStatus()
}
