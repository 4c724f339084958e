package app.error

import android.app.Activity
import app.navigation.IAppNavigator
import org.koin.core.context.GlobalContext

/**
 * The error came up while the face capture process ran: confirming it starts the capture again for
 * the stored document, and the modal closes.
 */
class ProcessErrorAction(private val activity: Activity, private val document: String?) : () -> Unit {
    override fun invoke() {
        GlobalContext.get().get<IAppNavigator>().openUnico(activity, document.orEmpty())
        activity.finish()
    }
}
