/*
 * Handles a tap on an investment group card. It first hands the group's products to the adapter's
 * onClickItem. It then records the group title under the investment-application event in the
 * AppsFlyer cache store. Last, it logs a "investir_modalidade" view-holder analytics event using
 * the adapter's context.
 */
package app.investment.args

import android.view.View
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.analytics2.AnalyticsHelper
import br.com.dorvolio.ib.commons.models.InvestmentProduct

class InvestmentProductClickAction(
    val adapter: InvestmentOptionsAdapter,
    val products: List<InvestmentProduct>,
    val holder: InvestmentOptionsAdapter.InvestmentOptionViewHolder,
    val title: String
) :
    Function1<View?, Unit> {

    override fun invoke(view: View?) {
        adapter.onClickItem(products)
        AppsFlyerCacheStore.instance.apply {
            putValue(adapter.ctx, AnalyticsEvent.INVESTMENT_APPLICATION, "Investimento por produto", title)
            addDataIfPresent(adapter.ctx, AnalyticsEvent.INVESTMENT_APPLICATION)
        }
        AnalyticsHelper.logViewHolderEvent(holder, "investir_modalidade", adapter.ctx)
    }
}
