/*
 * Hosts the credit-card navigation graph inside a SessionActivity, sliding up on entry and down on
 * exit. appModule is loaded before super.onCreate so dependencies requested during creation can
 * resolve. It is unloaded in onDestroy, so its lifetime follows this activity.
 */
package br.com.dorvolio.ib.credit_card

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.di5.appModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import app.session.SessionActivity

class CreditCardActivity : SessionActivity() {

    override fun finish() {
        super.finish()
        // This runs after super.finish() so the slide-down animation applies to this activity's
        // closing.
        overridePendingTransition(
            R.anim.no_animation,
            R.anim.slide_out_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        loadKoinModules(appModule)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card)

        // Launch extras serve as the graph's start arguments.
        val intentBundle = intent.extras
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_credit_card) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(R.navigation.credit_card_nav_graph, intentBundle)
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.no_animation
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(appModule)
    }

    companion object
}
