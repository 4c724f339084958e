/*
 * Serializes any object to JSON with Gson, sends it through the supplied RequestClient, and wraps
 * the reply in a ClientResponse.
 */
package io.unico.sdk.capture

import com.google.gson.Gson

@SuppressWarnings(
    "CyclomaticComplexMethod",
    "ForbiddenComment",
    "LargeClassCount",
    "LongMethod",
    "LongParameterList",
    "MagicNumber",
    "MethodOverloading",
    "MethodParameterNamingConvention",
    "MethodWithMultipleLoops",
    "NestedBlockDepth",
    "UnusedPrivateMember",
    "VariableNaming"
)
class JsonRequestSender(_client: RequestClient) {

  private val client: RequestClient = _client

  /**
   * The result is a ClientResponse typed as Any, and a null reply becomes an empty string.
   */
  fun sendAsJson(params: Any): Any {
    // A new Gson is built on every call.
    val jsonString: String = Gson().toJson(params)
    val result = client.execute(ClientRequest(jsonString))
    return ClientResponse(result ?: "")
  }

}
