package br.com.evravik.bmnetwork.di

import android.content.Context
import androidx.startup.Initializer
import br.com.evravik.bmbancomaster.di.BMEvraVikInitializer
import br.com.evravik.bmbancomaster.di.BMEvraVikKoinContext
import app.network.di.NetworkModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/**
 * Shares one Koin instance with the BMEvraVik initializer rather than keeping a separate
 * container.
 */
class BMNetworkInitializer : Initializer<Koin> {
    override fun create(context: Context): Koin {
        // Reuse the shared Koin instance if one exists, otherwise start a new application
        val koin = BMEvraVikKoinContext.koin ?: koinApplication {
            androidLogger()
            androidContext(context)
        }.koin

        // allowOverride lets network definitions replace any with the same key already loaded.
        koin.loadModules(
            listOf(NetworkModules.all),
            allowOverride = true
        )
        // Stored back so later consumers resolve from this same instance.
        BMEvraVikKoinContext.koin = koin
        return koin
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // androidx.startup runs BMEvraVikInitializer first, so its shared Koin is usually set
        // before create.
        return listOf(BMEvraVikInitializer::class.java)
    }
}
