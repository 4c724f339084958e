/*
 * Dispatches one view click to a screen-specific handler, chosen by the integer passed at
 * construction, so a single listener class can serve several unrelated screens. The constructor
 * pairs an untyped target with that number, and onClick casts the target to the type its branch
 * expects.
 */
package app.transaction

import android.view.View
import app.binding2.FormBinding
import app.databinding.MiveDorMethodsBinding
import br.com.evravik.bmbankcards.ui.refactor.transactions.list.TransactionListFragment
import br.com.dorvolio.ib.credit_card.ui.card.CreditCardFragment
import br.com.dorvolio.ib.melterel.ui.payment.methods.MiveDorMethodsFragment
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.UnidentifiedDevicesFragment
import br.com.dorvolio.ib.investments.InvestmentsHomeAdapter
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingFragment
import br.com.dorvolio.ib.statment.statement_home.BottomSheetDialogFilter

/** Click listener shared by several screens; [number] selects the handler applied to [the]. */
class ClickListener(val the:Any,val number:Int):View.OnClickListener {


    override fun onClick(view: View) {
        // The cast happens only at click time, so a target of the wrong type for its number fails
        // here with ClassCastException, not when the listener is created.
        when (number) {
            0 -> {
                TransactionListFragment.onRetryClick(the as TransactionListFragment, view)
            }
            1->{
                CreditCardFragment.selectInCashOption(the as FormBinding, view)
            }
            2->{
                MiveDorMethodsFragment.uncheckCredit(the as MiveDorMethodsBinding, view)
            }
            3->{
                UnidentifiedDevicesFragment.onSetupClickForward(the as UnidentifiedDevicesFragment, view)

            }
            // This branch ignores the clicked view and navigates by a fixed action id through the
            // adapter's navController.
            4->{
                (the as InvestmentsHomeAdapter).navController.navigate(androidx.navigation.ActionOnlyNavDirections(R.id.action_investmentsHomeFragment_to_investmentScheduleFragment))

            }
            5->{
                SchedulingFragment.handleViewClick(the as SchedulingFragment, view)
            }
            else->{
                // Any number outside 0 to 5, negatives included, lands here.
                BottomSheetDialogFilter.onLast7Click(the as BottomSheetDialogFilter, view)
            }
        }
    }


}
