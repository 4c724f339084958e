// Stand-in routes (not the bank's code) for the anonymous token, the CPF/CNPJ check,
// the accounts and balances shown at login, the client's products and the general terms; first
// access (the anonymous terms a newcomer accepts) and the 6-digit password reset by a code sent to
// the client's phone or e-mail; a prospect's sign-up (data check, code, first password); a
// client's registration (a code to a typed address, the personal data checked against the record, the address and the bureau's answer, the name on file, the terms of
// responsibility, then the first password); the EPV sign-up's data check, its limit and instalment counts, the loan simulation
// (fixed-rate instalments, Price table) and its payment-account terms; the debit card asked for
// after sign-up (to the delivery address on file in CardsRoutes, once per session); whether a
// client has the 4-digit transaction password (404 when not, as the app expects), and its reset (birth date
// and zip code, a code to a channel, the new password).
// Paths are the app's encoded literals, kept as opaque names. Every answer is computed from the
// request and the in-memory state below. The password login itself is not served: the app
// encrypts the password with a key that stays hidden, so a test opens a session with openSession.
package stubs.server

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AuthRoutes {
    class Account(val branch: String, val number: String, val modality: String, var balance: BigDecimal, var blocked: BigDecimal = BigDecimal.ZERO)
    /** A client, or a prospect without an account ("MAXIMA"), known by CPF/CNPJ. */
    class Client(val name: String, val kind: String = "CLIENT", val accounts: MutableList<Account> = mutableListOf(),
                 val products: MutableList<String> = mutableListOf("contacorrente"), val acceptedTerms: MutableSet<String> = mutableSetOf(),
                 val phone: String = "", val email: String = "", var password: String = "",
                 val birthDate: String = "", val cep: String = "", var fourDigitPassword: String = "", val motherName: String = "",
                 var addressCep: String = "")

    val clients = HashMap<String, Client>()
    /** Issued tokens: the anonymous ones map to "", a session to its CPF/CNPJ. */
    val tokens = HashMap<String, String>()
    /** The general conditions in force; a new version is pending for every client until accepted. */
    var termsKey = "condicoes-gerais-1"

    /** The versions of the anonymous terms in force, by their paths (use and conditions, privacy, general account, a registering client's responsibility, the EPV sign-up's privacy terms and its payment account), and who accepted which key. */
    val anonymousTerms = linkedMapOf("dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL3Rlcm1vcy1lLWNvbmRpY29lcy9sYXRlc3Q." to 1,
        "dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL2F2aXNvLWRlLXByaXZhY2lkYWRlL2xhdGVzdA.." to 1,
        "dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL2NvbmRpY29lcy1nZXJhaXMvbGF0ZXN0" to 1,
        "dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL3Jlc3BvbnNhYmlsaWRhZGUvbGF0ZXN0" to 1,
        "dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL3ByaXZhY2lkYWRlL2xhdGVzdA.." to 1,
        "dGVybW9zL3YxL2Fub255bW91cy9wcm9kdWN0L21heGltYS1kaWdpdGFsL2NvbnRhLXBhZ2FtZW50by9sYXRlc3Q." to 1)
    val acceptedAnonymous = HashMap<String, MutableSet<String>>()
    /** Codes sent, by "CPF/flow"; a code once validated turns into a one-time permission to reset. */
    val sentCodes = HashMap<String, String>()
    val validated = HashSet<String>()

    private fun mask(value: String) = if ('@' in value) value.take(2) + "***" + value.substring(value.indexOf('@'))
        else "(**) *****-" + value.takeLast(4)

    /** A client by CPF/CNPJ, or by the phone that the sign-up screens send in its place. */
    private fun clientBy(id: String) = clients[id] ?: clients.values.firstOrNull { it.phone.isNotEmpty() && it.phone == id }

    /** The national minimum wage the EPV income is measured in, the product's monthly rate, IOF, and the share of income an instalment may take. */
    val minimumWage = BigDecimal("1412.00")
    val monthlyRate = BigDecimal("0.0199")
    private val iof = BigDecimal("0.0038")
    private val incomeShare = BigDecimal("0.30")
    /** The instalment counts the EPV loan is offered in. */
    private val epvInstallments = listOf(6, 12, 18, 24)

    /** The Price-table instalment of a financed amount (IOF added) over n months. */
    private fun instalmentOf(financed: BigDecimal, n: Int): BigDecimal {
        val gross = financed.add(financed.multiply(iof)).setScale(2, RoundingMode.HALF_UP)
        val factor = BigDecimal.ONE.add(monthlyRate).pow(n, MathContext.DECIMAL64)
        return gross.multiply(monthlyRate).multiply(factor).divide(factor.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP)
    }
    /** The EPV income in minimum wages (as the data check answers it), and the income the limit and the simulation both measure: that count of wages. */
    private fun wagesOf(income: BigDecimal) = income.divide(minimumWage, 2, RoundingMode.HALF_UP)
    private fun epvIncome(income: BigDecimal) = wagesOf(income).multiply(minimumWage)
    /** States by the phone's area code's first digit (the EPV answer's UF). */
    private val ufByArea = mapOf('1' to "SP", '2' to "RJ", '3' to "MG", '4' to "PR", '5' to "RS", '6' to "DF", '7' to "BA", '8' to "PE", '9' to "PA")

    /** Sessions (by their Authorization header) that asked for a debit card. */
    val debitCardRequests = HashSet<String>()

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
        anonymousTerms.keys.forEach { path ->
            s.on("GET", path) { call ->
                if (tokenOf(call) == null) return@on s.error(401, "Token inválido")
                val key = "${anonymousTerms.keys.indexOf(path) + 1}-${anonymousTerms[path]}"
                s.ok(mapOf("product" to "maxima-digital", "key" to key, "url" to "https://termos.example/$key"))
            }
        }
        s.on("POST", "dGVybW9zL3YxL2Fub255bW91cy9hY2NlcHQ.") { call ->
            if (tokenOf(call) == null) return@on s.error(401, "Token inválido")
            val body = call.json().asJsonObject
            val key = body.get("key")?.asString.orEmpty()
            if (body.get("document")?.asString.isNullOrEmpty() || anonymousTerms.keys.indices.none { key == "${it + 1}-${anonymousTerms.values.elementAt(it)}" })
                return@on s.error(400, "Termo não vigente")
            // the app sends the three acceptances at once: MockWebServer serves them on parallel threads
            synchronized(acceptedAnonymous) { acceptedAnonymous.getOrPut(body.get("document").asString) { mutableSetOf() } += key }
            s.ok("")
        }
        s.on("GET", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2xpZW50ZXMvbm9tZQ..") { call ->
            val client = clients[call.query("cpfCnpj").orEmpty()] ?: return@on s.error(400, "Cliente não encontrado")
            s.ok(mapOf("nome" to client.name))
        }
        fun channelsOf(client: Client) = s.ok(listOfNotNull(client.email.takeIf { it.isNotEmpty() }?.let { mapOf("type" to "email", "value" to mask(it)) },
            client.phone.takeIf { it.isNotEmpty() }?.let { mapOf("type" to "sms", "value" to mask(it)) }))
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvY2hhbm5lbHM.") { call ->
            channelsOf(clientBy(call.json().asJsonObject.get("cpfCnpj")?.asString.orEmpty()) ?: return@on s.error(400, "Cliente não encontrado"))
        }
        // The 4-digit reset, for the session's client: birth date and zip code checked (again with the new password), then the
        // same channels, code and check as the 6-digit reset.
        fun onFile(call: BankServer.Call, client: Client) = call.json().asJsonObject.let { client.birthDate == it.get("birthdate")?.asString && client.cep == it.get("zipCode")?.asString }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC92YWxpZGF0ZQ..") { call ->
            val client = clientOf(call) ?: return@on s.error(401, "Token inválido")
            if (!onFile(call, client)) return@on s.error(400, "Os dados informados não conferem com o seu cadastro")
            s.ok(mapOf("message" to "Dados confirmados"))
        }
        s.on("GET", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC9jb2RlL2NoYW5uZWxz") { call ->
            channelsOf(clientOf(call) ?: return@on s.error(401, "Token inválido"))
        }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldA..") { call ->
            val client = clientOf(call) ?: return@on s.error(401, "Token inválido")
            if (!onFile(call, client)) return@on s.error(400, "Os dados informados não conferem com o seu cadastro")
            if (!validated.remove("${tokens[tokenOf(call)]}/reset_four_digits")) return@on s.error(400, "Confirme o código enviado antes de trocar a senha")
            client.fourDigitPassword = call.json().asJsonObject.get("password")?.asString.orEmpty()
            s.ok(mapOf("message" to "Senha alterada com sucesso"))
        }
        for (path in listOf("dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvY2hhbm5lbHMvc2VuZA..", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC9jb2RlL2NoYW5uZWxzL3NlbmQ."))
        s.on("POST", path) { call ->
            val body = call.json().asJsonObject
            val document = body.get("cpfCnpj")?.asString.orEmpty()
            val client = clientBy(document) ?: return@on s.error(400, "Cliente não encontrado")
            val to = (if (body.get("type")?.asString == "email") client.email else client.phone).ifEmpty { return@on s.error(400, "Canal não cadastrado") }
            sentCodes["$document/${body.get("flow")?.asString}"] = (100000 + java.security.SecureRandom().nextInt(900000)).toString()
            s.ok(mapOf("description" to "Código enviado para ${mask(to)}"))
        }
        // A code to an address typed in (a client completing the registration, a newcomer's sign-up), kept by CPF/CNPJ and flow.
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvc2VuZA..") { call ->
            val body = call.json().asJsonObject
            val document = body.get("cpfCnpj")?.asString.orEmpty()
            if (document.isEmpty()) return@on s.error(400, "Informe o CPF/CNPJ")
            val to = body.get("to")?.asString.orEmpty().ifEmpty { return@on s.error(400, "Informe o e-mail ou o celular") }
            sentCodes["$document/${body.get("flow")?.asString}"] = (100000 + java.security.SecureRandom().nextInt(900000)).toString()
            s.ok(mapOf("description" to "Código enviado para ${mask(to)}"))
        }
        for (path in listOf("dXNlci1kaWdpdGFsLWFwaS92MS9vdHAvdmFsaWRhdGU.", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9yZXNldC9jb2RlL2NoYW5uZWxzL3ZhbGlkYXRl"))
        s.on("POST", path) { call ->
            val body = call.json().asJsonObject
            val id = "${body.get("cpfCnpj")?.asString}/${body.get("flow")?.asString}"
            if (sentCodes[id] == null || sentCodes[id] != body.get("code")?.asString) return@on s.error(400, "Código inválido")
            sentCodes.remove(id)
            validated += id
            s.ok(mapOf("description" to "Código validado", "uuid" to java.util.UUID.randomUUID().toString()))
        }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvc2l4ZGlnaXRzL3Jlc2V0") { call ->
            val body = call.json().asJsonObject
            val document = body.get("cpfCnpj")?.asString.orEmpty()
            val client = clients[document] ?: return@on s.error(400, "Cliente não encontrado")
            if (!validated.remove("$document/reset_six_digits")) return@on s.error(400, "Confirme o código enviado antes de trocar a senha")
            client.password = body.get("password")?.asString.orEmpty()
            s.ok(mapOf("message" to "Senha alterada com sucesso"))
        }
        // A registering client's personal data, checked against the record: birth date and mother's name.
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2xpZW50ZXMvdmFsaWRhdGU.") { call ->
            val body = call.json().asJsonObject
            val client = clients[body.get("cpfCnpj")?.asString.orEmpty()] ?: return@on s.error(400, "Cliente não encontrado")
            if (client.birthDate != body.get("dataNascimento")?.asString || !client.motherName.equals(body.get("NomeMae")?.asString?.trim(), ignoreCase = true))
                return@on s.error(400, "Os dados informados não conferem com o seu cadastro")
            if ((body.get("renda")?.asDouble ?: 0.0) <= 0.0) return@on s.error(400, "Informe a renda mensal")
            s.ok(mapOf("message" to "Dados validados"))
        }
        // The registration's address step: the postal code looked up (ProfRoutes' table), the client's data and address kept, then the
        // bureau's answer for the device: "Contestado" when the address typed is not the one on file (the terms of responsibility follow).
        s.on("GET", "dXNlci1kaWdpdGFsLWFwaS92MS9lbmRlcmVjb3M./{cep}") { call ->
            val cep = call.params.getValue("cep").filter(Char::isDigit)
            val a = ProfRoutes.postalCodes[cep] ?: return@on s.error(400, "CEP não encontrado")
            s.ok(mapOf("cep" to cep, "tipo" to "", "nome" to a[0], "logradouro" to a[0], "bairro" to a[1], "cidade" to a[2], "uf" to a[3]))
        }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2xpZW50ZXM.") { call ->
            val body = call.json().asJsonObject
            val client = clients[body.get("cpfCnpj")?.asString.orEmpty()] ?: return@on s.error(400, "Cliente não encontrado")
            // the address step sends the typed birth date as digits only (ddMMyyyy)
            val born = body.get("dataNascimento")?.asString.orEmpty().filter(Char::isDigit)
                .let { if (it.length == 8) "${it.substring(4)}-${it.substring(2, 4)}-${it.substring(0, 2)}" else it }
            if (client.birthDate != born || !client.motherName.equals(body.get("NomeMae")?.asString?.trim(), ignoreCase = true))
                return@on s.error(400, "Os dados informados não conferem com o seu cadastro")
            val address = body.getAsJsonObject("endereco")
            if (address == null || listOf("cep", "numero").any { address.get(it)?.asString.isNullOrBlank() }) return@on s.error(400, "Informe o endereço completo")
            client.addressCep = address.get("cep").asString.filter(Char::isDigit)
            s.ok(mapOf("message" to "Cadastro atualizado"))
        }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvY2hlY2s.") { call ->
            val body = call.json().asJsonObject
            val client = clients[body.get("cpfCnpj")?.asString.orEmpty()] ?: return@on s.error(400, "Cliente não encontrado")
            if (body.getAsJsonObject("device")?.get("sessionId")?.asString.isNullOrEmpty()) return@on s.error(400, "Dispositivo não identificado")
            if (client.addressCep.isEmpty()) return@on s.error(400, "Cadastre o endereço antes")
            s.ok(mapOf("status" to if (client.cep.isNotEmpty() && client.cep != client.addressCep) "Contestado" else "Regular"))
        }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvdmFsaWRhdGU.") { call ->
            val body = call.json().asJsonObject
            val client = clients[body.get("cpfCnpj")?.asString.orEmpty()] ?: return@on s.error(400, "CPF não encontrado na base de pré-cadastro")
            if (client.birthDate != body.get("dataNascimento")?.asString || client.cep != body.get("cep")?.asString)
                return@on s.error(400, "Os dados informados não conferem")
            s.ok(mapOf("message" to "Dados validados"))
        }
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXA.") { call ->
            val body = call.json().asJsonObject
            val document = body.get("cpfCnpj")?.asString.orEmpty()
            val client = clients[document] ?: return@on s.error(400, "Cliente não encontrado")
            if (client.password.isNotEmpty()) return@on s.error(400, "Senha já cadastrada")
            if (!validated.removeAll { it.startsWith("$document/") || client.phone.isNotEmpty() && it.startsWith("${client.phone}/") })
                return@on s.error(400, "Confirme o código enviado antes de criar a senha")
            client.password = body.get("password")?.asString.orEmpty()
            s.ok(mapOf("message" to "Senha criada", "statusCode" to 201))
        }
            s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZXB2L3ZhbGlkYXRl") { call ->
            val body = call.json().asJsonObject
            if (clients.containsKey(body.get("cpfCnpj")?.asString)) return@on s.error(400, "Você já é cliente: acesse com seu CPF e senha")
            val born = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(body.get("dataNascimento").asString) }.getOrNull()
                ?: return@on s.error(400, "Data de nascimento inválida")
            if (Calendar.getInstance().apply { add(Calendar.YEAR, -18) }.time.before(born)) return@on s.error(400, "É preciso ter 18 anos ou mais")
            val income = body.get("renda")?.asBigDecimal ?: BigDecimal.ZERO
            if (income.signum() <= 0) return@on s.error(400, "Informe a renda mensal")
            val uf = ufByArea[body.get("celular")?.asString.orEmpty().firstOrNull()] ?: return@on s.error(400, "Celular inválido")
            s.ok(mapOf("rendaMensalSalarioMinimo" to wagesOf(income), "uf" to uf))
        }
        // The EPV limit: the largest amount whose longest instalment fits the income share, with the instalment counts offered (the simulation refuses those past the share).
        s.on("GET", "Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9zaW11bGFjYW8vbGltaXRl") { call ->
            val wages = call.query("rendaMensalSalarioMinimo")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: return@on s.error(400, "Informe a renda mensal")
            val share = wages.multiply(minimumWage).multiply(incomeShare)
            val unit = instalmentOf(BigDecimal("1000.00"), epvInstallments.last())
            var limit = share.multiply(BigDecimal(1000)).divide(unit, 0, RoundingMode.DOWN).setScale(2)
            while (instalmentOf(limit, epvInstallments.last()) > share) limit = limit.subtract(BigDecimal.ONE)
            val amount = call.query("valorFinanciado")?.toBigDecimalOrNull() ?: limit
            if (amount.signum() <= 0 || amount > limit) return@on s.error(400, "O valor passa do seu limite disponível")
            s.ok(mapOf("limiteDisponivel" to limit, "parcelas" to epvInstallments))
        }
        s.on("POST", "Y3JlZGl0by1wZXNzb2FsLWFwaS92MS9zaW11bGFjYW8.") { call ->
            val body = call.json().asJsonObject
            val n = body.get("QuantidadeParcelas").asInt
            val financed = body.get("ValorFinanciado").asBigDecimal
            if (n <= 0 || financed.signum() <= 0) return@on s.error(400, "Simulação inválida")
            val gross = financed.add(financed.multiply(iof)).setScale(2, RoundingMode.HALF_UP)
            val instalment = instalmentOf(financed, n)
            if (instalment > epvIncome(body.get("ValorRenda").asBigDecimal).multiply(incomeShare))
                return@on s.error(400, "A parcela passa de 30% da sua renda: escolha um valor menor ou mais parcelas")
            val yearly = BigDecimal.ONE.add(monthlyRate).pow(12, MathContext.DECIMAL64).subtract(BigDecimal.ONE).setScale(4, RoundingMode.HALF_UP)
            val (monthlyPercent, yearlyPercent) = monthlyRate.movePointRight(2) to yearly.movePointRight(2) // the app shows the rates as percentages
            val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            fun inDays(days: Int) = iso.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time)
            s.ok(mapOf("dataBase" to inDays(0), "valorLiquido" to financed, "valorPrincipal" to financed, "valorFinanciado" to financed,
                "valorBruto" to instalment.multiply(BigDecimal(n)), "valorIOF" to gross.subtract(financed), "valorParcela" to instalment,
                "quantidadeParcelas" to n, "taxaCLAM" to monthlyPercent, "taxaCETAM" to monthlyPercent, "taxaNominalAA" to yearlyPercent,
                "taxaCETAA" to yearlyPercent, "taxaCLAA" to yearlyPercent, "taxaAPAA" to yearlyPercent, "uuid" to java.util.UUID.randomUUID().toString(),
                "dataPrimeiroVencimento" to inDays(30), "dataUltimoVencimento" to inDays(30 * n)))
        }
            s.on("POST", "Z3R3LWJhcnJhbWVudG9jYXJ0b2VzLWFwaS92MS9DYXJkcy9EZWJpdFJlcXVlc3Q.") { call ->
            if (CardsRoutes.address.isNullOrBlank()) return@on s.error(400, "Nenhum endereço cadastrado para entrega do cartão.")
            if (!debitCardRequests.add(call.header("Authorization").orEmpty())) return@on s.error(400, "O cartão de débito já foi solicitado")
            s.ok(mapOf("requested" to true))
        }
            s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92MS9zaWdudXAvZm91cmRpZ2l0cy9jaGVjaw..") { call ->
            val client = clients[call.json().asJsonObject.get("cpfCnpj")?.asString.orEmpty()] ?: return@on s.error(400, "Cliente não encontrado")
            if (client.fourDigitPassword.isEmpty()) s.error(404, "Senha não cadastrada") else s.ok(mapOf<String, String>())
        }
    }
}
