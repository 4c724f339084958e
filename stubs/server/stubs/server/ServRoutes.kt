// Stand-in routes (not the bank's code) for phone recharge, scheduled payments and
// loans with their contract PDF. Paths are the app's encoded literals, kept as opaque names.
// Every answer is computed from the request and the in-memory state below.
package stubs.server

import java.math.BigDecimal
import java.time.LocalDate
import java.util.Base64

object ServRoutes {
    class Account(var balance: BigDecimal, val password: String)
    class Operator(val id: Int, val name: String, val ddds: IntRange, val amounts: List<Double>)
    class Loan(val operation: String, val parcels: List<BigDecimal>, var paid: Int, val proposal: String, val date: String,
               val installation: String = "0001", val origin: String = "CDC", val assigned: Boolean = false, val system: String = "CREDITO")

    val accounts = HashMap<String, Account>()
    val operators = listOf(
        Operator(1, "Claro", 11..99, listOf(15.0, 20.0, 30.0, 50.0)),
        Operator(2, "Vivo", 11..99, listOf(10.0, 25.0, 40.0)),
        Operator(3, "Oi", 31..99, listOf(12.0, 20.0))
    )
    val recharges = mutableListOf<Map<String, Any?>>()
    val loans = mutableListOf<Loan>()
    class Schedule(val nsu: String, val branch: String, val account: String, val type: String, val date: String,
                   val description: String, val value: BigDecimal)
    val schedules = mutableListOf<Schedule>()

    private fun money(v: Any?) = BigDecimal(v.toString()).setScale(2)

    /** A one-page PDF whose text names the proposal, built here so the viewer renders real data. */
    fun contractPdf(proposal: String, title: String = "Contrato $proposal"): ByteArray {
        val text = "BT /F1 18 Tf 40 760 Td ($title) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            val at = out.length
            out.append("${i + 1} 0 obj\n$body\nendobj\n")
            at
        }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    fun install(s: BankServer) {
        // recharge: operators of the phone's area code, their values, the recharge itself
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3JlY2FyZ2Evb3BlcmFkb3Jh") { call ->
            val ddd = call.query("ddd")?.toIntOrNull() ?: return@on s.error(400, "DDD inválido")
            s.ok(operators.filter { ddd in it.ddds }.map { op ->
                mapOf("operadoraId" to op.id, "nome" to op.name, "valorMinimo" to op.amounts.min(),
                    "valorMaximo" to op.amounts.max(), "categoriaRecarga" to "ONLINE", "tipoRecarga" to "PRE")
            })
        }
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3JlY2FyZ2Evb3BlcmFkb3JhL3ZhbG9yZXM.") { call ->
            val ddd = call.query("ddd")?.toIntOrNull() ?: 0
            val op = operators.firstOrNull { it.id == call.query("operadoraId")?.toIntOrNull() && ddd in it.ddds }
                ?: return@on s.error(400, "Operadora não atende este DDD")
            s.ok(op.amounts.map { v ->
                mapOf("valorMinimo" to v, "valorMaximo" to v, "valorBonus" to 0.0, "custoRecarga" to v,
                    "validadeProduto" to 30, "nomeProduto" to "${op.name} R$ $v", "detalheProduto" to "")
            })
        }
        s.on("POST", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL3JlY2FyZ2E.") { call ->
            val body = call.json().asJsonObject
            val account = accounts[body.get("numeroContaDebito")?.asString]
                ?: return@on s.error(400, "Conta não encontrada")
            if (call.header("Authorization") != account.password) return@on s.error(400, "Senha incorreta")
            val op = operators.firstOrNull { it.id == body.get("operadoraId")?.asInt }
                ?: return@on s.error(400, "Operadora inválida")
            val value = money(body.get("valor").asDouble)
            if (value.toDouble() !in op.amounts) return@on s.error(400, "Valor não disponível")
            if (value > account.balance) return@on s.error(400, "Saldo insuficiente")
            account.balance -= value
            recharges += mapOf("ddd" to body.get("ddd").asInt, "numeroTelefone" to body.get("numeroTelefone").asLong,
                "operadoraId" to op.id, "valor" to value)
            s.ok("")
        }

        // scheduled payments of an account from dataInicio to dataFinal, of one type unless none is
        // asked for; a cancel removes the schedule of the asking account, of the matching kind
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8.") { call ->
            val from = call.query("dataInicio").orEmpty()
            val to = call.query("dataFinal").orEmpty()
            val found = schedules.filter {
                it.branch == call.query("codigoAgencia") && it.account == call.query("numeroConta") &&
                    it.date in from..to && (call.query("tipo").isNullOrEmpty() || it.type == call.query("tipo"))
            }
            if (found.isEmpty()) return@on s.error(404, "Nenhum agendamento")
            s.ok(found.sortedBy { it.date }.map {
                mapOf("nsu" to it.nsu, "valor" to it.value, "natureza" to "D", "descricao" to it.description,
                    "dataRegistro" to it.date, "dataLancamento" to "${it.date}T00:00:00", "tipoLancamento" to it.type,
                    "dataOperacao" to it.date, "complementoHistorico" to "")
            })
        }
        val cancelPaths = mapOf("TED" to "dGVk", "DOC" to "ZG9j", "TRANSFER_CC_CC" to "dHJhbnNmZXJlbmNpYUludGVybmE.",
            "TITLES" to "cGFnYW1lbnRvRGViaXRv")
        for ((kind, path) in cancelPaths) s.on("DELETE", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYWdlbmRhbWVudG8v$path") { call ->
            val body = call.json().asJsonObject
            val nsu = (body.get("nsu") ?: body.get("numeroOperacao"))?.asString
            val branch = body.get("codigoAgencia")?.asString
            val schedule = schedules.firstOrNull { it.nsu == nsu && (branch == null || it.branch == branch) &&
                (it.type == kind || kind == "TITLES" && it.type !in cancelPaths.keys) }
                ?: return@on s.error(400, "Agendamento não encontrado")
            schedules -= schedule
            s.ok("")
        }

        // loans: operations of the client, their balance and installments, the contracts
        s.on("GET", "Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9jb25zdWx0YXJvcGVyYWNhby9jb25zdWx0YXJvcGVyYWNvZXNwb3JjcGY.") { _ ->
            s.ok(loans.map { l ->
                mapOf("Operacao" to l.operation, "QuantidadeParcelas" to l.parcels.size, "ValorParcela" to l.parcels.first(),
                    "DataBase" to "${l.date}T00:00:00", "ValorCredito" to l.parcels.fold(BigDecimal.ZERO, BigDecimal::add),
                    "DataLiquidacaoContrato" to "", "SituacaoContrato" to if (l.paid == l.parcels.size) 2 else 1,
                    "SituacaoContratoDescr" to if (l.paid == l.parcels.size) "LIQUIDADO" else "ATIVO",
                    "CodigoInstalacao" to l.installation, "CodigoOrigem4" to l.origin, "Cedida" to l.assigned, "TipoSistema" to l.system)
            })
        }
        s.on("GET", "Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9zYWxkb3M.") { call ->
            val l = loans.firstOrNull { it.operation == call.query("numeroOperacao") } ?: return@on s.error(400, "Operação não encontrada")
            val open = l.parcels.drop(l.paid).fold(BigDecimal.ZERO, BigDecimal::add)
            s.ok(mapOf("NumeroOperacao" to l.operation, "SaldoDevedor" to open, "SaldoLiquidacao" to open,
                "QtdParcelas" to l.parcels.size - l.paid))
        }
        s.on("GET", "Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9wYXJjZWxhcw..") { call ->
            val l = loans.firstOrNull { it.operation == call.query("numeroOperacao") } ?: return@on s.error(400, "Operação não encontrada")
            s.ok(l.parcels.mapIndexed { i, v ->
                mapOf("NumeroParcela" to i + 1, "ValorParcela" to v, "ValorPrincipal" to v, "ValorJurosTotal" to 0,
                    "ValorTarifas" to 0, "ValorDespesas" to 0, "TipoPagamento" to if (i < l.paid) "PAGO" else "ABERTO",
                    "DataVencimento" to "${LocalDate.parse(l.date).plusMonths(i + 1L)}T00:00:00",
                    "SituacaoParcela" to if (i < l.paid) "PAGA" else "EM ABERTO", "Movimentos" to emptyList<Any>())
            })
        }
        s.on("GET", "Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9jY2Jz") { _ ->
            s.ok(loans.map { mapOf("NumeroProposta" to it.proposal, "DataBase" to "${it.date}T00:00:00",
                "Valor" to it.parcels.fold(BigDecimal.ZERO, BigDecimal::add)) })
        }
        s.on("GET", "Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9mb3JtYWxpemFjYW9wcm9wb3N0YS9lbWlzc2FvZG9jdW1lbnRvcG9ycHJvcG9zdGE.") { call ->
            val l = loans.firstOrNull { it.proposal == call.query("numeroProposta") } ?: return@on s.error(400, "Contrato não encontrado")
            s.ok(mapOf("Documento" to Base64.getEncoder().encodeToString(contractPdf(l.proposal))))
        }
    }
}
