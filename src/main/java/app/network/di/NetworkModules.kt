@file:OptIn(KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.di

import app.account.AccountApi
import app.network3.HeaderInterceptor
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.provideRetrofit
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.SingleInstanceFactory
import repository.AccountRepository
import retrofit2.Retrofit
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

/**
 * A Koin module that provides network-related dependencies.
 *
 * This module configures singletons of the [AccountApi] service, created through Retrofit,
 * and of [AccountRepository].
 *
 * @see AccountApi
 */
object NetworkModules {
    /**
     * Modulo com a API de contas e o repositorio.
     */
    @JvmField
    val networkModule: Module = module {
        val module = this
        // Singleton do servico AccountApi criado pelo Retrofit
        val apiFactory = singleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                AccountApi::class,
                null,
                {
                    // Retrofit is not defined in this module and must be resolvable before the
                    // first AccountApi lookup. Being a singleton, create runs once.
                    val retrofit = this.get(Retrofit::class, null, null) as Retrofit
                    retrofit.create(AccountApi::class.java)
                },
                Kind.Singleton,
                emptyList()
            ),
            module
        )
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(apiFactory)
        }
        // Camada de acesso a repositorios
        val repositoryFactory = singleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                AccountRepository::class,
                null,
                { AccountRepository },
                Kind.Singleton,
                emptyList()
            ),
            module
        )
        // The repository definition returns the AccountRepository object reference itself and
        // resolves nothing from the scope.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(repositoryFactory)
        }
    }

    /** The network SDK's container: its Retrofit on the configured gateway, then the account API. */
    @JvmField
    val all: Module = module {
        single {
            val gateway = BMNetwork.networkSingleton.getApiGateway()
            HeaderInterceptor(gateway?.userAgent.orEmpty(), gateway?.xProduct.orEmpty())
        }
        single { provideRetrofit(androidContext(), get()) }
        includes(networkModule)
    }
}

// The shared instance factory of a definition, indexed in its module as Koin's single DSL does.
private fun <T> singleInstanceFactory(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
    SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }
