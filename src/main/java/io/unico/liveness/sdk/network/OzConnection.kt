package io.unico.liveness.sdk.network

import io.unico.liveness.sdk.network.model.Token

/**
 * The class for storing the connection parameters information for verify the user
 * @param baseUrl The base URL for call the Services API's endpoints
 * @param type The user connection method
 * @param username The username for the user account, only for [Type.CREDENTIALS]
 *
 */

data class OzConnection(
    val baseUrl: String,
    val type: Type,
    val username: String? = null,
    internal val accessToken: String? = null,
    internal val refreshToken: String? = null,
    internal val expireDate: Long? = null,
    internal val password: String? = null,
) {
    /**
     * Each factory fills only the fields its type uses: CREDENTIALS leaves the token fields null,
     * and TOKEN leaves username and password null.
     */
    companion object {

        /**
         * Create OzConnection using the credentials
         * @param host The base URL for call the Services API's endpoints
         * @param username The username for the user account
         * @param password The password for the user account
         */
        @JvmStatic
        fun fromCredentials(host: String, username: String, password: String) = OzConnection(
            baseUrl = host,
            type = Type.CREDENTIALS,
            username = username,
            password = password,
        )

        /**
         * Create OzConnection using the service token
         * @param host The base URL for call the Services API's endpoints
         * @param token The service token for the user account
         */
        @JvmStatic
        fun fromServiceToken(host: String, token: String) = OzConnection(
            baseUrl = host,
            type = Type.TOKEN,
            accessToken = token,
        )

        /**
         * Uses the same TOKEN type as fromServiceToken, but also keeps the refresh value (named
         * expireToken in Token) and the expiry date, which fromServiceToken leaves null.
         */
        internal fun fromToken(host: String, token: Token) = OzConnection(
            baseUrl = host,
            type = Type.TOKEN,
            accessToken = token.accessToken,
            refreshToken = token.expireToken,
            expireDate = token.expireDate,
        )
    }

    /** How the user connects: with a username and password, or with a service token. */
    enum class Type { CREDENTIALS, TOKEN }
}
