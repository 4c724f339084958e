package io.unico.liveness.sdk.core.model

import java.util.Locale

/** A language of the SDK's screens, named by the locale whose strings it shows. */
enum class OzLocalizationCode(val locale: Locale)
