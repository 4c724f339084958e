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

/** Answers the two screens a transaction opens for its result: the 4-digit password (with its token result), then the token screen with OK. */
fun confirmWithPasswordAndToken(activity: android.app.Activity) {
    val shadow = org.robolectric.Shadows.shadowOf(activity)
    waitUntil { shadow.peekNextStartedActivityForResult() != null }
    shadow.receiveResult(shadow.nextStartedActivityForResult.intent, 2, android.content.Intent()
        .putExtra("transaction_token_result", br.com.dorvolio.ib.commons.models.TransactionTokenResult.Success("1234")))
    waitUntil { shadow.peekNextStartedActivityForResult() != null }
    shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent())
}
