// Cards endpoints of the bank server stand-in (not the bank's code): the card holder's delivery
// address kept in memory, answered on the path as the cards module sends it (encoded first segment
// kept as an opaque name).
package stubs.server

object CardsRoutes {
    const val ADDRESS = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9BZGRyZXNz"

    /** Delivery address on file for the holder; null when none is registered. */
    var address: String? = null

    fun install(s: BankServer) {
        s.on("GET", ADDRESS) {
            val onFile = address
            if (onFile.isNullOrBlank()) s.error(400, "Nenhum endereço cadastrado para entrega do cartão.")
            else s.ok(mapOf("address" to onFile))
        }
    }
}
