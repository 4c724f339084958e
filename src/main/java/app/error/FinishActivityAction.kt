package app.error

import android.app.Activity

/**
 * The unavailable-service modal was confirmed: the modal closes.
 */
class FinishActivityAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
