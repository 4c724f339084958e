/*
 * Reads the client-keys JSON string kept in BMSecurity's secure preference storage and parses it
 * into a BMClientKeysDefined with the shared Moshi instance, returning null whenever anything
 * fails.
 */
package clientkeys

import br.com.evravik.bmcommons.utils.JsonConverterUtils
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMClientKeysDefined
import com.squareup.moshi.Types

object ClientKeysLoader {

    fun loadClientKeys(): BMClientKeysDefined? {

        // A read error becomes null here instead of propagating, and parsing below still runs.
        val jsonPref = try {
            BMSecurity.securePref?.storage?.get("BMSECURITY_CLIENT_KEYS_ID", String::class)
        } catch (ex: Exception) { null }

        return try {
            val type = Types.newParameterizedType(BMClientKeysDefined::class.java, BMClientKeysDefined::class.java)
            JsonConverterUtils.moshi.adapter<BMClientKeysDefined?>(type).fromJson(jsonPref)
        } catch(e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
