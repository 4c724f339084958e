// Stand-in for the bank's PIX key and limit endpoints (not the bank's code): it keeps each
// account's keys, the owner documents and phone/e-mail of the client, the PIX limits and the
// favoured contacts in memory, checks a new key against its type (CPF/CNPJ check digits, +55 phone,
// e-mail, one random key per request) and answers from that state. The client's own document, phone
// and e-mail are the profile's (ProfRoutes); a portability or claim of one of them waits, under a
// claim id, for the answer of the account that holds the key.
package stubs.server

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object PixRoutes {
    const val KEYS = "Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50bw.."
    const val KEYS_V3 = "Z3R3LXBpeC1hcGkvdjMvZW5kZXJlY2FtZW50bw.."
    const val KEY_STATUS = "Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50by9hY3Rpb24."
    const val LIMITS = "Z3R3LXBpeC1hcGkvdjEvbGltaXRl"
    const val CHANGE_LIMIT = "Z3R3LXBpeC1hcGkvdjEvbGltaXRlL2FsdGVyYXI."
    const val OTP_SEND = "Z3R3LXBpeC1hcGkvdjEvY29kZS9zZW5k"
    const val OTP_VALIDATE = "Z3R3LXBpeC1hcGkvdjEvY29kZS92YWxpZGF0ZQ.."
    const val CLAIM = "Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhbw.."
    const val CLAIM_ACCEPT = "Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhby9jb25maXJtYXI."
    const val CLAIM_DECLINE = "Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhby9jYW5jZWxhcg.."
    const val FAVORED = "Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9mYXZvcmVjaWRvcw.."
    const val HISTORIC = "Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9oaXN0b3JpY28."

    class Key(val key: String, val type: String, var status: String, val created: Date = Date(), var claimId: String? = null)
    class Limit(var maxTransaction: BigDecimal, var maxDaily: BigDecimal, val period: String, val start: String, val end: String)

    /** Keys by "branch/account". */
    val keys = HashMap<String, MutableList<Key>>()
    /** Keys held at other institutions, which a registration can only claim or port. */
    val elsewhere = HashSet<String>()
    /** The client's favoured contacts (fields as the app reads them, with "id"), and the ones paid lately. */
    val favored = mutableListOf<Map<String, Any?>>()
    val historic = mutableListOf<Map<String, Any?>>()
    /** The last code sent by SMS or e-mail, by "type/flow": what the client reads in the message. */
    val sentCodes = HashMap<String, String>()
    private val random = java.security.SecureRandom()
    val limits = linkedMapOf(
        "PIX_DIURNO" to Limit(BigDecimal("1000.00"), BigDecimal("5000.00"), "DIURNO", "06:00", "20:00"),
        "PIX_NOTURNO" to Limit(BigDecimal("500.00"), BigDecimal("1000.00"), "NOTURNO", "20:00", "06:00"))

    private fun digitsOk(doc: String): Boolean {
        fun dv(base: String, weights: List<Int>) = (base.indices.sumOf { (base[it] - '0') * weights[it] } % 11).let { if (it < 2) 0 else 11 - it }
        return when (doc.length) {
            11 -> doc.toSet().size > 1 && dv(doc.take(9), (10 downTo 2).toList()) == doc[9] - '0' && dv(doc.take(10), (11 downTo 2).toList()) == doc[10] - '0'
            14 -> dv(doc.take(12), listOf(5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)) == doc[12] - '0' &&
                dv(doc.take(13), listOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)) == doc[13] - '0'
            else -> false
        }
    }

    /** Whether [key] is a well-formed key of [type] (CPF, CNPJ, PHONE, EMAIL; EVP keys are made here). */
    fun validKey(type: String, key: String): Boolean = when (type) {
        "CPF", "CNPJ" -> key.all { it.isDigit() } && digitsOk(key)
        "PHONE" -> Regex("\\+55\\d{10,11}").matches(key)
        "EMAIL" -> Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(key) && key.length <= 77
        else -> false
    }

    private fun typeOf(key: String) = when {
        key.startsWith("+") -> "PHONE"
        key.contains("@") -> "EMAIL"
        key.length == 11 && key.all { it.isDigit() } -> "CPF"
        key.length == 14 && key.all { it.isDigit() } -> "CNPJ"
        else -> "EVP"
    }

    /** The app's section titles of the key statuses. */
    private val sections = mapOf("CADASTRADO" to "Cadastrada", "PROGRESSO" to "Em progresso",
        "REIVINDICACAO" to "Reivindicação", "PORTABILIDADE" to "Portabilidade")

    private fun keyJson(k: Key) = mapOf("Key" to k.key, "KeyType" to k.type, "Status" to k.status, "Type" to k.type,
        "CreationDate" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(k.created),
        "IsClaimer" to k.status.startsWith("AGUARDANDO"), "Section" to sections[k.status.substringAfter('_')], "ClaimId" to k.claimId,
        "ClaimMessage" to when {
            k.claimId == null -> null
            k.status.startsWith("AGUARDANDO") -> "O pedido da chave ${k.key} aguarda a resposta de quem a tem hoje."
            else -> "Outra conta pediu a chave ${k.key}. Aceite para entregá-la ou recuse para mantê-la aqui."
        })

    private fun owner(key: String) = keys.entries.firstOrNull { e -> e.value.any { it.key == key } }

    /** The client's own key of [type] as the profile holds it; a phone key takes the +55 form. */
    private fun clientKey(type: String): String {
        val value = ProfRoutes.profile.get(mapOf("PHONE" to "celular", "EMAIL" to "email")[type] ?: "cpfCnpj")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        return if (type == "EMAIL") value else phoneKey(type, value.filter { it.isDigit() || it == '+' })
    }

    private fun phoneKey(type: String, key: String) = if (type == "PHONE" && !key.startsWith("+")) "+55${key.filter { it.isDigit() }}" else key

    /** The entries of the claim [id], with the accounts that hold them. */
    private fun claim(id: String?) = keys.flatMap { (account, list) -> list.filter { id != null && it.claimId == id }.map { account to it } }

    fun install(s: BankServer) {
        s.on("GET", "$KEYS_V3/{branch}/{account}") { call ->
            s.ok(keys["${call.params["branch"]}/${call.params["account"]}"].orEmpty().map(::keyJson))
        }
        s.on("POST", KEYS) { call ->
            val body = call.json().asJsonObject
            val account = "${body.get("Branch")?.asString}/${body.get("AccountNumber")?.asString}"
            val requested = body.get("KeyType")?.asString.orEmpty()
            val key = if (requested == "EVP") UUID.randomUUID().toString() else phoneKey(requested, body.get("Key")?.asString.orEmpty())
            val type = if (requested == "EVP") "EVP" else typeOf(key)
            if (type != "EVP" && !validKey(type, key)) return@on s.error(400, "Chave inválida")
            if (owner(key) != null || key in elsewhere) return@on s.error(400, "Chave já cadastrada")
            if (keys[account].orEmpty().size >= 5) return@on s.error(400, "Limite de chaves atingido")
            val k = Key(key, type, "CADASTRADO")
            keys.getOrPut(account) { mutableListOf() } += k
            s.ok(mapOf("Key" to key, "KeyType" to type, "Branch" to account.substringBefore('/'),
                "AccountNumber" to account.substringAfter('/'), "CreationDate" to keyJson(k)["CreationDate"], "EntryRegistered" to true))
        }
        s.on("DELETE", KEYS) { call ->
            val key = call.json().asJsonObject.get("key")?.asString.orEmpty()
            val entry = owner(key) ?: return@on s.error(400, "Chave não encontrada")
            entry.value.removeAll { it.key == key }
            s.ok("")
        }
        // What registering the client's key of {type} in this account takes: register it, port it
        // from another institution, or claim it from the account that holds it.
        s.on("GET", "$KEY_STATUS/{branch}/{account}/{type}") { call ->
            val key = clientKey(call.params["type"].orEmpty())
            val holder = owner(key)?.key
            val (action, message) = when {
                holder == "${call.params["branch"]}/${call.params["account"]}" -> "EXCLUIR_CHAVE" to "A chave $key já está nesta conta."
                key in elsewhere -> "SOLICITAR_PORTABILIDADE" to "A chave $key está registrada em outra instituição."
                holder != null -> "SOLICITAR_REIVINDICACAO" to "A chave $key está registrada em outra conta."
                else -> "CADASTRAR_CHAVE" to ""
            }
            s.ok(mapOf("action" to action, "message" to message))
        }
        // A portability (from another institution) or claim (from another account) of the client's key.
        s.on("POST", CLAIM) { call ->
            val body = call.json().asJsonObject
            val account = "${body.get("branch")?.asString}/${body.get("accountNumber")?.asString}"
            val type = body.get("keyType")?.asString.orEmpty()
            val key = clientKey(type)
            val portability = body.get("type")?.asString == "PORTABILITY"
            val holder = owner(key)
            if (key.isEmpty() || holder?.key == account || (if (portability) key !in elsewhere else holder == null))
                return@on s.error(400, "Pedido não permitido para esta chave")
            val id = UUID.randomUUID().toString()
            val kind = if (portability) "PORTABILIDADE" else "REIVINDICACAO"
            keys.getOrPut(account) { mutableListOf() } += Key(key, type, "AGUARDANDO_$kind", claimId = id)
            holder?.value?.first { it.key == key }?.apply { status = "RESPONDER_$kind"; claimId = id }
            s.ok("")
        }
        // The holder's answer: accepting hands the key to the claimer (or the other institution).
        s.on("POST", CLAIM_ACCEPT) { call ->
            val entries = claim(call.json().asJsonObject.get("claimId")?.asString)
            val given = entries.firstOrNull { it.second.status.startsWith("RESPONDER") } ?: return@on s.error(400, "Pedido não encontrado")
            keys[given.first]!!.remove(given.second)
            entries.firstOrNull { it.second.status.startsWith("AGUARDANDO") }?.second?.apply { status = "CADASTRADO"; claimId = null }
                ?: elsewhere.add(given.second.key)
            s.ok("")
        }
        // Declining (or the claimer's cancelling) keeps the key where it is.
        s.on("POST", CLAIM_DECLINE) { call ->
            val entries = claim(call.json().asJsonObject.get("claimId")?.asString)
            if (entries.isEmpty()) return@on s.error(400, "Pedido não encontrado")
            for ((account, k) in entries) {
                if (k.status.startsWith("AGUARDANDO")) keys[account]!!.remove(k) else { k.status = "CADASTRADO"; k.claimId = null }
            }
            s.ok("")
        }
        s.on("POST", OTP_SEND) { call ->
            val body = call.json().asJsonObject
            val to = body.get("to")?.asString.orEmpty()
            val type = body.get("type")?.asString.orEmpty()
            if (to.isBlank()) return@on s.error(400, "Destino inválido")
            val code = "%06d".format(random.nextInt(1_000_000))
            sentCodes["$type/${body.get("flow")?.asString}"] = code
            s.ok(mapOf("code" to "ENVIADO", "description" to "Código enviado para $to"))
        }
        s.on("POST", OTP_VALIDATE) { call ->
            val body = call.json().asJsonObject
            val sent = sentCodes["${body.get("type")?.asString}/${body.get("flow")?.asString}"]
            if (sent == null || sent != body.get("code")?.asString) return@on s.error(400, "Código inválido")
            s.ok(mapOf("code" to "VALIDADO", "description" to "Código confirmado"))
        }
        s.on("GET", FAVORED) { s.ok(favored) }
        s.on("GET", HISTORIC) { s.ok(historic) }
        s.on("DELETE", FAVORED) { call ->
            val id = call.query("id")?.toIntOrNull()
            if (!favored.removeIf { it["id"] == id }) return@on s.error(400, "Favorecido não encontrado")
            s.ok("{}")
        }
        s.on("GET", LIMITS) { _ ->
            s.ok(limits.map { (id, l) -> mapOf("maxTransactionValue" to l.maxTransaction, "maxValueAccumulatedDay" to l.maxDaily,
                "productID" to id, "period" to l.period, "startHour" to l.start, "finalHour" to l.end) })
        }
        s.on("POST", CHANGE_LIMIT) { call ->
            val body = call.json().asJsonObject
            val limit = limits[body.get("productId")?.asString] ?: return@on s.error(400, "Limite não encontrado")
            val perTransaction = body.get("maxTransactionValue").asBigDecimal
            val daily = body.get("maxValueAccumulatedDay").asBigDecimal
            if (perTransaction.signum() <= 0 || perTransaction > daily || daily > BigDecimal(100000))
                return@on s.error(400, "Valor de limite inválido")
            limit.maxTransaction = perTransaction
            limit.maxDaily = daily
            s.ok(mapOf("message" to "Limite alterado com sucesso"))
        }
    }
}
