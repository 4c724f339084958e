/*
 * Holds the network module's shared state: gateway preferences, a path helper, an interact object
 * and a SecurePreferences store that configure creates. configure must run before setUserId; until
 * then securePref is null and the safe call silently drops the UUID. configure turns the gateway
 * into JSON with Moshi, stores it under a fixed key, and passes the gateway to BMNetworkPathUtils
 * to save its paths.
 */
package br.com.evravik.bmnetwork

import android.content.Context

import br.com.evravik.bmbancomaster.utils.getNetworkInteract
import br.com.evravik.bmcommons.utils.JsonConverterUtils
import br.com.evravik.bmcommons.utils.SecurePreferences
import br.com.evravik.bmnetwork.models.BMApiGateway
import br.com.evravik.bmnetwork.models.BMNetworkInteract
import br.com.evravik.bmnetwork.singleton.BMNetworkPathUtils

import java.lang.reflect.ParameterizedType

import gateway.GatewayPreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

object BMNetwork {
    internal var networkInteract: BMNetworkInteract? = null
    internal var networkSingleton: GatewayPreferences
    internal var securePref: SecurePreferences? = null
    var networkPathUtils : BMNetworkPathUtils =  BMNetworkPathUtils

    init {
        networkSingleton =  GatewayPreferences
    }

    internal fun configure(network: BMApiGateway,context: Context) {
        networkInteract =  getNetworkInteract() as BMNetworkInteract?
        securePref = SecurePreferences(context, "maxima_security_preference")
        // Serializa o gateway em JSON e salva nas preferências seguras
        val gatewayJson: String? = try {
            val type: ParameterizedType = Types.newParameterizedType(BMApiGateway::class.java, BMApiGateway::class.java)
            val adapter: JsonAdapter<BMApiGateway> = JsonConverterUtils.moshi.adapter(type)
            adapter.toJson(network)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (gatewayJson != null) {
            securePref?.put("BMNETWORK_GATEWAY_ID", gatewayJson)
        }
        networkPathUtils.savePaths(network)
    }

    fun setUserId(uuid: String){
        securePref?.put("BMNETWORK_UUID_ID", uuid)
    }
}
