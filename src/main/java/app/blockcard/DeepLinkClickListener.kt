/*
 * Sends a click to one of ten branches by the id fixed at construction, casting the shared target
 * as each branch needs. Most branches forward the clicked view to a handler on the target's class.
 * Case 3 retries deep-link resolution inside a DeepLinkActivity, and case 6 navigates from the
 * investments home to its list and logs investir_produto. Any id other than 0 to 8 falls through
 * to the scheduling receipt's share handler, so that target must be a SchedulingReceiptFragment.
 */
package app.blockcard

import android.view.View
import app.analytics2.AnalyticsReporter
import app.form.navigateSafely
import br.com.evravik.bmbankcards.ui.refactor.block.modal.BlockCardPermanentBottomSheet
import br.com.evravik.bmcommons.custom.BMTagGroup
import br.com.evravik.bmcommons.utils.OnSingleClickListener
import br.com.dorvolio.ib.deeplink.DeepLinkActivity
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.SuccessDeviceChangeFragment
import br.com.dorvolio.ib.investments.ActionInvestmentsHomeToInvestmentList
import br.com.dorvolio.ib.investments.InvestmentsHomeAdapter
import br.com.dorvolio.ib.profile.ProfileFragment
import br.com.dorvolio.ib.scheduling.ui.scheduling.SchedulingFragment
import br.com.dorvolio.ib.scheduling.ui.scheduling_receipt.SchedulingReceiptFragment

class DeepLinkClickListener(val target: Any, val id: Int) : View.OnClickListener {

    /**
     * The suppression covers case 2, whose cast to a function type can only check that the target
     * is a one-argument function; the parameter and return types are erased, so a mismatch there
     * would surface only when the function is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (id) {
            0 ->
                BlockCardPermanentBottomSheet.onErrorRetryClick(target as BlockCardPermanentBottomSheet, view)

            1 ->
                BMTagGroup.onEmailTagClicked(target as BMTagGroup, view)

            2 ->
                OnSingleClickListener.invokeListener(target as (View) -> Unit, view)

            3 -> {
                // Hide the error state, show the loading and handle the deep link again
                val activity = target as DeepLinkActivity
                // Visibility is switched before resolveDeepLink, so the loading view already shows while
                // the activity's deep link and uri are resolved again by its view model.
                activity.binding.errorLayout.root.visibility = View.GONE
                activity.binding.loading.visibility = View.VISIBLE
                // router is the object that resolves deep links. The retry reuses the deepLink and
                // uri already stored on the activity and reads no new input.
                val viewModel = activity.router
                val deepLink = activity.deepLink
                val uri = activity.uri
                viewModel.resolveDeepLink(deepLink, uri)
            }

            4 ->
                DefaultToolbar.onNavigateBackClick(target as DefaultToolbar, view)

            5 ->
                SuccessDeviceChangeFragment.onAccessButtonClick(target as SuccessDeviceChangeFragment, view)

            6 -> {
                val adapter = target as InvestmentsHomeAdapter
                // Here the generated direction carries one argument, false, unlike the action-only
                // direction the other listeners use for the investments list.
                val action = ActionInvestmentsHomeToInvestmentList(false)
                adapter.navController.navigateSafely(action)
                AnalyticsReporter.logEvent("investir_produto", adapter.ctx)
            }

            7 ->
                ProfileFragment.onFinishUpdateClick(target as ProfileFragment, view)

            8 ->
                SchedulingFragment.onScheduleClick(target as SchedulingFragment, view)

            else ->
                SchedulingReceiptFragment.onShareClicked(target as SchedulingReceiptFragment, view)
        }
    }
}
