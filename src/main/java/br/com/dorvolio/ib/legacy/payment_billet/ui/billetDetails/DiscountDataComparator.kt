/*
 * Orders Discounts by their data value using compareValues, so a null data sorts before any
 * non-null one.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails

import br.com.dorvolio.ib.commons.models.Discounts

internal class DiscountDataComparator : Comparator<Discounts> {
    override fun compare(o1: Discounts, o2: Discounts): Int {
        return compareValues(o1.data, o2.data)
    }
}
