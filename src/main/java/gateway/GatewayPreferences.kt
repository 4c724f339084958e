/*
 * Reads gateway settings from BMNetwork's secure preference storage. The gateway entry is a JSON
 * string parsed into BMApiGateway with the shared Moshi instance. The log identifier is returned
 * as stored.
 */
package gateway

import br.com.evravik.bmcommons.utils.JsonConverterUtils
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.models.BMApiGateway
import com.squareup.moshi.Types

object GatewayPreferences {

    fun getApiGateway(): BMApiGateway? {
        // A failed or missing read becomes null here, and that null is still passed to the parser.
        val gatewayResult = try { BMNetwork.securePref?.storage?.get<String>("BMNETWORK_GATEWAY_ID", String::class) } catch (e: Exception) { null }
        try {
            val type = Types.newParameterizedType(BMApiGateway::class.java, BMApiGateway::class.java)
            val adaptor = JsonConverterUtils.moshi.adapter<BMApiGateway>(type)
            // Any parse exception is printed and the method returns null.
            return adaptor.fromJson(gatewayResult)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getLogIdentifier(): String? {
        return try { BMNetwork.securePref?.storage?.get<String>("BMNETWORK_UUID_ID", String::class) } catch (e: Exception) { null }
    }
}
