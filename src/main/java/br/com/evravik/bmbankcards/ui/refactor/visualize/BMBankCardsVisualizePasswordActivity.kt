/*
 * Shows the card-password navigation graph. It inflates the layout, checks that the nav host
 * container is present, and loads the cards Koin modules into the shared session. It then starts
 * the graph with the launching intent's extras as its arguments. The modules loaded in onCreate
 * are unloaded in onDestroy, and slide transitions run on entry and on finish.
 */
package br.com.evravik.bmbankcards.ui.refactor.visualize

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmcommons.R
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder

class BMBankCardsVisualizePasswordActivity : AppCompatActivity() {
    /**
     * The same list instance goes to loadModules and unloadModules, so the same modules are
     * removed that were added.
     */
    private val koinModules = listOf(
        CardsModules.cardsModule,
    )

    companion object {}

    override fun finish() {
        super.finish()
        // This runs after super.finish so the back-navigation animation replaces the default exit
        // transition.
        overridePendingTransition(
            R.anim.enter_previous_screen,
            R.anim.exit_previous_screen,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(
            br.com.evravik.bmbankcards.R.layout.bm_bank_cards_activity_bank_visualize_password,
            null,
            false,
        )
        val navHostId = br.com.evravik.bmbankcards.R.id.nav_host_bank_cards_visualize_password
        // This fails fast with the resource name. Without the check, the NavHostFragment cast
        // below would fail with a less clear error.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, navHostId) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(navHostId)))
        }
        setContentView(view as ConstraintLayout)

        // If no shared Koin instance exists, nothing is loaded. Passing true lets these
        // definitions override ones already registered.
        SharedSessionHolder.koin?.loadModules(koinModules, true)

        // The intent extras are the graph arguments, also after recreation.
        val startArgs = this.intent.extras

        overridePendingTransition(R.anim.enter_screen, R.anim.exit_screen)

        val navController = (supportFragmentManager.findFragmentById(navHostId) as NavHostFragment).navController

        navController.setGraph(
            br.com.evravik.bmbankcards.R.navigation.bank_cards_visualize_password_graph,
            startArgs
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        SharedSessionHolder.koin?.unloadModules(koinModules)
    }
}
