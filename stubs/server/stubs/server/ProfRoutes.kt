// Stand-in routes (not the bank's code) for profile and its edits with an OTP,
// postal-code look-up, inbox notifications, push preferences, service packs, terms and account
// closure. Paths are the app's encoded literals, kept as opaque names. Every answer is computed
// from the request and the in-memory state below.
package stubs.server

import com.google.gson.JsonObject
import java.math.BigDecimal

object ProfRoutes {
    class Pack(val id: Int, val name: String, val value: BigDecimal)
    class Message(val id: Int, val title: String, val body: String, var read: Boolean, val date: String)

    val profile = JsonObject()
    val pendingOtp = HashMap<String, String>()
    var lastOtpCode = ""
    val postalCodes = mapOf(
        "01310100" to listOf("Avenida Paulista", "Bela Vista", "São Paulo", "SP", "3550308"),
        "20040002" to listOf("Rua da Assembleia", "Centro", "Rio de Janeiro", "RJ", "3304557"),
        "30130010" to listOf("Avenida Afonso Pena", "Centro", "Belo Horizonte", "MG", "3106200")
    )
    val jobs = linkedMapOf("2511" to "Engenheira", "2231" to "Médica", "2341" to "Professora")
    val messages = mutableListOf<Message>()
    val channels = linkedMapOf("SMS" to true, "PUSH" to true, "EMAIL" to false)
    val packs = listOf(Pack(1, "Essencial", BigDecimal("0.00")), Pack(2, "Completo", BigDecimal("19.90")))
    var currentPack: Int? = 1
    val acceptedTerms = mutableListOf<String>()
    val termPaths = mutableSetOf<String>()
    val blockedAccounts = mutableSetOf<String>()
    val pendencies = HashMap<String, List<String>>()
    val closedAccounts = mutableListOf<String>()
    var registrationUpdates = 0

    private fun pack(p: Pack) = mapOf("idPacote" to p.id, "nomePacote" to p.name, "valorMensalPacote" to p.value,
        "extrato" to "Ilimitado", "transferenciaInterna" to "Ilimitado", "transferenciaExterna" to if (p.value.signum() == 0) "2 por mês" else "Ilimitado")

    private fun terms(key: String) = mapOf("product" to "maxima-digital", "key" to key, "url" to "http://127.0.0.1/termos/$key")

    fun install(s: BankServer) {
        val clientPath = "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NsaWVudGU."
        s.on("GET", clientPath) { _ -> s.ok(profile) }
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NhZGFzdHJvL3Byb2Zpc3NvZXM.") { _ ->
            s.ok(jobs.map { (code, name) -> mapOf("codigoProfissao" to code, "descricao" to name) })
        }
        // an edit of e-mail or phone only lands once the code sent for it was validated
        s.on("POST", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvZGUvc2VuZA..") { call ->
            val body = call.json().asJsonObject
            val to = body.get("to")?.asString.orEmpty()
            if (to.isBlank()) return@on s.error(400, "Destino obrigatório")
            lastOtpCode = (100000 + (to.hashCode() and 0x7fffffff) % 900000).toString()
            pendingOtp[body.get("type")?.asString.orEmpty()] = to
            s.ok("")
        }
        s.on("POST", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvZGUvdmFsaWRhdGU.") { call ->
            val body = call.json().asJsonObject
            if (body.get("code")?.asString != lastOtpCode) return@on s.error(400, "Código inválido")
            s.ok("")
        }
        val update: (BankServer.Call) -> okhttp3.mockwebserver.MockResponse = { call ->
            val body = call.json().asJsonObject
            val email = body.get("email")?.asString
            val phone = body.get("celular")?.asString
            val job = body.get("codigoProfissao")?.asString
            if (email != null && !pendingOtp.containsValue(email)) s.error(400, "E-mail não validado")
            else if (phone != null && !pendingOtp.containsValue(phone)) s.error(400, "Celular não validado")
            else if (job != null && job !in jobs) s.error(400, "Profissão inválida")
            // an address only changes once the client accepted the responsibility term for it
            else if (body.has("endereco") && "responsabilidade" !in acceptedTerms) s.error(400, "Termo de responsabilidade não aceito")
            else {
                body.entrySet().forEach { (k, v) -> profile.add(k, v) }
                job?.let { profile.addProperty("profissao", jobs[it]) } // a new job code also names the job
                s.ok("")
            }
        }
        s.on("PATCH", clientPath, update)
        s.on("PATCH", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL2NsaWVudGUvcHJvZmlsZQ..", update)
        // a registration update confirms (or replaces) the whole record: each of its fields must be there
        s.on("PUT", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NsaWVudGUvYXR1YWxpemFjYW8tY2FkYXN0cmFs") { call ->
            val body = call.json().asJsonObject
            val missing = listOf("email", "celular", "codigoProfissao", "endereco").filter { body.get(it)?.isJsonNull != false }
            if (missing.isNotEmpty()) return@on s.error(400, "Campos obrigatórios: ${missing.joinToString()}")
            body.entrySet().forEach { (k, v) -> profile.add(k, v) }
            registrationUpdates++
            s.ok("")
        }
        s.on("GET", "Z3R3LWNhcmQtYXBpL3YxL2VuZGVyZWNvcw../{cep}") { call ->
            val cep = call.params.getValue("cep").filter(Char::isDigit)
            val a = postalCodes[cep] ?: return@on s.error(400, "CEP não encontrado")
            s.ok(mapOf("cep" to cep, "tipo" to "R", "logradouro" to a[0], "nome" to a[0], "bairro" to a[1],
                "cidade" to a[2], "uf" to a[3], "codigoMunicipio" to a[4]))
        }
        s.on("GET", "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvcmVzcG9uc2FiaWxpZGFkZS9sYXRlc3Q.") { _ -> s.ok(terms("responsabilidade")) }
        s.on("POST", "dGVybW9zL3YxL2FjY2VwdA..") { call ->
            acceptedTerms += call.json().asJsonObject.get("key")?.asString ?: return@on s.error(400, "Termo obrigatório")
            s.ok("")
        }

        // inbox
        s.on("GET", "Z3R3LW1lbnNhZ2VtLWFwaS92MS9saXN0YXJNZW5zYWdlbnM.") { _ ->
            if (messages.isEmpty()) return@on s.error(404, "Nenhuma mensagem")
            s.ok(messages.map { mapOf("id" to it.id, "categoria" to "AVISO", "titulo" to it.title, "corpoMensagem" to it.body,
                "htmlMensagem" to "<p>${it.body}</p>", "lido" to it.read, "dataInclusao" to it.date) })
        }
        s.on("DELETE", "Z3R3LW1lbnNhZ2VtLWFwaS92MS9EZWxldGFyTWVuc2FnZW0./{id}") { call ->
            val id = call.params.getValue("id").toIntOrNull()
            if (!messages.removeIf { it.id == id }) return@on s.error(400, "Mensagem não encontrada")
            s.ok(mapOf("id" to id))
        }

        // push preferences
        val channelsPath = "dXNlci1kaWdpdGFsLWFwaS92MS91c2Vycy9ub3RpZmljYXRpb24vY2hhbm5lbHM."
        s.on("GET", channelsPath) { _ -> s.ok(channels.map { (type, on) -> mapOf("name" to type.lowercase(), "type" to type, "enabled" to on) }) }
        s.on("PUT", channelsPath) { call ->
            val list = call.json().asJsonObject.getAsJsonArray("notificationChannels") ?: return@on s.error(400, "Canais obrigatórios")
            val changes = list.map { it.asJsonObject.get("type").asString to it.asJsonObject.get("enabled").asBoolean }
            if (changes.any { it.first !in channels }) return@on s.error(400, "Canal desconhecido")
            changes.forEach { (type, on) -> channels[type] = on }
            s.ok("")
        }

        // service packs
        s.on("GET", "Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZS9saXN0YWdlbS1wYWNvdGVzLWFwcA..") { _ -> s.ok(packs.map(::pack)) }
        s.on("GET", "Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZS9wYWNvdGUtYXR1YWwtY2xpZW50ZQ..") { _ ->
            val p = packs.firstOrNull { it.id == currentPack } ?: return@on okhttp3.mockwebserver.MockResponse().setResponseCode(204)
            s.ok(pack(p))
        }
        s.on("GET", "dGVybW9zL3YxL3Byb2R1Y3QvbWF4aW1hLWRpZ2l0YWwvcGFjb3Rlcy1zZXJ2aWNvcy9sYXRlc3Q.") { _ -> s.ok(terms("pacotes-servicos")) }
        s.on("PUT", "Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZS9tdWRhbmNhLXBhY290ZS1jbGllbnRl") { call ->
            val id = call.query("idPacoteNovoAtivar")?.toIntOrNull()
            if (packs.none { it.id == id }) return@on s.error(400, "Pacote inválido")
            if (id == currentPack) return@on s.error(400, "Pacote já ativo")
            currentPack = id
            s.ok(pack(packs.first { it.id == id }))
        }
        s.on("POST", "Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZQ..") { call ->
            val id = call.query("idPacote")?.toIntOrNull()
            if (packs.none { it.id == id }) return@on s.error(400, "Pacote inválido")
            currentPack = id
            s.ok(terms("pacotes-servicos"))
        }

        // terms and policies, under the (encoded) names published in termPaths
        termPaths.forEach { name -> s.on("GET", name) { _ -> s.ok(terms(name)) } }

        // account closure
        s.on("POST", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvYmxvcXVlaW9qdWRpY2lhbA..") { call ->
            s.ok(mapOf("contaBloqueada" to (call.json().asJsonObject.get("conta")?.asString in blockedAccounts)))
        }
        s.on("GET", "Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvbnRhY29ycmVudGUvY29udGFz/{affiliate}/{branch}/{account}") { call ->
            val open = pendencies[call.params.getValue("account")].orEmpty()
            s.ok(mapOf("sucesso" to open.isEmpty(), "validacoes" to open.map { mapOf("tipo" to it, "mensagem" to it) }, "message" to ""))
        }
        s.on("DELETE", "dXNlci1kaWdpdGFsLWFwaS92MS9jb250YWNvcnJlbnRlL2NvbnRhcw..") { call ->
            val account = call.json().asJsonObject.get("numeroConta")?.asString ?: return@on s.error(400, "Conta obrigatória")
            val open = pendencies[account].orEmpty()
            if (open.isEmpty()) closedAccounts += account
            s.ok(mapOf("sucesso" to open.isEmpty(), "validacoes" to open.map { mapOf("tipo" to it, "mensagem" to it) }, "message" to ""))
        }
    }
}
