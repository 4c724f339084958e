/*
 * Maps a click to one of seven branches by the construction id, casting target per branch. Case 2
 * calls onBackPressed directly on a MessageCollectorActivity. Case 3 navigates from the
 * investments home to its list, logs meus_investimentos, then saves the MY_INVESTMENTS event in
 * AppsFlyerCacheStore and calls sendEvents. Any id other than 0 to 5 runs the terms acceptance
 * handler.
 */
package app.blockcard

import android.view.View
import app.analytics2.AnalyticsReporter
import app.form.navigateSafely
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.evravik.bmbankcards.ui.refactor.block.modal.BlockCardPermanentBottomSheet
import br.com.evravik.bmcommons.custom.BMTagGroup
import br.com.dorvolio.ib.commons.custom_view.MessageCollectorActivity
import br.com.dorvolio.ib.investments.InvestmentsHomeAdapter
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.legacy.bank_statement.BankStatementFragment
import br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingFragment
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability.TermsResponsibilityFragment
import androidx.navigation.ActionOnlyNavDirections

class MessageClickListener(val target: Any, val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 ->
                BlockCardPermanentBottomSheet.onDismissClick(target as BlockCardPermanentBottomSheet, view)

            1 ->
                BMTagGroup.onRandomTagClicked(target as BMTagGroup, view)

            2 ->
                (target as MessageCollectorActivity).onBackPressed()

            3 -> {
                val adapter = target as InvestmentsHomeAdapter
                val action = ActionOnlyNavDirections(R.id.action_investmentsHomeFragment_to_investmentsListFragment)
                // Here navigateSafely gets the controller as its first argument, not as a receiver
                // as in the other listeners.
                navigateSafely(adapter.navController, action)
                // adapter.context is the same object passed to both store calls below.
                AnalyticsReporter.logEvent("meus_investimentos", adapter.context)
                AppsFlyerCacheStore.saveEvent(adapter.context, AnalyticsEvent.MY_INVESTMENTS)
                AppsFlyerCacheStore.sendEvents(adapter.context)
            }

            4 ->
                BankStatementFragment.onBackClick(target as BankStatementFragment, view)

            5 ->
                SchedulingFragment.onCancelClick(target as SchedulingFragment, view)

            else ->
                TermsResponsibilityFragment.onAcceptClick(target as TermsResponsibilityFragment, view)
        }
    }
}
