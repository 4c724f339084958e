/*
 * Builds and shows alert dialogs and bottom sheets. showErrorDialog and createAlertDialog use
 * framework AlertDialogs. showBottomSheetDialog and showCallCenterDialog inflate bottom-sheet
 * layouts and wire their close and button views to small action classes that dismiss the sheet and
 * run a callback. The global callCenterShown flag stops a second call-center sheet from appearing
 * until DialogCloseAction clears it.
 */
package app.ui.support

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.form.setOnClickAction
import androidx.core.text.parseAsHtml
import app.ui.binding.DialogErrorDefaultBinding
import br.com.dorvolio.ib.commons.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Set when showCallCenterDialog shows its sheet and cleared only by DialogCloseAction; while it is
 * set, further calls return a sheet that is never shown.
 */
var callCenterShown = false

/**
 * Runs onFinish on every dismissal of the sheet, whether it comes from the close image, the button
 * or a dismiss call elsewhere.
 */
private class DismissCallbackTwo(private val onFinish: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onFinish()
    }
}

/**
 * Runs the optional callback for Yes; a null callback does nothing, and the AlertDialog still
 * closes on its own.
 */
class YesButtonListener(
    private val onConfirm: (() -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onConfirm?.invoke()
    }
}

/**
 * Behaves like YesButtonListener, for the single OK button.
 */
class OkButtonListener(
    private val onConfirm: (() -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onConfirm?.invoke()
    }
}

/**
 * Defaults for showBottomSheetDialog, so any callback left out does nothing.
 */
private val NoOpButtonAction: () -> Unit = {}
private val NoOpCloseAction: () -> Unit = {}
private val NoOpFinishAction: () -> Unit = {}

/**
 * The action runs before the dismiss, so onClose comes ahead of the onFinish that the dismissal
 * triggers.
 */
private class BottomSheetCloseActionThree(
    private val action: () -> Unit,
    private val bottomSheetDialog: BottomSheetDialog,
) : (View?) -> Unit {
    override fun invoke(v: View?) {
        action.invoke()
        bottomSheetDialog.dismiss()
        return Unit
    }
}

/**
 * Same order for the main button: onClickButton runs first, then the dismissal leads to onFinish.
 */
private class BottomSheetCloseActionFour(
    private val action: () -> Unit,
    private val bottomSheetDialog: BottomSheetDialog,
) : (View?) -> Unit {
    override fun invoke(v: View?) {
        action.invoke()
        bottomSheetDialog.dismiss()
    }
}

/**
 * Bolds only the first occurrence and returns the same instance for chaining; substring must be
 * present, because indexOf would give -1. For "Pay now" and "now", start is 4 and end is 7.
 */
fun SpannableString.applyBoldSpan(substring: String): SpannableString {
    val start = indexOf(substring)
    val end = start + substring.length
    setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
    return this
}

/**
 * Does nothing if the activity is already finishing. With twoButtons, Yes runs onConfirm and No
 * finishes the activity; otherwise a single OK button runs onConfirm.
 */
fun showErrorDialog(activity: Activity, errorMessage: ErrorMessage, onConfirm: (() -> Unit)?, cancelable: Boolean, twoButtons: Boolean) {
    if (activity.isFinishing) return

    if (twoButtons) {
        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(errorMessage.title)
            .setMessage(errorMessage.description)
            .setPositiveButton(R.string.text_yes, YesButtonListener(onConfirm))
            .setNegativeButton(R.string.text_no, FinishActivityOnClick(activity))
            .setCancelable(cancelable)
            .create()
        alertDialog.show()
    } else {
        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(errorMessage.title)
            .setMessage(errorMessage.description)
            .setPositiveButton(R.string.button_ok, OkButtonListener(onConfirm))
            .setCancelable(cancelable)
            .create()
        alertDialog.show()
    }
}

/**
 * Returns the dialog without showing it, so the caller must call show; the OK button has no
 * listener and only closes the dialog.
 */
fun createAlertDialog(context: Context, dialogData: DialogData): AlertDialog {
    return AlertDialog.Builder(context)
        .setTitle(dialogData.title)
        .setMessage(dialogData.description)
        .setPositiveButton(R.string.button_ok, null)
        .setCancelable(true)
        .create()
}

/**
 * Shows the sheet first and fills it afterwards, using the waiting icon unless drawable1 is given;
 * outside taps do not close it.
 */
fun showBottomSheetDialog(context: Context, dialogData: DialogData, drawable1: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_status_waiting), onClickButton: () -> Unit = NoOpButtonAction, onClose: () -> Unit = NoOpCloseAction, onFinish: () -> Unit = NoOpFinishAction): Dialog {

    val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    val bottomSheetView = DialogErrorDefaultBinding.inflate(LayoutInflater.from(context))
    bottomSheetDialog.setContentView(bottomSheetView.root)

    val image = bottomSheetView.cautionImage
    image.setImageDrawable(drawable1)

    bottomSheetDialog.show()
    bottomSheetDialog.setCanceledOnTouchOutside(false)

    bottomSheetDialog.setOnDismissListener(
        DismissCallbackTwo(onFinish)
    )

    with(bottomSheetView) {
        titleText.text = dialogData.title
        // The check is case-sensitive. Only the sequence "&quot" is removed, so a following ";"
        // stays in the text.
        if (dialogData.description.startsWith("<html>", false)) {
            aboutText.text = dialogData.description.replace("&quot", "").parseAsHtml()
        } else {
            aboutText.text = dialogData.description
        }
        // A null textButton leaves the button empty, but the button is still made visible.
        button.text = dialogData.textButton
        button.isVisible = true
        titleText.isVisible = dialogData.title != ""
        closeImage.setOnClickAction(
            BottomSheetCloseActionThree(onClose, bottomSheetDialog)
        )
        button.setOnClickAction(
            BottomSheetCloseActionFour(onClickButton, bottomSheetDialog)
        )
    }

    return bottomSheetDialog
}

fun showCallCenterDialog(context: Context, onFinish: () -> Unit): Dialog {

    val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    val bottomSheetView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_call_center_info, null, false)

    // Every view of the layout is required, as its view binding demands
    fun <T : View> requireView(id: Int): T =
        ViewBindings.findChildViewById<T>(bottomSheetView, id)
            ?: throw NullPointerException("Missing required view with ID: " + bottomSheetView.resources.getResourceName(id))

    // Only the close button is kept; the other lookups exist so a missing view fails here with its
    // resource name.
    requireView<ImageView>(R.id.image_view_caution)
    val buttonClose = requireView<ImageView>(R.id.image_view_close_dialog_bottom)
    requireView<TextView>(R.id.lblTextOuvidoria)
    requireView<TextView>(R.id.lblTextOuvidoriaNumber)
    requireView<TextView>(R.id.lblTextSac)
    requireView<TextView>(R.id.text_view_title)
    requireView<TextView>(R.id.text_view_title_sac)
    requireView<TextView>(R.id.tvAttendance)
    requireView<TextView>(R.id.tvSac)
    requireView<TextView>(R.id.tvSacInfo)
    requireView<TextView>(R.id.tvSacNumber)

    // The cast throws if the layout's root is not a ConstraintLayout.
    bottomSheetDialog.setContentView(bottomSheetView as ConstraintLayout)

    // When the flag is already set, the sheet is returned unshown and its close button gets no
    // action.
    if (callCenterShown.not()) {
        bottomSheetDialog.show()
        callCenterShown = true
        bottomSheetDialog.setCancelable(false)
        buttonClose.setOnClickAction(DialogCloseAction(bottomSheetDialog, onFinish))
    }

    return bottomSheetDialog
}
