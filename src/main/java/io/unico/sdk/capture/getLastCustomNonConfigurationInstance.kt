package io.unico.sdk.capture

/** The registered part that [RecreateTaskProvider] resolves from the [ServiceLocator] and wraps in a [shouldUpRecreateTask]. */
interface getLastCustomNonConfigurationInstance
