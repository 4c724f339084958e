/*
 * Declares the Retrofit endpoints for account data. Each takes its request path as an encoded path
 * value, so callers pass a complete relative path and any slashes in it are sent unescaped.
 */
package app.account

import br.com.evravik.bmaccount.models.BMSaldoAccount
import br.com.evravik.bmaccount.models.BMUserAccount
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApi {
    @GET("{url}")
    suspend fun fetchAccounts(
        @Path(encoded = true, value = "url") url: String,
    ): Response<List<BMUserAccount>>

    /**
     * The branch, agency and account identifiers go out as query parameters, and a caller may pass
     * empty strings for them.
     */
    @GET("{url}")
    suspend fun fetchBalance(
        @Path(encoded = true, value = "url") url: String,
        @Query("codigoColigada") codigoColigada: String,
        @Query("codigoAgencia") codigoAgencia: String,
        @Query("numeroConta") numeroConta: String
    ): Response<BMSaldoAccount>
}
