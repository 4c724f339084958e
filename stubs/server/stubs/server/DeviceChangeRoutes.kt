// Stand-in routes (not the bank's code) for the device change: a client on an unknown
// device sends a face picture with the password, the bank starts the face check of that device,
// and the app later asks for the check's outcome. The face check compares the picture with the
// client's face on file (kept here as the bytes a test records in `faces`): the same picture
// approves the device, which joins the client's devices; another picture is refused; with no face
// on file the check waits for a person (SCHEDULED). Paths are the app's encoded literals, kept as
// opaque names. Every answer is computed from the request and the in-memory state below; tokens
// and clients are AuthRoutes'. The password is compared as sent (the app encrypts it with a key
// that stays hidden, so a test hands in its own value).
package stubs.server

import java.util.Base64
import java.util.UUID

object DeviceChangeRoutes {
    /** A device change: whose, which device, the picture sent, and the check's state. */
    class Request(val document: String, val deviceId: String, val picture: ByteArray, var status: String = "STARTED")

    val requests = HashMap<String, Request>()
    /** Faces on file by CPF/CNPJ, and the devices each client has registered. */
    val faces = HashMap<String, ByteArray>()
    val devices = HashMap<String, MutableSet<String>>()

    private fun authorized(call: BankServer.Call) = call.header("Authorization")?.substringAfter(' ') in AuthRoutes.tokens

    fun install(s: BankServer) {
        s.on("POST", "ZGV2aWNl") { call ->
            if (!authorized(call)) return@on s.error(401, "Token inválido")
            val body = call.json().asJsonObject
            fun field(name: String) = body.get(name)?.asString.orEmpty()
            val document = field("documentNumber")
            val client = AuthRoutes.clients[document] ?: return@on s.error(400, "Cliente não encontrado")
            if (field("clientId").isEmpty() || field("deviceId").isEmpty()) return@on s.error(400, "Dispositivo não informado")
            if (client.password.isEmpty() || field("password") != client.password) return@on s.error(401, "Senha inválida")
            val picture = runCatching { Base64.getDecoder().decode(field("imageBase64")) }.getOrNull()
            if (picture == null || picture.isEmpty()) return@on s.error(422, "Foto não recebida")
            val uuid = UUID.randomUUID().toString()
            requests[uuid] = Request(document, field("deviceId"), picture)
            s.ok(mapOf("status" to "STARTED", "uuid" to uuid))
        }
        s.on("GET", "cmVjb2duaXRpb24.") { call ->
            if (!authorized(call)) return@on s.error(401, "Token inválido")
            val request = requests[call.query("id").orEmpty()]
            if (request == null || request.deviceId != call.query("deviceId") || request.document != call.query("cpfCpnj"))
                return@on s.error(404, "Troca de dispositivo não encontrada")
            if (request.status == "STARTED") {
                val face = faces[request.document]
                request.status = when {
                    face == null -> "SCHEDULED"
                    face.contentEquals(request.picture) -> "APPROVED"
                    else -> "REPPROVED"
                }
                if (request.status == "APPROVED") devices.getOrPut(request.document) { mutableSetOf() } += request.deviceId
            }
            s.ok(mapOf("status" to request.status))
        }
    }
}
