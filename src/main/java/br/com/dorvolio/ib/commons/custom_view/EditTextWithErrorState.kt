/*
 * Adds a custom has-error drawable state to an edit text so state-list drawables can react while
 * mHasError is true. Setting the flag refreshes the drawable state, which calls back into
 * onCreateDrawableState.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import br.com.dorvolio.ib.commons.R

class EditTextWithErrorState @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    styleID: Int = 0
) : AppCompatEditText(
    context,
    set,
    styleID
) {
    var mHasError: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so the merged error state fits in the returned array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (mHasError) {
            View.mergeDrawableStates(drawableState, STATE_HAS_ERROR)
        }
        return drawableState
    }

    companion object {
        private val STATE_HAS_ERROR = intArrayOf(R.attr.state_has_error)
    }
}
