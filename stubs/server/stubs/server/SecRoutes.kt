// Stand-in routes (not the bank's code) for part SEC: the security SDK's 4-digit password and its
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
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val publicKey: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)

    private fun decrypt(value: String): String = Cipher.getInstance("RSA/ECB/OAEPPadding").run {
        init(Cipher.DECRYPT_MODE, keyPair.private)
        String(doFinal(Base64.getMimeDecoder().decode(value)), Charsets.UTF_8)
    }

    private fun digits(v: String?) = v.orEmpty().filter { it.isDigit() }
    private fun text(call: BankServer.Call, name: String) = call.json().asJsonObject.get(name)?.asString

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
    }
}
