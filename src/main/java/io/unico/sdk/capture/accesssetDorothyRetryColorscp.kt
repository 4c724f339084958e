package io.unico.sdk.capture

/** The retry screen's colour service that the SDK registers under this type (no member is read). */
open class accesssetDorothyRetryColorscp
