// Stand-in routes (not the bank's code) for the end of the sign-up capture, where the
// app sends the onboarding documents of a capture transaction. The captures themselves (selfie and
// document) are made on the Flutter side, which is not in the app: a test records them in
// `transactions`. Paths are the app's encoded literals, kept as opaque names. Every answer is
// computed from the request and the in-memory state below.
package stubs.server

object FaceRoutes {
    /** A capture transaction: whose it is, what was captured in it, and whether it was sent. */
    class Transaction(val document: String, var selfie: Boolean = false, var identity: Boolean = false, var sent: Boolean = false)

    val transactions = HashMap<String, Transaction>()

    fun install(s: BankServer) {
        s.on("POST", "dXNlci1kaWdpdGFsLWFwaS92My9zaWdudXAvZG9jcw..") { call ->
            val body = call.json().asJsonObject
            val transaction = transactions[body.get("uuidTransacao")?.asString.orEmpty()]
            when {
                transaction == null || transaction.document != body.get("cpfCnpj")?.asString ->
                    s.error(400, "Transação não encontrada")
                !transaction.selfie || !transaction.identity -> s.error(422, "Captura incompleta")
                transaction.sent -> s.error(409, "Documentos já enviados")
                else -> {
                    transaction.sent = true
                    s.ok("")
                }
            }
        }
    }
}
