package helpers

import android.app.Activity

/**
 * Holds the activity for helpers created lazily by it.
 */
class ActivityDelegate(val activity: Activity)
