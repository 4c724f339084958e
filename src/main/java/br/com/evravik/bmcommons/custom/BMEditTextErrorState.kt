/*
 * An EditText that reports the custom state_has_error drawable state while mHasError is true.
 * Setting the flag calls refreshDrawableState, so state-list drawables update at once.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import br.com.evravik.bmcommons.R

class BMEditTextErrorState @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

  companion object {
    val STATE_HAS_ERROR = intArrayOf(R.attr.state_has_error)
  }

  var mHasError = false
    set(value) {
      field = value
      refreshDrawableState()
    }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Reserves one extra slot so that mergeDrawableStates can append the error state.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)

    if (mHasError) {
      mergeDrawableStates(drawableState, STATE_HAS_ERROR)
    }
    return drawableState
  }
}
