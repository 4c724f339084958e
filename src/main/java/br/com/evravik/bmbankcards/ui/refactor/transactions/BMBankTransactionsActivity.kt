package br.com.evravik.bmbankcards.ui.refactor.transactions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder
import br.com.evravik.bmcommons.R

class BMBankTransactionsActivity : AppCompatActivity() {
    private val trackingItems = listOf(
        CardsModules.cardsModule
    )

    companion object {}

    override fun finish() {
        super.finish()
        // Called after super.finish() so the leaving animation replaces the default one.
        overridePendingTransition(R.anim.enter_previous_screen, R.anim.exit_previous_screen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            br.com.evravik.bmbankcards.R.layout.bm_bank_cards_activity_bank_transactions,
            null,
            false
        )
        val navHostId = br.com.evravik.bmbankcards.R.id.nav_host_bank_transactions
        // Checked before setContentView so a missing container fails with its resource name
        // instead of a cast error on the null fragment lookup.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, navHostId) == null) {
            val resourceName = view.resources.getResourceName(navHostId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        setContentView(view as ConstraintLayout)

        // Modules stay loaded while this activity is alive and are unloaded in onDestroy
        SharedSessionHolder.koin?.loadModules(trackingItems, true)

        // The intent extras become the graph's start arguments, also after recreation.
        val arguments = intent.extras

        overridePendingTransition(R.anim.enter_screen, R.anim.exit_screen)

        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(navHostId) as NavHostFragment
        val navController = navHostFragment.navController

        navController.setGraph(
            br.com.evravik.bmbankcards.R.navigation.bank_cards_transactions_graph,
            arguments
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        SharedSessionHolder.koin?.unloadModules(trackingItems)
    }
}
