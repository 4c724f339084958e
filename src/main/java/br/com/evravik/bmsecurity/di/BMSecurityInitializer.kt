/*
 * Supplies this module's Koin container at app startup. It reuses the shared BMEvraVikKoinContext
 * instance when one exists, otherwise builds a standalone Koin application with Android logging
 * and context, then publishes the result to KoinHolder.
 */
package br.com.evravik.bmsecurity.di

import android.content.Context
import androidx.startup.Initializer
import br.com.evravik.bmbancomaster.di.BMEvraVikInitializer
import br.com.evravik.bmbancomaster.di.BMEvraVikKoinContext
import br.com.evravik.bmnetwork.di.BMNetworkInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import security.KoinHolder

class BMSecurityInitializer : Initializer<Koin> {

    override fun create(context: Context): Koin {

        // Reuse the shared Koin instance when available, otherwise start a local one
        val koin =
            BMEvraVikKoinContext.koin ?: koinApplication {
                androidLogger()
                androidContext(context)
            }.koin

        KoinHolder.koin = koin

        return koin
    }

    /**
     * Startup runs both of these before create, so whatever they set up is ready when
     * BMEvraVikKoinContext.koin is checked.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(BMEvraVikInitializer::class.java, BMNetworkInitializer::class.java)
}
