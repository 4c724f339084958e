package io.unico.sdk.capture

/** The attributes of a [FaceRecord] that [FaceRecordMapper] reads; each is stored under its own name. */
enum class RecordField {
    IDENTITY_CODE,
    IDENTITY_NAME,
    IDENTITY_NAME_SUFFIX,
    DEVICE,
    APP,
    SDK,
    CAMERA,
    ENVIRONMENT,
    STATE,
    SESSION_ID,
    ORIGIN,
    STEPS,
    RESULT,
    DOCUMENT_TYPES,
    DESCRIPTION,
    METADATA,
    FRAMES,
    EXTRAS;

    val key: String
        get() = name
}
