/*
 * Hosts the products signup navigation graph and the dependencies its screens need. onCreate
 * registers a Koin module with two repository singletons and two view models, inflates the layout,
 * checks that the nav host container is present, and starts the graph. onDestroy unregisters the
 * same module. Back presses reach the default handling only while the debit card screen is the
 * current destination.
 */
package br.com.dorvolio.ib.signup.products

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.products.service_pack.ui.ServicePackViewModel
import signup.card.CardAddressViewModel
import app.debit.repository.DebitRepository
import app.debit.repository.DebitRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.servicepack.ServicePackRepository
import app.servicepack.ServicePackRepositoryImpl
import app.session.SessionActivity

internal class ProductsActivity : SessionActivity() {

    companion object {
        /**
         * The module lives in the companion, so every instance loads and unloads this same module
         * object. Constructor arguments come from Koin through get().
         */
        val productsModule = module {
            single<DebitRepository> { DebitRepositoryImpl(get()) }
            single<ServicePackRepository> { ServicePackRepositoryImpl(get()) }

            viewModel { CardAddressViewModel(get()) }
            viewModel { ServicePackViewModel(get()) }
        }
    }

    lateinit var navController: NavController

    override fun onBackPressed() {
        // Back only leaves the flow from the debit card screen
        if (navController.currentDestination?.id == R.id.debitCardFragment) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded before super.onCreate so the definitions exist when fragments restored during it
        // resolve their view models.
        loadKoinModules(productsModule)
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_products, null, false)
        // Fails early with the missing view's resource name. The cast of the fragment found under
        // this id below relies on it.
        if (ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.navHostProducts) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.navHostProducts)
            )
        }
        // The layout's root must be a ConstraintLayout, or this cast throws.
        setContentView(root as ConstraintLayout)

        // The intent extras are the start arguments of the graph, also after recreation.
        val args = intent.extras

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostProducts) as NavHostFragment
        navController = navHostFragment.navController
        navController.setGraph(R.navigation.products_graph, args)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(productsModule)
    }
}
