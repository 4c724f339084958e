/*
 * Declares the forensics service endpoints as Retrofit suspend functions. ApiFactory turns the
 * interface into a client, and each relative path resolves against that client's base URL. The
 * auth and refresh calls return tokens. The folder calls create a folder, upload media as
 * multipart parts, request analyses, read results and delete the folder. Every call passes through
 * the header and logging interceptors, but only clients from ApiFactory.create also attach the
 * token.
 */
package io.unico.liveness.sdk.network.api

import io.unico.liveness.sdk.customization.ABFlags
import io.unico.liveness.sdk.network.model.AddFolderResponse
import io.unico.liveness.sdk.network.model.AnalysesRequest
import io.unico.liveness.sdk.network.model.AnalysesResponse
import io.unico.liveness.sdk.network.model.AuthRequest
import io.unico.liveness.sdk.network.model.AuthResponse
import io.unico.liveness.sdk.network.model.EventSessionsRequest
import io.unico.liveness.sdk.network.model.FoldersResponse
import io.unico.liveness.sdk.network.model.Media
import io.unico.liveness.sdk.network.model.RefreshTokenRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

internal interface OzForensicsAPI {

    /**
     * Gson parses the response body straight into ABFlags.
     */
    @GET("api/ab-testings-configs")
    suspend fun getABTestingConfiguration(): ABFlags

    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache"
    )
    @POST("api/authorize/auth")
    suspend fun auth(@Body body: AuthRequest): AuthResponse

    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache"
    )
    /**
     * Returns the same AuthResponse shape as auth, with the current access token passed explicitly
     * as a header argument.
     */
    @POST("api/authorize/refresh")
    suspend fun refreshToken(
        @Header("X-Forensic-Access-Token") token: String,
        @Body body: RefreshTokenRequest
    ): AuthResponse

    /**
     * Returns no body. LoggingInterceptor skips URLs that end in this path, so these uploads never
     * reach the journal.
     */
    @POST("api/event_sessions")
    suspend fun uploadEvents(@Body body: EventSessionsRequest)

    /**
     * A single part carries the whole request, so the caller must build the payload part with its
     * own name and body.
     */
    @Multipart
    @POST("api/folders")
    suspend fun addFolder(
        @Part payload: MultipartBody.Part
    ): AddFolderResponse

    @GET("api/folders/{folder_id}/")
    suspend fun getFolder(
        @Path("folder_id") folder_id: String
    ): FoldersResponse

    @Headers(
        "Content-Type: application/json",
        "Cache-Control: no-cache"
    )
    /**
     * The response is a JSON array, which is parsed into a list of AnalysesResponse.
     */
    @POST("api/folders/{folder_id}/analyses")
    suspend fun addFolderAnalyzes(
        @Path("folder_id") folder_id: String,
        @Body body: AnalysesRequest
    ): List<AnalysesResponse>

    @GET("api/folders/{folder_id}/analyses")
    @Headers("Content-Type: application/json", "Cache-Control: no-cache")
    suspend fun getAnalyzesForFolder(
        @Path("folder_id") folder_id: String
    ): List<AnalysesResponse>

    @GET("api/analyses/{analyse_id}")
    @Headers("Content-Type: application/json", "Cache-Control: no-cache")
    suspend fun getAnalysis(
        @Path("analyse_id") analyse_id: String
    ): AnalysesResponse

    @GET("api/folders/{folder_id}/media/")
    suspend fun getFolderMedia(
        @Path("folder_id") folder_id: String
    ): List<Media>

    /**
     * One multipart request sends two parts in this order: the media file, then its payload.
     */
    @Multipart
    @POST("api/folders/{folder_id}/media")
    suspend fun uploadMediaToFolderWithSpecificId(
        @Path("folder_id") folderId: String,
        @Part media: MultipartBody.Part,
        @Part payload: MultipartBody.Part
    ): List<Media>

    /**
     * Returns Unit. A non-2xx status is raised as an HTTP exception from the suspend call.
     */
    @DELETE("api/folders/{folder_id}")
    @Headers("Content-Type: application/json", "Cache-Control: no-cache")
    suspend fun deleteFolder(@Path("folder_id") folder_id: String)
}
