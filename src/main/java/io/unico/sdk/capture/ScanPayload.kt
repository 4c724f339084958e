package io.unico.sdk.capture

/** What a face scan session hands on: its audit trail, the face scan and the low-quality audit trail, in Base64. */
data class ScanPayload(
    val auditTrailBase64: String,
    val faceScanBase64: String?,
    val lowQualityAuditTrailBase64: String
)
