/*
 * Small Activity and Context helpers: mapping a digit-type label to a reset key, hiding the soft
 * keyboard, checking whether an activity class is at the top of a running task, and setting the
 * status bar color from a color resource.
 */
package app.form

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/**
 * Only the exact labels "FourDigits" and "SixDigits" map to keys; any other input, including other
 * casings, yields an empty string.
 */
fun getResetKeyForDigits(typeDigits: String):String{
    return when(typeDigits){
        "FourDigits" -> "reset_four_digits"
        "SixDigits" -> "reset_six_digits"
        else -> ""
    }
}

fun hideKeyboard(activity: Activity) {
    (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
}

fun Activity.hideSoftInput(){
    (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

fun isActivityOnTop(context: Context, activityClass: Class<*>): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningTaskInfos = activityManager.getRunningTasks(Int.MAX_VALUE)
    for (info in runningTaskInfos) {
        // Compares the canonical class name with each task's top activity and stops at the first
        // match.
        if (activityClass.canonicalName == info.topActivity?.className) {
            return true
        }
    }
    return false
}

fun Activity.setStatusBarColor2(colorRes: Int) {
    val window = this.window
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
}
