package io.unico.liveness.sdk.network.api

import io.unico.liveness.sdk.network.model.IncrementAttributesRequest
import io.unico.liveness.sdk.network.model.LicenseActivationRequest
import io.unico.liveness.sdk.network.model.LicenseActivationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The licence server: activates this device's online licence and counts its metered attributes.
 * Paths are relative to the licence base URL, which must end with "/".
 */
internal interface OzLicenseAPI {

    @POST("activations")
    suspend fun activate(@Body request: LicenseActivationRequest): Response<LicenseActivationResponse>

    @POST("meter-attributes/{attribute_id}/increment")
    suspend fun incrementAttribute(
        @Path("attribute_id") attributeId: String,
        @Body request: IncrementAttributesRequest
    ): Response<Unit>
}
