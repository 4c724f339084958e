package app.network.di

import app.account.AccountApi
import app.account.AccountRepository
import retrofit2.Retrofit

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
    val networkModule: v30.a_2 = a40.b_2.c {
        val module = this
        // Singleton do servico AccountApi criado pelo Retrofit
        val apiFactory = f2.d_2.c(
            s30.a_2(
                y30.b_2.f,
                AccountApi::class,
                null,
                {
                    // Retrofit is not defined in this module and must be resolvable before the
                    // first AccountApi lookup. Being a singleton, create runs once.
                    val retrofit = this.b(Retrofit::class, null, null) as Retrofit
                    retrofit.create(AccountApi::class.java)
                },
                s30.d_2.Singleton,
                emptyList()
            ),
            module
        )
        if (module.a) {
            module.b(apiFactory)
        }
        // Camada de acesso a repositorios
        val repositoryFactory = f2.d_2.c(
            s30.a_2(
                y30.b_2.f,
                AccountRepository::class,
                null,
                { AccountRepository },
                s30.d_2.Singleton,
                emptyList()
            ),
            module
        )
        // The repository definition returns the AccountRepository object reference itself and
        // resolves nothing from the scope.
        if (module.a) {
            module.b(repositoryFactory)
        }
    }
}
