/*
 * Routes clicks from several screens through one listener class. clickAction picks the handler,
 * and target is cast to the type that handler expects. The pairing of code and target type lives
 * only in this when. A listener built with a mismatched target is accepted at construction but
 * throws ClassCastException on its first click.
 */
package app.otp

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.analytics2.AnalyticsReporter
import app.binding2.FormBinding
import br.com.evravik.bmsecurity.ui.otp.chooseOtp.ChooseOtpFragment
import br.com.dorvolio.ib.credit_card.ui.card.CreditCardFragment
import br.com.dorvolio.ib.investments.InvestmentsHomeAdapter
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.profile.editInfo.EditInfoFragment
import br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingFragment
import br.com.dorvolio.ib.statment.statement_home.BottomSheetDialogFilter

// Shared click listener; clickAction selects which screen's handler receives the click.
class ClickDispatcher(private val target:Any, private val clickAction:Int):
    View.OnClickListener {
    override fun onClick(view: View) {
        // Any code other than 0 to 4, including negative codes, falls to the statement filter
        // handler. Such a code fails only if its target is not a BottomSheetDialogFilter.
        when (clickAction) {
            0 -> ChooseOtpFragment.onSetupClick(target as () -> kotlin.Unit, view)
            1 -> CreditCardFragment.selectInstallmentsOption(target as FormBinding, view)
            // Code 2 is handled inline. It navigates first and then logs the analytics event with
            // the adapter's context, so a failed navigate skips the log.
            2 -> {
                val adapter = target as InvestmentsHomeAdapter
                adapter.navController.navigate(ActionOnlyNavDirections(R.id.action_investmentsHomeFragment_to_investorProfileFragment))
                AnalyticsReporter.logEvent("perfil_do_investidor", adapter.context)
            }
            3 -> EditInfoFragment.onMaritalStatusClick(target as EditInfoFragment, view)
            4 -> SchedulingFragment.onSchedulingClick(target as SchedulingFragment, view)
            else -> BottomSheetDialogFilter.onLast15Click(target as BottomSheetDialogFilter, view)
        }
    }
}
