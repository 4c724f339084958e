/*
 * Hosts the recharge flow's navigation graph in a session activity. It keeps the cached RECHARGES
 * analytics event in step with the activity's life: seeded on first creation, topped up on every
 * creation and set to waived when the activity finishes for good. The companion Koin module
 * supplies the view models that the flow's screens resolve.
 */
package br.com.dorvolio.ib.recharge

import recharge.almostthere.AlmostThereViewModel
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.recharge.operator.ChooseOperatorViewModel
import recharge.inputphone.nav.InputPhoneViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.recharge.RechargeStateHolder
import rechargesuccess.RechargeSuccessViewModel
import app.session.SessionActivity
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class RechargeActivity : SessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        // The launch extras are the graph's start arguments, also after recreation.
        val extras: Bundle? = intent.extras
        // The cast fails if fragment_recharge is missing from activity_recharge or is not a
        // NavHostFragment.
        val navHostFragment: NavHostFragment = supportFragmentManager
            .findFragmentById(R.id.fragment_recharge)
                as NavHostFragment
        navHostFragment.navController.setGraph(R.navigation.recharge_nav_graph, extras)
        // On first creation, seeds the RECHARGES event with a zero amount and an empty operator
        // before any screen runs, then adds whatever data is already present.
        AppsFlyerCacheStore.run {
            if (savedInstanceState == null) {
                putValue(this@RechargeActivity, AnalyticsEvent.RECHARGES, "Valor da Recarga", 0)
                putValue(this@RechargeActivity, AnalyticsEvent.RECHARGES, "Operadora", "")
            }
            addDataIfPresent(this@RechargeActivity, AnalyticsEvent.RECHARGES)
        }
    }

    override fun onDestroy() {
        // A configuration change also destroys the activity, so skipping it keeps a rotation from
        // marking the event waived in the middle of the flow.
        if (!isChangingConfigurations) {
            AppsFlyerCacheStore.setStatusWaiver(this)
        }
        super.onDestroy()
    }

    companion object {

        /**
         * Each get() is resolved from the Koin container; of these five, only RechargeStateHolder
         * and RechargeSuccessViewModel take no dependency.
         */
        val rechargeModule = module {
            viewModel { InputPhoneViewModel(get()) }
            viewModel { ChooseOperatorViewModel(get()) }
            viewModel { RechargeStateHolder() }
            viewModel { AlmostThereViewModel(get()) }
            viewModel { RechargeSuccessViewModel() }
        }
    }
}
