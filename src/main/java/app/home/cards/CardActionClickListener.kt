/*
 * Dispatches a click by kind, casting target and extra to the types that kind expects, so a
 * mismatched pair fails with ClassCastException when clicked. Kind 0 sends CardSelected to the
 * adapter's onClick. Kind 1 delegates to PermissionsProcessor's first-button handler. Any other
 * kind confirms on the camera activity.
 */
package app.home.cards

import android.view.View
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.utils.PermissionsProcessor
import br.com.dorvolio.ib.facerecognition.devicechange.dialog.DialogFragment
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import kotlin.jvm.internal.Ref.ObjectRef

class CardActionClickListener(
    val target: Any,
    val extra: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind picks which captured pair (target, extra) is handled
        when (kind) {
            0 -> (target as HomeCardAdapter).onClick.invoke(HomeCardAdapter.CardAction.CardSelected(extra as HomeCard))
            1 -> PermissionsProcessor.onFirstButtonClick(target as com.google.android.material.bottomsheet.BottomSheetDialog, extra as () -> Unit, view)
            else -> {
                val activity = target as CameraXLivePreviewActivity
                // The dialog is read through the ref at click time, so whatever element the ref
                // holds then is the one dismissed.
                val dialog = extra as ObjectRef<*>
                activity.onDialogConfirmed()
                (dialog.element as DialogFragment).dismissAllowingStateLoss()
            }
        }
    }
}
