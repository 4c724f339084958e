/*
 * Dismiss listener that, once the dialog closes, finishes through one of two routes chosen by the
 * mode it was built with.
 */
package app.ui.support

import android.content.DialogInterface
import br.com.dorvolio.ib.settings.lanralor_account.lanralor_reason.LanralorReasonFragment

class DismissActionListener(
    private val onFinish: () -> Unit,
    private val mode: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // Mode 0 runs onFinish directly; every other mode hands onFinish and the dismissed dialog
        // to LanralorReasonFragment.onDialogDismissed.
        if (mode == 0) {
            onFinish()
        } else {
            LanralorReasonFragment.onDialogDismissed(onFinish, di)
        }
    }
}

/** The fragment's dismiss bridge: its dialog's dismissal runs onFinish (LanralorReasonFragment.showDialog). */
private fun LanralorReasonFragment.Companion.onDialogDismissed(onFinish: () -> Unit, di: DialogInterface) = onFinish()
