/*
 * Dismiss listener that runs onFinish whenever the dialog it is attached to closes.
 */
package app.ui.support

import android.content.DialogInterface

class DismissCallbackOne(
    private val onFinish: () -> Unit
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        onFinish()
    }
}
