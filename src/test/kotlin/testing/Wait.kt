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

/** WorkManager as the application has it (the success screens schedule the AppsFlyer sync); once a run. */
fun startWorkManager() {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
    if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().build())
}
