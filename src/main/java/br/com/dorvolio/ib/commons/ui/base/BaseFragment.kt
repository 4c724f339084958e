/*
 * Lets fragments show and dismiss alert dialogs through the host activity, and does nothing when
 * that activity is not a SessionActivity. Some overloads pass the request to the activity's own
 * showAlertDialog. The others close the activity's current dialog, build a new one, store it in
 * the activity's alertDialog field and show it. Because every dialog is kept in that one field,
 * only the newest stays tracked, and dismissAlertDialog closes it.
 */
package br.com.dorvolio.ib.commons.ui.base

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.commons.R
import app.session.SessionActivity

abstract class BaseFragment : Fragment() {

    /**
     * Passes a null dismiss listener, which is the same as calling the listener overload with its
     * default.
     */
    fun showAlertDialog(titleRes: Int, message: String, cancelable: Boolean = true) {
        (requireActivity() as? SessionActivity)?.showAlertDialog(titleRes, message, cancelable, null)
    }

    fun showAlertDialog(
        titleRes: Int,
        messageRes: Int,
        cancelable: Boolean = true
    ) {
        (requireActivity() as? SessionActivity)?.let { activity ->
            activity.dismissAlertDialog()
            // The old dialog was closed just above, so the field now points only at this new
            // dialog.
            activity.alertDialog = AlertDialog.Builder(activity).apply {
                setTitle(titleRes)
                setMessage(messageRes)
                setPositiveButton(R.string.button_ok, null)
                setCancelable(cancelable)
                setOnDismissListener(null)
            }.create()
            activity.alertDialog?.show()
        }
    }

    fun showAlertDialog(
        titleRes: Int,
        message: String,
        cancelable: Boolean = true,
        listener: DialogInterface.OnDismissListener? = null
    ) {
        (requireActivity() as? SessionActivity)?.showAlertDialog(
            titleRes,
            message,
            cancelable,
            listener
        )
    }

    fun showAlertDialog(
        titleRes: Int,
        message: String,
        cancelable: Boolean = true,
        buttonNegativeRes: Int,
        buttonNegativeListener: DialogInterface.OnClickListener? = null,
        buttonPositiveRes: Int,
        buttonPositiveListener: DialogInterface.OnClickListener? = null
    ) {
        (requireActivity() as? SessionActivity)?.let { activity ->
            activity.dismissAlertDialog()
            activity.alertDialog = AlertDialog.Builder(activity).apply {
                setTitle(titleRes)
                setMessage(message)
                setPositiveButton(R.string.button_ok, null)
                setCancelable(cancelable)
                // The negative button uses the caller's label and listener; a null listener just
                // closes the dialog when tapped.
                setNegativeButton(buttonNegativeRes, buttonNegativeListener)
                setPositiveButton(buttonPositiveRes, buttonPositiveListener)
            }.create()
            activity.alertDialog?.show()
        }
    }

    /**
     * Shows a tappable list, and the listener receives the index of the tapped entry in items as
     * its which argument.
     */
    fun showAlertDialog(
        titleRes: Int,
        items: Array<String>,
        cancelable: Boolean = true,
        listener: DialogInterface.OnClickListener
    ) {
        (requireActivity() as? SessionActivity)?.let { activity ->
            activity.dismissAlertDialog()
            activity.alertDialog = AlertDialog.Builder(activity).apply {
                setTitle(titleRes)
                setItems(items, listener)
                setPositiveButton(R.string.button_ok, null)
                setCancelable(cancelable)
            }.create()
            activity.alertDialog?.show()
        }
    }

    /**
     * Closes whatever dialog the activity is tracking, whichever overload created it.
     */
    fun dismissAlertDialog() {
        (requireActivity() as? SessionActivity)?.dismissAlertDialog()
    }
}
