// Stand-in routes (not the bank's code) for the account statement and balance, the receipts and
// the income report.
// Paths are the app's encoded literals, kept as opaque names. Every answer is computed from the
// request and the in-memory state below.
package stubs.server

import java.math.BigDecimal
import java.util.Base64

object AcctRoutes {
    class Entry(val date: String, val description: String, val value: BigDecimal, val nature: String, val counterpart: String)
    class Receipt(val branch: String, val account: String, val type: String,
                  val payer: List<Pair<String, String>>, val beneficiary: List<Pair<String, String>>)

    /** Booked entries of each account, keyed "branch/account", oldest first. */
    val entries = HashMap<String, MutableList<Entry>>()
    /** Receipts by their number (a transfer's id or a schedule's nsu). */
    val receipts = HashMap<String, Receipt>()

    private fun items(lines: List<Pair<String, String>>) =
        lines.map { (label, value) -> mapOf("label" to label, "value" to value, "type" to "TEXT") }

    fun install(s: BankServer) {
        // statement: the entries booked from dataInicio to dataFim, newest first, each with the
        // balance after it
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvZXh0cmF0bw..") { call ->
            val from = call.query("dataInicio") ?: return@on s.error(400, "Data inicial obrigatória")
            val to = call.query("dataFim") ?: return@on s.error(400, "Data final obrigatória")
            val booked = entries["${call.query("codigoAgencia")}/${call.query("numeroConta")}"]
                ?: return@on s.error(400, "Conta não encontrada")
            var balance = BigDecimal.ZERO
            val rows = booked.map { e ->
                balance = if (e.nature == "D") balance - e.value else balance + e.value
                mapOf("dataMovimento" to "${e.date}T12:00:00Z", "descricao" to e.description, "valor" to e.value,
                    "natureza" to e.nature, "nomeContraparte" to e.counterpart, "saldoAtualizado" to balance)
            }
            s.ok(rows.filter { (it["dataMovimento"] as String).take(10) in from..to }.reversed())
        }
        // income report of a base year: the credits booked in it, as a PDF; none for a year
        // without entries
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2luZm9ybWUtcmVuZGltZW50bw..") { call ->
            val year = call.query("anoBase").orEmpty()
            val ofYear = entries.values.flatten().filter { it.date.startsWith("$year-") }
            if (year.isEmpty() || ofYear.isEmpty()) return@on s.error(404, "Informe não encontrado")
            val credits = ofYear.filter { it.nature == "C" }.fold(BigDecimal.ZERO) { sum, e -> sum + e.value }
            val pdf = ServRoutes.contractPdf(year, "Informe $year: rendimentos $credits")
            s.ok(mapOf("name" to "informe_$year", "file" to Base64.getEncoder().encodeToString(pdf)))
        }
        // balance of an account: what its booked entries add up to
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvc2FsZG8.") { call ->
            val booked = entries["${call.query("codigoAgencia")}/${call.query("numeroConta")}"]
                ?: return@on s.error(400, "Conta não encontrada")
            val total = booked.fold(BigDecimal.ZERO) { sum, e -> if (e.nature == "D") sum - e.value else sum + e.value }
            s.ok(mapOf("coligada" to call.query("codigoColigada"), "agencia" to call.query("codigoAgencia"),
                "conta" to call.query("numeroConta"), "saldoTotal" to total, "saldoDisponivel" to total,
                "saldoBloqueado" to 0, "limite" to 0, "cpmf" to 0, "valorBloqueado" to 0))
        }
        // receipt of one operation of the asking account
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29tcHJvdmFudGVz/{id}") { call ->
            val r = receipts[call.params["id"]]
                ?.takeIf { it.branch == call.query("codigoAgencia") && it.account == call.query("numeroConta") }
                ?: return@on s.error(400, "Comprovante não encontrado")
            s.ok(mapOf("type" to r.type, "payer" to items(r.payer), "beneficiary" to items(r.beneficiary)))
        }
    }
}
