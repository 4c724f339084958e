package io.unico.sdk.capture

/** The scans of a completed FaceTec session: the audit trail, the face scan and the low-quality audit trail. */
class SessionData(val auditTrail: String, val faceScan: String, val lowQualityAuditTrail: String)
