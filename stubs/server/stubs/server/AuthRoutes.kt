// Stand-in routes (not the bank's code) for part AUTH: the anonymous token, the CPF/CNPJ check,
// the accounts and balances shown at login, the client's products and the general terms.
// Paths are the app's encoded literals, kept as opaque names. Every answer is computed from the
// request and the in-memory state below. The password login itself is not served: the app
// encrypts the password with a key that stays hidden, so a test opens a session with openSession.
package stubs.server

import java.math.BigDecimal

object AuthRoutes {
    class Account(val branch: String, val number: String, val modality: String, var balance: BigDecimal, var blocked: BigDecimal = BigDecimal.ZERO)
    /** A client, or a prospect without an account ("MAXIMA"), known by CPF/CNPJ. */
    class Client(val name: String, val kind: String = "CLIENT", val accounts: MutableList<Account> = mutableListOf(),
                 val products: MutableList<String> = mutableListOf("contacorrente"), val acceptedTerms: MutableSet<String> = mutableSetOf())

    val clients = HashMap<String, Client>()
    /** Issued tokens: the anonymous ones map to "", a session to its CPF/CNPJ. */
    val tokens = HashMap<String, String>()
    /** The general conditions in force; a new version is pending for every client until accepted. */
    var termsKey = "condicoes-gerais-1"

    fun openSession(document: String): String = "session-${tokens.size + 1}".also { tokens[it] = document }

    private fun tokenOf(call: BankServer.Call) = call.header("Authorization")?.substringAfter(' ')?.takeIf { it in tokens }
    private fun clientOf(call: BankServer.Call) = tokenOf(call)?.let { clients[tokens[it]] }
    private fun termsUrl() = "https://termos.example/$termsKey"

    fun install(s: BankServer) {
        s.on("POST", "dG9rZW4vYW5vbnltb3Vz") { call ->
            val body = call.json().asJsonObject
            if (listOf("clientId", "username", "password").any { body.get(it)?.asString.isNullOrEmpty() })
                return@on s.error(400, "Credenciais do aplicativo ausentes")
            val token = "anonymous-${tokens.size + 1}"
            tokens[token] = ""
            s.ok(mapOf("access_token" to token, "token_type" to "Bearer"))
        }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWduaW4vY2hlY2s.") { call ->
            if (tokenOf(call) == null) return@on s.error(401, "Token inválido")
            val document = call.json().asJsonObject.get("cpfCnpj")?.asString.orEmpty()
            val client = clients[document]
            val action = when {
                client == null -> "SIGNUP_CLIENTE_NOVO"
                client.kind == "MAXIMA" -> "SIGNUP_CLIENTE_MAXIMA"
                else -> "SIGNIN"
            }
            s.ok(mapOf("Message" to "", "action" to action))
        }
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29udGFzL3RpdHVsYXI.") { call ->
            val client = clientOf(call) ?: return@on s.error(401, "Sessão expirada")
            s.ok(client.accounts.map {
                mapOf("coligada" to "1", "agencia" to it.branch, "conta" to it.number, "nomeTitulas" to client.name,
                    "modalidade" to mapOf("codigo" to it.modality, "descricao" to it.modality))
            })
        }
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvc2FsZG8.") { call ->
            val client = clientOf(call) ?: return@on s.error(401, "Sessão expirada")
            val account = client.accounts.firstOrNull { it.branch == call.query("codigoAgencia") && it.number == call.query("numeroConta") }
                ?: return@on s.error(400, "Conta não encontrada")
            s.ok(mapOf("cpmf" to 0, "limite" to 0, "nomeTitulas" to client.name, "saldoBloqueado" to account.blocked,
                "saldoDisponivel" to account.balance - account.blocked, "saldoTotal" to account.balance, "valorBloqueado" to account.blocked))
        }
        s.on("GET", "Z3R3LXByb2R1dG8tYXBpL3YxL0NsaWVudGVQcm9kdXRv") { call ->
            val client = clientOf(call) ?: return@on s.error(401, "Sessão expirada")
            s.ok(client.products.map { mapOf("idProduto" to it, "dataCadastro" to "2024-01-01", "idCanalDigital" to 1) })
        }
        s.on("GET", "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvY29uZGljb2VzLWdlcmFpcy9sYXRlc3Q.") {
            s.ok(mapOf("product" to "maxima-digital", "key" to termsKey, "url" to termsUrl()))
        }
        s.on("GET", "dXNlci1kaWdpdGFsLWFwaS90ZXJtb3MvdjEvcHJvZHVjdC9tYXhpbWEtZGlnaXRhbC9wZW5kaW5n") { call ->
            val client = clientOf(call) ?: return@on s.error(401, "Sessão expirada")
            s.ok(if (termsKey in client.acceptedTerms) emptyList() else listOf(mapOf("key" to termsKey, "url" to termsUrl())))
        }
        s.on("POST", "dGVybW9zL3YxL2FjY2VwdA..") { call ->
            val body = call.json().asJsonObject
            val client = clients[body.get("document")?.asString.orEmpty()] ?: return@on s.error(400, "Cliente não encontrado")
            if (body.get("key")?.asString != termsKey) return@on s.error(400, "Termo não vigente")
            client.acceptedTerms += termsKey
            s.ok("")
        }
    }
}
