package screen

import android.app.Activity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.dorvolio.ib.commons.appsflyer.AppsFlyerWorkManager

/**
 * Runs when the user leaves the billet flow from its first or last screen: the attribution events
 * collected on the way are sent, as the success screen does when it goes home.
 */
object ScreenExitHandler {
    fun onExit(activity: Activity) {
        WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.Builder(AppsFlyerWorkManager::class.java).build())
    }
}
