/*
 * View click callback that ignores the view and just runs onClick.
 */
package app.ui.support

import android.view.View

class ViewClickAction(
    private val onClick: () -> Unit
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        onClick()
    }
}
