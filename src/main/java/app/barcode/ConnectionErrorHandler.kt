/*
 * Routes every not-connected call to handle. Each of the named forms and invoke calls handle, so a
 * change there reaches them all. @JvmStatic lets Java call them as static methods.
 */
package app.barcode

import android.content.Context
import app.receipt.ConnectionErrorEvent
import org.greenrobot.eventbus.EventBus

/**
 * The not-connected branch of the repositories: posts ConnectionErrorEvent, on which the open
 * SessionActivity shows the no-connection modal.
 */
object ConnectionErrorHandler {

    @JvmStatic
    fun handle(context: Context?) {
        // The context is not used; the event carries no data.
        EventBus.getDefault().post(ConnectionErrorEvent())
    }

    @JvmStatic
    fun show(context: Context?) = handle(context)

    @JvmStatic
    fun showConnectionError(context: Context?) = handle(context)

    @JvmStatic
    fun showNotConnected(context: Context?) = handle(context)

    @JvmStatic
    fun handleNotConnected(context: Context?) = handle(context)

    @JvmStatic
    fun showNoConnection(context: Context?) = handle(context)

    @JvmStatic
    fun onNotConnected(context: Context?) = handle(context)

    @JvmStatic
    fun showError(context: Context?) = handle(context)

    @JvmStatic
    fun handleNoConnection(context: Context?) = handle(context)

    @JvmStatic
    fun connect(context: Context?) = handle(context)

    /**
     * Lets Kotlin write ConnectionErrorHandler(context).
     */
    operator fun invoke(context: Context?) = handle(context)
}
