/*
 * Hosts the card blocking flow. onCreate inflates a layout with a navigation host, loads the
 * shared cards modules and starts the block graph with the launch extras. Before the graph is set,
 * the card read from those extras picks the first screen. A temporarily blocked card opens at
 * blockFinallyFragment, and any other status, or a missing card, opens at blockFragment. The
 * modules are unloaded in onDestroy, and entering and leaving play paired animations.
 */
package br.com.evravik.bmbankcards.ui.refactor.block

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.card.HomeCardProvider
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder
import br.com.evravik.bmbankcards.models.CardStatus
import br.com.evravik.bmcommons.R

class BMBankCardsBlockActivity : AppCompatActivity() {

    /**
     * Public and assigned in onCreate, so reading it before that point throws.
     */
    lateinit var navController: NavController

    @JvmField
    val listeners = listOf(CardsModules.cardsModule)

    override fun finish() {
        super.finish()
        // Plays the return animations after finishing, the counterpart of the opening pair set in
        // onCreate.
        overridePendingTransition(R.anim.enter_previous_screen, R.anim.exit_previous_screen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            br.com.evravik.bmbankcards.R.layout.bm_bank_cards_activity_bank_cards_block,
            null,
            false
        )
        val navHostId = br.com.evravik.bmbankcards.R.id.nav_host_bank_cards_block
        // Fails at once if the navigation host is missing from the layout, and the message names
        // the missing ID.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, navHostId) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(navHostId)
            )
        }
        setContentView(view as ConstraintLayout)

        // The cards modules load before setGraph creates the first screen, overriding what is loaded
        // (the call's second argument); onDestroy unloads them.
        SharedSessionHolder.koin?.loadModules(listeners, true)

        // The launch extras are used on every creation, recreation included. The same bundle feeds
        // the card lookup and the graph arguments.
        val intent = intent.extras
        overridePendingTransition(R.anim.enter_screen, R.anim.exit_screen)

        val navHostFragment = supportFragmentManager
                .findFragmentById(navHostId) as NavHostFragment

        navController = navHostFragment.navController
        val inflater = navController.navInflater
        // The graph is inflated here instead of being set by resource ID, so its start destination
        // can be changed first. setGraph opens whatever start destination is set at the moment it
        // is called.
        val graph = inflater.inflate(br.com.evravik.bmbankcards.R.navigation.bank_cards_block_graph)
        // HomeCardProvider is invoked only when card.value is first read on the next line.
        val card = lazy(HomeCardProvider(intent))
        // A null card does not equal TEMP_BLOCK, so it falls through to blockFragment.
        if (card.value?.status == CardStatus.TEMP_BLOCK) {
            graph.setStartDestination(br.com.evravik.bmbankcards.R.id.blockFinallyFragment)
        } else {
            graph.setStartDestination(br.com.evravik.bmbankcards.R.id.blockFragment)
        }
        navController.setGraph(graph, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        SharedSessionHolder.koin?.unloadModules(listeners)
    }

    companion object
}
