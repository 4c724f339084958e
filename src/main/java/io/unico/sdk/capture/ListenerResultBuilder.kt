package io.unico.sdk.capture

import org.json.JSONObject

/** Builds the verification result that is handed to the SDK's listener: the parameters as JSON. */
object ListenerResultBuilder {
    fun build(verifyParams: Map<String, Any?>, sdkListener: SdkListener): String = JSONObject(verifyParams).toString()
}
