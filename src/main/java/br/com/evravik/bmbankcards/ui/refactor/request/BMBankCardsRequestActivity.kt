/*
 * Hosts the card-request navigation flow. onCreate inflates the layout and fails fast if the nav
 * host container is missing. It then loads the card DI modules into the shared Koin instance and
 * sets the navigation graph, passing the launch extras as arguments. onDestroy unloads the same
 * modules, and the custom screen transitions run on entry and on finish. If
 * SharedSessionHolder.koin is null, both loading and unloading are skipped.
 */
package br.com.evravik.bmbankcards.ui.refactor.request

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmcommons.R
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder

class BMBankCardsRequestActivity : AppCompatActivity() {

    companion object

    /**
     * The same list instance is loaded in onCreate and unloaded in onDestroy, so the two calls
     * always cover the same modules.
     */
    private val trackedScreens = listOf(
        CardsModules.cardsModule
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(
            br.com.evravik.bmbankcards.R.layout.bm_bank_cards_activity_bank_cards_request,
            null,
            false
        )
        val navHostBankCardsRequest = br.com.evravik.bmbankcards.R.id.nav_host_bank_cards_request
        // The layout must contain the navigation host container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, navHostBankCardsRequest) == null) {
            val resourceName = view.resources.getResourceName(navHostBankCardsRequest)
            // This is thrown before setContentView, so the activity never shows a layout without
            // its navigation host.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        setContentView(view as ConstraintLayout)

        // The modules are loaded before the graph is set, so the destination fragments can resolve
        // their dependencies.
        SharedSessionHolder.koin?.loadModules(trackedScreens, true)

        // The launch extras become the graph's start arguments, also on recreation.
        val args = intent.extras

        overridePendingTransition(R.anim.enter_screen, R.anim.exit_screen)

        val navHostFragment =
            supportFragmentManager.findFragmentById(navHostBankCardsRequest) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(br.com.evravik.bmbankcards.R.navigation.bank_cards_request_graph, args)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the back transition replaces the default exit animation.
        overridePendingTransition(R.anim.enter_previous_screen, R.anim.exit_previous_screen)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including configuration changes; onCreate loads the modules
        // again when the activity is recreated.
        SharedSessionHolder.koin?.unloadModules(trackedScreens)
    }

}
