/*
 * Routes a view click to one of nine handlers according to kind, casting target to the type that
 * handler expects. Most kinds call a static click method on a fragment or dialog class, passing
 * target and the clicked view. Kind 1 instead cancels and finishes the camera preview activity
 * directly.
 */
package app.clicks

import android.app.Activity
import android.view.View
import br.com.dorvolio.ib.credit_card.ui.card.CreditCardFragment
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.UnidentifiedDevicesFragment
import br.com.dorvolio.ib.investments.rescue.success.RescueSuccessFragment
import br.com.dorvolio.ib.legacy.bank_statement.entries.FilterBottomSheetDialog
import br.com.dorvolio.ib.pix.pix_generate_keys.success_key.SuccessKeyFragment
import br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingFragment
import br.com.dorvolio.ib.signup.products.card_debit.ui.DebitCardFragment
import br.com.dorvolio.ib.statment.statement_home.BottomSheetDialogFilter
import kotlin.jvm.internal.Ref.ObjectRef

class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // kind and target must match. A mismatched pair fails with ClassCastException when the
        // view is clicked, not when the listener is built.
        when (kind) {
            0 -> CreditCardFragment.onNewCardClick(target as CreditCardFragment, v)
            1 -> {
                val activity: Activity = target as CameraXLivePreviewActivity
                // The cancelled result is set before finish, so it is the result delivered for
                // this activity.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }

            // Unlike the other kinds, target here is a holder object rather than the fragment
            // itself.
            2 -> UnidentifiedDevicesFragment.onDialogButtonClick(target as ObjectRef<*>, v)

            3 -> RescueSuccessFragment.onHomeClick(target as RescueSuccessFragment, v)
            4 -> FilterBottomSheetDialog.onCloseClick(target as FilterBottomSheetDialog, v)
            5 -> SuccessKeyFragment.onBackButtonClick(target as SuccessKeyFragment, v)
            6 -> SchedulingFragment.onScheduleClick(target as SchedulingFragment, v)
            // Any kind outside 0 to 7 falls through to the last-30 filter handler.
            7 -> DebitCardFragment.onBackClick(target as DebitCardFragment, v)
            else -> BottomSheetDialogFilter.onLast30Click(target as BottomSheetDialogFilter, v)
        }
    }
}
