package io.unico.sdk.capture

/** The [resumeWith] that [RecreateTaskProvider] makes over the registered [getLastCustomNonConfigurationInstance]. */
class shouldUpRecreateTask(private val source: getLastCustomNonConfigurationInstance) : resumeWith
