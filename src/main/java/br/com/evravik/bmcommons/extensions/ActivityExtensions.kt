package br.com.evravik.bmcommons.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import br.com.evravik.bmcommons.R
import app.ui.support.DialogData
import br.com.evravik.bmcommons.utils.openBottomDialog
import br.com.evravik.bmcommons.utils.openModalError

/** Oculta o teclado virtual */
fun Activity.hideKeyboard() {
  (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
    (currentFocus ?: View(this)).windowToken,
    0
  )
}

/** Oculta o teclado virtual */
fun Activity.hideSoftKeyboard() {
  (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
    (currentFocus ?: View(this)).windowToken,
    0
  )
}

/**
 * Essa função bloqueia ou desbloqueia a interação do usuário com a tela.
 * Ações possíveis de efetuar:
 * - bloquear o toque e o foco na janela da activity.
 * - desbloquear o toque e o foco na janela da activity.
 *
 * @param lockScreen deve receber true para bloquear ou false para desbloquear a interação com a tela.
 *
 */
fun Activity.lockScreen(lockScreen: Boolean) {
  // While locked, the whole activity window ignores touches and cannot take focus, so every lock
  // must be followed by lockScreen(false) or the screen stays unresponsive. Locking twice changes
  // nothing.
  window.apply {
    if (lockScreen) {
      setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
      )
      // impede que a janela receba foco
      setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      )
    } else {
      // Clearing a flag that is not set has no effect, so unlocking without a prior lock is
      // harmless.
      clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
  }
}

/**
 * Callbacks are forwarded unchanged to openBottomDialog. Each defaults to a no-op.
 */
fun Activity.messageHasError(
  message: String,
  title: String = "Atenção!",
  textButton: String = "Fechar",
  onClickButton: () -> Unit = {},
  onClose: () -> Unit = {},
  onFinish: () -> Unit = {}
) {
  openBottomDialog(
    this,
    DialogData(
      title = title,
      description = message,
      textButton = textButton
    ),
    onClickButton = onClickButton,
    onClose = onClose,
    onFinish = onFinish
  )
}

fun Activity.setStatusBar() {
  window.apply {
    // The window must draw the system bar backgrounds, or statusBarColor has no visible effect.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // A translucent status bar would ignore statusBarColor, so that flag is cleared first.
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    statusBarColor = ContextCompat.getColor(this@setStatusBar, R.color.bm_commons_primary)
  }
}

fun Activity.showModalError(
  icon: Int?,
  title: String,
  description: String,
  textButtonDefault: String = "Voltar",
  onButtonClickAction: () -> Unit = {}
) {
  // Showing a dialog on a finishing or destroyed activity can fail because its window is gone, so
  // the modal is silently skipped then.
  if (!isFinishing && !isDestroyed) {
    openModalError(
      this,
      icon,
      title,
      description,
      textButtonDefault,
      onButtonClickAction
    )
  }
}

/**
 * Cria e exibe um [AlertDialog] de confirmação, montado através de [dialog] com um [AlertDialog.Builder].
 * @param message é a mensagem que sera exibida para o usuário dentro do alert
 * @param positiveButton é o texto que sera exibido para o usuario no botão positivo e ao pressionar esse botão, a ação executada sera de aprovar
 * @param negativeButton é o texto que sera exibido para o usuario no botão negativo e ao pressionar esse botão, o alert é fechado
 * @param actionCallback é a ação que sera feita dentro do positive button
 **/
fun Activity.confirmActionDialog(
  message: Int,
  positiveButton: Int = R.string.bm_commons_text_yes,
  negativeButton: Int = R.string.bm_commons_text_no,
  actionCallback: () -> Unit
): AlertDialog {
  // message and the button labels are string resource ids. The returned dialog is already on
  // screen.
  return dialog {
    setMessage(message)
    setPositiveButton(positiveButton) { _, _ -> actionCallback() }
    // The negative button only dismisses. A positive click runs actionCallback, and AlertDialog
    // then dismisses itself.
    setNegativeButton(negativeButton, ::dismissDialog)
  }
}

/**
 * The builder is fully configured before create(). The shown dialog is returned so the caller can
 * dismiss it later.
 */
fun Activity.dialog(dialogBuilder: AlertDialog.Builder.() -> Unit): AlertDialog {
  val builder = AlertDialog.Builder(this).apply(dialogBuilder)
  val dialog = builder.create()
  dialog.show()
  return dialog
}

/**
 * Matches the DialogInterface.OnClickListener signature so it can be passed as a function
 * reference. The button index is ignored.
 */
private fun dismissDialog(di: DialogInterface, i: Int) {
  di.dismiss()
}
