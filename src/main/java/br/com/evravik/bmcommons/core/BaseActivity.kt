/*
 * Supplies a base activity that shows at most one list-style alert dialog at a time and calls
 * BMReliability.check on every resume. showAlertDialog dismisses any earlier dialog before
 * building a new one, and onDestroy dismisses it so no dialog outlives the activity.
 */
package br.com.evravik.bmcommons.core

import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.evravik.bmcommons.R
import br.com.evravik.bmreliability.BMReliability

open class BaseActivity : AppCompatActivity() {

    private var alertDialog: AlertDialog? = null

    fun showAlertDialog(
        @StringRes titleId: Int,
        items: Array<String>,
        cancelable: Boolean = true,
        listener: DialogInterface.OnClickListener
    ) {
        // Replaces any dialog still on screen, so alertDialog only ever holds the latest one.
        dismissAlertDialog()

        alertDialog = AlertDialog.Builder(this).apply {
            setTitle(titleId)
            setItems(items, listener)
            // The OK button has a null listener, so it only closes the dialog; item taps go to
            // listener.
            setPositiveButton(R.string.bm_commons_button_ok, null)
            setCancelable(cancelable)
        }.create()

        alertDialog?.show()
    }

    override fun onResume() {
        super.onResume()
        BMReliability.check(this)
    }

    override fun onDestroy() {
        dismissAlertDialog()
        super.onDestroy()
    }

    private fun dismissAlertDialog() {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog?.dismiss()
        }

        // Cleared even when the dialog was no longer showing, so a dialog the user dismissed is
        // also dropped.
        alertDialog = null
    }
}
