/*
 * Hosts the card activation flow. onCreate inflates a layout that holds a navigation host, loads
 * the shared cards modules and starts the activation graph with the launch extras as its
 * arguments. The same listeners list is loaded in onCreate and unloaded in onDestroy, so the
 * modules stay loaded only while this activity lives. Entering and leaving the screen play paired
 * animations.
 */
package br.com.evravik.bmbankcards.ui.refactor.activate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder
import br.com.evravik.bmcommons.R

class BMBankCardsActivateActivity : AppCompatActivity() {
    /**
     * A single list instance, so onDestroy unloads exactly the modules that onCreate loaded.
     */
    @JvmField
    val listeners = listOf(CardsModules.cardsModule)

    override fun finish() {
        super.finish()
        // Runs after super.finish so that closing plays the return animations, the counterpart of
        // the opening pair set in onCreate.
        overridePendingTransition(
            R.anim.enter_previous_screen,
            R.anim.exit_previous_screen
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            br.com.evravik.bmbankcards.R.layout.bm_bank_cards_activity_bank_cards_activate,
            null,
            false
        )
        val navHostId = br.com.evravik.bmbankcards.R.id.nav_host_bank_cards_activate
        // Fails at once if the navigation host is missing from the layout, and the message names
        // the missing ID. The NavHostFragment lookup below depends on this container.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, navHostId) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(navHostId)
            )
        }
        setContentView(view as ConstraintLayout)

        // The cards modules load before setGraph creates the first screen, overriding what is loaded
        // (the call's second argument); onDestroy unloads them.
        SharedSessionHolder.koin?.loadModules(listeners, true)

        // The launch extras are the graph's start arguments, also when the screen is recreated.
        // They may be null.
        val intent = intent.extras
        // Called after setContentView, this sets the animation that plays as the screen opens.
        overridePendingTransition(
            R.anim.enter_screen,
            R.anim.exit_screen
        )

        val navHostFragment = supportFragmentManager
            .findFragmentById(navHostId) as NavHostFragment
        val navController = navHostFragment.navController

        navController.setGraph(
            br.com.evravik.bmbankcards.R.navigation.bank_cards_activate_graph,
            intent
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        SharedSessionHolder.koin?.unloadModules(listeners)
    }

    companion object
}
