package app.error

import android.app.Activity

/**
 * The call-center dialog was closed: the modal that opened it closes too.
 */
class CallCenterAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
