/*
 * Ignores whether the task succeeded. On completion it passes an IndexedCallback built from
 * newUuid and 13 to messaging.i.r.
 */
package app.login.support

import callbacks.IndexedCallback

import com.google.firebase.messaging.FirebaseMessaging

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TokenUpdateListener(
    val messaging: FirebaseMessaging,
    val newUuid: String,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        messaging.i.r(IndexedCallback(newUuid, 13))
    }
}
