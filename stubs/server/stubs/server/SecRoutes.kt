// Stand-in routes (not the bank's code) for the security SDK's 4-digit password and its
// reset by OTP. Paths are the app's encoded literals under the gateway's auth path, kept as opaque
// names. The bank's RSA key pair is made here: the app encrypts with the public half (its client
// keys), these routes decrypt with the private half. Every answer comes from the request and state.
package stubs.server

import java.security.KeyPairGenerator
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher

object SecRoutes {
    class User(var password: String?, val birthdate: String, val zipCode: String, val email: String, val phone: String)

    val users = HashMap<String, User>()
    val codes = HashMap<String, String>()          // document -> OTP code last sent
    val tokens = HashMap<String, String>()         // access token -> document
    private val verified = HashSet<String>()       // documents whose last OTP code was confirmed
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val publicKey: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)

    private fun decrypt(value: String): String = Cipher.getInstance("RSA/ECB/OAEPPadding").run {
        init(Cipher.DECRYPT_MODE, keyPair.private)
        String(doFinal(Base64.getMimeDecoder().decode(value)), Charsets.UTF_8)
    }

    private fun digits(v: String?) = v.orEmpty().filter { it.isDigit() }
    private fun text(call: BankServer.Call, name: String) = call.json().asJsonObject.get(name)?.asString

    // The reset steps send no document: the customer is the one of the app's session (AuthRoutes).
    private fun sessionDocument(call: BankServer.Call) = AuthRoutes.tokens[call.header("Authorization")?.substringAfter(' ')]

    // zipCode and birthdate (yyyy-MM-dd) must match the customer's record
    private fun matches(call: BankServer.Call, user: User) = digits(text(call, "zipCode")) == user.zipCode &&
        text(call, "birthdate") == user.birthdate.split('/').reversed().joinToString("-")

    fun install(s: BankServer) {
        // does the customer have a 4-digit password? 200 yes, 404 no
        s.on("POST", "{auth}/djEvc2lnbnVwL2ZvdXJkaWdpdHMvY2hlY2s.") { call ->
            val user = users[digits(text(call, "cpfCnpj"))] ?: return@on s.error(400, "Cliente não encontrado")
            if (user.password == null) s.error(404, "Senha não cadastrada") else s.ok(mapOf("cpfCnpj" to text(call, "cpfCnpj")))
        }
        // create the 4-digit password (sent encrypted)
        s.on("POST", "{auth}/djEvc2lnbnVwL2ZvdXJkaWdpdHM.") { call ->
            val user = users[digits(text(call, "cpfCnpj"))] ?: return@on s.error(400, "Cliente não encontrado")
            val password = decrypt(text(call, "password").orEmpty())
            if (!Regex("\\d{4}").matches(password)) return@on s.error(400, "A senha deve ter 4 dígitos")
            user.password = password
            s.ok(mapOf("cpfCnpj" to text(call, "cpfCnpj")))
        }
        // sign in with the 4-digit password: an access token, or 400 on a wrong password
        s.on("POST", "{auth}/djEvZm91cmRpZ2l0cy9zaWduaW4.") { call ->
            val document = digits(text(call, "cpfCnpj"))
            val user = users[document] ?: return@on s.error(400, "Cliente não encontrado")
            if (user.password == null || decrypt(text(call, "password").orEmpty()) != user.password) return@on s.error(400, "Senha inválida")
            val token = UUID.randomUUID().toString()
            tokens[token] = document
            s.ok(mapOf("access_token" to token))
        }
        // forgot password: the customer confirms zip code and birth date before the OTP step
        s.on("POST", "{auth}/djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvdmFsaWRhdGU.") { call ->
            val user = users[sessionDocument(call) ?: ""] ?: return@on s.error(401, "Sessão inválida")
            if (!matches(call, user)) s.error(400, "Dados não conferem") else s.ok(mapOf("message" to "Dados confirmados"))
        }
        // the channels the code can go to, masked
        s.on("GET", "{auth}/djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvY29kZS9jaGFubmVscw..") { call ->
            val user = users[sessionDocument(call) ?: ""] ?: return@on s.error(401, "Sessão inválida")
            val email = user.email.replace(Regex("(?<=.).(?=[^@]*@)"), "*")
            s.ok(listOf(mapOf("type" to "email", "value" to email), mapOf("type" to "sms", "value" to "*******" + user.phone.takeLast(4))))
        }
        // send a new 6-digit code (the test reads it here, as the customer reads the message)
        s.on("POST", "{auth}/djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvY29kZS9jaGFubmVscy9zZW5k") { call ->
            val document = digits(text(call, "cpfCnpj"))
            if (document != sessionDocument(call) || text(call, "type") !in setOf("email", "sms")) return@on s.error(400, "Envio inválido")
            codes[document] = (0..5).map { (0..9).random() }.joinToString("")
            verified.remove(document)
            s.ok(mapOf("description" to "Código enviado"))
        }
        s.on("POST", "{auth}/djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvY29kZS9jaGFubmVscy92YWxpZGF0ZQ..") { call ->
            val document = digits(text(call, "cpfCnpj"))
            if (document != sessionDocument(call) || codes[document] == null || codes[document] != text(call, "code")) return@on s.error(400, "Código inválido")
            codes.remove(document)
            verified.add(document)
            s.ok(mapOf("description" to "Código confirmado"))
        }
        // the new 4-digit password, only after a confirmed code and with the same zip code and birth date
        s.on("POST", "{auth}/djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQ.") { call ->
            val document = sessionDocument(call) ?: ""
            val user = users[document] ?: return@on s.error(401, "Sessão inválida")
            if (!verified.contains(document) || !matches(call, user)) return@on s.error(400, "Confirme o código enviado")
            val password = decrypt(text(call, "password").orEmpty())
            if (!Regex("\\d{4}").matches(password)) return@on s.error(400, "A senha deve ter 4 dígitos")
            user.password = password
            verified.remove(document)
            s.ok(mapOf("message" to "Senha alterada com sucesso"))
        }
    }
}
