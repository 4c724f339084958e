/*
 * One click listener serves two screens, selected by kind. A kind of 0 forwards the click to
 * CreditCardFragment.onRetryClick, and any other value confirms a camera preview dialog.
 */
package app.clicks

import android.view.View
import app.binding2.FormBinding
import br.com.dorvolio.ib.credit_card.ui.card.CreditCardFragment
import br.com.dorvolio.ib.facerecognition.devicechange.dialog.DialogFragment
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import kotlin.jvm.internal.Ref.ObjectRef

class DialogClickListener(val self: Any, val options: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> CreditCardFragment.onRetryClick(self as FormBinding, options as CreditCardFragment, v)
            else -> {
                val activity = self as CameraXLivePreviewActivity
                val dialog = options as ObjectRef<*>
                // The activity is notified before the dialog in the holder is dismissed. Allowing
                // state loss lets the dismissal proceed even after state has been saved.
                activity.onDialogConfirmed()
                (dialog.element as DialogFragment).dismissAllowingStateLoss()
            }
        }
    }
}
