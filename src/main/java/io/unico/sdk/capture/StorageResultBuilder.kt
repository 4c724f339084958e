package io.unico.sdk.capture

import org.json.JSONObject

/** Builds the verification result that is kept in the customer's storage: the parameters as JSON, with the storage named. */
object StorageResultBuilder {
    fun build(verifyParams: Map<String, Any?>, customerStorageRepository: String, unicoCheckCore: UnicoCheckCore): String =
        JSONObject(verifyParams + ("storage" to customerStorageRepository)).toString()
}
