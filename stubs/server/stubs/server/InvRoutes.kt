// Stand-in routes (not the bank's code) for part INV: investment positions, scheduled investments and
// statement operations of each account.
// Paths are the app's encoded literals, kept as opaque names. Every answer is computed from the
// request and the in-memory state below.
package stubs.server

import java.math.BigDecimal

object InvRoutes {
    class Position(val account: String, val product: String, val gross: BigDecimal, val tax: BigDecimal, val blocked: BigDecimal)

    class Schedule(val account: String, val number: Int, val date: String, val value: BigDecimal, val modality: String, val type: String, val days: Int)

    /** An operation on the statement; [code] is the bank's operation code (EMIS, ANTJ, VENT, SATU, SANT). */
    class Operation(val account: String, val date: String, val code: String, val name: String, val net: BigDecimal)

    val positions = mutableListOf<Position>()
    val operations = mutableListOf<Operation>()
    val schedules = mutableListOf<Schedule>()

    fun install(s: BankServer) {
        // the consolidated position: the sums over the account's positions; none is a 404
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvUG9zaWNhby9jb25zb2xpZGFkYQ..") { call ->
            val mine = positions.filter { it.account == call.query("numeroConta") }
            if (mine.isEmpty()) return@on s.error(404, "Nenhuma posição")
            val gross = mine.fold(BigDecimal.ZERO) { sum, p -> sum + p.gross }
            val net = mine.fold(BigDecimal.ZERO) { sum, p -> sum + p.gross - p.tax }
            s.ok(mapOf("valorBruto" to gross, "valorLiquido" to net, "valorBloqueado" to mine.fold(BigDecimal.ZERO) { sum, p -> sum + p.blocked }))
        }
    
        // scheduled investments of the account; a cancelled one leaves the list
        val schedulePath = "Z3R3LWludmVzdGltZW50by1hcGkvdjMvYWdlbmRhbWVudG8."
        s.on("GET", schedulePath) { call ->
            s.ok(schedules.filter { it.account == call.query("NumeroConta") }.map {
                mapOf("numeroAgendamento" to it.number, "dataEfetivacao" to it.date, "valor" to it.value,
                    "modalidade" to it.modality, "tipoTransacao" to it.type, "prazo" to it.days)
            })
        }
        s.on("DELETE", schedulePath) { call ->
            val number = call.query("numeroAgendamento")?.toIntOrNull()
            val removed = schedules.removeIf { it.number == number && it.account == call.query("NumeroConta") }
            s.ok(mapOf("codigoErro" to if (removed) 0 else 1, "numeroAgendamento" to number,
                "mensagem" to if (removed) "Agendamento cancelado" else "Agendamento não encontrado"))
        }
    
        // the statement: the account's operations between DataInicial and DataFinal (yyyy-MM-dd), both included
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvZXh0cmF0by9hbmFsaXRpY28.") { call ->
            val from = call.query("DataInicial").orEmpty()
            val to = call.query("DataFinal").orEmpty()
            if (from.isEmpty() || to.isEmpty() || from > to) return@on s.error(400, "Período inválido")
            s.ok(operations.filter { it.account == call.query("NumeroConta") && it.date.take(10) in from..to }.map {
                mapOf("operacao" to mapOf("nomeOperacao" to it.name, "codigoOperacao" to it.code, "dataOperacao" to it.date),
                    "valorLiquido" to it.net, "dataEmissao" to it.date)
            })
        }
    }
}
