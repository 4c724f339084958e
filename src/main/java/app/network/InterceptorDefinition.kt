package app.network

import org.koin.core.definition.Definition

/**
 * Interceptor definition.
 */
internal val InterceptorDefinition: Definition<ApiInterceptor> = {
    ApiInterceptor(
        appDelegate = get(),
        context = get()
    )
}
