/*
 * Dispatches one of five deferred actions on an untyped target, chosen by kind when the runnable
 * executes. The actions are a pending page action, a profile write for a Context, a queued task, a
 * work step, or navigation away from the device-registration screen. The target's runtime type
 * must match kind, or the cast throws ClassCastException.
 */
package app.tasks

import android.content.Context
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.RegisterDevicesFragment
import database.QueuedTask
import feedback.FeedbackHelper
import navigation.NavControllerLookup

/**
 * Kinds 0 to 3 select fixed branches; every other value, including negative ones, falls through to
 * the fragment branch.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {

    public override fun run() {
        when (kind) {
            0 -> {
                val caller = target as PagerHost.PageCallback.PendingAction
                // A cancelled action does nothing at all, not even the feedback signal.
                if (!caller.cancelled) {
                    FeedbackHelper.signal(caller.parent.owner.state == 6, null)
                    // shouldAdvance picks the direction: true moves the owner forward, false moves
                    // it back, and both calls pass true.
                    if (caller.parent.shouldAdvance()) {
                        caller.parent.owner.advance(true)
                    } else {
                        caller.parent.owner.retreat(true)
                    }
                }
                return
            }
            1 -> {
                val context = target as Context
                androidx.profileinstaller.ProfileInstaller.writeProfile(
                    context
                )
                return
            }
            2 -> {
                val queuedTask = target as QueuedTask
                queuedTask.action.perform()
                return
            }
            3 -> {
                androidx.work.impl.background.systemalarm.c_2.c(target as androidx.work.impl.background.systemalarm.c_2)
                return
            }
            else -> {
                val fragment = target as RegisterDevicesFragment
                NavControllerLookup.find(fragment).navigate(R.id.successDeviceChangeFragment, null, null)

                // The loading indicator is hidden only after navigate has been called on the
                // controller found for this fragment.
                fragment.hideLoading()
                return
            }
        }
    }
}
