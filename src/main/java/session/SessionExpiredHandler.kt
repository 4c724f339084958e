package session

import android.content.Context
import app.receipt.GenericEvent
import org.greenrobot.eventbus.EventBus

/**
 * The expired-session branch of the repositories: posts the same GenericEvent as RequestHandler,
 * on which the open SessionActivity logs out.
 */
object SessionExpiredHandler {

    @JvmStatic
    fun handle(context: Context?) {
        EventBus.getDefault().post(GenericEvent())
    }

    @JvmStatic
    fun onSessionExpired(context: Context?) = handle(context)

    @JvmStatic
    fun handleSessionExpired(context: Context?) = handle(context)

    @JvmStatic
    fun show(context: Context?) = handle(context)

    @JvmStatic
    fun sessionExpired(context: Context?) = handle(context)
}
