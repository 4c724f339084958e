/*
 * Routes clicks from several unrelated screens through one listener, picking a handler by actionId
 * and casting the untyped owner to that screen's type. Most branches pass owner and the clicked
 * view to a static handler on that screen, while action 2 clears the app's user data.
 */
package app.activate

import android.app.ActivityManager
import android.view.View
import br.com.evravik.bmbankcards.ui.refactor.activate.ActivateFragment
import br.com.evravik.bmbankcards.ui.refactor.homeCards.invoices.modal.EmptyInvoiceBottomSheet
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import br.com.dorvolio.ib.investments.InvestmentsHomeFragment
import br.com.dorvolio.ib.legacy.bank_statement.entries.FilterBottomSheetDialog
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.SchedulingDetailsFragment
import br.com.dorvolio.ib.signup.products.card_debit.ui.DebitCardHomeScreenFragment
import br.com.dorvolio.ib.statment.statement_home.BottomSheetDialogFilter

/**
 * owner must be the type that its actionId expects; any other type throws ClassCastException when
 * the click arrives.
 */
class ClickRouter(private val owner: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any actionId not listed here, negatives included, falls to the BottomSheetDialogFilter
        // branch.
        when (actionId) {
            0 -> ActivateFragment.onResetClick(owner as ActivateFragment, v)
            1 -> EmptyInvoiceBottomSheet.onBackClick(owner as EmptyInvoiceBottomSheet, v)
            2 -> {
                val activity = owner as CameraXLivePreviewActivity
                // clearApplicationUserData erases the app's own stored data, and the system stops
                // the app as part of that call.
                val activityManager = activity.getSystemService("activity") as ActivityManager
                activityManager.clearApplicationUserData()
            }
            3 -> InvestmentsHomeFragment.setupObservable(owner as InvestmentsHomeFragment, v)
            4 -> FilterBottomSheetDialog.onMonthClick(owner as FilterBottomSheetDialog, v)
            5 -> SchedulingDetailsFragment.goToTicketCodeFragment(owner as SchedulingDetailsFragment, v)
            6 -> DebitCardHomeScreenFragment.navigateToHome(owner as DebitCardHomeScreenFragment, v)
            else -> BottomSheetDialogFilter.onDateClicked(owner as BottomSheetDialogFilter, v)
        }
    }

}
