/*
 * Builds a separate Koin instance at app startup through androidx Startup, with no prerequisite
 * initializers. It stores the instance in BMEvraVikKoinContext for later lookup rather than
 * starting the global Koin.
 */
package br.com.evravik.bmbancomaster.di

import android.content.Context
import androidx.startup.Initializer
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.dsl.koinApplication

class BMEvraVikInitializer : Initializer<Koin> {

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()

    override fun create(context: Context): Koin {
        return koinApplication {
            androidLogger()
            androidContext(context)
        }.koin.also { BMEvraVikKoinContext.koin = it }
    }
}
