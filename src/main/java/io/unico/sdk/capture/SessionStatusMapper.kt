/*
 * Turns a FaceTec session result into a SessionOutcome: a successfully completed session becomes
 * Success with the audit trail, face scan and low-quality audit trail, and every other status
 * becomes Failure with a numeric code. The codes are grouped by tens: session and camera problems,
 * then setup and environment errors, user cancellations, a context switch, a timeout, and 70 for
 * anything unlisted.
 */
package io.unico.sdk.capture

import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus

/**
 * A null result yields a null status, which falls to the else branch and gives code 70; because of
 * this, the success branch only sees non-null results.
 */
fun sessionStatusMapper(result: FaceTecSessionResult?): SessionOutcome {
    return when (result?.status) {
        FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY -> buildData(result!!)

        // FaceTec session level errors
        FaceTecSessionStatus.SESSION_UNSUCCESSFUL -> SessionOutcome.Failure(20)
        FaceTecSessionStatus.CAMERA_INITIALIZATION_ISSUE -> SessionOutcome.Failure(21)
        FaceTecSessionStatus.LOCKED_OUT -> SessionOutcome.Failure(30)
        FaceTecSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED -> SessionOutcome.Failure(31)
        FaceTecSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED -> SessionOutcome.Failure(32)
        FaceTecSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID -> SessionOutcome.Failure(33)
        FaceTecSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED -> SessionOutcome.Failure(34)
        FaceTecSessionStatus.ENCRYPTION_KEY_INVALID -> SessionOutcome.Failure(35)
        FaceTecSessionStatus.CAMERA_PERMISSION_DENIED -> SessionOutcome.Failure(36)
        FaceTecSessionStatus.UNKNOWN_INTERNAL_ERROR -> SessionOutcome.Failure(37)
        FaceTecSessionStatus.MISSING_GUIDANCE_IMAGES -> SessionOutcome.Failure(38)

        // User cancelled
        FaceTecSessionStatus.USER_CANCELLED -> SessionOutcome.Failure(40)
        FaceTecSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON -> SessionOutcome.Failure(41)
        FaceTecSessionStatus.USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT -> SessionOutcome.Failure(42)

        // Other possible session level errors
        FaceTecSessionStatus.CONTEXT_SWITCH -> SessionOutcome.Failure(50)
        FaceTecSessionStatus.TIMEOUT -> SessionOutcome.Failure(61)

        else -> SessionOutcome.Failure(70)
    }
}

private fun buildData(result: FaceTecSessionResult): SessionOutcome {
    // Only the first entry of each audit-trail array is kept; an empty array throws when indexed.
    val auditTrail: String = result.auditTrailCompressedBase64[0]
    val faceScan: String = result.faceScanBase64
    val lowQualityAuditTrail: String = result.lowQualityAuditTrailCompressedBase64[0]
    return SessionOutcome.Success(SessionData(auditTrail, faceScan, lowQualityAuditTrail))
}
