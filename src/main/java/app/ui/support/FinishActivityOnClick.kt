/*
 * Dialog button listener that finishes the given activity; showErrorDialog uses it for No.
 */
package app.ui.support

import android.app.Activity
import android.content.DialogInterface

class FinishActivityOnClick(
    private val activity: Activity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
