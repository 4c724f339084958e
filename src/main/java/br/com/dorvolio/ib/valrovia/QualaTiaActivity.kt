/*
 * Hosts a navigation graph inside a session activity: onCreate inflates the layout, finds the nav
 * host fragment and sets the operation graph on it, while the companion object supplies a Koin
 * module declaring three view models, each built with one injected dependency.
 */
package br.com.dorvolio.ib.valrovia

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import app.session.SessionActivity
import br.com.dorvolio.ib.valrovia.ccb.CcbContractsFetcher
import br.com.dorvolio.ib.valrovia.operation.OperationDetailsViewModel
import br.com.dorvolio.ib.valrovia.operations.OperationsFlow
import java.util.Objects
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class QualaTiaActivity : SessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_valrovia, null, false)
        Objects.requireNonNull(rootView, "rootView")
        // The cast throws ClassCastException if the layout's root view is not a ConstraintLayout.
        setContentView(rootView as ConstraintLayout)
        // The host can only be found after setContentView has attached the layout; the cast fails
        // if that id holds another fragment type.
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_valrovia) as NavHostFragment
        val navController = navHost.navController
        // The intent extras become the graph's start arguments.
        navController.setGraph(R.navigation.operation_nav_graph, intent.extras)
    }


    companion object {
        // Koin module with the view models of the personal credit screens
        val qualaTiaModule = module {
            viewModel { CcbContractsFetcher(get()) }
            viewModel { OperationDetailsViewModel(get()) }
            viewModel { OperationsFlow(get()) }
        }
    }
}
