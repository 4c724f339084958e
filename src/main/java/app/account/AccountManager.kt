/*
 * Supplies the Koin scope used to resolve account dependencies, and starts BMAccountInitializer
 * through AndroidX App Startup the first time Koin is needed. The API service and the repository
 * are each resolved lazily and only once, so the loaders and getCurrentAccount share the same
 * instances.
 */
@file:OptIn(KoinInternalApi::class)

package app.account

import android.content.Context
import androidx.startup.AppInitializer
import br.com.evravik.bmaccount.di.BMAccountInitializer
import br.com.evravik.bmaccount.models.BMUserAccount
import repository.AccountRepository
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.component.getScopeId
import org.koin.core.scope.Scope

class AccountManager(context: Context) : KoinScopeComponent {
    override val scope: Scope by lazy {
        getScopeId()
        createScope(this)
    }

    /**
     * AppInitializer runs the initializer once and returns its cached result on later requests.
     */
    private val koinInstance: Koin by lazy {
        AppInitializer.getInstance(context).initializeComponent(BMAccountInitializer::class.java)
    }

    override fun getKoin(): Koin = koinInstance

    // Resolved from the component scope when available, otherwise from the root scope
    val apiService: AccountApi by lazy<AccountApi>(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is KoinScopeComponent) scope.get(AccountApi::class, null, null)
        else getKoin().scopeRegistry.rootScope.get(AccountApi::class, null, null)
    }
    val repository: AccountRepository by lazy<AccountRepository>(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is KoinScopeComponent) scope.get(AccountRepository::class, null, null)
        else getKoin().scopeRegistry.rootScope.get(AccountRepository::class, null, null)
    }

    /**
     * Returns whatever the repository currently holds, or null when no account is stored.
     */
    fun getCurrentAccount(): BMUserAccount? = repository.getAccount()
}
