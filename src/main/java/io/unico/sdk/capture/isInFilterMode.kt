package io.unico.sdk.capture

/** The filter mode part that [FilterModeProvider] makes around the registered [resumeWith]. */
class isInFilterMode(private val with: resumeWith)
