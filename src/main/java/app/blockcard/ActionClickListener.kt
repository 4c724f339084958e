/*
 * Sends a view click to one of eleven branches, chosen by the integer id given at construction.
 * The untyped target is cast to whatever type that branch expects. One listener class serves many
 * screens: each caller supplies its own object and the id that matches it, and most branches hand
 * the clicked view to a handler on the target's class. If the id and target don't match, nothing
 * fails until the click, when the cast throws a ClassCastException.
 */
package app.blockcard

import android.view.View
import app.analytics2.AnalyticsReporter
import app.form.navigateSafely
import br.com.evravik.bmbankcards.ui.refactor.block.modal.BlockCardBottomSheet
import br.com.evravik.bmbankcards.ui.refactor.request.debit.RequestFragment
import br.com.evravik.bmcommons.custom.BMTagGroup
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import br.com.dorvolio.ib.investments.InvestmentsHomeAdapter
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.torneMex.details.NegotiationNoteFragment
import br.com.dorvolio.ib.investments.trading_notes.MyTradingNotesFragment
import br.com.dorvolio.ib.legacy.signIn.login.LoginFragment
import br.com.dorvolio.ib.profile.ProfileFragment
import br.com.dorvolio.ib.scheduling.ui.scheduling_receipt.SchedulingReceiptFragment
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.personal_data_2.PersonalData2Fragment
import androidx.navigation.ActionOnlyNavDirections
import br.com.dorvolio.ib.signup.databinding.FragmentPersonalData2Binding

/**
 * target is held as Any so that one constructor fits every branch; only id decides which cast is
 * attempted, and both values stay fixed for the listener's lifetime.
 */
class ActionClickListener(val target: Any, val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ids outside 0 to 9, negatives included, reach the else branch, which needs a
        // FragmentPersonalData2Binding target.
        when (id) {
            0 ->
                BlockCardBottomSheet.onConfirmClick(target as BlockCardBottomSheet, view)

            1 ->
                RequestFragment.onRetryClick(target as RequestFragment, view)

            2 ->
                BMTagGroup.onDocumentTagClicked(target as BMTagGroup, view)

            3 ->
                ConfirmSmsEmailCode.onResendClick(target as ConfirmSmsEmailCode, view)

            // Case 4 handles the click inline instead of delegating. It opens the investments list
            // through the adapter's navController with an action-only direction, then logs
            // meus_investimentos with the adapter's ctx. The clicked view is not used.
            4 -> {
                val adapter = target as InvestmentsHomeAdapter
                val action = ActionOnlyNavDirections(R.id.action_investmentsHomeFragment_to_investmentsListFragment)
                adapter.navController.navigateSafely(action)
                AnalyticsReporter.logEvent("meus_investimentos", adapter.ctx)
            }

            5 ->
                NegotiationNoteFragment.goBack(target as NegotiationNoteFragment, view)

            6 ->
                MyTradingNotesFragment.onRetryClick(target as MyTradingNotesFragment, view)

            7 ->
                LoginFragment.onTermsLinkClick(target as LoginFragment, view)

            8 ->
                ProfileFragment.onKeepInformationClick(target as ProfileFragment, view)

            9 ->
                SchedulingReceiptFragment.onBackButtonClicked(target as SchedulingReceiptFragment, view)

            else ->
                with(PersonalData2Fragment) { (target as FragmentPersonalData2Binding).toggleInfoPep(view) }
        }
    }
}
