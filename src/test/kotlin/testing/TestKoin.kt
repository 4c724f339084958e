package testing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import contract.AppDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The tests' Application skips CustomApplication's start, so a screen's test starts Koin itself the way
 * CustomApplication does (android context, the network module and the screen's own modules).
 */
object TestKoin {
    fun start(vararg modules: Module) {
        val application = ApplicationProvider.getApplicationContext<Application>()
        stopKoin()
        startKoin {
            androidContext(application)
            modules(listOf(module { single<AppDelegate> { TestAppDelegate } }, app.network.appModule) + modules)
        }
    }

    fun stop() = stopKoin()
}
