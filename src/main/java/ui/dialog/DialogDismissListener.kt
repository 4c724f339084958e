package ui.dialog

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/**
 * kind 0 expects an SslErrorHandler payload; any other kind expects a () -> Unit.
 */
class DialogDismissListener(val payload: Any?, val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            // payload is the SSL error handler to cancel, possibly null
            0 -> (payload as SslErrorHandler?)?.cancel()
            // payload is a finish callback, invoked on dismiss
            else -> (payload as () -> Unit)()
        }
    }
}
