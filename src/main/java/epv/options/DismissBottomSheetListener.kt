package epv.options

import android.view.View
import com.google.android.material.bottomsheet.a_2
import refs.LambdaBase

class DismissBottomSheetListener(val dialog: a_2) : LambdaBase(1), (View) -> Unit {
    override fun invoke(view: View) {
        // The clicked view is ignored; any click dismisses the given dialog.
        dialog.dismiss()
    }
}
