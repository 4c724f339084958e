/*
 * Saves the gateway's auth path to BMNetwork's secure preferences and reads it and an access token
 * back; each getter yields null when the store is absent or the read throws.
 */
package br.com.evravik.bmnetwork.singleton

import br.com.evravik.bmcommons.utils.SecurePreferences
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.models.BMApiGateway

object BMNetworkPathUtils {
    private const val BMNETWORK_AUTH_PATH_ID = "BMNETWORK_AUTH_PATH_ID"

    internal fun savePaths(network: BMApiGateway) {
        // Does nothing while BMNetwork.securePref is null, so authPath keeps returning null.
        BMNetwork.securePref?.put(BMNETWORK_AUTH_PATH_ID, network.authPath)
    }

    val authPath: String?
        get() {
            return try {
                BMNetwork.securePref?.storage?.get(BMNETWORK_AUTH_PATH_ID, String::class)
            } catch (e: Exception) {
                null
            }
        }

    val token: String?
        get() {
            return try {
                // Same key string as Constants.ACCESS_TOKEN.
                val response =
                    BMNetwork.securePref?.storage?.get<String>("maxima_access_token", String::class)
                response
            } catch (e: Exception) {
                null
            }
        }
}
