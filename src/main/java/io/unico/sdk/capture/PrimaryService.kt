package io.unico.sdk.capture

/** The registered primary service of a [CombinedService]. */
interface PrimaryService
