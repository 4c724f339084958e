package br.com.evravik.bmaccount.di

import br.com.evravik.bmaccount.BMAccount
import android.content.Context
import androidx.startup.Initializer
import br.com.evravik.bmbancomaster.di.BMEvraVikInitializer
import br.com.evravik.bmbancomaster.di.BMEvraVikKoinContext
import br.com.evravik.bmnetwork.di.BMNetworkInitializer
import app.network.di.NetworkModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.dsl.koinApplication

class BMAccountInitializer : Initializer<Koin> {

    /**
     * App Startup runs these initializers first, so whatever shared Koin they prepare exists
     * before create reads it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(BMEvraVikInitializer::class.java, BMNetworkInitializer::class.java)

    override fun create(context: Context): Koin {
        // Reuse the shared Koin instance when present, otherwise start a standalone one
        val koin = BMEvraVikKoinContext.koin ?: koinApplication {
            androidLogger()
            androidContext(context)
        }.koin
        // allowOverride lets accountModule replace definitions already present in a shared
        // instance instead of failing on duplicates.
        koin.loadModules(listOf(NetworkModules.networkModule), allowOverride = true)
        // The account store opens with the module, so the user info set at sign-in is kept.
        BMAccount.configure(context)
        return koin
    }
}
