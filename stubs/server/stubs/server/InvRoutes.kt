// Stand-in routes (not the bank's code) for investment positions, products and investing in
// them, redemption (simulation, order, receipt), brokerage notes, scheduled investments, statement
// operations, and the suitability questionnaire with the investor profile it yields.
// Paths are the app's encoded literals, kept as opaque names. Every answer is computed from the
// request and the in-memory state below.
package stubs.server

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object InvRoutes {
    /** A position; [stock] is its stock number, [invested] what was applied, [gross] its value now, [tax] the income tax due on it. */
    class Position(val account: String, val product: String, var gross: BigDecimal, var tax: BigDecimal, val blocked: BigDecimal,
                   val stock: String = "", val invested: BigDecimal = gross, val days: Int = 0)

    /** A fixed-income product on offer: [control] is its rate's control id, amounts between [min] and [max]; [risk] the lowest profile code it suits. */
    class Product(val code: String, val name: String, val rate: BigDecimal, val control: Int, val min: BigDecimal, val max: BigDecimal, val days: Int,
                  val risk: Int = 1)

    /** A brokerage note: an application ("A") or a redemption ("R") of [value] with its taxes. */
    class Note(val account: String, val number: Int, val date: String, val kind: String, val product: String, val stock: String,
               val value: BigDecimal, val ir: BigDecimal, val net: BigDecimal)

    /** A question with its answers' codes and their weights in the profile score. */
    class Question(val code: Int, val text: String, val answers: List<Pair<String, Int>>)

    /** An investor profile type: the score range that yields it. */
    class ProfileType(val code: Int, val name: String, val summary: String, val min: Int, val max: Int)

    class Schedule(val account: String, val number: Int, val date: String, val value: BigDecimal, val modality: String, val type: String, val days: Int)

    /** An operation on the statement; [code] is the bank's operation code (EMIS, ANTJ, VENT, SATU, SANT). */
    class Operation(val account: String, val date: String, val code: String, val name: String, val net: BigDecimal)

    val positions = mutableListOf<Position>()
    val operations = mutableListOf<Operation>()
    val schedules = mutableListOf<Schedule>()
    val products = mutableListOf<Product>()
    val notes = mutableListOf<Note>()
    /** The 4-digit password token of each account, which orders must carry as Authorization. */
    val tokens = HashMap<String, String>()
    val questions = mutableListOf<Question>()
    val profileTypes = listOf(ProfileType(1, "Conservador", "Prioriza a segurança", 0, 9),
        ProfileType(2, "Moderado", "Aceita alguma oscilação", 10, 19), ProfileType(3, "Arrojado", "Busca retornos maiores", 20, 100))
    /** The client's investor profile once answered: type code and validity (yyyy-MM-dd). */
    var investorProfile: Triple<Int, String, String>? = null
    val complement = HashMap<String, String>()

    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    private fun iso(c: Calendar) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(c.time)
    private fun daysFromNow(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
    private fun money(v: BigDecimal) = v.setScale(2, RoundingMode.HALF_EVEN)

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

        // the positions one by one, as the redemption screens list them
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvUG9zaWNhbw..") { call ->
            s.ok(positions.filter { it.account == call.query("numeroConta") }.map {
                val issued = iso(daysFromNow(-30)); val due = iso(daysFromNow(it.days))
                mapOf("codigoCarteira" to "RF", "numeroEstoque" to it.stock, "numeroEstoqueFilho" to "0", "produto" to it.product,
                    "codigoClienteEmissor" to "1", "numeroNota" to it.stock, "numeroOperacao" to it.stock, "numeroTitulo" to it.stock,
                    "nomeEmissor" to "Banco", "grupoFamilia" to "CDB", "siglaPapel" to it.product, "prazo" to it.days, "status" to "ATIVO",
                    "indexador" to "CDI", "dataEmissao" to issued, "dataLiquidez" to issued, "dataProximaJanela" to issued, "dataVencimento" to due,
                    "valorAplicacao" to it.invested, "valorAtual" to it.gross, "valorBloqueado" to it.blocked, "valorIR" to it.tax,
                    "valorResgate" to it.gross - it.blocked, "saldoDisponivel" to it.gross - it.blocked,
                    "modalidade" to mapOf("nomeModalidade" to it.product, "siglaModalidade" to "RF"))
            })
        }

        // products on offer, and investing in one with the 4-digit token, within its limits
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvUHJvZHV0b3M.") { _ ->
            s.ok(products.map {
                val today = iso(daysFromNow(0))
                mapOf("codigoCesta" to it.code, "nome" to it.name, "grupoFamilia" to "CDB", "siglaModalidade" to it.code, "siglaSistema" to "RF",
                    "prazo" to it.days, "prazoLiquidez" to it.days, "valorMinimo" to it.min, "valorMaximo" to it.max, "indicadorAtivo" to true,
                    "liquidez" to "No vencimento", "horaInicio" to "09:00", "horaFim" to "17:00", "publico" to "PF", "dataVigencia" to today,
                    "tipoTransacao" to "APLICACAO", "codigoCliente" to "1", "saldoRemanescente" to it.max, "taxaDIFuturo" to BigDecimal.ZERO,
                    "taxaMaxima" to it.rate, "exigeConfirmacaoConservador" to ((investorProfile?.first ?: 0) < it.risk), "taxas" to listOf(mapOf("siglaModalidade" to it.code, "taxa" to it.rate, "idControle" to it.control,
                        "percentualIndice" to 0, "prazo" to it.days, "dataVigencia" to today, "valor" to it.min)))
            })
        }
        s.on("POST", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVuZGFGaXhh") { call ->
            val body = call.json().asJsonObject
            val account = body.get("numeroConta")?.asString.orEmpty()
            if (call.header("Authorization") != tokens[account]) return@on s.error(400, "Senha incorreta")
            val product = products.firstOrNull { it.code == body.get("codigoCesta")?.asString && it.control == body.get("idControle")?.asInt }
                ?: return@on s.error(400, "Produto indisponível")
            val value = body.get("valor")?.asBigDecimal ?: BigDecimal.ZERO
            if (value < product.min) return@on s.error(400, "Valor abaixo do mínimo do produto")
            if (value > product.max) return@on s.error(400, "Valor acima do máximo do produto")
            val number = notes.size + 1
            val stock = "E%05d".format(number)
            positions += Position(account, product.name, value, BigDecimal.ZERO, BigDecimal.ZERO, stock, value, product.days)
            notes += Note(account, number, day.format(daysFromNow(0).time), "A", product.name, stock, value, BigDecimal.ZERO, value)
            s.ok(mapOf("numeroNota" to number, "numeroOperacao" to number, "dataEmissao" to iso(daysFromNow(0)),
                "dataVencimento" to iso(daysFromNow(product.days)), "prazo" to product.days, "indexador" to "PRE", "valor" to value))
        }

        // redemption: the simulation charges the position's income tax in proportion to the amount taken
        fun simulate(account: String?, stock: String?, value: BigDecimal?, type: String?): Any {
            val p = positions.firstOrNull { it.account == account && it.stock == stock } ?: return "Posição não encontrada"
            val free = p.gross - p.blocked
            if (value == null || value.signum() <= 0) return "Valor inválido"
            if (value > free) return "Valor maior que o saldo disponível"
            if (type == "T" && value.compareTo(free) != 0) return "Resgate total deve ser do saldo disponível"
            val ir = money(p.tax * value / p.gross)
            return mapOf("valorBruto" to value, "valorIda" to value, "valorIof" to BigDecimal.ZERO, "valorIrf" to ir,
                "valorLiquido" to value - ir, "precoUnitarioRecompra" to 1.0, "quantidadeOperacao" to value.toInt())
        }
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVzZ2F0ZS9TaW11bGFjYW8.") { call ->
            val account = positions.firstOrNull { it.stock == call.query("NumeroEstoque") }?.account
            when (val r = simulate(account, call.query("NumeroEstoque"), call.query("ValorLiquido")?.toBigDecimalOrNull(), call.query("TipoOperacao"))) {
                is String -> s.error(400, r)
                else -> s.ok(r)
            }
        }
        s.on("POST", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVzZ2F0ZQ..") { call ->
            val body = call.json().asJsonObject
            val account = body.get("numeroConta")?.asString.orEmpty()
            if (call.header("Authorization") != tokens[account]) return@on s.error(400, "Senha incorreta")
            val stock = body.get("numeroEstoque")?.asString
            val value = body.get("valorResgate")?.asBigDecimal
            val r = simulate(account, stock, value, null)
            if (r is String) return@on s.error(400, r)
            val p = positions.first { it.account == account && it.stock == stock }
            val ir = money(p.tax * value!! / p.gross)
            p.tax -= ir; p.gross -= value
            if (p.gross.signum() == 0) positions.remove(p)
            val number = notes.size + 1
            notes += Note(account, number, day.format(daysFromNow(0).time), "R", p.product, p.stock, value, ir, value - ir)
            s.ok(mapOf("numeroNota" to number, "numeroOperacao" to number))
        }
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvbm90YXMtbmVnb2NpYWNhby9kYWRvcw..") { call ->
            val n = notes.firstOrNull { it.account == call.query("NumeroConta") && it.number == call.query("NumeroNota")?.toIntOrNull() }
                ?: return@on s.error(404, "Nota não encontrada")
            s.ok(note(n))
        }

        // brokerage notes: the months that have notes, and the notes of a period (yyyy-MM-dd, both included)
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvbm90YXMtbmVnb2NpYWNhby9jb25zb2xpZGFkYQ..") { call ->
            val mine = notes.filter { it.account == call.query("NumeroConta") }.groupBy { it.date.take(7) }.toSortedMap()
            s.ok(mine.entries.mapIndexed { i, (month, list) ->
                mapOf("periodo" to i + 1, "dataInicio" to "$month-01", "dataFim" to list.maxOf { it.date }, "quantidade" to list.size,
                    "valorTotal" to list.fold(BigDecimal.ZERO) { sum, n -> sum + n.value })
            })
        }
        s.on("GET", "Z3R3LWludmVzdGltZW50by1hcGkvdjMvbm90YXMtbmVnb2NpYWNhbw..") { call ->
            val from = call.query("dataInicio").orEmpty(); val to = call.query("dataFim").orEmpty()
            if (from.isEmpty() || to.isEmpty() || from > to) return@on s.error(400, "Período inválido")
            s.ok(notes.filter { it.account == call.query("NumeroConta") && it.date in from..to }.map(::note))
        }

        // suitability: the questionnaire, the profile its answers score, the answers kept as the client's profile
        val quizPath = "Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9xdWVzdGlvbmFyaW8."
        s.on("GET", quizPath) { _ ->
            s.ok(mapOf("cnpjCpf" to "", "quantidadeQuestionario" to questions.size, "perfilConservador" to emptyList<Any>(), "questionarios" to questions.mapIndexed { i, q ->
                mapOf("codPergunta" to q.code, "seqPergunta" to i + 1, "seqResposta" to 1, "descPergunta" to q.text,
                    "opcoes" to q.answers.joinToString(";") { it.first }, "opcoesCodResposta" to q.answers.indices.joinToString(";") { "${q.code}${it + 1}" })
            }))
        }
        fun score(answers: com.google.gson.JsonArray?): ProfileType? {
            val picked = answers?.associate { it.asJsonObject.get("codPergunta").asString to it.asJsonObject.get("codResposta").asString } ?: return null
            if (questions.any { "${it.code}" !in picked }) return null
            val total = questions.sumOf { q -> q.answers.indices.firstOrNull { "${q.code}${it + 1}" == picked["${q.code}"] }?.let { q.answers[it].second } ?: return null }
            return profileTypes.first { total in it.min..it.max }
        }
        fun type(t: ProfileType) = mapOf("pontuacaoMin" to t.min, "pontuacaoMax" to t.max, "codTipoPerfil" to t.code, "resumo" to t.summary,
            "pesoResposta" to 0, "descricao" to t.name)
        s.on("POST", "Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9jYWxjdWxhcGVyZmls") { call ->
            val t = score(call.json().asJsonObject.getAsJsonObject("respostas")?.getAsJsonArray("listaResposta")) ?: return@on s.error(400, "Questionário incompleto")
            s.ok(mapOf("perfilSuitability" to type(t), "cnpjCpf" to null))
        }
        s.on("POST", quizPath) { call ->
            val body = call.json().asJsonObject
            val t = score(body.getAsJsonObject("respostas")?.getAsJsonArray("listaResposta")) ?: return@on s.error(400, "Questionário incompleto")
            if (body.getAsJsonObject("perfilSuitability")?.get("codTipoPerfil")?.asInt != t.code) return@on s.error(400, "Perfil não confere com as respostas")
            investorProfile = Triple(t.code, day.format(daysFromNow(0).time), day.format(daysFromNow(730).time))
            s.ok(mapOf("cnpjCpf" to ""))
        }
        s.on("GET", "Z3R3LXN1aXRhYmlsaXR5LWFwaS92MS9wZXJmaWw.") { _ ->
            val (code, from, until) = investorProfile ?: return@on s.error(404, "Perfil não definido")
            val t = profileTypes.first { it.code == code }
            s.ok(mapOf("cnpjCpf" to "", "observacoes" to t.summary, "dataVigenciaDe" to from, "dataVigenciaAte" to until,
                "perfilExpirado" to (until < day.format(daysFromNow(0).time)),
                "tipoPerfilDeclarado" to mapOf("codigo" to "$code", "descricao" to t.name), "tipoPerfilCalculado" to mapOf("codigo" to "$code", "descricao" to t.name)))
        }
        s.on("PUT", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL2NsaWVudGUvY29tcGxlbWVudG8taW52ZXN0aWRvcg..") { call ->
            val body = call.json().asJsonObject
            val fields = listOf("estadoCivil", "sexo", "numeroRG").associateWith { body.get(it)?.takeIf { v -> !v.isJsonNull }?.asString.orEmpty() }
            fields.entries.firstOrNull { it.value.isBlank() }?.let { return@on s.error(400, "Campo obrigatório: ${it.key}") }
            complement.putAll(fields)
            s.ok(mapOf("sucesso" to true))
        }
    }

    private fun note(n: Note) = mapOf("numeroNota" to "${n.number}", "numOperacao" to "${n.number}", "numEstoque" to n.stock, "ativo" to n.product,
        "tipoOperacao" to if (n.kind == "A") "APLICACAO FINANCEIRA" else "RESGATE", "dataOperacao" to n.date + "T00:00:00", "dataEmissao" to n.date + "T00:00:00",
        "dataVencimento" to n.date + "T00:00:00", "valorBruto" to n.value, "irRetido" to n.ir, "iofRetido" to 0, "valorLiquido" to n.net,
        "nomeCliente" to "Cliente", "indexador" to "CDI", "taxaNominal" to "", "tipoRendimento" to "Pós-fixado", "custodia" to "B3",
        "tipoLiqFinVolta" to "Conta corrente", "qtdaAplicacao" to 1, "puAplicacao" to n.value, "valorNoVencimento" to n.value, "telefoneCliente" to "",
        "emissor" to mapOf("sigla" to "BCO", "nome" to "Banco"), "modalidade" to mapOf("nome" to n.product),
        "enderecoCliente" to noAddress, "enderecoEmpresa" to noAddress)

    /** The notes carry no postal address here: every field present and empty. */
    private val noAddress = listOf("logradouro", "complemento", "cidade", "bairro", "estado", "uf", "cep", "telefone").associateWith { "" }
}
