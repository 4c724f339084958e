/*
 * Sets an activity's status bar to a colour resource, resolved against the activity's theme.
 */
package statusbar

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun setStatusBarColor(activity: Activity, @ColorRes color: Int) {
    activity.window.statusBarColor = ContextCompat.getColor(activity, color)
}
