/*
 * Bundles two logging flags, both true by default, with an optional JournalObserver.
 */
package io.unico.liveness.sdk.logging

data class OzLogging @JvmOverloads constructor(val allowDefaultLogging: Boolean = true, val allowFileLogging: Boolean = true, val journalObserver: JournalObserver? = null)
