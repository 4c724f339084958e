/*
 * Picks one of seven branches from the id given at construction and casts target to match. Two
 * branches take binding objects rather than fragments as targets: MiveDorMethodsBinding for case 2
 * and ActivityLogBinding for the fallback. Case 3 opens the trading notes screen from the
 * investments home, logs investimento_nota_de_negociacao, hands INVESTMENT_TRADING_NOTE to
 * AppsFlyerCacheStore and then calls scheduleSync.
 */
package app.blockcard

import android.view.View
import app.analytics2.AnalyticsReporter
import app.databinding.MiveDorMethodsBinding
import app.form.navigateSafely
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.evravik.bmbankcards.ui.refactor.block.modal.BlockCardPermanentBottomSheet
import br.com.evravik.bmbankcards.ui.refactor.success.SuccessCardsFragment
import br.com.dorvolio.ib.melterel.ui.payment.methods.MiveDorMethodsFragment
import br.com.dorvolio.ib.investments.InvestmentsHomeAdapter
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.signup.maxima.ui.success_fragment.SuccessFragment
import br.com.dorvolio.ib.statment.statement_home.BottomSheetDialogFilter
import io.unico.liveness.sdk.databinding.ActivityLogBinding
import io.unico.liveness.sdk.screens.LogActivity
import androidx.navigation.ActionOnlyNavDirections

class PermanentBlockClickListener(val target: Any, val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any id outside 0 to 5, negatives included, reaches the else branch, which requires an
        // ActivityLogBinding target.
        when (id) {
            0 ->
                BlockCardPermanentBottomSheet.onRetryClick(target as BlockCardPermanentBottomSheet, view)

            1 ->
                SuccessCardsFragment.onBackClicked(target as SuccessCardsFragment, view)

            2 ->
                MiveDorMethodsFragment.uncheckDebit(target as MiveDorMethodsBinding, view)

            // saveEvent/sendEvents: the store's addDataIfPresent then scheduleSync, the closing pair of
            // the sign-out action (FlutterMethodDispatcher) with the same arguments.
            3 -> {
                val adapter = target as InvestmentsHomeAdapter
                val action = ActionOnlyNavDirections(R.id.action_investmentsHomeFragment_to_myTradingNotesFragment)
                adapter.navController.navigateSafely(action)
                AnalyticsReporter.logEvent("investimento_nota_de_negociacao", adapter.ctx)
                // The event goes to the store before scheduleSync is called with the same ctx.
                AppsFlyerCacheStore.addDataIfPresent(adapter.ctx, AnalyticsEvent.INVESTMENT_TRADING_NOTE)
                AppsFlyerCacheStore.scheduleSync(adapter.ctx)
            }

            4 ->
                SuccessFragment.onGotoSignInClick(target as SuccessFragment, view)

            5 ->
                BottomSheetDialogFilter.onCloseClick(target as BottomSheetDialogFilter, view)

            else ->
                LogActivity.k(target as ActivityLogBinding, view)
        }
    }
}
