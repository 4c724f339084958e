/*
 * Hosts the invoices navigation graph and keeps the cards Koin module loaded while the activity
 * lives. Unlike the home activity, it loads the module after super.onCreate and setContentView, it
 * slides horizontally using the common animations, and it passes the extras to the graph without a
 * fallback.
 */
package br.com.evravik.bmbankcards.ui.refactor.invoice

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import br.com.evravik.bmcommons.R
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder

class BMBankInvoicesActivity : AppCompatActivity() {

    /**
     * This same instance is loaded in onCreate and unloaded in onDestroy.
     */
    @JvmField
    val subscribers = listOf(CardsModules.cardsModule)

    /**
     * Plays the return-to-previous-screen pair after finishing, the counterpart of the
     * enter_screen pair set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_previous_screen, R.anim.exit_previous_screen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            br.com.evravik.bmbankcards.R.layout.bm_bank_cards_activity_bank_invoices, null, false)
        val navHostId = br.com.evravik.bmbankcards.R.id.nav_host_bank_invoices
        if ((androidx.viewbinding.ViewBindings.findChildViewById(view, navHostId) as FragmentContainerView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(navHostId))
        }
        setContentView(view as ConstraintLayout)
        // This is loaded after super.onCreate, so fragments restored inside it run before the
        // cards module is present. If koin is null, nothing is loaded.
        SharedSessionHolder.koin?.loadModules(subscribers, true)
        // The launch extras, also after recreation. Unlike the home activity, there is no further
        // fallback, so args is null when there are no extras.
        val args = intent.extras
        overridePendingTransition(R.anim.enter_screen, R.anim.exit_screen)
        val navHostFragment =
            (supportFragmentManager.findFragmentById(br.com.evravik.bmbankcards.R.id.nav_host_bank_invoices) as NavHostFragment)
        // args can be null here, and in that case the graph starts with no arguments.
        navHostFragment.navController.setGraph(
            br.com.evravik.bmbankcards.R.navigation.bank_cards_invoices_graph, args
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the modules loaded in onCreate.
        SharedSessionHolder.koin?.unloadModules(subscribers)
    }

    companion object
}
