// Stand-in routes (not the bank's code) for part INV: investment positions of each account.
// Paths are the app's encoded literals, kept as opaque names. Every answer is computed from the
// request and the in-memory state below.
package stubs.server

import java.math.BigDecimal

object InvRoutes {
    class Position(val account: String, val product: String, val gross: BigDecimal, val tax: BigDecimal, val blocked: BigDecimal)

    val positions = mutableListOf<Position>()

    fun install(s: BankServer) {
        // the consolidated position: the sums over the account's positions; none is a 404
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvUG9zaWNhby9jb25zb2xpZGFkYQ..") { call ->
            val mine = positions.filter { it.account == call.query("numeroConta") }
            if (mine.isEmpty()) return@on s.error(404, "Nenhuma posição")
            val gross = mine.fold(BigDecimal.ZERO) { sum, p -> sum + p.gross }
            val net = mine.fold(BigDecimal.ZERO) { sum, p -> sum + p.gross - p.tax }
            s.ok(mapOf("valorBruto" to gross, "valorLiquido" to net, "valorBloqueado" to mine.fold(BigDecimal.ZERO) { sum, p -> sum + p.blocked }))
        }
    }
}
