package app.network

import org.koin.core.definition.Definition

/**
 * ContextFactory definition.
 */
internal val ContextFactoryDefinition: Definition<Connectivity> = {
    ConnectivityChecker(
        context = get()
    )
}
