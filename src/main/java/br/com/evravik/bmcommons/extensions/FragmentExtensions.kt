/*
 * Extension helpers that let fragments and views show the library's dialogs, copy text, lock
 * input, hide the keyboard, write and share images and PDFs, handle back presses, ask for storage
 * permissions and mask currency input. Most fragment helpers build what they need from
 * requireContext() or requireActivity(), so they throw if the fragment is not attached. The
 * exceptions are confirmActionDialog, lockScreen and hideKeyboard, which check the activity first.
 * The permission flow chains startWritePermission to buildMultiplePermissionsListener to either
 * the PDF save-and-open step or confirmActionDialog followed by tryOpenSettings. toPriceStr and
 * addCurrencyMask work as a pair: the mask reformats typed digits through toPriceStr.
 */
package br.com.evravik.bmcommons.extensions

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutDialogErrorDefaultBinding
import app.ui.support.DialogData
import br.com.evravik.bmcommons.utils.MediaUtils
import br.com.evravik.bmcommons.utils.openBottomDialog
import br.com.evravik.bmcommons.utils.openDialogButtonCancelPix
import br.com.evravik.bmcommons.utils.openDialogButtonOptions
import br.com.evravik.bmcommons.utils.openDialogPassword
import br.com.evravik.bmcommons.utils.openModalError

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale

/**
 * String resource ids for the dialog that buildMultiplePermissionsListener shows when a permission
 * is permanently denied.
 */
val messagePermanentlyDenied: Int = R.string.bm_commons_message_permission_permanently_denied
val messagePositive: Int = R.string.bm_commons_message_positive_button
val messageNegative: Int = R.string.bm_commons_message_negative_button

fun Fragment.confirmActionDialog(
    @StringRes message: Int,
    @StringRes positiveButton: Int = R.string.bm_commons_text_yes,
    @StringRes negativeButton: Int = R.string.bm_commons_text_no,
    callback: () -> Unit
): AlertDialog? {
    // Goes through the nullable activity, so it returns null instead of throwing when the fragment
    // is detached, and the dialog is never shown in that case.
    return activity?.confirmActionDialog(
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        callback
    )
}

fun Fragment.cancelPix(
    onClickButtonNo: () -> Unit = {},
    onClickButtonYes: () -> Unit = {},
    onClose: () -> Unit = {}
): Dialog {
    return openDialogButtonCancelPix(
            requireContext(),
            onClickButtonNo,
            onClickButtonYes,
            onClose
        )
}

fun Fragment.messageHasError(
    message: String,
    title: String = "Atenção!",
    textButton: String = "Fechar",
    onClickButton: () -> Unit = {},
    onClose: () -> Unit = {},
    onFinish: () -> Unit = {}
): Dialog {
    return openBottomDialog(
            requireContext(),
            dialogData = DialogData(
                title = title,
                description = message,
                textButton = textButton,
            ),
            onClickButton = onClickButton,
            onClose = onClose,
            onFinish = onFinish
        )
}

fun Fragment.messageHasOptions(
    message: String,
    title: String = "",
    onClickButtonNo: () -> Unit = {},
    onClickButtonYes: () -> Unit = {},
    onClose: () -> Unit = {}
): Dialog {
    return openDialogButtonOptions(
        requireContext(),
        DialogData(
            title = title,
            description = message,
        ),
        onClickButtonNo,
        onClickButtonYes,
        onClose
    )
}

fun Fragment.messageDoubts(
    message: String,
    title: String = "Atenção",
    textButton: String = "Fechar",
    onClickButton: () -> Unit = {},
    onClose: () -> Unit = {},
    onFinish: () -> Unit = {}
) {
    // The bottom sheet comes from openBottomDialogDoubts below, which shows the doubts icon by
    // default. Its Dialog is not returned to the caller.
    openBottomDialogDoubts(
        requireContext(),
        dialogData = DialogData(
            title = title,
            description = message,
            textButton = textButton,
        ),
        onClickButton = onClickButton,
        onClose = onClose,
        onFinish = onFinish,
    )
}

fun Fragment.showModalError(
    icon: Int?,
    title: String,
    description: String,
    textButtonDefault: String = "Fechar",
    onButtonClickAction: () -> Unit = {}
) {
    // requireActivity() still throws when the fragment is detached; this guard only skips showing
    // the modal once the activity is finishing or destroyed.
    if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
        openModalError(
            requireContext(),
            icon,
            title,
            description,
            textButtonDefault,
            onButtonClickAction
        )
    }
}

fun Fragment.showPassword(
    onClose: () -> Unit = {},
    password: String = "Atenção!"
): Dialog {
    return openDialogPassword(
            requireContext(),
            password,
            onClose
        )
}

fun Fragment.copyBoard(string: String) {
    requireContext().getSystemService(Context.CLIPBOARD_SERVICE).let {
        val clipboard = it as ClipboardManager
        // Each call replaces the primary clip, so whatever the user had copied before is lost.
        val clip = ClipData.newPlainText("label", string)
        clipboard.setPrimaryClip(clip)
    }
}

fun Fragment.lockScreen(lockScreen: Boolean) {
    // check if the activity of the fragment is attached at the moment then proceed
    if (activity != null && isAdded) {
        val activity: Activity
        try {
            activity = requireActivity()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val window = activity.window

        // The flags are set on the activity's window and not on the fragment, so they outlast the
        // fragment. A later call with false is the only thing in this file that restores touch and
        // focus.
        if (lockScreen) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}

private fun Fragment.lockScreenCopyBoard(text: String) {
    requireContext().getSystemService(Context.CLIPBOARD_SERVICE).let {
        val clipboard = it as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }
}

fun Fragment.hideKeyboard() {
    if (activity != null && isAdded) {
        val inputManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            (activity?.currentFocus ?: View(activity)).windowToken,
            0
        )
    }
}

fun Fragment.showDoubts() {
    val title = getString(R.string.bm_commons_title_doubts)
    val text = getString(R.string.bm_commons_text_doubts)
    // The title and body come from string resources, so only the button label is hardcoded here.
    messageDoubts(text,
        title = title,
        textButton = "Fechar")
}

fun Fragment.saveImage(image: Bitmap, applicationId: String): Uri? {
    val imagesFolder = File(requireActivity().getCacheDir(), "images")
    var uri: Uri? = null
    try {
        // mkdirs() returns false without throwing when the folder already exists, so repeated
        // calls are harmless.
        imagesFolder.mkdirs()
        // The fixed name means every call overwrites the previous image. A URI handed out earlier
        // then points to the newest bitmap.
        val file = File(imagesFolder, "shared_image.png")
        FileOutputStream(file).use { stream ->
            image.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.flush()
        }
        // The authority must match a FileProvider declared as applicationId + ".fileprovider" with
        // a path covering cache/images. Otherwise getUriForFile throws IllegalArgumentException,
        // which the IOException catch does not handle.
        uri = FileProvider.getUriForFile(requireContext(), "$applicationId.fileprovider", file)
    } catch (e: IOException) {
        Log.d("TAG", "IOException while trying to write file for sharing: ")
    }

    // Null means the write failed with an IOException.
    return uri
}

fun Fragment.sendPdfFileUri(applicationId: String, pdf: String, isToShare: Boolean): Uri? {
    var uri: Uri? = null
    try {
        // Writes the PDF through MediaUtils under the name "maxima". The next line then looks for
        // "maxima.pdf" in the app's external Downloads folder, so both names must stay in step.
        MediaUtils.savePdfFile(requireContext(), pdf, "maxima")
        val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "maxima.pdf")
        // The URI is built before the existence check, so it can be returned even when no file was
        // written and no intent was started. It stays null only if an exception was thrown.
        uri = FileProvider.getUriForFile(requireContext(), "$applicationId.fileprovider", file)
        if (file.exists()) {
            if (isToShare) {
                MediaUtils.intentSharePdf(requireActivity(), file, applicationId)
            } else {
                MediaUtils.intentOpenPdf(requireActivity(), file, applicationId)
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return uri
}

fun Fragment.shareImageByUri(uri: Uri, subject: String = "Comprovante") {
    // Both grant flags let the receiving app read and write the content URI without holding
    // storage permissions itself.
    val emailIntent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        .setType("image/png")
    startActivity(Intent.createChooser(emailIntent, "Compartilhar"))
}

fun Fragment.sharePdf(uri: Uri, subject: String = "Comprovante") {
    val emailIntent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        .setType("application/pdf")
    startActivity(Intent.createChooser(emailIntent, "Compartilhar"))
}

fun Fragment.sharePdf(activity: Activity, applicationId: String, file: File, subject: String? = null) {
    val share = Intent(Intent.ACTION_SEND)
    val packageName = activity.packageName
    // Unlike the overload above, this one builds the FileProvider URI itself and grants read
    // access only. A null subject simply puts a null extra.
    val photoURI = FileProvider.getUriForFile(activity,
        "$applicationId.fileprovider", file)
    share.type = "application/pdf"
    share.putExtra(Intent.EXTRA_SUBJECT, subject)
    share.putExtra(Intent.EXTRA_STREAM, photoURI)
    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(share, ""))
}

fun Fragment.shareText(subject: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, text)
    // Starts the send intent directly without a chooser, so the system picks the app or asks the
    // user itself.
    startActivity(intent)
}

fun Fragment.setOnBackPressed(
    block: () -> Unit
) {
    requireActivity().onBackPressedDispatcher
        .addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                block()
            }
        })
}

fun Fragment.startWritePermission(pdf: String, isToShare: Boolean, applicationId: String) {
    // Both storage permissions are requested together. The save-and-open lambda runs only when the
    // report shows every one granted. No onDenied is passed, so an ordinary denial does nothing.
    Dexter.withActivity(requireActivity())
        .withPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        .withListener(buildMultiplePermissionsListener({
            // Same save-then-share-or-open steps as sendPdfFileUri, but no URI is returned and
            // every exception is swallowed.
            try {
                MediaUtils.savePdfFile(requireContext(), pdf, "maxima")
                val file = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "maxima.pdf")
                if (file.exists()) {
                    if (isToShare) {
                        MediaUtils.intentSharePdf(requireActivity(), file, applicationId)
                    } else {
                        MediaUtils.intentOpenPdf(requireActivity(), file, applicationId)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }))
        .check()
}

fun Fragment.setBase64ToImage(base64: String, imageView: ImageView) {
    try {
        val decodedString: ByteArray = Base64.decode(base64, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that are not an image, which leaves the ImageView
        // blank. Bad base64 throws IllegalArgumentException, which is caught.
        val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        imageView.setImageBitmap(decodedByte)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * The view must already be laid out; with zero width or height, createBitmap throws
 * IllegalArgumentException.
 */
fun Fragment.getBitmapFromView(view: View): Bitmap {
    //Define a bitmap with the same size as the view
    val returnedBitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    //Bind a canvas to it
    val canvas = Canvas(returnedBitmap)
    //Get the view's background
    val bgdrawable = view.background
    // The background is drawn first so that view.draw paints on top of it. Transparent views get
    // white instead of a transparent backdrop, so they do not come out black when shared as an
    // image.
    if (bgdrawable != null) {
        //has background drawable, then draw it on the canvas
        bgdrawable.draw(canvas)
    } else {
        //does not have background drawable, then draw white background on the canvas
        canvas.drawColor(Color.WHITE)
    }
    // draw the view on the canvas
    view.draw(canvas)
    //return the bitmap
    return returnedBitmap
}

/** What a dismiss listener built from [onFinish] runs. */
fun invokeOnDismiss(onFinish: () -> Unit, dialog: DialogInterface) = onFinish()

/**
 * The default drawable expression uses the context parameter, so it is evaluated per call with the
 * caller's context.
 */
fun openBottomDialogDoubts(
    context: Context,
    dialogData: DialogData,
    drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.bm_commons_ic_doubts_dialog),
    onClickButton: () -> Unit = {},
    onClose: () -> Unit = {},
    onFinish: () -> Unit = {}
): Dialog {
    val binding = BmCommonsLayoutDialogErrorDefaultBinding.inflate(
        LayoutInflater.from(context)
    )

    val dialogView = binding.root
    val bottomSheetDialog = BottomSheetDialog(
        context,
        R.style.BottomSheetDialogTheme
    )

    bottomSheetDialog.setContentView(dialogView)
    // The sheet is shown before its views are filled in; the bindings below still update the
    // visible content.
    bottomSheetDialog.show()
    // Taps outside the sheet do not close it, but back press still can, and that path runs only
    // onFinish.
    bottomSheetDialog.setCanceledOnTouchOutside(false)
    // Fires on every dismissal, so after either button below, onClose or onClickButton runs first
    // and onFinish runs second.
    bottomSheetDialog.setOnDismissListener { onFinish() }

    binding.imageViewCaution.setImageDrawable(drawable)
    binding.textViewTitleDialogBottom.text = dialogData.title
    binding.textViewAboutDialogBottom.text = dialogData.description
    binding.buttonDialogBottom.text = dialogData.textButton
    // The button is forced visible whatever the layout's default is, so an empty textButton still
    // shows an empty button.
    binding.buttonDialogBottom.visibility = View.VISIBLE


    binding.imageViewCloseDialogBottom.setOnSingleClickListener {
        onClose()
        bottomSheetDialog.dismiss()
    }

    binding.buttonDialogBottom.setOnSingleClickListener {
        onClickButton()
        bottomSheetDialog.dismiss()
    }
    return bottomSheetDialog
}

/**
 * The value is in cents. For example, 123456L becomes 1234.56. The German locale groups with '.'
 * and uses ',' for decimals, so the result is "R$ 1.234,56". Zero gives "R$ 0,00".
 */
fun Long.toPriceStr(prefix: String = "R$"): String {
    val formatter = NumberFormat.getInstance(Locale.GERMAN)
    formatter.minimumFractionDigits = 2
    formatter.maximumFractionDigits = 2
    return prefix + " " + formatter.format(this / 100.0)
}

fun EditText.addCurrencyMask() {
    this.addTextChangedListener(object : android.text.TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: android.text.Editable?) {
            // Only the onlyNumbers result is formatted, so typed separators and the prefix are
            // dropped and rebuilt each time.
            if (s.toString().isNotEmpty()) {
                var currency = s.toString().onlyNumbers()

                if (currency.isNullOrEmpty()) return

                if (currency.length > 12) {
                    currency = currency.substring(0, 12)
                }

                // The watcher detaches itself before setText, because setText would otherwise call
                // afterTextChanged again and recurse without end. It reattaches right after.
                this@addCurrencyMask.removeTextChangedListener(this)
                this@addCurrencyMask.setText(currency?.toLong()?.toPriceStr())
                this@addCurrencyMask.addTextChangedListener(this)
                // Moves the cursor to the end, because setText resets it and further typing must
                // append digits.
                this@addCurrencyMask.setSelection(this@addCurrencyMask.text.toString().length)
            }
        }
    })
}

private fun Fragment.buildMultiplePermissionsListener(
onGranted: () -> Unit,
onDenied: (() -> Unit)? = null
): MultiplePermissionsListener {
    return object : MultiplePermissionsListener {

        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
            when {
                // The checks go in order. Full grant wins, and a permanent denial comes before an
                // ordinary one, so the settings dialog appears whenever any permission can no
                // longer be requested.
                report?.areAllPermissionsGranted() == true -> {
                    onGranted()
                }

                report?.isAnyPermissionPermanentlyDenied() == true -> {
                    // A positive answer on this dialog sends the user to the app's settings page,
                    // the only place a permanently denied permission can be granted again.
                    confirmActionDialog(
                        message = messagePermanentlyDenied,
                        messagePositive,
                        messageNegative
                    ) {
                        tryOpenSettings()
                    }
                }

                // Reached only when not everything was granted and nothing was permanently denied.
                // onDenied is optional and may do nothing.
                report?.deniedPermissionResponses?.size != 0 -> {
                    onDenied?.invoke()
                }
            }
        }

        override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
        ) {
            // Goes on with the system request without showing any rationale to the user.
            token?.continuePermissionRequest()
        }
    }
}

/**
 * Public entry to tryOpenSettings, which stays private to this file.
 */
fun Fragment.openSettings() = tryOpenSettings()

private fun Fragment.tryOpenSettings() {
    try {
        // Opens the system details screen for this app's package. Any failure, such as a detached
        // fragment or a missing settings activity, is caught and only printed.
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().packageName, null)
            )
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
