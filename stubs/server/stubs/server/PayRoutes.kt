// Stand-in for the bank's billet and utility-bill payment endpoints (not the bank's code): it keeps
// the billets a test issues and the payers' balances in memory, checks a typed digitable line or a
// scanned barcode with the Febraban check digits (mod 10 per field, mod 11 or mod 10 overall),
// turns the line into its barcode, and pays from the balance. Every answer is computed from the
// request and this state.
package stubs.server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PayRoutes {
    const val BOLETO_LOOKUP = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL3BhZ2FtZW50by9ib2xldG8."
    const val BOLETO_PAY = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9ib2xldG8."
    const val CONVENIO = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9jb252ZW5pbw.."
    const val VEHICLES = "Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS92ZWljdWxv"
    const val VEHICLE_STATES = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy91Zg.."

    const val VEHICLE_DEBTS = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9kZWJpdG9z"

    class Vehicle(val id: Long, val cpf: String, val plaque: String, val renavam: String, val nickname: String, val uf: String)

    const val CARDS_LIST = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9saXN0YXItY2FydG9lcw.."
    const val CARD_SAVE = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0by9zYWx2YXI."
    const val CARD_DELETE = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0by9kZWxldGFy"
    const val CARD_PAY = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0bw.."

    /** Saved cards by id (the fields as the app sends them), and the card payments made. */
    val cards = LinkedHashMap<String, JsonObject>()
    val cardPayments = mutableListOf<JsonObject>()

    /** The states where vehicle debts can be paid, and the registered vehicles. */
    val states = mutableListOf("SP", "RJ", "MG")
    val vehicles = mutableListOf<Vehicle>()
    /** Open debts by plate, in the fields the debts endpoint answers. */
    val vehicleDebts = HashMap<String, MutableList<Map<String, Any>>>()

    class Bill(val barcode: String, val beneficiary: String, val document: String, val value: Double, val dueDate: String)
    class Payment(val barcode: String, val value: Double, val payDate: String, val account: String)

    /** Billets and utility bills by their 44-digit barcode. */
    val bills = HashMap<String, Bill>()
    /** Available balance by "branch/account". */
    val balances = HashMap<String, Double>()
    val payments = mutableListOf<Payment>()

    fun mod10(digits: String): Int {
        var sum = 0
        var weight = 2
        for (c in digits.reversed()) {
            val p = (c - '0') * weight
            sum += p / 10 + p % 10
            weight = 3 - weight
        }
        return (10 - sum % 10) % 10
    }

    /** Mod 11 with weights 2 to 9 from the right; [billet] maps 0, 10 and 11 to 1, a utility bill maps them to 0. */
    fun mod11(digits: String, billet: Boolean): Int {
        var sum = 0
        var weight = 2
        for (c in digits.reversed()) {
            sum += (c - '0') * weight
            weight = if (weight == 9) 2 else weight + 1
        }
        val dv = 11 - sum % 11
        return if (dv >= 10) (if (billet) 1 else 0) else if (dv == 0 && billet) 1 else dv
    }

    /** The 44-digit barcode of a billet line (47 digits) or utility line (48 digits), or null when a check digit fails. */
    fun barcodeOf(line: String): String? = when (line.length) {
        47 -> {
            val fields = listOf(line.substring(0, 9) to line[9], line.substring(10, 20) to line[20], line.substring(21, 31) to line[31])
            if (fields.any { (f, dv) -> mod10(f) != dv - '0' }) null
            else line.substring(0, 4) + line[32] + line.substring(33, 47) + line.substring(4, 9) + line.substring(10, 20) + line.substring(21, 31)
        }
        48 -> {
            val blocks = (0 until 4).map { line.substring(it * 12, it * 12 + 11) to line[it * 12 + 11] }
            val byTen = line[2] == '6' || line[2] == '7'
            if (blocks.any { (b, dv) -> (if (byTen) mod10(b) else mod11(b, false)) != dv - '0' }) null
            else blocks.joinToString("") { it.first }
        }
        else -> null
    }

    /** True when the barcode's general check digit (position 4 for billets, 3 for utility bills) is right. */
    fun barcodeValid(code: String): Boolean {
        if (code.length != 44 || !code.all { it.isDigit() }) return false
        return if (code[0] == '8') {
            val rest = code.removeRange(3, 4)
            val byTen = code[2] == '6' || code[2] == '7'
            (if (byTen) mod10(rest) else mod11(rest, false)) == code[3] - '0'
        } else mod11(code.removeRange(4, 5), true) == code[4] - '0'
    }

    private fun find(call: BankServer.Call): Bill? {
        val code = call.query("codigoBarras") ?: call.query("linhaDigitavel")?.let { barcodeOf(it) } ?: return null
        return if (barcodeValid(code)) bills[code] else null
    }

    private fun now(pattern: String) = SimpleDateFormat(pattern, Locale.US).format(Date())

    fun install(s: BankServer) {
        s.on("GET", BOLETO_LOOKUP) { call ->
            val bill = find(call) ?: return@on s.error(400, "Código de barras inválido ou boleto não encontrado")
            s.ok(mapOf(
                "nsu" to "L${bill.barcode.takeLast(8)}", "numIdentTitulo" to bill.barcode.substring(19, 30),
                "numRefAltCadTitulo" to "0", "tipoPessoaBeneficiario" to "J", "cnpjCpfBeneficiario" to bill.document,
                "nomeRazaoSocialBeneficiario" to bill.beneficiary, "nomeFantasiaBeneficiario" to bill.beneficiary,
                "tipoPessoaPagador" to "F", "cnpjCpfPagador" to "", "nomeRazaoSocialPagador" to "",
                "valorOriginal" to bill.value, "valorTotalCobrar" to bill.value, "valorMaximo" to bill.value,
                "valorMinimo" to 0.0, "valorMaximoCalculado" to bill.value, "valorMinimoCalculado" to 0.0,
                "dataLimitePagamento" to bill.dueDate, "dataMovimento" to now("yyyy-MM-dd'T'HH:mm:ss"),
                "permiteAlterarValor" to false, "pagamentosParciais" to 0, "pagamentosParciaisRegistrados" to 0,
                "codigoBarra" to bill.barcode, "linhaDigitavel" to call.query("linhaDigitavel").orEmpty(),
                "dataVencimento" to bill.dueDate, "tipoValorDivergente" to "valorFixo"))
        }
        s.on("GET", CONVENIO) { call ->
            val bill = find(call) ?: return@on s.error(400, "Código de barras inválido ou conta não encontrada")
            s.ok(mapOf(
                "codigoErro" to 0, "statusTransacao" to "CONSULTADO", "cedente" to bill.beneficiary,
                "linhaDigitavel" to bill.barcode, "valor" to bill.value, "valorMinimoCalculado" to 0.0,
                "indPermiteAlterarValor" to false, "dataLiquidacao" to bill.dueDate, "tipoServico" to "CONVENIO",
                "nsuExterno" to "C${bill.barcode.takeLast(8)}", "tipoValorDivergente" to "valorFixo"))
        }
        s.on("POST", BOLETO_PAY) { call -> pay(s, call.json().asJsonObject, "codigoBarras", billet = true) }
        s.on("POST", CONVENIO) { call -> pay(s, call.json().asJsonObject, "linhaDigitavel", billet = false) }
        s.on("GET", CARDS_LIST) { s.ok(cards.values.map { mapOf("status" to true, "data" to it) }) }
        s.on("POST", "$CARD_SAVE/{customer}") { call ->
            val card = call.json().asJsonObject
            val month = card.get("mesVencimento")?.asString?.toIntOrNull() ?: 0
            val year = 2000 + (card.get("anoVencimento")?.asString?.toIntOrNull() ?: 0)
            val now = java.util.Calendar.getInstance()
            val expired = year * 12 + month < now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1
            when {
                month !in 1..12 || expired -> s.error(400, "Cartão vencido ou validade inválida")
                card.get("codigoSeguranca")?.asString?.matches(Regex("[0-9]{3,4}")) != true -> s.error(400, "Código de segurança inválido")
                else -> {
                    val id = "card${cards.size + 1}"
                    card.addProperty("idCartao", id)
                    card.addProperty("customerId", call.params["customer"])
                    card.addProperty("mesExpiracao", card.get("mesVencimento").asString)
                    card.addProperty("anoExpiracao", card.get("anoVencimento").asString)
                    // The app sends the card number as the path's last segment when the body has no token.
                    val number = card.get("numeroToken")?.asString ?: call.params["customer"].orEmpty()
                    card.addProperty("ultimos4Digitos", number.takeLast(4))
                    card.addProperty("marca", when (number.firstOrNull()) { '4' -> "visa"; '5' -> "mastercard"; '3' -> "amex"; else -> "elo" })
                    card.addProperty("status", "ATIVO")
                    card.addProperty("numeroToken", java.util.UUID.randomUUID().toString()) // the gateway's token for the number
                    for (date in listOf("dataUltimoUso", "dataCriacao", "dataAlteracao")) card.addProperty(date, now("yyyy-MM-dd'T'HH:mm:ss"))
                    cards[id] = card
                    s.ok("{}")
                }
            }
        }
        s.on("DELETE", CARD_DELETE) { call ->
            if (cards.remove(call.json().asJsonObject.get("cardId")?.asString) != null) s.ok("{}") else s.error(400, "Cartão não encontrado")
        }
        s.on("POST", CARD_PAY) { call ->
            val body = call.json().asJsonObject
            // An unknown card or a total of zero is refused in the body, as the payment gateway answers.
            if (cards[body.get("cardId")?.asString] == null || (body.get("valorTotal")?.asInt ?: 0) <= 0)
                s.ok(mapOf("status" to false, "resultErros" to mapOf("detalhesErro" to listOf(mapOf("mensagem" to "Pagamento recusado")))))
            else {
                cardPayments += body
                s.ok(mapOf("status" to true, "dados" to mapOf("status" to "APPROVED")))
            }
        }
        s.on("GET", "$VEHICLE_STATES/{cpf}") { s.ok(states) }
        s.on("GET", "$VEHICLES/{cpf}") { call ->
            s.ok(mapOf("objeto" to vehicles.filter { it.cpf == call.params["cpf"] }.map {
                mapOf("idVeiculo" to it.id, "placa" to it.plaque, "renavam" to it.renavam, "apelido" to it.nickname, "uf" to it.uf)
            }))
        }
        s.on("GET", "$VEHICLE_DEBTS/{plaque}/{renavam}/{uf}") { call ->
            val vehicle = vehicles.firstOrNull { it.plaque == call.params["plaque"] && it.renavam == call.params["renavam"] }
                ?: return@on s.error(400, "Veículo não encontrado")
            s.ok(mapOf("status" to true, "listaDebito" to vehicleDebts[vehicle.plaque].orEmpty(), "listaBoletos" to emptyList<String>(),
                "listaVeiculos" to mapOf("placa" to vehicle.plaque, "renavam" to vehicle.renavam, "chassi" to "", "marcamodelo" to "",
                    "anoModelo" to "", "anoFabricacao" to "", "cor" to "", "uf" to vehicle.uf), "clientes" to emptyList<Any>()))
        }
        s.on("DELETE", VEHICLES) { call ->
            val body = call.json().asJsonObject
            val id = body.get("idVeiculo")?.asLong
            if (vehicles.removeIf { it.id == id && it.cpf == body.get("documento")?.asString }) s.ok("{}") else s.error(400, "Veículo não encontrado")
        }
        s.on("POST", VEHICLES) { call ->
            val body = call.json().asJsonObject
            fun field(name: String) = body.get(name)?.asString.orEmpty()
            val plaque = field("placa").uppercase()
            when {
                !Regex("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}").matches(plaque) -> s.error(400, "Placa inválida")
                !Regex("[0-9]{9,11}").matches(field("renavam")) -> s.error(400, "Renavam inválido")
                field("uf") !in states -> s.error(400, "Estado não atendido")
                vehicles.any { it.plaque == plaque && it.cpf == field("cpf") } -> s.error(400, "Veículo já cadastrado")
                else -> {
                    vehicles += Vehicle((vehicles.maxOfOrNull { it.id } ?: 0) + 1, field("cpf"), plaque, field("renavam"), field("apelido"), field("uf"))
                    s.ok("{}")
                }
            }
        }
    }

    private fun pay(s: BankServer, body: JsonObject, codeKey: String, billet: Boolean): okhttp3.mockwebserver.MockResponse {
        val code = body.get(codeKey)?.asString.orEmpty().filter { it.isDigit() }.let { if (it.length > 44) barcodeOf(it) ?: "" else it }
        val bill = bills[code] ?: return s.error(400, "Boleto não encontrado")
        val value = body.get("valor")?.asDouble ?: 0.0
        if (value <= 0.0 || value > bill.value) return s.error(400, "Valor inválido para este pagamento")
        val account = "${body.get("codigoAgenciaDebito")?.asString}/${body.get("numeroContaDebito")?.asString}"
        val balance = balances[account] ?: return s.error(400, "Conta não encontrada")
        if (value > balance) return s.error(400, "Saldo insuficiente")
        val payDate = body.get("dataPagamento")?.asString.orEmpty()
        // A payment for a later day is only scheduled: no money moves yet and there is no receipt.
        val today = payDate.take(10) == now("yyyy-MM-dd")
        if (today) balances[account] = balance - value
        payments += Payment(code, value, payDate, account)
        val receipt = if (today) "R${payments.size}" else null
        return if (billet) s.ok(mapOf("idComprovante" to receipt, "nsu" to "P${payments.size}",
            "codigoAgencia" to account.substringBefore('/'), "numeroConta" to account.substringAfter('/'), "valor" to value,
            (if (today) "dataPagamento" else "dataAgendamento") to payDate.take(10) + "T00:00:00",
            "descricao" to (if (today) "PAGO" else "AGENDADO"), "comprovanteFormatado" to "Pagamento de ${bill.beneficiary}: $value"))
        else s.ok(mapOf("idComprovante" to receipt, "cedente" to bill.beneficiary, "nsuExterno" to "C${payments.size}",
            "codigoErro" to "1", "statusTransacao" to "PAGO", "comprovanteFormatado" to "Pagamento de ${bill.beneficiary}: $value",
            "autenticacao" to payments.size, "dataOperacao" to payDate.take(10) + "T00:00:00", "cpfCnpjPagador" to ""))
    }
}
