package transactiontoken

import android.app.Activity
import br.com.dorvolio.ib.commons.R
import androidx.activity.result.ActivityResultLauncher

fun ActivityResultLauncher<Int>.applySlideUpTransition(activity: Activity) {
    launch(1)
    // overridePendingTransition affects only the transition already pending, hence its place after
    // launch(1).
    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
}

/** The same transition in the static form that some callers use. */
object ActivityTransitionUtils {
    fun applySlideUpTransition(launcher: ActivityResultLauncher<Int>, activity: Activity) = launcher.applySlideUpTransition(activity)

    fun launchWithTransition(launcher: ActivityResultLauncher<Int>, activity: Activity) = launcher.applySlideUpTransition(activity)
}
