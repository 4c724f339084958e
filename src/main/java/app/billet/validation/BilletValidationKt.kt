/*
 * Treats a string as payable only when, once sanitized, it is a card number whose detected brand
 * is one of five accepted codes.
 */
package app.billet.validation

import app.form.sanitize
import card.CardBrandDetector

fun String.isPayableBarcode(): Boolean {
    val cardBrandDetector = CardBrandDetector(sanitize(), 0)
    // Only valid codes of the accepted types can be paid
    return with(cardBrandDetector) {
        (isCardNumber && (detectBrand() == 4))
                || (isCardNumber && (detectBrand() == 2))
                || (isCardNumber && (detectBrand() == 3))
                || (isCardNumber && (detectBrand() == 6))
                || (isCardNumber && (detectBrand() == 7))
    }
}
