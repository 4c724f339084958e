/*
 * Runs the onFinish callback each time the observed dialog is dismissed, ignoring the dialog.
 */
package app.ui.support

import android.content.DialogInterface

class DismissCallbackThree(
    private val onFinish: () -> Unit
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        onFinish()
    }
}
