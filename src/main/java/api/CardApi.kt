/*
 * Declares the Retrofit endpoints for card features: invoices, terms, activation, duplicates,
 * transactions, home cards, debit, password, blocking and address. Every method takes its endpoint
 * path from the caller as an encoded url segment, so slashes in it stay unescaped. Every method
 * also returns the raw Response, so callers check the status and body themselves instead of
 * getting exceptions for HTTP errors.
 */
package api

import br.com.evravik.bmbankcards.models.AddressResponse
import br.com.evravik.bmbankcards.models.CardActivationRequest
import br.com.evravik.bmbankcards.models.CardActivationResponse
import br.com.evravik.bmbankcards.models.CardBlockRequest
import br.com.evravik.bmbankcards.models.CardBlockResponse
import br.com.evravik.bmbankcards.models.DebitRequest
import br.com.evravik.bmbankcards.models.DebitResponse
import br.com.evravik.bmbankcards.models.DuplicateRequest
import br.com.evravik.bmbankcards.models.DuplicateResponse
import br.com.evravik.bmbankcards.models.GetTermsResponse
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmbankcards.models.InvoiceDataCard
import br.com.evravik.bmbankcards.models.PasswordResponse
import br.com.evravik.bmbankcards.models.TransactionInvoiceModel
import br.com.evravik.bmbankcards.models.TransactionModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CardApi {

    /**
     * lastDigits is an ordinary path parameter, so Retrofit percent-encodes it, unlike url; e.g.
     * url "cards/invoice" with "1234" requests cards/invoice/1234.
     */
    @GET("{url}/{lastDigits}")
    suspend fun getInvoiceData(
        @Path("url", encoded = true) url: String,
        @Path("lastDigits") lastDigits: String,
    ): Response<InvoiceDataCard>

    /**
     * Same shape as getLegalTerms; the two differ only in the path the caller passes.
     */
    @GET("{url}")
    suspend fun getTerms(
        @Path("url", encoded = true) url: String,
    ): Response<GetTermsResponse>

    @POST("{url}")
    suspend fun activateCard(
        @Path("url", encoded = true) url: String,
        @Header("token") token: String,
        @Body cardActivationRequest: CardActivationRequest
    ): Response<CardActivationResponse>

    @POST("{url}")
    suspend fun requestDuplicate(
        @Path("url", encoded = true) url: String,
        @Header("token") token: String,
        @Body duplicateRequest: DuplicateRequest
    ): Response<DuplicateResponse>

    /**
     * page is written into the path as decimal text, e.g. lastDigits "1234" and page 2 give
     * {url}/1234/2.
     */
    @GET("{url}/{lastDigits}/{page}")
    suspend fun getTransactions(
        @Path("url", encoded = true) url: String,
        @Path("lastDigits") lastDigits: String,
        @Path("page") page: Int,
    ): Response<TransactionModel>

    @GET("{url}")
    suspend fun getLegalTerms(
        @Path("url", encoded = true) url: String,
    ): Response<GetTermsResponse>

    /**
     * holder is appended as a query string, e.g. ?holder=true, and the body is parsed as a JSON
     * array of cards.
     */
    @GET("{url}")
    suspend fun getHomeCards(
        @Path("url", encoded = true) url: String,
        @Query("holder") holder: Boolean
    ): Response<List<HomeCard>>

    @POST("{url}")
    suspend fun debit(
        @Path("url", encoded = true) url: String,
        @Header("token") token: String,
        @Body debitRequest: DebitRequest
    ): Response<DebitResponse>

    @GET("{url}/{lastDigits}")
    suspend fun getPassword(
        @Path("url", encoded = true) url: String,
        @Path("lastDigits") lastDigits: String,
        @Header("token") token: String
    ): Response<PasswordResponse>

    /**
     * Unlike activateCard, requestDuplicate and debit, this POST carries no token header, only the
     * JSON body.
     */
    @POST("{url}")
    suspend fun blockCard(
        @Path("url", encoded = true) url: String,
        @Body cardBlockRequest: CardBlockRequest
    ): Response<CardBlockResponse>

    @GET("{url}")
    suspend fun getAddress(
        @Path("url", encoded = true) url: String,
    ): Response<AddressResponse>

    /**
     * query fills a path segment, not a query string, and is percent-encoded, so a '/' inside it
     * is sent as %2F.
     */
    @GET("{url}/{lastDigits}/{query}")
    suspend fun getTransactionInvoice(
        @Path("url", encoded = true) url: String,
        @Path("lastDigits") lastDigits: String,
        @Path("query") query: String
    ): Response<TransactionInvoiceModel>

}
