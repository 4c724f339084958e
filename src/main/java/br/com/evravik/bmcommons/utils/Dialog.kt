/*
 * Builds and shows Material bottom-sheet dialogs from inflated view bindings and wires caller
 * callbacks to their buttons. Most openers create a BottomSheetDialog with a theme, set the
 * binding root as its content and show it. They then attach single-click listeners that run the
 * caller's action and dismiss the sheet, and a dismiss listener that runs the final callback. The
 * file-level isDialogShowing flag is the only shared state: openModalError sets it and clears it
 * so that error modals cannot stack. portabilityDialog and the two-button sheets reuse
 * openPortabilityDialog and onSecondButtonClick instead of duplicating that wiring.
 */
package br.com.evravik.bmcommons.utils

import android.app.Dialog
import app.ui.support.DialogData
import app.ui.support.DialogDataPortability
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.core.BaseActivity
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutBottomCancelPixBinding
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutBottomSheetOptionsBinding
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutBottomSheetPasswordBinding
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutBottomSheetPortabilityBinding
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutDialogCallCenterInfoBinding
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutDialogDefaultBinding
import br.com.evravik.bmcommons.databinding.BmCommonsLayoutModalErrorBinding
import br.com.evravik.bmcommons.extensions.setOnSingleClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

// Keeps a second error modal from being opened while one is still visible
private var isDialogShowing = false

/**
 * Bolds only the first occurrence of substring and returns the same instance, so calls chain. For
 * example, in "Ligue (Capital)" the substring "(Capital)" starts at 6 and ends at 15. If substring
 * is absent, indexOf gives -1, so the span starts at -1 and setSpan rejects it.
 */
fun SpannableString.bold(
    substring: String,
): SpannableString {
    val start = indexOf(substring)
    val end = start + substring.length
    setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
    return this
}

/**
 * Opens a one-button sheet. Tapping close runs onClose, and tapping the button runs onClickButton.
 * Both taps then dismiss the sheet, so onFinish runs after either of them and after any other
 * dismissal.
 */
fun openBottomDialog(
    context: Context,
    dialogData: DialogData,
    icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.bm_commons_ic_status_waiting),
    onClickButton: () -> Unit = {},
    onClose: () -> Unit = {},
    onFinish: () -> Unit = {},
): Dialog {
    val binding = BmCommonsLayoutDialogDefaultBinding.inflate(LayoutInflater.from(context))
    val mBottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)

    mBottomSheetDialog.setContentView(binding.root)
    // Outside taps are ignored, but setCancelable is left at its default, so back can still
    // dismiss the sheet and trigger onFinish.
    mBottomSheetDialog.setCanceledOnTouchOutside(false)
    mBottomSheetDialog.setOnDismissListener { onFinish() }

    binding.apply {

        imageViewCaution.setImageDrawable(icon)

        textViewTitleDialogBottom.text = dialogData.title
        buttonDialogBottom.text = dialogData.textButton
        buttonDialogBottom.visibility = View.VISIBLE
        // Only an exact empty title hides the view. For example, "" gives GONE, while " " stays
        // VISIBLE and shows a blank line.
        textViewTitleDialogBottom.visibility =
            if (dialogData.title != "") View.VISIBLE else View.GONE

        // Descriptions starting with "<html>" go through HtmlCompat.fromHtml after every "&quot" is
        // removed. Any other text is shown as given.
        if (dialogData.description.startsWith("<html>")) {
            textViewAboutDialogBottom.text =
                HtmlCompat.fromHtml(dialogData.description.replace("&quot", ""), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            textViewAboutDialogBottom.text = dialogData.description
        }

        imageViewCloseDialogBottom.setOnSingleClickListener {
            onClose()
            mBottomSheetDialog.dismiss()
        }

        buttonDialogBottom.setOnSingleClickListener {
            onClickButton()
            mBottomSheetDialog.dismiss()
        }

    }

    if (mBottomSheetDialog.isShowing) mBottomSheetDialog.dismiss()
    // Unlike the other openers, this one fills the views and listeners before show().
    mBottomSheetDialog.show()

    return mBottomSheetDialog
}

/**
 * Opens a fixed-text yes/no sheet with no data argument. "No" and close each run their callback
 * and then dismiss. "Yes" goes through onSecondButtonClick.
 */
fun openDialogButtonCancelPix(
    context: Context,
    onClickButtonNo: () -> Unit = {},
    onClickButtonYes: () -> Unit = {},
    onClose: () -> Unit = {},
    onFinish: () -> Unit = {},
): Dialog {
    val binding = BmCommonsLayoutBottomCancelPixBinding.inflate(
        LayoutInflater.from(
            context
        )
    )
    val mBottomSheetDialog = BottomSheetDialog(
        context,
        R.style.BaseBottomSheetDialog
    )
    mBottomSheetDialog.setContentView(binding.root)
    mBottomSheetDialog.show()

    binding.buttonDialogNo.setOnSingleClickListener {
        onClickButtonNo()
        mBottomSheetDialog.dismiss()
    }
    binding.buttonDialogYes.setOnSingleClickListener { onSecondButtonClick(mBottomSheetDialog, onClickButtonYes, it) }
    binding.imageViewCloseDialogBottom.setOnSingleClickListener {
        onClose()
        mBottomSheetDialog.dismiss()
    }
    // Registered after show(), this listener still covers every later dismissal, including the
    // button taps above and back presses. So onFinish follows onClickButtonNo, onClickButtonYes or
    // onClose.
    mBottomSheetDialog.setOnDismissListener { onFinish() }

    return mBottomSheetDialog
}

/**
 * Same flow as openDialogButtonCancelPix. The only difference is that dialogData supplies the
 * description text, and its other fields are not read here.
 */
fun openDialogButtonOptions(
    context: Context,
    dialogData: DialogData,
    onClickButtonNo: () -> Unit = {},
    onClickButtonYes: () -> Unit = {},
    onClose: () -> Unit = {},
    onFinish: () -> Unit = {},
): Dialog {
    val binding = BmCommonsLayoutBottomSheetOptionsBinding.inflate(
        LayoutInflater.from(
            context
        )
    )
    val mBottomSheetDialog = BottomSheetDialog(
        context,
        R.style.BaseBottomSheetDialog
    )
    mBottomSheetDialog.setContentView(binding.root)
    mBottomSheetDialog.show()

    binding.textViewAboutDialogBottom.text = dialogData.description

    binding.buttonDialogNo.setOnSingleClickListener {
        onClickButtonNo()
        mBottomSheetDialog.dismiss()
    }
    binding.buttonDialogYes.setOnSingleClickListener { onSecondButtonClick(mBottomSheetDialog, onClickButtonYes, it) }
    binding.imageViewCloseDialogBottom.setOnSingleClickListener {
        onClose()
        mBottomSheetDialog.dismiss()
    }
    mBottomSheetDialog.setOnDismissListener { onFinish() }

    return mBottomSheetDialog
}

/** A two-button sheet's second button (also app.home.cards.SwitchClickListener2's case 1): its action, then the sheet closes. */
fun onSecondButtonClick(dialog: BottomSheetDialog, onClick: () -> Unit, view: View) {
    onClick()
    dialog.dismiss()
}

/**
 * onClose is the dismiss listener, not a click handler. It therefore runs for any dismissal,
 * whether from the close icon, back or an outside tap. The password text is set after the sheet is
 * already visible.
 */
fun openDialogPassword(
    context: Context,
    password: String,
    onClose: () -> Unit,
): Dialog {
    val binding = BmCommonsLayoutBottomSheetPasswordBinding.inflate(LayoutInflater.from(context))
    val mBottomSheetDialog = BottomSheetDialog(context, R.style.BaseBottomSheetDialog)
    mBottomSheetDialog.setContentView(binding.root)

    mBottomSheetDialog.show()

    mBottomSheetDialog.setOnDismissListener { onClose() }

    binding.imageViewCloseDialogBottom.setOnSingleClickListener {
        mBottomSheetDialog.dismiss()
    }

    binding.password.text = password
    return mBottomSheetDialog
}

/**
 * When another error modal is up, this returns early with a freshly built dialog that has no
 * content and is never shown. Callers must not assume the returned dialog is visible.
 */
fun openModalError(
    context: Context,
    icon: Int?,
    title: String,
    description: String,
    textButtonDefault: String,
    onButtonClickAction: () -> Unit = {}
): Dialog {
    val binding = BmCommonsLayoutModalErrorBinding.inflate(LayoutInflater.from(context))
    val dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)

    if (isDialogShowing) {
        return dialog
    }
    dialog.setContentView(binding.root)
    // Registered before show(), so the detach that follows is caught and releases the flag even
    // when the modal goes away without its button.
    binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            isDialogShowing = false
        }
    })
    // Not cancelable, so back cannot close the modal. That matters because only the button below,
    // or the modal's window being torn down, resets isDialogShowing.
    dialog.setCancelable(false)

    dialog.show()
    // Set only after show() succeeds. Until it is reset, every later call takes the early return
    // above.
    isDialogShowing = true

    binding.apply {
        // A non-null icon is treated as a drawable resource id. A null icon removes the image from
        // the layout instead of leaving empty space.
        icon?.let {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageResource(it)
        } ?: run {
            ivIcon.visibility = View.GONE
        }
        tvTitle.text = title
        tvDescription.text = description
        buttonConfirm.setText(textButtonDefault)

        buttonConfirm.setButtonClick {
            // The flag is cleared before dismissing and before the caller's action runs. This lets
            // onButtonClickAction open another error modal without hitting the early return.
            isDialogShowing = false
            dialog.dismiss()

            onButtonClickAction()
        }
    }
    return dialog
}

/**
 * Opens a two-button sheet with no close icon. Cancel runs onClickButtonCancel and dismisses, and
 * confirm goes through onSecondButtonClick. onFinish follows either path and any other dismissal.
 */
fun openPortabilityDialog(
    context: Context,
    dialogData: DialogDataPortability,
    onClickButtonCancel: () -> Unit = {},
    onClickButtonConfirm: () -> Unit = {},
    onFinish: () -> Unit = {},
): Dialog {
    val binding = BmCommonsLayoutBottomSheetPortabilityBinding.inflate(
        LayoutInflater.from(
            context
        )
    )
    val mBottomSheetDialog = BottomSheetDialog(
        context,
        R.style.BaseBottomSheetDialog
    )
    mBottomSheetDialog.setContentView(binding.root)
    mBottomSheetDialog.show()

    binding.apply {
        textTitle.text = dialogData.title
        textDescription.text = dialogData.description
        textQuestion.text = dialogData.textQuestion

        buttonCancel.setOnSingleClickListener {
            onClickButtonCancel()
            mBottomSheetDialog.dismiss()
        }
        buttonConfirm.setOnSingleClickListener { onSecondButtonClick(mBottomSheetDialog, onClickButtonConfirm, it) }
    }

    mBottomSheetDialog.setOnDismissListener { onFinish() }

    return mBottomSheetDialog
}

/**
 * Convenience wrapper that packs the three texts into a DialogDataPortability and forwards all
 * callbacks unchanged. Only title has a default.
 */
fun portabilityDialog(
    context: Context,
    title: String = "Pedido de Portabilidade",
    description: String,
    textQuestion: String,
    onClickButtonCancel: () -> Unit = {},
    onClickButtonConfirm: () -> Unit = {},
    onFinish: () -> Unit = {},
): Dialog {
    return openPortabilityDialog(
        context = context,
        dialogData = DialogDataPortability(
            title = title,
            description = description,
            textQuestion = textQuestion
        ),
        onClickButtonCancel = onClickButtonCancel,
        onClickButtonConfirm = onClickButtonConfirm,
        onFinish = onFinish
    )
}

/**
 * Opens an informational sheet with no callbacks and a single close icon. Its return value is the
 * only way to observe or dismiss the sheet from outside.
 */
fun showCallCenterInfo(context: Context): Dialog {
    val binding = BmCommonsLayoutDialogCallCenterInfoBinding.inflate(LayoutInflater.from(context))

    val mBottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    mBottomSheetDialog.setContentView(binding.root)
    mBottomSheetDialog.show()

    binding.apply {
        // Each label must appear in the string resource, or bold fails. Only the first occurrence
        // of each label is bolded.
        lblTextSac.text = SpannableString(context.getText(R.string.bm_commons_call_center_info_text))
            .bold("(Capital)").bold("(Demais Localidades)")

        imageViewCloseDialogBottom.setOnSingleClickListener {
            mBottomSheetDialog.dismiss()
        }
    }

    return mBottomSheetDialog
}

/**
 * Forwards to the host activity only when it is a BaseActivity. Any other host makes this call do
 * nothing. requireActivity throws if the fragment is not attached.
 */
fun Fragment.showAlertDialog(
    @StringRes titleId: Int,
    items: Array<String>,
    cancelable: Boolean = true,
    listener: DialogInterface.OnClickListener
) {
    (requireActivity() as? BaseActivity)?.showAlertDialog(titleId, items, cancelable, listener)
}
