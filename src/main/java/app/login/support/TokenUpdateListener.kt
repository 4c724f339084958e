package app.login.support

import callbacks.IndexedCallback

import com.google.firebase.messaging.FirebaseMessaging

import sq.d_2
import sq.h_2

class TokenUpdateListener(
    val messaging: FirebaseMessaging,
    val newUuid: String,
) : d_2 {
    /**
     * The completed task is not inspected, so this runs whatever its outcome.
     */
    override fun onComplete(task: h_2) {
        messaging.i.r(IndexedCallback(newUuid, 13))
    }
}
