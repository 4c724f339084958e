package testing

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper while the app's coroutines and OkHttp threads finish, until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** WorkManager as the application has it (the success screens schedule the AppsFlyer sync), on this test's Application: each test gets a new one, so the last test's instance is dropped. */
fun startWorkManager(configuration: androidx.work.Configuration = androidx.work.Configuration.Builder().build()) {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
    androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    androidx.work.impl.WorkManagerImpl.setDelegate(null)
    androidx.work.WorkManager.initialize(app, configuration)
}
