// Cards endpoints of the bank server stand-in (not the bank's code): the holder's cards, their
// status, password, invoices and transactions, and the delivery address, kept in memory and
// answered on the paths as the cards module sends them (encoded first segment kept as an opaque
// name). Every answer is computed from the request and this state.
package stubs.server

import java.util.Base64

object CardsRoutes {
    const val ADDRESS = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9BZGRyZXNz"
    const val HOME = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9Ib21lQ2FyZHM."
    const val BLOCK = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9CbG9jaw.."
    const val ACTIVATION = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9BY3RpdmF0aW9u"
    const val INVOICES = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9Ib21lQ2FyZHMvSW52b2ljZXM."
    const val INVOICE_DETAILS = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9Ib21lQ2FyZHMvRGV0YWlscw.."
    const val TRANSACTIONS = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9JbnZvaWNl"
    const val SECOND_WAY = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9TZWNvbmRXYXk."
    const val DEBIT_REQUEST = "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9EZWJpdFJlcXVlc3Q."
    const val TERMS_CREDIT = "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY3JlZGl0by9sYXRlc3Q."
    const val TERMS_DEBIT = "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY29udGEtcGFnYW1lbnRvL2xhdGVzdA.."

    /** Delivery address on file for the holder; null when none is registered. */
    var address: String? = null

    class Purchase(val date: String, val place: String, val kind: String, val value: Double, val reversal: Boolean = false)

    class Card(
        val lastDigits: String, val kind: String, var status: String, val title: String,
        val limit: Double = 0.0, val additional: Boolean = false,
        /** The processor by the app's CardProcessor names (orbitall, naoDefinida: its legacy layout); null for any other. */
        val processor: String? = "orbitall",
    ) {
        var password: String? = null
        val purchases = mutableListOf<Purchase>()
        /** Closed invoices: "MM/yyyy" to the due date; the purchases of that month make up its value. */
        val closed = LinkedHashMap<String, String>()
    }

    /** The holder's cards by last digits, and the second copies and debit cards asked for. */
    val cards = LinkedHashMap<String, Card>()
    val requests = mutableListOf<String>()
    const val PAGE_SIZE = 20

    fun reset() { address = null; cards.clear(); requests.clear() }

    private fun money(v: Double) = "R$ " + String.format(java.util.Locale("pt", "BR"), "%,.2f", v)

    /** A debit card the holder has; the UNCREATED placeholder, whose tap asks for one, is none. */
    private fun hasDebit() = cards.values.any { it.kind == "DEBIT" && it.status != "UNCREATED" }

    private fun used(card: Card) = card.purchases.sumOf { if (it.reversal) -it.value else it.value }

    private fun homeCard(c: Card) = mapOf(
        "usedLimitValue" to money(used(c)), "usedLimitValueColor" to "#003F87",
        "limiteAvaiable" to money(c.limit - used(c)), "avaliable" to money(c.limit - used(c)), "cardTypeTitle" to c.title, "cardStatus" to c.status,
        "bestDayToBuy" to "", "cardKind" to c.kind, "lastDigits" to c.lastDigits, "dueDate" to c.closed.values.lastOrNull().orEmpty(),
        "canGetDebit" to (c.kind == "CREDIT" && !hasDebit()), "showInfo" to false,
        "limit" to money(c.limit), "invoices" to invoices(c), "processor" to c.processor,
    )

    /** The closed invoices, then the open one for purchases of months not yet closed. */
    private fun invoices(c: Card): List<Map<String, Any?>> {
        val byMonth = c.purchases.groupBy { it.date.substring(3) }
        val list = c.closed.map { (month, due) ->
            val value = byMonth[month].orEmpty().sumOf { if (it.reversal) -it.value else it.value }
            mapOf<String, Any?>("month" to month.substring(0, 2), "year" to month.substring(3), "status" to "closed",
                "value" to money(value), "minValue" to money(value * 0.15), "dueDate" to due, "query" to month.replace('/', '-'))
        }.toMutableList()
        val open = byMonth.keys.filter { it !in c.closed }
        if (open.isNotEmpty()) {
            val value = open.flatMap { byMonth[it].orEmpty() }.sumOf { if (it.reversal) -it.value else it.value }
            val last = open.last()
            list += mapOf("month" to last.substring(0, 2), "year" to last.substring(3), "status" to "open",
                "value" to money(value), "minValue" to null, "dueDate" to "", "query" to last.replace('/', '-'))
        }
        return list
    }

    /** Transactions grouped by day, most recent day first, as the list screens read them. */
    private fun items(purchases: List<Purchase>) = purchases.groupBy { it.date }.entries
        .sortedByDescending { it.key.substring(6) + it.key.substring(3, 5) + it.key.substring(0, 2) }
        .map { (day, list) ->
            mapOf("transactionDate" to mapOf("date" to day, "transactions" to list.mapIndexed { i, p ->
                mapOf("companyName" to p.place, "companyType" to p.kind, "hasInstalment" to false, "id" to "$day-$i-${p.place}",
                    "movementType" to if (p.reversal) "REVERSAL" else "PURCHASE", "value" to money(p.value))
            }))
        }

    /** The latest card terms of [key], with the address of their pdf on this server. */
    private fun terms(call: BankServer.Call, key: String) = mapOf("product" to "maxima-digital", "key" to key,
        "url" to call.request.requestUrl!!.newBuilder().encodedPath("/cards-terms/$key").query(null).build().toString())

    fun install(s: BankServer) {
        s.on("GET", TERMS_CREDIT) { call -> s.ok(terms(call, "credito")) }
        s.on("GET", TERMS_DEBIT) { call -> s.ok(terms(call, "conta-pagamento")) }
        s.on("GET", "cards-terms/{key}") { call ->
            val pdf = ServRoutes.contractPdf(call.params.getValue("key"), "Termos do cartao: ${call.params["key"]}")
            okhttp3.mockwebserver.MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf")
                .setBody(okio.Buffer().write(pdf))
        }
        s.on("GET", ADDRESS) {
            val onFile = address
            if (onFile.isNullOrBlank()) s.error(400, "Nenhum endereço cadastrado para entrega do cartão.")
            else s.ok(mapOf("address" to onFile))
        }
        s.on("GET", HOME) { call ->
            val holderOnly = call.query("holder") == "true"
            s.ok(cards.values.filter { !holderOnly || !it.additional }.map(::homeCard))
        }
        s.on("POST", BLOCK) { call ->
            val body = call.json().asJsonObject
            val card = cards[body.get("lastDigits")?.asString]
            val wanted = body.get("blockType")?.asString
            when {
                card == null -> s.error(404, "Cartão não encontrado.")
                card.status == "PERMANENT_BLOCK" -> s.error(400, "Cartão cancelado não pode ser alterado.")
                wanted !in listOf("TEMP_BLOCK", "PERMANENT_BLOCK", "ACTIVE") -> s.error(400, "Tipo de bloqueio inválido.")
                wanted == "ACTIVE" && card.status != "TEMP_BLOCK" -> s.error(400, "O cartão não está bloqueado.")
                else -> { card.status = wanted!!; s.ok(mapOf("activated" to true)) }
            }
        }
        s.on("POST", ACTIVATION) { call ->
            val body = call.json().asJsonObject
            val card = cards[body.get("lastDigits")?.asString]
            val password = runCatching { String(Base64.getMimeDecoder().decode(body.get("newPassword").asString)) }.getOrNull()
            when {
                call.header("token").isNullOrBlank() -> s.error(401, "Token de transação ausente.")
                card == null -> s.error(404, "Cartão não encontrado.")
                card.status != "PENDING" && card.status != "UNCREATED" -> s.error(400, "Cartão já ativado.")
                password == null || !password.matches(Regex("\\d{4}")) -> s.error(400, "A senha deve ter 4 dígitos.")
                else -> { card.password = password; card.status = "ACTIVE"; s.ok(mapOf("activated" to true)) }
            }
        }
        s.on("GET", "$INVOICES/{lastDigits}") { call ->
            val card = cards[call.params["lastDigits"]]
            if (card == null || card.kind != "CREDIT") s.error(404, "Cartão de crédito não encontrado.")
            else s.ok(mapOf("invoices" to invoices(card)))
        }
        s.on("GET", "$INVOICE_DETAILS/{lastDigits}/{query}") { call ->
            val card = cards[call.params["lastDigits"]]
            val month = call.params["query"].orEmpty().replace('-', '/')
            if (card == null) s.error(404, "Cartão não encontrado.")
            else s.ok(mapOf("items" to items(card.purchases.filter { it.date.substring(3) == month })))
        }
        s.on("GET", "$TRANSACTIONS/{lastDigits}/{page}") { call ->
            val card = cards[call.params["lastDigits"]]
            val page = call.params["page"]?.toIntOrNull() ?: 0
            if (card == null) return@on s.error(404, "Cartão não encontrado.")
            if (page < 1) return@on s.error(400, "Página inválida.")
            val all = card.purchases.sortedByDescending { it.date.substring(6) + it.date.substring(3, 5) + it.date.substring(0, 2) }
            val pages = maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
            s.ok(mapOf("items" to items(all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)),
                "paging" to mapOf("actual" to mapOf("page" to page, "hasNextPage" to (page < pages)), "total" to mapOf("pages" to pages))))
        }
        s.on("POST", SECOND_WAY) { call ->
            val card = cards[call.json().asJsonObject.get("lastDigits")?.asString]
            when {
                call.header("token").isNullOrBlank() -> s.error(401, "Token de transação ausente.")
                card == null -> s.error(404, "Cartão não encontrado.")
                "second:${card.lastDigits}" in requests -> s.error(409, "Já existe uma 2ª via solicitada para este cartão.")
                else -> { requests += "second:${card.lastDigits}"; s.ok(mapOf("requested" to true)) }
            }
        }
        s.on("POST", DEBIT_REQUEST) { call ->
            val card = cards[call.json().asJsonObject.get("lastDigits")?.asString]
            when {
                call.header("token").isNullOrBlank() -> s.error(401, "Token de transação ausente.")
                card == null -> s.error(404, "Cartão não encontrado.")
                hasDebit() || "debit" in requests -> s.error(409, "Você já tem um cartão de débito.")
                else -> { requests += "debit"; s.ok(mapOf("requested" to true)) }
            }
        }
    }
}
