package io.unico.sdk.capture

import com.facetec.sdk.FaceTecSessionResult

/**
 * Maps a SDK [FaceTecSessionResult] to a [ScanPayload].
 *
 * The audit trail arrays contribute their first entry, or an empty string when they are empty.
 */
object SessionMapper {

    /**
     * Converts a [FaceTecSessionResult] into a [ScanPayload].
     *
     * - [FaceTecSessionResult.getAuditTrailCompressedBase64] → first entry, or empty string if the array is empty.
     * - [FaceTecSessionResult.getFaceScanBase64] → passed through; must not be null.
     * - [FaceTecSessionResult.getLowQualityAuditTrailCompressedBase64] → first entry, or empty string if the array is empty.
     *
     * @param result The raw SDK session result.
     * @return A [ScanPayload] built from the session result.
     */
    @JvmStatic
    fun toTranslation(result: FaceTecSessionResult): ScanPayload {
        val auditTrail: Array<String> = result.auditTrailCompressedBase64
        val auditTrailBase64 = auditTrail.getOrNull(0) ?: ""
        val faceScanBase64 = result.faceScanBase64
        val lowQualityAuditTrail: Array<String> = result.lowQualityAuditTrailCompressedBase64
        val lowQualityAuditTrailBase64 = lowQualityAuditTrail.getOrNull(0) ?: ""
        return ScanPayload(auditTrailBase64, faceScanBase64, lowQualityAuditTrailBase64)
    }
}
