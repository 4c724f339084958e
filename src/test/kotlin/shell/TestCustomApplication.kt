package br.com.dorvolio.ib

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.stopKoin
import testing.AndroidKeyStoreForTests

/**
 * Robolectric's stand-in for the manifest's CustomApplication (it picks this Test-prefixed class).
 * The start runs only for the tests that ask for [StartedApplication]; the other tests set up what
 * they need themselves, as they did before the manifest named the application.
 */
open class TestCustomApplication : CustomApplication() {
    override fun onCreate() {}
}

/**
 * CustomApplication's own start for the start and shell tests. Robolectric creates the manifest's
 * providers (WorkManager's initializer on a device) only after Application.onCreate, so WorkManager
 * is set up here first; what an earlier test's start left in static state is cleared.
 */
class StartedApplication : CustomApplication() {
    override fun onCreate() {
        AndroidKeyStoreForTests.install()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(this, Configuration.Builder().setExecutor { it.run() }.build())
        super.onCreate()
    }
}
