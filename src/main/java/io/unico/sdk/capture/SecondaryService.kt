package io.unico.sdk.capture

/** The registered secondary service of a [CombinedService]. */
interface SecondaryService
