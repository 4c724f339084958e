package app.account

import android.content.Context
import androidx.startup.AppInitializer
import br.com.evravik.bmaccount.di.BMAccountInitializer
import br.com.evravik.bmaccount.models.BMUserAccount
import repository.AccountRepository

class AccountManager(context: Context) : q30.b_2 {
    override val scope: z30.a_2 by lazy {
        q30.c_2.b(this)
        q30.c_2.a(this, this)
    }

    /**
     * The first access runs the initializer through androidx.startup to obtain koin.
     */
    override val koin: p30.a_2 by lazy {
        AppInitializer.getInstance(context).initializeComponent(BMAccountInitializer::class.java)
    }

    // Resolved from the component scope when available, otherwise from the root scope
    val apiService: AccountApi by lazy<AccountApi>(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is q30.b_2) scope.b(AccountApi::class, null, null)
        else koin.a_5.d.b(AccountApi::class, null, null)
    }
    val repository: AccountRepository by lazy<AccountRepository>(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (this is q30.b_2) scope.b(AccountRepository::class, null, null)
        else koin.a_5.d.b(AccountRepository::class, null, null)
    }

    /**
     * Reads the repository on every call, so the result always reflects the latest save.
     */
    fun getCurrentAccount(): BMUserAccount? = repository.getAccount()
}
