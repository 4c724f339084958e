package validation

/**
 * Computes a Luhn-style modulo-10 check digit over the digits of a string and ignores any other
 * characters.
 */
fun computeCheckDigit(numero: String): Int {
    val s = "[^0-9]".toRegex().replace(numero, "")

    var multiplicador = 2
    var total = 0
    var parcial: String
    var subtotal: Int
    for (i in s.length - 1 downTo 0) {
        parcial = s.substring(i, i + 1)
        subtotal = parcial.toInt() * multiplicador
        if (subtotal >= 10) {
            // Same as adding the product's two digits, so 7*2=14 gives 5.
            subtotal = subtotal - 10 + 1
        }
        total += subtotal
        multiplicador = if (multiplicador == 2) 1 else 2
    }
    val resto = 10 - total % 10
    var dv = resto
    if (dv == 10) {
        dv = 0
    }
    return dv
}
