/*
 * Registers the networking graph with Koin: ContextFactoryDefinition builds a new instance on
 * every lookup, and every other definition is one shared singleton.
 */
package app.network

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin module for this app.
 */
val appModule: Module = module {
    factory(definition = ContextFactoryDefinition)
    single(definition = CacheDefinition)
    single(definition = InterceptorDefinition)
    single(definition = HttpClientDefinition)
    single(definition = RetrofitDefinition)
    single(definition = ServicesDefinition)
    single(definition = JobServiceDefinition)
}
