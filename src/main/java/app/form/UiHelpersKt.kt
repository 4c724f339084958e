/*
 * Fragment and activity helpers for the form screens. They show bottom-sheet dialogs for
 * questions, errors and unavailable services, and they hide the keyboard and block window input.
 * They also capture a view as a bitmap, share it through a FileProvider URI, handle back presses
 * and apply a money input mask. Most helpers call requireContext or requireActivity, so they must
 * run while the fragment is attached. The money mask detaches its own watcher before it rewrites
 * the text, so that its own setText does not trigger it again.
 */
package app.form

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.ui.support.DialogData
import app.ui.support.DialogDataPortability
import app.ui.support.showBottomSheetDialog
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.databinding.LayoutBottomsheetAceptPortabilityBinding
import br.com.dorvolio.ib.commons.databinding.LayoutDialogErrorBilletBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale

/**
 * Shows a yes/no bottom sheet and returns it already visible. Each button runs its own callback
 * and then dismisses the sheet, and the dismiss listener runs only an empty handler.
 */
internal fun Fragment.showQuestionDialog(
    title: String,
    description: String,
    textQuestion: String,
    onClickButtonYes: () -> Unit,
    onClickButtonNo: () -> Unit
): Dialog {
    val onFinish: () -> Unit = {}
    val ctx = requireContext()
    val data = DialogDataPortability(title, description, textQuestion)
    val binding = LayoutBottomsheetAceptPortabilityBinding.inflate(LayoutInflater.from(ctx), null, false)
    return BottomSheetDialog(ctx, R.style.BaseBottomSheetDialog).apply {
        setContentView(binding.root)
        show()

        binding.textTitle.text = data.title
        binding.textDescription.text = data.description
        binding.textQuestion.text = data.textQuestion

        binding.buttonNo.setOnClickAction {
            onClickButtonNo()
            dismiss()
        }
        binding.buttonYes.setOnClickAction {
            onClickButtonYes()
            dismiss()
        }
        setOnDismissListener { onFinish() }

    }
}

/**
 * Draws the view into a new ARGB bitmap of the view's current size, so the view must already be
 * laid out with non-zero width and height, which createBitmap requires.
 */
internal fun Fragment.captureView(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Drawable.draw returns Unit, so the white fill runs only when the view has no background; the
    // view itself is then drawn on top.
    view.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
    view.draw(canvas)
    return bitmap
}

internal fun Fragment.hideKeyboard() {
    // With no attached activity the service lookup yields null and this cast fails, so call it
    // only while the fragment is attached.
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Encontra a view que possui foco (como um EditText, por exemplo)
    // ou cria uma view se não houver nenhuma em foco
    val currentFocusedView = activity?.currentFocus ?: View(activity)
    // Esconde o teclado
    imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
}

/**
 * Ativa ou desativa as flags FLAG_NOT_TOUCHABLE e FLAG_NOT_FOCUSABLE na janela de uma activity.
 * @receiver A activity à qual as flags serão aplicadas.
 * @param enable  Booleano que indica se as flags devem ser ativadas (true) ou desativadas (false).
 */
internal fun Activity.setActivityWindowFlags(enable: Boolean) {
    val window = this.window
    // setFlags with the same value and mask changes only those bits, so enabling makes the window
    // ignore touches and refuse input focus, and clearFlags removes both bits again.
    if (enable) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}

internal fun Fragment.setFragmentWindowFlags(enable: Boolean) {
    // requireActivity throws when the fragment is detached; that case is logged and the window
    // flags are left unchanged.
    val activity = try {
        requireActivity()
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }
    val window = activity.window
    if (enable) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}

fun Fragment.showErrorDialog(
    message: String,
    title: String = "Atenção!",
    textButton: String = "Fechar",
    onClickButton: () -> Unit = {},
    onClose: () -> Unit = {},
    onFinish: () -> Unit = {}
): Dialog {
    // Delegates to the shared bottom-sheet helper; the title and button label default to
    // Portuguese texts.
    return showBottomSheetDialog(
        context = requireContext(),
        dialogData = DialogData(title, message, textButton),
        onClickButton = onClickButton,
        onClose = onClose,
        onFinish = onFinish
    )
}

/**
 * Shows the same dialog as showErrorDialog, but from an activity, with fixed texts and no-op
 * button and close handlers; the dialog is not returned.
 */
fun Activity.showErrorMessage(message: String, onFinish: () -> Unit) {
    val onClickButton: () -> Unit = {}
    val onClose: () -> Unit = {}
    showBottomSheetDialog(
        context = this,
        dialogData = DialogData(
            "Atenção!",
            message,
            "Fechar"
        ),
        onClickButton = onClickButton,
        onClose = onClose,
        onFinish = onFinish
    )

}
/**
 * Salva uma cópia cacheada da imagem e retorna a sua Uri
 *
 */
fun Fragment.getSharedImageUri(image: Bitmap, applicationId: String): Uri? {
    var bmpUri: Uri? = null
    // Salva a imagem em cache
    val imagesFolder = File(requireActivity().cacheDir, "images")
    try {
        imagesFolder.mkdirs()
        // Every call writes the same file name under the cache images folder, which replaces the
        // previous image.
        val file = File(imagesFolder, "shared_image.png")
        FileOutputStream(file).use { fileOutputStream ->
            image.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
            fileOutputStream.flush()
        }
        // The authority must match a FileProvider declared under this application id, or no URI
        // can be built.
        bmpUri = FileProvider.getUriForFile(
            requireContext(), "$applicationId.fileprovider", file
        )
    } catch (e: IOException) {
        // On a write failure the URI stays null, and the caller receives null.
        Log.d("TAG", "IOException while trying to write file for sharing: ")
    }
    return bmpUri
}

fun Fragment.registerBackAction(
    block: () -> Unit
) {
    // The callback is enabled from the start and bound to the fragment's lifecycle, so while the
    // fragment is active each back press runs block in place of the default back navigation.
    requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            block()
        }
    })
}

fun Fragment.showBilletErrorDialog(
    title: String,
    description: String,
    onButtonClickAction: () -> Unit
) {

    // Nothing is shown once the activity is finishing or destroyed, because the dialog needs a
    // live window.
    if (requireActivity().isFinishing || requireActivity().isDestroyed) return

    val context = requireContext()
    val binding = LayoutDialogErrorBilletBinding.inflate(LayoutInflater.from(context), null, false)

    BottomSheetDialog(context, br.com.evravik.bmcommons.R.style.BottomSheetDialogTheme).apply {
        setContentView(binding.root)

        // The sheet cannot be cancelled, so its button is the only way to close it; the button
        // dismisses the sheet first and then runs the action.
        setCancelable(false)
        show()

        binding.tvTitle.text = title
        binding.tvDescription.text = description
        binding.buttonConfirm.setButtonClick {
            this@apply.dismiss()
            onButtonClickAction()
        }
    }
}
/**
 * Shows the shared modal error with the alert icon and the service-unavailable strings; finish
 * runs when its button is clicked.
 */
fun Fragment.showServiceUnavailable(finish:()->Unit) {
    showModalError(
        icon = R.drawable.ic_alert,
        title = getString(R.string.service_temporarily_unavailable),
        description = getString(R.string.service_temporarily_unavailable_description),
        onButtonClickAction = { finish() }
    )
}

fun EditText.applyMoneyMask() {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            if (s.toString().isEmpty()) return
            val cleanString: String = s.toString().sanitize()

            if (cleanString.isEmpty()) return
            val cleanStringLimit = if (cleanString.length > 12) cleanString.substring(0, 12) else cleanString

            // The watcher is removed before setText so that rewriting the text does not call
            // afterTextChanged again; it is added back before the cursor moves to the end.
            this@applyMoneyMask.removeTextChangedListener(this)

            val parsed: Long = cleanStringLimit.toLong()
            // German formatting groups with dots and uses a comma for decimals, so "123456"
            // becomes 1234.56, then "1.234,56", and is shown as "R$ 1.234,56".
            val formattedCep: String = NumberFormat.getInstance(Locale.GERMAN).run {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
                format(parsed.toDouble() / 100)
            }
            this@applyMoneyMask.setText("R$ $formattedCep")
            this@applyMoneyMask.addTextChangedListener(this)
            this@applyMoneyMask.setSelection(this@applyMoneyMask.text.toString().length)

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun String.parseCurrencyToDouble(): Double {
    // Only commas become dots, so "1234,56" gives 1234.56, while dot-grouped text such as
    // "1.234,56", or text with an "R$ " prefix, fails with NumberFormatException.
    return replace(",", ".").toDouble()
}

fun Fragment.showDefaultServiceUnavailable() {
    // Passes an empty finish action, so clicking the button only closes the modal.
    showServiceUnavailable {}
}

const val defaultValue = 0


private val ptBrLocale = Locale("pt", "BR")
