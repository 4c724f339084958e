package app.error

import android.app.Activity

/**
 * The error message was dismissed: the modal closes and the Flutter screen below shows again.
 */
class DismissErrorAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
