/*
 * Small view helpers that each configure the receiver at once and keep no state of their own. A
 * view holds a single focus listener, so setOnFocusChangeAction, addDateMask and addCpfCnpjMask
 * replace one another's focus listener, and the last one called on a field wins.
 */
package app.form

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import app.ui.support.DebouncedClickListener
import br.com.dorvolio.ib.commons.R
import com.google.android.material.textfield.TextInputEditText
import androidx.core.content.ContextCompat
import com.redmadrobot.inputmask.MaskedTextChangedListener

public fun EditText.setOnFocusChangeAction(block: () -> kotlin.Unit): Unit {
  this.setOnFocusChangeListener(BlockOnFocusLostListener(block)) 
}

public fun View.setOnClickAction(l: (View?) -> kotlin.Unit): Unit {
  this.setOnClickListener(DebouncedClickListener(l)) 
}

public fun ConstraintSet.constrainToParent(view: View,
    parentView: View): Unit {
  // The side constants are ConstraintSet.TOP (3), START (6), END (7) and BOTTOM (4), so the view
  // is pinned on all four sides to the same sides of parentView.
  this.connect(view.getId(), 3, parentView.getId(), 3) 
  this.connect(view.getId(), 6, parentView.getId(), 6) 
  this.connect(view.getId(), 7, parentView.getId(), 7) 
  this.connect(view.getId(), 4, parentView.getId(), 4) 
}

public fun EditText.togglePasswordVisibility(isOpened: Boolean): Unit {
  // When isOpened is true the text is masked with the password method; when it is false the text
  // shows as typed.
  val method: TransformationMethod = if (isOpened) PasswordTransformationMethod.getInstance() else
      HideReturnsTransformationMethod.getInstance()  
  this.setTransformationMethod(method) 
  // After the switch the cursor goes to the end, for example index 8 for eight characters, so
  // input continues after the last character.
  val text: CharSequence? = this.getText()
  if (text != null) {
    this.setSelection(text.length)
  }
}

public fun Group.setOnClickListenerForReferencedIds(clickListener: View.OnClickListener?): Unit {
  for (id: Int in this.getReferencedIds()) {
    this.getRootView().findViewById<View>(id).setOnClickListener(clickListener)
  }
}

public fun TextView.setColoredBoldText(
  coloredTextPosition: Int,
  text: String,
  colorRes: Int,
): Unit {
  val color: Int = ContextCompat.getColor(context, colorRes)
  val spannableString: SpannableString = SpannableString(text)
  // Color and bold both run from coloredTextPosition to the end. For "Total: 10" and position 7,
  // only "10" changes. A position outside 0..length makes setSpan throw.
  spannableString.setSpan(ForegroundColorSpan (color), coloredTextPosition,
      spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  spannableString.setSpan(StyleSpan (Typeface.BOLD), coloredTextPosition, text.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  this.setText(spannableString)
}

public fun TextInputEditText.addDateMask(): Unit {
  val mask: String = this.resources.getString(R.string.date_mask)
  val maskWatcher: ResourceMaskWatcher = ResourceMaskWatcher(this, mask)
  this.addTextChangedListener(maskWatcher)
  this.setOnFocusChangeListener(maskWatcher)
}

public fun TextInputEditText.addCpfCnpjMask(): MaskedTextChangedListener {
  // In inputmask syntax each [0] is a required digit, so these masks take 14 and 11 digits.
  // CpfCnpjMaskWatcher receives both.
  val masks: ArrayList<String> = arrayListOf("[00].[000].[000]/[0000]-[00]",
      "[000].[000].[000]-[00]")
  val maskWatcher: CpfCnpjMaskWatcher = CpfCnpjMaskWatcher(this, masks)
  this.addTextChangedListener(maskWatcher)
  this.setOnFocusChangeListener(maskWatcher)
  return maskWatcher 
}
