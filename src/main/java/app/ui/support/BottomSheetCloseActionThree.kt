package app.ui.support

import android.view.View
import com.google.android.material.bottomsheet.a_2

class BottomSheetCloseActionThree(
    private val onClick: () -> Unit,
    private val bottomSheet: a_2
) : Function1<View, Unit> {
    /**
     * onClick runs first; if it throws, the sheet stays open.
     */
    override fun invoke(it: View) {
        onClick()
        bottomSheet.dismiss()
    }
}
